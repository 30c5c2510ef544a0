/*
 * Keeps only the context, which checkUpdate needs to raise its toast; no network call or version
 * comparison is made.
 */
package com.android.toupdate;

import android.content.Context;
import android.widget.Toast;

/**
 * 软件更新检查(首页启动时)。服务器没有提供版本信息,所以每次检查的结果都是已是最新版本:
 * 自动检查时不提示,手动检查时提示用户。
 */
public class UpDateUtil {
	private Context mContext;

	/** @param flag 调用处的标记(首页为 "0") */
	public UpDateUtil(Context context, String flag) {
		mContext = context;
	}

	/** @param isAuto true 为启动时的自动检查(不提示) */
	public void checkUpdate(boolean isAuto) {
		if (!isAuto) {
			Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}
}
