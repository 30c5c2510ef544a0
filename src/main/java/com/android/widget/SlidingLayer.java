/*
 * Hides the panel by translating it one full width to the right and shows it by translating back
 * to 0, optionally animated over 250ms. mOpened records the target state at once, even while an
 * animation is still running.
 */
package com.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 从右边滑入的面板：关着时移到自身右边界外(看不见)，openLayer 滑入，closeLayer 滑出。
 */
public class SlidingLayer extends FrameLayout {

	private boolean mOpened = false;

	public SlidingLayer(Context context) {
		super(context);
	}

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isOpened() {
		return mOpened;
	}

	public void openLayer(boolean smoothAnim) {
		mOpened = true;
		slide(0, smoothAnim);
	}

	public void closeLayer(boolean smoothAnim) {
		mOpened = false;
		// getWidth() is 0 before the first layout; onSizeChanged then moves the panel out once the
		// real width is known.
		slide(getWidth(), smoothAnim);
	}

	private void slide(float x, boolean smoothAnim) {
		// Cancels any running slide so that the new target replaces it instead of competing with
		// it.
		animate().cancel();
		if (smoothAnim) {
			animate().translationX(x).setDuration(250);
		} else {
			setTranslationX(x);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 关着时按新宽度移出去
		if (!mOpened) {
			setTranslationX(w);
		}
	}
}
