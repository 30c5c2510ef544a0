package com.android.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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

	/** Gives customer 1001 an unused coupon of the stand-in's "mycoupons" table. */
	protected JSONObject addCoupon(int id, String name, double sum, int agentType, String endDate) {
		JSONObject coupon = new JSONObject(true);
		coupon.put("icouponid", id);
		coupon.put("icusid", 1001);
		coupon.put("ccouponname", name);
		coupon.put("dsum", sum);
		coupon.put("iagenttype", agentType);
		coupon.put("bused", "FALSE");
		coupon.put("denddate", endDate);
		server.store.table("mycoupons").add(coupon);
		return coupon;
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

	/** True once none of the screen's own worker threads is running. */
	protected static boolean threadsDone(Class<?> screen) {
		return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(screen.getName()));
	}

	/** The screen the app started last (after the given one asked for it). */
	protected Intent nextStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Taps the form's place row and takes the first row that a search for the keyword finds on the address screen. */
	protected void placeFromSearch(Activity form, int row, String keyword) {
		Touch.tap(form.findViewById(row));
		Intent asked = nextStarted(form);
		Activity place = start(com.android.ui.OrderAddressSelect.class, new Intent(asked));
		((EditText) place.findViewById(R.id.location_address)).setText(keyword);
		ListView rows = place.findViewById(R.id.repair_poi_listview);
		waitFor(() -> rows.getAdapter() != null);
		Touch.tapItem(rows, 0);
		shadowOf(form).receiveResult(asked, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
	}

	/** Opens the form's time dialog from its row once the slots have come (again while it shows none), and taps a slot. */
	protected void slot(Activity form, int row, int position) {
		GridView[] slots = new GridView[1];
		waitFor(() -> {
			Touch.tap(form.findViewById(row));
			slots[0] = ShadowDialog.getLatestDialog().findViewById(R.id.wash_car_time);
			return slots[0].getAdapter().getCount() == 9;
		});
		Touch.tapItem(slots[0], position);
	}
}
