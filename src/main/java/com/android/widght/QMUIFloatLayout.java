/*
 * Measures and lays out children with the same wrapping rule in both passes. A child starts a new
 * line when the current line already holds something and adding its measured width would pass the
 * width inside the padding. onMeasure adds up the line heights and keeps the widest line; onLayout
 * repeats the walk to place each child at a running x and y. GONE children take no space in either
 * pass, and no spacing or margins are added between children.
 */
package com.android.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下就换行，行高取该行最高的子控件。
 */
public class QMUIFloatLayout extends ViewGroup {

	public QMUIFloatLayout(Context context) {
		super(context);
	}

	public QMUIFloatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED width means no limit, so every child stays on one line.
		int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, usedWidth = 0, usedHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The lineWidth > 0 test puts a child wider than the whole line on a line of its own,
			// instead of leaving an empty line before it. Example: limit 100 and widths 60, 50, 30
			// give the lines [60] and [50, 30], so usedWidth is 80.
			if (lineWidth > 0 && lineWidth + w > maxLineWidth) {// 换行
				usedWidth = Math.max(usedWidth, lineWidth);
				usedHeight += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += w;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// Closes the last line, which the loop leaves open.
		usedWidth = Math.max(usedWidth, lineWidth);
		usedHeight += lineHeight;
		// resolveSize caps the wanted size at an AT_MOST limit and replaces it with an EXACTLY
		// size.
		setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right edge in this view's own coordinates, because children are placed relative to this
		// view.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The same wrap test as onMeasure, but x starts at the left padding instead of 0. The
			// two passes must stay in step, or the lines laid out will not match the height that
			// was measured.
			if (x > getPaddingLeft() && x + w > maxRight) {// 换行
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
