/*
 * Drives the car-management screens under Robolectric against the test server, and checks both
 * what the screens show and which car rows the server's store holds afterwards. A screen that a
 * tap opens does not start by itself here: each test takes the recorded Intent with nextStarted,
 * starts it with start, and when the picker is done hands its result back with answer. Every check
 * of saved state goes through cars(), which reads the store rows of CUSTOMER. The tests expect
 * that customer to begin with exactly one car, plate 浙C12345, as the count waits and plate checks
 * show.
 */
package com.android.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.entity.CarStyleEntity;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarListActivity;
import com.android.ui.CarListStyleActivity;
import com.android.ui.CarListTypeActivity;
import com.android.ui.MyCarActivity;
import com.android.ui.MyCarAddActivity;
import com.android.ui.MyCarColorSelect;
import com.android.ui.MyCarPlateSelect;
import com.android.ui.MyCarSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My cars, from "我的爱车" (PersonalCenter and the home page open it without extras). */
public class MyCarTest extends AppTestCase {
	/**
	 * Every test signs in as this customer, and cars() filters on it; rows added by secondCar keep
	 * it because they are clones of this customer's row.
	 */
	private static final int CUSTOMER = 1001;

	private List<JSONObject> cars() {
		// The rows are the store's own objects, not copies: makeDefaultThenDelete reads bselected
		// from the object secondCar added and sees the server's change.
		return server.store.rows("cars", "icusid", CUSTOMER);
	}

	/** Clicks a list row once the list shows it; returns the Intent the screen started next. */
	private Intent pick(Activity screen, int listId, String text) {
		AbsListView list = screen.findViewById(listId);
		// The list fills after an asynchronous load, so this keeps polling while the adapter is
		// still null or no row shows the text yet.
		waitFor(() -> list.getAdapter() != null && position(list, text) >= 0);
		// The position is looked up again because the wait's lambda does not keep its result.
		int at = position(list, text);
		Touch.tapItem(list, at);
		// Lets the work the click posted run before the started Intent is read.
		idle();
		// Can be null when the tap changes only the same screen; the brand tap on car_list only
		// fills module_list, and its result is ignored.
		return nextStarted(screen);
	}

	/** The first row whose view shows the text. */
	private static int position(AbsListView list, String text) {
		// Each row is built fresh with a null convertView, so rows scrolled off screen are found
		// too. The match is by substring and the first row wins: "奥迪" also matches an "奥迪A4L" row,
		// so whichever of them comes first is chosen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), text))
				return i;
		}
		// -1 keeps pick's wait going.
		return -1;
	}

	private static boolean shows(View view, String text) {
		// EditText is a TextView, so typed text also counts as shown.
		if (view instanceof TextView)
			return ((TextView) view).getText().toString().contains(text);
		// Searched depth first; views that are neither a TextView nor a group, such as images,
		// never match.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
			}
		}
		return false;
	}

	/** Hands a picker's result back to the screen that asked for it. */
	private void answer(Activity caller, Intent request, Activity picker) {
		// receiveResult finds the request code through the Intent the caller started, so request
		// must be that Intent as nextStarted returned it, and picker must already have set its
		// result.
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	@Test
	public void addCarWithBrandSeriesAndStylePicked() {
		signIn(CUSTOMER, "13800000001");
		MyCarActivity myCars = start(MyCarActivity.class, new Intent());
		// Confirms the starting state of one car before the add button is tapped.
		waitFor(() -> ((ListView) myCars.findViewById(R.id.list_view)).getAdapter().getCount() == 1);

		Touch.tap(myCars.findViewById(R.id.addNewCarButton));
		Intent addIntent = nextStarted(myCars);
		MyCarAddActivity add = start(MyCarAddActivity.class, addIntent);

		// Brand -> series -> model year -> style, each screen handing its "car" back.
		Touch.tap(add.findViewById(R.id.select_car_layout));
		Intent brandIntent = nextStarted(add);
		CarListActivity brands = start(CarListActivity.class, brandIntent);
		pick(brands, R.id.car_list, "奥迪");
		Intent typeIntent = pick(brands, R.id.module_list, "奥迪A4L");
		CarListTypeActivity types = start(CarListTypeActivity.class, typeIntent);
		Intent styleIntent = pick(types, R.id.list_view, "2022款");
		CarListStyleActivity styles = start(CarListStyleActivity.class, styleIntent);
		pick(styles, R.id.list_view, "40 TFSI");
		// Results are handed back innermost first: style to the year screen, then that screen's
		// result to the brand screen, then to the add form. Each screen can only set its own
		// result after it has received the one from the screen it opened.
		answer(types, styleIntent, styles);
		answer(brands, typeIntent, types);
		answer(add, brandIntent, brands);
		// The series label is the brand name followed directly by the series name, with no
		// separator.
		assertEquals("奥迪奥迪A4L", ((TextView) add.findViewById(R.id.tv_var_serises)).getText().toString());

		// Plate province and area picked, then the number typed in the dialog that opens; colour picked.
		Touch.tap(add.findViewById(R.id.mycar_plate));
		Intent plateIntent = nextStarted(add);
		MyCarPlateSelect plates = start(MyCarPlateSelect.class, plateIntent);
		pick(plates, R.id.car_plate_select, "沪");
		pick(plates, R.id.plate_area_list, "A");
		answer(add, plateIntent, plates);
		// The plate dialog opens as the plate picker's result arrives. The number is typed in
		// lower case, and the row is looked up below as 沪AA8K88: province 沪, area A, then a8k88
		// upper-cased.
		Dialog plate = ShadowDialog.getLatestDialog();
		((EditText) plate.findViewById(R.id.edit)).setText("a8k88");
		Touch.tap(plate.findViewById(R.id.sure_tv));
		Touch.tap(add.findViewById(R.id.macar_color));
		Intent colorIntent = nextStarted(add);
		MyCarColorSelect colors = start(MyCarColorSelect.class, colorIntent);
		pick(colors, R.id.car_color, "黑色");
		answer(add, colorIntent, colors);

		Touch.tap(add.findViewById(R.id.btn_save_or_detection));
		// The form finishes only after the save has gone through, so the store is read after this
		// wait.
		waitFor(add::isFinishing);
		// Filtered by plate because the customer's first car is in the same list; if there is no
		// match, the null fails on the next line.
		JSONObject car = cars().stream().filter(c -> c.getString("ccarplate").equals("沪AA8K88")).findFirst().orElse(null);
		assertEquals("奥迪", car.getString("ccarbname"));
		assertEquals("奥迪A4L", car.getString("cmodelname"));
		assertEquals("黑色", car.getString("ccarcolor"));
		// A car added this way is not made the default.
		assertEquals("FALSE", car.getString("bselected"));
	}

	/** A second car of the customer, as the server lists it. */
	private JSONObject secondCar() {
		// The clone keeps the customer, brand and dates of the first car; only id, plate and
		// default differ. It goes into the table directly, so it must be added before the list
		// screen loads.
		JSONObject car = (JSONObject) cars().get(0).clone();
		car.put("id", 2);
		car.put("ccarplate", "浙E54321");
		car.put("bselected", "FALSE");
		server.store.table("cars").add(car);
		return car;
	}



	private View row(MyCarActivity screen, int position) {
		// Touch.shownRow gives the row view at that position as the list shows it, so taps reach
		// that row's own buttons.
		return Touch.shownRow(screen.findViewById(R.id.list_view), position);
	}

	private MyCarActivity myCars(int count) {
		MyCarActivity screen = start(MyCarActivity.class, new Intent());
		// count must equal the number of the customer's rows in the store, or the wait never ends.
		waitFor(() -> ((ListView) screen.findViewById(R.id.list_view)).getAdapter().getCount() == count);
		return screen;
	}

	@Test
	public void makeDefaultThenDelete() {
		signIn(CUSTOMER, "13800000001");
		JSONObject second = secondCar();
		MyCarActivity screen = myCars(2);
		// A tap on maincar_used in row 1, the second car, makes it the default, and the screen
		// closes.
		Touch.tap(row(screen, 1).findViewById(R.id.maincar_used));
		waitFor(screen::isFinishing);
		assertEquals("TRUE", second.getString("bselected"));
		// Only one car stays the default: the new one turns TRUE and the first turns FALSE.
		assertEquals("FALSE", cars().get(0).getString("bselected"));

		MyCarActivity again = myCars(2);
		// Delete asks first; sure_tv in the latest dialog confirms it.
		Touch.tap(row(again, 1).findViewById(R.id.main_del));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
		waitFor(() -> ((ListView) again.findViewById(R.id.list_view)).getAdapter().getCount() == 1);
		assertEquals(1, cars().size());
		assertEquals("the default went back to the remaining car", "TRUE", cars().get(0).getString("bselected"));
	}

	@Test
	public void editChangesColourAndKeepsPlateAndDates() {
		signIn(CUSTOMER, "13800000001");
		MyCarActivity screen = myCars(1);
		// A tap on the row body opens the add form for this car, filled in.
		Touch.tap(row(screen, 0).findViewById(R.id.mincar_linear));
		MyCarAddActivity edit = start(MyCarAddActivity.class, nextStarted(screen));
		assertEquals("2026-12-01", ((TextView) edit.findViewById(R.id.lastWashDateTv)).getText().toString());
		Touch.tap(edit.findViewById(R.id.macar_color));
		Intent colorIntent = nextStarted(edit);
		MyCarColorSelect colors = start(MyCarColorSelect.class, colorIntent);
		pick(colors, R.id.car_color, "红色");
		answer(edit, colorIntent, colors);

		Touch.tap(edit.findViewById(R.id.btn_save_or_detection));
		waitFor(edit::isFinishing);
		JSONObject car = cars().get(0);
		// Editing changes the same row; no row is added.
		assertEquals(1, cars().size());
		assertEquals("红色", car.getString("ccarcolor"));
		assertEquals("浙C12345", car.getString("ccarplate"));
		assertEquals("2026-12-01 00:00:00", car.getString("dwashingdate"));
		assertEquals(30000, car.getIntValue("imaintainmileage"));
		assertEquals(909, shadowOf(edit).getResultCode());
	}

	@Test
	public void pickACarForAnOrder() {
		signIn(CUSTOMER, "13800000001");
		// With the selectcar extra, a row tap ends the screen and returns the car in the result
		// instead of opening it.
		MyCarSelectActivity select = start(MyCarSelectActivity.class, new Intent().putExtra("selectcar", true));
		ListView list = select.findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter().getCount() == 1);
		Touch.tapItem(list, 0);
		assertEquals(99, shadowOf(select).getResultCode());
		MyCarEntity car = shadowOf(select).getResultIntent().getParcelableExtra("car");
		assertEquals("浙C12345", car.getPlate());
		assertEquals(1, car.getId());
	}

	@Test
	public void refusedInputsSendNothing() {
		signIn(CUSTOMER, "13800000001");
		MyCarAddActivity add = start(MyCarAddActivity.class, new Intent());
		// Save checks run in order, and the first failing check shows its toast and stops: model,
		// then plate present, then plate form, then colour.
		Touch.tap(add.findViewById(R.id.btn_save_or_detection));
		assertEquals("请选择车型！", ShadowToast.getTextOfLatestToast());

		Intent picked = new Intent().putExtra("car", styleOf(12, "奥迪", "奥迪A4L"));
		Touch.tap(add.findViewById(R.id.select_car_layout));
		// Imitates the brand picker's result with a style that carries only brand id, brand and
		// series.
		shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, picked);
		Touch.tap(add.findViewById(R.id.btn_save_or_detection));
		assertEquals("请填写车牌号！", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.et_car_plate)).setText("A8K8");
		// "A8K8" (four characters) is refused; "A8K88" (five) passes the plate check, and the
		// colour check then stops the save.
		Touch.tap(add.findViewById(R.id.btn_save_or_detection));
		assertEquals("请填写正确的车牌号！", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.et_car_plate)).setText("A8K88");
		Touch.tap(add.findViewById(R.id.btn_save_or_detection));
		assertEquals("请选择颜色！", ShadowToast.getTextOfLatestToast());
		// None of the refused saves reached the server.
		assertEquals(1, cars().size());

		// Three cars are the most a customer may have.
		secondCar();
		// Both calls clone the same first row with id 2, so the third row's id is changed to 3
		// here, after it is in the table but before the list loads.
		JSONObject third = secondCar();
		third.put("id", 3);
		MyCarActivity full = myCars(3);
		Touch.tap(full.findViewById(R.id.addNewCarButton));
		assertEquals("每个用户最多只能添加3辆车", ShadowToast.getTextOfLatestToast());
		// At three cars the add button only shows the toast and starts no screen.
		assertNull(nextStarted(full));
	}

	private static CarStyleEntity styleOf(int brandId, String brand, String series) {
		// Fills only the fields the add form reads from a picked style.
		CarStyleEntity style = new CarStyleEntity();
		style.setCarbid(brandId);
		style.setCarbname(brand);
		style.setModelname(series);
		return style;
	}
}
