/*
 * Lets the user pick a payment way for a recharge and hands that choice back to the caller as an
 * activity result. onResume looks up the views, reads the money extra and shows the
 * recharge_select_ywt row only when isYWT is true. Each of the three rows returns result code 100
 * with a payway number and the unchanged money, then finishes.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 充值界面、充值选支付方式
 */
public class RechargePayWayActivity extends BaseActivity implements View.OnClickListener{

	private ImageView recharge_payway_close;
	private LinearLayout recharge_select_zfb, recharge_select_wx,
			recharge_select_ywt;
	private String money;
	/**
	 * False when the caller passes no isYWT extra, which hides the third row.
	 */
	private boolean isYWT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_payway);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views and extras are looked up again on every resume rather than once. getExtras() has
		// to return a bundle here, so the caller must start this screen with extras.
		recharge_payway_close = (ImageView) findViewById(R.id.recharge_payway_close);
		recharge_payway_close.setOnClickListener(this);

		recharge_select_zfb = (LinearLayout) findViewById(R.id.recharge_select_zfb);
		recharge_select_zfb.setOnClickListener(this);

		recharge_select_wx = (LinearLayout) findViewById(R.id.recharge_select_wx);
		recharge_select_wx.setOnClickListener(this);

		recharge_select_ywt = (LinearLayout) findViewById(R.id.recharge_select_ywt);
		recharge_select_ywt.setOnClickListener(this);
		money = getIntent().getExtras().getString("money");
		isYWT = getIntent().getBooleanExtra("isYWT", false);
		if (isYWT) {
			recharge_select_ywt.setVisibility(View.VISIBLE);
		} else {
			recharge_select_ywt.setVisibility(View.GONE);
		}

	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}

	@Override
	public void onClick(View v) {
		// Only a placeholder. Each payment case replaces it, and the close case finishes without
		// setting any result.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.recharge_payway_close:
			finish();
			break;
		case R.id.recharge_select_zfb:

			intent = new Intent(RechargePayWayActivity.this,
					ChongzhiActivity.class);
			// The payway numbers 1, 2 and 3 stand for recharge_select_zfb, recharge_select_wx and
			// recharge_select_ywt. The caller reads that number together with the money string it
			// passed in.
			intent.putExtra("payway", 1);
			intent.putExtra("money", money);
			setResult(100, intent);
			finish();
			break;
		case R.id.recharge_select_wx:
			intent = new Intent(RechargePayWayActivity.this,
					ChongzhiActivity.class);
			intent.putExtra("payway", 2);
			intent.putExtra("money", money);
			setResult(100, intent);
			finish();
			break;
		case R.id.recharge_select_ywt:
			intent = new Intent(RechargePayWayActivity.this,
					ChongzhiActivity.class);
			intent.putExtra("payway", 3);
			intent.putExtra("money", money);
			setResult(100, intent);
			finish();
			break;
		default:
			break;
		}

	}

}
