/*
 * Lists the user's loan applications and opens one when tapped. zuqu fetches the list on a
 * background thread in onCreate and again in every onResume, so the first display triggers two
 * fetches. Results reach cHandler as message 1 (the list) or -1 (nothing found). Message 1
 * replaces usedList and builds a new adapter, whose rows the item clicks read for the order id.
 * onClickCancel is the AdapterStart callback handed to the adapter. It drops an order on another
 * thread, then closes the screen on success (2) or shows a toast on failure (-2 or 401).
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
import android.widget.Toast;

import com.android.adapter.CarFinanceOrderListAdapter;
import com.android.common.util.Global;
import com.android.entity.CarDinanceEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆贷款 申请列表
 */
public class CarFinanceOrderList extends BaseActivity implements
		CarFinanceOrderListAdapter.AdapterStart,View.OnClickListener {
	private List<CarDinanceEntity> usedList;
	private ListView used_list_view;

	private TextView title;
	private Button leftBtn;
	private LinearLayout no_car;
	private CarCoolWebServiceUtil mService;
	private CarFinanceOrderListAdapter cAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mService = new CarCoolWebServiceUtil();
		usedList = new ArrayList<CarDinanceEntity>();
		setContentView(R.layout.activity_finance_list);
		title = (TextView) findViewById(R.id.textView);
		title.setText("抵车贷款申请");
		leftBtn = (Button) findViewById(R.id.title_bt_left);
		used_list_view = (ListView) findViewById(R.id.used_list_view);
		no_car = (LinearLayout) findViewById(R.id.no_car);
		zuqu();
		used_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Intent i = new Intent(CarFinanceOrderList.this, CarFinanceOrder.class);
				 // Item clicks index usedList by position, so the list must be the same one the
				 // adapter shows; message 1 keeps the two in step.
				 i.putExtra("orderId", usedList.get(position).getIorderid());
				 startActivity(i);
			}
		});
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen refetches the list. A fetch that throws only prints the
		// trace, so the previously shown list stays in place.
		zuqu();
		
	}
	private void zuqu() {
		new Thread() {
			public void run() {
				try {
					// The loaded list is handed to the main thread, which makes it the list
					// that item clicks read.
					List<CarDinanceEntity> loaded = new ArrayList<CarDinanceEntity>();
					// Uses the global user id and location. A null or empty result is reported as
					// -1 so the handler shows the no-data view instead of the list.
					loaded = mService.LoadMyOrderList_Loan(Global.loginUserId,
							4, -1, 0, Global.lon, Global.lat, 10, 1);
					if (loaded != null && loaded.size() > 0) {
						 // The list travels in msg.obj, so the main thread takes it over without
						 // sharing a variable with this thread.
						 cHandler.obtainMessage(1, loaded).sendToTarget();
					} else {
						 cHandler.sendEmptyMessage(-1);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
					
			}
		}.start();
	}
	private void setAdapter() {
		cAdapter = new CarFinanceOrderListAdapter(this, usedList, this);
		used_list_view.setAdapter(cAdapter);
		// This replaces the item listener set in onCreate with an equivalent one over the same
		// usedList field.
		used_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Intent i = new Intent(CarFinanceOrderList.this, CarFinanceOrder.class);
				 i.putExtra("orderId", usedList.get(position).getIorderid());
				 startActivity(i);
			}
		});
		used_list_view.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClickCancel(final long orderid, int position) {
		new Thread() {
			public void run() {
				try {
					String result = mService.DropOrder(orderid);
					// The service reports an outage by returning this fixed text rather than
					// throwing. Comparing from the constant's side also handles a null result
					// without an exception.
					if ("服务器正在维护中...".equals(result)) {
						/** 服务器出现异常 */
						cHandler.sendEmptyMessage(-2);
					} else {
						cHandler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					// A thrown exception posts 401, which shows the same maintenance toast as -2.
					cHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Created on the main thread, so every case below may touch views; the background threads only
	 * post codes and data to it.
	 */
	private Handler cHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				/** 显示无数据 */
				used_list_view.setVisibility(View.GONE);
				no_car.setVisibility(View.VISIBLE);
				break;
			case -2:
				/** 服务器出现异常 */
				Toast.makeText(CarFinanceOrderList.this, "服务器正在维护中...",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				no_car.setVisibility(View.GONE);
				// The new list replaces the old one before setAdapter builds a fresh adapter over
				// it.
				usedList = (List<CarDinanceEntity>) msg.obj;
				setAdapter();
				break;
			case 2:
				/** 取消成功 */
				Toast.makeText(CarFinanceOrderList.this, "您已成功取消贷款",
						Toast.LENGTH_SHORT).show();
				// A successful cancel closes the list rather than reloading it.
				finish();
				break;
			
			case 401:
				/** 服务器出现异常 */
				Toast.makeText(CarFinanceOrderList.this, "服务器正在维护中...",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	@Override
	public void refresh(Object... param) {
	}
	@Override
	public void init() {
	}

	@Override
	public void onClick(View v) {
	}


}
