/*
 * Inflates view_pay_password and acts as the click listener for every key. It builds the password
 * in a StringBuilder and mirrors it into the six boxes, one dot per digit. The caller puts
 * getView() into a dialog and handles cancel, forgot-password and the finished password through
 * OnPayListener.
 */
package com.tools.payfor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.hfcarcool.R;

/**
 * 支付密码键盘：6 个密码框、0–9 数字键、删除、取消和“忘记密码”。
 * 输满第 6 位时把密码交给 OnPayListener.onSurePay。由 DialogWidget 放在屏幕底部。
 */
public class PayPasswordView implements View.OnClickListener {
	private static final int LENGTH = 6;
	/**
	 * Box i shows the dot for digit i, so after n digits, boxes 0 to n - 1 are filled.
	 */
	private static final int[] BOX_IDS = { R.id.pay_box1, R.id.pay_box2, R.id.pay_box3,
			R.id.pay_box4, R.id.pay_box5, R.id.pay_box6 };
	/**
	 * The digit value comes from each key's text, not from its place in this array.
	 */
	private static final int[] KEY_IDS = { R.id.pay_key_0, R.id.pay_key_1, R.id.pay_key_2,
			R.id.pay_key_3, R.id.pay_key_4, R.id.pay_key_5, R.id.pay_key_6, R.id.pay_key_7,
			R.id.pay_key_8, R.id.pay_key_9 };

	public interface OnPayListener {
		/** 输满 6 位密码 */
		void onSurePay(String password);

		void onCancelPay();

		void ForgetPassWord();
	}

	private final View mView;
	private final TextView[] mBoxes = new TextView[LENGTH];
	/**
	 * Holds the digits in order. Its length is always 0 to 6 and equals the number of filled
	 * boxes.
	 */
	private final StringBuilder mPassword = new StringBuilder();
	private final OnPayListener mListener;

	/**
	 * @param money 应付金额，为空时不显示
	 */
	public static PayPasswordView getInstance(String money, Context ctx, OnPayListener listener) {
		return new PayPasswordView(money, ctx, listener);
	}

	private PayPasswordView(String money, Context ctx, OnPayListener listener) {
		mListener = listener;
		// Inflated with a null parent, so the root's layout params are left to whatever adds the
		// view, such as DialogWidget.setContentView.
		mView = LayoutInflater.from(ctx).inflate(R.layout.view_pay_password, null);
		for (int i = 0; i < LENGTH; i++) {
			mBoxes[i] = (TextView) mView.findViewById(BOX_IDS[i]);
		}
		for (int id : KEY_IDS) {
			mView.findViewById(id).setOnClickListener(this);
		}
		mView.findViewById(R.id.pay_key_del).setOnClickListener(this);
		mView.findViewById(R.id.pay_cancel).setOnClickListener(this);
		mView.findViewById(R.id.pay_forget).setOnClickListener(this);
		if (!TextUtils.isEmpty(money)) {
			TextView moneyTv = (TextView) mView.findViewById(R.id.pay_money);
			// The amount string is shown exactly as passed, after the ￥ sign, with no formatting.
			moneyTv.setText("￥" + money);
			moneyTv.setVisibility(View.VISIBLE);
		}
	}

	public View getView() {
		return mView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pay_cancel) {
			mListener.onCancelPay();
		} else if (id == R.id.pay_forget) {
			mListener.ForgetPassWord();
		} else if (id == R.id.pay_key_del) {
			if (mPassword.length() > 0) {
				mPassword.deleteCharAt(mPassword.length() - 1);
				// After a deletion, the length equals the index of the box that held the removed
				// digit. With 3 digits, deleting leaves 2 and clears box 2.
				mBoxes[mPassword.length()].setText("");
			}
		} else if (mPassword.length() < LENGTH) {
			// 数字键：按钮上的字就是数字
			mPassword.append(((TextView) v).getText());
			// The dot goes in box length - 1, the box of the digit just added. The length check
			// above ignores any input past six digits.
			mBoxes[mPassword.length() - 1].setText("●");
			if (mPassword.length() == LENGTH) {
				// Fires exactly when the sixth digit lands. The password is not cleared
				// afterwards, so more digits are ignored until one is deleted.
				mListener.onSurePay(mPassword.toString());
			}
		}
	}
}
