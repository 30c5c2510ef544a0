package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for AndroidUtilCode's ToastUtils: a plain system toast, shown on the main thread from
 * whatever thread asks.
 */
public final class ToastUtils {
	private ToastUtils() {
	}

	public static void showShort(CharSequence text) {
		show(text, Toast.LENGTH_SHORT);
	}

	public static void showLong(CharSequence text) {
		show(text, Toast.LENGTH_LONG);
	}

	/**
	 * Each call makes a new toast in this stub, while the library cancels the toast it showed
	 * before.
	 */
	private static void show(final CharSequence text, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(Utils.getApp(), text, duration).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Utils.getApp(), text, duration).show();
				}
			});
		}
	}
}
