package com.blankj.utilcode.util;

import android.provider.Settings;

/**
 * Stand-in for AndroidUtilCode's DeviceUtils.
 */
public final class DeviceUtils {
	private DeviceUtils() {
	}

	/** Settings.Secure.ANDROID_ID, or "" when there is none */
	public static String getAndroidID() {
		String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
