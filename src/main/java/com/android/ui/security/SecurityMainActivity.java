/*
 * Shows the inspection home screen and sizes its artwork to the device width. onCreate sets the
 * layout and calls findView. findView binds the header, the button row, the bottom image and the
 * three clickable controls, then calls setInfo. setInfo scales each block from the screen width so
 * the images keep a fixed aspect ratio on any device. onClick closes the screen from the back
 * control, opens CoolMallAvtivity with an invId extra from the add button, and opens the order
 * history list from the history button.
 */
package com.android.ui.security;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.ui.CoolMallAvtivity;

/**
 * 检测主界面
 * **/

public class SecurityMainActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout security_main_back;
	private LinearLayout security_main_top;
	private Button security_main_add;
	private Button security_main_history;
	private LinearLayout security_main_btn_linear;
	private ImageView security_main_img_bottom;

	/**
	 * Set to the running SDK level in setInfo.
	 */
	private int version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_main);
		findView();
	}

	// 设置宽高
	private void setInfo() {
		// 获取状态栏高度
		version = Build.VERSION.SDK_INT;
		// The status bar height is looked up from the system "status_bar_height" dimen only when
		// the SDK level is above 21, and stays 0 otherwise.
		int statusBarHeight = 0;
		if (version > 21) {
			int resourceId = getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		int width = dm.widthPixels;

		// The casts assume each of these views sits inside a LinearLayout, and a different parent
		// in the layout file would throw ClassCastException.
		LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) security_main_top
				.getLayoutParams();
		params0.width = width;
		// The header height is width times 1.6277777; for example, a 1080 px width gives 1757 px
		// after truncation.
		params0.height = (int) (width * 1.6277777);
		security_main_top.setLayoutParams(params0);

		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) security_main_btn_linear
				.getLayoutParams();
		// Puts the button row 60 percent of the way down the header; for example, a 1757 px header
		// gives a 1054 px top margin.
		params1.setMargins(0, (int) (params0.height * 0.6), 0, 0);
		security_main_btn_linear.setLayoutParams(params1);

		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) security_main_img_bottom
				.getLayoutParams();
		params2.width = width;
		// The bottom image height is width times 2.430556; for example, a 1080 px width gives 2625
		// px.
		params2.height = (int) (width * 2.430556);
		security_main_img_bottom.setLayoutParams(params2);

	}

	private void findView() {
		security_main_add = (Button) this.findViewById(R.id.security_main_add);
		security_main_history = (Button) this
				.findViewById(R.id.security_main_history);

		security_main_back = (LinearLayout) this
				.findViewById(R.id.security_main_back);
		security_main_top = (LinearLayout) this
				.findViewById(R.id.security_main_top);

		security_main_btn_linear = (LinearLayout) this
				.findViewById(R.id.security_main_btn_linear);
		security_main_img_bottom = (ImageView) this
				.findViewById(R.id.security_main_img_bottom);

		security_main_add.setOnClickListener(this);
		security_main_history.setOnClickListener(this);
		security_main_back.setOnClickListener(this);
		// setInfo runs last because it reads the layout params of the views bound above.
		setInfo();
	}

	// 活动初始化信息加载
	@Override
	public void init() {

	}

	// 刷新活动
	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.security_main_back:
			finish();
			break;
		case R.id.security_main_add:
			Intent newordersend = new Intent(SecurityMainActivity.this,
					CoolMallAvtivity.class);
			newordersend.putExtra("invId", 1070);
			startActivity(newordersend);
			break;
		case R.id.security_main_history:
			startActivity(new Intent(SecurityMainActivity.this,
					SecurityOrderListActicity.class));
			break;

		}
	}

}
