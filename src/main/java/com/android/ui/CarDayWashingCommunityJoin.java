/*
 * Shows a community's daily-wash join page. onCreate reads the comId, name and coordinate extras,
 * then loadInfo fetches the community info and its participant list on a background thread. When
 * the fetch succeeds, message 1 runs findView on the main thread, which binds the views and fills
 * them in one pass. Views and listeners are set up only after data arrives, and if either service
 * call throws, no message is sent and the buttons stay without listeners. The join button opens
 * CarDayWashingCommunityJoinInfo with comId and closes this screen.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.CarDayWashPersonAdapter;
import com.android.common.util.Global;
import com.android.entity.CarDayWashCommunity;
import com.android.entity.CommuntityEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class CarDayWashingCommunityJoin extends BaseActivity{
	private Button backBtn,community_add;
	private TextView title,commpany_join_num,commpany_join_num1;
	private String name;
	private CarCoolWebServiceUtil mService;
	private Handler pHandler;
	private double px,py;
	private int comId;
	private WebView community_web;
	private CommuntityEntity info;
	private LinearLayout commpany_join_shuoming;
	private ListView community_list;
	private CarDayWashPersonAdapter mAdapter;
	private List<CarDayWashCommunity> mList1;
	private List<CarDayWashCommunity> mList;
	public CarDayWashingCommunityJoin() {
		pHandler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					findView();
					break;
				}

			};
		};
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communityjoin);
		mService = new CarCoolWebServiceUtil();
		// This placeholder list is replaced by whatever LoadCommunityPersonList returns, which may
		// be null; findView checks for that.
		mList1 = new ArrayList();
		name = this.getIntent().getExtras().getString("name");
		comId = this.getIntent().getExtras().getInt("comId");
		px = this.getIntent().getExtras().getDouble("px");
		py = this.getIntent().getExtras().getDouble("py");
		loadInfo();
	}
	
	private void loadInfo() {
		new Thread() {

			public void run() {
				try {
					info= mService.LoadCommunityInfo(comId);
					mList1= mService.LoadCommunityPersonList(comId);
					// Message 1 is sent even when info is null; findView guards each use of info
					// separately.
					pHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	}

	/**
	 * 初始化页面
	 */
	private void findView() {
		title = (TextView) findViewById(R.id.textView);
		community_add = (Button) findViewById(R.id.community_add);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		commpany_join_num = (TextView) findViewById(R.id.commpany_join_num);
		commpany_join_num1 = (TextView) findViewById(R.id.commpany_join_num1);
		// info may be null when LoadCommunityInfo returns nothing; its fields are then left unset.
		if (info != null) {
			commpany_join_num.setText(info.getCcomname());
			title.setText(info.getCcomname());
		}
		community_web = (WebView) findViewById(R.id.community_web);
		community_list = (ListView) findViewById(R.id.community_list);
		// The WebView loads a fixed page under Global.Host, independent of comId.
		community_web.loadUrl(Global.Host + "/contract/daywash.htm");
		if (info != null) {
			commpany_join_num1.setText("已有" + info.getIbasecount() + "人参加");
		}
		community_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itOrderWash = new Intent(CarDayWashingCommunityJoin.this,CarDayWashingCommunityJoinInfo.class);
				itOrderWash.putExtra("comId", comId);
				startActivity(itOrderWash);
				// Finishing here means back from the join form does not return to this page.
				CarDayWashingCommunityJoin.this.finish();
			}
		});
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CarDayWashingCommunityJoin.this.finish();
			}
		});
		// Takes at most four entries from the end of the list, newest-last order reversed: with 6
		// entries (indices 0 to 5), mList receives indices 5, 4, 3, 2 and the loop stops at size
		// 4.
		if(mList1!=null&&mList1.size()>0){
			mList = new ArrayList();
			// 从列表末尾倒序取最多4条
			for (int i = mList1.size();i>0;i--) {
				if(mList.size()==4)
					break;
				mList.add(mList1.get(i-1));
			}
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) community_list.getLayoutParams();
			float scale = getApplicationContext().getResources().getDisplayMetrics().density;
			// Sizes the list to fit its rows at 25 dp each, truncated per row: at density 2.0,
			// four rows give 4 × (int)(50.0) = 200 px. The existing LayoutParams object is changed
			// in place before the adapter is set.
			linearParams.height = mList.size()*(int)(scale*25);
			mAdapter = new CarDayWashPersonAdapter(CarDayWashingCommunityJoin.this, mList);
			community_list.setAdapter(mAdapter);
		}
	}


	@Override
	public void init() {

	}




	@Override
	public void refresh(Object... param) {

	}

}
