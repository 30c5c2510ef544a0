/*
 * Runs the phone-verification step of merchant registration. The get-code button calls getCode,
 * which asks the service on a worker thread to send a code to the entered number. The verify
 * button checks the inputs, shows a loading dialog and calls yanzheng, which checks the code on a
 * worker thread. Both threads only post integer messages, and mHandler acts on them on the main
 * thread. It shows toasts, starts the resend countdown, or on success opens the submit screen with
 * the phone number.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.AgentWebServiceUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MyCountTimer;

public class AgentDrivingRegisteredSMS extends BaseActivity implements OnClickListener{
	private TextView title_tv;
	private Button back_bt,bt_next,bt_hqyzm;
	private EditText et_phone,et_yzm;
	/**
	 * Holds the server's reply to the code check. The verification thread sets it before posting
	 * message 5, so the handler can show the same text as a toast.
	 */
	private String isSends;
	private AgentWebServiceUtil mService;
	private CarCoolWebServiceUtil cService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_register_sms);
		mService = new AgentWebServiceUtil();
		cService=new CarCoolWebServiceUtil();
		
		title_tv=(TextView)findViewById(R.id.textView);
		title_tv.setText("商户手机验证");
		
		back_bt=(Button)findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		
		bt_next=(Button)findViewById(R.id.bt_next);
		bt_next.setOnClickListener(this);
		
		bt_hqyzm=(Button)findViewById(R.id.bt_hqyzm);
		bt_hqyzm.setOnClickListener(this);
		
		et_phone=(EditText)findViewById(R.id.et_phone);
		et_yzm=(EditText)findViewById(R.id.et_yzm);
	
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.bt_hqyzm:
			if(!isPhone(et_phone.getText().toString().trim())){
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			getCode();
			break;
		case R.id.bt_next:
			// This check counts untrimmed characters and needs exactly 11. For example, an
			// 11-digit number with a trailing space has length 12 and is rejected.
			if(et_phone.getText().toString().length()!=11){
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			if(et_yzm.getText().toString().trim().isEmpty()){
				Toast.makeText(this, "未输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The dialog is closed by the handler, which calls hideProgressDialog for every
			// message it receives.
			showDialogLoading("验证中...");
			yanzheng(); 
			break;
		default:
			break;
		}
	}
	private void getCode(){
		new Thread(){
			public void run() {
				try {
					
					// A true result posts message 1, which locks the phone field and starts the
					// countdown. A false result posts message 7. An exception is only printed and
					// posts no message.
					if(cService.SendPhoneValidateCode(et_phone.getText().toString())){
						mHandler.sendEmptyMessage(1);
						
					}else{
						mHandler.sendEmptyMessage(7);
					}
						
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * A reply of exactly one space means the code was accepted (message 2). Any other reply is
	 * shown as a toast (message 5). An exception sends message 401, which closes the loading
	 * dialog.
	 */
	private void yanzheng(){
		new Thread(){
			public void run() {
			
				try {
					et_yzm.getText().toString();
					isSends=cService.CheckPhoneValidateCode(et_phone.getText()
							.toString(), et_yzm.getText()
							.toString());
					// A null reply throws a NullPointerException here, which is caught and reported
					// as message 401.
					if(isSends.equals(" ")){
						mHandler.sendEmptyMessage(2);
					}else{
						mHandler.sendEmptyMessage(5);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(401);
				}
			};
		}.start();
	}
	
	

	/** 手机号码校验已停用，任何输入都视为有效 */
	private static boolean isPhone(String str) {
		boolean b = true;
		return b;
	}
	
	/**
	 * The Handler is created on the main thread, so handleMessage runs there, and worker-thread
	 * results change views only through these messages.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// This runs for every message, including replies to getCode, where no loading dialog
			// was shown.
			hideProgressDialog();
			Intent intent = null;

			switch (msg.what) {
			case 5:
				Toast.makeText(AgentDrivingRegisteredSMS.this,isSends, Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(AgentDrivingRegisteredSMS.this, "请求验证码失败", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(AgentDrivingRegisteredSMS.this, "手机号码已存在", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Locking the field keeps the number that received the code as the one that gets
				// checked and passed on. MyCountTimer is given the get-code button.
				et_phone.setEnabled(false);
				MyCountTimer timer=new MyCountTimer(bt_hqyzm);
				timer.start();
				Toast.makeText(AgentDrivingRegisteredSMS.this, "已发送", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				intent = new Intent(AgentDrivingRegisteredSMS.this,
						AgentDrivingRegisteredSubmit.class);
				// The submit screen reads this "phone" extra and sends it with the merchant
				// details.
				intent.putExtra("phone", et_phone.getText().toString().trim());
				startActivity(intent);
				// This screen finishes, so going back from the submit screen does not return to
				// verification.
				finish();
				break;
			case 3:
				getCode();
				break;
			case 401:
				Toast.makeText(AgentDrivingRegisteredSMS.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

}
