package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for MagicIndicator's IPagerIndicator: what marks the current tab, given where each tab's
 * content lies (in the navigator's coordinates) and the page changes.
 */
public interface IPagerIndicator {
	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);

	void onPageScrollStateChanged(int state);

	/**
	 * The library passes a List of PositionData here, not Rects.
	 */
	void onPositionDataProvide(List<Rect> contentBounds);
}
