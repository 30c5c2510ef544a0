package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidUtilCode's Utils: holds the Application (Utils.init, called from the
 * application's onCreate) and keeps the list of live activities that AppUtils.exitApp finishes.
 */
public final class Utils {
	private static Application app;
	static final List<Activity> activities = new ArrayList<Activity>();

	private Utils() {
	}

	public static void init(Application application) {
		app = application;
		activities.clear();
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}
		});
	}

	public static Application getApp() {
		// Throws before init in this stub, while the library first tries to find the Application
		// through reflection.
		if (app == null) {
			throw new IllegalStateException("Utils.init(Application) has not been called");
		}
		return app;
	}
}
