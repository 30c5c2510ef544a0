/*
 * A Dialog with the DialogBottomStyle theme that shows the given view pinned to the bottom of the
 * window.
 */
package com.tools.payfor;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.hfcarcool.R;

/**
 * 底部弹出的对话框，铺满屏幕宽度，装着传入的视图（支付密码键盘）。
 */
public class DialogWidget extends Dialog {

	public DialogWidget(Activity activity, View contentView) {
		super(activity, R.style.DialogBottomStyle);
		setContentView(contentView);
		// Window gravity and size are set after setContentView. MATCH_PARENT stretches the window
		// across the screen, and WRAP_CONTENT keeps it only as tall as the view.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
