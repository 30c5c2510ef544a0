/*
 * Shows the logged-in user's coupon list. onCreate shows a loading dialog, sets a profile flag and
 * starts a worker thread that fetches the coupons. On success the handler starts a second thread
 * that calls UpdateViewMyCouponDate for the user, and the list is drawn only when that thread
 * reports back. mcouponList is written by the first worker and read on the main thread once its
 * message arrives. The right title button opens the used-coupon screen.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MyCouponListAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CouponEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Replaced whole by the loader thread, not appended to; starts empty so a redraw before
	 * loading has a list.
	 */
	private List<CouponEntity> mcouponList;
	private MyCouponListAdapter mAdapter;
	private Button rightBtn,back_bt;
	private TextView title_tv;
	private ListView listview;
	private CarCoolWebServiceUtil service;
	private LinearLayout nodata_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycouponlist);

		// The dialog stays up until the handler gets a message; a failed background call also
		// sends one, so it always closes.
		showDialogLoading("加载中");
		initdata();
	}

	private void initdata() {
		nodata_layout=(LinearLayout) findViewById(R.id.nodata_layout);
		title_tv =(TextView) findViewById(R.id.textView);
		title_tv.setText("优惠券列表");
		back_bt=(Button) findViewById(R.id.title_bt_left);
		listview =(ListView) findViewById(R.id.listView);
		rightBtn = (Button) findViewById(R.id.title_bt_right);
		this.service = new CarCoolWebServiceUtil();
		mcouponList = new ArrayList<CouponEntity>();
		
		back_bt.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		setUserNamePhoneProfileUtil();	
		//加载我的优惠券列表
		LoadMyCoupons();
	}

	private void LoadMyCoupons() {

		new Thread() {

			@Override
			public void run() {
				try {
					// Assigned before the message is sent, so the handler that draws the list
					// reads the loaded result.
					mcouponList = service.LoadMyCouponList(Global.loginUserId,AgentTypeEnum.All, 1);
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2);
				}
			}

		}.start();

	}

	/**
	 * Steps run in order: 0 after loading starts the viewed update, and 1 after that update draws
	 * the list, even if the update failed; 2 reports a failed load and shows the empty view.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message, so the dialog closes on the first one, before the viewed
			// update has finished.
			hideProgressDialog();
			if(msg.what==0){
                /**将客户所有优惠劵更新到已查看*/
                updateViewMyCouponDate();
            }
			if(msg.what==1){
				showAgentData();
			}
			if(msg.what==2){
				Toast.makeText(MyCouponListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				showAgentData();
			}
		};
	};

	private void showAgentData() {
		// A null or empty result shows the no-data layout; nothing here hides it again.
		if (null == mcouponList || mcouponList.size() <= 0) {
			nodata_layout.setVisibility(View.VISIBLE);
		}
		// The first draw creates the adapter, and later draws reuse it with the new list.
		if (mAdapter!=null) {
			mAdapter.setList(mcouponList);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new MyCouponListAdapter(this, mcouponList);
			listview.setAdapter(mAdapter);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.title_bt_right:
			startActivity(new Intent(this,
					MyCouponListUsedActivity.class));
			break;
		default:
			break;
		}
	}
	
	private void setUserNamePhoneProfileUtil() {	
		// Stores "true" under the profile key "isclick" before the coupons load.
		ProfileUtil.updateValue(this, "isclick", "true");		
	}
	
	private void updateViewMyCouponDate() {
		
		new Thread() {

			@Override
			public void run() {
				try {
					service.UpdateViewMyCouponDate(Global.loginUserId);
					mHandler.sendEmptyMessage(1);

				} catch (Exception e) {
					e.printStackTrace();
					// A failed update still sends 1, so the list is drawn either way.
					mHandler.sendEmptyMessage(1);
				}
			}

		}.start();
	}

	/**
	 * Left empty; this screen drives its loading from onCreate and the handler.
	 */
	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}

}
