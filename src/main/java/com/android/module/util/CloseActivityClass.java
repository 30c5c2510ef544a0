/*
 * One process-wide list, created on the first getInstance: wizard screens add themselves, and exit
 * finishes them all at once.
 */
package com.android.module.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one wizard (the insurance order): exit() closes all that were added.
 */
public class CloseActivityClass {

	private static CloseActivityClass instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized CloseActivityClass getInstance() {
		if (instance == null) {
			instance = new CloseActivityClass();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			// Screens already closing are left alone, and the list is emptied afterwards so the
			// next wizard starts with none.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
