package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for AndroidUtilCode's PermissionUtils.
 */
public final class PermissionUtils {
	private PermissionUtils() {
	}

	/** opens the system settings page of this app (where its permissions are granted) */
	public static void launchAppDetailsSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Utils.getApp().startActivity(intent);
	}
}
