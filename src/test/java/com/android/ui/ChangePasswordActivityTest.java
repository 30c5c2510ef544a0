/*
 * Checks that the pay password set on ChangePasswordActivity with an SMS code is the one the
 * server then accepts in verifyUser. Before each test a StubServer starts on a free port,
 * Global.WebServiceUrl is pointed at it, and a fresh phone number logs in through raw SOAP calls,
 * so the customer begins without a pay password. After each test the server stops and the login
 * globals are cleared. The screen sends its requests on a worker thread, so each step waits for
 * its toast while running the main looper.
 */
package com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.widget.EditText;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.net.SoapWebServiceUtil;
import com.android.stubserver.StubServer;
import com.android.test.Touch;

/** Setting the pay password by SMS code on ChangePasswordActivity; the pay screens then check it with verifyUser. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
	private static final String SERVICE = "CarCoolJsonService.asmx";
	private static final String PHONE = "13922223333";
	private StubServer server;
	private final CarCoolWebServiceUtil service = new CarCoolWebServiceUtil();

	@Before
	public void startServerAndLogIn() throws Exception {
		// Port 0 lets the system pick a free port; serviceUrl reports the one taken.
		server = new StubServer(0);
		server.start();
		Global.WebServiceUrl = server.serviceUrl();
		// A new customer, who has no pay password yet.
		SoapWebServiceUtil soap = new SoapWebServiceUtil();
		// The login needs the code the server just sent, so the code is requested first and read
		// back with lastSmsCode.
		soap.getRespondData(SERVICE, "SendPhoneValidateCode", Map.of("phone", PHONE));
		// The login answers with the customer id as a string.
		Global.loginUserId = Integer.parseInt((String) soap.getRespondData(SERVICE, "CustomerLoginByPhone",
				Map.of("mobilePhone", PHONE, "validateCode", server.lastSmsCode(PHONE), "dcId", "1", "machineId", "test")));
		Global.loginUserName = PHONE;
	}

	@After
	public void stopServer() {
		server.stop();
		Global.loginUserId = 0;
		Global.loginUserName = "";
	}

	@Test
	public void smsCodeSetsPayPasswordThatVerifyUserThenChecks() throws Exception {
		// The customer starts with no pay password, so a password found later can only have been
		// set by the screen.
		assertFalse(service.CheckCustomerHadPassword(Global.loginUserId));
		ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

		Touch.tap(activity.findViewById(R.id.changepwd_getcode));
		waitForToast("已发送");
		String code = server.lastSmsCode(PHONE);

		// A wrong code sets nothing.
		fill(activity, code.equals("111111") ? "222222" : "111111", "246810", "246810");
		Touch.tap(activity.findViewById(R.id.changepwd_sure));
		waitForToast("验证码错误");
		assertFalse(service.CheckCustomerHadPassword(Global.loginUserId));

		fill(activity, code, "246810", "246810");
		Touch.tap(activity.findViewById(R.id.changepwd_sure));
		waitForToast("支付密码设置成功");

		// Success finishes the activity and records isHasPassword in the local profile.
		assertTrue(activity.isFinishing());
		assertEquals("true", ProfileUtil.getValue(activity, "isHasPassword"));
		assertTrue(service.CheckCustomerHadPassword(Global.loginUserId));
		// Only the exact password passes: changing the last digit fails.
		assertTrue(service.verifyUser(Global.loginUserId, "246810"));
		assertFalse(service.verifyUser(Global.loginUserId, "246811"));
	}

	private static void fill(ChangePasswordActivity activity, String code, String password, String again) {
		((EditText) activity.findViewById(R.id.changepwd_code)).setText(code);
		((EditText) activity.findViewById(R.id.changepwd_new)).setText(password);
		((EditText) activity.findViewById(R.id.changepwd_confirm)).setText(again);
	}

	/** The screen talks to the server on a worker thread and answers on the main looper. */
	private static void waitForToast(String text) throws InterruptedException {
		// Waits up to 10 seconds, checking every 20 ms. Idling the main looper each round lets the
		// worker's posted toast appear, and the final assert reports the last text if the wait
		// runs out.
		long deadline = System.currentTimeMillis() + 10000;
		while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
