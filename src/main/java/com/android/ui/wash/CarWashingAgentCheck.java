/*
 * Lists nearby in-store car-wash agents so the user can choose one. onCreate reads a centre point,
 * then a background thread loads the agents inside a fixed box around it. The handler keeps only
 * agents whose getBshopping() is 0 and sorts them by distance into the list. Choosing a row opens
 * CarWashingAgent for that agent and closes this page.
 */
package com.android.ui.wash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.wash.CarWashAgentAdapter;
import com.android.entity.AgentEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CarWashingEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarWashingAgentCheck extends BaseActivity implements com.android.adapter.wash.CarWashAgentAdapter.CarWashAgentSelect {
	private ListView agentselect_list;
	private LinearLayout backBtn;
	private TextView title;
	private CarCoolWebServiceUtil mService;
	private List<AgentEntity> mListAgent;
	private List<AgentEntity> showAgent;
	private double px;// 经度
	private double py;// 纬度
	// 查询范围的经纬度半宽
	private double mapXLenth = 0.39586775962413157;
	private double mapYLenth = 0.2108566761019972;
	private CarWashingEntity iSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_select);
		mService = new CarCoolWebServiceUtil();
		// py is used as latitude and px as longitude in the bounding box built in getAgent.
		this.py = this.getIntent().getExtras().getDouble("py");
		this.px = this.getIntent().getExtras().getDouble("px");
		iSelect = (CarWashingEntity)this.getIntent().getSerializableExtra("item");
		backBtn = (LinearLayout) findViewById(R.id.washorder_back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title = (TextView) findViewById(R.id.washorder_text);
		title.setText("请选择到店门店");

		agentselect_list = (ListView) findViewById(R.id.agentselect_list);
		getAgent();
	}
	/**
	 * Called only when showAgent is not empty; it sorts in place and sets a new adapter each time.
	 */
	private void paixu()
	{
		AgentComparatorByDistance acbd = new AgentComparatorByDistance();
		Collections.sort(showAgent, acbd);
		CarWashAgentAdapter adapter = new CarWashAgentAdapter(getApplicationContext(), showAgent,this);
		agentselect_list.setAdapter(adapter);
	}
	/**
	 * Distances are strings in either "公里" or "米"; before comparing, values in 公里 are rewritten on
	 * the entity itself into 米, so the list later shows metres.
	 */
	private class AgentComparatorByDistance implements Comparator {

		public int compare(Object o1, Object o2) {
			AgentEntity dd1 = (AgentEntity) o1;
			AgentEntity dd2 = (AgentEntity) o2;
			if(dd1.getCdistance().contains("公里")){
				// For example "1.5公里" becomes "1500.0米", which is parsed as 1500.0 below.
				dd1.setCdistance(Double.valueOf(dd1.getCdistance().replaceAll("公里","")) * 1000+"米");
			}
			if(dd2.getCdistance().contains("公里")){
				dd2.setCdistance(Double.valueOf(dd2.getCdistance().replaceAll("公里","")) * 1000+"米");
			}
			return Double.compare(Double.valueOf(dd1.getCdistance().replaceAll("米","")), Double.valueOf(dd2.getCdistance().replaceAll("米","")));// 按距离升序排列
		}

	}
	private void getAgent() {
		new Thread() {
			public void run() {
				try {
					// The box runs from px - mapXLenth to px + mapXLenth and from py + mapYLenth
					// down to py - mapYLenth; with px = 120 the longitude range is about 119.604
					// to 120.396.
					mListAgent = mService.LoadNearByAgentList(px - mapXLenth, py + mapYLenth, px + mapXLenth, py - mapYLenth,
							AgentTypeEnum.DaoDianXiChe, getIntent().getStringExtra("expid"));
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					// On failure no message is sent, so the list stays empty.
					e.printStackTrace();
				}
			};
		}.start();
	}

	@Override
	public void setItem(int position) {
		togo1(position);
		
	}

	@Override
	public void showItem(int position) {
		togo1(position);
		
	}
	private void togo1(int position){
		// position indexes the filtered and sorted showAgent list that backs the adapter, not
		// mListAgent.
		int agentid = showAgent.get(position).getAgentid();
		Intent intent = new Intent(this, CarWashingAgent.class);
		intent.putExtra("id", agentid);
		this.startActivity(intent);
		// Finishing here means that going back from the agent page skips this list.
		this.finish();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showAgent = new ArrayList<AgentEntity>();
				for (int i = 0; i < mListAgent.size(); i++) {
					// Only agents whose getBshopping() is 0 are shown; if none remain, no adapter
					// is set.
					if(mListAgent.get(i).getBshopping()==0)
					{
						showAgent.add(mListAgent.get(i));
					}
				}
				if(showAgent.size()>0){
					paixu();
				}
			}
		}
	};

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

}
