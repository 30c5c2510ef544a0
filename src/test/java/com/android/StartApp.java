/*
 * Starts StubServer, builds the splash activity through Launch, starts MainService, and runs the
 * splash until it names the next activity. If that activity is GuideActivity, the run pages
 * through the guide and taps its enter button to get the next intent. It then builds
 * MainPagesActivity, accepts a showing privacy dialog, waits for the home tab's content, closes a
 * pop-up ad if one shows, and prints the home screen. The finally block destroys the service and
 * stops the server even when a step throws.
 */
package com.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.MainService;
import com.android.stubserver.StubServer;
import com.android.test.Launch;
import com.android.test.Touch;
import com.android.ui.DialogHint1;
import com.android.ui.LogoActivity;
import com.android.ui.MainPagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The program's start (README "Start"): the backend stand-in on the app's port 18080, then the
 * launcher activity under Robolectric, walked as a person would from the splash through the first
 * launch's guide to the main tabs; prints each screen it passes and what the home page shows.
 * Not a test of its own (no *Test name): run it with
 * {@code mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(18080);
		server.start();
		// Stays null until the service starts, so the finally block only destroys a service that
		// exists.
		ServiceController<MainService> service = null;
		try {
			System.out.println("[start] backend stand-in on http://127.0.0.1:18080/");
			LogoActivity splash = Launch.splash().get();
			show("LogoActivity (launcher, splash)", splash);
			service = Launch.startedService();
			Intent next = Launch.runSplash(splash);
			System.out.println("  task 18 done: " + ((TextView) splash.findViewById(R.id.dataloading)).getText());

			// The guide only appears on a first launch. Otherwise next is used directly to build
			// MainPagesActivity.
			if (next.getComponent().getClassName().endsWith("GuideActivity")) {
				// The class is loaded by name from the intent, so the guide activity is built
				// exactly as the splash asked, extras included.
				Activity guide = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				ViewPager pager = guide.findViewById(R.id.guide_pager);
				for (int page = 0; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page, false);
					// Lets the pager settle on the page before its children are read.
					idle(100);
					System.out.println("== GuideActivity (first launch), page " + (page + 1));
					for (int c = 0; c < pager.getChildCount(); c++) {
						// Of the pager's child pages, the one whose left edge equals the scroll
						// position is on screen, and only its texts are printed.
						if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
							System.out.println("   " + line(Launch.texts(pager.getChildAt(c)))
									+ (guide.findViewById(R.id.guide_enter).getVisibility() == View.VISIBLE ? " | [进入]" : ""));
						}
					}
				}
				Touch.tap(guide.findViewById(R.id.guide_enter));
				// Robolectric records the activity that the tap starts instead of launching it, so
				// the intent is read back here.
				next = shadowOf(guide).getNextStartedActivity();
			}

			MainPagesActivity tabs = Robolectric.buildActivity(MainPagesActivity.class, next).setup().get();
			show("MainPagesActivity (tabs)", tabs);
			Activity home = Launch.currentTab(tabs);
			Dialog privacy = null;
			// Scans every dialog shown so far and takes the last showing DialogHint1 as the
			// privacy dialog.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof DialogHint1 && d.isShowing()) {
					privacy = d;
				}
			}
			if (privacy != null) {
				System.out.println("== DialogHint1 (privacy): " + line(Launch.texts(privacy.getWindow().getDecorView())));
				Touch.tap(privacy.findViewById(R.id.logo_yes));
				System.out.println("  -> 同意");
			}
			ViewGroup agents = home.findViewById(R.id.floatlayout11);
			TextView firstItem = home.findViewById(R.id.tv91);
			// Polls up to 200 times, each 50 ms of looper time (about 10 s), until the agent list
			// has children and the first item has text. After that it moves on without failing.
			for (int i = 0; i < 200 && (agents.getChildCount() == 0 || firstItem.getText().length() == 0); i++) {
				idle(50);
			}
			// Another half second of looper time lets late dialogs, such as the ad, appear.
			idle(500);
			Dialog ad = ShadowDialog.getLatestDialog();
			// Only a showing dialog with an ivclose view is treated as the ad. Any other dialog is
			// left open.
			if (ad != null && ad.isShowing() && ad.findViewById(R.id.ivclose) != null) {
				System.out.println("== pop-up ad -> close");
				Touch.tap(ad.findViewById(R.id.ivclose));
				idle(100);
			}
			show("MainActivity (home tab)", home);
		} finally {
			if (service != null) {
				service.destroy();
			}
			server.stop();
		}
	}

	private static void show(String screen, Activity activity) {
		System.out.println("== " + screen);
		System.out.println("   " + line(Launch.texts(activity.getWindow().getDecorView())));
	}

	private static String line(java.util.List<String> texts) {
		// Joins the texts with " | " and turns line breaks into spaces, so each screen prints on
		// one line.
		return String.join(" | ", texts).replace('\n', ' ');
	}

	/** Runs the main looper for ms of its clock while the screens' server threads work. */
	private static void idle(long ms) throws InterruptedException {
		// Each step moves the looper clock forward 50 ms, then sleeps 10 ms of real time for
		// background threads. ms is covered in 50 ms steps, so idle(100) runs two steps and
		// idle(120) runs three.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}
}
