/*
 * Runs the form screen for creating an inspection order, where each row (phone, plate, car model,
 * mileage, maintenance, security, coupon) is a clickable layout. onClick turns the tapped row into
 * a type code and opens an editor for it; for codes 1 to 4 that is a text dialog, which on confirm
 * sends its text back through setInfo under the same code. setInfo uses the code to pick the
 * TextView to update. Work off the main thread runs in plain Threads that report to mHandler by
 * message code: addOrder posts 2 when its body completes and -2 if it throws. findView must run
 * before any click can arrive, because the handlers read the fields it fills.
 */
package com.android.ui.security;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.AgentWebServiceUtil;

/**
 * 创建检测订单
 * **/

public class SecurityAddOrderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Most rows pair a clickable LinearLayout with a TextView that shows the current value, and
	 * tapping the layout opens the editor that writes back into that TextView.
	 */
	private LinearLayout security_addorder_phone_linear;
	private TextView security_addorder_phone;
	private LinearLayout security_addorder_plate_linear;
	private TextView security_addorder_plate;
	private LinearLayout security_addorder_carstyle_linear;
	private TextView security_addorder_carstyle;
	private LinearLayout security_addorder_mileage_linear;
	private TextView security_addorder_mileage;
	private LinearLayout security_addorder_maintain_linear;
	private TextView security_addorder_maintain;
	private LinearLayout security_addorder_security_linear;
	private TextView security_addorder_security;
	/**
	 * The coupon row has a click listener but no TextView of its own, and its case in onClick does
	 * nothing.
	 */
	private LinearLayout security_addorder_coupon_linear;
	private Button security_addorder_btn;

	private AgentWebServiceUtil aService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_addorder);
		aService = new AgentWebServiceUtil();
		// Views are bound and listeners registered here, right after setContentView, so the click
		// and dialog code below always finds its fields set.
		findView();
		loadMyCouponNum();
	}

	private void findView() {
		security_addorder_phone_linear = (LinearLayout) this
				.findViewById(R.id.security_addorder_phone_linear);
		security_addorder_phone_linear.setOnClickListener(this);
		security_addorder_phone = (TextView) this
				.findViewById(R.id.security_addorder_phone);

		security_addorder_plate_linear = (LinearLayout) this
				.findViewById(R.id.security_addorder_plate_linear);
		security_addorder_plate_linear.setOnClickListener(this);
		security_addorder_plate = (TextView) this
				.findViewById(R.id.security_addorder_plate);

		security_addorder_carstyle_linear = (LinearLayout) this
				.findViewById(R.id.security_addorder_carstyle_linear);
		security_addorder_carstyle_linear.setOnClickListener(this);
		security_addorder_carstyle = (TextView) this
				.findViewById(R.id.security_addorder_carstyle);

		security_addorder_mileage_linear = (LinearLayout) this
				.findViewById(R.id.security_addorder_mileage_linear);
		security_addorder_mileage_linear.setOnClickListener(this);
		security_addorder_mileage = (TextView) this
				.findViewById(R.id.security_addorder_mileage);

		security_addorder_maintain_linear = (LinearLayout) this
				.findViewById(R.id.security_addorder_maintain_linear);
		security_addorder_maintain_linear.setOnClickListener(this);
		security_addorder_maintain = (TextView) this
				.findViewById(R.id.security_addorder_maintain);

		security_addorder_security_linear = (LinearLayout) this
				.findViewById(R.id.security_addorder_security_linear);
		security_addorder_security_linear.setOnClickListener(this);
		security_addorder_security = (TextView) this
				.findViewById(R.id.security_addorder_security);

		security_addorder_coupon_linear = (LinearLayout) this
				.findViewById(R.id.security_addorder_coupon_linear);
		security_addorder_coupon_linear.setOnClickListener(this);

		security_addorder_btn = (Button) this
				.findViewById(R.id.security_addorder_btn);
		security_addorder_btn.setOnClickListener(this);

	}

	// 加载现有优惠券张数
	private void loadMyCouponNum() {
		new Thread() {
			public void run() {
			}
		}.start();
	}

	@Override
	public void init() {

	}

	// 刷新活动
	@Override
	public void refresh(Object... param) {

	}

	// 异步消息处理机制
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		};
	};

	@Override
	public void onClick(View v) {
		// Type codes used here match the cases in setInfo and showInputDialog: 1 phone, 2 plate, 3
		// car model, 4 mileage (text dialog), and 5 maintenance, 6 security (showDaySelDialog).
		switch (v.getId()) {
		case R.id.security_addorder_carstyle_linear:
			showInputDialog(3);
			break;
		case R.id.security_addorder_mileage_linear:
			showInputDialog(4);
			break;
		case R.id.security_addorder_maintain_linear:
			showDaySelDialog(5);
			break;
		case R.id.security_addorder_security_linear:
			showDaySelDialog(6);
			break;
		case R.id.security_addorder_coupon_linear:

			break;
		case R.id.security_addorder_btn:
			addOrder("123");
			break;
		case R.id.security_addorder_phone_linear:
			showInputDialog(1);
			break;
		case R.id.security_addorder_plate_linear:
			showInputDialog(2);
			break;
		}
	}

	/** 下单 **/
	private void addOrder(final String ordersn) {
		// Runs on a worker thread and reports only through mHandler, which was created on the main
		// thread, so any result handling happens back on the UI thread.
		new Thread() {
			public void run() {
				try {

					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(-2);
				}
			}
		}.start();
	}

	/**
	 * Only type 1 accepts an empty string, so confirming an empty phone dialog clears the phone
	 * row. The other types ignore null or empty input and keep the old text; for example,
	 * confirming "" for the plate leaves the previous plate shown. An unknown type changes
	 * nothing.
	 */
	private void setInfo(int type, String mesg) {
		switch (type) {
		case 1:
			if (mesg != null) {
				security_addorder_phone.setText(mesg);
			}
			break;
		case 2:
			if (mesg != null && mesg.length() > 0) {
				security_addorder_plate.setText(mesg);
			}
			break;
		case 3:
			if (mesg != null && mesg.length() > 0) {
				security_addorder_carstyle.setText(mesg);
			}
			break;
		case 4:
			if (mesg != null && mesg.length() > 0) {
				security_addorder_mileage.setText(mesg);
			}
			break;
		case 5:
			if (mesg != null && mesg.length() > 0) {
				security_addorder_maintain.setText(mesg);
			}
			break;
		case 6:
			if (mesg != null && mesg.length() > 0) {
				security_addorder_security.setText(mesg);
			}
			break;
		}
	}

	/** 对手机号码 、车牌号的处理 **/
	private void showInputDialog(final int type) {
		// The screen width is read so the dialog body can be sized to 80 percent of it; for
		// example, a 1080 px wide screen gives an 864 px wide dialog.
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int width = dm.widthPixels;
		final Dialog dialog = new Dialog(this,
				com.android.hfbaseapi.R.style.MyDialogStyle);
		/** 将自定义的布局文件设置给dialog **/
		View view = LayoutInflater.from(this).inflate(
				R.layout.password_prompt_dialog, null);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		LinearLayout ll_container = (LinearLayout) view
				.findViewById(R.id.dialog_layout);
		ll_container.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (width * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText pwd_et = (EditText) view.findViewById(R.id.edit);// 输入框
		final TextView sureView = (TextView) view
				.findViewById(com.android.hfbaseapi.R.id.sure_tv);
		final TextView closeView = (TextView) view
				.findViewById(com.android.hfbaseapi.R.id.close_tv);
		// The layout's title view is hidden, so only the input box and the two buttons show.
		TextView title = (TextView) view.findViewById(android.support.v4.R.id.title);
		title.setVisibility(View.GONE);
		// 根据不同的 Index，设置对话框不同Hint
		if (type == 1) {
			if (security_addorder_phone.getText().length() > 0) {
				pwd_et.setText(security_addorder_phone.getText());
			} else {
				pwd_et.setHint("请输入联系号码");
			}
			pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (type == 2) {
			if (security_addorder_plate.getText().length() > 0) {
				pwd_et.setText(security_addorder_plate.getText());
			} else {
				pwd_et.setHint("请输入车牌号码");
			}

		} else if (type == 3) {
			if (security_addorder_carstyle.getText().length() > 0) {
				pwd_et.setText(security_addorder_carstyle.getText());
			} else {
				pwd_et.setHint("请输入车型");
			}

		} else if (type == 4) {
			if (security_addorder_mileage.getText().length() > 0) {
				pwd_et.setText(security_addorder_mileage.getText());
			} else {
				pwd_et.setHint("请输入公里数");
			}

		} else {
			pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		// HideReturnsTransformationMethod shows the typed characters as they are instead of
		// masking them.
		pwd_et.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		// 输入框自动获取焦点
		pwd_et.setFocusable(true);

		// Puts the cursor after any pre-filled text; for example, a mileage of "12345" puts it at
		// index 5.
		pwd_et.setSelection(pwd_et.getText().toString().length());
		sureView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The type captured when the dialog opened decides which row setInfo updates. The
				// close button below dismisses the dialog without calling setInfo, so the row
				// stays unchanged.
				String mesg = pwd_et.getText().toString();
				setInfo(type, mesg);
				dialog.dismiss();
			}
		});

		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void showDaySelDialog(final int type) {
	}

}
