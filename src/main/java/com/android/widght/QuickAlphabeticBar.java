/*
 * Divides its height into 27 equal rows for # and A to Z and draws each letter centred in its row.
 * A touch's y is mapped to a row. On a down or move that lands on a new row, the view records the
 * row, redraws it highlighted, and calls the listener only if the map from setAlphaIndexer
 * contains that letter. Any other action, such as up or cancel, clears the highlight.
 */
package com.android.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

/**
 * 字母快速索引条：竖排显示 # A-Z，手指按到或滑到某个字母时，
 * 若列表中有这个字母开头的项，回调该字母和它在列表中的第一个位置。
 */
public class QuickAlphabeticBar extends View {

	/** 按到了列表中有的字母 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter, int position);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * Set by the caller and read on every touch. While it is null, touches still highlight letters
	 * but never call the listener.
	 */
	private HashMap<String, Integer> alphaIndexer; // 字母 -> 列表中第一个位置
	private OnTouchingLetterChangedListener listener;
	/**
	 * Row index of the highlighted letter, or -1 for none. It also makes the listener fire once
	 * per row change rather than on every move event.
	 */
	private int choose = -1; // 正按着的字母
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickAlphabeticBar(Context context) {
		super(context);
		init();
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float itemHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			// Places the baseline so the glyph's vertical middle sits at the row centre. Ascent is
			// negative, so subtracting half of ascent plus descent moves the baseline down by
			// about half the text height.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Example: height 540 and y 100 give 100 / 540 * 27 = 5, so row 5, letter E. The clamp
			// below keeps touches dragged above or below the view on the first or last row.
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			index = Math.max(0, Math.min(LETTERS.length - 1, index));
			if (index != choose) {
				choose = index;
				String letter = LETTERS[index];
				if (alphaIndexer != null && alphaIndexer.containsKey(letter) && listener != null) {
					listener.onTouchingLetterChanged(letter, alphaIndexer.get(letter));
				}
				invalidate();
			}
			break;
		default:
			choose = -1;
			invalidate();
			break;
		}
		// Returns true for every event so this view keeps getting the move and up events of the
		// same gesture.
		return true;
	}
}
