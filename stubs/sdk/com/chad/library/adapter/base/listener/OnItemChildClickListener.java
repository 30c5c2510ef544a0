package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemChildClickListener: added to a
 * RecyclerView, it reports taps on a row's child-click views (BaseViewHolder.addOnClickListener).
 */
public abstract class OnItemChildClickListener extends SimpleClickListener {
	public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

	@Override
	void onItemClick(BaseQuickAdapter adapter, View view, int position) {
	}

	@Override
	void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		onSimpleItemChildClick(adapter, view, position);
	}
}
