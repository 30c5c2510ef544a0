/*
 * Sends the alias, then the cleaned tag set, each with its own sequence number.
 */
package com.android.module.util;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的别名与标签:alias 如 "c" + 用户ID,tags 以逗号分隔;空字符串表示清除。
 */
public class JPushUtils {

	/**
	 * A static counter, so every request in the process gets a new number; each call uses two.
	 */
	private static int sequence = 0;

	public static void setAliasAndTags(Context context, String alias, String tags) {
		JPushInterface.setAlias(context, ++sequence, alias);
		Set<String> tagSet = new LinkedHashSet<String>();
		// A null or empty string gives an empty set; blank entries are dropped and duplicates kept
		// once in order, e.g. "a, ,b,a" gives [a, b].
		if (tags != null) {
			for (String tag : tags.split(",")) {
				if (tag.trim().length() > 0) {
					tagSet.add(tag.trim());
				}
			}
		}
		JPushInterface.setTags(context, ++sequence, tagSet);
	}
}
