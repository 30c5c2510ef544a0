package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's ColorTransitionPagerTitleView: a centred tab title in the normal
 * colour, or the selected colour while its page is selected (no fading between them).
 */
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {
	private int normalColor;
	private int selectedColor;

	public ColorTransitionPagerTitleView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setSingleLine();
		// Unlike the library's title, this stub sets no end ellipsis, so a long title is clipped
		// rather than ending in an ellipsis.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
		setPadding(padding, 0, padding, 0);
	}

	public void setNormalColor(int normalColor) {
		this.normalColor = normalColor;
		setTextColor(normalColor);
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}

	@Override
	public void onSelected(int index, int totalCount) {
		setTextColor(selectedColor);
	}

	@Override
	public void onDeselected(int index, int totalCount) {
		setTextColor(normalColor);
	}
}
