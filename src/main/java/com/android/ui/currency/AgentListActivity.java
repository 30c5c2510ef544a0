/*
 * Loads the stores near the current location for one service type on a background thread and shows
 * them in a list sorted by distance. onCreate reads the location from Global and the "type",
 * "itype" and "couponid" extras, then getAgent queries a box reaching 0.6 either side of that
 * point. The agent type comes from the type name or, when no name matches, from itype. The thread
 * posts message 1 to mHandler, which copies the result into showAgent, sorts it and binds
 * FujinAdapter; list taps and adapter callbacks open ShangjiaActivity for the chosen store.
 */
package com.android.ui.currency;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.adapter.wash.FujinAdapter;
import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.AgentTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.wash.ShangjiaActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 门店信息列表
 */
public class AgentListActivity extends BaseActivity implements FujinAdapter.CarWashAgentSelect {
	private CarCoolWebServiceUtil mService;
	
	/** 当前定位的Y值 */
	private double py;
	/** 当前定位的X值 */
	private double px;
	/** 地图X和Y轴的偏差范围 */
	private double mapXLenth = 0.6, mapYLenth = 0.6;
	
	/** 服务类型 */
	private String type;	
	/**
	 * A sorted copy of mListAgent; the adapter and every click handler index into it by list
	 * position.
	 */
	private List<AgentEntity> showAgent;
	/**
	 * agenttype comes from the "itype" extra (default 0) and is used only when type matches no
	 * known name; couponid is passed to every query.
	 */
	private int agenttype,couponid;
	/**
	 * Written by the loader thread and read by mHandler on the main thread.
	 */
	private List<AgentEntity> mListAgent;
	private ListView agentselect_list;
	/**
	 * Package-private so the generated binding can assign it.
	 */
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_select);
		// Must run before tv_title.setText below, since binding is what fills tv_title.
		ButterKnife.bind(this);
		mService = new CarCoolWebServiceUtil();
		
		py = Global.lat;
		px = Global.lon;
		// A missing "type" extra becomes "" at the next step, so the equals checks in getAgent do
		// not throw.
		type = getIntent().getExtras().getString("type");
		agenttype = getIntent().getExtras().getInt("itype",0);
		couponid = getIntent().getExtras().getInt("couponid",0);
		if(type==null)
			type = "";
		tv_title.setText("门店信息");
		agentselect_list = (ListView) findViewById(R.id.agentselect_list);
		// Starts the background load; the list stays empty until mHandler handles message 1.
		getAgent();
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
	}

	/**
	 * 点击返回按钮时销毁当前Activity
	 */
	@OnClick(R.id.iv_left)
	public void adfadf(){
		finish();
	}

	/**
	 * 调用adapter和排序方法
	 */
	private Handler mHandler = new Handler() {
        // Runs on the thread that built the handler, so list and dialog updates happen there and
        // not on the loader thread.
        @Override
        public void handleMessage(Message msg) {
        	// Only message 1 is handled; an empty or null result leaves the list unset and only
        	// hides the loading dialog.
        	if(msg.what==1){
    			if (mListAgent != null && mListAgent.size() > 0) {
    				showAgent = new ArrayList<AgentEntity>();
    				for (int i = 0; i < mListAgent.size(); i++) {
    					showAgent.add(mListAgent.get(i));
    				}
    				if (showAgent.size() > 0) {
    					paixu();
    				}
    			} else {
    				hideProgressDialog();
    			}
        	}
        }
	};

	/**
	 * 将返回的列表按距离排序
	 */
	private void paixu() {
		// Sorting happens before the adapter is set, so list positions match the sorted order.
		AgentComparatorByDistance ins1 = new AgentComparatorByDistance();
		Collections.sort(showAgent, ins1);
		showAgent();
	}

	/**
	 * 通过adapter显示列表
	 */
	private void showAgent() {
		// Passing this as the adapter callback routes its item events to setItem and showItem.
		agentselect_list.setAdapter(new FujinAdapter(getApplicationContext(), showAgent, this));
		agentselect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				//商家点击事件
				gotoAdd(showAgent.get(arg2));
			}
		});
		hideProgressDialog();
	}

	/**
	 * 将列表按照距离排序
	 */
	private class AgentComparatorByDistance implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			AgentEntity x = (AgentEntity) arg0;
			AgentEntity y = (AgentEntity) arg1;
			// Two "NULL" distances compare equal, and a "NULL" distance sorts after any number.
			if (x.getCdistance().equals("NULL") && y.getCdistance().equals("NULL")) {
				return 0;
			}
			if (x.getCdistance().equals("NULL"))
				return 1;
			if (y.getCdistance().equals("NULL"))
				return -1;
			// A kilometre value is rewritten on the entity in metres, e.g. "1.5公里" becomes
			// "1500.0米", so later comparisons and the shown text use metres.
			if(x.getCdistance().contains("公里"))
				x.setCdistance(String.valueOf(Double.valueOf(x.getCdistance().replaceAll("公里", "")) * 1000) + "米");

			if(y.getCdistance().contains("公里"))
				y.setCdistance(String.valueOf(Double.valueOf(y.getCdistance().replaceAll("公里", "")) * 1000) + "米");
			// The difference is cut to an int, so 1500.0 against 800.0 gives 700, but gaps under
			// one metre, such as 0.4, give 0 and compare equal.
			return (int) (Double.valueOf(x.getCdistance().replaceAll("米", "")) - Double
					.valueOf(y.getCdistance().replaceAll("米", "")));
		}
	}

	/**
	 * 通过typeint获取枚举
	 * @param typeint
     * @return
     */
	private AgentTypeEnum returnType(int typeint){
		// Any code without a case below, such as 9 or 10, keeps this default.
		AgentTypeEnum agenTypeEnum= AgentTypeEnum.DaoDianXiChe;
		switch (typeint) {
			case 0:
				agenTypeEnum= AgentTypeEnum.DaiJia;
				break;
			case 1:
				agenTypeEnum= AgentTypeEnum.WeiXiu;
				break;
			case 2:
				agenTypeEnum= AgentTypeEnum.XiChe;
				break;
			case 3:
				agenTypeEnum= AgentTypeEnum.BaoXian;
				break;
			case 4:
				agenTypeEnum= AgentTypeEnum.MeiRong;
				break;
			case 5:
				agenTypeEnum= AgentTypeEnum.LunTai;
				break;
			case 6:
				agenTypeEnum= AgentTypeEnum.DaoDianXiChe;
				break;
			case 7:
				agenTypeEnum= AgentTypeEnum.Other;
				break;
			case 8:
				agenTypeEnum= AgentTypeEnum.GoodsOrder;
				break;
			case 11:
				agenTypeEnum= AgentTypeEnum.PenQi;
				break;
			case 12:
				agenTypeEnum= AgentTypeEnum.DaoLuJiuYuan;
				break;
			case 13:
				agenTypeEnum= AgentTypeEnum.DaiBanCheWu;
				break;
			case 14:
				agenTypeEnum= AgentTypeEnum.ErShouChe;
				break;
			case 15:
				agenTypeEnum= AgentTypeEnum.YouKa;
				break;
			case 31:
				agenTypeEnum= AgentTypeEnum.Tingcheyuyue;
				break;
			case 32:
				agenTypeEnum= AgentTypeEnum.Tingche;
				break;
			case 16:
				agenTypeEnum= AgentTypeEnum.DiYaDaiKuan;
				break;
			case 21:
				agenTypeEnum= AgentTypeEnum.AgentPurchaseOrder;
				break;
			case 99:
				agenTypeEnum= AgentTypeEnum.chongzhi;
				break;
		}
		return agenTypeEnum;
	}

	/**
	 * 向后台请求数据
	 */
	private void getAgent() {
		// Network work runs off the main thread; results come back only through mHandler.
		new Thread() {// 获取网络商家信息
			@Override
			public void run() {
				try {
					// Reset first so a failed query leaves an empty list rather than the previous
					// result.
					mListAgent = new ArrayList<AgentEntity>();
					showDialogLoading("加载中...");
					// getStringExtra returns null when "orderid" is absent; that value is passed
					// to the query as is.
					String ordid=getIntent().getStringExtra("orderid");
					// Each query passes the box corners (px - 0.6, py + 0.6) and (px + 0.6, py -
					// 0.6); with px = 117.2 and py = 31.8 that is (116.6, 32.4) and (117.8, 31.2).
					if(type.equals("喷漆")){//喷漆
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.PenQi, couponid,ordid);
					}else if(type.equals("保养")){//保养
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.MeiRong, couponid,ordid);
					}else if(type.equals("到店洗车")){//到店洗车
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.DaoDianXiChe, couponid,ordid);
					}else if(type.equals("停车")){//停车
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.Tingche, couponid,ordid);
					}else if(type.equals("代驾")){//代驾
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.DaiJia, couponid,ordid);
					}else if(type.equals("上门洗车")){//上门洗车
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.XiChe, couponid,ordid);
					}else if(type.equals("维修")){//维修
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.WeiXiu, couponid,ordid);
					}else if(type.equals("洗车")){//洗车
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.DaoDianXiChe, couponid,ordid);
					}else if(type.equals("轮胎")){//轮胎
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.LunTai, couponid,ordid);
					}else if(type.equals("道路救援")){//道路救援
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
							py + mapYLenth, px + mapXLenth,
							py - mapYLenth, AgentTypeEnum.DaoLuJiuYuan, couponid,ordid);
					}else
						mListAgent = mService.LoadNearByAgentList(px - mapXLenth,
								py + mapYLenth, px + mapXLenth,
								py - mapYLenth, returnType(agenttype),couponid,ordid);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					// The message is also sent after an exception, so the handler still runs and
					// hides the loading dialog when the list is empty.
					mHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	
	/**
	 * 跳转到商家详细页
	 * @param agent
     */
	private void gotoAdd(AgentEntity agent) {
		ShangjiaActivity.actStart(this,agent.getAgentid());
	}

	/**
	 * Opens the detail page for the store at this position in the sorted showAgent list.
	 */
	@Override
	public void setItem(int position) {
		AgentEntity agent = new AgentEntity();
		ShangjiaActivity.actStart(this,showAgent.get(position).getAgentid());
	}

	@Override
	public void showItem(int position) {
		AgentEntity agent = new AgentEntity();
		ShangjiaActivity.actStart(this,showAgent.get(position).getAgentid());
	}
}
