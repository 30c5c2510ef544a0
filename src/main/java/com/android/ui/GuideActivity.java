/*
 * Shows a swipeable set of full-screen intro pages built in code and, from the last one, opens the
 * main screen. The page count comes from PAGE_TEXTS.length and PAGE_COLORS is indexed by the same
 * position, so both arrays must keep the same length. The enter button sits outside the pager and
 * is shown only while the last page is selected. Tapping it stores "isFirst" as "true", starts
 * MainPagesActivity and finishes this screen.
 */
package com.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.common.util.ProfileUtil;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 引导页：第一次启动时由 LogoActivity 打开。左右滑动看几页介绍，最后一页点“进入”后
 * 记下 isFirst=true（以后启动直接进主界面），打开 MainPagesActivity 并关闭本页。
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	/** 每页的介绍文字和底色 */
	private static final String[] PAGE_TEXTS = { "洗车 保养 维修\n一个App全搞定", "上门服务 到店服务\n随叫随到", "卡券 积分 钱包\n用车更省钱" };
	private static final int[] PAGE_COLORS = { Color.rgb(25, 102, 255), Color.rgb(76, 136, 255), Color.rgb(94, 145, 240) };

	private ViewPager guide_pager;
	private Button guide_enter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		guide_pager = (ViewPager) findViewById(R.id.guide_pager);
		guide_enter = (Button) findViewById(R.id.guide_enter);
		guide_enter.setOnClickListener(this);
		guide_pager.setAdapter(new GuidePagerAdapter());
		// “进入”只在最后一页显示
		guide_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three texts only position 2 shows the button; the listener fires only on
				// page changes, so the state on first display comes from the layout.
				guide_enter.setVisibility(position == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_enter:
			// LogoActivity 只有读到 "true" 才会直接进主界面
			ProfileUtil.updateValue(this, "isFirst", "true");
			startActivity(new Intent(this, MainPagesActivity.class));
			finish();
			break;
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	/** 每页一个整屏的文字 */
	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return PAGE_TEXTS.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the TextView itself, so identity is the right test.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TextView page = new TextView(GuideActivity.this);
			page.setGravity(Gravity.CENTER);
			page.setTextColor(Color.WHITE);
			page.setTextSize(24);
			page.setBackgroundColor(PAGE_COLORS[position]);
			page.setText(PAGE_TEXTS[position]);
			// The adapter adds the view here and removes it in destroyItem; the two must stay
			// paired or pages pile up in the container.
			container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
