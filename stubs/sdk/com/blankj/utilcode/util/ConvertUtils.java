package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stand-in for AndroidUtilCode's ConvertUtils.
 */
public final class ConvertUtils {
	private ConvertUtils() {
	}

	/** the view drawn at its current size (null for no view or a view not laid out) */
	public static Bitmap view2Bitmap(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
