/*
 * Puts plain text onto the system clipboard through the given activity. getInstance builds a new
 * helper on every call, and CopyText replaces the current clip under the label "text".
 */
package com.android.ui.currency;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 把文字（如订单号）复制到剪贴板；调用处自己提示“复制成功”
 */
public class CopyLinkTextHelper {

	private final Activity activity;

	private CopyLinkTextHelper(Activity activity) {
		this.activity = activity;
	}

	public static CopyLinkTextHelper getInstance(Activity activity) {
		return new CopyLinkTextHelper(activity);
	}

	public void CopyText(String text) {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
