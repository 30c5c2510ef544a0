/*
 * Drives the tyre screens from the ad through the map, the size choice, the goods list, goods
 * detail and order form, to the stored order and its detail screen, plus edge cases of each
 * screen. AMapLocationClient's city and district are static and one test overwrites them. The
 * instance fields copy them when the test object is built, and restoreLocation writes them back
 * after every test. timerThreads snapshots live Timer threads so the slideshow's thread can be
 * told apart. field reads a private field of the order form through reflection.
 */
package com.android.tyre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.module.util.JsonUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarTireActivity;
import com.android.ui.CarTireAddOrder;
import com.android.ui.CarTireInfo;
import com.android.ui.CarTireList;
import com.android.ui.CarTireOrder;
import com.android.ui.CarTireSelect;
import com.android.ui.TireAdActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

public class TyreOrderTest extends AppTestCase {
	/**
	 * Copied when JUnit builds the test instance, before any test body changes the static value.
	 */
	private final String city = AMapLocationClient.city;
	private final String district = AMapLocationClient.district;

	@After
	public void restoreLocation() {
		AMapLocationClient.city = city;
		AMapLocationClient.district = district;
	}

	@Test
	public void buyTyresOfTheChosenSize() {
		signIn(1001, "13800000001");
		// The car is stored in preferences under carList, so the later screens find a car and the
		// order carries its plate.
		MyCarEntity car = new MyCarEntity();
		car.setId(1);
		car.setPlate("浙C12345");
		car.setCarbname("大众朗逸");
		car.setColor("白色");
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", Collections.singletonList(car));

		TireAdActivity ad = start(TireAdActivity.class, new Intent());
		Touch.tap(ad.findViewById(R.id.tire_ad_click));
		CarTireActivity map = start(CarTireActivity.class, nextStarted(ad));
		// go_tire is hidden while the area check runs and stays hidden outside the served area, so
		// seeing it shown means the check passed.
		waitFor(() -> map.findViewById(R.id.go_tire).isShown());
		Touch.tap(map.findViewById(R.id.go_tire));

		CarTireSelect select = start(CarTireSelect.class, nextStarted(map));
		waitFor(() -> "选择规格".equals(((TextView) select.findViewById(R.id.textView)).getText().toString()));
		Touch.tap(select.findViewById(R.id.tire_search));
		Intent toList = nextStarted(select);
		// The size screen preselects 195/65R15 and passes it on as the sel extra.
		assertEquals("195/65R15", toList.getStringExtra("sel"));

		CarTireList list = start(CarTireList.class, toList);
		ListView tyres = list.findViewById(R.id.tire_list);
		waitFor(() -> tyres.getAdapter() != null);
		// Two goods match that size. Row 1 is the one whose name the order line later carries.
		assertEquals(2, tyres.getAdapter().getCount());
		Touch.tapItem(tyres, 1); // 普利司通 泰然者

		CarTireInfo info = start(CarTireInfo.class, nextStarted(list));
		waitFor(() -> ((TextView) info.findViewById(R.id.info_html)).getText().length() > 0);
		// The listener on tire_add may be attached after info_html is filled, so it is awaited on
		// its own.
		waitFor(() -> info.findViewById(R.id.tire_add).hasOnClickListeners());
		// The add tap raises the quantity to 2, which the line's dnum of 2.0 confirms. The buy tap
		// then opens the order form with a total of 850.0.
		Touch.tap(info.findViewById(R.id.tire_add));
		Touch.tap(info.findViewById(R.id.tire_info_buy));

		CarTireAddOrder form = start(CarTireAddOrder.class, nextStarted(info));
		assertEquals("总计 ¥850.0元", ((TextView) form.findViewById(R.id.add_tireorder_price)).getText().toString());
		// radio2 picks the parking spot. Slot index 1 of the nine is the one stored as tomorrow at
		// 08:00.
		Touch.tap(form.findViewById(R.id.add_tyreorder_radio2));
		slot(form, R.id.tire_yuyueshijian, 1);
		// The slot's store is looked up on a thread (GetFitAgentByTime): the tyre store, not a wash worker.
		waitFor(() -> Integer.valueOf(312).equals(field(form, "agentId")));
		Touch.tap(form.findViewById(R.id.tire_finance));
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.edit)).setText("LSVAB4180E2123456");
		Touch.tap(input.findViewById(com.android.hfbaseapi.R.id.sure_tv));
		Touch.tap(form.findViewById(R.id.add_tireorder_add));

		// A successful submit finishes the form and starts CarTireOrder with the new orderId
		// extra.
		waitFor(() -> form.isFinishing());
		Intent detail = nextStarted(form);
		assertEquals(CarTireOrder.class.getName(), detail.getComponent().getClassName());
		JSONObject order = server.store.find("orders", "iorderid", detail.getLongExtra("orderId", 0));
		// iordertype 5 is the same tyre type that the unpaid-order test seeds by hand.
		assertEquals(5, order.getIntValue("iordertype"));
		assertEquals(850.0, order.getDoubleValue("dtotalsum"), 0.001);
		assertEquals("浙C12345", order.getString("ccarplate"));
		// The expected time is built from today's date, so the check holds on any day.
		assertEquals(LocalDate.now().plusDays(1) + " 08:00:00", order.getString("destimatedtime")); // the slot 明天上午
		JSONObject line = server.store.rows("orderdetails", "iorderid", order.get("iorderid")).get(0);
		assertEquals("普利司通 泰然者 195/65R15", line.getString("cserviceitem"));
		assertEquals(2.0, line.getDoubleValue("dnum"), 0.001);

		// The order's detail shows its store (LoadAgentInfo knows it).
		CarTireOrder shown = start(CarTireOrder.class, detail);
		waitFor(() -> ((TextView) shown.findViewById(R.id.order_type_state)).getText().length() > 0);
		assertEquals("车酷轮胎鹿城店", ((TextView) shown.findViewById(R.id.order_agent_title)).getText().toString());
	}

	@Test
	public void placeInAnotherCityIsNotServed() {
		// The static location is moved outside the served area; restoreLocation puts the copies
		// back.
		AMapLocationClient.city = "合肥市";
		AMapLocationClient.district = "蜀山区";
		CarTireActivity map = start(CarTireActivity.class, new Intent());
		// The progress bar hiding marks the end of the area check. After it, the message says the
		// area is not served and go_tire stays hidden.
		waitFor(() -> !map.findViewById(R.id.progressbar).isShown());
		assertEquals("当前区域不在服务范围", ((TextView) map.findViewById(R.id.msg_text)).getText().toString());
		assertFalse(map.findViewById(R.id.go_tire).isShown());
	}

	@Test
	public void theUnpaidTyreOrderStaysLinkedWhenTheCarsPlaceIsChosen() {
		signIn(1001, "13800000001");
		// An unpaid tyre order for customer 1001 makes the map screen show the pending-order
		// banner in washorder.
		server.store.insert("orders", "iorderid", new JSONObject().fluentPut("icusid", 1001).fluentPut("iordertype", 5)
				.fluentPut("cordertypename", "轮胎").fluentPut("cstatus", "待付款").fluentPut("cstatusname", "待付款"));
		CarTireActivity map = start(CarTireActivity.class, new Intent());
		TextView current = map.findViewById(R.id.washorder);
		waitFor(() -> current.isShown() && "您有一个轮胎订单待付款".equals(current.getText().toString()));
		// Choosing a place through the address search must not drop the banner; it has to be shown
		// again afterwards.
		placeFromSearch(map, R.id.tire_car_address, "万达广场");
		waitFor(current::isShown);
	}

	@Test
	public void goodsThatTheShopNoLongerHasShowsNoDetail() {
		server.store.delete("tyregoods", "iinvid", 401);
		CarTireInfo info = start(CarTireInfo.class, new Intent().putExtra("goodsId", 401).putExtra("sel", "195/65R15"));
		// With the goods deleted there is no event to wait for, so a fixed 1.5 s wait gives any
		// later load time to run. The title keeps its default and buy gets no listener.
		long until = System.currentTimeMillis() + 1500; // time for the properties and photos to load if asked for
		waitFor(() -> System.currentTimeMillis() > until);
		assertEquals("商品详情", ((TextView) info.findViewById(R.id.textView)).getText().toString());
		assertFalse(info.findViewById(R.id.tire_info_buy).hasOnClickListeners());
	}

	@Test
	public void goodsThatCannotLoadStillLetTheCustomerGoBack() {
		server.stop();
		// With the server down no load answers. The title's default text marks that the screen is
		// up, and back must still finish it.
		CarTireInfo info = start(CarTireInfo.class, new Intent().putExtra("goodsId", 401).putExtra("sel", "195/65R15"));
		waitFor(() -> "商品详情".equals(((TextView) info.findViewById(R.id.textView)).getText().toString()));
		Touch.tap(info.findViewById(R.id.title_bt_left));
		assertTrue(info.isFinishing());
	}

	@Test
	public void parametersOfGoodsWithFourOfThemStayAsShown() {
		// Goods 402 keeps all four properties here. Tapping the parameter button must leave the
		// shown text unchanged.
		CarTireInfo info = start(CarTireInfo.class, new Intent().putExtra("goodsId", 402).putExtra("sel", "195/65R15"));
		waitFor(() -> info.findViewById(R.id.tire_info_canshu).hasOnClickListeners());
		TextView shown = info.findViewById(R.id.info_html);
		String four = shown.getText().toString();
		Touch.tap(info.findViewById(R.id.tire_info_canshu));
		assertEquals(four, shown.getText().toString());
	}

	@Test
	public void parametersOfGoodsWithThreeOfThemShowAndStayAsShown() {
		// Removing the 载重 row leaves goods 402 with three properties. The size line must show, and
		// the tap must not change the text.
		server.store.table("tyreproperties").removeIf(p -> p.getIntValue("iinvid") == 402 && "载重".equals(p.getString("cinvcgname")));
		CarTireInfo info = start(CarTireInfo.class, new Intent().putExtra("goodsId", 402).putExtra("sel", "195/65R15"));
		waitFor(() -> info.findViewById(R.id.tire_info_canshu).hasOnClickListeners());
		TextView shown = info.findViewById(R.id.info_html);
		String three = shown.getText().toString();
		assertTrue(three, three.contains("规格：195/65R15"));
		Touch.tap(info.findViewById(R.id.tire_info_canshu));
		assertEquals(three, shown.getText().toString());
	}

	@Test
	public void leavingGoodsOfSeveralPhotosStopsTheirSlideshow() {
		// A second photo for goods 401 gives it several photos, which starts a slideshow timer.
		server.store.table("tyreimages").add(new JSONObject().fluentPut("iinvid", 401).fluentPut("cimgfilename", "401_2.jpg"));
		// Timer threads that were already alive are subtracted later, so exactly one new thread,
		// the slideshow's, must remain.
		Set<Thread> timers = timerThreads();
		ActivityController<CarTireInfo> screen = Robolectric.buildActivity(CarTireInfo.class,
				new Intent().putExtra("goodsId", 401).putExtra("sel", "195/65R15")).setup();
		waitFor(() -> screen.get().findViewById(R.id.tire_add).hasOnClickListeners());
		Set<Thread> slideshow = timerThreads();
		slideshow.removeAll(timers);
		assertEquals(1, slideshow.size());
		// Taking the controller through pause, stop and destroy must end the timer thread. It is
		// awaited because the thread ends on its own time.
		screen.pause().stop().destroy();
		waitFor(() -> !slideshow.iterator().next().isAlive());
	}

	private static Set<Thread> timerThreads() {
		// java.util.Timer names its threads Timer- followed by a number; only live ones are kept.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive())
				.collect(Collectors.toSet());
	}

	private static Object field(CarTireAddOrder form, String name) {
		try {
			java.lang.reflect.Field f = CarTireAddOrder.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(form);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become an AssertionError, so callers need no checked exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void orderFormChecksSpotPhoneAndFrameNumber() {
		signIn(1001, "13800000001");
		MyCarEntity car = new MyCarEntity();
		car.setId(1);
		car.setPlate("浙C12345");
		car.setCarbname("大众朗逸");
		car.setColor("白色");
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", Collections.singletonList(car));
		Intent intent = new Intent().putExtra("goodsId", 401).putExtra("goods", "195/65R15").putExtra("address", "鹿城区车站大道100号")
				.putExtra("sum", 498.0).putExtra("px", 120.65).putExtra("py", 28.01).putExtra("num", "1");
		int orders = server.store.table("orders").size();
		CarTireAddOrder form = start(CarTireAddOrder.class, intent);
		// Each add tap stops at the first unmet check: first the missing spot, then the 7-digit
		// phone.
		Touch.tap(form.findViewById(R.id.add_tireorder_add));
		assertEquals("停车位置未选择", ShadowToast.getTextOfLatestToast());
		Touch.tap(form.findViewById(R.id.add_tyreorder_radio1));
		((TextView) form.findViewById(R.id.add_tireorder_shouji)).setText("1380000");
		Touch.tap(form.findViewById(R.id.add_tireorder_add));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.add_tireorder_shouji)).setText("13800000001");
		((TextView) form.findViewById(R.id.add_tireorder_shijian)).setText("明天上午");
		// Without the frame number the form sends nothing and says nothing.
		Touch.tap(form.findViewById(R.id.add_tireorder_add));
		// idle runs any posted work before the checks. An unchanged order count and the old phone
		// toast show that nothing was sent and no new message appeared.
		idle();
		assertEquals(orders, server.store.table("orders").size());
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}
}
