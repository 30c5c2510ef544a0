/*
 * Keeps a selected index and a pixel offset. onDraw places item selected + i at centerY + i *
 * itemHeight + offset, so a drag shifts the whole column, and the offset is folded into the index
 * each time it passes half a row. Rows are 40 dp high and the view asks for five of them; one
 * extra row is drawn above and below so a partly scrolled row still shows at the edges. On release
 * the remaining offset is dropped, which snaps to the selected row with no animation.
 */
package com.android.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择器：竖直显示5项，中间一项是选中项；上下拖动换项，松开后停在最近的一项上。
 */
public class ScrollerNumberPicker extends View {

	private static final int SHOW_COUNT = 5; // 显示的项数

	private ArrayList<String> dataList = new ArrayList<String>();
	/**
	 * Stays within 0 to size - 1 while the list is not empty. setData resets it, and the touch
	 * loops never move it past either end.
	 */
	private int selected = 0; // 选中项的下标
	/**
	 * Positive when the column has been dragged down toward earlier items. The touch handling
	 * keeps it within about half a row either way.
	 */
	private float offset = 0; // 拖动中的偏移(像素)
	private float lastY;
	/**
	 * Final and fixed at 40 dp in each constructor before init, because onMeasure and onDraw both
	 * size everything from it.
	 */
	private final int itemHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public ScrollerNumberPicker(Context context) {
		super(context);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		init();
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		init();
	}

	private void init() {
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		linePaint.setColor(Color.LTGRAY);
	}

	/** 设置选项，选中第一项 */
	public void setData(ArrayList<String> data) {
		// Keeps the caller's list object itself, not a copy. requestLayout is needed because the
		// measured width depends on the longest text.
		dataList = data;
		selected = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	/** 选中第 index 项(超出范围时不变) */
	public void setDefault(int index) {
		// Out-of-range indexes, and any call on an empty list, are ignored rather than clamped.
		if (index >= 0 && index < dataList.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	/** 选中项的文字，没有选项时为"" */
	public String getSelectedText() {
		return dataList.isEmpty() ? "" : dataList.get(selected);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		for (String s : dataList) {
			textWidth = Math.max(textWidth, textPaint.measureText(s));
		}
		// One itemHeight is added as horizontal room around the widest text.
		int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * SHOW_COUNT + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// 选中区的上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2f;
		// i runs from -3 to 3. Integer division makes SHOW_COUNT / 2 equal 2, and the extra row on
		// each side fills the gap while the column is offset.
		for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
			int index = selected + i;
			if (index < 0 || index >= dataList.size()) {
				continue;
			}
			// Example: itemHeight 120 px, height 600 and offset 30 put the selected row's centre
			// at 330 and the row above it at 210.
			float y = centerY + i * itemHeight + offset;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(dataList.get(index), centerX, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag once it has started here.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// 拖过半项就换一项
			while (offset > itemHeight / 2f && selected > 0) {
				// Example with itemHeight 120: a 70 px drag down makes offset 70, which is past
				// the 60 limit. selected drops by one and offset becomes -50, so the text stays
				// under the finger.
				selected--;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2f && selected < dataList.size() - 1) {
				selected++;
				offset += itemHeight;
			}
			// 到头了不能再拖
			if ((selected == 0 && offset > 0) || (selected >= dataList.size() - 1 && offset < 0)) {
				// At the first or last item the column cannot be pulled past the end. An empty
				// list also meets these tests, so its offset stays 0.
				offset = 0;
			}
			invalidate();
			break;
		default: // 松开：停在选中项上
			offset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
