/*
 * Registers the user as a service provider of the wash agent type. onClick checks the form on the
 * main thread and returns with a toast at the first failed check. It then calls AddAgent on a
 * worker thread. A numeric reply posts 1, any other text travels as message 2's obj, and an
 * exception posts 401. The handler shows a dialog on success and a toast otherwise.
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

import com.android.common.util.TypeConvert;
import com.android.entity.AgentTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.AgentWebServiceUtil;
import com.android.widght.MaterialDialog;

/**
 * 加盟上门洗车：同意加盟协议后填写名称、手机号和登录密码，提交注册为洗车服务者(AddAgent)，等待审核
 */
public class WashCarJiameng extends BaseActivity implements OnClickListener {

	private Button backBtn, jiameng_submit;
	private TextView title;
	private EditText jiameng_name, jiameng_phone, jiameng_password, jiameng_password2;
	private AgentWebServiceUtil mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_washcar_jiameng);
		mService = new AgentWebServiceUtil();
		title = (TextView) findViewById(R.id.textView);
		title.setText("加盟上门洗车");
		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(this);
		jiameng_name = (EditText) findViewById(R.id.jiameng_name);
		jiameng_phone = (EditText) findViewById(R.id.jiameng_phone);
		jiameng_password = (EditText) findViewById(R.id.jiameng_password);
		jiameng_password2 = (EditText) findViewById(R.id.jiameng_password2);
		jiameng_submit = (Button) findViewById(R.id.jiameng_submit);
		jiameng_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.jiameng_submit:
			// Name and phone are trimmed but the password is not, so spaces count toward its
			// length and must match exactly in both fields.
			final String name = jiameng_name.getText().toString().trim();
			final String phone = jiameng_phone.getText().toString().trim();
			final String password = jiameng_password.getText().toString();
			if (name.isEmpty()) {
				Toast.makeText(this, "未输入姓名或店名", Toast.LENGTH_SHORT).show();
				return;
			}
			// The phone must be exactly eleven digits starting with 1. A ten-digit number, or one
			// starting with 2, fails.
			if (!phone.matches("1\\d{10}")) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (password.length() < 6) {
				Toast.makeText(this, "密码至少6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!password.equals(jiameng_password2.getText().toString())) {
				Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			// The loading dialog opens only after every check passes, and every handler case hides
			// it.
			showDialogLoading("提交中...");
			new Thread() {
				public void run() {
					try {
						// 返回数字为新服务者ID，其它为错误信息
						String agentId = mService.AddAgent(name, password, AgentTypeEnum.XiChe, phone);
						if (TypeConvert.isNumeric(agentId)) {
							mHandler.sendEmptyMessage(1);
						} else {
							Message message = new Message();
							message.what = 2;
							// The server's text is carried in obj so that case 2 can show it as
							// the reason.
							message.obj = agentId;
							mHandler.sendMessage(message);
						}
					} catch (Exception e) {
						mHandler.sendEmptyMessage(401);
						e.printStackTrace();
					}
				};
			}.start();
			break;
		}
	}

	/**
	 * Although it is declared after onClick, the field is set when the instance is built, before
	 * onCreate, so the worker thread always finds it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				// Confirm opens the main page, while close only finishes this screen. Both dismiss
				// the dialog first.
				MaterialDialog mMaterialDialog = new MaterialDialog(WashCarJiameng.this, "您已成功提交！我们会尽快确认", "确定", "",
						new MaterialDialog.OnSureListener() {
							@Override
							public void click(MaterialDialog dialog) {
								dialog.dismiss();
								startActivity(new Intent(WashCarJiameng.this, MainPagesActivity.class));
								finish();
							}
						}, new MaterialDialog.OnCloseListener() {
							@Override
							public void click(MaterialDialog dialog) {
								dialog.dismiss();
								finish();
							}
						}, com.android.hfbaseapi.R.style.MyDialogStyle);
				mMaterialDialog.show();
				break;
			case 2:
				Toast.makeText(WashCarJiameng.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 401:
				Toast.makeText(WashCarJiameng.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
