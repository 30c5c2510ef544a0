/*
 * Stand-in for the "LoadingDialog" library (com.android.tu.loadingdialog:library, jcenter; no
 * registry serves it). Written from the app's only caller (XicheShangmenActivity): a Builder with
 * setMessage / setCancelable / setCancelOutside / create, then the Dialog's own show and dismiss.
 * It shows a spinner and the message on a dark rounded panel.
 */
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDailog extends Dialog {

	private LoadingDailog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String message;
		private boolean cancelable = false;
		private boolean cancelOutside = false;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setCancelOutside(boolean cancelOutside) {
			this.cancelOutside = cancelOutside;
			return this;
		}

		public LoadingDailog create() {
			float density = context.getResources().getDisplayMetrics().density;
			int pad = (int) (20 * density);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.setPadding(pad, pad, pad, pad);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(0xCC000000);
			bg.setCornerRadius(8 * density);
			layout.setBackground(bg);
			layout.addView(new ProgressBar(context));
			if (message != null) {
				TextView text = new TextView(context);
				text.setText(message);
				text.setTextColor(Color.WHITE);
				text.setPadding(0, pad / 2, 0, 0);
				layout.addView(text);
			}
			LoadingDailog dialog = new LoadingDailog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(layout);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(cancelOutside);
			return dialog;
		}
	}
}
