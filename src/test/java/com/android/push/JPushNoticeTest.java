/*
 * Sends JPush broadcasts to the app the way the JPush SDK delivers them, and checks which screen
 * opens and what happens to the login. running sets the task list that ActivityManager reports.
 * The tests show the outcome depends on it: the app's own screen on top counts as foreground,
 * another app's screen on top counts as background, and no task at all opens nothing. push
 * broadcasts a notice with a fixed title and alert, runs the main looper, and returns the next
 * started activity, or null if none was started.
 */
package com.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.module.util.HFUtils;
import com.android.receiver.JPushInfoActivity;
import com.android.test.AppTestCase;
import com.android.ui.LoginActivity;
import com.android.ui.WashCarOrder;
import com.android.ui.currency.OrderInfoForCouponNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** A push notice reaches JPushReceiver as the broadcast JPush sends, while the app runs. */
public class JPushNoticeTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The app's task, with the given screen on top (a screen of another app: the app is in the background). */
	private void running(String topPackage, String topScreen) {
		// The base screen keeps the task the app's own even when another app's screen is on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(topPackage, topScreen);
		task.baseActivity = new ComponentName(app.getPackageName(), "com.android.ui.LogoActivity");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
	}

	private Intent push(String action, String extra) {
		// The category is the app's package name, as JPush sends it. The title and alert are
		// fixed, so the notice-window test can check them.
		app.sendBroadcast(new Intent(action).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra)
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "订单通知")
				.putExtra(JPushInterface.EXTRA_ALERT, "您的洗车订单已接单"));
		// idle makes the receiver run before the started activity is read. getNextStartedActivity
		// removes the intent it returns.
		idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void openedOrderNoticeOpensTheOrder() {
		signIn(1001, "13800000001");
		running(app.getPackageName(), "com.android.ui.MainPagesActivity");
		Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"orderid\":5001,\"ordertype\":2,\"action\":4}");
		assertEquals(WashCarOrder.class.getName(), opened.getComponent().getClassName());
		assertEquals(5001L, opened.getLongExtra("id", 0));
		// The receiver starts the screen from a non-activity context, which Android allows only
		// with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void receivedNoticeOpensTheOrderOnlyInTheForeground() {
		signIn(1001, "13800000001");
		String notice = "{\"orderid\":5001,\"ordertype\":2,\"action\":4}";
		running("com.other.app", "com.other.app.Main");
		// In the background a received notice starts nothing; the same notice opens the order once
		// the app is on top.
		assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, notice));
		running(app.getPackageName(), "com.android.ui.MainPagesActivity");
		assertEquals(WashCarOrder.class.getName(), push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, notice).getComponent().getClassName());
	}

	@Test
	public void openedNoticeWithoutOrderShowsTheNoticeWindow() {
		running(app.getPackageName(), "com.android.ui.MainPagesActivity");
		// An empty extra carries no order, so the notice window opens and shows the title and
		// alert.
		Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{}");
		assertEquals(JPushInfoActivity.class.getName(), opened.getComponent().getClassName());
		JPushInfoActivity window = start(JPushInfoActivity.class, opened);
		assertEquals("订单通知", ((TextView) window.findViewById(R.id.jpush_info_title)).getText().toString());
		assertEquals("您的洗车订单已接单", ((TextView) window.findViewById(R.id.jpush_info_content)).getText().toString());
	}

	@Test
	public void scannedCouponMessageOpensItsOrder() {
		signIn(1001, "13800000001");
		running(app.getPackageName(), "com.android.ui.MainPagesActivity");
		// The finish_qrcode content opens the coupon order screen, which takes the id as "orderId"
		// rather than "id".
		Intent opened = push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"orderid\":5001,\"content\":\"finish_qrcode\",\"para\":\"1001234\"}");
		assertEquals(OrderInfoForCouponNewActivity.class.getName(), opened.getComponent().getClassName());
		// As the order screen reads it.
		assertEquals(5001L, opened.getLongExtra("orderId", 0));
	}

	@Test
	public void logInOnAnotherDeviceLogsOutHere() {
		signIn(1001, "13800000001");
		// The content field is compared with Global.DeviceId, so a log-in from this same device
		// changes nothing.
		Global.DeviceId = "device-here";
		running(app.getPackageName(), "com.android.ui.MainPagesActivity");

		// The notice of this device's own log-in changes nothing.
		assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"orderid\":0,\"ordertype\":9,\"content\":\"device-here\"}"));
		assertEquals(1001, HFUtils.getLoginUserId(app));

		// A different device id sends the user to LoginActivity with userloginout, and clears the
		// user id both in stored settings and in Global.
		Intent login = push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"orderid\":0,\"ordertype\":9,\"content\":\"device-other\"}");
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("userloginout", false));
		assertEquals(0, HFUtils.getLoginUserId(app));
		assertEquals(0, Global.loginUserId);
	}

	@Test
	public void logInNoticeWithoutAnOrderIdLogsOutHere() {
		signIn(1001, "13800000001");
		Global.DeviceId = "device-here";
		running(app.getPackageName(), "com.android.ui.MainPagesActivity");
		// Even without an orderid the notice logs out, so the log-out is not tied to the order id.
		Intent login = push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"ordertype\":9,\"content\":\"device-other\"}");
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(0, HFUtils.getLoginUserId(app));
	}

	@Test
	public void noticeWhileTheAppHasNoTaskOpensNothing() {
		signIn(1001, "13800000001");
		// As a modern OS reports it when the push starts the app's process: no task of the app.
		assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"orderid\":5001,\"ordertype\":2,\"action\":4}"));
	}
}
