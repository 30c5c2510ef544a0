package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator: a rounded line at the bottom, as wide as the
 * current tab's content (MODE_WRAP_CONTENT, the one mode here), moving towards the next tab with the
 * scroll offset, in the first of its colours.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
	public static final int MODE_WRAP_CONTENT = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF line = new RectF();
	private List<Rect> bounds = new ArrayList<Rect>();
	private float lineHeight;
	private float roundRadius;
	private int position;
	private float offset;

	public LinePagerIndicator(Context context) {
		super(context);
		lineHeight = 3 * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The library also has MODE_MATCH_EDGE and MODE_EXACTLY; the argument is ignored here.
	 */
	public void setMode(int mode) {
	}

	public void setRoundRadius(float roundRadius) {
		this.roundRadius = roundRadius;
		invalidate();
	}

	/**
	 * The library fades between these colours as pages scroll.
	 */
	public void setColors(Integer... colors) {
		if (colors.length > 0) {
			paint.setColor(colors[0]);
		}
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.position = position;
		this.offset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPositionDataProvide(List<Rect> contentBounds) {
		bounds = contentBounds;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bounds.isEmpty()) {
			return;
		}
		Rect current = bounds.get(Math.min(Math.max(position, 0), bounds.size() - 1));
		Rect next = bounds.get(Math.min(Math.max(position + 1, 0), bounds.size() - 1));
		float left = current.left + (next.left - current.left) * offset;
		float right = current.right + (next.right - current.right) * offset;
		line.set(left, getHeight() - lineHeight, right, getHeight());
		canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
	}
}
