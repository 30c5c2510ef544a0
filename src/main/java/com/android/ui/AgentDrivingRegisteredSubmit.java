/*
 * Collects a merchant driver's details and submits them with the phone number passed in the
 * "phone" extra. These are city, name, sex, ID number and driving years. The city button opens
 * SelectCityActivity with request code 101, and onActivityResult then reads the chosen city from
 * Global. Submitting checks the fields in order, shows a loading dialog and calls
 * AddAgentFullInfoDriving on a worker thread. It posts message 1 for a numeric reply, 2 with the
 * reply text otherwise, and 401 on any exception. mHandler turns these into a success dialog or a
 * toast.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.AgentWebServiceUtil;
import com.android.widght.MaterialDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgentDrivingRegisteredSubmit extends BaseActivity implements OnClickListener {
	private TextView title_tv;
	private Button back_bt, bt_next, bt_city;
	private EditText et_name, et_sfzhm, et_jialing;
	private CheckBox et_sex_nan, et_sex_nv;
	/**
	 * This is the value sent to the server. It starts as "男" and changes only in the two checkbox
	 * click listeners below.
	 */
	private String sex = "男";
	private AgentWebServiceUtil mService;
	/**
	 * Stays 0 until a city selection returns through onActivityResult.
	 */
	private int cityId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agentregistered);
		mService = new AgentWebServiceUtil();

		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// these calls would throw.
		getIntent().getExtras().getInt("type");
		getIntent().getExtras().getString("phone");

		title_tv = (TextView) findViewById(R.id.textView);
		title_tv.setText("商户信息提交");

		back_bt = (Button) findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);

		bt_city = (Button) findViewById(R.id.bt_city);
		bt_city.setOnClickListener(this);

		et_name = (EditText) findViewById(R.id.et_name);

		et_sex_nan = (CheckBox) findViewById(R.id.et_sex_nan);
		// Each checkbox's listener unchecks the other one, so the pair works as a single choice.
		et_sex_nan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				et_sex_nv.setChecked(false);
				sex = "男";
			}
		});
		et_sex_nv = (CheckBox) findViewById(R.id.et_sex_nv);
		et_sex_nv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				et_sex_nan.setChecked(false);
				sex = "女";
			}
		});

		et_sfzhm = (EditText) findViewById(R.id.et_sfzhm);
		et_jialing = (EditText) findViewById(R.id.et_jialing);

		bt_next = (Button) findViewById(R.id.bt_next);
		bt_next.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 101: {
			// Either a positive result code or non-null data is enough. A back press usually
			// returns RESULT_CANCELED (0) with null data, which leaves the button text and cityId
			// unchanged. The name and id come from Global, not from data.
			if (resultCode > 0 || data != null) {
				bt_city.setText(Global.CityName);
				cityId = Integer.valueOf(Global.CityId);
			}
			break;
		}
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.bt_next:
			// The checks run in order and stop at the first failure with its own toast, so only
			// one message shows per tap.
			if (bt_city.getText().toString().trim().isEmpty()) {
				Toast.makeText(AgentDrivingRegisteredSubmit.this, "未选择当前城市", Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_name.getText().toString().trim().isEmpty()) {
				Toast.makeText(AgentDrivingRegisteredSubmit.this, "未输入姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isId(et_sfzhm.getText().toString().trim())) {
				Toast.makeText(AgentDrivingRegisteredSubmit.this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_jialing.getText().toString().trim().isEmpty()) {
				Toast.makeText(AgentDrivingRegisteredSubmit.this, "未输入驾龄", Toast.LENGTH_SHORT).show();
				return;
			}

			showDialogLoading("加载中...");
			// Integer.valueOf on the driving-years field throws for non-digits or values above int
			// range. That exception is caught and becomes message 401, which the handler shows as an
			// error toast.
			new Thread() {
				public void run() {
					try {
						// The phone number is read again from the launching intent's extras. The
						// field values are read on the worker thread when the call is made.
						String shop_id = mService.AddAgentFullInfoDriving(getIntent().getExtras().getString("phone"), cityId,
								et_name.getText().toString().trim(), sex, Integer.valueOf(et_jialing.getText().toString()), et_sfzhm.getText()
										.toString().trim());
						// If TypeConvert.isNumeric accepts the reply, it counts as success
						// (message 1). For example, "125" succeeds, while a text reply is sent as
						// msg.obj in message 2 and shown as-is.
						if (TypeConvert.isNumeric(shop_id)) {
							mHandler.sendEmptyMessage(1);
						} else {
							Message message = new Message();
							message.what = 2;
							message.obj = shop_id;
							mHandler.sendMessage(message);
						}
					} catch (NumberFormatException e) {
						mHandler.sendEmptyMessage(401);
						e.printStackTrace();
					} catch (Exception e) {
						mHandler.sendEmptyMessage(401);
						e.printStackTrace();
					}
				};
			}.start();

			break;
		case R.id.bt_city:
			intent = new Intent();
			intent.setClass(AgentDrivingRegisteredSubmit.this, SelectCityActivity.class);
			startActivityForResult(intent, 101);
			break;
		default:
			break;
		}
	}

	/**
	 * The caller trims the input first. A lowercase "x" check character does not match, so
	 * "...123x" is rejected while "...123X" passes.
	 */
	private boolean isId(String str) {
		// Matches an 18-digit ID: first digit 1-9, then 5 digits, a 4-digit year starting 1-9,
		// month 00-12, day 00-31, then 3 digits and a check character that is a digit or X.
		Pattern p = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])\\d{3}[0-9X]$");
		Matcher m = p.matcher(str.toString());
		return m.matches();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 1:

				// Both buttons dismiss the dialog and finish this screen. Only the confirm button
				// opens MainPagesActivity first.
				MaterialDialog mMaterialDialog = new MaterialDialog(AgentDrivingRegisteredSubmit.this, "您已成功提交！我们会尽快确认", "确定", "",
						new MaterialDialog.OnSureListener() {
							@Override
							public void click(MaterialDialog dialog) {
								dialog.dismiss();
								Intent intent = new Intent(AgentDrivingRegisteredSubmit.this, MainPagesActivity.class);
								startActivity(intent);
								finish();
							}
						}, new com.android.widght.MaterialDialog.OnCloseListener() {
							@Override
							public void click(MaterialDialog dialog) {
								dialog.dismiss();
								finish();
							}
						}, com.android.hfbaseapi.R.style.MyDialogStyle);
				mMaterialDialog.show();
				break;
			case 2:
				// msg.obj is the server's reply string put into message 2 by the submit thread.
				Toast.makeText(AgentDrivingRegisteredSubmit.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 401:
				Toast.makeText(AgentDrivingRegisteredSubmit.this, "提交失败，请检查输入后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
}
