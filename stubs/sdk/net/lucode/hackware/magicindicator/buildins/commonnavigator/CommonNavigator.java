package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's CommonNavigator: the adapter's titles in a row (sharing the width in
 * adjust mode, else at their own width; no scrolling) with the adapter's indicator drawn over them;
 * the selected page's title is told it is selected.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
	private final LinearLayout titleContainer;
	private CommonNavigatorAdapter adapter;
	private IPagerIndicator indicator;
	private boolean adjustMode;
	private int selected;

	public CommonNavigator(Context context) {
		super(context);
		titleContainer = new LinearLayout(context);
		titleContainer.setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setAdjustMode(boolean adjustMode) {
		this.adjustMode = adjustMode;
		if (adapter != null) {
			build();
		}
	}

	/** where the selected tab should sit when the row scrolls; the stand-in row does not scroll */
	public void setScrollPivotX(float scrollPivotX) {
	}

	/**
	 * The library's setAdapter accepts null and observes the adapter's data changes; this stub
	 * needs a non-null adapter and builds at once, rebuilding only on setAdapter or setAdjustMode.
	 */
	public void setAdapter(CommonNavigatorAdapter adapter) {
		this.adapter = adapter;
		build();
	}

	private void build() {
		removeAllViews();
		titleContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			IPagerTitleView title = adapter.getTitleView(getContext(), i);
			if (title instanceof View) {
				LinearLayout.LayoutParams lp = adjustMode
						? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
						: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				titleContainer.addView((View) title, lp);
			}
		}
		addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = adapter.getIndicator(getContext());
		if (indicator instanceof View) {
			addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		onPageSelected(selected);
	}

	/**
	 * The library hands the indicator PositionData from its titles; this stub gives Rects,
	 * narrowing a TextView title to its measured text centred in the cell, and any other title to
	 * the whole cell.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (indicator == null) {
			return;
		}
		List<Rect> bounds = new ArrayList<Rect>();
		for (int i = 0; i < titleContainer.getChildCount(); i++) {
			View v = titleContainer.getChildAt(i);
			int contentLeft = v.getLeft();
			int contentRight = v.getRight();
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				int textWidth = (int) tv.getPaint().measureText(tv.getText().toString());
				int center = (v.getLeft() + v.getRight()) / 2;
				contentLeft = Math.max(v.getLeft(), center - textWidth / 2);
				contentRight = Math.min(v.getRight(), center + textWidth / 2);
			}
			bounds.add(new Rect(contentLeft, v.getTop(), contentRight, v.getBottom()));
		}
		indicator.onPositionDataProvide(bounds);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (indicator != null) {
			indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selected = position;
		int count = titleContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = titleContainer.getChildAt(i);
			if (v instanceof IPagerTitleView) {
				if (i == position) {
					((IPagerTitleView) v).onSelected(i, count);
				} else {
					((IPagerTitleView) v).onDeselected(i, count);
				}
			}
		}
		if (indicator != null) {
			indicator.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (indicator != null) {
			indicator.onPageScrollStateChanged(state);
		}
	}
}
