/*
 * Uses the same flipper setup as MarqueeView and builds its rows with MarqueeView's
 * createTextView, but attaches no click listeners.
 */
package com.android.module.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的消息条(无点击),每 3 秒翻到下一条。
 */
public class MarqueeView2 extends ViewFlipper {

	public MarqueeView2(Context context) {
		this(context, null);
	}

	public MarqueeView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(3000);
		setInAnimation(context, android.R.anim.fade_in);
		setOutAnimation(context, android.R.anim.fade_out);
	}

	/** 显示这些消息并开始滚动 */
	public void startWithList(List<String> list) {
		// Clearing first means a repeat call replaces the messages; an empty list leaves nothing
		// to flip.
		stopFlipping();
		removeAllViews();
		for (String text : list) {
			addView(MarqueeView.createTextView(getContext(), text));
		}
		startFlipping();
	}
}
