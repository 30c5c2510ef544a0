/*
 * Covers sign-in on LoginActivity and sign-out from SettingActivity. Sign-in first fails with a
 * wrong SMS code, leaving Global.loginUserId at 0. It then succeeds with the code the server
 * recorded, and the server-assigned id must match in Global, in HFUtils' stored value, and in the
 * new customer row's invite-code field. Logout is checked right after the tap, with no wait.
 */
package com.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.module.util.HFUtils;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.LoginActivity;
import com.android.ui.MainPagesActivity;
import com.android.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Signing in with phone and SMS code on LoginActivity; logging out in SettingActivity. */
public class LoginTest extends AppTestCase {
	private static final String PHONE = "13955556666";

	@Test
	public void phoneAndSmsCodeSignIn() {
		// Set before start, so the flag is already in place when LoginActivity is created.
		HFUtils.putIsShowYS(org.robolectric.RuntimeEnvironment.getApplication(), false);
		LoginActivity login = start(LoginActivity.class, new Intent());
		Touch.tap(login.findViewById(R.id.login_privacy));
		// The privacy link opens a screen that takes its page address from the "web" extra.
		assertEquals("https://app.vendor-site.example/PRIVACY.html", nextStarted(login).getStringExtra("web"));
		((EditText) login.findViewById(R.id.login_user_edit)).setText(PHONE);
		// A phone that is no customer yet may give the code of the friend who invited it.
		waitFor(() -> login.findViewById(R.id.et3).getVisibility() == View.VISIBLE);
		((EditText) login.findViewById(R.id.et3)).setText("HFRT");
		// Requesting the code also makes the server record it, and lastSmsCode reads it back after
		// the success toast.
		Touch.tap(login.findViewById(R.id.login_yanzhengma));
		waitFor(() -> "请求验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		String code = server.lastSmsCode(PHONE);

		Touch.tap(login.findViewById(R.id.icb1));
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText(code.equals("111111") ? "222222" : "111111");
		Touch.tap(login.findViewById(R.id.login_login_btn));
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// 0 means nobody is signed in; the failed attempt must leave it there.
		assertEquals(0, Global.loginUserId);
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.login_passwd_edit)).setText(code);
		Touch.tap(login.findViewById(R.id.login_login_btn));
		waitFor(login::isFinishing);
		int id = server.store.find("customers", "ccusmobile", PHONE).getIntValue("icusid");
		assertEquals(id, Global.loginUserId);
		assertEquals(id, HFUtils.getLoginUserId(login));
		// The invite code typed into et3 is kept on the new customer as csharecodefrom.
		assertEquals("HFRT", server.store.find("customers", "icusid", id).getString("csharecodefrom"));
	}

	@Test
	public void settingsLogOutClearsSignIn() {
		signIn(1001, "13800000001");
		SettingActivity setting = start(SettingActivity.class, new Intent());
		Touch.tap(setting.findViewById(R.id.logout));

		// Logout takes effect at once, clearing both the in-memory and the stored id.
		assertEquals(0, Global.loginUserId);
		assertEquals(0, HFUtils.getLoginUserId(setting));
		// The setting screen ends with result 0x11 (17) and starts the main pages activity.
		assertEquals(0x11, shadowOf(setting).getResultCode());
		assertEquals(MainPagesActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
	}
}
