package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemClickListener: added to a
 * RecyclerView, it reports taps on rows (not on their child-click views).
 */
public abstract class OnItemClickListener extends SimpleClickListener {
	public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

	@Override
	void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		onSimpleItemClick(adapter, view, position);
	}

	@Override
	void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
	}
}
