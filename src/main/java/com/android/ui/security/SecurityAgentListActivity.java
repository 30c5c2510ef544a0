/*
 * Lists nearby inspection agents. onCreate sets the layout and creates the web service helper,
 * then findView starts loadAgentList. That method runs a worker thread that queries the service
 * with the global longitude and latitude and the inspection agent type. Nothing is stored or
 * posted from the call, and any exception is only printed. The nested adapter wraps a list of
 * AgentEntity for a list view, using each position as its item id.
 */
package com.android.ui.security;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

/**
 * 附近的检测代理商
 * **/

public class SecurityAgentListActivity extends BaseActivity {

	private CarCoolWebServiceUtil mService;
	private List<SaleOrderInfoEntity> orderList;
	private List<AgentEntity> agentEntityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_agent_list);
		mService = new CarCoolWebServiceUtil();
		findView();
	}

	private void findView() {
		loadAgentList();
	}

	private void loadAgentList() {
		// The service call blocks, so it runs off the main thread. A failure is printed and
		// swallowed, leaving the screen as it was.
		new Thread() {
			public void run() {
				try {
					mService.GetFitAgent(Global.lon,
							Global.lat, AgentTypeEnum.JianCe);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	// 活动初始化信息加载
	@Override
	public void init() {

	}

	// 刷新活动
	@Override
	public void refresh(Object... param) {

	}

	// 异步消息处理机制
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		};
	};

	public class SecurityAgentListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<AgentEntity> agentEntityList;

		/**
		 * The list passed in is kept as given and must not be null, because getCount calls size on
		 * it.
		 */
		public SecurityAgentListAdapter(Context context,
				List<AgentEntity> agentEntityList) {
			this.inflater = LayoutInflater.from(context);
			this.agentEntityList = agentEntityList;
		}

		@Override
		public int getCount() {
			return agentEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return agentEntityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			return view;
		}
	}

}
