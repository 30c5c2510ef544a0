package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder: a row's views looked up by id (and
 * kept), and the ids of the child views whose clicks the row reports (listener.OnItemChildClickListener).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final Set<Integer> childClickViewIds = new LinkedHashSet<Integer>();

	public BaseViewHolder(View view) {
		super(view);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public BaseViewHolder setText(int viewId, CharSequence value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}

	/**
	 * The library also gives the view a click listener here; this stub only records the id and
	 * makes the view clickable.
	 */
	public BaseViewHolder addOnClickListener(int viewId) {
		childClickViewIds.add(viewId);
		View view = getView(viewId);
		if (view != null) {
			view.setClickable(true);
		}
		return this;
	}

	public Set<Integer> getChildClickViewIds() {
		return childClickViewIds;
	}
}
