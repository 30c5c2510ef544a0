/*
 * Lets tests drive the start as a device would. The splash is set up with the launcher Intent, and
 * the service it asked for is created from the recorded start request. The splash runs with the
 * looper's clock kept in step with real time, tab contents are built as activities, and visible
 * texts are collected in order. All methods are static and work on Robolectric's application and
 * main looper.
 */
package com.android.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.MainService;
import com.android.ui.LogoActivity;
import com.android.ui.MainPagesActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the app's start under Robolectric: the launcher intent, the task service that
 * the splash starts (Robolectric creates no started service by itself), the splash's clock, and the
 * tab content that a TabActivity would start (Robolectric's TabHost records the tabs' intents only).
 */
public final class Launch {

	private Launch() {
	}

	/** The launcher's intent for this app, as the home screen sends it. */
	public static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		// The package manager resolves the launcher activity declared for this package.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Starts the launcher activity (the splash). */
	public static ActivityController<LogoActivity> splash() {
		return Robolectric.buildActivity(LogoActivity.class, launcherIntent()).setup();
	}

	/** Creates the task service if a screen asked for it and it does not run yet; null otherwise. */
	public static ServiceController<MainService> startedService() {
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// getNextStartedService takes the request off the list even when it names another service,
		// so such a request is gone for later calls.
		if (service == null || !MainService.class.getName().equals(service.getComponent().getClassName())) {
			return null;
		}
		// Only create() runs, so onCreate is called and onStartCommand is not.
		return Robolectric.buildService(MainService.class, service).create();
	}

	/**
	 * Lets the splash run until it has started the next screen and shown task 18's result (its fade
	 * and the task service's start-up work), at most 10 s; the looper's clock keeps pace with the
	 * real one, so the service's thread has the time it has on a device.
	 */
	public static Intent runSplash(LogoActivity splash) throws InterruptedException {
		String done = splash.getString(R.string.dataloadend);
		TextView tips = splash.findViewById(R.id.dataloading);
		Intent next = null;
		// Up to 200 rounds of 50 ms of looper time plus 50 ms of sleep make the 10 s; the loop
		// ends early once the next screen is known and the tips show the done text.
		for (int i = 0; i < 200 && (next == null || !done.contentEquals(tips.getText())); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (next == null) {
				// Robolectric hands each started Intent out once, so the first one is kept.
				next = shadowOf(splash).getNextStartedActivity();
			}
			// Real sleep lets the service's own thread run while the looper's clock moves on.
			Thread.sleep(50);
		}
		// Null when the splash started nothing within the rounds.
		return next;
	}

	/** Starts the content of the tabs' current tab, as TabHost would. */
	public static Activity currentTab(MainPagesActivity tabs) throws ClassNotFoundException {
		TabHost host = tabs.getTabHost();
		Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The texts a person sees in a view tree, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE hides its whole subtree, so none of its texts are collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped; buttons and edit fields are TextViews and count too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			// Children are visited in index order after their parent, which gives depth-first
			// order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
