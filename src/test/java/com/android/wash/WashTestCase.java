/*
 * Gives the wash tests their shared steps: screens that are destroyed after each test, a wait for
 * the Intent a screen started, a Parcel round trip for an Intent, and readers for a TextView's
 * text and the newest order row. Every start is recorded in screens, and closeScreens takes each
 * screen through pause, stop and destroy in the order they were started.
 */
package com.android.wash;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.test.AppTestCase;
import com.android.test.Touch;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The wash tests' common steps. */
public abstract class WashTestCase extends AppTestCase {
	private final List<ActivityController<?>> screens = new ArrayList<>();

	/** As AppTestCase's, but the screen is destroyed after the test (the wash screens stay on EventBus till then). */
	@Override
	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setClass changes the Intent it is given, so a caller that shares an Intent must pass a
		// copy.
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		// setup takes the screen through create, start, postCreate, resume and visible before it
		// is recorded.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		idle();
		return controller.get();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : screens)
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished
			}
	}

	/** Waits for the screen to start the given one (other intents, such as permission requests, are passed over). */
	protected Intent started(Activity from, Class<?> screen) {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Started Intents are taken from nextStarted one at a time, and those for other
			// screens are dropped for good, so a later call cannot find them.
			for (Intent i; found[0] == null && (i = nextStarted(from)) != null;)
				if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	/** The Intent as another process would get it: extras are copies, as on a device. */
	protected static Intent parcelled(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		// The Parcel is rewound so that createFromParcel reads from the start of what
		// writeToParcel wrote.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}



	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected JSONObject lastOrder() {
		List<JSONObject> orders = server.store.table("orders");
		// The newest row is the last one appended, and an empty orders table makes this throw.
		return orders.get(orders.size() - 1);
	}
}
