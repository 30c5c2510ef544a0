/*
 * Collects a new delivery address and sends it to the server. Tapping a row opens input, whose
 * confirm button passes the text to setInfo for a live hint. save checks the whole form before
 * AddCustomerAddress posts it on a worker thread, and the worker reports back through mHandler.
 * province, city and district are shared by onCreate, onActivityResult and the worker; a non-null
 * province is what marks the area as chosen.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;

import java.util.regex.Pattern;

/**
 * 添加收货地址：与修改地址（AddressEdtiActivity）同一张表单，没有删除按钮。省市区由
 * SelectArea 选好后以 "province"/"city"/"county" 带回。
 */
public class AddressAddActivity extends BaseActivity implements OnClickListener {
	private Button back_btn, delBtn, saveBtn;
	private TextView personTv, addrTv, phoneTv, postTv;
	private TextView cArea, cName, cAddress, cPhone, cPostcode;
	private RelativeLayout cArea_re, r_username, r_address, r_phone, r_postcode, moren_re;
	private CheckBox defaultAdd;
	private CarCoolWebServiceUtil service;
	/**
	 * save fills these from the form just before the worker starts, so the thread reads values
	 * fixed at that moment rather than the live views.
	 */
	private String person, phone, province, city, district, address, postcode;
	private boolean shifou;
	/**
	 * Written by the worker thread; only whether it is above zero matters, which picks message 0
	 * or 1.
	 */
	private int newId;

	/**
	 * 0 保存成功，1 服务器没有给出新地址的id，-1 保存出错
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs on the main thread, where the handler was created along with the activity. The
			// progress dialog is hidden for every message, and messages 1 and -1 show the same
			// toast.
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				Toast.makeText(AddressAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 1:
			case -1:
				Toast.makeText(AddressAddActivity.this, "保存地址失败，请稍候再试", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_addresss);
		((TextView) this.findViewById(R.id.textView)).setText("添加地址");
		// Runs after setContentView because it looks up views in that layout; the extras are read
		// next so that cArea already exists when they are shown.
		initData();
		Intent in = getIntent();
		province = in.getStringExtra("province");
		city = in.getStringExtra("city");
		district = in.getStringExtra("county");
		// Only province is checked, since save later treats a non-null province alone as proof
		// that an area was picked.
		if (province != null) {
			cArea.setText(province + " " + city + " " + district);
		}
	}

	private void initData() {
		cName = (TextView) findViewById(R.id.username1);
		cArea = (TextView) findViewById(R.id.c_area);
		delBtn = (Button) findViewById(R.id.del_address);
		cAddress = (TextView) findViewById(R.id.address1);
		cPhone = (TextView) findViewById(R.id.phone1);
		saveBtn = (Button) findViewById(R.id.title_bt_right);
		cPostcode = (TextView) findViewById(R.id.postcode1);
		back_btn = (Button) findViewById(R.id.title_bt_left);
		defaultAdd = (CheckBox) findViewById(R.id.default_btn);
		cArea_re = (RelativeLayout) findViewById(R.id.area1);

		personTv = (TextView) findViewById(R.id.point_username);
		addrTv = (TextView) findViewById(R.id.point_address);
		phoneTv = (TextView) findViewById(R.id.point_phone);
		postTv = (TextView) findViewById(R.id.point_postcode);

		moren_re = (RelativeLayout) findViewById(R.id.moren);
		r_username = (RelativeLayout) findViewById(R.id.r_username);
		r_address = (RelativeLayout) findViewById(R.id.r_address);
		r_phone = (RelativeLayout) findViewById(R.id.r_phone);
		r_postcode = (RelativeLayout) findViewById(R.id.r_postcode);

		service = new CarCoolWebServiceUtil();

		// 新地址没有可删的
		delBtn.setVisibility(View.GONE);
		saveBtn.setText("保存");
		// The whole rows take the clicks, and onClick dispatches on their ids.
		cArea_re.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		moren_re.setOnClickListener(this);
		r_username.setOnClickListener(this);
		r_address.setOnClickListener(this);
		r_phone.setOnClickListener(this);
		r_postcode.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SelectArea 以 100 带回选中的省市区
		if (resultCode == 100 && data != null) {
			// The requestCode is not checked; any child that returns 100 with data replaces all
			// three area values.
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			district = data.getStringExtra("county");
			cArea.setText(province + " " + city + " " + district);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.title_bt_right:
			save();
			break;
		case R.id.area1:
			// Request code 1 is not looked at when the result returns; only resultCode 100 is.
			startActivityForResult(new Intent(this, SelectArea.class), 1);
			break;
		case R.id.moren:
			// Tapping the row toggles the checkbox, whose state save reads later.
			defaultAdd.setChecked(!defaultAdd.isChecked());
			break;
		case R.id.r_username:
			input("请输入你的姓名：", 1);
			break;
		case R.id.r_address:
			input("请输入地址(不必填写省市区):", 2);
			break;
		case R.id.r_phone:
			input("请输入收货人联系人号码：", 3);
			break;
		case R.id.r_postcode:
			input("请输入邮编", 4);
			break;
		}
	}

	/** 输入框对话框，i 选字段：1 姓名，2 地址，3 电话，4 邮编 */
	@SuppressWarnings("deprecation")
	private void input(String s, final int i) {
		final Dialog dialog;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		dialog = new Dialog(this, R.style.MyDialogStyle);
		View view = LayoutInflater.from(this).inflate(R.layout.password_prompt_dialog, null);
		dialog.setContentView(view);
		// The dialog is 80% of the screen width in pixels, e.g. 1080 × 0.8 = 864, and its height
		// wraps the content.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_layout);
		// 设置宽度
		layout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT));
		final EditText pwd_et = (EditText) view.findViewById(R.id.edit);
		TextView ensureBtn = (TextView) view.findViewById(R.id.sure_tv);
		TextView cancelBtn = (TextView) view.findViewById(R.id.close_tv);
		((TextView) view.findViewById(R.id.title)).setVisibility(View.GONE);
		pwd_et.setHint(s);
		// Name and address use plain text, 3 gets a phone keyboard and 4 gets digits; any other i
		// keeps the layout's input type.
		if (i == 1 || i == 2) {
			pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if (i == 3) {
			pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (i == 4) {
			pwd_et.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		ensureBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is applied only on confirm; cancel discards it and the row keeps its
				// earlier value.
				setInfo(pwd_et.getText().toString(), i);
				dialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** 写入输入的内容，提示文字红色表示不合格，灰色表示合格 */
	private void setInfo(String string, int i) {
		// Name and address only need to be non-empty here, but save also caps the name at 16
		// characters. A 17-character name therefore gets a grey hint here and is still refused at
		// save.
		if (i == 1) {
			cName.setText(string);
			hint(personTv, string.length() > 0, "用户姓名", "请输入正确的姓名");
		} else if (i == 2) {
			cAddress.setText(string);
			hint(addrTv, string.length() > 0, "详细地址", "请输入正确的地址");
		} else if (i == 3) {
			cPhone.setText(string);
			hint(phoneTv, isPhone(string), "手机号码", "请输入正确的手机号码");
		} else if (i == 4) {
			cPostcode.setText(string);
			hint(postTv, isPostcode(string), "邮编", "请输入正确的邮编");
		}
	}

	/**
	 * Always makes the hint visible, showing okText in light grey or errText in red.
	 */
	private static void hint(TextView tv, boolean ok, String okText, String errText) {
		tv.setVisibility(View.VISIBLE);
		tv.setText(ok ? okText : errText);
		tv.setTextColor(ok ? Color.rgb(200, 200, 200) : Color.rgb(255, 0, 0));
	}

	/** 依次检查各项，只提示第一项不合格的；全部合格才保存 */
	private void save() {
		// The first failing check shows its toast and stops, so one tap gives at most one message.
		// Phone and postcode use the same patterns as setInfo.
		if (province == null) {
			Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
		} else if (cName.getText().toString().length() == 0 || cName.getText().toString().length() > 16) {
			Toast.makeText(this, "请输入正确的名字", Toast.LENGTH_SHORT).show();
		} else if (cAddress.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入正确的地址", Toast.LENGTH_SHORT).show();
		} else if (!isPhone(cPhone.getText().toString())) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else if (!isPostcode(cPostcode.getText().toString())) {
			Toast.makeText(this, "请输入邮编", Toast.LENGTH_SHORT).show();
		} else {
			person = cName.getText().toString();
			address = cAddress.getText().toString();
			phone = cPhone.getText().toString();
			postcode = cPostcode.getText().toString();
			// Values are copied out of the views only after every check has passed.
			shifou = defaultAdd.isChecked();
			showDialogLoading("正在保存地址");
			AddCustomerAddress();
		}
	}

	/** 六位数字，首位不为 0 */
	private static boolean isPostcode(String s) {
		// Matches the whole string: "100000" passes, while "012345" and "10000" fail.
		return Pattern.matches("^[1-9][0-9]{5}$", s);
	}

	/** 11 位，1 开头，第二位 3 到 9 */
	private static boolean isPhone(String inputText) {
		// Guards against null and "" before matching, since Pattern.matches throws on null.
		if (TextUtils.isEmpty(inputText)) {
			return false;
		}
		// Requires eleven digits: "13912345678" passes, while "12912345678" fails on its second
		// digit.
		return Pattern.matches("^[1][3-9][0-9]{9}$", inputText);
	}

	private void AddCustomerAddress() {
		new Thread() {
			public void run() {
				try {
					// Runs off the main thread because the service call blocks; the user id is
					// read from preferences, not from Global.
					newId = service.AddCustomerAddress(HFUtils.getLoginUserId(AddressAddActivity.this),
							province, city, district, address, person, phone, postcode, shifou);
					// A positive id means the server created the address. Zero or below sends
					// message 1 and an exception sends -1, and both end in the same toast.
					mHandler.sendEmptyMessage(newId > 0 ? 0 : 1);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				}
			};
		}.start();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... values) {

	}
}
