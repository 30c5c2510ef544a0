/*
 * Books designated drivers against the stub server through four screens. The order form starts
 * without a driver; the older driver map links an unpaid order; the price table follows a picked
 * city; and the newer booking screen takes its fare from the distance between two searched places.
 * Global.CityId, Global.CityName and the static AMapLocationClient coordinates are shared state.
 * The price test clears the city it set, and the booking test restores the latitude it moved.
 */
package com.android.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.DrivingOrder;
import com.android.ui.DrivingOrderAddActivity;
import com.android.ui.DrivingPriceActivity;
import com.android.ui.SelectCityActivity;
import com.android.ui.driving.DrivingActivity;
import com.android.ui.driving.DrivingAddressSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A designated driver booked from the home page's "doDriving" (driving/DrivingActivity). */
public class DrivingJobTest extends AppTestCase {

	/** Picks a place in the address screen the booking screen opens for the given row. */
	private void pickAddress(DrivingActivity driving, int row, String keyword) {
		// The tapped row starts the address screen for a result; its intent is both copied into
		// the select screen and kept as the request key.
		Touch.tap(driving.findViewById(row));
		Intent asked = nextStarted(driving);
		DrivingAddressSelectActivity select = start(DrivingAddressSelectActivity.class, new Intent(asked));
		((EditText) select.findViewById(R.id.location_address)).setText(keyword);
		// idle lets the typed keyword run its search, so the POI list is filled before its first
		// row is tapped.
		idle();
		ListView list = select.findViewById(R.id.repair_poi_listview);
		Touch.tapItem(list, 0);
		// Picking a row must finish the select screen; its result is then handed back to the
		// booking screen.
		assertTrue(select.isFinishing());
		shadowOf(driving).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** The order screen opened while no free driver was known yet (agent id 0) books the fitting driver nearby. */
	@Test
	public void anOrderOpenedWithoutADriverGoesToTheFittingOne() {
		signIn(1001, "13800000001");
		// Agent id 0, the start address and the current static coordinates are the extras the form
		// starts from.
		DrivingOrderAddActivity add = start(DrivingOrderAddActivity.class, new Intent().putExtra("id", 0)
				.putExtra("address", "火车站").putExtra("lat", AMapLocationClient.latitude).putExtra("lon", AMapLocationClient.longitude));
		Touch.tap(add.findViewById(R.id.ll_address_to));
		Intent asked = nextStarted(add);
		// The destination arrives directly as a RESULT_OK result carrying the address 机场.
		shadowOf(add).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("address", "机场"));
		// The fitting driver is looked up in the background; until it is known the screen says all are busy.
		waitFor(() -> {
			Touch.tap(add.findViewById(R.id.btn_add));
			// Each poll taps the order button again and stops once the toast no longer says that
			// every driver is busy.
			return !"代驾师傅正忙！".equals(ShadowToast.getTextOfLatestToast());
		});
		waitFor(() -> "已下单，请等待师傅到达。".equals(ShadowToast.getTextOfLatestToast()));
		// Order type 0 reads back the newest driving order.
		JSONObject order = Orders.latest(server, 0);
		assertEquals("机场", order.getString("caddress1"));
	}

	/** The driver map of the older entry (ui/DrivingActivity) links the customer's unpaid driving order. */
	@Test
	public void theDriverMapLinksTheUnpaidDrivingOrder() {
		signIn(1001, "13800000001");
		// An unpaid type 0 order for 1001 is inserted straight into the store, so the map has one
		// to announce.
		server.store.insert("orders", "iorderid", new JSONObject().fluentPut("icusid", 1001).fluentPut("iordertype", 0)
				.fluentPut("cordertypename", "代驾").fluentPut("cstatus", "待付款").fluentPut("cstatusname", "待付款"));
		com.android.ui.DrivingActivity map = start(com.android.ui.DrivingActivity.class, new Intent());
		TextView current = map.findViewById(R.id.washorder);
		waitFor(() -> "您有一个代驾订单待付款".equals(current.getText().toString()));
		assertTrue(current.isShown());
	}

	/** The driver map's 价格表 shows the prices of the city that its city button picks. */
	@Test
	public void thePriceTableFollowsTheCityPicked() {
		// Setting city 2 makes the table first load its two rows.
		Global.CityId = "2";
		Global.CityName = "鹿城区";
		DrivingPriceActivity prices = start(DrivingPriceActivity.class, new Intent());
		ListView rows = prices.findViewById(R.id.price_lv);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		Touch.tap(prices.findViewById(R.id.title_bt_right));
		// The city button starts its picker for a result, so the intent comes from the for-result
		// queue rather than nextStarted.
		Intent asked = shadowOf(prices).getNextStartedActivityForResult().intent;
		SelectCityActivity city = start(SelectCityActivity.class, new Intent(asked));
		Touch.tapItem(city.findViewById(R.id.listView), 0); // 温州市
		shadowOf(prices).receiveResult(asked, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		// After the city result, the table reloads with one row, and the button shows the new
		// city.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("温州市", ((TextView) prices.findViewById(R.id.title_bt_right)).getText().toString());
		// Clears the global city so later tests do not inherit it.
		Global.CityId = null;
		Global.CityName = null;
	}

	@Test
	public void booksADriverWithTheFareOfTheDistrict() {
		signIn(1001, "13800000001");
		Global.CityId = "1";
		double lat = AMapLocationClient.latitude;
		DrivingActivity driving = start(DrivingActivity.class, new Intent());
		TextView plate = driving.findViewById(R.id.driving_addorder_plate);
		// The plate comes from the server, so the test waits for it before asserting.
		waitFor(() -> plate.getText().length() > 0);
		assertEquals("浙C12345", plate.getText().toString());

		pickAddress(driving, R.id.driving_addorder_chufadi_linear, "火车站");
		AMapLocationClient.latitude = lat + 0.1; // 11.12 km north
		// finally puts the latitude back even if the pick fails, because the static coordinate is
		// read by later tests.
		try {
			pickAddress(driving, R.id.driving_addorder_mudidi_linear, "机场");
		} finally {
			AMapLocationClient.latitude = lat;
		}
		// 39 for the first 5 km, 5 for each further started km: 7 of them.
		TextView sum = driving.findViewById(R.id.driving_addorder_sum);
		waitFor(() -> sum.getText().length() > 0);
		// 39 + 7 × 5 = 74, shown with one decimal.
		assertEquals("74.0", sum.getText().toString());

		Touch.tap(driving.findViewById(R.id.add_paintorder_add_btn));
		// The screen finishes only after the server has accepted the order.
		waitFor(driving::isFinishing);
		JSONObject order = Orders.latest(server, 0);
		assertTrue(order.getString("caddress").startsWith("火车站"));
		assertTrue(order.getString("caddress1").startsWith("机场"));
		assertEquals("13800000001", order.getString("ccusphone"));
		Intent next = nextStarted(driving);
		assertEquals(DrivingOrder.class.getName(), next.getComponent().getClassName());
		// The next screen receives the new order's id under id.
		assertEquals(order.getLongValue("iorderid"), next.getLongExtra("id", 0));
	}
}
