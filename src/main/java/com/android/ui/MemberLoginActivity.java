/*
 * Runs a phone-number login screen that uses an SMS verification code. onCreate wires the click,
 * focus and text listeners. The code button checks for an 11-digit number and calls getCode, which
 * requests a code on a background thread and reports back through cHandler. The login button runs
 * login only while canCheck is true; login copies the fields into phone and password, and islogin
 * then calls the web login off the main thread. A numeric result is taken as the user id, saved to
 * Global and preferences, and mHandler then broadcasts a refresh, sets the push alias and
 * finishes.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.UserEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CommonDialog;
import com.android.module.util.HFUtils;
import com.android.module.util.JPushUtils;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.web.CurrencyWebActivity;
import com.android.widght.MyCountTimer;

public class MemberLoginActivity extends BaseActivity implements OnFocusChangeListener, OnClickListener, TextWatcher {
	private UserEntity userUtil;
	private LinearLayout login_back;//返回按钮
	private View view;//当前活动视图
	private Button login_btn;//登录按钮
	private EditText login_user;//手机号码框
	private EditText login_passwd;//验证码
	private TextView login_privacy;//隐私条款
	private TextView login_service ;//用户协议
	private Button login_yanzhengma;//获取验证码
	/**
	 * Set by the text-watcher callbacks to true only while both the phone field and the code field
	 * hold text; login returns at once while it is false.
	 */
	private boolean canCheck = false;
	/**
	 * Becomes true once a code request succeeds; mHandler uses it to choose which message to show
	 * when the login thread throws (message 401).
	 */
	private boolean ischeck = false;
	private CarCoolWebServiceUtil mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//获取视图
		view = getLayoutInflater().inflate(R.layout.activity_login, null);
		//当前视图
		setContentView(view);
		mService = new CarCoolWebServiceUtil();
		userUtil = new UserEntity();
		
		// When opened after a logout, clears the push alias and tags with empty strings and shows
		// a notice dialog before the views below are looked up.
		if (this.getIntent().getBooleanExtra("userloginout", false)) {
			JPushUtils.setAliasAndTags(MemberLoginActivity.this, "",
					"");
			loginOutDialog();
		}
		
		//**************************初始化按钮***************************************
		//服务条款
		login_service = (TextView) findViewById(R.id.login_service);
		login_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		login_service.setOnClickListener(this);
		//隐私条款
		login_privacy = (TextView) findViewById(R.id.login_privacy);
		login_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		login_privacy.setOnClickListener(this);
		// 获取验证码
		login_yanzhengma = (Button) findViewById(R.id.login_yanzhengma);
		login_yanzhengma.setOnClickListener(this);
		//登录按钮
		login_btn = (Button) findViewById(R.id.login_login_btn);
		login_btn.setOnClickListener(this);
		//输入框
		login_user = (EditText) findViewById(R.id.login_user_edit);
		login_passwd = (EditText) findViewById(R.id.login_passwd_edit);
		//焦点监听事件
		login_user.setOnFocusChangeListener(this);
		login_passwd.setOnFocusChangeListener(this);
		//添加输入事件
		login_user.addTextChangedListener(this);
		login_passwd.addTextChangedListener(this);
		//返回按钮
		login_back = (LinearLayout) findViewById(R.id.login_back);
		login_back.setOnClickListener(this);
		
	}
	
	private void loginOutDialog() {
		final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
		// Not cancelable, so the user must press the ok button to dismiss it.
		dialog.setCancelable(false);
		View view = LayoutInflater.from(this).inflate(R.layout.login_out_dialog, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
		
	}
	

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}
	  
	/**
	 * The web call blocks, so it runs on a new thread, and the result goes back through cHandler
	 * so that UI work happens on the main thread; an exception is reported the same way as a
	 * refused request (message 5).
	 */
	private void getCode(){
		showDialogLoading("加载中...");
		new Thread() {
			@Override
			public void run() {
				try {
					if (mService.SendPhoneValidateCode(login_user.getText()
							.toString())) {
						cHandler.sendEmptyMessage(4);
					} else {
						cHandler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					cHandler.sendEmptyMessage(5);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Handles code-request results: 4 marks a code as sent and starts a countdown on the code
	 * button, while 5 reports failure; both hide the loading dialog that getCode opened.
	 */
	private Handler cHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 4:
				ischeck = true;
				hideProgressDialog();
				new MyCountTimer(login_yanzhengma).start();
				Toast.makeText(MemberLoginActivity.this, "请求验证码成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
				hideProgressDialog();
				Toast.makeText(MemberLoginActivity.this, "请求验证码失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	/**
	 * Repeats the emptiness checks behind canCheck field by field, so the user gets a focused
	 * field and a specific toast. The values are copied into fields before the thread starts, so
	 * the thread never reads the EditTexts.
	 */
	private void login(){
		if (canCheck == false) {
			return;
		}
		
		// 检查账号
		if ("".equals(login_user.getText().toString())) {
			login_user.requestFocus();
			Toast.makeText(this, getResources().getString(R.string.loginUserEmptyError), Toast.LENGTH_LONG).show();
			return;
		}

		// 检查验证码
		if ("".equals(login_passwd.getText().toString())) {
			login_passwd.requestFocus();
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG)
					.show();
			return;
		}
		
		CommonDialog.showDialogLoading(this, "正在登录");
		
		phone = login_user.getText().toString();
		password = login_passwd.getText().toString();
		
		islogin();
	}

	/**
	 * Receives the login outcome from islogin's thread and always hides the loading dialog first.
	 * Message 1 sends the refreshcar broadcast, sets the push alias to "c" plus the user id and
	 * closes the screen. Message -1 means a non-numeric result. Message 401 means an exception: it
	 * shows a code error if no code was ever sent, otherwise a network error.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message periodContent) {
			CommonDialog.hideProgressDialog();
			switch (periodContent.what) {
			case 1:
				Intent com = new Intent();
				com.setAction("refreshcar");
				sendBroadcast(com);
				
				JPushUtils.setAliasAndTags(MemberLoginActivity.this, "c" + Global.loginUserId,
						"");
				
				finish();
				break;
			case -1:
				Toast.makeText(MemberLoginActivity.this, "验证码错误",
						Toast.LENGTH_LONG).show();
				break;
			case 401:
				if (!ischeck) {
					Toast.makeText(MemberLoginActivity.this, "验证码错误",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MemberLoginActivity.this, "网络异常",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};
	private String phone = "";
	private String password = "";

	/**
	 * Uses city id 1 when Global.CityId is null, otherwise parses it, so a non-numeric CityId
	 * throws and ends in message 401. A result such as "123" is numeric and becomes loginUserId
	 * 123; any other result is treated as a wrong code.
	 */
	private void islogin() {
		new Thread() {

			@Override
			public void run() {
				try {
					String result = "";
					UserUtil userLogin = new UserUtil();
					if (Global.CityId == null) {
						result = userLogin.CustomerLoginByPhone(phone,
								password, 1, Global.DeviceId);
					} else {
						result = userLogin.CustomerLoginByPhone(phone,
								password, Integer.valueOf(Global.CityId),
								Global.DeviceId);
					}

					if (TypeConvert.isNumeric(result)) {
						HFUtils.putLoginUserId(MemberLoginActivity.this, result);
						HFUtils.putLoginUserName(MemberLoginActivity.this,phone);
						Global.loginUserId = Integer.valueOf(result);
						Global.loginUserName = phone;
						HFUtils.putLoginUserId(MemberLoginActivity.this, result);
						HFUtils.putLoginUserName(MemberLoginActivity.this, phone);
						// Remote user info is fetched only after Global.loginUserId is set, and
						// its daily-wash value is then stored locally; a failure here also lands
						// in the 401 branch, although the id has already been saved.
						userUtil = userLogin.loadRemoteUserInfo(Global.loginUserId);
						userLogin.updateLocalUserInfo(MemberLoginActivity.this, result, phone, Global.CityId,Global.CityName);
						userLogin.updataDayWash(getApplicationContext(), String.valueOf(userUtil.getIdaywash()));
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}

			}
		}.start();

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any screen started from here that returns RESULT_OK also closes the login screen.
		if (resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_login_btn:
			login();
			break;
		case R.id.login_back:
			// Sets the page index that MainPagesActivity reads, then starts it; this screen stays
			// open.
			MainPagesActivity.nowSelectPage = 1;
			Intent intent = new Intent();
			intent.setClass(this, MainPagesActivity.class);
			startActivity(intent);
			break;
		case R.id.login_yanzhengma:
			// Empty input gets its own message, and any length other than 11 is refused before a
			// code is requested, so a 10-digit number never reaches getCode.
			if ("".equals(this.login_user.getText().toString())) {
				login_user.requestFocus();
				Toast.makeText(this, getResources().getString(R.string.loginUserEmptyError),
								Toast.LENGTH_LONG).show();
				return;
			} else if (login_user.getText().toString().length()!=11) {

				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			getCode();
			break;
		case R.id.login_service:
			startActivity(new Intent(this, MemberLoginServiceTerms.class));
			this.overridePendingTransition(R.anim.pager_push_right_in,
					R.anim.pager_push_right_out);
			break;
		// Reuses the intent variable declared in the login_back case and opens the privacy page in
		// the generic web screen with an empty right extra.
		case R.id.login_privacy:
			intent = new Intent(this, CurrencyWebActivity.class);
			intent.putExtra("title", "隐私条款");
			intent.putExtra("web", "https://app.carservice.example/PRIVACY.html");
			intent.putExtra("right", "");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		v.getId();
	}

	/**
	 * Each of the three watcher callbacks recomputes canCheck from both fields, whichever field
	 * changed, because one listener object serves both EditTexts.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (login_user.getText().toString().length() > 0
				&& login_passwd.getText().toString().length() > 0) {
			this.canCheck = true;
		} else {
			this.canCheck = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (login_user.getText().toString().length() > 0
				&& login_passwd.getText().toString().length() > 0) {
			this.canCheck = true;
		} else {
			this.canCheck = false;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (login_user.getText().toString().length() > 0
				&& login_passwd.getText().toString().length() > 0) {
			this.canCheck = true;
		} else {
			this.canCheck = false;
		}
	}

}
