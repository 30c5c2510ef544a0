/*
 * Answers an update check without any network call: checkUpdate(false) shows a short toast saying
 * the app is current, checkUpdate(true) does nothing, and the constructor only keeps the context.
 */
package com.android.updater;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;

/**
 * 软件更新检查(设置页"检查更新")。服务器没有提供版本信息,所以每次检查的结果都是已是最新版本:
 * 手动检查时提示用户,自动检查时不提示。
 */
public class UpdateManager {
	private Context mContext;

	/** @param flag 调用处的标记(设置页为 "1") */
	public UpdateManager(Context context, String flag) {
		mContext = context;
	}

	/** @param isAuto true 为启动时的自动检查(不提示) */
	public void checkUpdate(boolean isAuto) throws IOException {
		if (!isAuto) {
			Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}
}
