/*
 * Recharges enterprise account 603, with customer 1001 signed in and member id 701 passed in the
 * Intent. The account screen starts an amount screen and then a pay-way screen. amount and payWay
 * each start the next screen from the Intent the account screen sent, tap a choice, and pass the
 * result back. They must run in that order, because the pay-way screen is started only after the
 * amount result arrives. The tests then read the newest order, a type 99 recharge, from the store.
 */
package com.android.wash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.entity.PayTypeEnum;
import com.android.hfcarcool.R;
import com.android.test.Touch;
import com.android.ui.CarDayWashingEnterprise;
import com.android.ui.CarDayWashingPayNum;
import com.android.ui.CarDayWashingPayWay;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An enterprise account recharged; the payment stand-in leaves the recharge order unpaid. */
public class EnterpriseWashTest extends WashTestCase {

	/** The account screen of enterprise 603 as its member 701 opens it. */
	private CarDayWashingEnterprise account() {
		signIn(1001, "13800000001");
		Intent intent = new Intent();
		intent.putExtra("comId", 603);
		intent.putExtra("psnId", 701);
		CarDayWashingEnterprise account = start(CarDayWashingEnterprise.class, intent);
		// The balance text fills after a server call, so the account screen counts as ready only
		// once it shows.
		waitFor(() -> text(account, R.id.enterprise_balance).length() > 0);
		return account;
	}

	/** 充值 on the account screen, and the amount chosen on the screen it opens. */
	private void amount(CarDayWashingEnterprise account, int choice) {
		Touch.tap(account.findViewById(R.id.wallect_add));
		Intent toNum = started(account, CarDayWashingPayNum.class);
		CarDayWashingPayNum num = start(CarDayWashingPayNum.class, toNum);
		Touch.tap(num.findViewById(choice));
		// Returning the result to the same request Intent moves the account screen on, either to
		// the pay way or, for the other-amount choice, to its input dialog.
		shadowOf(account).receiveResult(toNum, shadowOf(num).getResultCode(), shadowOf(num).getResultIntent());
	}

	/** The way to pay, chosen on the screen that the chosen amount opens. */
	private void payWay(CarDayWashingEnterprise account, int choice) {
		Intent toWay = started(account, CarDayWashingPayWay.class);
		CarDayWashingPayWay way = start(CarDayWashingPayWay.class, toWay);
		Touch.tap(way.findViewById(choice));
		shadowOf(account).receiveResult(toWay, shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
	}

	@Test
	public void rechargeStaysUnpaid() {
		CarDayWashingEnterprise account = account();
		amount(account, R.id.wallet_sanbai); // 2000元

		payWay(account, R.id.recharge_select_zfb);

		// The recharge order is written only after the pay way returns, so the test waits until
		// the newest order is type 99.
		waitFor(() -> lastOrder().getIntValue("iordertype") == 99);
		JSONObject order = lastOrder();
		assertEquals(2000, order.getDoubleValue("dtotalsum"), 0);
		assertEquals("待付款", order.getString("cstatus"));
	}

	@Test
	public void rechargeByWeChatIsPaidThroughWeChat() {
		CarDayWashingEnterprise account = account();
		amount(account, R.id.wallet_sanbai); // 2000元

		payWay(account, R.id.recharge_select_wx);

		waitFor(() -> lastOrder().getIntValue("iordertype") == 99);
		Object orderId = lastOrder().get("iorderid");
		// The pay order and then its detail line are written after the order, so each is waited on
		// in turn before the line's type and full 2000 sum are checked.
		waitFor(() -> server.store.find("payorders", "iorderid", orderId) != null);
		Object payOrderId = server.store.find("payorders", "iorderid", orderId).get("ipayorderid");
		waitFor(() -> !server.store.rows("paydetails", "ipayorderid", payOrderId).isEmpty());
		JSONObject line = server.store.rows("paydetails", "ipayorderid", payOrderId).get(0);
		assertEquals(PayTypeEnum.WeiXin.getIndex(), line.getIntValue("ipaytypeid"));
		assertEquals(2000, line.getDoubleValue("dpaysum"), 0);
	}

	@Test
	public void anAmountOfHisOwnIsAtLeastTheMinimum() {
		CarDayWashingEnterprise account = account();
		amount(account, R.id.wallet_other); // 其他金额

		Dialog amount = ShadowDialog.getLatestDialog();
		EditText sum = amount.findViewById(R.id.edit);
		sum.setText("300");
		Touch.tap(amount.findViewById(R.id.sure_tv));
		// 300 is below the 500.0 minimum and is refused with a toast, while 800 passes and becomes
		// the order total.
		assertEquals("当前充值最低金额为500.0元", ShadowToast.getTextOfLatestToast());
		sum.setText("800");
		Touch.tap(amount.findViewById(R.id.sure_tv));
		waitFor(() -> lastOrder().getIntValue("iordertype") == 99);
		assertEquals(800, lastOrder().getDoubleValue("dtotalsum"), 0);
	}
}
