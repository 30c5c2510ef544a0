package com.android.hfcarcool;

/**
 * Holds the custom permission string used for push messages. Its value must match the name the app
 * declares.
 */
public final class Manifest {
	public static final class permission {
		/** 英文注释：need customize string id */
		/** 中文注释：需要自定义的字符串ID */
		public static final String JPUSH_MESSAGE = "com.android.hfcarcool.permission.JPUSH_MESSAGE";
	}
}
