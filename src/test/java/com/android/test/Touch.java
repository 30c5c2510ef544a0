/*
 * Wraps Robolectric's click calls in the checks a real touch would need. Each tap first asserts
 * that the view exists, is shown, has a size after layout, is scrolled into view and is not
 * clipped away, and only then clicks. List rows are found through shownRow, which scrolls the list
 * to the position first.
 */
package com.android.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

/**
 * A person's tap: it reaches a control only when the control is shown and, after layout, has a width
 * and a height on the screen, scrolled to where its screen lets a person scroll, and not cut off by its
 * parents (performClick alone reaches a view that nobody can see or touch).
 */
public final class Touch {

	private Touch() {
	}

	/** Taps a control of a shown screen or dialog. */
	public static void tap(View view) {
		assertCanTouch(view);
		// The click listener runs at once; anything it posts runs on the next looper pass.
		view.performClick();
	}

	/** Taps the row at this position of a shown list, scrolled to as a person scrolls when it is below the screen. */
	public static void tapItem(AdapterView<?> list, int position) {
		assertCanTouch(list);
		View row = shownRow(list, position);
		assertCanTouch(row);
		// The item id comes from the adapter for the same position.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Presses and holds the row at this position of a shown list. */
	public static void longPressItem(AdapterView<?> list, int position) {
		assertCanTouch(list);
		View row = shownRow(list, position);
		assertCanTouch(row);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
	}

	/** The row the list shows at this position, scrolled to as a person scrolls when it is below the screen. */
	public static View shownRow(AdapterView<?> list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// A row outside the visible range is scrolled to with setSelection and laid out on the
		// next looper pass.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Children are indexed from the first visible row: position 12 with row 10 first is child
		// 2. A missing child is null and then fails as no such control.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void assertCanTouch(View view) {
		assertTrue("no such control", view != null);
		shadowOf(Looper.getMainLooper()).idle();
		// The resource entry name, or the view's own string when it has no id, labels the failure
		// messages.
		String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
		assertTrue(name + " is not shown", view.isShown());
		assertTrue(name + " has no room (" + view.getWidth() + "x" + view.getHeight() + ")", view.getWidth() > 0 && view.getHeight() > 0);
		// With immediate set, scrolling parents bring the whole view into view at once.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		// getGlobalVisibleRect is false when the parents clip the view entirely.
		assertTrue(name + " is cut off from the screen", view.getGlobalVisibleRect(new Rect()));
	}
}
