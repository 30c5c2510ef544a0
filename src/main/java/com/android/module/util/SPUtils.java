/*
 * put and get pick the SharedPreferences type from the value's runtime class, so a key must be
 * read with a default of the same type it was written with.
 */
package com.android.module.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in SharedPreferences; get returns the stored value in the type of the default.
 */
public class SPUtils {

	private static final String FILE_NAME = "share_data";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Everything else, including Double and null, is stored in string form: 1.5 becomes
			// "1.5" and null becomes "null".
			editor.putString(key, String.valueOf(value));
		}
		// commit writes synchronously before returning.
		editor.commit();
	}

	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences preferences = getPreferences(context);
		if (defaultValue instanceof Boolean) {
			return preferences.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return preferences.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return preferences.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return preferences.getFloat(key, (Float) defaultValue);
		}
		// A default of any other type reads the key as a string, so a Double default returns a
		// String.
		return preferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
	}
}
