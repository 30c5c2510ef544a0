/*
 * Adds nothing to FrameLayout; its two constructors let it be created from code or from layout
 * XML, and the screen that holds it does all sizing.
 */
package com.android.module.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 轮播图的位置:保险首页只给它设定 16:9 的大小,不向它提供图片。
 */
public class SlideShowView extends FrameLayout {

	public SlideShowView(Context context) {
		super(context);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
