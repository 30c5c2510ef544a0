/*
 * Shows the user's points history in pages of PAGE_SIZE records. getdata fetches page pageindex on
 * a worker thread and reports to mHandler; the handler, on the main thread, appends the page,
 * advances pageindex and decides hasMore. The loading flag keeps a second request from starting
 * while one is out, and the scroll listener calls getdata whenever the list is dragged to its
 * bottom.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.coupon.JifenAdapter;
import com.android.common.util.Global;
import com.android.entity.JifenlistBean;
import com.android.entity.JifenlistBean2;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录（积分商城右上角），每页 PAGE_SIZE 条，滑到底部载入下一页
 */
public class JifenlistActivity extends BaseActivity implements View.OnClickListener {

	public static void actStart(Context context) {
		Intent intent = new Intent(context, JifenlistActivity.class);
		context.startActivity(intent);
	}

	private static final int PAGE_SIZE = 20;

	private Button back_btn;
	private TextView tvempty;
	private RecyclerView jifen_rv;
	private JifenAdapter mAdapter;
	private CarCoolWebServiceUtil mService;
	private List<JifenlistBean2> data = new ArrayList<JifenlistBean2>();
	private List<JifenlistBean2> page;
	/**
	 * 1-based, and advanced only on a reply, so after an error the same page is asked for again.
	 */
	private int pageindex = 1;
	private boolean loading, hasMore = true;

	/**
	 * 1 一页已载入（page 为空表示没有更多了），401 载入出错
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cleared on every message, including 401, so a failed request doesn't block later
			// ones.
			loading = false;
			switch (msg.what) {
			case 1:
				if (page != null) {
					data.addAll(page);
				}
				// A short page ends paging: with PAGE_SIZE 20, a reply of 20 keeps hasMore true,
				// while 7 records or none set it false.
				hasMore = page != null && page.size() >= PAGE_SIZE;
				pageindex++;
				mAdapter.setNewData(data);
				tvempty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
				break;
			case 401:
				Toast.makeText(JifenlistActivity.this, "网络异常，请稍候再试！", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jifenlist);
		mService = new CarCoolWebServiceUtil();
		((TextView) findViewById(R.id.textView)).setText("积分记录");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		tvempty = (TextView) findViewById(R.id.tvempty);
		jifen_rv = (RecyclerView) findViewById(R.id.jifen_rv);
		back_btn.setOnClickListener(this);

		mAdapter = new JifenAdapter(R.layout.item_jifenlist, this, data);
		jifen_rv.setLayoutManager(new LinearLayoutManager(this));
		jifen_rv.setAdapter(mAdapter);
		jifen_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// 滑到底部且还有下一页时再取一页
				if (dy > 0 && !recyclerView.canScrollVertically(1)) {
					getdata();
				}
			}
		});
		getdata();
	}

	private void getdata() {
		if (loading || !hasMore) {
			return;
		}
		loading = true;
		// Copied into a final local so the thread asks for the page number current when the
		// request started.
		final int index = pageindex;
		new Thread() {
			@Override
			public void run() {
				try {
					JifenlistBean bean = mService.SearchIntegralOpRecord(Global.loginUserId, index, PAGE_SIZE);
					// A null bean is treated like an empty page, which also ends paging.
					page = bean == null ? null : bean.data;
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(401);
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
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
}
