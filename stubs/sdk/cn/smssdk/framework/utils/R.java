package cn.smssdk.framework.utils;

import android.content.Context;

/**
 * Stand-in for the MobTech SMSSDK framework's resource helper R: it looks resources up by name in the
 * app's package (0 when there is none).
 */
public class R {
	public static int getStyleRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	public static int getLayoutRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
