/*
 * Builds and drives a loading popup. initProgressDialog creates one LoadingPopupWindow per screen
 * and attaches its dismiss listener. showProgressDialog sets the text and shows the popup centered
 * over the activity's whole window, and hideDialog takes it down. The same popup object is kept
 * and reused between calls, so changing the text while it is up needs no second show.
 */
package com.android.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading indicator that screens show while they wait for the server: a popup with a spinner
 * and a line of text over the screen.
 */
public class DialogUtil {

	/**
	 * The content is a vertical, centered column with a spinner above a white text line, on a
	 * translucent black panel; the popup wraps that content.
	 */
	public static class LoadingPopupWindow extends PopupWindow {
		private final TextView textView;

		public LoadingPopupWindow(Activity activity) {
			super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.setPadding(40, 30, 40, 30);
			layout.setBackgroundColor(0xCC000000);
			layout.addView(new ProgressBar(activity));
			textView = new TextView(activity);
			textView.setTextColor(Color.WHITE);
			layout.addView(textView);
			setContentView(layout);
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		public void setText(String text) {
			textView.setText(text);
		}
	}

	public static LoadingPopupWindow initProgressDialog(Activity activity, PopupWindow.OnDismissListener listener) {
		LoadingPopupWindow popupWindow = new LoadingPopupWindow(activity);
		popupWindow.setOnDismissListener(listener);
		return popupWindow;
	}

	public static void showProgressDialog(Activity activity, LoadingPopupWindow popupWindow, String text) {
		popupWindow.setText(text);
		// While the popup is up, repeated calls only replace the text, because this guard stops a
		// second show.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}

	public static void hideDialog(LoadingPopupWindow popupWindow) {
		// The guard makes extra calls do nothing when the popup is already gone.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
