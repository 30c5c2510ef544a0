/*
 * Shows the logged-in user's day-wash orders for one merchant, whose comId and name come from the
 * launching intent, in a paged list with pull-to-refresh and pull-to-load-more. Loading runs on
 * background threads that call the web service and post a message to the handler. On the main
 * thread, the handler's what code decides whether to append a page, replace the list, show the
 * full-screen error view or show a toast. The flags isLoad and isRefresh, with pageIndex, tie each
 * result to the request that caused it. onLoadMore advances pageIndex before its thread runs, and
 * a failed or empty load-more steps it back again.
 */
package com.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.WashDayOrderList;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.DayWashOrderEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfbaseapi.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的订单
 * 
 */
public class CarDayWashingEnterpriseRecord extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener{

	private CarCoolWebServiceUtil mService;
	private WashDayOrderList adapter;
	private List<DayWashOrderEntity> orderList;
	private OrderTypeEnum orderTypeEnum;
	private XListView wddd_xlistview;
	private Button back_bt;
	private TextView title;
	private boolean isLoad = false;
	private boolean isRefresh = false;
	private int pageSize = 10, pageIndex = 1;
	private int comId;//包月洗车商户ID
	private String name;
	private String moren = "";
	private LinearLayout error_view;
	private ImageView error_img;
	private TextView error_msg;

	private int selectOrderIndex;

	SaleOrderInfoEntity orderInfoEntity; 
	int AgainId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(com.android.hfcarcool.R.layout.activity_member_wddd);
		
		mService = new CarCoolWebServiceUtil();
		
		// The extras are read directly here, so the activity must be started with extras; the null
		// check further down only guards the showback flag.
		comId = getIntent().getExtras().getInt("comId");
		name = getIntent().getExtras().getString("name");
		wddd_xlistview = (XListView) this.findViewById(com.android.hfcarcool.R.id.wddd_xlistview);
		wddd_xlistview.setPullRefreshEnable(true);
		wddd_xlistview.setPullLoadEnable(true);
		wddd_xlistview.setXListViewListener(this);

		title = (TextView) findViewById(com.android.hfcarcool.R.id.textView);
		title.setText(com.android.hfcarcool.R.string.personal_mydingdan);
		back_bt = (Button) this.findViewById(com.android.hfcarcool.R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getBoolean("showback")) {
			back_bt.setVisibility(View.VISIBLE);
		} else {
			back_bt.setVisibility(View.GONE);
		}
		// The field starts null, so on create the order type is always All.
		if(orderTypeEnum == null){
			orderTypeEnum = OrderTypeEnum.All;
		}
		orderList = new ArrayList<DayWashOrderEntity>();
		showDialogLoading("加载中...");
		new LoadDataThread().start();
	}

	@Override
	protected void onResume() {
		// If no user ID is known, the saved user info is reloaded once, and the login screen opens
		// only if the ID is still 0 afterwards.
		if (HFUtils.getLoginUserId(this) == 0) {
			new UserUtil().loadLocalUserInfo(getApplicationContext());
			if (HFUtils.getLoginUserId(this) == 0) {
				Toast.makeText(getApplicationContext(), "请先登录", 0).show();
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Resets pageIndex to 1 so the retry tap on the error view reloads from the first page instead
	 * of the page that failed.
	 */
	private void showErrorView(int resId, String msg) {
		pageIndex = 1;
		error_view = (LinearLayout) this.findViewById(com.android.hfcarcool.R.id.error_view);
		error_view.setVisibility(View.VISIBLE);
		error_img = (ImageView) findViewById(R.id.error_img);
		error_img.setImageResource(resId);
		error_msg = (TextView) this.findViewById(com.android.hfcarcool.R.id.error_msg);
		error_msg.setText(msg);
		error_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				error_view.setVisibility(View.GONE);
				showDialogLoading("加载中");
				new LoadDataThread().start();
			}
		});
	}

	/**
	 * Built as a field initializer, so it is bound to the main thread that creates the activity;
	 * every message first hides the loading dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideProgressDialog();
			switch (msg.what) {
			
			case 111:
				ToWashAgain();
				break;
			case 112:
				Toast.makeText(CarDayWashingEnterpriseRecord.this, "订单状态错误", 1000).show();
				break;
			case -3://状态改变失败
				showErrorView(R.drawable.network_error, "确认失败！");
				break;
			case -4://取消订单失败
				showErrorView(R.drawable.network_error, "取消失败！");
				break;
				
			// With isLoad set, the new page is added to the list the adapter already holds;
			// otherwise the result becomes a new list and showData builds a new adapter for it.
			case 0:
				if (isLoad) {
					orderList.addAll((List<DayWashOrderEntity>) msg.obj);
				} else {
					orderList = (List<DayWashOrderEntity>) msg.obj;
				}
				showData();
				break;
			// During load-more, an empty or failed page calls onLoadEnd(false), which moves
			// pageIndex back so the next pull asks for the same page; on a first load the error
			// view is shown instead.
			case 1:
				if(isLoad){
					onLoadEnd(false);
					Toast.makeText(CarDayWashingEnterpriseRecord.this, "暂无订单",
							1000).show();
				}else{
					showErrorView(R.drawable.no_order, "暂无订单");
				}
				break;
			case 2:
				if(isLoad){
					onLoadEnd(false);
					Toast.makeText(CarDayWashingEnterpriseRecord.this, "网络异常",
							1000).show();
				}else{
					showErrorView(R.drawable.network_error, "网络异常");
				}
				break;
			case 401:
				Toast.makeText(CarDayWashingEnterpriseRecord.this, "网络异常",
						1000).show();
				break;
			// Broadcasts "refreshorder" with the order ID parsed from the message object's string
			// form; case 4 does the same after clearing the stored "AddressTo" value.
			case 3:{
				Intent intent = new Intent();
				intent.setAction("refreshorder");
				intent.putExtra("orderid", Long.valueOf(msg.obj.toString()));
				sendBroadcast(intent);
			}
				break;
			case 4: {
				ProfileUtil.updateValue(CarDayWashingEnterpriseRecord.this, "AddressTo", "");
				Intent intent = new Intent();
				intent.setAction("refreshorder");
				intent.putExtra("orderid", Long.valueOf(msg.obj.toString()));
				sendBroadcast(intent);
				Toast.makeText(CarDayWashingEnterpriseRecord.this, "取消成功",
						1000).show();
			}
				break;
			// Only tells the adapter to redraw; the object the receiver fetched is not read here.
			case 5:{
				adapter.notifyDataSetChanged();
				break;
			}
			case 6:
				showDialogLoading("加载中...");
				break;
			// Sent by the receiver when a broadcast carries no order ID: paging restarts at page 1
			// with an empty list and a full reload.
			case 7:
				pageSize = 10;
				pageIndex = 1;
				orderList = new ArrayList<DayWashOrderEntity>();
				showDialogLoading("加载中...");
				new LoadDataThread().start();
				break;
			}
		}

	};

	/**
	 * Stops the footer's loading state and clears isLoad; b is false on failure, which undoes the
	 * increment made in onLoadMore.
	 */
	private void onLoadEnd(boolean b) {
		wddd_xlistview.stopLoadMore();
		isLoad = false;
		if (!b) {
			pageIndex--;
		}
	}

	/**
	 * No loading dialog is shown here; isRefresh tells showData to stop the pull-down header when
	 * the result arrives.
	 */
	@Override
	public void onRefresh() {
		orderList = new ArrayList<DayWashOrderEntity>();
		pageIndex = 1;
		isRefresh = true;
		new LoadDataThread().start();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		isLoad = true;
		new LoadDataThread().start();
	}

	/** 显示订单 */
	private void showData() {
		// The total count is compared with a full set of pages. With pageSize 10 and pageIndex 2,
		// 20 orders leave load-more on, while 17 mean the last page was short and turn it off.
		if (orderList.size() != pageSize * pageIndex) {
			wddd_xlistview.setPullLoadEnable(false);
		} else {
			wddd_xlistview.setPullLoadEnable(true);
		}
		if (isRefresh) {
			wddd_xlistview.stopRefresh();
			isRefresh = false;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		// For load-more the adapter already holds this list object, so a redraw is enough and no
		// new adapter is made.
		if (isLoad) {
			onLoadEnd(true);
			adapter.notifyDataSetChanged();
		} else {
			// On a first load or a refresh, the adapter is rebuilt, because the handler
			// replaced orderList with a new list object.
			adapter = new WashDayOrderList(CarDayWashingEnterpriseRecord.this, orderList, name);
			wddd_xlistview.setAdapter(adapter);
			wddd_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}

			});
		}
	}
	
	/**
	 * Removes a trailing place label from the saved order address. Each branch matches the last
	 * two characters, then cuts three characters for most labels, four for "车库" and only the two
	 * for "其他". The address must be at least two characters long and orderInfoEntity must be set
	 * before this runs.
	 */
	protected void ToWashAgain() {
		String address = orderInfoEntity.getAddress();
		if (address.substring(address.length() - 2, address.length()).equals("路边")) {//去掉地址后面的“路边”
			address = orderInfoEntity.getAddress().substring(0, address.length() - 3);
		} else if (address.substring(address.length() - 2, address.length()).equals("车场")) {
			address = orderInfoEntity.getAddress().substring(0, address.length() - 3);
		} else if (address.substring(address.length() - 2, address.length()).equals("车库")) {
			address = orderInfoEntity.getAddress().substring(0, address.length() - 4);
		} else if (address.substring(address.length() - 2, address.length()).equals("区内")) {
			address = orderInfoEntity.getAddress().substring(0, address.length() - 3);
		} else if (address.substring(address.length() - 2, address.length()).equals("其他")) {
			address = orderInfoEntity.getAddress().substring(0, address.length() - 2);
		} else if (address.substring(address.length() - 2, address.length()).equals("选择")) {
			address = orderInfoEntity.getAddress().substring(0, address.length() - 3);
		}
		
		// The new order screen receives AgainId, the shortened address and the order's px and py
		// coordinates.
		Intent intent = new Intent(CarDayWashingEnterpriseRecord.this, WashCarLocationAddOrderActivity.class);
		intent.putExtra("id", AgainId);
		intent.putExtra("weizhi", address);
		intent.putExtra("px", orderInfoEntity.getPx());
		intent.putExtra("py", orderInfoEntity.getPy());
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == com.android.hfcarcool.R.id.title_bt_left) {
			finishActivity();
		}
	}

	private void finishActivity() {
		finish();
	}

	/**
	 * Reads pageSize and pageIndex when it runs, so the caller must set them before start(); any
	 * exception from the service is reported as message 2.
	 */
	class LoadDataThread extends Thread {
		public void run() {
			try {
				// The service result goes to the handler, which appends it to the list shown
				// when isLoad is set, and otherwise replaces the whole list.
				Message msg = handler.obtainMessage(0, mService.LoadMyDayWashOrderList(Global.loginUserId, comId, 0, pageSize, pageIndex));
				handler.sendMessage(msg);
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
				e.printStackTrace();
			}
			super.run();
		}
	}
	
	/** 订单实时更新 */
	public class RefreshOrderBroadcastReceiver extends BroadcastReceiver {

		/**
		 * An orderid of 0, also the default when the extra is missing, triggers a full reload.
		 * Otherwise the loading dialog is shown and that single order is fetched in the
		 * background. A non-null result posts message 5, and a null result or an exception posts
		 * 401.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			final long orderId = intent.getLongExtra("orderid", 0);
			if (orderId == 0) {
				handler.sendEmptyMessage(7);
				return;
			}
			handler.sendEmptyMessage(6);
			new Thread() {
				@Override
				public void run() {
					Message msg = new Message();
					try {
						msg.obj = mService.LoadMyOrderInfo(orderId);
						msg.what = 5;
						if (msg.obj != null) {
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(401);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(401);
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Overrides from BaseActivity left empty; setup happens in onCreate.
	 */
	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object ... param) {
		
	}
}
