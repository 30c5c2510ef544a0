/*
 * Shows one loan order fetched by id. onCreate reads "orderId" from the Intent, with 0 if it is
 * absent. It then starts a background load, looks up the views and sets the title. The load thread
 * posts message 1 to mHandler, which runs putInfo on the main thread to fill the text views and
 * toggle the right button and payment area by order status. If the service call throws, no message
 * is sent, orderEntity stays the empty instance made in onCreate, and the views keep their layout
 * defaults.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;

public class CarFinanceOrder extends BaseActivity implements View.OnClickListener{
	private TextView title;
	private LinearLayout zhifu_view;
	private ProgressBar order_agent_score;
	private CircleImageView order_agent_img;
	private TextView order_agent_title,order_type_title,order_type_state;
	private TextView order_type_time,order_type_phone,order_type_plate,allcount_tv;
	private Button gotopay_btn; // 去付款
	
	private Button leftBtn,rightBtn;
	private long orderId;
	private CarCoolWebServiceUtil mService;
	private SaleOrderInfoEntity orderEntity;
	private LinearLayout order_agent_info_layout;
	
	
	/**
	 * A Handler made with the no-argument constructor binds to the looper of the creating thread,
	 * here the main thread, so handleMessage may update views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				/** 订单加载完成，显示详情 */
				putInfo();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_finance_order);
		orderId = getIntent().getLongExtra("orderId", 0);
		mService = new CarCoolWebServiceUtil();
		orderEntity = new SaleOrderInfoEntity();
		// Starting the load before findView works because message 1 is only handled on the main
		// thread after onCreate returns. By then every view field has been assigned.
		loadOrderInfo();
		findView();
		initData();
	}
	
	private void findView(){
		title = (TextView) findViewById(R.id.textView);
		zhifu_view = (LinearLayout) findViewById(R.id.zhifu_view);
		order_agent_score = (ProgressBar) findViewById(R.id.order_agent_score);
		order_agent_img = (CircleImageView) findViewById(R.id.order_agent_img);
		order_agent_title = (TextView) findViewById(R.id.order_agent_title);
		order_type_title = (TextView) findViewById(R.id.order_type_title);
		order_type_state = (TextView) findViewById(R.id.order_type_state);
		order_type_time = (TextView) findViewById(R.id.order_type_time);
		order_type_phone = (TextView) findViewById(R.id.order_type_phone);
		order_type_plate = (TextView) findViewById(R.id.order_type_plate);
		allcount_tv = (TextView) findViewById(R.id.allcount_tv);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
		leftBtn = (Button) findViewById(R.id.title_bt_left);
		rightBtn = (Button) findViewById(R.id.title_bt_right);
		order_agent_info_layout = (LinearLayout) findViewById(R.id.order_agent_info_layout);
	}
	private void initData(){
		title.setText("车辆贷款");
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}
	private void loadOrderInfo() {
		new Thread() {
			public void run() {
				try {
					// The network call runs off the main thread. The field written here is read by
					// putInfo only after the message is delivered.
					orderEntity = mService.LoadMyOrderInfo(orderId);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					
				}
			}
		}.start();
	}
	private void putInfo() {
		// 按订单状态切换右侧按钮与支付区域的显示
		if (orderEntity.getOpstatus() == 0) {
			rightBtn.setVisibility(View.GONE);
			zhifu_view.setVisibility(View.GONE);
		} else if (orderEntity.getOpstatus() == 1) {
			rightBtn.setVisibility(View.VISIBLE);
			zhifu_view.setVisibility(View.GONE);
		} else if (orderEntity.getOpstatus() == 2) {
			rightBtn.setVisibility(View.GONE);
			zhifu_view.setVisibility(View.VISIBLE);
		} else if (orderEntity.getOpstatus() == 3) {
			rightBtn.setVisibility(View.GONE);
			zhifu_view.setVisibility(View.GONE);
		} else if (orderEntity.getOpstatus() == 4) {
			rightBtn.setVisibility(View.VISIBLE);
			zhifu_view.setVisibility(View.GONE);
		} else if (orderEntity.getOpstatus() == 5) {
			rightBtn.setVisibility(View.VISIBLE);
			zhifu_view.setVisibility(View.GONE);
		} 
		
		order_type_title.setText("车牌号码:"+orderEntity.getCarplate());
		order_type_time.setText(orderEntity.getCreatedate());
		order_type_plate.setText(orderEntity.getCarinfo());
		order_type_phone.setText(orderEntity.getUsphone());
		order_agent_title.setText(orderEntity.getAgentname());
		order_type_state.setText(orderEntity.getStatusName());
		
		// The agent block is hidden whatever the loaded data holds, so the agent name set above is
		// not visible.
		order_agent_info_layout.setVisibility(View.GONE);
		
	}
	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void init() {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		// The right button is shown for some statuses but its click does nothing here.
		case R.id.title_bt_right:
			
			break;
		}
		
	}

}
