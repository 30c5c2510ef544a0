/*
 * Shows the usage log of one card by inflating one row per entry into floatlayout1 instead of
 * using an adapter. actStart is the entry point and stores the card id in the "couponId" extra.
 * getdata reads that extra back on a worker thread, refills logs and posts 0 or 401. The handler's
 * showLogs then rebuilds the layout from logs on the main thread. ButterKnife.bind in onCreate is
 * what fills floatlayout1, tv_title and iv_left, so it must run before any of them is touched.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.KaquanLogBean;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张卡券的使用记录（由 CikaAdapter 点一张卡打开），记录逐条加进 floatlayout1
 */
public class KaquanListActivity extends BaseActivity {

	public static void actStart(Context context, String couponId) {
		Intent intent = new Intent(context, KaquanListActivity.class);
		intent.putExtra("couponId", couponId);
		context.startActivity(intent);
	}

	LinearLayout floatlayout1;
	TextView tv_title;
	ImageView iv_left;

	private CarCoolWebServiceUtil mService;
	/**
	 * Owned by this activity and refilled in place: the worker thread clears and refills it, and
	 * showLogs only reads it.
	 */
	private List<KaquanLogBean> logs = new ArrayList<KaquanLogBean>();

	/**
	 * 0 记录已载入，401 载入出错
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			if (msg.what == 0) {
				showLogs();
			} else if (msg.what == 401) {
				Toast.makeText(KaquanListActivity.this, "网络异常，请稍候再试！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_kaquanlist);
		ButterKnife.bind(this);
		tv_title.setText("使用记录");
		mService = new CarCoolWebServiceUtil();
		getdata();
	}

	private void getdata() {
		showDialogLoading("加载中...");
		new Thread() {
			@Override
			public void run() {
				try {
					List<KaquanLogBean> list = mService.LoadMyCouponOpRecord(Global.loginUserId,
							getIntent().getStringExtra("couponId"));
					// Cleared before adding, so a repeated load does not append duplicates. A null
					// reply leaves it empty, which showLogs turns into the no-records hint.
					logs.clear();
					if (list != null) {
						logs.addAll(list);
					}
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(401);
				}
			}
		}.start();
	}

	private void showLogs() {
		// Every call starts from an empty container, so the shown rows always match logs exactly,
		// one inflated view per entry.
		floatlayout1.removeAllViews();
		if (logs.size() == 0) {
			TextView tv = new TextView(this);
			tv.setGravity(Gravity.CENTER);
			// setPadding takes raw pixels, so this top gap of 64 is not scaled by screen density.
			tv.setPadding(0, 64, 0, 0);
			tv.setText("暂无使用记录");
			floatlayout1.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return;
		}
		for (KaquanLogBean log : logs) {
			View item = LayoutInflater.from(this).inflate(R.layout.item_kaquan_log, null);
			TextView tv1 = item.findViewById(R.id.tv1);
			TextView tv2 = item.findViewById(R.id.tv2);
			TextView tv3 = item.findViewById(R.id.tv3);
			tv1.setText(log.copstyle);
			tv2.setText(log.ddate);
			// The memo line is shown only when StringUtil.isEmpty says it has text and is hidden
			// otherwise, so a row without a memo leaves no blank gap.
			if (!StringUtil.isEmpty(log.cmemo)) {
				tv3.setVisibility(View.VISIBLE);
				tv3.setText(log.cmemo);
			} else {
				tv3.setVisibility(View.GONE);
			}
			floatlayout1.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void ivleftclick() {
		finish();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
