package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView, one column only: instead of a wheel, show()
 * opens a dialog listing the items (their toString()); choosing one closes it and calls the listener
 * with that index (0 for the other columns).
 */
public class OptionsPickerView<T> {
	private final Context context;
	private final OnOptionsSelectListener listener;
	private List<T> items = new ArrayList<T>();

	public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setPicker(List<T> items) {
		this.items = items;
	}

	public void show() {
		CharSequence[] labels = new CharSequence[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = String.valueOf(items.get(i));
		}
		new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (listener != null) {
					// The view is always null here, while the library passes the view that
					// confirmed the choice.
					listener.onOptionsSelect(which, 0, 0, null);
				}
			}
		}).show();
	}
}
