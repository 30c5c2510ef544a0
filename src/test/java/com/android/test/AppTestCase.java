package com.android.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.common.util.Global;
import com.android.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's job tests: the backend stand-in runs on a free port and the app points at it;
 * the screens do their server calls on threads and answer through Handlers, so waitFor runs the
 * main looper until what the test waits for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(0);
		server.start();
		Global.WebServiceUrl = server.serviceUrl();
		Global.Host = server.host();
		Global.loginUserId = 0;
		Global.loginUserName = "";
		// ButterKnife turns clicks off until a posted message runs; a test that ends before that
		// must not leave the next one without clicks.
		java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Signs in as a customer of the stand-in's seed data, as the sign-in screen leaves it. */
	protected void signIn(int customerId, String phone) {
		Global.loginUserId = customerId;
		Global.loginUserName = phone;
		com.android.module.util.HFUtils.putLoginUserId(RuntimeEnvironment.getApplication(), String.valueOf(customerId));
		com.android.module.util.HFUtils.putLoginUserName(RuntimeEnvironment.getApplication(), phone);
	}

	/** Starts a screen with the Intent its caller builds, through onResume. */
	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle();
		return controller.get();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (server calls run on threads), or fails after 10 s. */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The screen the app started last (after the given one asked for it). */
	protected Intent nextStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
}
