/*
 * Opens the QR screen of coupon 7103 with the extras the coupon list passes and taps exchange on
 * the first offered item. It then checks what the server did: an order of 15 for customer 1050
 * with order type 4, and the coupon marked used. The pay screen is only peeked at through the next
 * started intent, whose orderId finds the stored order.
 */
package com.android.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.coupon.CouponDaibanQRcode;
import com.android.ui.currency.OrderPayWithoutCouponActivity;

import org.junit.Test;

/** A coupon is exchanged for an upgrade, which makes an unpaid order for the fee and spends the coupon. */
public class CouponExchangeTest extends AppTestCase {

	@Test
	public void exchangeMakesOrderForTheFee() {
		signIn(1050, "13800000050");
		// As "my coupons" opens 保养券 (CouponUseTest): its QR code and what it can be exchanged for.
		Intent intent = new Intent().putExtra("couponId", 7103L).putExtra("name", "保养券").putExtra("type", "doBaoYang")
				.putExtra("title", "保养券").putExtra("code", "QR7103");
		CouponDaibanQRcode screen = start(CouponDaibanQRcode.class, intent);
		ListView list = screen.findViewById(R.id.coupon_daiban_exchange_list);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		Touch.tap(list.getChildAt(0).findViewById(R.id.item_coupon_exchange_btn));
		Intent[] next = new Intent[1];
		// peekNextStartedActivity leaves the intent queued; it is polled until the exchange call
		// has started the pay screen.
		waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity()) != null);

		assertEquals(OrderPayWithoutCouponActivity.class.getName(), next[0].getComponent().getClassName());
		JSONObject order = server.store.find("orders", "iorderid", next[0].getLongExtra("orderId", 0));
		assertEquals(15, order.getDoubleValue("dtotalsum"), 0.001);
		assertEquals(1050, order.getIntValue("icusid"));
		assertEquals(4, order.getIntValue("iordertype"));
		assertEquals("TRUE", server.store.find("mycoupons", "icouponid", 7103).getString("bused"));
	}
}
