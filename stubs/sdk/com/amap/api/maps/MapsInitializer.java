package com.amap.api.maps;

import android.content.Context;

/**
 * Stand-in for the AMap map SDK's MapsInitializer: the privacy calls are accepted and not checked.
 */
public class MapsInitializer {
	public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
	}

	public static void updatePrivacyAgree(Context context, boolean isAgree) {
	}
}
