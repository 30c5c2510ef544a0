/*
 * Reaches maintenance from a coupon's use button for customer 1050: the coupon page, then the set
 * list, then the second set's detail screen. The first test orders that set for the customer's car
 * and checks the coupon count, total and goods. The second test removes the customer's cars first
 * and checks that the car form opens and no order is stored.
 */
package com.android.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.Touch;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarCosmetologyMeal;
import com.android.ui.MyCarAddActivity;
import com.android.ui.baoyang.MainTainInfoActivity;
import com.android.ui.coupon.CouponBeforeUseActivity;
import com.android.ui.currency.OrderPayBeforeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** Maintenance, the older entry: a "doBaoYang" coupon's use button opens CarCosmetologyMeal, the sets' list. */
public class MaintenanceOldEntryTest extends AppTestCase {

	@Test
	public void couponOpensTheSetsAndOrdersOneForTheCustomersCar() {
		// Customer 1050 owns the car and coupon these tests rely on.
		signIn(1050, "13800000050");
		MainTainInfoActivity info = openSet();
		TextView sum = info.findViewById(R.id.maintain_info_sum);
		TextView car = info.findViewById(R.id.maintain_info_carstyle);
		waitFor(() -> sum.getText().length() > 0 && car.getText().length() > 0);
		assertEquals("丰田-卡罗拉", car.getText().toString()); // the customer's car, from the server
		Touch.tap(info.findViewById(R.id.maintain_info_addorder));
		Dialog form = ShadowDialog.getLatestDialog();
		// The form shows the plate with a middle dot; the stored order holds it without one.
		assertEquals("浙A·50505", ((TextView) form.findViewById(R.id.dialog_maintain_addorder_carplate)).getText().toString());
		TextView coupons = form.findViewById(R.id.dialog_maintain_addorder_coupon_num);
		// The usable coupon count loads after the form opens.
		waitFor(() -> coupons.getText().length() > 0);
		assertEquals("1张可用", coupons.getText().toString()); // 保养券 counts for a maintenance order
		Touch.tap(form.findViewById(R.id.dialog_maintain_addorder_btn));
		waitFor(info::isFinishing);

		JSONObject order = Orders.latest(server, 4);
		assertEquals(1050, order.getIntValue("icusid"));
		assertEquals("浙A50505", order.getString("ccarplate"));
		// The second set is priced at 439.0.
		assertEquals(439.0, order.getDoubleValue("dtotalsum"), 0.001);
		List<Integer> goods = server.store.rows("orderdetails", "iorderid", order.get("iorderid")).stream()
				.map(d -> d.getIntValue("iinvid")).collect(Collectors.toList());
		// The goods are stored in the order the set lists them.
		assertEquals(List.of(403, 402), goods); // 大保养套餐: its oil and the filter it gives
		Intent pay = nextStarted(info);
		assertEquals(OrderPayBeforeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.getLongValue("iorderid"), pay.getLongExtra("orderId", 0));
	}

	@Test
	public void withoutACarNoOrderIsMadeAndTheCarFormOpens() {
		signIn(1050, "13800000050");
		// Removed before the screen starts, so it loads no car.
		server.store.table("cars").removeIf(c -> c.getIntValue("icusid") == 1050);
		int orders = Orders.count(server, 4);
		MainTainInfoActivity info = openSet();
		TextView sum = info.findViewById(R.id.maintain_info_sum);
		waitFor(() -> sum.getText().length() > 0);
		Touch.tap(info.findViewById(R.id.maintain_info_addorder));
		// With no car, the order tap opens the add-car form and closes the detail screen instead
		// of placing an order.
		assertEquals(MyCarAddActivity.class.getName(), nextStarted(info).getComponent().getClassName());
		assertTrue(info.isFinishing());
		// No order was stored.
		assertEquals(orders, Orders.count(server, 4));
	}

	/** The coupon page's use button, then the second set (大保养套餐) of CarCosmetologyMeal's list. */
	private MainTainInfoActivity openSet() {
		Intent use = new Intent(); // as YouhuiquanAdapter opens a coupon it has no QR code for
		// The extras the coupon page reads: the coupon id, whether it may be used, and the
		// function name that picks the next screen.
		use.putExtra("couponId", 7103L);
		use.putExtra("ballowuse", "TRUE");
		use.putExtra("cfunname", "doBaoYang");
		CouponBeforeUseActivity page = start(CouponBeforeUseActivity.class, use);
		Touch.tap(page.findViewById(R.id.coupon_before_btn));
		Intent next = nextStarted(page);
		// A coupon with cfunname "doBaoYang" opens the set list.
		assertEquals(CarCosmetologyMeal.class.getName(), next.getComponent().getClassName());
		CarCosmetologyMeal meal = start(CarCosmetologyMeal.class, next);
		ListView sets = meal.findViewById(R.id.cosmetoloty_meal_list);
		waitFor(() -> sets.getAdapter() != null);
		assertEquals(2, sets.getAdapter().getCount());
		// Row 1 is the second of the exactly two sets the assertion above requires.
		Touch.tapItem(sets, 1);
		return start(MainTainInfoActivity.class, nextStarted(meal));
	}
}
