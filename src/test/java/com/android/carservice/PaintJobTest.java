/*
 * Covers paint orders on the newer form and the older form against the stub server, plus the paint
 * coupon picker's limit on how many coupons apply. A second car is cloned into the store so the
 * car picker has two rows. Input dialogs are answered through answer, and placed orders are read
 * back with Orders.latest for order type 11. The failure cases stop the server or rely on the
 * server refusing the old form's items, then check the toast and that the form stays open.
 */
package com.android.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.entity.PayDetailEntity;
import com.android.hfcarcool.R;
import com.android.module.util.CommonDialog;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarPaintAddOrder;
import com.android.ui.PenqiActivity;
import com.android.ui.baoyang.ServiceCarSelect;
import com.android.ui.currency.OrderPayBeforeActivity;
import com.android.ui.paint.PaintCouponSelect;
import com.android.ui.paint.PaintNewAddorder;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Paint work from the home page's "doPenQi" (PenqiActivity). */
public class PaintJobTest extends AppTestCase {

	/** Types into the app's input dialog (the latest one) and confirms it. */
	private static void answer(String text) {
		// Takes the newest dialog, so the tap that opens it must come right before this call.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText(text);
		Touch.tap(dialog.findViewById(com.android.hfbaseapi.R.id.sure_tv));
	}

	@Test
	public void ordersPaintForThePanelsChosen() {
		signIn(1001, "13800000001");
		// Clones the seeded car and gives the copy another id and plate, with bselected FALSE, so
		// 1001 has a second, unselected car.
		JSONObject second = (JSONObject) server.store.rows("cars", "icusid", 1001).get(0).clone();
		second.put("id", 2);
		second.put("ccarplate", "浙E54321");
		second.put("bselected", "FALSE");
		server.store.table("cars").add(second);
		PenqiActivity penqi = start(PenqiActivity.class, new Intent());
		Touch.tap(penqi.findViewById(R.id.llsubmit));
		PaintNewAddorder form = start(PaintNewAddorder.class, nextStarted(penqi));
		LinearLayout items = form.findViewById(R.id.paint_addorder_item);
		TextView car = form.findViewById(R.id.paint_addorder_car_name);
		// The three item rows and the car name both come from the server and must be present
		// before the sum is read.
		waitFor(() -> items.getChildCount() == 3 && car.getText().length() > 0);
		TextView sum = form.findViewById(R.id.paint_addorder_sum);
		assertEquals("3000.0", sum.getText().toString()); // 全车, 轿车

		Touch.tap(form.findViewById(R.id.paint_addorder_car));
		Intent pick = nextStarted(form);
		ServiceCarSelect cars = start(ServiceCarSelect.class, pick);
		ListView list = cars.findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Row 1 is the cloned car, which the form then names by its plate.
		Touch.tapItem(list, 1);
		shadowOf(form).receiveResult(pick, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
		assertEquals("大众 浙E54321", car.getText().toString());

		Touch.tap(items.getChildAt(2).findViewById(R.id.item_paint_new_title)); // 多面
		answer("3");
		// Entering three faces brings the sum to 900.
		assertEquals("900.0", sum.getText().toString());
		Touch.tap(form.findViewById(R.id.paint_addorder_phone));
		answer("13800000001");
		Touch.tap(form.findViewById(R.id.paint_addorder_gotopay));
		Intent[] pay = new Intent[1];
		// The array lets the lambda keep the intent it polled for the assertions below.
		waitFor(() -> (pay[0] = nextStarted(form)) != null);

		JSONObject order = Orders.latest(server, 11);
		assertEquals(900.0, order.getDoubleValue("dtotalsum"), 0.001);
		// The detail memo records the car class and the face count entered.
		assertEquals("轿车喷漆3面", order.getString("cdetailmemo"));
		assertEquals("13800000001", order.getString("ccusphone"));
		assertEquals("浙E54321", order.getString("ccarplate"));
		assertEquals(OrderPayBeforeActivity.class.getName(), pay[0].getComponent().getClassName());
		assertEquals(order.getLongValue("iorderid"), pay[0].getLongExtra("orderId", 0));
	}

	@Test
	public void aPaintFormThatCannotLoadItsItemsSaysSo() {
		signIn(1001, "13800000001");
		// The server stops before the form starts, so its item load fails at once.
		server.stop();
		start(PaintNewAddorder.class, new Intent());
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		// The static progress popup field must be null again after the failed load.
		assertNull(ReflectionHelpers.getStaticField(CommonDialog.class, "mDialogProgressPopWindow"));
	}

	@Test
	public void showsWhyTheServerRefusedAPaintOrderOnTheOldForm() throws Exception {
		signIn(1001, "13800000001");
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", new CarCoolWebServiceUtil().LoadMyCarList(1001));
		CarPaintAddOrder form = start(CarPaintAddOrder.class, new Intent());
		// The address is chosen by searching for a place, through the AppTestCase helper.
		placeFromSearch(form, R.id.paint_address_linear, "万达广场");
		Touch.tap(form.findViewById(R.id.add_paint_radio1)); // 马路边
		Touch.tap(form.findViewById(R.id.add_paint_add));
		// Submitting before a time is picked is stopped locally, with no server call.
		assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());
		// The time slots load in the background, so slot can pick only once times is set.
		waitFor(() -> ReflectionHelpers.getField(form, "times") != null);
		slot(form, R.id.yuyueshijian, 1); // 明天上午
		// The pick is stored in timeSel, which must be set before the submit.
		waitFor(() -> ReflectionHelpers.getField(form, "timeSel") != null);
		Touch.tap(form.findViewById(R.id.add_paint_add));
		// The form's items (全车 0, 部分 1) are no paint types of the server, which refuses the order.
		waitFor(() -> "请选择车型".equals(ShadowToast.getTextOfLatestToast()) || form.isFinishing());
		assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
		// The form stays open after the refusal, so the customer can change the order.
		assertFalse(form.isFinishing());
	}

	/** Opens the coupon screen as PaintNewAddorder does for a 300 order of so many faces, taps 喷漆券 then 通用券 (5) and submits. */
	private Intent pickBothCoupons(int faces) {
		signIn(1001, "13800000001");
		// A 50 paint coupon is added beside the seeded general coupon, so the picker lists two.
		addCoupon(7302, "喷漆券", 50, 11, "2030-12-31");
		// These are the extras PaintNewAddorder passes: a 300 balance, agent 1 of type 11, the
		// face count as maxuse and no prior choice.
		Intent intent = new Intent().putExtra("orderbalance", 300.0).putExtra("agentid", 1)
				.putExtra("agenttype", 11).putExtra("maxuse", faces).putExtra("choseint", -1);
		PaintCouponSelect screen = start(PaintCouponSelect.class, intent);
		ListView list = screen.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2); // 通用券 (5), 喷漆券
		// 喷漆券 is tapped first, so with maxuse 1 the later tap on 通用券 is the one refused.
		Touch.tap(list.getChildAt(1).findViewById(R.id.llroot));
		Touch.tap(list.getChildAt(0).findViewById(R.id.llroot));
		Touch.tap(screen.findViewById(R.id.submit_layout));
		// The submit finishes the screen, leaving its result intent for the tests to read.
		return shadowOf(screen).getResultIntent();
	}

	@SuppressWarnings("unchecked")
	private static List<PayDetailEntity> picked(Intent result) {
		// getSerializableExtra returns a Serializable, so the list needs an unchecked cast.
		return (List<PayDetailEntity>) result.getSerializableExtra("payDetail");
	}

	@Test
	public void oneFaceTakesOneCoupon() {
		Intent result = pickBothCoupons(1); // 单面
		// With one face, only the first coupon tapped is kept and the second raises the over-limit
		// toast; maxmon is that coupon's 50.
		assertEquals("超过可使用优惠券数量", ShadowToast.getTextOfLatestToast());
		assertEquals(1, picked(result).size());
		assertEquals("7302", picked(result).get(0).getSerialid());
		assertEquals(50, result.getDoubleExtra("maxmon", 0), 0.001);
	}

	/** 多面 before its count is entered (0) sets no limit. */
	@Test
	public void facesNotYetCountedTakeEveryCoupon() {
		Intent result = pickBothCoupons(0);
		// No toast is shown, and both tapped coupons stay selected.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(2, picked(result).size());
	}
}
