package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import java.util.ArrayList;

/**
 * Stand-in for AndroidUtilCode's AppUtils.
 */
public final class AppUtils {
	private AppUtils() {
	}

	/** finishes every live activity, then ends the app's process */
	public static void exitApp() {
		for (Activity activity : new ArrayList<Activity>(Utils.activities)) {
			activity.finish();
		}
		Process.killProcess(Process.myPid());
	}

	/** starts the launcher activity again in a new, cleared task */
	public static void relaunchApp() {
		Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(Utils.getApp().getPackageName());
		if (intent == null) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Utils.getApp().startActivity(intent);
	}
}
