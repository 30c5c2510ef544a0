/*
 * Drives the parking screens end to end against the server that AppTestCase starts. Each test
 * opens the parking web page in CarParkWebActivity and hands a link to its WebViewClient, as a tap
 * on that link would. It then starts whatever Intent the page produced and checks the resulting
 * screens and the server's store tables. payLinkOfTheSite is the shared entry for the two pay
 * tests: it returns the Intent the site starts for a given order id. Both pay tests end by waiting
 * for the payment-failed toast, and only then read the paydetails rows written for the order.
 */
package com.android.parking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarParkDaohang;
import com.android.ui.CarParkPay;
import com.android.ui.CarParkPayOrder;
import com.android.ui.CarParkWebActivity;
import com.android.ui.CouponListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ParkingTest extends AppTestCase {

	@Test
	public void reservationPaidThroughAlipayStaysUnpaid() {
		// The pay link for order 5711 opens CarParkPay. Its fields fill from the server on a
		// thread, so the plate text is awaited before the sum is read.
		CarParkPay pay = start(CarParkPay.class, payLinkOfTheSite(5711));
		waitFor(() -> "浙C12345".equals(((TextView) pay.findViewById(R.id.parkpay_plate)).getText().toString()));
		assertEquals("5.0元", ((TextView) pay.findViewById(R.id.parkpay_sum)).getText().toString());
		// The zfb option is chosen before parkPay is tapped. The failure toast that follows marks
		// that the pay calls have answered, so the store can be read.
		Touch.tap(pay.findViewById(R.id.parkpayyuyue_zfb));
		Touch.tap(pay.findViewById(R.id.parkPay));
		waitFor(() -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
		// The paydetails rows are keyed by pay order id 6711, not by order id 5711. The first line
		// must carry the whole 5.0 that the screen showed.
		JSONObject line = server.store.rows("paydetails", "ipayorderid", 6711).get(0);
		assertEquals(5.0, line.getDoubleValue("dpaysum"), 0.001);
		// A failed payment leaves the order's cstatus at the unpaid value.
		assertEquals("待付款", server.store.find("orders", "iorderid", 5711).getString("cstatus"));
	}

	@Test
	public void aParkingBillPaidWithACouponChargesOnlyTheRest() {
		// The parking time text is filled only after the order loads, so it serves as the signal
		// that the screen is ready.
		CarParkPayOrder pay = start(CarParkPayOrder.class, payLinkOfTheSite(5712));
		waitFor(() -> "2小时10分".equals(((TextView) pay.findViewById(R.id.parkpay_time)).getText().toString()));

		Touch.tap(pay.findViewById(R.id.parkpay_coupon));
		// The coupon list is started by hand from the Intent that pay queued. Its result is handed
		// back with receiveResult, because Robolectric does not pass results between activities on
		// its own.
		Intent toList = nextStarted(pay);
		CouponListActivity list = start(CouponListActivity.class, toList);
		ListView coupons = list.findViewById(R.id.listView);
		waitFor(() -> coupons.getChildCount() > 0);
		// Tapping llroot on the first row selects that coupon. submit_layout then sets the list's
		// result code and result Intent.
		Touch.tap(coupons.getChildAt(0).findViewById(R.id.llroot));
		Touch.tap(list.findViewById(R.id.submit_layout));
		shadowOf(pay).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

		Touch.tap(pay.findViewById(R.id.parkpay_zfb));
		Touch.tap(pay.findViewById(R.id.park_gotopay));
		waitFor(() -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
		// The sums of pay order 6712's lines are sorted, so the check does not depend on the order
		// the store returns rows in. There must be exactly two lines, one of 3 and one of 5.
		double[] paid = server.store.rows("paydetails", "ipayorderid", 6712).stream()
				.mapToDouble(line -> line.getDoubleValue("dpaysum")).sorted().toArray();
		assertArrayEquals(new double[] { 3, 5 }, paid, 0.001);
	}

	@Test
	public void navigationOffersTheMapApps() {
		signIn(1011, "13800000011");
		CarParkWebActivity page = start(CarParkWebActivity.class, new Intent().putExtra("web",
				"http://app.parking-service.example/wechattest/Page/daohang.html?&cusId=1011&carplate=&mac="));
		// The parking page's navigate link names the lot.
		WebView web = page.findViewById(R.id.carpark_web);
		// The doDaohang link for order 311 is handed straight to the WebViewClient. The page
		// answers by starting CarParkDaohang, and that Intent is started next.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.parking-service.example/doDaohang?cusId=1011&orderId=311");
		CarParkDaohang nav = start(CarParkDaohang.class, nextStarted(page));
		// The map chooser appears only after work on another thread, so the test waits until the
		// latest dialog exists and is showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog chooser = ShadowDialog.getLatestDialog();
		// No Baidu map app on this device: its web page opens at the parking lot instead.
		Touch.tap(chooser.findViewById(R.id.dialog_daohang_baidu));
		// The tap must start a VIEW Intent for the map web page's marker URL, with the lot's
		// coordinates and its name as the title.
		Intent marker = nextStarted(nav);
		assertEquals(Intent.ACTION_VIEW, marker.getAction());
		assertTrue(marker.getData().toString().startsWith("http://api.map.baidu.com/marker?location=28.0188,120.6602&title=车站大道停车场"));
	}

	@Test
	public void aPageWhoseAddressHoldsTelOpensInThePage() {
		signIn(1011, "13800000011");
		String parkingSite = "https://app.parkinglot.example/wechattest/Page/";
		CarParkWebActivity site = start(CarParkWebActivity.class, new Intent().putExtra("action", "new")
				.putExtra("biaoti", "车酷车管家").putExtra("web", parkingSite + "tingchechang.html?cusId=1011&carplate=浙C12345"));
		WebView page = site.findViewById(R.id.carpark_web);
		// A link to the lot's hotel page: no phone in it, nothing to dial.
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, parkingSite + "hotel.html"));
		assertNull(shadowOf(site).getNextStartedActivity());
	}

	/** Signs 1011 in and follows the parking site's pay link for the order; what the site opens. */
	private Intent payLinkOfTheSite(int orderId) {
		signIn(1011, "13800000011");
		// The parking site as the home page's 停车 item opens it (HomeTest); the site's pay link names the order.
		String parkingSite = "https://app.parkinglot.example/wechattest/Page/";
		CarParkWebActivity site = start(CarParkWebActivity.class, new Intent().putExtra("action", "new")
				.putExtra("biaoti", "车酷车管家").putExtra("web", parkingSite + "tingchechang.html?cusId=1011&carplate=浙C12345"));
		WebView page = site.findViewById(R.id.carpark_web);
		// The doPay link makes the page start the pay screen. It may do so after server work, so
		// the helper peeks until an Intent is queued, then takes it off the queue.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, parkingSite + "doPay?cusId=1011&orderId=" + orderId);
		waitFor(() -> shadowOf(site).peekNextStartedActivity() != null);
		return shadowOf(site).getNextStartedActivity();
	}
}
