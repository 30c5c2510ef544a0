/*
 * Shows the user's collected agents or their history of agents in one XListView, switched by two
 * tabs. Background threads fetch each list from CarCoolWebServiceUtil and post message 0 (data
 * ready) or 1 (nothing or failure) to mHandler, which updates the views on the main thread. The
 * fields type, isnull, mpageIndex, mListAgent and mListAgents are written by those threads and
 * read by the handler. Only the collection tab pages, in steps of pageSize. Tapping a row opens a
 * detail screen chosen by that agent's type.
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
import android.widget.TextView;

import com.android.adapter.AgentAdapter;
import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.XListView;

import java.util.ArrayList;
import java.util.List;

public class StoreCollectionActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener{
	
	private LinearLayout mycollect,oftenstore;
	private TextView title_tv,textview_mycollect,textview_oftenstore;
	/**
	 * mListAgent is the raw page returned by the collection query; mListAgents is the list the
	 * adapter shows and the one row clicks index into.
	 */
	private List<AgentEntity> mListAgent,mListAgents;
	private XListView lv_storecollect;
	private int mpageIndex = 1;
	/**
	 * Matches the literal 10 in showAgentData: a page with fewer than 10 entries is taken as the
	 * last one.
	 */
	private int pageSize = 10;
	private AgentTypeEnum agentTypeEnum; // --查询代价或维修
	private CarCoolWebServiceUtil service;
	private Button back_bt;
	private AgentAdapter mAdapter;
	private LinearLayout no_store;
	/**
	 * Written by both loaders (1 after a non-null history result, 0 after a NullPointerException
	 * in the collection load); it picks the message-1 branch on the collection tab.
	 */
	private int isnull = 0;
	/**
	 * 0 for the collection tab, 1 for the history tab; it is set in onClick before each fetch so
	 * message 1 is handled for the right tab.
	 */
	private int type = 0;
	
	/**
	 * 代办消息异步加载
	 */
	private Handler mHandler = new Handler() {
		// Created with the no-argument Handler constructor on the main thread, so these view
		// changes run there even though the loaders post from worker threads.
		public void handleMessage(Message msg) {
			if (msg.what == 0) { // 加载代办数据
				no_store.setVisibility(View.GONE);
					showAgentData();
			} 
			else if (msg.what == 1) {
				// On the collection tab with isnull 0, the empty view replaces the list; otherwise
				// paging is switched off and, on page 1, the adapter is removed.
				if (type == 0) {
					if (isnull == 0) {
						no_store.setVisibility(View.VISIBLE);
						lv_storecollect.setVisibility(View.GONE);
					}else {
						lv_storecollect.stopLoadMore();
						lv_storecollect.setPullLoadEnable(false);
						showAgent(mpageIndex);
					}
				}else if(type == 1){
					no_store.setVisibility(View.VISIBLE);
					lv_storecollect.setVisibility(View.GONE);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storecollect);
		Bundle bundle = getIntent().getExtras();
		// The starting intent must carry extras holding an AgentTypeEnum under "type"; it filters
		// the collection query.
		agentTypeEnum = (AgentTypeEnum) bundle.get("type");
		initdata();
		
	}
	
	private void initdata() {
		service = new CarCoolWebServiceUtil();
		back_bt=(Button)findViewById(R.id.title_bt_left);
		lv_storecollect=(XListView)findViewById(R.id.lv_storecollect);
		mycollect=(LinearLayout)findViewById(R.id.mycollect);
		oftenstore=(LinearLayout)findViewById(R.id.oftenstore);
		textview_mycollect=(TextView)findViewById(R.id.textview_mycollect);
		textview_oftenstore=(TextView)findViewById(R.id.textview_oftenstore);
		title_tv = (TextView) findViewById(R.id.textView);
		no_store=(LinearLayout)findViewById(R.id.no_store);
		title_tv.setText("我的收藏");
		lv_storecollect.setPullRefreshEnable(false);
		lv_storecollect.setPullLoadEnable(true);
		mListAgent = new ArrayList<AgentEntity>();
		mListAgents = new ArrayList<AgentEntity>();
		//点击我的收藏
		mycollect.setBackgroundColor(getResources().getColor(com.android.hfbaseapi.R.color.white));
		textview_mycollect.setTextColor(getResources().getColor(com.android.hfbaseapi.R.color.black));
		mycollect.setOnClickListener(this);
		oftenstore.setOnClickListener(this);
		back_bt.setOnClickListener(this);
		lv_storecollect.setXListViewListener(this);
		lv_storecollect.setOnItemClickListener(this);
		// The first collection page is requested as soon as the views are wired, so the screen
		// opens on that tab.
		LoadMyCollectAgentList(mpageIndex);
		
	}
	
	private void showAgent(final int pageIndex) {
		// Only page 1 clears the list; later pages leave what is shown in place.
		if (pageIndex == 1) {
			lv_storecollect.setAdapter(null);
		}
	}

	/**
	 * Page 1 gets a fresh adapter, while later pages reuse the existing one or create it if none
	 * exists. The short-page check reads mListAgent, which only the collection loader writes. For
	 * example, a page of 7 entries stops load-more and disables it.
	 */
	private void showAgentData() {
		lv_storecollect.setVisibility(View.VISIBLE);
		if(mpageIndex == 1){
			mAdapter = new AgentAdapter(StoreCollectionActivity.this,mListAgents);
			lv_storecollect.setAdapter(mAdapter);
			if (mListAgent != null && mListAgent.size() < 10) {
				lv_storecollect.stopLoadMore();
				lv_storecollect.setPullLoadEnable(false);
			}
			if (mAdapter != null) {
				mAdapter.setList(mListAgents);
				mAdapter.notifyDataSetChanged();
				lv_storecollect.stopLoadMore();
			}
		}else {
			
			if (mListAgent != null && mListAgent.size() < 10) {
				lv_storecollect.stopLoadMore();
				lv_storecollect.setPullLoadEnable(false);
			}
			if (mAdapter != null) {
				mAdapter.setList(mListAgents);
				mAdapter.notifyDataSetChanged();
				lv_storecollect.stopLoadMore();
			}else {
				mAdapter = new AgentAdapter(
						StoreCollectionActivity.this, mListAgents);
				lv_storecollect.setAdapter(mAdapter);
			}
			
		}
		
	}
	
	/**
	 * 查询历史代办
	 */
	private void LoadMyHistoryAgentList() {
		new Thread() {
			public void run() {
				try {
					// The history query takes no page arguments and asks for AgentTypeEnum.All,
					// whatever type the screen was opened with.
					mListAgents = service.LoadMyHistoryAgentList(
							Global.loginUserId, AgentTypeEnum.All);
					if (mListAgents != null) {
						isnull = 1;
						mHandler.sendEmptyMessage(0);
					}else {
						mHandler.sendEmptyMessage(1);
					}
				} catch (NullPointerException ex) {
					mHandler.sendEmptyMessage(1);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * 异步加载我的收藏
	 */
	private void LoadMyCollectAgentList(final int tpageIndex) {
		// The page number is stored in the shared field before the thread starts; the handler
		// reads it later to tell page 1 from later pages.
		mpageIndex = tpageIndex;
		new Thread() {
			public void run() {
				try {
					List<AgentEntity> page = new ArrayList<AgentEntity>();
					mListAgent = service.LoadMyCollectAgentList(
							Global.loginUserId, agentTypeEnum, pageSize,
							mpageIndex);
					// If the service returns null, addAll throws NullPointerException, which is
					// caught below and turns into message 1 with isnull set to 0.
					page.addAll(mListAgent);
					// mListAgents is replaced by a new list holding just this page's entries, so
					// the adapter is given only the latest page.
					mListAgents = page;
					mHandler.sendEmptyMessage(0);
				} catch (NullPointerException ex) {
					isnull = 0;
					mHandler.sendEmptyMessage(1);
				}catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.lv_storecollect) {
			// Rows are looked up at position - 1 in mListAgents; the size check guards the upper
			// end of that index.
			if (mListAgents != null && mListAgents.size() > position - 1) {
				showAgentDetail(mListAgents.get(position -1).getAgentid(),
						mListAgents.get(position -1).getAgentType(),mListAgents.get(position -1).getPx(),mListAgents.get(position -1).getPy());
			}
			
		}
		
	}
	
	private void showAgentDetail(int agentid, int agentType, double px, double py) {
		// The agent type chooses the detail screen. Any other type opens nothing.
		if (agentType == AgentTypeEnum.DaiJia.getIndex()) {
			Intent intent = new Intent();
			intent.setClass(StoreCollectionActivity.this,DrivingDetailActivity.class);
			intent.putExtra("id", agentid);
			intent.putExtra("type", agentType);
			startActivity(intent);

		} else if (agentType == AgentTypeEnum.XiChe.getIndex()) {
			Intent intent = new Intent();
			intent.setClass(StoreCollectionActivity.this,WashingDetailActivity.class);
			intent.putExtra("id", agentid);
			intent.putExtra("type", agentType);
			startActivity(intent);

		} else if (agentType == AgentTypeEnum.WeiXiu.getIndex()) {
			Intent intent = new Intent();
			intent.setClass(StoreCollectionActivity.this,AgentDetailActivity.class);
			intent.putExtra("id", agentid);
			intent.putExtra("type", OrderTypeEnum.WeiXiu);// AgentDetailActivity reads the order type
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
			
		case R.id.mycollect:
			// Returning to this tab resets to page 1, empties the shown list and re-enables
			// load-more before refetching.
			type = 0;
			title_tv.setText("我的收藏");
			lv_storecollect.setAdapter(null);
			mycollect.setBackgroundColor(getResources().getColor(com.android.hfbaseapi.R.color.white));
			oftenstore.setBackgroundColor(getResources().getColor(R.color.collect_tab_bg));
			textview_mycollect.setTextColor(getResources().getColor(com.android.hfbaseapi.R.color.black));
			textview_oftenstore.setTextColor(getResources().getColor(com.android.hfbaseapi.R.color.white));
			if (mListAgents != null) {
				mListAgents.clear();
			}
			mpageIndex = 1;
			lv_storecollect.setPullLoadEnable(true);
			LoadMyCollectAgentList(mpageIndex);
			break;
			
		case R.id.oftenstore:
			type = 1;
			title_tv.setText("我常去的店");
			lv_storecollect.setAdapter(null);
			mpageIndex = 1;
			oftenstore.setBackgroundColor(getResources().getColor(com.android.hfbaseapi.R.color.white));
			mycollect.setBackgroundColor(getResources().getColor(R.color.collect_tab_bg));
			textview_oftenstore.setTextColor(getResources().getColor(com.android.hfbaseapi.R.color.black));
			textview_mycollect.setTextColor(getResources().getColor(com.android.hfbaseapi.R.color.white));
			LoadMyHistoryAgentList();
			// The history list is fetched in one call, so load-more is switched off for this tab.
			lv_storecollect.setPullLoadEnable(false);
			break;
		}
	}

	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void init() {
		
	}

	@Override
	public void onLoadMore() {
		// Advances the page and fetches it; the XListView calls this when the user pulls to load
		// more.
		mpageIndex++;
		LoadMyCollectAgentList(mpageIndex);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
