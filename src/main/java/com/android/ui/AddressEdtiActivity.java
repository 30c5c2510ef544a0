/*
 * Edits one saved delivery address of the logged-in user. onCreate binds the views, then starts a
 * worker thread that loads the user's address list; mHandler, on the main thread, fills the form
 * from the entry picked by the "clickwhich" intent extra. Fields change through a text dialog
 * (input then setInfo), and the area changes through the SelectAreaChange result. Save runs
 * change(), which validates and then sends the edit on a worker thread. Delete asks for
 * confirmation, deletes, reloads the list, and lets pHandler either open the add screen or close
 * this one. The province, city, district, addressId and other fields are shared between the UI
 * thread and these worker threads.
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
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.entity.AddressEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;
import com.android.widght.MaterialDialog.OnCloseListener;
import com.android.widght.MaterialDialog.OnSureListener;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressEdtiActivity extends BaseActivity implements
		OnClickListener {
	/** 修改地址 */
	private Button back_btn, delBtn, changeBtn;
	private TextView addrTv,personTv,phoneTv,postTv;
	private TextView cArea, cName, cAddress, cPhone, cPostcode;
	private RelativeLayout cArea_re,r_username,r_address,r_phone,r_postcode;
	private CarCoolWebServiceUtil service;
	/**
	 * Written by LoadCustomerAddressInfo on a worker thread and read by addAddressInfo only after
	 * mHandler receives message 0; indexed by id_click.
	 */
	private List<AddressEntity> AddressEntity;
	/**
	 * Values sent by EditCustomerAddress: province, city and district come from addAddressInfo or
	 * onActivityResult, and the rest are copied in change() just before saving.
	 */
	private String person,phone,province,city,district,address,postcode;
	private RelativeLayout moren_re;
	private CheckBox defaultAdd;
	/**
	 * Default flag taken from the checkbox at save time.
	 */
	private Boolean shifou;
	/**
	 * Reloaded after a delete; only whether it is null is used, to choose the pHandler message.
	 */
	private List<AddressEntity> addressEntities;
	/**
	 * id_click is the list index of the edited entry; addressId is its server id, used by both
	 * edit and delete.
	 */
	private int id_click,addressId;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				addAddressInfo();
				break;
			case 1:
				Toast.makeText(AddressEdtiActivity.this, "没有这个地址",
						Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(AddressEdtiActivity.this, "-1", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			super.handleMessage(msg);
		}

	};
	@SuppressLint("HandlerLeak")
	private Handler pHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(AddressEdtiActivity.this, "快递小哥不知道你的地址，赶快添加一个新地址吧", Toast.LENGTH_SHORT)
						.show();
				Intent it = new Intent(AddressEdtiActivity.this,
						AddressAddActivity.class);
				startActivity(it);
				finish();
				break;
			case 1:
				Toast.makeText(AddressEdtiActivity.this, "删除成功", Toast.LENGTH_SHORT)
						.show();
				Intent inten = new Intent(AddressEdtiActivity.this,
						AddressManagement.class);
				finish();
				break;
			}
			super.handleMessage(msg);
		}

	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before putAddress and the focus listeners, because both use the views
		// it looks up.
		setContentView(R.layout.change_addresss);
		TextView textview = (TextView) this.findViewById(R.id.textView);
		textview.setText("修改地址");
		initData();
		putAddress();
		set_OnFocusChangeListener();
	}
	private void putAddress() {
		// The load runs inside its own thread and catches its own exceptions, so this catch only
		// covers starting the thread.
		try {
			LoadCustomerAddressInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread after a successful load. The "clickwhich" extra defaults to the
	 * current id_click, which is 0 unless set. For example, clickwhich=2 selects the third entry;
	 * an index at or beyond the list size throws IndexOutOfBoundsException.
	 */
	public void addAddressInfo() {
		Intent inten = getIntent();
		id_click = inten.getIntExtra("clickwhich", id_click);
		province = AddressEntity.get(id_click).getProvince();
		city = AddressEntity.get(id_click).getCity();
		district = AddressEntity.get(id_click).getDistrict();
		addressId = AddressEntity.get(id_click).getAddressid();
		// Joins the three parts with single spaces, e.g. "P C D".
		cArea.setText(province + " " + city + " " + district);
		cName.setText(AddressEntity.get(id_click).getPerson());
		cAddress.setText(AddressEntity.get(id_click).getAddress());
		cPhone.setText(AddressEntity.get(id_click).getPhone());
		cPostcode.setText(AddressEntity.get(id_click).getPostcode());
		// Preloading the checkbox keeps the current default flag when the user saves without
		// touching it.
		defaultAdd.setChecked(AddressEntity.get(id_click).isDefault());
	}
	private void initData() {

		cName = (TextView) findViewById(R.id.username1);
		cArea = (TextView) findViewById(R.id.c_area);
		delBtn = (Button) findViewById(R.id.del_address);
		cAddress = (TextView) findViewById(R.id.address1);
		cPhone = (TextView) findViewById(R.id.phone1);
		changeBtn = (Button) findViewById(R.id.title_bt_right);
		cPostcode = (TextView) findViewById(R.id.postcode1);
		back_btn = (Button) findViewById(R.id.title_bt_left);
		defaultAdd = (CheckBox) findViewById(R.id.default_btn);
		cArea_re = (RelativeLayout) findViewById(R.id.area1);
		
		personTv=(TextView) findViewById(R.id.point_username);
		addrTv=(TextView) findViewById(R.id.point_address);
		phoneTv=(TextView) findViewById(R.id.point_phone);
		postTv=(TextView) findViewById(R.id.point_postcode);
		
		moren_re = (RelativeLayout) findViewById(R.id.moren);
		r_username = (RelativeLayout) findViewById(R.id.r_username);
		r_address = (RelativeLayout) findViewById(R.id.r_address);
		r_phone = (RelativeLayout) findViewById(R.id.r_phone);
		r_postcode = (RelativeLayout) findViewById(R.id.r_postcode);
		
		// Shared by the load, edit and delete worker threads.
		service = new CarCoolWebServiceUtil();
		
		/**
		 * 监听事件
		 */
		changeBtn.setText("保存");
		// Every clickable row and button goes to the single onClick, which dispatches on the view
		// id.
		cArea_re.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		changeBtn.setOnClickListener(this);
		moren_re.setOnClickListener(this);
		r_username.setOnClickListener(this);
		r_address.setOnClickListener(this);
		r_phone.setOnClickListener(this);
		r_postcode.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are ignored. Any non-null result overwrites the area. The
		// district is read from the "county" key.
		Bundle bundle = new Bundle();
		if (data != null) {
			bundle = data.getExtras();
			province = bundle.getString("province");
			city = bundle.getString("city");
			district = bundle.getString("county");
			cArea.setText(province + " " + city + " " + district);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		// 返回
		case R.id.title_bt_left:
			finish();
			break;
			// 确认修改
		case R.id.title_bt_right:
			change();
		break;
		case R.id.area1:
			in = new Intent(AddressEdtiActivity.this, SelectAreaChange.class);
			// Request code 1; the chosen area comes back through onActivityResult.
			startActivityForResult(in, 1);
			break;
			// 删除地址
		case R.id.del_address:
			Confirm();
			break;
		case R.id.moren:
			// Tapping anywhere on the row flips the checkbox.
			if(defaultAdd.isChecked()){
					defaultAdd.setChecked(false);
			}else{
					defaultAdd.setChecked(true);
			}
			break;
		case R.id.r_username:
			// The codes 1 to 4 tell input and setInfo which field is being edited: name, address,
			// phone or postcode.
			input("请输入你的姓名：",1);
			break;
		case R.id.r_address:
			input("请输入地址(不必填写省市区):",2);
			break;
		case R.id.r_phone:
			input("请输入收货人联系人号码：",3);
			break;
		case R.id.r_postcode:
			input("请输入邮编",4);
			break;
		}
	}
	@SuppressWarnings("deprecation")
	private void input(String s,final int i) {
		// Builds a custom dialog sized to 80% of the screen width; a 1080 px wide screen gives 864
		// px. Confirm hands the text to setInfo and then dismisses; cancel only dismisses.
		final Dialog dialog;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		dialog = new Dialog(this, R.style.MyDialogStyle);
		View view = LayoutInflater.from(this).inflate(
				R.layout.password_prompt_dialog, null);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.dialog_layout);
		// 设置宽度
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);
		final EditText pwd_et = (EditText) view.findViewById(R.id.edit);
		TextView ensureBtn = (TextView) view.findViewById(R.id.sure_tv);
		TextView cancelBtn = (TextView) view.findViewById(R.id.close_tv);
		TextView tv = (TextView) view.findViewById(R.id.title);
		// The title view is hidden, so the hint passed in is the only prompt.
		tv.setVisibility(View.GONE);
		pwd_et.setFocusable(true);
		pwd_et.setHint(s);
	// The keyboard type follows the field code: text for codes 1 and 2, phone for 3, number for 4.
	if (i==1||i==2) {
		pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
	} else if(i==3){
		pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
	}else if(i==4){
		pwd_et.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
		// Shows characters as typed rather than masked.
		pwd_et.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		ensureBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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
		// Dialog.setCanceledOnTouchOutside(true) also turns cancelling back on, so a touch outside
		// closes the dialog.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Stores the dialog text into the field and makes its label visible. The label is red error
	 * text when the value fails its check and grey normal text otherwise. Name and address fail
	 * only when empty. Postcode uses isPostcode.
	 */
	private void setInfo(String string,int i) {
		if(i==1){
			cName.setText(string);
			personTv.setVisibility(View.VISIBLE);
			if(cName.getText().toString().length()==0){
				personTv.setText("请输入正确的姓名");
				personTv.setTextColor(Color.rgb(255,0,0));
			}else{
				personTv.setText("用户姓名");
				personTv.setTextColor(Color.rgb(200,200,200));
			}
		}else if(i==2){
			cAddress.setText(string);
			addrTv.setVisibility(View.VISIBLE);
			if(cAddress.getText().toString().length()==0){
				addrTv.setText("请输入正确的地址");
				addrTv.setTextColor(Color.rgb(255,0,0));
			}else{
				addrTv.setText("详细地址");
				addrTv.setTextColor(Color.rgb(200,200,200));
			}
		}else if(i==3){
			phoneTv.setVisibility(View.VISIBLE);
			cPhone.setText(string);
			// Checks only the length here, so "00000000000" shows as valid. change() and the focus
			// listener use isPhone, which rejects it.
			if(cPhone.getText().toString().length()!=11){
				phoneTv.setText("请输入正确的手机号码");
				phoneTv.setTextColor(Color.rgb(255,0,0));
			}else{
				phoneTv.setText("手机号码");
				phoneTv.setTextColor(Color.rgb(200,200,200));
			}
		}else if(i==4){
			postTv.setVisibility(View.VISIBLE);
			cPostcode.setText(string);
			if(!isPostcode(cPostcode.getText().toString())){
				postTv.setText("请输入正确的邮编");
				postTv.setTextColor(Color.rgb(255,0,0));
			}else{
				postTv.setText("邮编");
				postTv.setTextColor(Color.rgb(200,200,200));
			}
		}
	}

	/**
	 * Delete runs only from the confirm button; the other button just closes the dialog.
	 */
	private void Confirm() {

		Dialog dialog = new MaterialDialog(this, "确定删除地址？", "我确定", "手滑了",
				new OnSureListener() {

					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						deleteCustomerAddress();
					}
				}, new OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, R.style.MyDialogStyle);
		dialog.show();
	}

	@SuppressLint("HandlerLeak")
	private void loadCustomerAddress() {
		new Thread() {
			public void run() {
				try {
					addressEntities = service
							.LoadCustomerAddressList(HFUtils
									.getLoginUserId(getApplicationContext()));
					if (addressEntities == null) {
						pHandler.sendEmptyMessage(0);
					} else {
						pHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private void deleteCustomerAddress() {
		new Thread() {
			public void run() {
				try {
					service.DeleteCustomerAddress(addressId);
					 loadCustomerAddress();
					
				} catch (Exception e) {
				}
			};
		}.start();
	}

	/**
	 * Checks run in order, and the first failure shows a toast and stops. The name must be 1 to 16
	 * characters, the address non-empty, the phone must pass isPhone and the postcode isPostcode.
	 * The area is not checked here.
	 */
	private void change() {
		if (cName.getText().toString().length() == 0 || cName.getText().toString().length()>16) {
			Toast.makeText(this, "请输入正确的名字", Toast.LENGTH_SHORT).show();
		} else if (cAddress.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入正确的地址", Toast.LENGTH_SHORT).show();
		} else if (!isPhone(cPhone.getText().toString())) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();

		} else if (!isPostcode(cPostcode.getText().toString())) {
			Toast.makeText(this, "请输入邮编", Toast.LENGTH_SHORT).show();
		} else {// 保存可用地址
			// Fields are copied only after every check passes, so a rejected save leaves the
			// values from the last save untouched.
			person = cName.getText().toString();
			address = cAddress.getText().toString();
			phone = cPhone.getText().toString();
			postcode = cPostcode.getText().toString();
			shifou = defaultAdd.isChecked();
			EditCustomerAddress();
			// The worker thread hides this loading dialog whether the save succeeds or fails.
			showDialogLoading("正在保存地址");
		}
	}

	/**
	 * Six digits with a non-zero first digit: "100000" passes, while "012345", "10000" and ""
	 * fail.
	 */
	private static boolean isPostcode(String s) {
		String postcode = "^[1-9][0-9]{5}$";
		Pattern p1 = Pattern.compile(postcode);
		Matcher m = p1.matcher(s);
		return m.matches();
	}

	/**
	 * Accepts 11 digits starting with 1 followed by 3 to 9, e.g. "13800000000". Empty input
	 * returns false before any matching.
	 */
	private static boolean isPhone(String inputText) {
		if (TextUtils.isEmpty(inputText)) {
			return false;
		}
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		p = Pattern.compile("^[1][3-9][0-9]{9}$");
		m = p.matcher(inputText);
		b = m.matches();
		return b;
	}

	@SuppressLint("HandlerLeak")
	private void EditCustomerAddress() {
		new Thread() {
			public void run() {
				try {
					service.EditCustomerAddress(
							addressId,
							HFUtils.getLoginUserId(AddressEdtiActivity.this),
							province, city, district, address, person, phone,
							postcode, shifou);

					Intent in = new Intent(AddressEdtiActivity.this,
							AddressManagement.class);
					hideProgressDialog();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					hideProgressDialog();
					mHandler.sendEmptyMessage(-1);
				}
			};
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private void LoadCustomerAddressInfo() throws Exception {
		new Thread() {
			public void run() {
				try {
					// Uses the same service call as loadCustomerAddress but stores into the list
					// that addAddressInfo reads.
					AddressEntity = service
							.LoadCustomerAddressList(HFUtils
									.getLoginUserId(AddressEdtiActivity.this));
					if (AddressEntity != null) {
						mHandler.sendEmptyMessage(0);
					} else {
						mHandler.sendEmptyMessage(1);
					}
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

	/**
	 * Gives the name, address, phone and postcode fields the same focus behaviour. While a field
	 * has focus, its label is hidden. When the field loses focus, the label shows red error text
	 * if the value fails its check, and grey text otherwise.
	 */
	public void set_OnFocusChangeListener(){
		cName.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
			// Reads hasFocus() from the field itself rather than the callback's boolean argument.
			if(!cName.hasFocus()){
				personTv.setVisibility(View.VISIBLE);
				if(cName.getText().toString().length()==0){
					personTv.setText("请输入正确的姓名");
					personTv.setTextColor(Color.rgb(255,0,0));
				}else{
					personTv.setText("用户姓名");
					personTv.setTextColor(Color.rgb(200,200,200));
				}
			}else{
				personTv.setVisibility(View.INVISIBLE);
			}
			}
		});
		cAddress.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
			if(!cAddress.hasFocus()){
				addrTv.setVisibility(View.VISIBLE);
				if(cAddress.getText().toString().length()==0){
					addrTv.setText("请输入正确的地址");
					addrTv.setTextColor(Color.rgb(255,0,0));
				}else{
					addrTv.setText("详细地址");
					addrTv.setTextColor(Color.rgb(200,200,200));
				}
			}else{
				addrTv.setVisibility(View.INVISIBLE);
			}
			}
		});
		cPhone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
			if(!cPhone.hasFocus()){
				phoneTv.setVisibility(View.VISIBLE);
				// Unlike setInfo, this uses the full isPhone pattern.
				if(!isPhone(cPhone.getText().toString())){
					phoneTv.setText("请输入正确的手机号码");
					phoneTv.setTextColor(Color.rgb(255,0,0));
				}else{
					phoneTv.setText("手机号码");
					phoneTv.setTextColor(Color.rgb(200,200,200));
				}
			}else{
				phoneTv.setVisibility(View.INVISIBLE);
			}
			}
		});
		cPostcode.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
			if(!cPostcode.hasFocus()){
				postTv.setVisibility(View.VISIBLE);
				if(!isPostcode(cPostcode.getText().toString())){
					postTv.setText("请输入正确的邮编");
					postTv.setTextColor(Color.rgb(255,0,0));
				}else{
					postTv.setText("邮编");
					postTv.setTextColor(Color.rgb(200,200,200));
				}
			}else{
					postTv.setVisibility(View.INVISIBLE);
			}
			}
		});
	}
	}
