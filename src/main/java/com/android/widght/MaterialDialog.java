/*
 * Fills the widget_material_dialog layout with the message and button texts at construction. Both
 * button taps go through one onClick, which calls the matching listener and passes the dialog
 * itself. Two constructors let callers pass the listeners in either order, and both end in the
 * same setup.
 */
package com.android.widght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.hfcarcool.R;

/**
 * 确认对话框：一段提示文字，左边“确定”按钮，右边“取消”按钮。
 * 取消文字为空("")时只显示确定按钮。按钮只回调监听器，是否关闭对话框由监听器决定。
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

	/** 确定(左边)按钮的监听 */
	public interface OnSureListener {
		void click(MaterialDialog dialog);
	}

	/** 左边按钮的监听，就是确定按钮 */
	public interface OnLeftClickListener extends OnSureListener {
	}

	/** 取消(右边)按钮的监听 */
	public interface OnCloseListener {
		void click(MaterialDialog dialog);
	}

	/**
	 * Kept as fields because the dialog, not each text view, is the click listener, and onClick
	 * reads them later.
	 */
	private OnSureListener sureListener;
	private OnCloseListener closeListener;

	public MaterialDialog(Context context, String message, String sureText, String cancelText,
			OnSureListener sureListener, OnCloseListener closeListener, int theme) {
		super(context, theme);
		this.sureListener = sureListener;
		this.closeListener = closeListener;
		setContentView(R.layout.widget_material_dialog);
		((TextView) findViewById(R.id.tv_msg)).setText(message);
		TextView sure_tv = (TextView) findViewById(R.id.sure_tv);
		TextView close_tv = (TextView) findViewById(R.id.close_tv);
		sure_tv.setText(sureText);
		sure_tv.setOnClickListener(this);
		// TextUtils.isEmpty treats null and "" alike. Either one hides the cancel text and its
		// divider, and leaves the cancel view with no click listener, so closeListener is never
		// called.
		if (TextUtils.isEmpty(cancelText)) {
			// 单按钮
			close_tv.setVisibility(View.GONE);
			findViewById(R.id.material_dialog_divider).setVisibility(View.GONE);
		} else {
			close_tv.setText(cancelText);
			close_tv.setOnClickListener(this);
		}
	}

	/** 参数顺序为先取消监听、后确定监听的写法，含义同上 */
	public MaterialDialog(Context context, String message, String sureText, String cancelText,
			OnCloseListener closeListener, OnSureListener sureListener, int theme) {
		// Only reorders the arguments. Overload resolution picks this form when the
		// OnCloseListener comes before the OnSureListener.
		this(context, message, sureText, cancelText, sureListener, closeListener, theme);
	}

	@Override
	public void onClick(View v) {
		// Compares ids rather than view references, since both text views share this listener.
		if (v.getId() == R.id.sure_tv) {
			sureListener.click(this);
		} else if (v.getId() == R.id.close_tv) {
			closeListener.click(this);
		}
	}
}
