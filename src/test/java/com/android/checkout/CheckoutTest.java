/*
 * Exercises the shared pay screens on a mall order. Tests cover paying from the balance with the
 * keypad password, refusal on a wrong password or a short balance, and an Alipay attempt. The
 * coupon variant is also covered, where a coupon and the red packet cut the sum. openPay creates a
 * fresh 136 order through the service client and keeps the stored order and customer rows in
 * fields. The tests can then assert on the server's rows as the screen's calls change them. The
 * coupon tests go through CoolMallOrderInfo and CouponListActivity and hand each list's result
 * back by hand. Robolectric does not deliver activity results between the activities a test starts
 * itself.
 */
package com.android.checkout;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.ProfileUtil;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CoolMallOrderInfo;
import com.android.ui.CouponListActivity;
import com.android.ui.MemberPayAfter;
import com.android.ui.currency.OrderPayWithCouponActivity;
import com.android.ui.currency.OrderPayWithoutCouponActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shared checkout, as a mall order's info screen opens it. */
public class CheckoutTest extends AppTestCase {
	/**
	 * Keypad buttons indexed by digit, so KEYS[c - '0'] maps a password character to its key; only
	 * the characters 0 to 9 map to a key, any other character indexes out of range.
	 */
	private static final int[] KEYS = { R.id.pay_key_0, R.id.pay_key_1, R.id.pay_key_2, R.id.pay_key_3, R.id.pay_key_4,
			R.id.pay_key_5, R.id.pay_key_6, R.id.pay_key_7, R.id.pay_key_8, R.id.pay_key_9 };

	/**
	 * Rows from the server's store, set by openPay; assertions read them after the pay calls and
	 * see the server's updates to them.
	 */
	private JSONObject order;
	private JSONObject customer;

	/** A mall order of 2 x 68 (136) and the pay screen opened on it as CoolMallOrderInfo opens it. */
	private OrderPayWithoutCouponActivity openPay() throws Exception {
		signIn(1001, "13800000001");
		// 136 is 2 x 68; the returned id is the new order's id as text, used both to find the
		// stored row and to load the entity the info screen would pass on.
		String id = new CarCoolWebServiceUtil().AddOrder_Shopping(1001, "精洗套餐(2件)", 136, 0, "", "201,2,", "浙C12345");
		order = server.store.find("orders", "iorderid", id);
		customer = server.store.find("customers", "icusid", 1001);
		SaleOrderInfoEntity entity = new CarCoolWebServiceUtil().LoadMyOrderInfo(Long.parseLong(id));
		Intent intent = new Intent();
		intent.putExtra("orderId", entity.getOrderid());
		intent.putExtra("orderEntity", entity);
		// Marks the customer as having a pay password, which the keypad steps that follow rely on.
		ProfileUtil.updateValue(RuntimeEnvironment.getApplication(), "isHasPassword", "true");
		OrderPayWithoutCouponActivity pay = start(OrderPayWithoutCouponActivity.class, intent);
		TextView balance = pay.findViewById(R.id.washingpay_balance);
		TextView sum = pay.findViewById(R.id.washingpay_sum);
		// Both fields fill asynchronously, and paying before either shows would start from an
		// unloaded screen.
		waitFor(() -> sum.getText().length() > 0 && balance.getText().length() > 0);
		assertEquals("136.0", sum.getText().toString());
		return pay;
	}

	/** Types the password on the pay keypad. */
	private void typePassword(String password) {
		// The keypad dialog opens only after the pay tap is handled, so it is awaited before any
		// key is tapped.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.tools.payfor.DialogWidget);
		Dialog keypad = ShadowDialog.getLatestDialog();
		for (char c : password.toCharArray())
			Touch.tap(keypad.findViewById(KEYS[c - '0']));
	}

	/** Pays from the balance and types the password on the pay keypad. */
	private void payFromBalance(OrderPayWithoutCouponActivity pay, String password) {
		Touch.tap(pay.findViewById(R.id.washingpay_yue));
		Touch.tap(pay.findViewById(R.id.washingpay_pay));
		typePassword(password);
	}

	@Test
	public void payingFromTheBalanceWithThePayPasswordMarksTheOrderPaid() throws Exception {
		server.store.find("customers", "icusid", 1001).put("dcusbalance", 200);
		OrderPayWithoutCouponActivity pay = openPay();
		payFromBalance(pay, "123456");
		waitFor(() -> "已付款".equals(order.getString("cstatus")));
		// The seeded balance of 200 minus the 136 order leaves 64.
		assertEquals(64, customer.getDoubleValue("dcusbalance"), 0.001);
	}

	@Test
	public void aWrongPasswordOrAShortBalanceLeavesTheOrderUnpaid() throws Exception {
		server.store.find("customers", "icusid", 1001).put("dcusbalance", 200);
		OrderPayWithoutCouponActivity pay = openPay();
		payFromBalance(pay, "654321");
		// A refused payment changes no state to wait for, so the main looper and background
		// threads get a bounded run of 20 rounds of 20 ms before the test asserts that nothing
		// changed.
		for (int i = 0; i < 20; i++) {
			idle();
			Thread.sleep(20);
		}
		assertEquals("待付款", order.getString("cstatus"));
		assertEquals(200, customer.getDoubleValue("dcusbalance"), 0.001);

		// 100 is below the 136 sum, so the second pay tap is refused with the short-balance toast
		// and the order stays unpaid.
		customer.put("dcusbalance", 100);
		Touch.tap(pay.findViewById(R.id.washingpay_pay));
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("待付款", order.getString("cstatus"));
	}

	@Test
	public void alipayLeavesTheOrderUnpaid() throws Exception {
		OrderPayWithoutCouponActivity pay = openPay();
		Touch.tap(pay.findViewById(R.id.washingpay_zfb));
		Touch.tap(pay.findViewById(R.id.washingpay_pay));
		// The failure toast marks the end of the Alipay attempt, after which the status is
		// checked.
		waitFor(() -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("待付款", order.getString("cstatus"));
	}

	/**
	 * A mall order holding a coupon (seed: customer 1013's order 5801 of 136) opens the pay screen with coupons;
	 * a red packet (the customer's score, as GetCustomerBalance answers it) takes off more.
	 */
	@Test
	public void aCouponAndTheRedPacketPickOffTheMallOrdersSumAndTheBalancePaysTheRest() {
		signIn(1013, "13800000013");
		// The score of 20 is what the red packet takes off.
		server.store.find("customers", "icusid", 1013).put("dcusscore", 20);
		OrderPayWithCouponActivity pay = payOrder5801WithItsCoupon();
		TextView rest = pay.findViewById(R.id.allcount_tv);
		Touch.tap(pay.findViewById(R.id.wallectbalance_layout));
		// 136 less the coupon's 10 is 126, and the red packet of 20 leaves 106.
		assertEquals("还需支付：￥106.0元", rest.getText().toString());

		Touch.tap(pay.findViewById(R.id.userbalance_layout));
		Touch.tap(pay.findViewById(R.id.gotopay_btn));
		typePassword("123456");
		// A one-element array lets the lambda keep the intent it found.
		Intent[] after = new Intent[1];
		waitFor(() -> (after[0] = nextStarted(pay)) != null);
		assertEquals(MemberPayAfter.class.getName(), after[0].getComponent().getClassName());
		assertEquals(5801L, after[0].getLongExtra("orderid", 0));
		assertEquals("已付款", server.store.find("orders", "iorderid", 5801).getString("cstatus"));
		// The balance paid the remaining 106, leaving 94, and the score was spent in full.
		assertEquals(94, server.store.find("customers", "icusid", 1013).getDoubleValue("dcusbalance"), 0.001);
		assertEquals(0, server.store.find("customers", "icusid", 1013).getDoubleValue("dcusscore"), 0.001);
		assertEquals("TRUE", server.store.find("mycoupons", "icouponid", 7201).getString("bused"));
	}

	/** After a coupon was picked, opening the coupon list again and backing out of it drops the coupon's discount. */
	@Test
	public void backingOutOfTheCouponListAgainChargesTheFullSum() {
		signIn(1013, "13800000013");
		OrderPayWithCouponActivity pay = payOrder5801WithItsCoupon();
		TextView rest = pay.findViewById(R.id.allcount_tv);

		Touch.tap(pay.findViewById(R.id.coupons_relative));
		Intent again = nextStarted(pay);
		CouponListActivity second = start(CouponListActivity.class, again);
		Touch.tap(second.findViewById(R.id.title_bt_left));
		// The back button's result code and intent are handed back as the list left them, and the
		// screen then shows the full 136 again.
		Shadows.shadowOf(pay).receiveResult(again, Shadows.shadowOf(second).getResultCode(), Shadows.shadowOf(second).getResultIntent());
		assertEquals("还需支付：￥136.0元", rest.getText().toString());

		Touch.tap(pay.findViewById(R.id.userbalance_layout));
		Touch.tap(pay.findViewById(R.id.gotopay_btn));
		typePassword("123456");
		waitFor(() -> "已付款".equals(server.store.find("orders", "iorderid", 5801).getString("cstatus")));
		// The full 136 was charged, leaving 64, and the coupon stays unused.
		assertEquals(64, server.store.find("customers", "icusid", 1013).getDoubleValue("dcusbalance"), 0.001);
		assertEquals("FALSE", server.store.find("mycoupons", "icouponid", 7201).getString("bused"));
	}

	/** Opens the pay screen of the mall order 5801 (136) and picks the customer's coupon on it, which leaves 126 to pay. */
	private OrderPayWithCouponActivity payOrder5801WithItsCoupon() {
		ProfileUtil.updateValue(RuntimeEnvironment.getApplication(), "isHasPassword", "true");
		CoolMallOrderInfo info = start(CoolMallOrderInfo.class, new Intent().putExtra("id", 5801L));
		TextView total = info.findViewById(R.id.allcount_tv);
		// The pay button is awaited too, since tapping it before it shows would start nothing.
		waitFor(() -> total.getText().toString().equals("总计：￥136.0元") && info.findViewById(R.id.gotopay_btn).isShown());
		Touch.tap(info.findViewById(R.id.gotopay_btn));
		OrderPayWithCouponActivity pay = start(OrderPayWithCouponActivity.class, nextStarted(info));
		TextView rest = pay.findViewById(R.id.allcount_tv);
		waitFor(() -> rest.getText().toString().equals("还需支付：￥136.0元"));
		Touch.tap(pay.findViewById(R.id.coupons_relative));
		Intent toList = nextStarted(pay);
		CouponListActivity list = start(CouponListActivity.class, toList);
		android.widget.ListView coupons = list.findViewById(R.id.listView);
		waitFor(() -> coupons.getChildCount() > 0);
		Touch.tap(coupons.getChildAt(0).findViewById(R.id.llroot));
		Touch.tap(list.findViewById(R.id.submit_layout));
		// The list's result intent is handed to the pay screen with code 11, as its submit leaves
		// it, and the coupon's 10 comes off 136.
		Shadows.shadowOf(pay).receiveResult(toList, 11, Shadows.shadowOf(list).getResultIntent());
		assertEquals("还需支付：￥126.0元", rest.getText().toString());
		return pay;
	}

}
