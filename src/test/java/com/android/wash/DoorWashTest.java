/*
 * Books door washes for customer 1001, whom atHome places inside the service area, and checks the
 * server store after each step. The main test goes from the wash map through the booking form, the
 * extras picker and the time-slot dialog to the pay screen and the order detail. The other tests
 * open single screens with Intents built in the test. bookingIntent stands in for the map's Intent
 * to the form, and bookThroughService calls the web service directly to make an unpaid order.
 * Payment outcomes are read back from the order row and from balance.
 */
package com.android.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.Touch;
import com.android.ui.MemberPayAfter;
import com.android.ui.OrderShangmenActivity;
import com.android.ui.wash.CarWashActivity;
import com.android.ui.wash.CarWashingPay;
import com.android.ui.wash.FujiaSelectActivity;
import com.android.ui.wash.XicheShangmenActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A wash at my door, from the wash map through the booking form to the pay screen. */
public class DoorWashTest extends WashTestCase {

	@Before
	public void atHome() {
		signIn(1001, "13800000001");
		// The device's position (Baidu coordinates) lies in the stand-in's Hefei service area.
		Global.lat = 31.8206;
		Global.lon = 117.2272;
	}

	@Test
	public void bookWithExtraAndPayFromBalance() {
		CarWashActivity map = start(CarWashActivity.class, new Intent());
		TextView book = map.findViewById(R.id.carwashing_yuyue);
		// The book button, the car plate and the map's labels load separately, so all three are
		// waited on before booking.
		waitFor(() -> book.isEnabled() && text(map, R.id.carwashing_plate).startsWith("浙C")
				&& ((android.view.ViewGroup) map.findViewById(R.id.carwashing_linear)).getChildCount() > 0);
		Touch.tap(book);
		XicheShangmenActivity form = start(XicheShangmenActivity.class, started(map, XicheShangmenActivity.class));
		waitFor(() -> "标准洗车".equals(text(form, R.id.washorder_item_name)));

		// The extras picker: tick the first value-added item (轮毂清洗).
		Touch.tap(form.findViewById(R.id.washorder_list_linear));
		FujiaSelectActivity extras = start(FujiaSelectActivity.class, parcelled(started(form, FujiaSelectActivity.class)));
		ListView list = extras.findViewById(R.id.wash_allitem_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Ticking row 0 and confirming with wash_allitem_btn returns the first extra to the form,
		// and idle lets the form take it in.
		Touch.tapItem(list, 0);
		Touch.tap(extras.findViewById(R.id.wash_allitem_btn));
		idle();

		// The time slot: the first free one is taken, and its worker.
		Touch.tap(form.findViewById(R.id.washorder_time_linear));
		// The slot dialog stays open after washorder_paiming fills, so it is dismissed before the
		// price is read.
		waitFor(() -> text(form, R.id.washorder_paiming).length() > 0);
		ShadowDialog.getLatestDialog().dismiss();
		// The price shown, extras included, is read before submitting because dtotalsum must equal
		// it.
		String shown = text(form, R.id.add_washorder_price);
		Touch.tap(form.findViewById(R.id.add_washorder_add));

		CarWashingPay pay = start(CarWashingPay.class, started(form, CarWashingPay.class));
		JSONObject order = lastOrder();
		// The new order has type 2 and is booked for agent 401, the worker of the chosen slot.
		assertEquals(2, order.getIntValue("iordertype"));
		assertEquals(401, order.getIntValue("iagentid"));
		assertEquals(Double.parseDouble(shown), order.getDoubleValue("dtotalsum"), 0.001);
		// The order's detail rows list the base item first and then the ticked extra.
		assertEquals(List.of("标准洗车", "轮毂清洗"), server.store.rows("orderdetails", "iorderid", order.get("iorderid"))
				.stream().map(d -> d.getString("cserviceitem")).collect(Collectors.toList()));
		assertEquals(OrderOps_UNPAID, order.getString("cstatus"));

		waitFor(() -> text(pay, R.id.washingpay_sum).length() > 0);
		Touch.tap(pay.findViewById(R.id.washingpay_yue));
		Touch.tap(pay.findViewById(R.id.washingpay_pay));
		// No pay password yet: the app offers to set one or pay straight away.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.password_cancle) != null);
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.password_cancle));
		MemberPayAfter after = start(MemberPayAfter.class, started(pay, MemberPayAfter.class));
		assertEquals("已付款", order.getString("cstatus"));
		// The balance falls from 120.5 by exactly the order's total.
		assertEquals(120.5 - order.getDoubleValue("dtotalsum"), balance(), 0.001);
		// He is a member of enterprise account 603: the wash he paid is not charged to it as well.
		assertEquals(2, server.store.rows("daywashorders", "icomid", 603).size());
		Touch.tap(after.findViewById(R.id.after_pay_order));
		Intent toOrder = started(after, OrderShangmenActivity.class);
		// The after-pay screen opens the order detail with the order id as the long extra id.
		assertEquals(order.getLongValue("iorderid"), toOrder.getLongExtra("id", 0));
		// The order's worker is an agent to LoadAgentInfo: the detail shows him and his rating.
		OrderShangmenActivity detail = start(OrderShangmenActivity.class, toOrder);
		// The rating text fills only once the worker's details load, so it marks the detail screen
		// as ready.
		waitFor(() -> text(detail, R.id.tvfen1).length() > 0);
		assertEquals("洗车师傅王师傅", text(detail, R.id.tvname1));
	}

	@Test
	public void otherMethodsAndTooSmallBalanceLeaveItUnpaid() throws Exception {
		JSONObject order = bookThroughService();
		// The pay screen is opened with only the orderId extra, so it can pay an order made
		// outside the form.
		CarWashingPay pay = start(CarWashingPay.class, new Intent().putExtra("orderId", order.getLongValue("iorderid")));
		waitFor(() -> text(pay, R.id.washingpay_sum).length() > 0);
		Touch.tap(pay.findViewById(R.id.washingpay_zfb));
		Touch.tap(pay.findViewById(R.id.washingpay_pay));
		// Paying by the zfb way fails, and the order stays unpaid.
		waitFor(() -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(OrderOps_UNPAID, order.getString("cstatus"));

		// With the balance cut to 10, below the 35.0 total, the balance way is refused and the
		// balance stays 10.
		server.store.find("customers", "icusid", 1001).put("dcusbalance", 10);
		Touch.tap(pay.findViewById(R.id.washingpay_yue));
		Touch.tap(pay.findViewById(R.id.washingpay_pay));
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(OrderOps_UNPAID, order.getString("cstatus"));
		assertEquals(10, balance(), 0.001);
	}

	@Test
	public void noOrderWithoutTimeSlotOrOutsideServiceArea() {
		// Counting the orders first proves that the refused submit adds no row.
		int orders = server.store.table("orders").size();
		XicheShangmenActivity form = start(XicheShangmenActivity.class, parcelled(bookingIntent()));
		waitFor(() -> "标准洗车".equals(text(form, R.id.washorder_item_name)));
		Touch.tap(form.findViewById(R.id.add_washorder_add));
		assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, server.store.table("orders").size());

		// A position far from the service area shows the notice row and leaves the book button
		// disabled.
		Global.lat = 39.9;
		Global.lon = 116.4;
		CarWashActivity map = start(CarWashActivity.class, new Intent());
		waitFor(() -> map.findViewById(R.id.carwashing_tishi_linear).isShown());
		assertFalse(map.findViewById(R.id.carwashing_yuyue).isEnabled());
	}

	@Test
	public void extrasPickerSaysWhenItemsCannotLoad() {
		// With the server stopped, the picker's item load fails and ends in the network error
		// toast.
		server.stop();
		start(FujiaSelectActivity.class, new Intent().putExtra("WASHTYPE", 1).putExtra("pleate", "浙C12345"));
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rowsSayWhatIsMissingWhenNoCarIsSelected() {
		// With no car selected, the form's myCar stays null, and each row names what is missing:
		// the item and extras rows ask for a car, the coupon row asks for a service item.
		server.store.find("cars", "icusid", 1001).put("bselected", "FALSE");
		XicheShangmenActivity form = start(XicheShangmenActivity.class, parcelled(bookingIntent()));
		waitFor(() -> XicheShangmenActivity.myCar == null);
		Touch.tap(form.findViewById(R.id.washorder_item_linear));
		assertEquals("请选择车辆！", ShadowToast.getTextOfLatestToast());
		// Both toasts carry the same text, so clearing in between proves that the second tap
		// showed its own toast.
		ShadowToast.reset();
		Touch.tap(form.findViewById(R.id.washorder_list_linear));
		assertEquals("请选择车辆！", ShadowToast.getTextOfLatestToast());
		Touch.tap(form.findViewById(R.id.carwashing_coupon));
		assertEquals("请选择服务项目！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The status text that an unpaid order holds in the store.
	 */
	static final String OrderOps_UNPAID = "待付款";

	/** What the wash map hands the booking form for the first label on it (标准洗车). */
	private Intent bookingIntent() {
		// The item travels in a Bundle as a Serializable under item, and the px and py extras
		// repeat the atHome longitude and latitude.
		com.android.entity.CarWashingEntity item = new com.android.entity.CarWashingEntity();
		item.setCexpname("标准洗车");
		item.setIexpid_xc(11);
		item.setIexpid_ddxc(21);
		android.os.Bundle b = new android.os.Bundle();
		b.putSerializable("item", item);
		return new Intent().putExtra("id", 0).putExtra("weizhi", "蜀山区长江西路").putExtra("px", 117.2272)
				.putExtra("py", 31.8206).putExtra("washagainOrderId", 0L).putExtras(b);
	}

	/** A 35.0 door wash tomorrow morning, booked as the form books it. */
	private JSONObject bookThroughService() throws Exception {
		CarCoolWebServiceUtil service = new CarCoolWebServiceUtil();
		// The slot time is fetched from the service first, then the order is added for agent 401
		// at 35.0 with that time, and the returned id finds its row.
		String time = service.GetEstimatedtimeValue(2, 1, 0);
		String id = service.AddOrder_WashingWithAddition(1001, 401, 11, "", 35.0, 117.2272, 31.8206, "蜀山区长江西路",
				"浙C12345", "大众", "白色", "", "13800000001", time, "", "", "");
		return server.store.find("orders", "iorderid", id);
	}

	private double balance() {
		return server.store.find("customers", "icusid", 1001).getDoubleValue("dcusbalance");
	}
}
