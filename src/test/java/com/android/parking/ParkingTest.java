package com.android.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.ui.CarParkDaohang;
import com.android.ui.CarParkPay;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ParkingTest extends AppTestCase {

	@Test
	public void reservationPaidThroughAlipayStaysUnpaid() {
		signIn(1011, "13800000011");
		CarParkPay pay = start(CarParkPay.class, new Intent().putExtra("orderId", "5711"));
		waitFor(() -> "浙C12345".equals(((TextView) pay.findViewById(R.id.parkpay_plate)).getText().toString()));
		assertEquals("5.0元", ((TextView) pay.findViewById(R.id.parkpay_sum)).getText().toString());
		pay.findViewById(R.id.parkpayyuyue_zfb).performClick();
		pay.findViewById(R.id.parkPay).performClick();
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
