/*
 * Changes only interception. Paging and all other ViewPager behaviour are inherited unchanged.
 */
package uk.co.senab.photoview.entity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable PhotoView pages: a pinch that ends over a page switch can make ViewPager's
 * touch handling throw IllegalArgumentException (pointer index out of range); that touch is then
 * not intercepted.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Returning false leaves the event with the child page, so its gesture goes on instead
			// of the pager taking it over. The exception is only printed.
			return false;
		}
	}
}
