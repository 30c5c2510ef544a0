/*
 * Checks the card and coupon choices on the wash pay screen. A usable wash card added to the
 * customer's cards is offered, picked and covers the whole 35 sum. A coupon that is picked and
 * then dropped by backing out of the list restores the full sum. Each test builds the
 * AddWashOrderEntity the wash booking would pass and starts MemberPayActivity with it. The card or
 * coupon list is started from the intent the pay screen asked for, and its result is handed back
 * with receiveResult.
 */
package com.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.entity.AddWashOrderEntity;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CouponListActivity;
import com.android.ui.MemberPasscardSelect;
import com.android.ui.MemberPayActivity;

import org.junit.Test;

/** On the checkout of a wash, the customer picks one of his usable wash cards (MemberPasscardSelect). */
public class PasscardPickTest extends AppTestCase {

	/**
	 * Reads a view's text and throws ClassCastException if the id is not a TextView.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aPickedWashCardPaysTheWash() {
		signIn(1001, "13800000001");
		// A wash card beside the seed's repair cards (type 1), which the wash checkout must not offer.
		server.store.table("passcards").add(JSON.parseObject("{\"icouponid\":3010,\"icusid\":1001,\"ccardcode\":\"HF20240110\","
				+ "\"ccouponname\":\"上门洗车5次\",\"iagenttype\":2,\"dsum\":35,\"dvaliddate\":\"2030-12-31\",\"blimitone\":true,"
				+ "\"ballowoversum\":false,\"iusedcount\":1,\"igrantcount\":5,\"cusememo\":\"\"}"));
		// The wash as WashCarLocationAddOrderActivity hands it to the checkout.
		AddWashOrderEntity wash = new AddWashOrderEntity();
		wash.setCusId(1001);
		wash.setAgentId(401);
		// 35 equals the card's dsum, so picking the card leaves nothing to pay.
		wash.setTotalSum(35);
		MemberPayActivity pay = start(MemberPayActivity.class, new Intent().putExtra("addWashOrderEntity", wash));
		waitFor(() -> text(pay, R.id.cika_balance).length() > 0);
		// Only the added wash card counts as usable here; the repair cards are left out.
		assertEquals("您共有1张可用次卡", text(pay, R.id.cika_balance));

		Touch.tap(pay.findViewById(R.id.cika_layout));
		Intent asked = shadowOf(pay).getNextStartedActivity();
		MemberPasscardSelect cards = start(MemberPasscardSelect.class, new Intent(asked));
		ListView list = cards.findViewById(R.id.passcard_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// 5 granted minus 1 used leaves 4.
		assertEquals("总剩余 4 次", text(cards, R.id.passcard_num));
		Touch.tap(list.getChildAt(0)); // the row the list shows (its adapter makes the row itself the control)
		shadowOf(pay).receiveResult(asked, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

		assertEquals("已选择价值35.0元洗车卡一次", text(pay, R.id.cika_balance));
		// The 35 sum minus the card's 35 value is 0.
		assertEquals("还需支付：￥0元", text(pay, R.id.allcount_tv));
	}

	@Test
	public void backingOutOfTheCouponListAgainDropsTheCouponsDiscount() {
		signIn(1001, "13800000001");
		AddWashOrderEntity wash = new AddWashOrderEntity();
		wash.setCusId(1001);
		wash.setAgentId(401);
		wash.setTotalSum(35);
		MemberPayActivity pay = start(MemberPayActivity.class, new Intent().putExtra("addWashOrderEntity", wash));
		// Both texts are awaited so the coupon tap starts from a fully loaded screen.
		waitFor(() -> text(pay, R.id.allcount_tv).equals("还需支付：￥35.0元") && text(pay, R.id.cika_balance).length() > 0);
		Touch.tap(pay.findViewById(R.id.coupons_relative));
		Intent asked = shadowOf(pay).getNextStartedActivity();
		CouponListActivity coupons = start(CouponListActivity.class, asked);
		ListView list = coupons.findViewById(R.id.listView);
		waitFor(() -> list.getChildCount() > 0);
		Touch.tap(list.getChildAt(0).findViewById(R.id.llroot)); // 通用券, 5
		Touch.tap(coupons.findViewById(R.id.submit_layout));
		shadowOf(pay).receiveResult(asked, 11, shadowOf(coupons).getResultIntent());
		// 35 minus the 5 coupon leaves 30.
		assertEquals("还需支付：￥30.0元", text(pay, R.id.allcount_tv));

		Touch.tap(pay.findViewById(R.id.coupons_relative));
		Intent again = shadowOf(pay).getNextStartedActivity();
		CouponListActivity second = start(CouponListActivity.class, again);
		Touch.tap(second.findViewById(R.id.title_bt_left));
		// Whatever the list set when backed out is handed back, and the screen drops the earlier
		// coupon and shows 35 again.
		shadowOf(pay).receiveResult(again, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
		assertEquals("还需支付：￥35.0元", text(pay, R.id.allcount_tv));
	}
}
