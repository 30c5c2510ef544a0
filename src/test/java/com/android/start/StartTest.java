/*
 * Tests the launch path and the tab host: the splash LogoActivity built through Launch, the
 * MainService it starts, the guide shown on first launch, and the tabs of MainPagesActivity.
 * firstTabNoFix resets static state before every test, because that state outlives a test.
 * stopService destroys any service a test captured. Other tests cover sign-in gating of the points
 * tab, the coupon and pay-password flags kept in profile values, the splash signing the stored
 * customer in again, and the privacy dialog on the home page.
 */
package com.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.hfcarcool.R;
import com.android.logic.MainService;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Launch;
import com.android.test.Touch;
import com.android.ui.ActivityHomeJifen;
import com.android.ui.CoolMallListActivity;
import com.android.ui.DialogHint1;
import com.android.ui.GuideActivity;
import com.android.ui.LoginActivity;
import com.android.ui.LogoActivity;
import com.android.ui.MainActivity;
import com.android.ui.MainPagesActivity;
import com.android.ui.MemberLoginServiceTerms;
import com.android.ui.Person.PersonalCenterActivity;
import com.blankj.utilcode.util.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher (splash, first-launch guide, main tabs) and what it rests on. */
public class StartTest extends AppTestCase {

	private ServiceController<MainService> service;

	@Before
	public void firstTabNoFix() {
		// nowSelectPage is static and changed by tab taps. The location is zeroed so the privacy
		// test can see when location has run.
		MainPagesActivity.nowSelectPage = 1;
		Global.lon = 0;
		Global.lat = 0;
	}

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
	}

	@Test
	public void firstLaunchShowsGuideThenTabsAndALaterLaunchGoesStraightToTabs() throws Exception {
		LogoActivity splash = Launch.splash().get();
		// startedService returns the service the splash started. The second launch below asserts
		// null from it, as its message says, while the service still runs.
		service = Launch.startedService();
		assertNotNull("the splash starts the task service", service);
		Intent next = Launch.runSplash(splash);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue("task 18 ran", Global.DeviceId.startsWith("ipa"));

		GuideActivity guide = start(GuideActivity.class, next);
		View enter = guide.findViewById(R.id.guide_enter);
		// The enter button stays hidden until the pager reaches page index 2; the jump skips the
		// animation.
		assertEquals(View.GONE, enter.getVisibility());
		((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
		assertEquals(View.VISIBLE, enter.getVisibility());
		Touch.tap(enter);
		next = nextStarted(guide);
		assertEquals(MainPagesActivity.class.getName(), next.getComponent().getClassName());

		MainPagesActivity tabs = start(MainPagesActivity.class, next);
		assertTrue(Launch.currentTab(tabs) instanceof MainActivity);
		Touch.tap(tabs.findViewById(R.id.tabShopping));
		assertTrue(Launch.currentTab(tabs) instanceof CoolMallListActivity);
		Touch.tap(tabs.findViewById(R.id.tabUser));
		assertTrue(Launch.currentTab(tabs) instanceof PersonalCenterActivity);

		// Reset again, since the tab taps above changed the static page index and the second
		// splash would carry it over.
		MainPagesActivity.nowSelectPage = 1;
		LogoActivity later = Launch.splash().get();
		assertNull("the task service still runs", Launch.startedService());
		// With the guide already seen, the second splash goes straight to MainPagesActivity.
		next = Launch.runSplash(later);
		assertEquals(MainPagesActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The points tab needs a signed-in customer; without one it sends to sign-in and stays on its tab. */
	@Test
	public void pointsTabAsksForSignInFirst() throws Exception {
		MainPagesActivity tabs = start(MainPagesActivity.class, new Intent());
		// Without a signed-in user, the tabOrder tap only starts LoginActivity, and the current
		// tab stays on tabHome.
		Touch.tap(tabs.findViewById(R.id.tabOrder));
		assertEquals(LoginActivity.class.getName(), nextStarted(tabs).getComponent().getClassName());
		assertEquals("tabHome", tabs.getTabHost().getCurrentTabTag());

		signIn(1001, "13800000001");
		Touch.tap(tabs.findViewById(R.id.tabOrder));
		assertTrue(Launch.currentTab(tabs) instanceof ActivityHomeJifen);
		// its loads answer before the test ends, so none lands in the next test
		Activity points = Launch.currentTab(tabs);
		ViewGroup grid = points.findViewById(R.id.floatlayout1);
		TextView balance = points.findViewById(R.id.tv1);
		waitFor(() -> grid.getChildCount() == 2 && balance.getText().length() > 0);
	}

	/** Signed in, the tabs note whether new coupons wait and whether a pay password is set. */
	@Test
	public void signedInTabsNoteNewCouponsAndPayPassword() throws Exception {
		signIn(1001, "13800000001");
		// Built through a controller rather than start() so the same activity can be paused and
		// resumed later.
		ActivityController<MainPagesActivity> controller = Robolectric.buildActivity(MainPagesActivity.class).setup();
		MainPagesActivity tabs = controller.get();
		// isHasPassword is written to the profile after the tab host's server check answers.
		// isclick reads false while unviewed coupons exist.
		waitFor(() -> "true".equals(ProfileUtil.getValue(tabs, "isHasPassword")));
		assertEquals("false", ProfileUtil.getValue(tabs, "isclick"));

		// once he has looked at his coupons, none is new
		new CarCoolWebServiceUtil().UpdateViewMyCouponDate(1001);
		// isHasPassword is cleared so the wait below passes only once the checks started by pause
		// and resume have written the profile again.
		ProfileUtil.updateValue(tabs, "isHasPassword", "");
		controller.pause().resume();
		waitFor(() -> "true".equals(ProfileUtil.getValue(tabs, "isHasPassword")));
		assertEquals("true", ProfileUtil.getValue(tabs, "isclick"));
	}

	/** The start signs the stored customer in again (on the device that last signed in with a code) and keeps the server's id. */
	@Test
	public void splashSignsTheStoredCustomerInAgain() throws Exception {
		// The test signs in as 999 with the phone that belongs to customer 1001, so the splash
		// must replace the stored id with the server's 1001.
		signIn(999, "13800000001");
		JSONObject customer = server.store.find("customers", "icusid", 1001);
		// as a sign-in with a code on this device leaves it
		customer.put("cmachineid", "ipa" + DeviceUtils.getAndroidID());
		LogoActivity splash = Launch.splash().get();
		service = Launch.startedService();
		Launch.runSplash(splash);
		// The stored login id is polled because the sign-in runs on a thread.
		waitFor(() -> HFUtils.getLoginUserId(splash) == 1001);
		assertEquals(1001, Global.loginUserId);
		// dlastlogin must differ from its seeded value, showing the server recorded the new
		// sign-in.
		assertFalse("2024-05-01 09:30:00".equals(customer.getString("dlastlogin")));
	}

	/** The privacy terms are asked for on the first home page only (their service terms a tap away); agreeing lets location start. */
	@Test
	public void privacyIsAskedOnceAndAgreeingLetsLocationStart() {
		MainActivity home = start(MainActivity.class, new Intent());
		DialogHint1 privacy = null;
		// Every shown dialog is scanned; the last DialogHint1 found is kept.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DialogHint1) {
				privacy = (DialogHint1) d;
			}
		}
		assertNotNull(privacy);
		Touch.tap(privacy.findViewById(R.id.login_service));
		Intent terms = nextStarted(home);
		assertEquals(MemberLoginServiceTerms.class.getName(), terms.getComponent().getClassName());
		WebView page = start(MemberLoginServiceTerms.class, terms).findViewById(R.id.login_web);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/contract/user_xieyi.htm"));
		Touch.tap(privacy.findViewById(R.id.logo_yes));
		assertFalse(privacy.isShowing());
		// Agreeing stores the show-privacy flag as false. Location has not run yet, so lon is
		// still the zero set before the test.
		assertFalse(HFUtils.getIsShowYS(home));
		assertEquals(0, Global.lon, 0);

		// Clearing the shown dialogs lets the loop below see only the second home page's dialogs.
		ShadowDialog.reset();
		MainActivity again = start(MainActivity.class, new Intent());
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof DialogHint1);
		}
		// Once privacy is agreed, the second home page starts location, which sets Global.lon and
		// the stored city name.
		assertTrue("located", Global.lon > 0);
		assertEquals("温州市", HFUtils.getCityName(again));
	}
}
