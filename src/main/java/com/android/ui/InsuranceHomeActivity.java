/*
 * Entry screen for car insurance that routes the user to related screens. onCreate checks the
 * logged-in user id first and sends a user with id 0 to LoginActivity. initData wires the back,
 * purchase, amend and change-car buttons, and onClick opens one activity for each.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;

/**
 * 车险主页
 */
public class InsuranceHomeActivity extends BaseActivity implements View.OnClickListener {

	TextView titltView;
	Button balanceBtn; // 保险购买入口
	Button title_bt_right;// 换车入口按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_home);

		int userId = HFUtils.getLoginUserId(this);
		// A user id of 0 means nobody is logged in; finish() does not stop onCreate, so initData
		// below still runs.
		if (userId == 0) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}

		initData();
	}

	private void initData() {
		findViewById(R.id.title_bt_left).setOnClickListener(this);
		findViewById(R.id.insurance_balance).setOnClickListener(this);
		titltView = (TextView) findViewById(R.id.textview);

		findViewById(R.id.iwantamend).setOnClickListener(this);

		title_bt_right = (Button) findViewById(R.id.title_bt_right);
		title_bt_right.setText("换车");
		title_bt_right.setOnClickListener(this);
	};

	@Override
	public void onClick(View v) {
		// Back closes this screen, insurance_balance opens CarInsuranceActivity, the right title
		// button opens MyCarSelectActivity, and iwantamend opens CarInfoActivity.
		switch (v.getId()) {
			case R.id.title_bt_left:// 返回
				finish();
				break;
			case R.id.insurance_balance:
				Intent intent1 = new Intent(this, CarInsuranceActivity.class);
				startActivity(intent1);
				break;
			case R.id.title_bt_right:
				// 换车入口
				Intent it = new Intent(this, MyCarSelectActivity.class);
				startActivity(it);
				break;
			case R.id.iwantamend:
				Intent intent12 = new Intent(this, CarInfoActivity.class);
				startActivity(intent12);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void init() {
		
	}
	
	@Override
	public void refresh(Object... params) {
		
	}
}
