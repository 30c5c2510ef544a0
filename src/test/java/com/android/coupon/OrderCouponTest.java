/*
 * Drives the coupon list screen the way the door-wash form launches it, then checks which coupons
 * it offers and the result it returns. The launch intent carries the order total, the store id,
 * agenttype, expId and choseint. The screen loads the signed-in customer's coupons, shows only
 * those that qualify, and on submit finishes with result code 11. Its result carries maxmon,
 * maxpay and the picked coupon rows under payDetail.
 */
package com.android.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.entity.PayDetailEntity;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CouponListActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The door wash's coupon choice: the door-wash form opens the coupon list for its total and takes back the pick. */
public class OrderCouponTest extends AppTestCase {

	@Test
	public void listsUsableCouponsAndReturnsThePick() {
		// Signing in before the screen starts sets which customer's coupons it loads.
		signIn(1050, "13800000050");
		// As XicheShangmenActivity builds it: a 60 wash at store 301 (coupons may pay 50% there).
		Intent intent = new Intent();
		intent.putExtra("orderbalance", 60.0);
		intent.putExtra("id", 301);
		intent.putExtra("agenttype", 2);
		intent.putExtra("expId", 0);
		intent.putExtra("choseint", -1);
		CouponListActivity screen = start(CouponListActivity.class, intent);
		ListView list = screen.findViewById(R.id.listView);
		// The rows appear only after an asynchronous load, so counting earlier would see an empty
		// adapter.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		// Only the unused wash coupon whose minimum the total reaches (not the 100 one, the
		// maintenance one or the used one).
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("上门洗车券", ((TextView) list.getChildAt(0).findViewById(R.id.tv1)).getText().toString());

		// Tapping the row's root selects that coupon, and the submit tap then finishes the screen
		// with that selection.
		Touch.tap(list.getChildAt(0).findViewById(R.id.llroot));
		Touch.tap(screen.findViewById(R.id.submit_layout));

		ShadowActivity shadow = shadowOf(screen);
		assertEquals(11, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals(10, result.getDoubleExtra("maxmon", 0), 0.001);
		// 30 is half of the 60 total, the 50% share noted for this store. It caps what coupons may
		// pay here.
		assertEquals(30, result.getDoubleExtra("maxpay", 0), 0.001);
		@SuppressWarnings("unchecked")
		List<PayDetailEntity> picked = (List<PayDetailEntity>) result.getSerializableExtra("payDetail");
		assertEquals(1, picked.size());
		// The returned row is the picked coupon itself, identified by its serial id.
		assertEquals("7101", picked.get(0).getSerialid());
	}
}
