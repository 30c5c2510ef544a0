/*
 * Extends CountDownTimer, so nothing happens until the caller calls start(). The button is first
 * disabled on the first tick, not at construction.
 */
package com.android.widght;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取短信验证码按钮的倒计时：60秒内按钮不可点，显示剩余秒数，结束后恢复原来的文字。
 */
public class MyCountTimer extends CountDownTimer {

	private final TextView btn;
	private final CharSequence text; // 按钮原来的文字

	public MyCountTimer(TextView btn) {
		super(60 * 1000, 1000);
		this.btn = btn;
		// Captured once here, so any text set on the button after construction is overwritten by
		// onFinish.
		this.text = btn.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setEnabled(false);
		// Integer division truncates: with 59,800 ms left this shows 59, not 60.
		btn.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		btn.setEnabled(true);
		btn.setText(text);
	}
}
