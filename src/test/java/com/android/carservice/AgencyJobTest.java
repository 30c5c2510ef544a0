/*
 * Books a vehicle errand at a station and checks the order the server stores and the screens that
 * follow. The customer's car list is saved for the app first. Then the item dialog, the station
 * picker (its result handed back by hand), the order form and the payment screen are driven in
 * turn. The order is then reopened by id to check its total.
 */
package com.android.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.agency.AgencyIntroducerWithStationActivity;
import com.android.ui.agency.AgencyOrderActivity;
import com.android.ui.agency.AgencyStationSelectActivity;
import com.android.ui.currency.OrderPayBeforeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Vehicle errands from the home page's "doDaiBan" (AgencyIntroducerWithStationActivity). */
public class AgencyJobTest extends AppTestCase {

	private static void clickRow(ListView list, int row) {
		Touch.tapItem(list, row);
	}

	@Test
	public void booksAnInspectionAtAStationAndOpensItsPayment() throws Exception {
		signIn(1001, "13800000001");
		// Fetches the customer's cars through the same web service class and stores them under
		// "carList" with JsonUtil before the screen starts.
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", new CarCoolWebServiceUtil().LoadMyCarList(1001));
		AgencyIntroducerWithStationActivity agency = start(AgencyIntroducerWithStationActivity.class, new Intent());
		// "办理" opens the item list once the items of the car have come.
		View book = agency.findViewById(R.id.agency_introduce_btn);
		// The tap is repeated inside the wait because a tap before the car's items have arrived
		// opens no dialog; the loop ends once a dialog is showing.
		waitFor(() -> {
			Touch.tap(book);
			idle();
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
		});
		Dialog items = ShadowDialog.getLatestDialog();
		clickRow(items.findViewById(R.id.item_agency_item_list), 0); // 自驾年检

		Intent asked = nextStarted(agency);
		// Started with a copy, so the recorded Intent stays as it was for receiveResult to match
		// below.
		AgencyStationSelectActivity stations = start(AgencyStationSelectActivity.class, new Intent(asked));
		ListView list = stations.findViewById(R.id.agency_station_area_list);
		// The station list loads asynchronously; the second of its two rows is chosen, and its
		// name appears in the form.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		clickRow(list, 1);
		shadowOf(agency).receiveResult(asked, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());

		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("双屿检测站", ((TextView) form.findViewById(R.id.item_agency_addorder_address)).getText().toString());
		assertEquals("去支付150.0元", ((TextView) form.findViewById(R.id.item_agency_addorder_sum)).getText().toString());
		Touch.tap(form.findViewById(R.id.item_agency_addorder_btn));
		waitFor(agency::isFinishing);

		// The newest stored order of type 13 is the one the form just placed.
		JSONObject order = Orders.latest(server, 13);
		assertEquals("双屿检测站", order.getString("caddress1"));
		assertEquals("浙C12345", order.getString("ccarplate"));
		assertEquals(150.0, order.getDoubleValue("dtotalsum"), 0.001);
		assertEquals("待付款", order.getString("cstatus"));
		// After placing the order, the screen opened payment with that order's id.
		Intent pay = nextStarted(agency);
		assertEquals(OrderPayBeforeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.getLongValue("iorderid"), pay.getLongExtra("orderId", 0));

		// Left unpaid (no booked time, no 付款 line), it opens from the order list with its pay bar.
		AgencyOrderActivity detail = start(AgencyOrderActivity.class, new Intent().putExtra("id", order.getLongValue("iorderid")));
		TextView total = detail.findViewById(R.id.allcount_tv);
		waitFor(() -> total.getText().length() > 0);
		assertEquals("总计：￥150.0元", total.getText().toString());
	}
}
