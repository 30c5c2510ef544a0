/*
 * Lists a car for sale on CarUsedMyCar, finds it in the sale list and closes it, and checks the
 * form's required fields. The form takes its city, mileage, phone, remarks, date and two photos
 * from input dialogs, a city picker and the gallery. The test drives these by tapping and then
 * replaying the result each screen would return. The saved listing is checked in the test server's
 * store as an order of type 14 with two image rows. Closing it from the detail screen shows up as
 * a new status on that same stored object.
 */
package com.android.usedcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.module.util.JsonUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarUsedActivity;
import com.android.ui.CarUsedList;
import com.android.ui.CarUsedMyCar;
import com.android.ui.CarUsedOrder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

public class UsedCarSaleTest extends AppTestCase {

	@Test
	public void registerCarForSaleListAndCancel() throws Exception {
		signIn(1001, "13800000001");
		// The form's "today" comes from the Android clock, which starts in 1970 under Robolectric.
		ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
		MyCarEntity car = new MyCarEntity();
		car.setId(1);
		car.setPlate("浙C12345");
		car.setCarbname("大众");
		car.setColor("白色");
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", Collections.singletonList(car));

		CarUsedActivity home = start(CarUsedActivity.class, new Intent());
		Touch.tap(home.findViewById(R.id.used_mai));
		CarUsedMyCar form = start(CarUsedMyCar.class, nextStarted(home));
		Touch.tap(form.findViewById(R.id.used_city_linear));
		// Replays an empty OK result from the city picker, so the city stored later does not come
		// from any extra in this result.
		shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent());
		type(form, R.id.used_licheng_linear, "86000");
		type(form, R.id.used_phone_linear, "13900000002");
		type(form, R.id.used_askfor_linear, "一手车，无事故");
		Touch.tap(form.findViewById(R.id.used_time_linear));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 2 is March: stored as 2018-03-05 00:00:00 and
		// shown as 2018-03-05.
		date.updateDate(2018, 2, 5);
		Touch.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
		// Lets the date set by the dialog's callback reach the form before the photo picks.
		idle();
		pickPhoto(form, R.id.show_addcar_img, "car.png");
		pickPhoto(form, R.id.show_addcar_img1, "licence.png");
		Touch.tap(form.findViewById(R.id.used_save));
		waitFor(form::isFinishing);

		// Type 14 rows are sale listings, and this test creates only one.
		JSONObject order = server.store.rows("orders", "iordertype", 14).get(0);
		assertEquals("浙C12345", order.getString("ccarplate"));
		assertEquals("温州", order.getString("caddress1"));
		assertEquals("2018-03-05 00:00:00", order.getString("destimatedtime"));
		assertEquals("13900000002", order.getString("ccusphone"));
		// One image row for each picked photo.
		assertEquals(2, server.store.rows("orderimages", "iorderid", order.get("iorderid")).size());

		Touch.tap(home.findViewById(R.id.title_bt_right));
		CarUsedList list = start(CarUsedList.class, nextStarted(home));
		ListView rows = list.findViewById(R.id.used_list_view);
		// The adapter may be set before any rows arrive, so the wait also needs a count above
		// zero.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		assertEquals(1, rows.getAdapter().getCount());
		Touch.tapItem(rows, 0);
		CarUsedOrder detail = start(CarUsedOrder.class, nextStarted(list));
		// Mileage comes back as a double (86000 typed shows as 86000.0), and its appearance marks
		// the detail as loaded.
		waitFor(() -> "86000.0".equals(((TextView) detail.findViewById(R.id.used_licheng)).getText().toString()));
		assertEquals("2018-03-05", ((TextView) detail.findViewById(R.id.used_time)).getText().toString());
		Touch.tap(detail.findViewById(R.id.title_bt_right));
		// The title's right button opens a confirm dialog, and its sure_tv closes the listing.
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(com.android.hfbaseapi.R.id.sure_tv));
		waitFor(detail::isFinishing);
		// order is the live object from the store, so the new status is seen without reading it
		// again.
		assertEquals("已关闭", order.getString("cstatus"));
	}

	@Test
	public void saleFormAsksForCityPhoneAndPhotos() {
		signIn(1001, "13800000001");
		MyCarEntity car = new MyCarEntity();
		car.setId(1);
		car.setPlate("浙C12345");
		car.setCarbname("大众");
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", Collections.singletonList(car));
		int orders = server.store.table("orders").size();
		CarUsedMyCar form = start(CarUsedMyCar.class, new Intent());
		Touch.tap(form.findViewById(R.id.used_save));
		// The checks run city, then phone, then photos, and each tap reports only the first one
		// that fails.
		assertEquals("请输入所在城市", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.used_city)).setText("温州");
		((TextView) form.findViewById(R.id.used_licheng)).setText("86000");
		((TextView) form.findViewById(R.id.used_time)).setText("2018-3-5");
		((TextView) form.findViewById(R.id.used_phone)).setText("1390000");
		Touch.tap(form.findViewById(R.id.used_save));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.used_phone)).setText("13900000002");
		Touch.tap(form.findViewById(R.id.used_save));
		assertEquals("请添加爱车照片", ShadowToast.getTextOfLatestToast());
		// No order row is added even though every text field is valid.
		assertEquals(orders, server.store.table("orders").size());
	}

	/** Types into the form's input dialog. */
	private void type(CarUsedMyCar form, int row, String text) {
		// Each row opens an input dialog, which is the latest dialog at that point.
		Touch.tap(form.findViewById(row));
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.edit)).setText(text);
		Touch.tap(input.findViewById(R.id.sure_tv));
	}

	/** The album (the device's gallery app) hands back a picture file. */
	private void pickPhoto(Activity screen, int imageView, String name) throws Exception {
		// Tapping the image opens a choice list, and row 0 starts the gallery intent.
		Touch.tap(screen.findViewById(imageView));
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
		Touch.tapItem(choices, 0);
		Intent pick = nextStarted(screen);
		// A real 40x30 PNG is written to the cache dir, so the form receives a file uri it can
		// read.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivers the gallery's answer to the screen as if the gallery had returned it.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}
}
