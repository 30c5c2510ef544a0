/*
 * Passes every scroll position change to one optional listener after ScrollView has done its own
 * handling. It adds a flag that is true only when the new vertical offset is exactly 0.
 */
package com.android.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的ScrollView。
 */
public class MyScrollView extends ScrollView {

	public interface ScrollViewListener {
		/**
		 * @param initSelectTop 是否已回到顶部(y == 0)
		 */
		void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy, boolean initSelectTop);
	}

	/**
	 * Only one listener is kept: a new one replaces the old, and null turns the callbacks off.
	 */
	private ScrollViewListener scrollViewListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The superclass runs its own scroll handling before the listener hears of the change.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy, y == 0);
		}
	}
}
