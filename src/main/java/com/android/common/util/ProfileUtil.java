/*
 * Reads and writes one private SharedPreferences file. Every value is a string under a
 * caller-chosen key, lists included, which fastjson turns into JSON text. All callers therefore
 * share one key space, and a list saved under a key replaces whatever was stored there.
 */
package com.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.entity.AddressHistoryEntity;
import com.android.entity.GoodsEntity;

import java.util.List;

/**
 * 配置存储：the app's settings and small lists, kept in SharedPreferences. Lists are stored as JSON.
 */
public class ProfileUtil {

	private static final String PROFILE = "profile";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PROFILE, Context.MODE_PRIVATE);
	}

	/** The stored value, or null when there is none. */
	public static String getValue(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void updateValue(Context context, String key, String value) {
		// commit writes synchronously, so the calling thread blocks until the file is written.
		getPreferences(context).edit().putString(key, value).commit();
	}

	/** The stored address history, or null when there is none. */
	public static List<AddressHistoryEntity> GethistoryValue(Context context, String key) {
		String json = getValue(context, key);
		// Missing or empty text gives null rather than an empty list, so callers must check for
		// null.
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		return JSON.parseArray(json, AddressHistoryEntity.class);
	}

	public static void updatehistoryValue(Context context, String key, List<AddressHistoryEntity> list) {
		updateValue(context, key, JSON.toJSONString(list));
	}

	public static void SaveGoodsList(Context context, List<GoodsEntity> list, String key) {
		updateValue(context, key, JSON.toJSONString(list));
	}
}
