package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Stand-in for AndroidUtilCode's ScreenUtils.
 */
public final class ScreenUtils {
	private ScreenUtils() {
	}

	/** the screen's full width in pixels */
	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getRealSize(point);
		return point.x;
	}
}
