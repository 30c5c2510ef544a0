/*
 * startWithList rebuilds the flipper's children from scratch, and the static createTextView builds
 * each single-line row both for this class and for MarqueeView2.
 */
package com.android.module.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的消息条:每条消息一个 TextView,每 3 秒翻到下一条;点击一条消息通知监听器。
 */
public class MarqueeView extends ViewFlipper {

	public interface OnItemClickListener {
		void onItemClick(int position, TextView textView);
	}

	/**
	 * Read at click time, so a listener set after startWithList still receives clicks.
	 */
	private OnItemClickListener onItemClickListener;

	public MarqueeView(Context context) {
		this(context, null);
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(3000);
		setInAnimation(context, android.R.anim.fade_in);
		setOutAnimation(context, android.R.anim.fade_out);
	}

	/** 显示这些消息并开始滚动 */
	public void startWithList(List<String> list) {
		// Stopping and clearing first makes a repeat call replace the old messages instead of
		// appending to them; an empty list leaves no rows.
		stopFlipping();
		removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// Copied into a final local so each row reports its own position; the third message
			// reports 2.
			final int position = i;
			final TextView textView = createTextView(getContext(), list.get(i));
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position, textView);
					}
				}
			});
			addView(textView);
		}
		startFlipping();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	static TextView createTextView(Context context, String text) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// One line with a trailing ellipsis, so a long message is cut at the end.
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setText(text);
		return textView;
	}
}
