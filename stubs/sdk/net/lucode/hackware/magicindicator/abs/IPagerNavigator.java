package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator's IPagerNavigator: what a MagicIndicator shows, told of page changes.
 */
public interface IPagerNavigator {
	/**
	 * The library's interface also has onAttachToMagicIndicator, onDetachFromMagicIndicator and
	 * notifyDataSetChanged; this stub leaves them out.
	 */
	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);

	void onPageScrollStateChanged(int state);
}
