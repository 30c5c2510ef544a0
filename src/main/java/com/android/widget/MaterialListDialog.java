/*
 * Fills a themed dialog layout in the constructor: it sets the title, binds the strings to a
 * ListView through an ArrayAdapter, and wires the cancel view. The dialog is ready to show once it
 * is built.
 */
package com.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hfcarcool.R;

/**
 * 列表选择对话框：标题、选项列表，和一个可选的取消按钮(取消文字为空时不显示)。
 * 点选项回调 OnSureListener(对话框, 选项下标)，是否关闭对话框由监听器决定。
 */
public class MaterialListDialog extends Dialog {

	/** 选中某一项 */
	public interface OnSureListener {
		void click(MaterialListDialog dialog, int which);
	}

	/** 点了取消 */
	public interface OnCloseListener {
		void click(MaterialListDialog dialog);
	}

	public MaterialListDialog(Context context, String title, String[] items, String cancelText,
			final OnCloseListener closeListener, final OnSureListener sureListener, int theme) {
		super(context, theme);
		setContentView(R.layout.widget_material_list_dialog);
		((TextView) findViewById(R.id.list_dialog_title)).setText(title);
		ListView listView = (ListView) findViewById(R.id.list_dialog_list);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_material_list_item, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// sureListener is called without a null check, so callers must supply one; which
				// is the tapped row's position.
				sureListener.click(MaterialListDialog.this, position);
			}
		});
		TextView cancel = (TextView) findViewById(R.id.list_dialog_cancel);
		if (TextUtils.isEmpty(cancelText)) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setText(cancelText);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a close listener, the dialog stays open unless that listener dismisses
					// it; without one, cancel just dismisses.
					if (closeListener != null) {
						closeListener.click(MaterialListDialog.this);
					} else {
						dismiss();
					}
				}
			});
		}
	}
}
