/*
 * Drives the road-rescue screens from sign-in to the stored order. Each test first calls
 * signInWithCars, which puts the session, the city id and the car list in place before any screen
 * opens. openOrderForm goes from the help screen to the order form and returns only once the form
 * shows its price. The main test fills in a place and a time slot, waits for the form's background
 * agent lookup, submits, and checks both the order the server stored and the detail screen that
 * loads it. The other tests cover the hotline dialog and a form refused for lacking a parking
 * spot.
 */
package com.android.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarHelpActivity;
import com.android.ui.CarHelpAddOrder;
import com.android.ui.CarHelpOrder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Road rescue from the home page's "doDaoLuJiuYuan" (CarHelpActivity). */
public class RescueJobTest extends AppTestCase {

	/** Signed in with the car list cached, as the home page leaves it. */
	private void signInWithCars() throws Exception {
		signIn(1001, "13800000001");
		Global.CityId = "1";
		// The car list is fetched from the server directly and stored under "carList", so screens
		// that read that key find it filled before they open.
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", new CarCoolWebServiceUtil().LoadMyCarList(1001));
	}

	private CarHelpAddOrder openOrderForm() {
		CarHelpActivity help = start(CarHelpActivity.class, new Intent());
		Touch.tap(help.findViewById(R.id.help_want));
		CarHelpAddOrder form = start(CarHelpAddOrder.class, nextStarted(help));
		TextView price = form.findViewById(R.id.add_paint_price);
		// The price text fills asynchronously, so returning before it is non-empty would let tests
		// tap controls on a half-loaded form.
		waitFor(() -> price.getText().length() > 0);
		return form;
	}

	@Test
	public void callsRescueForTheChosenItem() throws Exception {
		signInWithCars();
		CarHelpAddOrder form = openOrderForm();
		assertEquals("实付：¥80.0元", ((TextView) form.findViewById(R.id.add_paint_price)).getText().toString());
		Touch.tap(form.findViewById(R.id.add_paint_radio2)); // 停车场
		// Booked for a time: the car's place (the address screen's first search row), then tomorrow morning.
		placeFromSearch(form, R.id.paint_address_linear, "万达广场");
		slot(form, R.id.yuyueshijian, 1);
		// The slot's rescue station is looked up on a thread (GetFitAgentByTime).
		waitFor(() -> agentOf(form) == 313);
		Touch.tap(form.findViewById(R.id.add_paint_add));
		// The form finishes itself after a successful submit, so this waits until the order call
		// has returned.
		waitFor(form::isFinishing);

		// The plate must come from the cached car list, 80.0 from the shown price and the memo
		// from the chosen item.
		JSONObject order = Orders.latest(server, 12);
		assertEquals("浙C12345", order.getString("ccarplate"));
		assertEquals(80.0, order.getDoubleValue("dtotalsum"), 0.001);
		assertEquals("搭电", order.getString("cdetailmemo"));

		// 订单列表打开的详情页: the station is an agent to LoadAgentInfo.
		CarHelpOrder detail = start(CarHelpOrder.class, new Intent().putExtra("id", order.getLongValue("iorderid")));
		TextView store = detail.findViewById(R.id.order_agent_title);
		waitFor(() -> store.getText().length() > 0);
		assertEquals("车酷道路救援中心", store.getText().toString());
		assertEquals("车牌号码：浙C12345(救援)", ((TextView) detail.findViewById(R.id.order_type_title)).getText().toString());
	}

	private static int agentOf(CarHelpAddOrder form) {
		try {
			// agentId is private, so it is read by reflection; if the field is renamed the lookup
			// fails and the test stops with an AssertionError rather than a silent wrong value.
			java.lang.reflect.Field f = CarHelpAddOrder.class.getDeclaredField("agentId");
			f.setAccessible(true);
			return f.getInt(form);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void dialsTheHotlineOfTheCity() throws Exception {
		signInWithCars();
		CarHelpActivity help = start(CarHelpActivity.class, new Intent());
		// phone1 is filled by a network call, and tapping the phone button before that would open
		// the dialog without the number.
		waitFor(() -> "0577-88886666".equals(ReflectionHelpers.getField(help, "phone1")));
		Touch.tap(help.findViewById(R.id.help_phone));
		TextView number = ShadowDialog.getLatestDialog().findViewById(R.id.phone1);
		assertEquals("0577-88886666", number.getText().toString());
		Touch.tap(number);
		Intent dial = nextStarted(help);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0577-88886666", dial.getDataString());
	}

	@Test
	public void refusesAnOrderWithoutTheParkingSpot() throws Exception {
		signInWithCars();
		// Counting before and after shows that the refused submit created no order on the server.
		int orders = Orders.count(server, 12);
		CarHelpAddOrder form = openOrderForm();
		Touch.tap(form.findViewById(R.id.add_paint_add));
		// Runs the pending main-looper work so the validation toast has been posted before it is
		// read.
		idle();
		assertEquals("停车位置未选择", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, Orders.count(server, 12));
		assertTrue(!form.isFinishing());
	}
}
