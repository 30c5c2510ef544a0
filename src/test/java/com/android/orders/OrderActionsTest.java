/*
 * Tests what a customer can do on an order's detail screen, reading the outcome back from the test
 * server's store rows. Each test opens a screen through open, which signs in first, then waits for
 * a loaded label, taps a button and reads the row through order. confirmThenReceive covers two
 * screens with one two-step flow. Between its steps it edits the row to stand for the store
 * shipping and reopens the screen. Other tests stop the server, point the order at another agent,
 * or install a failing handler to see how the screens cope.
 */
package com.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarHelpOrder;
import com.android.ui.CarRepairMyOrder;
import com.android.ui.CarRepairOrderInfo;
import com.android.ui.CoolMallOrderInfo;
import com.android.ui.OrderAddressSelect;
import com.android.ui.agency.AgencyOrderActivity;

/**
 * What a customer does on an order's detail screen (opened from the order list with "id")
 * once the store has moved the order on; customer 1002's seed orders 5121-5124.
 */
public class OrderActionsTest extends AppTestCase {

	private JSONObject order(int id) {
		// Each call looks the row up again, so the assertions read the store's values at that
		// moment.
		return server.store.find("orders", "iorderid", id);
	}

	private <T extends android.app.Activity> T open(Class<T> screen, long orderId) {
		// Signs in before every start, so a test that opens a screen twice, as confirmThenReceive
		// does, signs in twice.
		signIn(1002, "13800000002");
		return start(screen, new Intent().putExtra("id", orderId));
	}

	@Test
	public void theCustomerAgreesToTheRepairWorkOrderAndIsAskedToPay() {
		CarRepairMyOrder detail = open(CarRepairMyOrder.class, 5121);
		TextView button = detail.findViewById(R.id.title_bt_right);
		TextView pickup = detail.findViewById(R.id.getcar_name);
		// The pickup name appearing marks that the order has loaded, and only then is the button
		// label worth checking.
		waitFor(() -> "李师傅".equals(pickup.getText().toString()));
		assertEquals("确认工单", button.getText().toString());

		Touch.tap(button);
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv)); // "确定确认工单？"
		waitFor(() -> "已确认".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, order(5121).getIntValue("iallowop"));
		assertEquals(4, order(5121).getIntValue("iopstatus"));
		// The pay area appears asynchronously after the confirm, so it is waited for before the
		// button is checked as gone.
		waitFor(() -> detail.findViewById(R.id.zhifu_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void theWorkOrderPageAgreesToo() {
		CarRepairMyOrder detail = open(CarRepairMyOrder.class, 5121);
		TextView pickup = detail.findViewById(R.id.getcar_name);
		waitFor(() -> "李师傅".equals(pickup.getText().toString())); // the progress is drawn
		Touch.tap(detail.findViewById(R.id.repair_order_info_confirm_layout));
		CarRepairOrderInfo workOrder = start(CarRepairOrderInfo.class, nextStarted(detail));
		TextView agree = workOrder.findViewById(R.id.repair_pay_btn);
		waitFor(() -> "确认工单".equals(agree.getText().toString()));
		Touch.tap(agree);
		waitFor(workOrder::isFinishing);
		assertEquals("工单已确认，维修厂现在开始维修", ShadowToast.getTextOfLatestToast());
		assertEquals(2, order(5121).getIntValue("iallowop"));
	}

	/**
	 * Confirms (iallowop 5) after the dialog, then, once the store has shipped, that the goods
	 * arrived; both with the title-bar button that the screen labels so.
	 */
	private <T extends android.app.Activity> void confirmThenReceive(Class<T> screen, int orderId, String label) {
		T detail = open(screen, orderId);
		TextView button = detail.findViewById(R.id.title_bt_right);
		// The same label is expected at both steps, so one argument serves both the confirm and
		// the later receipt on each screen.
		waitFor(() -> label.equals(button.getText().toString()));
		Touch.tap(button);
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv)); // "确定确认订单？"
		waitFor(detail::isFinishing);
		assertEquals("已确认", ShadowToast.getTextOfLatestToast());
		assertEquals(4, order(orderId).getIntValue("iopstatus"));
		assertEquals(0, order(orderId).getIntValue("iallowop")); // paid already

		// These two puts stand for the store shipping. The screen is opened afresh so that it
		// reads the changed row.
		order(orderId).put("cstatusname", "已发货");
		order(orderId).put("iallowop", 3);
		T again = open(screen, orderId);
		TextView receive = again.findViewById(R.id.title_bt_right);
		waitFor(() -> label.equals(receive.getText().toString()));
		Touch.tap(receive);
		waitFor(again::isFinishing);
		assertEquals("已完成", order(orderId).getString("cstatus"));
		assertEquals(4, order(orderId).getIntValue("iallowop")); // to be rated
	}

	@Test
	public void aMallOrderIsConfirmedThenReceived() {
		confirmThenReceive(CoolMallOrderInfo.class, 5122, "确认收货");
	}

	/** Confirming receipt closes the screen; the closed screen loads nothing more and opens no dialog. */
	@Test
	public void aReceivedMallOrderClosesWithoutReloading() {
		order(5122).put("cstatusname", "已发货");
		order(5122).put("iallowop", 3);
		CoolMallOrderInfo detail = open(CoolMallOrderInfo.class, 5122);
		TextView receive = detail.findViewById(R.id.title_bt_right);
		waitFor(() -> "确认收货".equals(receive.getText().toString()));
		Touch.tap(receive);
		waitFor(detail::isFinishing);
		// Waiting for the screen's threads to end and then idling lets any late load callback run,
		// so a dialog it opened would be caught by the assertion.
		waitFor(() -> threadsDone(CoolMallOrderInfo.class));
		idle();
		assertNull(ShadowDialog.getLatestDialog()); // "订单已完成 去查看使用优惠券"
	}

	@Test
	public void aMallOrderOfAStoreNoLongerKnownStillShows() {
		// Only the agent id changes, and the test then checks that the state label still appears.
		order(5122).put("iagentid", 399);
		CoolMallOrderInfo detail = open(CoolMallOrderInfo.class, 5122);
		TextView state = detail.findViewById(R.id.order_type_state);
		waitFor(() -> "待确认".equals(state.getText().toString()));
	}

	@Test
	public void aMallOrderThatCannotLoadSaysSo() {
		// With the server stopped every request fails, and the screen is expected to show the 网络异常
		// toast.
		server.stop();
		open(CoolMallOrderInfo.class, 5122);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aRescueIsConfirmedThenTheCarArrives() {
		confirmThenReceive(CarHelpOrder.class, 5124, "确认");
	}

	@Test
	public void anErrandNobodyHasTakenMovesToANewAddress() {
		AgencyOrderActivity detail = open(AgencyOrderActivity.class, 5123);
		TextView address = detail.findViewById(R.id.agency_order_address);
		waitFor(() -> "鹿城区车站大道1号".equals(address.getText().toString()));
		View change = detail.findViewById(R.id.agency_order_address_change);
		waitFor(() -> change.getVisibility() == View.VISIBLE);
		Touch.tap(change);
		Intent asked = nextStarted(detail);
		assertEquals(OrderAddressSelect.class.getName(), asked.getComponent().getClassName());
		assertEquals(OrderTypeEnum.DaiBanCheWu, asked.getSerializableExtra("type"));
		// what the address picker hands back for an errand
		Intent picked = new Intent().putExtra("address", "万达广场\n鹿城区民航路1号").putExtra("px", 28.02).putExtra("py", 120.66);
		// Delivers the picked address to the detail screen as the result of its own request, with
		// result code 97.
		shadowOf(detail).receiveResult(asked, 97, picked);

		waitFor(() -> "万达广场\n鹿城区民航路1号".equals(order(5123).getString("caddress")));
		// The py extra, 120.66, is expected back in the order's ipy.
		assertEquals(120.66, order(5123).getDoubleValue("ipy"), 0.0001);
		// The success dialog comes from the SweetAlert library, so its title and confirm button
		// are found by that library's ids.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && "修改成功!".equals(
				((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString()));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
		// The on-screen address is checked last, after the dialog has been dismissed.
		waitFor(() -> "万达广场\n鹿城区民航路1号".equals(address.getText().toString()));
	}

	/** Opens errand 5123, paid, and taken by store 301, which has set out. */
	private AgencyOrderActivity takenErrand() {
		// The row is edited before the screen opens, so the screen loads the errand as already
		// taken by agent 301.
		order(5123).put("iagentid", 301);
		order(5123).put("iopstatus", 2);
		// Inserts one operation log row per step, 付款 then 接单, for order 5123.
		for (String step : new String[] { "付款", "接单" })
			server.store.insert("orderoplogs", "id",
					new JSONObject().fluentPut("iorderid", 5123).fluentPut("copstyle", step).fluentPut("ddate", "2024-06-06 12:00:00").fluentPut("cmemo", ""));
		return open(AgencyOrderActivity.class, 5123);
	}

	@Test
	public void theCustomerCallsTheStoreThatTookTheErrand() {
		AgencyOrderActivity detail = takenErrand();
		TextView agent = detail.findViewById(R.id.agency_order_agent_agentname);
		waitFor(() -> "车酷鹿城店".equals(agent.getText().toString()));
		Touch.tap(detail.findViewById(R.id.agency_order_agent_linear));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv)); // "是否联系商家/师傅 ?"
		Intent dial = nextStarted(detail);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent must carry the store's number as a tel: URI; ACTION_DIAL opens the
		// dialer and places no call.
		assertEquals("tel:0577-88880301", dial.getDataString());
	}

	/** Photos of the errand that the server fails to give are asked for again a few times, then no more. */
	@Test
	public void photosThatFailToLoadAreNotAskedForEndlessly() {
		AtomicInteger asked = new AtomicInteger();
		// Every request for the order's photos is counted and then fails with an exception.
		server.json("LoadOrderImageList", p -> {
			asked.incrementAndGet();
			throw new IllegalStateException("系统繁忙");
		});
		takenErrand();
		// The asked.get() > 0 check keeps the wait from passing before the first request is made,
		// when no thread is running yet.
		waitFor(() -> asked.get() > 0 && threadsDone(AgencyOrderActivity.class));
		// Exactly three requests are expected, the first and its retries, and none after.
		assertEquals(3, asked.get());
	}
}
