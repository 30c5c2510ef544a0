/*
 * Drives the home screen against the stub server. A test sets the sign-in globals, may seed rows
 * in server.store, starts MainActivity, and runs the main looper through waitFor until the
 * asynchronous replies have filled the views it checks. Taps go through Touch. The Intents the
 * screen starts are read back from Robolectric's record and either checked or used to start the
 * next screen by hand. Each test begins with zeroed coordinates and a new default EventBus.
 */
package com.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.logic.CarApplication;
import com.android.module.util.HFUtils;
import com.android.test.AppTestCase;
import com.android.test.Launch;
import com.android.test.Touch;
import com.android.ui.CarOilActivity;
import com.android.ui.CarParkWebActivity;
import com.android.ui.FuwuActivity;
import com.android.ui.LoginActivity;
import com.android.ui.MainActivity;
import com.android.ui.MainExtensionInfo;
import com.android.ui.SelectCityActivity;
import com.android.ui.driving.DrivingActivity;
import com.android.ui.web.CurrencyWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.lang.reflect.Field;
import java.util.List;

/** The home page with the stand-in's items, the city choice, and where a home item leads. */
public class HomeTest extends AppTestCase {

	@Before
	public void noFixAndOneHome() throws Exception {
		// Zero coordinates count as no fix, so the parking link asserted below uses the fixed
		// place.
		Global.lon = 0;
		Global.lat = 0;
		// The home page subscribes for the app's life; the homes of earlier tests (one process) must not answer here.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		// With the static field null, the next EventBus.getDefault() builds a new bus, so no
		// subscriber registered earlier is left on it.
		bus.set(null, null);
	}

	/** The home tab as MainPagesActivity starts it, once its items, stores, car and news have come. */
	private MainActivity home() {
		MainActivity home = start(MainActivity.class, new Intent());
		TextView lastItem = home.findViewById(R.id.tv95);
		ViewGroup stores = home.findViewById(R.id.floatlayout11);
		// Only the last item's label and the store list are awaited here, each arriving from its
		// own server reply; callers that check the car or the news wait for those themselves.
		waitFor(() -> lastItem.getText().length() > 0 && stores.getChildCount() > 0);
		return home;
	}

	@Test
	public void homeShowsTheStandInsItemsAndChoosingACityChangesIt() {
		signIn(1001, "13800000001");
		JSONObject order = new JSONObject();
		// The order belongs to customer 1001, the one signed in above, so it shows up in this
		// customer's news.
		order.put("icusid", 1001);
		order.put("cordertypename", "代驾");
		order.put("cstatus", "已接单");
		order.put("ddate", "2099-01-01 08:00:00");
		// insert gives back the row with its generated iorderid, which the expected news line
		// needs.
		int orderId = server.store.insert("orders", "iorderid", order).getIntValue("iorderid");
		MainActivity home = home();
		TextView car = home.findViewById(R.id.carNameTv);
		ViewGroup news = home.findViewById(R.id.marqueeView);
		waitFor(() -> car.getText().length() > 0 && news.getChildCount() > 0);
		// Visible texts come in view-tree order; the first two come before the item row, so
		// subList(2, 7) is exactly the five item labels.
		List<String> texts = Launch.texts(home.getWindow().getDecorView());
		assertEquals(List.of("上门洗车", "包月洗车", "代驾", "保养", "全部服务"), texts.subList(2, 7));
		// containsAll ignores order: the three stores, the car's colour and model, and its plate.
		assertTrue(texts.containsAll(List.of("车酷鹿城店", "车酷龙湾店", "车酷瓯海店", "白色·大众 朗逸", "浙C12345")));
		assertEquals("代驾订单" + orderId + "：已接单", ((TextView) news.getChildAt(0)).getText().toString()); // the newest first

		TextView city = home.findViewById(R.id.btn_location);
		assertEquals("未选城市", city.getText().toString());
		Touch.tap(city);
		// Tapping the city starts the chooser for a result; the record keeps the Intent that
		// receiveResult needs later to find the request code.
		ShadowActivity.IntentForResult choose = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), choose.intent.getComponent().getClassName());
		// The chooser is started from the very Intent the home page sent, so it sees that Intent's
		// extras.
		SelectCityActivity select = start(SelectCityActivity.class, choose.intent);
		ListView cities = select.findViewById(R.id.listView);
		Touch.tapItem(cities, 0);
		// Tapping row 0 sets a result and finishes the chooser; its result code and data are read
		// back from its shadow.
		assertTrue(select.isFinishing());
		shadowOf(home).receiveResult(choose.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("温州市", city.getText().toString());
		// The choice is also stored, as HFUtils reads the id back through the home page's context.
		assertEquals("1", HFUtils.getCityId(home));
	}

	@Test
	public void aHomeItemOpensTheScreenItsCodeNames() {
		signIn(1001, "13800000001");
		MainActivity home = home();
		TextView car = home.findViewById(R.id.carNameTv);
		waitFor(() -> car.getText().length() > 0); // the parking site asks for a car
		Touch.tap(home.findViewById(R.id.ll95)); // 全部服务: doShowFullFuns
		Intent all = nextStarted(home);
		assertEquals(FuwuActivity.class.getName(), all.getComponent().getClassName());
		FuwuActivity fuwu = start(FuwuActivity.class, all);
		ViewGroup tiles = fuwu.findViewById(R.id.floatlayout1);
		ViewGroup more = fuwu.findViewById(R.id.floatlayout2);
		// The second group fills from a server reply; once it has rows, opened searches both
		// groups.
		waitFor(() -> more.getChildCount() > 0);
		// Each tile's code is handled by the home page.
		assertEquals(DrivingActivity.class.getName(), opened(home, tiles, "代驾").getComponent().getClassName());
		assertEquals(CarOilActivity.class.getName(), opened(home, more, "出租车").getComponent().getClassName());
		assertEquals(MainExtensionInfo.class.getName(), opened(home, more, "商户入驻").getComponent().getClassName());
		Intent parking = opened(home, more, "停车"); // the parking site, at the fixed place when there is no fix
		// The link is built from the customer id, the car's plate and the fixed coordinates, since
		// setup left no fix.
		assertEquals(CarParkWebActivity.class.getName(), parking.getComponent().getClassName());
		assertEquals("https://app.parkinglot.example/wechattest/Page/tingchechang.html?cusId=1001&carplate=浙C12345"
				+ "&px=120.731165&py=27.995099", parking.getStringExtra("web"));

		BGABanner banner = home.findViewById(R.id.bgaBanner);
		waitFor(() -> banner.getItemCount() == 2);
		// smoothScroll false moves the pager at once instead of animating.
		banner.getViewPager().setCurrentItem(banner.getViewPager().getCurrentItem() + 1, false); // a swipe to the next ad
		waitFor(() -> banner.getCurrentItem() == 1);
		ViewGroup pager = banner.getViewPager();
		View shown = null;
		// ViewPager lays its pages side by side, so the page on screen is the one whose left edge
		// equals the scroll offset: with a width of 1080, page 1 has left 1080 when scrollX is
		// 1080. If none matches, shown stays null and Touch.tap fails with "no such control".
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				shown = pager.getChildAt(i);
			}
		}
		Touch.tap(shown); // the ad on the screen, one with a web link
		// The web screen may be started from posted work after the tap, so the looper runs until a
		// start is recorded.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent web = nextStarted(home);
		assertEquals(CurrencyWebActivity.class.getName(), web.getComponent().getClassName());
		// The ad's link points at the stub server, whose host the base class also put in
		// Global.Host.
		assertEquals(server.host() + "ad/ad2.htm", web.getStringExtra("web"));
		CurrencyWebActivity page = start(CurrencyWebActivity.class, web);
		assertEquals("车酷车管家", ((TextView) page.findViewById(R.id.textView)).getText().toString());
		// The same URL is both passed as the "web" extra and loaded into the page's WebView.
		assertEquals(server.host() + "ad/ad2.htm", shadowOf((WebView) page.findViewById(R.id.currency_web_explain)).getLastLoadedUrl());

		signIn(0, ""); // signed out
		// No new home page is started: the same screen is tapped again after signIn reset the
		// globals and stored id.
		Touch.tap(home.findViewById(R.id.ll95));
		assertEquals("signed out", LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	/** Taps the full list's tile of that name; gives the screen the home page opens for it. */
	private Intent opened(MainActivity home, ViewGroup tiles, String name) {
		for (int i = 0; i < tiles.getChildCount(); i++) {
			// Tiles are matched by the text of their tv1 label and tapped on their ll1 container.
			View tile = tiles.getChildAt(i);
			if (name.contentEquals(((TextView) tile.findViewById(R.id.tv1)).getText())) {
				// The home page takes one tile a second, as a person coming back to the list taps the next.
				waitFor(() -> System.currentTimeMillis() - CarApplication.exitTime > 1000);
				Touch.tap(tile.findViewById(R.id.ll1));
				return nextStarted(home);
			}
		}
		// Reached only when no tile in this group carries the name, which fails the test.
		throw new AssertionError("no tile " + name);
	}
}
