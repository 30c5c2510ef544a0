package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's SimpleClickListener: a touch listener on the
 * RecyclerView that turns a tap (down and up on the same row, within the touch slop) into a click on
 * one of the row's child-click views (BaseViewHolder.addOnClickListener) or else on the row.
 */
abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
	private View downChild;
	private float downX;
	private float downY;

	/**
	 * The library's SimpleClickListener is public, uses a gesture detector and also reports long
	 * presses (onItemLongClick, onItemChildLongClick); this stub is package-private, finds taps by
	 * hand and has no long-press callbacks.
	 */
	abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

	abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downChild = rv.findChildViewUnder(e.getX(), e.getY());
				downX = e.getX();
				downY = e.getY();
				break;
			case MotionEvent.ACTION_UP:
				View child = rv.findChildViewUnder(e.getX(), e.getY());
				int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
				if (child != null && child == downChild && Math.abs(e.getX() - downX) <= slop
						&& Math.abs(e.getY() - downY) <= slop) {
					tap(rv, child, (int) e.getX(), (int) e.getY());
				}
				downChild = null;
				break;
			case MotionEvent.ACTION_CANCEL:
				downChild = null;
				break;
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

	private void tap(RecyclerView rv, View child, int x, int y) {
		RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
		if (!(holder instanceof BaseViewHolder) || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
			return;
		}
		int position = holder.getAdapterPosition();
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
		for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
			View view = child.findViewById(id);
			if (view != null && view.isShown()) {
				Rect rect = new Rect();
				view.getDrawingRect(rect);
				rv.offsetDescendantRectToMyCoords(view, rect);
				if (rect.contains(x, y)) {
					onItemChildClick(adapter, view, position);
					return;
				}
			}
		}
		onItemClick(adapter, child, position);
	}
}
