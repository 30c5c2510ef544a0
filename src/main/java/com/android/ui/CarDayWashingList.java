/*
 * Lists the monthly wash plans the logged-in user belongs to, or shows an empty state with a join
 * button. Tapping a plan opens a detail screen chosen by the plan's type. Data is fetched on a
 * background thread each time the activity resumes. The thread then posts message 1, and the
 * handler looks up the views and fills them on the main thread. Because of this, the adapter and
 * click listeners are rebuilt on every resume.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.CarDayWashAdapter;
import com.android.common.util.Global;
import com.android.entity.CarDayWashEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 我要加入时显示的界面
 *
 */
public class CarDayWashingList extends BaseActivity{

	private ListView daywashing_list;
	private Button daywashing_join;
	private LinearLayout nocar_layout;
	
	private CarCoolWebServiceUtil mService;
	
	private TextView title;
	private Button leftBtn;
	private Button rightBtn;
	/**
	 * Replaced by the background thread's result and read on the main thread only after message 1
	 * arrives, so the handler's delivery orders the write before the read.
	 */
	private List<CarDayWashEntity> carDayWashEntites;
	private List<CarDayWashEntity> carDayWashEntites1;
	private CarDayWashAdapter carDayWashAdapter;
	
	/** 给主线程发送消息 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				findView();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daywashinglist);
		mService = new CarCoolWebServiceUtil();
		carDayWashEntites = new ArrayList<CarDayWashEntity>();
		carDayWashEntites1 = new ArrayList<CarDayWashEntity>();
	}
	
	/**
	 * The list reloads every time the activity comes to the front, including on return from the
	 * screens it opens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadListInfo();
	}
	
	private void loadListInfo() {
		new Thread() {
			public void run() {
				try {
					carDayWashEntites = mService.LoadMyDayWashCommunityList(Global.loginUserId);
					// Both branches send the same message. An empty list or a null list is handled
					// in initData. An exception sends it too, so the views are still set up.
					if(carDayWashEntites !=null && carDayWashEntites.size() >0){
						mHandler.sendEmptyMessage(1);
					}else{
						mHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	
	private void findView() {
		daywashing_list = (ListView) findViewById(R.id.daywashing_list);
		daywashing_join = (Button) findViewById(R.id.daywashing_join);
		leftBtn = (Button) findViewById(R.id.title_bt_left);
		title = (TextView) findViewById(R.id.textView);
		nocar_layout = (LinearLayout) findViewById(R.id.nocar_layout);
		initData();
	}

	private void initData() {
		title.setText("包月钟点工");
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		daywashing_join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(CarDayWashingList.this, CarDayWashingCommunityList.class);
				startActivity(i);
			}
		});
		
		// A null result and an empty list both hide the list, show nocar_layout and relabel the
		// join button.
		if(carDayWashEntites !=null){
			if(carDayWashEntites.size()>0){
				daywashing_list.setVisibility(View.VISIBLE);
				nocar_layout.setVisibility(View.GONE);
				carDayWashAdapter = new CarDayWashAdapter(this, carDayWashEntites);
				daywashing_list.setAdapter(carDayWashAdapter);
				daywashing_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// Type "0" opens CarDayWashingEnterprise with comId and psnId; any other
						// type opens CarDayWashingCommunityInfo and also passes the plan name.
						if(carDayWashEntites.get(position).getItype().equals("0")){
							intent.setClass(CarDayWashingList.this, CarDayWashingEnterprise.class);
							intent.putExtra("comId", carDayWashEntites.get(position).getIcomid());
							intent.putExtra("psnId", carDayWashEntites.get(position).getIpsnid());
						}else{
							intent.setClass(CarDayWashingList.this, CarDayWashingCommunityInfo.class);
							intent.putExtra("comId", carDayWashEntites.get(position).getIcomid());
							intent.putExtra("psnId", carDayWashEntites.get(position).getIpsnid());
							intent.putExtra("name", carDayWashEntites.get(position).getCcomname());
						}
						startActivity(intent);
					}
				});
			}else{
				daywashing_list.setVisibility(View.GONE);
				nocar_layout.setVisibility(View.VISIBLE);
				daywashing_join.setText("我要参加");
			}
			
		}else{
			daywashing_list.setVisibility(View.GONE);
			nocar_layout.setVisibility(View.VISIBLE);
			daywashing_join.setText("我要参加");
		}
	}

	/**
	 * Overrides from BaseActivity left empty; loading is driven by onResume.
	 */
	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object ... param) {
		
	}
}
