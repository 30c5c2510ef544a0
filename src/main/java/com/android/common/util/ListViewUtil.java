/*
 * Makes a list inside a scrolling parent show every row, by setting its layout height to the
 * measured sum of all its rows.
 */
package com.android.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a ScrollView to the height of all its rows.
 */
public class ListViewUtil {

	public static void setListHeight(ListView listView) {
		setListHeight(listView, 0);
	}

	public static void setListHeight(ListView listView, int extraPx) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		// Each row is built fresh and measured without constraints, so call this again after the
		// data changes. Example: three 100px rows with a 2px divider give 300 + 2*2 = 304.
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1) + extraPx;
		listView.setLayoutParams(params);
	}
}
