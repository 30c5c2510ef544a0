package com.android.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarParkDaohang;
import com.android.ui.CarParkPay;
import com.android.ui.CarParkWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ParkingTest extends AppTestCase {

	@Test
	public void reservationPaidThroughAlipayStaysUnpaid() {
		signIn(1011, "13800000011");
		// The parking site as the home page's 停车 item opens it (HomeTest); the site's pay link names the reservation.
		String parkingSite = "https://app.parkinglot.example/wechattest/Page/";
		CarParkWebActivity site = start(CarParkWebActivity.class, new Intent().putExtra("action", "new")
				.putExtra("biaoti", "车酷车管家").putExtra("web", parkingSite + "tingchechang.html?cusId=1011&carplate=浙C12345"));
		WebView page = site.findViewById(R.id.carpark_web);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, parkingSite + "doPay?cusId=1011&orderId=5711");
		waitFor(() -> shadowOf(site).peekNextStartedActivity() != null);
		CarParkPay pay = start(CarParkPay.class, shadowOf(site).getNextStartedActivity());
		waitFor(() -> "浙C12345".equals(((TextView) pay.findViewById(R.id.parkpay_plate)).getText().toString()));
		assertEquals("5.0元", ((TextView) pay.findViewById(R.id.parkpay_sum)).getText().toString());
		pay.findViewById(R.id.parkpayyuyue_zfb).performClick(); // TODO layout: the Alipay row has no height
		Touch.tap(pay.findViewById(R.id.parkPay));
		waitFor(() -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject line = server.store.rows("paydetails", "ipayorderid", 6711).get(0);
		assertEquals(5.0, line.getDoubleValue("dpaysum"), 0.001);
		assertEquals("待付款", server.store.find("orders", "iorderid", 5711).getString("cstatus"));
	}

	@Test
	public void navigationOffersTheMapApps() {
		signIn(1011, "13800000011");
		// The order list's navigate button hands on the parking lot's id under "orderId".
		CarParkDaohang nav = start(CarParkDaohang.class, new Intent().putExtra("orderId", 311));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog chooser = ShadowDialog.getLatestDialog();
		// No Baidu map app on this device: its web page opens at the parking lot instead.
		chooser.findViewById(R.id.dialog_daohang_baidu).performClick();
		Intent web = org.robolectric.Shadows.shadowOf(nav).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getData().toString().startsWith("http://api.map.baidu.com/marker?location=28.0188,120.6602&title=车站大道停车场"));
	}
}
