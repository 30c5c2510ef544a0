/*
 * Collects what is needed to open a new community for the daily wash and submits it. onCreate
 * starts loadInfo, whose worker thread fetches the period dates and price into entity; pHandler
 * then shows them (code 1) or fetches again (code -1). Name and plate are typed through the dialog
 * built by input, which writes back through setInfo. Submitting checks name and plate, then
 * addDaywash sends them with the passed position, name and city plus entity's values. A non-null
 * result (code 3) opens CarDayWashingPay with its psnId.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.CarDayTimeEntity;
import com.android.entity.DayWashAddEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

public class CarDayWashingCommunityNewJoin extends BaseActivity implements View.OnClickListener {

	private CarCoolWebServiceUtil mService;
	private double px;
	private double py;
	private String name, city;
	private DayWashAddEntity result;
	private CarDayTimeEntity entity;
	private Button addBtn, backBtn;
	private TextView title, commpany_newjoin_title, newjoin_name, newjoin_phone,
			newjoin_plate, newjoin_start, newjoin_end, newjoin_sum;
	private LinearLayout newjoin_name_linear, newjoin_phone_linear,
			newjoin_plate_linear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daywash_newjion);
		mService = new CarCoolWebServiceUtil();
		px = getIntent().getExtras().getDouble("px");
		py = getIntent().getExtras().getDouble("py");
		name = getIntent().getExtras().getString("name");
		city = getIntent().getExtras().getString("city");
		findView();
		initData();
		loadInfo();
	}

	private void findView() {
		title = (TextView) findViewById(R.id.textView);
		newjoin_name = (TextView) findViewById(R.id.newjoin_name);
		newjoin_phone = (TextView) findViewById(R.id.newjoin_phone);
		newjoin_plate = (TextView) findViewById(R.id.newjoin_plate);
		newjoin_start = (TextView) findViewById(R.id.newjoin_start);
		commpany_newjoin_title = (TextView) findViewById(R.id.commpany_newjoin_title);
		newjoin_end = (TextView) findViewById(R.id.newjoin_end);
		newjoin_sum = (TextView) findViewById(R.id.newjoin_sum);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		addBtn = (Button) findViewById(R.id.newjoin_btn);
		newjoin_name_linear = (LinearLayout) findViewById(R.id.newjoin_name_linear);
		newjoin_phone_linear = (LinearLayout) findViewById(R.id.newjoin_phone_linear);
		newjoin_plate_linear = (LinearLayout) findViewById(R.id.newjoin_plate_linear);
	}

	private void initData() {
		title.setText(name);
		commpany_newjoin_title.setText(name);
		// The phone is prefilled from the logged-in user name, and newjoin_phone_linear gets no
		// click listener, so the dialog never edits it.
		newjoin_phone.setText(Global.loginUserName);
		addBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		newjoin_name_linear.setOnClickListener(this);
		newjoin_plate_linear.setOnClickListener(this);
	}

	private void loadInfo() {
		new Thread() {
			@Override
			public void run() {
				try {
					entity = mService.GetDateAndMoneyForAddCommunity();
					if (entity != null) {
						pHandler.sendEmptyMessage(1);
					} else {
						// Code -1 makes the handler call loadInfo again, so a null answer keeps
						// refetching until data arrives.
						pHandler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					// A thrown exception sends no message, so the dates and price stay unshown.
					e.printStackTrace();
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

	private Handler pHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 加载价格时间
				putInfo();
				break;
			case 3:
				// 确认开团成功
				Intent intent = new Intent(CarDayWashingCommunityNewJoin.this,
						CarDayWashingPay.class);
				intent.putExtra("name", name);
				// result is the non-null object that caused addDaywash to send 3.
				intent.putExtra("psnId", result.getPsnid());
				intent.putExtra("comId", 0);// 不是加入社区
				startActivity(intent);
				finish();
				Toast.makeText(CarDayWashingCommunityNewJoin.this, "开团成功!",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case -3:
				// Code -3 is sent when AddNewComunity returns null.
				if (result != null) {
					Toast.makeText(CarDayWashingCommunityNewJoin.this, result.getErrmsg(),
							Toast.LENGTH_SHORT).show();
				}
				break;

			case -1:
				loadInfo();
				break;
			}

		};
	};

	private void putInfo() {
		newjoin_start.setText(entity.getStartdate());
		newjoin_end.setText(entity.getEnddate());
		newjoin_sum.setText(entity.getMoney() + "");
	}

	@Override
	public void onClick(View semcart) {
		switch (semcart.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.newjoin_btn:
			// Only name and plate are checked here, because the phone is already filled and the
			// dates and price come from entity.
			if (newjoin_name.getText().toString().equals("")) {
				Toast.makeText(CarDayWashingCommunityNewJoin.this, "请输入联系人姓名",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (newjoin_plate.getText().toString().equals("")) {
				Toast.makeText(CarDayWashingCommunityNewJoin.this, "请输入车牌号码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			addDaywash();
			break;
		case R.id.newjoin_name_linear:
			input(newjoin_name.getText().toString(), 1);
			break;
		case R.id.newjoin_plate_linear:
			input(newjoin_plate.getText().toString(), 3);
			break;
		}

	}

	private void addDaywash() {
		new Thread() {
			@Override
			public void run() {
				try {
					// The text fields are read from this worker thread, and entity from loadInfo
					// supplies the period and price; the last argument is passed empty.
					result = mService.AddNewComunity(city, name, px, py,
							newjoin_name.getText().toString(), newjoin_phone
									.getText().toString(), newjoin_plate
									.getText().toString(),
							entity.getStartdate(), entity.getEnddate(),
							entity.getMoney(), "");
					if (result != null) {
						pHandler.sendEmptyMessage(3);
					} else {
						pHandler.sendEmptyMessage(-3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	private void input(String hint, final int type) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		// The dialog width is 80% of the screen width, truncated, so a 1080 px wide screen gives
		// 864 px.
		int w = outMetrics.widthPixels;
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		View inputPswView = LayoutInflater.from(this).inflate(
				R.layout.password_prompt_dialog, null);
		dialog.setContentView(inputPswView);
		dialog.setCancelable(false);
		LinearLayout dialog_layout = (LinearLayout) inputPswView
				.findViewById(R.id.dialog_layout);
		dialog_layout.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (w * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText pwd_et = (EditText) inputPswView.findViewById(R.id.edit);
		TextView sureTv = (TextView) inputPswView.findViewById(R.id.sure_tv);
		TextView closeTv = (TextView) inputPswView.findViewById(R.id.close_tv);
		TextView title = (TextView) inputPswView.findViewById(R.id.title);
		title.setVisibility(View.GONE);
		// For name and phone, the current value becomes only the hint. The box therefore opens
		// empty, and confirming an empty box clears the field.
		if (type == 1) {
			pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
			pwd_et.setHint("请输入姓名");
			if (!hint.equals("")) {// 如果是编辑
				pwd_et.setHint(hint);
			}
		} else if (type == 2) {
			pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
			pwd_et.setHint("请输入手机号码");
			if (!hint.equals("")) {// 如果是编辑
				pwd_et.setHint(hint);
			}
		} else if (type == 3) {
			// For the plate, the box opens with preset text and the cursor after its two
			// characters; an existing plate replaces that text so it can be edited.
			pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
			pwd_et.setHint("请输入车牌号码");
			pwd_et.setText("浙C");
			pwd_et.setSelection(2);
			if (!hint.equals("")) {// 如果是编辑
				pwd_et.setText(hint);
			}
		}
		sureTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Confirm copies the box text into the field chosen by type, while Close or a
				// touch outside leaves that field unchanged.
				setInfo(pwd_et.getText().toString(),type);
				dialog.dismiss();
			}

		});
		closeTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	private void setInfo(String result,int type){
		// Types other than 1, 2 or 3 change nothing.
		if(type ==1){
			newjoin_name.setText(result);
		}else if(type ==2){
			newjoin_phone.setText(result);
		}else if(type ==3){
			newjoin_plate.setText(result);
		}
	}
}
