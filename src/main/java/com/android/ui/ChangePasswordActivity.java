/*
 * Sets or changes the payment password after SMS verification of the logged-in phone number. The
 * get-code button needs a user id and calls sendCode; the confirm button first checks locally that
 * a code was typed and that the new password is six digits entered the same twice, then calls
 * changePassword. Both run service calls on worker threads and report to mHandler by code: 1 or 2
 * code sent or not, 3 or 4 password saved or not, 5 code rejected, 401 exception. Only 3 stores
 * "isHasPassword" as "true" and closes the screen.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MyCountTimer;

/**
 * 设置/修改支付密码：给登录手机号发短信验证码，验证码对了再把两次输入一致的 6 位数字密码存到服务器，
 * 并记下已设置支付密码（"isHasPassword"）。支付键盘的“忘记密码”和设置页的“密码修改”都到这里。
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	private Button bt_getcode;
	private EditText et_code, et_new, et_confirm;
	private CarCoolWebServiceUtil mService;
	/** 验证码校验不通过时服务器的提示 */
	private String checkMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		mService = new CarCoolWebServiceUtil();

		TextView title_tv = (TextView) findViewById(R.id.changepwd_title);
		// Compared as the string "true", so any other stored value, or none, gives the "set"
		// title.
		title_tv.setText("true".equals(ProfileUtil.getValue(this, "isHasPassword")) ? "修改支付密码" : "设置支付密码");
		TextView phone_tv = (TextView) findViewById(R.id.changepwd_phone);
		// The login user name is used as the phone number; the same value goes to both
		// verification calls.
		phone_tv.setText("验证码将发送到 " + Global.loginUserName);

		bt_getcode = (Button) findViewById(R.id.changepwd_getcode);
		et_code = (EditText) findViewById(R.id.changepwd_code);
		et_new = (EditText) findViewById(R.id.changepwd_new);
		et_confirm = (EditText) findViewById(R.id.changepwd_confirm);
		bt_getcode.setOnClickListener(this);
		findViewById(R.id.changepwd_sure).setOnClickListener(this);
		findViewById(R.id.changepwd_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changepwd_back:
			finish();
			break;
		case R.id.changepwd_getcode:
			if (Global.loginUserId == 0) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog opens before the thread starts, so the handler's hideProgressDialog
			// always has one to close.
			showDialogLoading("验证码发送中...");
			sendCode();
			break;
		case R.id.changepwd_sure:
			// Only the code is trimmed; the password is taken as typed. Example: "12345", "12345a"
			// and " 123456" are refused, while "123456" in both boxes passes.
			String code = et_code.getText().toString().trim();
			String password = et_new.getText().toString();
			if (code.isEmpty()) {
				Toast.makeText(this, "未输入验证码", Toast.LENGTH_SHORT).show();
			} else if (!password.matches("\\d{6}")) {
				Toast.makeText(this, "支付密码须为6位数字", Toast.LENGTH_SHORT).show();
			} else if (!password.equals(et_confirm.getText().toString())) {
				Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				showDialogLoading("提交中...");
				changePassword(code, password);
			}
			break;
		}
	}

	private void sendCode() {
		new Thread() {
			public void run() {
				try {
					// The boolean result picks message 1 or 2; any exception becomes 401.
					mHandler.sendEmptyMessage(mService.SendPhoneValidateCode(Global.loginUserName) ? 1 : 2);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** 先校验验证码（服务器回一个空格表示通过），再改密码 */
	private void changePassword(final String code, final String password) {
		new Thread() {
			public void run() {
				try {
					// checkMsg is written here and read later by the handler for message 5, so it
					// must be set before that message is sent.
					checkMsg = mService.CheckPhoneValidateCode(Global.loginUserName, code);
					// Exactly one space means the code passed; anything else, including an empty
					// string, counts as a rejection and its text is kept for the toast.
					if (!checkMsg.equals(" ")) {
						mHandler.sendEmptyMessage(5);
					} else if (mService.ChangePassword(Global.loginUserId, password)) {
						mHandler.sendEmptyMessage(3);
					} else {
						mHandler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				// The button countdown starts only after a confirmed send; codes 2 and 401 leave
				// it untouched.
				new MyCountTimer(bt_getcode).start();
				Toast.makeText(ChangePasswordActivity.this, "已发送", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(ChangePasswordActivity.this, "请求验证码失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				ProfileUtil.updateValue(ChangePasswordActivity.this, "isHasPassword", "true");
				Toast.makeText(ChangePasswordActivity.this, "支付密码设置成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 4:
				Toast.makeText(ChangePasswordActivity.this, "支付密码设置失败", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				// An empty rejection text falls back to a generic wrong-code message.
				Toast.makeText(ChangePasswordActivity.this, checkMsg.isEmpty() ? "验证码错误" : checkMsg, Toast.LENGTH_SHORT).show();
				break;
			case 401:
				Toast.makeText(ChangePasswordActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
