/*
 * Drives customer 1001's wallet screens against the test server's store, starting from a balance
 * of 120.5. balanceScreen is the shared entry: it signs in, opens the balance screen and waits for
 * the balance text. recharge builds on it, going from the recharge screen through the pay-way
 * screen. Each activity result is passed back by hand to the Intent that requested it, so the
 * recharge screen sees the chosen way. Each test then checks both the toast shown and the rows
 * written to the store: recharge orders carry iordertype 99, and cash-outs add a getcashorders
 * row.
 */
package com.android.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayTypeEnum;
import com.android.hfcarcool.R;
import com.android.module.util.CommonDialog;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.ChongzhiActivity;
import com.android.ui.MemberBalanceDetail;
import com.android.ui.MemberPayYwt;
import com.android.ui.RechargePayWayActivity;
import com.android.ui.TixianActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The balance (from the me tab), recharge and cash-out. */
public class WalletTest extends AppTestCase {

	/**
	 * The balance in tv0 is filled only after a server reply, so the wait lets callers read it as
	 * soon as this returns.
	 */
	private MemberBalanceDetail balanceScreen() {
		signIn(1001, "13800000001");
		MemberBalanceDetail detail = start(MemberBalanceDetail.class, new Intent());
		TextView balance = detail.findViewById(R.id.tv0);
		waitFor(() -> balance.getText().length() > 0);
		return detail;
	}

	@Test
	public void theBalanceAndItsRecordsAreShown() {
		MemberBalanceDetail detail = balanceScreen();
		ListView records = detail.findViewById(R.id.balance_detail_list);
		// The list fills after its own server call, so it is waited on until it holds the four
		// records before the 120.5 balance is compared.
		waitFor(() -> records.getAdapter().getCount() == 4);
		assertEquals("120.5", ((TextView) detail.findViewById(R.id.tv0)).getText().toString());
	}

	/** Recharges the first preset (100) by the pay way row chosen; the 一网通 row shows only when the server allows it. */
	private ChongzhiActivity recharge(int payWayRow, boolean ywtShown) {
		MemberBalanceDetail detail = balanceScreen();
		Touch.tap(detail.findViewById(R.id.tv2));
		// nextStarted hands over the Intent that tapping tv2 started, so the recharge screen gets
		// the same extras the app gave it.
		ChongzhiActivity recharge = start(ChongzhiActivity.class, nextStarted(detail));
		ListView kinds = recharge.findViewById(R.id.listView);
		// The preset list must be loaded before wallect_add is tapped, because the tap takes the
		// first preset, 100, as the amount.
		waitFor(() -> kinds.getAdapter() != null);
		Touch.tap(recharge.findViewById(R.id.wallect_add));
		// The pay-way screen is started for a result, so its Intent comes from the for-result
		// queue, and its money extra confirms the 100 preset.
		Intent toPayWay = shadowOf(recharge).getNextStartedActivityForResult().intent;
		assertEquals("100", toPayWay.getStringExtra("money"));
		RechargePayWayActivity payWay = start(RechargePayWayActivity.class, toPayWay);
		assertEquals(ywtShown, payWay.findViewById(R.id.recharge_select_ywt).getVisibility() == View.VISIBLE);
		Touch.tap(payWay.findViewById(payWayRow));
		// Returning the pay-way screen's result to the same request Intent is what makes the
		// recharge screen go on with the chosen row.
		shadowOf(recharge).receiveResult(toPayWay, shadowOf(payWay).getResultCode(), shadowOf(payWay).getResultIntent());
		return recharge;
	}

	@Test
	public void aRechargeByAlipayCreatesARechargeOrderThatStaysUnpaid() {
		// With the YWT option's ballow set false, the ywt row must be hidden, which recharge
		// checks through its ywtShown argument.
		server.store.find("payoptions", "cpayway", "YWT").put("ballow", false);
		recharge(R.id.recharge_select_zfb, false);

		waitFor(() -> "充值未完成".equals(ShadowToast.getTextOfLatestToast()));
		// The type 99 order is created at 100 but stays unpaid, and the balance stays 120.5,
		// because no payment completes.
		JSONObject order = server.store.find("orders", "iordertype", 99);
		assertEquals(100, order.getDoubleValue("dtotalsum"), 0.001);
		assertEquals("待付款", order.getString("cstatus"));
		assertEquals(120.5, server.store.find("customers", "icusid", 1001).getDoubleValue("dcusbalance"), 0.001);
	}

	@Test
	public void aRechargeBy一网通RecordsItsPayLineAndLeavesTheBankPageUnpaid() {
		ChongzhiActivity recharge = recharge(R.id.recharge_select_ywt, true);
		// Request code 99 marks the start of the bank page; waiting for it lets the order and its
		// pay line be written first.
		waitFor(() -> shadowOf(recharge).peekNextStartedActivityForResult().requestCode == 99);
		Intent toBank = shadowOf(recharge).getNextStartedActivityForResult().intent;
		JSONObject order = server.store.find("orders", "iordertype", 99);
		assertEquals(100, order.getDoubleValue("dtotalsum"), 0.001);
		// The pay line is looked up by the order's ipayorderid, and the same id reaches the bank
		// page as the orderId extra.
		int payId = order.getIntValue("ipayorderid");
		JSONObject line = server.store.find("paydetails", "ipayorderid", payId);
		assertEquals(PayTypeEnum.YwtPay.getIndex(), line.getIntValue("ipaytypeid"));
		assertEquals(100, line.getDoubleValue("dpaysum"), 0.001);
		assertEquals(MemberPayYwt.class.getName(), toBank.getComponent().getClassName());
		assertEquals(String.valueOf(payId), toBank.getStringExtra("orderId"));
		assertEquals(OrderTypeEnum.chongzhi, toBank.getSerializableExtra("orderType"));

		// The bank keyboard handles nothing, so the page never signals its end: the customer backs out.
		MemberPayYwt bank = start(MemberPayYwt.class, toBank);
		Touch.tap(bank.findViewById(R.id.title_bt_left));
		assertTrue(bank.isFinishing());
		// Handing the back-out result to the recharge screen must end quietly: no toast, the
		// screen stays open, and both the order and the balance are unchanged.
		shadowOf(recharge).receiveResult(toBank, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
		idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(recharge.isFinishing());
		assertEquals("待付款", order.getString("cstatus"));
		assertEquals(120.5, server.store.find("customers", "icusid", 1001).getDoubleValue("dcusbalance"), 0.001);
	}

	/** By 微信 on a phone without it, or with no amount, the recharge says why and leaves no loading dialog up. */
	@Test
	public void aRechargeThatCannotStartSaysWhy() {
		// The wx row ends in the missing-app toast, and a null static progress dialog field shows
		// that no loading dialog was left open.
		ChongzhiActivity recharge = recharge(R.id.recharge_select_wx, true);
		idle();
		assertEquals("未检测到微信，请先安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(ReflectionHelpers.getStaticField(CommonDialog.class, "mDialogProgressPopWindow"));

		((EditText) recharge.findViewById(R.id.et1)).setText("");
		// With et1 emptied, the same path through the zfb row must stop at the amount prompt,
		// before any type 99 order exists.
		Touch.tap(recharge.findViewById(R.id.wallect_add));
		Intent toPayWay = shadowOf(recharge).getNextStartedActivityForResult().intent;
		RechargePayWayActivity payWay = start(RechargePayWayActivity.class, toPayWay);
		Touch.tap(payWay.findViewById(R.id.recharge_select_zfb));
		shadowOf(recharge).receiveResult(toPayWay, shadowOf(payWay).getResultCode(), shadowOf(payWay).getResultIntent());
		idle();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.rows("orders", "iordertype", 99).isEmpty());
	}

	@Test
	public void aCashOutAboveTheBalanceIsRefusedAndOneWithinItTaken() {
		MemberBalanceDetail detail = balanceScreen();
		// tv1 opens the cash-out screen; its sum_tv shows the 120.5 that bounds any amount.
		Touch.tap(detail.findViewById(R.id.tv1));
		TixianActivity cash = start(TixianActivity.class, nextStarted(detail));
		waitFor(() -> "120.5".equals(((TextView) cash.findViewById(R.id.sum_tv)).getText().toString()));
		((EditText) cash.findViewById(R.id.et1)).setText("zhang@example.com");
		((EditText) cash.findViewById(R.id.et2)).setText("张先生");
		((EditText) cash.findViewById(R.id.sum_et)).setText("200");
		// 200 is more than 120.5, so the tap is refused at once with a toast and no getcashorders
		// row is written.
		Touch.tap(cash.findViewById(R.id.sum_btn));
		assertEquals("提现金额超出可提现金额，请重试", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.table("getcashorders").isEmpty());

		((EditText) cash.findViewById(R.id.sum_et)).setText("50");
		// Pending UI work runs before the second tap, so the new amount is in place when it is
		// read.
		idle();
		Touch.tap(cash.findViewById(R.id.sum_btn));
		waitFor(cash::isFinishing);
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		assertEquals("zhang@example.com", server.store.table("getcashorders").get(0).getString("cbankaccount"));
		// 50 is within 120.5, so the cash-out goes through: the screen finishes, the row keeps the
		// account typed in et1, and the balance drops to 120.5 - 50 = 70.5.
		assertEquals(70.5, server.store.find("customers", "icusid", 1001).getDoubleValue("dcusbalance"), 0.001);
	}
}
