/*
 * Draws one dot per page of the attached ViewPager and redraws when the page changes or the
 * adapter's data changes. Until setViewPager is called, getCount returns 0, so the view measures
 * to its padding only and draws nothing. Dot count changes trigger a new layout because the
 * measured width depends on the count.
 */
package com.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器：每页一个圆点，当前页的圆点高亮。
 */
public class PageIndicator extends View {

	private ViewPager mViewPager;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mSpacing; // 圆点之间的间距

	public PageIndicator(Context context) {
		this(context, null);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Sizes are given in dp and converted to pixels; at density 2 the radius is 6px and the
		// spacing is 16px.
		mRadius = 3 * density;
		mSpacing = 8 * density;
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// 用 add 而不是 set，不替换调用者自己的翻页监听
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		if (viewPager.getAdapter() != null) {
			// Registers on the adapter present at this moment; the row width changes with the
			// count, hence the requestLayout.
			viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					requestLayout();
					invalidate();
				}
			});
		}
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Width is count diameters plus count-1 gaps plus padding. For example, 4 pages at density
		// 2 give 4*12 + 3*16 = 96px plus padding, and resolveSize lets an exact or at-most spec
		// override it.
		int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		// 圆点整体居中
		float total = count * 2 * mRadius + (count - 1) * mSpacing;
		// x starts at the first dot's centre, so the row stays centred even when the view is wider
		// than it measured.
		float x = (getWidth() - total) / 2f + mRadius;
		float y = getHeight() / 2f;
		int current = mViewPager.getCurrentItem();
		for (int i = 0; i < count; i++) {
			// The current page's dot is orange and the others are light gray.
			mPaint.setColor(i == current ? Color.rgb(0xFF, 0x88, 0x00) : Color.LTGRAY);
			canvas.drawCircle(x, y, mRadius, mPaint);
			x += 2 * mRadius + mSpacing;
		}
	}
}
