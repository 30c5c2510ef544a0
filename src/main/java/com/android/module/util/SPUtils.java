package com.android.module.util;
import android.content.Context;
public class SPUtils {
	public static void put(Context context, String key, Object value) { }
	public static Object get(Context context, String key, Object defaultValue) { return defaultValue; }
}
