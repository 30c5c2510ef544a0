package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView: a tab title, told when it is (de)selected.
 */
public interface IPagerTitleView {
	/**
	 * The library's interface also has onEnter and onLeave for scroll progress.
	 */
	void onSelected(int index, int totalCount);

	void onDeselected(int index, int totalCount);
}
