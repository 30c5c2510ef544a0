package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for SimpleRatingBar: five stars, filled up to the rating (0 to 5, fractions drawn
 * partly); unless it is an indicator, a touch sets the rating to the star touched.
 */
public class SimpleRatingBar extends View {
	private static final int STARS = 5;

	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path star = new Path();
	private final float starSize;
	private final float spacing;
	private float rating;
	private boolean indicator;

	/**
	 * Unlike the library, which reads its srb_ XML attributes (number of stars, star size,
	 * colours, indicator and more), this stub ignores them: always five 20dp stars 4dp apart in
	 * fixed colours, touchable until setIndicator(true).
	 */
	public SimpleRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		starSize = 20 * density;
		spacing = 4 * density;
		fill.setColor(Color.rgb(0xFF, 0xB3, 0x00));
		empty.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
	}

	public void setRating(float rating) {
		this.rating = Math.max(0, Math.min(STARS, rating));
		invalidate();
	}

	public void setIndicator(boolean indicator) {
		this.indicator = indicator;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) Math.ceil(STARS * starSize + (STARS - 1) * spacing) + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < STARS; i++) {
			float left = getPaddingLeft() + i * (starSize + spacing);
			buildStar(left, getPaddingTop());
			canvas.drawPath(star, empty);
			float part = Math.max(0, Math.min(1, rating - i));
			if (part > 0) {
				canvas.save();
				canvas.clipRect(left, getPaddingTop(), left + starSize * part, getPaddingTop() + starSize);
				canvas.drawPath(star, fill);
				canvas.restore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (indicator) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float x = event.getX() - getPaddingLeft();
			setRating((float) Math.ceil(x / (starSize + spacing)));
			performClick();
		}
		return true;
	}

	private void buildStar(float left, float top) {
		star.reset();
		float cx = left + starSize / 2;
		float cy = top + starSize / 2;
		float outer = starSize / 2;
		float inner = outer * 0.4f;
		for (int i = 0; i < 10; i++) {
			double angle = Math.PI / 2 + i * Math.PI / 5;
			float r = i % 2 == 0 ? outer : inner;
			float x = cx + (float) (r * Math.cos(angle));
			float y = cy - (float) (r * Math.sin(angle));
			if (i == 0) {
				star.moveTo(x, y);
			} else {
				star.lineTo(x, y);
			}
		}
		star.close();
	}
}
