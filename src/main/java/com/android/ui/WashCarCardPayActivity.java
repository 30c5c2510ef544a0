/*
 * Shows the result page after a wash order is paid by card. onCreate reads the order id, wires the
 * three buttons and calls loadOrder. loadOrder fetches the order on a worker thread and posts 1
 * only when it got an entity. The handler then copies the status, detail, plate and total into the
 * views; 0 covers both a null reply and an exception.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

/**
 * 洗车订单用卡支付完成后的页面：显示订单的状态、项目和金额，可回订单详情或首页。"orderid" 为订单ID
 */
public class WashCarCardPayActivity extends BaseActivity {

	private Button gotohome, gotoorder, backBtn;
	private TextView title, cardpay_status, cardpay_detail, cardpay_plate, cardpay_sum;
	private CarCoolWebServiceUtil mService;
	private SaleOrderInfoEntity orderEntity;
	private long orderId;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				Toast.makeText(WashCarCardPayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				cardpay_status.setText(orderEntity.getStatusName());
				cardpay_detail.setText(orderEntity.getcDetailmemo());
				cardpay_plate.setText(orderEntity.getCarplate());
				// The total is shown as the entity returns it, with only the currency sign added
				// and no decimal formatting.
				cardpay_sum.setText("￥" + orderEntity.getTotalsum());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_washcar_cardpay);
		mService = new CarCoolWebServiceUtil();
		// A missing extra gives 0, which is still passed to LoadMyOrderInfo and to the order
		// button.
		orderId = getIntent().getLongExtra("orderid", 0);
		title = (TextView) findViewById(R.id.textView);
		title.setText("支付完成");
		cardpay_status = (TextView) findViewById(R.id.cardpay_status);
		cardpay_detail = (TextView) findViewById(R.id.cardpay_detail);
		cardpay_plate = (TextView) findViewById(R.id.cardpay_plate);
		cardpay_sum = (TextView) findViewById(R.id.cardpay_sum);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		gotoorder = (Button) findViewById(R.id.gotoorder);
		gotoorder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This page finishes after opening the order, so pressing back from the order does
				// not return here.
				WashCarOrder.actStart(WashCarCardPayActivity.this, orderId);
				finish();
			}
		});
		gotohome = (Button) findViewById(R.id.gotohome);
		gotohome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This page is also finished here, so it is not left behind the main page on the
				// back stack.
				startActivity(new Intent(WashCarCardPayActivity.this, MainPagesActivity.class));
				finish();
			}
		});
		loadOrder();
	}

	private void loadOrder() {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					orderEntity = mService.LoadMyOrderInfo(orderId);
					mHandler.sendEmptyMessage(orderEntity != null ? 1 : 0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
