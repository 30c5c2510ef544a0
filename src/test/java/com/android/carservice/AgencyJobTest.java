/*
 * Books vehicle errands through the agency introducer screen against the stub server. The
 * customer's car list is fetched and cached with JsonUtil, and then the item dialog opens. An item
 * leads either to a station picker or to the order form with its coupon picker, and the form
 * submits the order. Picker results are passed back by hand with receiveResult, and each placed
 * order is read back with Orders.latest for order type 13. The second test checks that a coupon
 * chosen on a cancelled form does not carry over.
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
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CouponListActivity;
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

	/** "办理" opens the item list once the items of the car have come. */
	private void openItems(AgencyIntroducerWithStationActivity agency) {
		View book = agency.findViewById(R.id.agency_introduce_btn);
		// The button shows nothing until the car's items have loaded, so each poll taps again and
		// idles until a dialog is showing; a single tap could land before the load.
		waitFor(() -> {
			Touch.tap(book);
			idle();
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
		});
	}

	@Test
	public void booksAnInspectionAtAStationAndOpensItsPayment() throws Exception {
		signIn(1001, "13800000001");
		// The screen reads the cached car list under carList instead of fetching it, so the list
		// is stored before start.
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", new CarCoolWebServiceUtil().LoadMyCarList(1001));
		AgencyIntroducerWithStationActivity agency = start(AgencyIntroducerWithStationActivity.class, new Intent());
		openItems(agency);
		Dialog items = ShadowDialog.getLatestDialog();
		clickRow(items.findViewById(R.id.item_agency_item_list), 0); // 自驾年检

		Intent asked = nextStarted(agency);
		// The station screen gets a copy of the request, while asked itself stays the key that
		// receiveResult matches below.
		AgencyStationSelectActivity stations = start(AgencyStationSelectActivity.class, new Intent(asked));
		ListView list = stations.findViewById(R.id.agency_station_area_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		clickRow(list, 1);
		// Returning the chosen station fills the form, which is then the latest dialog.
		shadowOf(agency).receiveResult(asked, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());

		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("双屿检测站", ((TextView) form.findViewById(R.id.item_agency_addorder_address)).getText().toString());
		assertEquals("去支付150.0元", ((TextView) form.findViewById(R.id.item_agency_addorder_sum)).getText().toString());
		Touch.tap(form.findViewById(R.id.item_agency_addorder_btn));
		waitFor(agency::isFinishing);

		// Order type 13 picks the newest errand order, the one this form just placed.
		JSONObject order = Orders.latest(server, 13);
		assertEquals("双屿检测站", order.getString("caddress1"));
		assertEquals("浙C12345", order.getString("ccarplate"));
		assertEquals(150.0, order.getDoubleValue("dtotalsum"), 0.001);
		assertEquals("待付款", order.getString("cstatus"));
		Intent pay = nextStarted(agency);
		assertEquals(OrderPayBeforeActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen must receive the new order's id under orderId; the 0 default would show
		// if the extra were absent.
		assertEquals(order.getLongValue("iorderid"), pay.getLongExtra("orderId", 0));

		// Left unpaid (no booked time, no 付款 line), it opens from the order list with its pay bar.
		AgencyOrderActivity detail = start(AgencyOrderActivity.class, new Intent().putExtra("id", order.getLongValue("iorderid")));
		TextView total = detail.findViewById(R.id.allcount_tv);
		waitFor(() -> total.getText().length() > 0);
		// The stored total of 150.0 shows in full-width yen with one decimal.
		assertEquals("总计：￥150.0元", total.getText().toString());
	}

	@Test
	public void aCouponOfACancelledFormDoesNotPayTheNextOrder() throws Exception {
		signIn(1001, "13800000001");
		// Coupon 7301 with 260 is added, so the coupon list below shows it next to the general
		// coupon.
		addCoupon(7301, "年检券", 260, 13, "2030-12-31");
		Global.lat = 31.8206; // the pick-up address comes from the fix
		Global.lon = 117.2272;
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", new CarCoolWebServiceUtil().LoadMyCarList(1001));
		AgencyIntroducerWithStationActivity agency = start(AgencyIntroducerWithStationActivity.class, new Intent());
		openItems(agency);
		clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.item_agency_item_list), 1); // 上门取送车年检, 260
		Dialog form = ShadowDialog.getLatestDialog();
		Touch.tap(form.findViewById(R.id.item_agency_addorder_coupon_linear));
		Intent asked = nextStarted(agency);
		CouponListActivity coupons = start(CouponListActivity.class, new Intent(asked));
		ListView list = coupons.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2); // 通用券 (5), 年检券
		// Row 1 is the coupon added above; tapping its root selects it before submit.
		Touch.tap(list.getChildAt(1).findViewById(R.id.llroot));
		Touch.tap(coupons.findViewById(R.id.submit_layout));
		shadowOf(agency).receiveResult(asked, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// A 260 coupon on a 260 item leaves 0 to pay.
		assertEquals("去支付260.0元(仍需支付0元)", ((TextView) form.findViewById(R.id.item_agency_addorder_sum)).getText().toString());
		Touch.tap(form.findViewById(R.id.item_agency_addorder_back));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv)); // 是否取消订单？确定

		// The same item again, without a coupon: it is left to pay.
		openItems(agency);
		clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.item_agency_item_list), 1);
		// Submitting without a coupon must open the pay screen, so the coupon from the cancelled
		// form was not applied.
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.item_agency_addorder_btn));
		Intent[] pay = new Intent[1];
		// The array lets the lambda keep the intent it polled, so the assertions read the same
		// intent the wait saw.
		waitFor(() -> (pay[0] = nextStarted(agency)) != null);
		assertEquals(OrderPayBeforeActivity.class.getName(), pay[0].getComponent().getClassName());
		// The newest type 13 order must still be unpaid.
		assertEquals("待付款", Orders.latest(server, 13).getString("cstatus"));
	}
}
