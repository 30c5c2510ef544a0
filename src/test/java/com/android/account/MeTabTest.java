/*
 * Drives the personal-center screen against the stub server through the AppTestCase helpers. A
 * signed-in customer with one extra expired coupon sees the counts the server reports, then walks
 * from settings to the about screen and the account-deletion screen. A signed-out customer is sent
 * to login instead. Each screen is started from the intent the previous one launched, read with
 * nextStarted, so the taps must come in this order.
 */
package com.android.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.AboutActivity;
import com.android.ui.LoginActivity;
import com.android.ui.SettingActivity;
import com.android.ui.ZhuxiaoActivity;
import com.android.ui.Person.PersonalCenterActivity;

import org.junit.Test;

/** The "me" tab shows the customer's coupons and cards; settings lead to about and account deletion. */
public class MeTabTest extends AppTestCase {

	@Test
	public void meTabShowsCountsFromServer() {
		signIn(1001, "13800000001");
		// Coupon 7901 gets an end date in the past, so the expired line has one coupon to count.
		// The row that addCoupon returns then gets dminsum 0.
		addCoupon(7901, "过期券", 8, -1, "2024-01-31").put("dminsum", 0);

		PersonalCenterActivity me = start(PersonalCenterActivity.class, new Intent());
		TextView coupons = me.findViewById(R.id.tv2);
		TextView cards = me.findViewById(R.id.tv3);
		TextView expiredText = me.findViewById(R.id.tv100082);
		// The three labels fill in from separate server replies, so all three must be non-empty
		// before any is asserted; otherwise one could still be blank when read.
		waitFor(() -> coupons.getText().length() > 0 && cards.getText().length() > 0 && expiredText.getText().length() > 0);

		// Seed: two usable coupons of 1001; cards 3001 and 3002 usable, 3003 expired.
		assertEquals("2", coupons.getText().toString());
		assertEquals("2", cards.getText().toString());
		assertEquals("1张优惠券过期", expiredText.getText().toString());
		assertEquals("13800000001", ((TextView) me.findViewById(R.id.personalcenter_phone)).getText().toString());

		// The tap only records a started intent; start turns it into a live SettingActivity so the
		// next taps act on a real screen.
		Touch.tap(me.findViewById(R.id.personalcenter_setting_linear));
		SettingActivity setting = start(SettingActivity.class, nextStarted(me));
		Touch.tap(setting.findViewById(R.id.jianchagengxin));
		assertEquals(AboutActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
		Touch.tap(setting.findViewById(R.id.llzhuxiao));
		ZhuxiaoActivity zhuxiao = start(ZhuxiaoActivity.class, nextStarted(setting));
		Touch.tap(zhuxiao.findViewById(R.id.tvphone));
		// Only the dial action is checked here, not the number it carries.
		assertEquals(Intent.ACTION_DIAL, nextStarted(zhuxiao).getAction());
	}

	@Test
	public void signedOutTapAsksForLogin() {
		// There is no signIn call here, so the screen runs signed out, and the feedback row must
		// route to LoginActivity.
		PersonalCenterActivity me = start(PersonalCenterActivity.class, new Intent());
		Touch.tap(me.findViewById(R.id.personalcenter_feedback_linear));
		idle(); // lets ButterKnife's debounce take clicks again
		assertEquals(LoginActivity.class.getName(), nextStarted(me).getComponent().getClassName());
	}
}
