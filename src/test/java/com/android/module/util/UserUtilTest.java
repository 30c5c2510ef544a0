/*
 * Checks UserUtil's round trip between the device store and the Global fields. updateLocalUserInfo
 * writes the user, loadLocalUserInfo copies it into Global, and deleteLocalUserInfo clears it. The
 * steps share one context in order, so each one reads what the step before it stored.
 */
package com.android.module.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.common.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user kept on the device: what a login stores, what start-up loads, what logout clears. */
@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

	@Test
	public void storedUserIsLoadedIntoGlobalAndLogoutClearsIt() {
		Context context = RuntimeEnvironment.getApplication();
		UserUtil userUtil = new UserUtil();

		// nobody has logged in yet
		userUtil.loadLocalUserInfo(context);
		assertEquals(0, Global.loginUserId);
		assertEquals("", Global.loginUserName);
		// With nothing stored, the city id reads as 1.
		assertEquals("1", Global.CityId);

		// All values are passed as text. The id 42 comes back as the int loginUserId.
		userUtil.updateLocalUserInfo(context, "42", "13800000000", "3", "合肥");
		userUtil.loadLocalUserInfo(context);
		assertEquals(42, Global.loginUserId);
		assertEquals("13800000000", Global.loginUserName);
		assertEquals("3", Global.CityId);
		assertEquals("合肥", Global.CityName);

		// a login without a known city keeps the stored one
		userUtil.updateLocalUserInfo(context, "43", "13900000000", null, null);
		userUtil.loadLocalUserInfo(context);
		assertEquals(43, Global.loginUserId);
		assertEquals("3", Global.CityId);

		// Logout resets Global at once, without a reload.
		userUtil.deleteLocalUserInfo(context);
		assertEquals(0, Global.loginUserId);
		assertEquals("", Global.loginUserName);
		userUtil.loadLocalUserInfo(context);
		assertEquals(0, HFUtils.getLoginUserId(context));
		assertEquals(0, Global.loginUserId);
		// The stored city survives logout.
		assertEquals("3", Global.CityId);
	}
}
