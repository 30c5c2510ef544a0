package com.amap.api.services.core;

import android.content.Context;

/**
 * Stand-in for the AMap search SDK's ServiceSettings: the privacy calls are accepted and not checked.
 */
public class ServiceSettings {
	public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
	}

	public static void updatePrivacyAgree(Context context, boolean isAgree) {
	}
}
