/*
 * Shows one repair work order, picked by the long "id" extra of the launching Intent, and lets the
 * user pay for it or confirm it. onCreate fetches the order header on a background thread. Each
 * worker thread reports back by posting a message code to cHandler, which does the UI work on the
 * main thread: code 0 fills the header fields and starts the detail fetch, code 3 builds the
 * detail list, and codes 6 and 7 report the confirm result. The header must arrive before the
 * detail list is built, because loadDetailInfo reads the header's total and loadDetail reuses the
 * mService created by the first thread.
 */
package com.android.ui;

import android.app.Activity;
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

import com.android.adapter.CarRepairOrderInfoAdapter;
import com.android.common.util.Global;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.net.AgentWebServiceUtil;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class CarRepairOrderInfo extends Activity implements View.OnClickListener {
	private CarCoolWebServiceUtil mService;
	private AgentWebServiceUtil aService;
	/**
	 * Order key read from the "id" extra in initData; every web call in this screen is keyed on
	 * it.
	 */
	private long orderId;
	private TextView repair_info_id, repair_info_time, repair_info_plate,
			repair_info_phone, allcount_tv, repair_info_complete_time;
	private ListView order_info_list;
	/**
	 * Written by worker threads and read on the main thread only after cHandler receives the
	 * matching message code.
	 */
	private List<SaleOrderDetailInfoEntity> orderDetail;
	private SaleOrderInfoEntity orderInfoEntity;
	private TextView title;// 标题
	private Button backBtn, repair_pay_btn;
	private LinearLayout repair_zhifu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_order_info);
		findView();
		// initData must run after findView, since it sets text and click listeners on views that
		// findView looks up.
		initData();
		new Thread() {
			public void run() {
				try {
					mService = new CarCoolWebServiceUtil();
					orderInfoEntity = mService.LoadMyOrderInfo(orderId);
					if (orderInfoEntity != null) {
						// Message 0 makes the handler run loadInfo on the main thread; a null
						// result or any exception posts 1, which the handler ignores, leaving the
						// fields unfilled.
						cHandler.sendEmptyMessage(0);
					} else {
						cHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					cHandler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void loadInfo() {
		if (orderInfoEntity != null) {
			// The payment bar is made visible only when the status equals the awaiting-payment
			// text and iallowop is 2 (pay) or 5 (confirm); any other case leaves its visibility
			// unchanged.
			if (orderInfoEntity.getStatus().equals("待付款")) {
				if (orderInfoEntity.getIallowop() == 2) {
					repair_pay_btn.setText("去支付");
					allcount_tv.setText("总计：￥" + orderInfoEntity.getTotalsum());
					// 现在只针对此两种情况下显示支付界面
					repair_zhifu.setVisibility(View.VISIBLE);
				} else if (orderInfoEntity.getIallowop() == 5) {
					repair_pay_btn.setText("确认工单");
					allcount_tv.setText("总计：￥" + orderInfoEntity.getTotalsum());
					repair_zhifu.setVisibility(View.VISIBLE);
				}
			}
			repair_info_id.setText("" + orderId);
			if (orderInfoEntity.getCreatedate() != null) {
				repair_info_time.setText(orderInfoEntity.getCreatedate());
			} else {
				repair_info_time.setText("");
			}
			if (orderInfoEntity.getCarplate() != null) {
				repair_info_plate.setText(orderInfoEntity.getCarplate());
			}
			if (orderInfoEntity.getUsphone() != null) {
				repair_info_phone.setText(orderInfoEntity.getUsphone());
			}
			if (orderInfoEntity.getFinishdate() != null) {
				repair_info_complete_time.setText(orderInfoEntity
						.getDestimatedtime());
			}
		}
		// Chaining the detail fetch here makes it start only after the header has been applied.
		loadDetail();
	}

	private void loadDetail() {
		new Thread() {
			public void run() {
				try {
					// mService is the instance created in onCreate's thread, which is set before
					// message 0 can be posted.
					orderDetail = mService.LoadMyOrderDetail(orderId);
					if (orderDetail != null) {
						cHandler.sendEmptyMessage(3);
					} else {
						cHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					cHandler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void loadDetailInfo() {
		// Copies the details into a new list so that the appended total row and header row do not
		// alter orderDetail.
		List<SaleOrderDetailInfoEntity> lists = new ArrayList<SaleOrderDetailInfoEntity>();
		new SaleOrderDetailInfoEntity();
		lists.addAll(orderDetail);
		SaleOrderDetailInfoEntity entity2 = new SaleOrderDetailInfoEntity();
		entity2.setServiceitem("总计：￥" + orderInfoEntity.getTotalsum());
		lists.add(entity2);

		// Inserts one header row before the first entry whose num is 0 and breaks at once, so at
		// most one header is added.
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i).getNum() == 0) {
				SaleOrderDetailInfoEntity entity3 = new SaleOrderDetailInfoEntity();
				entity3.setServiceitem("维修项目");
				lists.add(i, entity3);
				break;
			}
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) order_info_list
				.getLayoutParams();
		float scale;
		int height;
		scale = getApplicationContext().getResources().getDisplayMetrics().density;
		// Sizes the ListView to show every row without scrolling: each row is 40dp converted to
		// pixels and rounded, e.g. density 2.0 gives 80px, so 5 rows give 400px.
		height = (int) (40 * scale + 0.5f);
		params.height = lists.size() * height;
		order_info_list.setLayoutParams(params);
		CarRepairOrderInfoAdapter detail = new CarRepairOrderInfoAdapter(
				getApplicationContext(), lists);
		order_info_list.setAdapter(detail);
	}

	private void findView() {
		repair_info_id = (TextView) findViewById(R.id.repair_info_id);
		repair_info_time = (TextView) findViewById(R.id.repair_info_time);
		repair_info_plate = (TextView) findViewById(R.id.repair_info_plate);
		repair_info_phone = (TextView) findViewById(R.id.repair_info_phone);
		allcount_tv = (TextView) findViewById(R.id.repair_allcount_tv);
		repair_info_complete_time = (TextView) findViewById(R.id.repair_info_complete_time);
		order_info_list = (ListView) findViewById(R.id.order_info_list);
		title = (TextView) findViewById(R.id.textView);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		repair_pay_btn = (Button) findViewById(R.id.repair_pay_btn);
		repair_zhifu = (LinearLayout) findViewById(R.id.repair_zhifu);
	}

	private void initData() {
		aService = new AgentWebServiceUtil();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		orderId = bundle.getLong("id");
		title.setText("工单详情");
		backBtn.setOnClickListener(this);
		repair_pay_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.repair_pay_btn:
			// Action 5 confirms the order in place; any other value opens MemberPayActivity with
			// the whole order entity serialized into the extras.
			if (orderInfoEntity.getIallowop() == 5) {
				confirmGd();
			} else {
				Intent intent = new Intent();
				intent.setClass(CarRepairOrderInfo.this, MemberPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderEntity", orderInfoEntity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Created on the main thread when the activity is constructed, so its cases run there and may
	 * update views.
	 */
	private Handler cHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadInfo();
				break;
			case 1:
				break;
			case 3:
				loadDetailInfo();
				break;
			case 401:
				Toast.makeText(CarRepairOrderInfo.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				break;
			case 6:
				Toast.makeText(CarRepairOrderInfo.this, "工单已确认，维修厂现在开始维修",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 7:
				Toast.makeText(CarRepairOrderInfo.this, "订单状态不正确",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a screen opened from here returns Global.FINISHACTIVITY, this screen passes the
		// same code to its own caller and closes, so the chain unwinds.
		if (resultCode == Global.FINISHACTIVITY) {
			Intent intent = new Intent();
			setResult(Global.FINISHACTIVITY, intent);
			finish();
		}
	}

	private void confirmGd() {
		new Thread() {
			public void run() {
				try {
					String map = aService.OrderOP_AgreeRepair(orderId,
							Global.loginUserId);
					// A null or empty reply posts 7, which shows a wrong-status toast; any other
					// text posts 6, which toasts and closes the screen. An exception posts
					// nothing.
					if (map == null) {
						cHandler.sendEmptyMessage(7);
					} else {
						if (map.equals("")) {
							cHandler.sendEmptyMessage(7);
						} else {
							cHandler.sendEmptyMessage(6);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
