/*
 * Covers exchanging points for goods. goods() signs customer 1001 in, sets the points balance in
 * the store, opens the points tab and taps the first goods tile. It also leaves the tile grid in
 * the grid field for later checks. From the goods screen, tests go to the exchange confirmation
 * and, in the full case, to the order's pay screen, checking the orders, customers and
 * integralrecords rows. grid is set only inside goods(), so every test reaches its goods screen
 * through it.
 */
package com.android.points;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.ActivityHomeJifen;
import com.android.ui.JifenGoodsActivity;
import com.android.ui.JifenGoodsActivity2;
import com.android.ui.JifenlistActivity;
import com.android.ui.currency.OrderPayBeforeActivity;
import com.android.widght.QMUIFloatLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The points tab -> goods -> exchange order -> checkout. */
public class PointsTest extends AppTestCase {

	/** The points tab's goods, as goods() last left them. */
	private QMUIFloatLayout grid;

	/** The goods screen as the points tab opens it for goods 401 (200 points), with the customer's points. */
	private JifenGoodsActivity goods(double points) {
		signIn(1001, "13800000001");
		// The balance is written to the store row before the tab opens, so the tab loads the
		// chosen points.
		server.store.find("customers", "icusid", 1001).put("dcusscore", points);
		ActivityHomeJifen tab = start(ActivityHomeJifen.class, new Intent());
		grid = tab.findViewById(R.id.floatlayout1);
		TextView balance = tab.findViewById(R.id.tv1);
		// The grid must hold exactly two tiles, and a filled balance text shows that both loads
		// have answered.
		waitFor(() -> grid.getChildCount() == 2 && balance.getText().length() > 0);
		Touch.tap(tab.findViewById(R.id.tvright)); // 积分记录
		// getNextStartedActivity removes the record screen's Intent from the queue, so the next
		// nextStarted returns the goods screen.
		assertEquals(JifenlistActivity.class.getName(), nextStarted(tab).getComponent().getClassName());
		Touch.tap(grid.getChildAt(0).findViewById(R.id.ll1)); // 车载香薰
		JifenGoodsActivity screen = start(JifenGoodsActivity.class, nextStarted(tab));
		TextView button = screen.findViewById(R.id.tv5);
		// The button text comes from the loaded goods, so non-empty text marks that the load has
		// finished.
		waitFor(() -> button.getText().length() > 0);
		return screen;
	}

	@Test
	public void goodsAreExchangedForPoints() {
		JifenGoodsActivity screen = goods(300);
		assertEquals("200积分兑换", ((TextView) screen.findViewById(R.id.tv5)).getText().toString());
		Touch.tap(screen.findViewById(R.id.tv5));
		JifenGoodsActivity2 confirm = start(JifenGoodsActivity2.class, nextStarted(screen));
		waitFor(() -> ((TextView) confirm.findViewById(R.id.tv1)).getText().length() > 0);
		Touch.tap(confirm.findViewById(R.id.tvsubmit));
		Intent[] next = new Intent[1];
		// The submit answers on a thread, so the started Intent is caught inside waitFor. The
		// one-slot array lets the lambda hand that Intent out.
		waitFor(() -> (next[0] = nextStarted(confirm)) != null);
		assertTrue(next[0].getBooleanExtra("jifen", false));

		// The later wait reads cstatus from this same JSONObject, so it relies on the store
		// updating the row in place.
		JSONObject order = server.store.find("orders", "iorderid", next[0].getLongExtra("orderId", 0));
		assertEquals("待付款", order.getString("cstatus"));
		OrderPayBeforeActivity pay = start(OrderPayBeforeActivity.class, next[0]);
		TextView sum = pay.findViewById(R.id.washingpay_sum);
		waitFor(() -> sum.getText().length() > 0);
		Touch.tap(pay.findViewById(R.id.washingpay_pay));
		waitFor(() -> "已付款".equals(order.getString("cstatus")));
		JSONObject cus = server.store.find("customers", "icusid", 1001);
		// 300 points less the 200 spent leaves 100. The record keyed by the order's cordercode
		// holds -200.
		assertEquals(100, cus.getDoubleValue("dcusscore"), 0.001);
		assertEquals(-200, server.store.find("integralrecords", "csourcecode", order.getString("cordercode")).getIntValue("dintegral"));
	}

	/** A cash part of the price shows with its decimals on the tab, the goods and the exchange screen. */
	@Test
	public void aCashPartShowsWithItsDecimals() {
		// A cash part of 9.9 must show unrounded on the tile, the button and the confirmation.
		// tv14 shows the cash part on its own.
		server.store.find("integralgoods", "iinvid", 401).put("dprice", 9.9);
		JifenGoodsActivity screen = goods(300);
		assertEquals("200积分+9.9元", ((TextView) grid.getChildAt(0).findViewById(R.id.tv2)).getText().toString());
		assertEquals("200积分+9.9元兑换", ((TextView) screen.findViewById(R.id.tv5)).getText().toString());
		Touch.tap(screen.findViewById(R.id.tv5));
		JifenGoodsActivity2 confirm = start(JifenGoodsActivity2.class, nextStarted(screen));
		TextView price = confirm.findViewById(R.id.tv2);
		waitFor(() -> price.getText().length() > 0);
		assertEquals("200积分+9.9元", price.getText().toString());
		assertEquals("9.9", ((TextView) confirm.findViewById(R.id.tv14)).getText().toString());
	}

	/** An exchange that cannot reach the server says so. */
	@Test
	public void anExchangeWithoutNetworkSaysSo() {
		JifenGoodsActivity screen = goods(300);
		Touch.tap(screen.findViewById(R.id.tv5));
		JifenGoodsActivity2 confirm = start(JifenGoodsActivity2.class, nextStarted(screen));
		waitFor(() -> ((TextView) confirm.findViewById(R.id.tv1)).getText().length() > 0);
		// The server stops only after the confirmation has loaded, so only the submit call fails.
		// The network-error toast then shows and no screen starts.
		server.stop();
		Touch.tap(confirm.findViewById(R.id.tvsubmit));
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(confirm));
	}

	@Test
	public void tooFewPointsAreRefused() throws Exception {
		// With 150 points, the 200-point goods is refused on the goods screen itself: no screen
		// starts and the not-enough-points toast shows.
		JifenGoodsActivity screen = goods(150);
		Touch.tap(screen.findViewById(R.id.tv5));
		idle();
		assertNull(nextStarted(screen));
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

		// The same exchange is then sent through CarCoolWebServiceUtil directly, bypassing the
		// screen's check. With 150 points the server returns an empty id and adds no order row.
		server.store.find("customers", "icusid", 1001).put("dcusscore", 150);
		int orders = server.store.table("orders").size();
		String id = new com.android.net.CarCoolWebServiceUtil().AddIntegralShoppingOrder(1001, "401", "0", "", "0.0", "200.0",
				screen, screen.findViewById(R.id.tv1));
		assertEquals("", id);
		assertEquals(orders, server.store.table("orders").size());
	}
}
