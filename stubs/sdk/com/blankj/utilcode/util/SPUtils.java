package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for AndroidUtilCode's SPUtils: the default instance keeps its values in the shared
 * preferences file "spUtils".
 */
public final class SPUtils {
	private final SharedPreferences sp;

	private SPUtils(SharedPreferences sp) {
		this.sp = sp;
	}

	/**
	 * Each call here wraps the file anew, while the library caches one instance per file name.
	 */
	public static SPUtils getInstance() {
		return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
	}

	public void put(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}
}
