/*
 * Resets a forgotten password after the phone number is verified by SMS. Tapping the get-code
 * button validates the number and asks SMSSDK to send a code, and tapping next submits the typed
 * code. SMSSDK reports both results to eventHandler, which posts codes to mHandler. After a
 * verified code, mHandler starts a worker thread that asks the web service for a reset and shows
 * the returned password in a dialog. eventHandler is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.android.hfbaseapi.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;
import com.android.widght.MyCountTimer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码找回
 */
public class ForgetPasswordSMS extends BaseActivity implements View.OnClickListener {

	private Button back_bt,bt_next,bt_hqyzm;
	private TextView title_tv;
	private EditText et_phone,et_yzm;
	private CarCoolWebServiceUtil mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.android.hfcarcool.R.layout.activity_agent_register_sms);
		mService=new CarCoolWebServiceUtil();
		SMSSDK.registerEventHandler(eventHandler);
		title_tv=(TextView) findViewById(com.android.hfcarcool.R.id.textView);
		title_tv.setText("密码找回");
		back_bt=(Button) findViewById(com.android.hfcarcool.R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		bt_next=findViewById(com.android.hfcarcool.R.id.bt_next);
		bt_next.setOnClickListener(this);
		bt_hqyzm=findViewById(com.android.hfcarcool.R.id.bt_hqyzm);
		bt_hqyzm.setOnClickListener(this);
		et_phone=findViewById(com.android.hfcarcool.R.id.et_phone);
		et_yzm=findViewById(com.android.hfcarcool.R.id.et_yzm);
	}
	/**
	 * Every message first hides the progress dialog. Codes: 1 means a code was sent, 2 the code
	 * was verified so the reset is requested, 3 asks SMSSDK for a code, 5 shows the SDK error
	 * detail from obj, 6 means the reset succeeded with the service reply in obj, 7 means the
	 * reply was empty, and 401 means a network or parse failure.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
				case 1:
					// Locking the phone field once a code is sent keeps the later verification and
					// reset on the same number, and MyCountTimer takes over bt_hqyzm.
					et_phone.setEnabled(false);
					MyCountTimer myCountTimer = new MyCountTimer(bt_hqyzm);
					myCountTimer.start();
					Toast.makeText(ForgetPasswordSMS.this, "已发送", Toast.LENGTH_SHORT).show();
					break;
				case 401:
					Toast.makeText(ForgetPasswordSMS.this, "网络异常", Toast.LENGTH_SHORT).show();
					break;

				case 2:
					new Thread(){
						@Override
						public void run() {
							try {
								Message msg = new Message();
								// The network call runs off the UI thread. An empty reply becomes
								// code 7, and any exception becomes code 401.
								String rs = mService.sendForgetpasswordByPhone(et_phone.getText().toString().trim());
								if (!rs.equals("")){
									msg.obj = rs;
									msg.what = 6;
								}else {
									msg.what = 7;
								}
								mHandler.sendMessage(msg);
							} catch (Exception e) {
								mHandler.sendEmptyMessage(401);
								e.printStackTrace();
							}
						}
					}.start();

					break;

				case 3:
					// hideProgressDialog above removed the loading dialog that onClick showed, so
					// it is shown again while the SDK sends the code.
					showDialogLoading("手机验证码发送中...");
					SMSSDK.getVerificationCode("86", et_phone.getText().toString().trim());

					break;

				case 4:
					Toast.makeText(ForgetPasswordSMS.this, "手机号码已存在", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(ForgetPasswordSMS.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;

				case 6:
					// Shows the second comma-separated field of the reply as the new password; for
					// a reply "x,abc123" the dialog shows abc123.
					String rs = msg.obj.toString().split(",")[1];
					// Both the confirm and the close action dismiss the dialog and finish the
					// screen. The style comes from the imported com.android.hfbaseapi.R, while the
					// layout and ids use com.android.hfcarcool.R.
					MaterialDialog dialog=new MaterialDialog(ForgetPasswordSMS.this,"密码已经重置，新密码为：\n"+rs,"确定","",new MaterialDialog.OnSureListener() {
						@Override
						public void click(MaterialDialog materialDialog) {
							materialDialog.dismiss();
							finish();
						}
					},new MaterialDialog.OnCloseListener() {
						@Override
						public void click(MaterialDialog materialDialog) {
							materialDialog.dismiss();
							finish();
						}
					},R.style.MyDialogStyle);
					dialog.show();
					break;
				case 7:
					Toast.makeText(ForgetPasswordSMS.this, "重置新密码失败！", Toast.LENGTH_SHORT).show();
					break;

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.android.hfcarcool.R.id.title_bt_left:
				finish();
				break;
			case com.android.hfcarcool.R.id.bt_hqyzm:
				if (!isPhone(et_phone.getText().toString().trim())) {
					Toast.makeText(ForgetPasswordSMS.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				} else {
					showDialogLoading("加载中...");
					mHandler.sendEmptyMessage(3);
				}
				break;
			case com.android.hfcarcool.R.id.bt_next:
				// Next only checks that the untrimmed text has 11 characters, a looser test than
				// the isPhone pattern used by the get-code button. The code is trimmed and must be
				// non-empty.
				if (et_phone.getText().toString().length()!=11) {
					Toast.makeText(ForgetPasswordSMS.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				} else if(et_yzm.getText().toString().trim().isEmpty()){
					Toast.makeText(ForgetPasswordSMS.this, "未输入验证码", Toast.LENGTH_SHORT).show();

				}
				else {
					showDialogLoading("验证中...");
					SMSSDK.submitVerificationCode("86", et_phone.getText().toString().trim(), et_yzm.getText().toString().trim());
				}
				break;
		}
	}
	private EventHandler eventHandler = new EventHandler() {
		// Successes are told apart by event type, and a complete result for any other event is
		// ignored.
		public void afterEvent(int event, int result, Object data) {
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					mHandler.sendEmptyMessage(2);


				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					mHandler.sendEmptyMessage(1);

				}
			} else {
				// On failure, data is treated as a Throwable whose message is JSON. A non-empty
				// detail field becomes a code 5 toast, an empty detail sends nothing, and a
				// message that is not JSON sends code 401.
				try {
					((Throwable) data).printStackTrace();
					Throwable p = (Throwable) data;
					JSONObject object = new JSONObject(p.getMessage());
					final String des = object.optString("detail");
					if (!TextUtils.isEmpty(des)) {
						Message msg=new Message();
						msg.obj=des;
						msg.what=5;
						mHandler.sendMessage(msg);
						return;
					}
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}
	};
	@Override
	protected void onDestroy() {
		// Unregistering before super pairs the registration made in onCreate, so SMSSDK stops
		// calling into the finished activity.
		SMSSDK.unregisterEventHandler(eventHandler);
		super.onDestroy();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}
	private static boolean isPhone(String checkPhone) {
		if (TextUtils.isEmpty(checkPhone)) {
			return false;
		} else {
			// Accepts exactly 11 digits, starting with 1 and with a second digit from 3 to 9. For
			// example, 13000000000 passes and 12000000000 fails on its second digit.
			String s = "^[1][3-9][0-9]{9}$";

			return checkPhone.matches(s);
		}
	}

}
