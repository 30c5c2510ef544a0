package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for MagicIndicator's CommonNavigatorAdapter: the tabs of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {
	/**
	 * The library's adapter also has notifyDataSetChanged; this stub does not.
	 */
	public abstract int getCount();

	public abstract IPagerTitleView getTitleView(Context context, int index);

	/** may return null: no indicator */
	public abstract IPagerIndicator getIndicator(Context context);
}
