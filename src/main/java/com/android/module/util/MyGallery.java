/*
 * onFling replaces the fling with a single d-pad key press, so a swipe of any speed moves exactly
 * one item.
 */
package com.android.module.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 每次滑动只移动一项的 Gallery。
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向左滑显示下一项,向右滑显示上一项
		int keyCode = velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		onKeyDown(keyCode, null);
		// super.onFling is never called, so the Gallery's own fling scrolling does not run.
		return true;
	}
}
