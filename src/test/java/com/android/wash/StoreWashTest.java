/*
 * Covers the store wash for customer 1001: booking from the wash map's second book button, paying
 * the type 6 order from balance, and showing the order's code on the order screen. A second test
 * checks that the phone row of store 301 dials its number. Steps wait on screen text because each
 * screen loads from the server after it starts.
 */
package com.android.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.test.Touch;
import com.android.ui.currency.OrderDaodianActivity;
import com.android.ui.wash.CarWashActivity;
import com.android.ui.wash.CarWashingAgent;
import com.android.ui.wash.CarWashingPay;
import com.android.ui.wash.XicheDaodianActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A wash at a store, booked from the wash map, paid, and its code shown to the store. */
public class StoreWashTest extends WashTestCase {

	@Test
	public void bookAtStorePayAndShowCode() {
		signIn(1001, "13800000001");
		Global.lat = 31.8206;
		Global.lon = 117.2272;
		CarWashActivity map = start(CarWashActivity.class, new Intent());
		// The plate and the map labels are waited on so the second book button acts on loaded
		// data.
		waitFor(() -> text(map, R.id.carwashing_plate).startsWith("浙C")
				&& ((android.view.ViewGroup) map.findViewById(R.id.carwashing_linear)).getChildCount() > 0);
		Touch.tap(map.findViewById(R.id.carwashing_yuyue2));
		XicheDaodianActivity form = start(XicheDaodianActivity.class, started(map, XicheDaodianActivity.class));
		// The form is ready once it shows the 25 total and the car's plate.
		waitFor(() -> text(form, R.id.tvjiageheji).contains("25") && text(form, R.id.washorder_plate).contains("浙C12345"));
		Touch.tap(form.findViewById(R.id.add_washorder_add));

		CarWashingPay pay = start(CarWashingPay.class, started(form, CarWashingPay.class));
		JSONObject order = lastOrder();
		assertEquals(6, order.getIntValue("iordertype"));
		assertEquals("待付款", order.getString("cstatus"));
		waitFor(() -> text(pay, R.id.washingpay_sum).length() > 0);
		Touch.tap(pay.findViewById(R.id.washingpay_yue));
		Touch.tap(pay.findViewById(R.id.washingpay_pay));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.password_cancle) != null);
		// password_cancle goes on without a pay password, which pays the order and starts the code
		// screen.
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.password_cancle));

		OrderDaodianActivity code = start(OrderDaodianActivity.class, started(pay, OrderDaodianActivity.class));
		assertEquals("已付款", order.getString("cstatus"));
		// The code text must equal the order's cqrcode, and the image view must hold a drawn
		// bitmap.
		waitFor(() -> order.getString("cqrcode").equals(text(code, R.id.tv_2_14)));
		assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_2_1)).getDrawable()).getBitmap());
	}

	@Test
	public void storePhoneRowCallsItsNumber() {
		signIn(1001, "13800000001");
		CarWashingAgent store = start(CarWashingAgent.class, new Intent().putExtra("id", 301));
		waitFor(() -> "车酷鹿城店".equals(text(store, R.id.tv_agent_name)));
		Touch.tap(store.findViewById(R.id.agent_phone));
		// The phone row opens a list dialog, and its first entry starts a dial Intent with the
		// store's number.
		Touch.tapItem((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list), 0);
		assertEquals("tel:0577-88880301", nextStarted(store).getDataString());
	}
}
