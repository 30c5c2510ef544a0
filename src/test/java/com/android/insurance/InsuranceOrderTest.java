/*
 * Buys car insurance end to end: the insurance home, the car info form, the quote list, order
 * confirmation with two photos, then the order detail and pay screens. Each screen is started from
 * the intent the previous one sent. Results from child screens (claim situation, person list,
 * gallery) are fed back with receiveResult, because nothing returns them on its own. The server's
 * order row is a live JSONObject: the test reads what the app wrote, edits it to act for the
 * insurer, and waits on its fields to see the app's later updates.
 */
package com.android.insurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.android.ui.CarInfoActivity;
import com.android.ui.CarInsuranceActivity;
import com.android.ui.CarInsuranceAddOrder;
import com.android.ui.CarInsuranceOrderForInsurance;
import com.android.ui.CarInsuranceOrderPay;
import com.android.ui.CarInsuranceOrderPersonList;
import com.android.ui.ClaimsituationActivity;
import com.android.ui.InsuranceHomeActivity_Two;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

public class InsuranceOrderTest extends AppTestCase {

	@Test
	public void quoteAndBuyCarInsurance() throws Exception {
		signIn(1001, "13800000001");
		MyCarEntity car = new MyCarEntity();
		car.setId(1);
		car.setPlate("浙C12345");
		car.setCarbname("大众");
		car.setSelected(true);
		// One selected car in the cached list gives the info form its plate and brand. Without it,
		// the plate wait below never ends.
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", Collections.singletonList(car));

		InsuranceHomeActivity_Two home = start(InsuranceHomeActivity_Two.class, new Intent());
		Touch.tap(home.findViewById(R.id.toinsurance));
		CarInfoActivity info = start(CarInfoActivity.class, nextStarted(home));
		TextView plate = info.findViewById(R.id.insurance_carplate);
		// The plate is filled after a load, so the model line is read only after this wait.
		waitFor(() -> "浙C12345".equals(plate.getText().toString()));
		assertEquals("2021款1.5L 自动舒适版", ((TextView) info.findViewById(R.id.car_mode)).getText().toString());
		Touch.tap(info.findViewById(R.id.carinfo_buy));
		Dialog price = ShadowDialog.getLatestDialog();
		((EditText) price.findViewById(R.id.edit)).setText("12");
		// The price dialog's confirm button is defined in the base library, so its id comes from
		// that library's R.
		Touch.tap(price.findViewById(com.android.hfbaseapi.R.id.sure_tv));
		Touch.tap(info.findViewById(R.id.claim_situation_click));
		Intent toClaims = nextStarted(info);
		ClaimsituationActivity claims = start(ClaimsituationActivity.class, toClaims);
		ListView claimList = claims.findViewById(R.id.claimsituation_list);
		waitFor(() -> claimList != null && claimList.getAdapter() != null);
		Touch.tapItem(claimList, 0);
		// Hands the claim screen's result back to the info form, as the system would on finish.
		shadowOf(info).receiveResult(toClaims, shadowOf(claims).getResultCode(), shadowOf(claims).getResultIntent());
		Touch.tap(info.findViewById(R.id.insurance_determine));
		// The quote screen is started only after the determine tap's work completes, so the test
		// waits for its intent.
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);

		CarInsuranceActivity quote = start(CarInsuranceActivity.class, nextStarted(info));
		ListView items = quote.findViewById(R.id.listview);
		waitFor(() -> items.getAdapter() != null);
		// Another insurer: the quote is made again with its rates.
		Touch.tap(quote.findViewById(R.id.radiogroup_agent2));
		// Switching insurer replaces the adapter, so the test waits again before reading the
		// count.
		waitFor(() -> items.getAdapter() != null);
		// Scrolled past the total row to the buy button at the foot of the list.
		int last = items.getAdapter().getCount() - 1;
		items.setSelection(last);
		idle();
		// A ListView holds only visible rows, so the child index is the adapter position minus the
		// first visible position.
		Touch.tap(items.getChildAt(last - items.getFirstVisiblePosition()).findViewById(R.id.yugou));

		CarInsuranceAddOrder confirm = start(CarInsuranceAddOrder.class, nextStarted(quote));
		pickPhoto(confirm, R.id.insurance_img, "id.png");
		pickPhoto(confirm, R.id.insurance_img1, "licence.png");
		Touch.tap(confirm.findViewById(R.id.insurance_confirm));
		// The confirm screen finishes once the order is saved. Only then is the detail intent
		// read.
		waitFor(confirm::isFinishing);

		Intent toDetail = nextStarted(confirm);
		JSONObject order = server.store.find("orders", "iorderid", toDetail.getLongExtra("orderId", 0));
		assertEquals(3, order.getIntValue("iordertype"));
		// 经济版 of 平安保险: (1250 + 0 + 1100 for third party 50万) at the first claim type's rate 0.85,
		// times the insurer's factor 1.05, to the fen.
		assertEquals(2097.38, order.getDoubleValue("dtotalsum"), 0.001);
		assertEquals("平安保险", order.getString("cagentfullname"));
		assertEquals("平安保险经济版", order.getString("cdetailmemo"));
		// Each picked photo is stored as one image row on the order.
		assertEquals(2, server.store.rows("orderimages", "iorderid", order.get("iorderid")).size());

		// The insurer underwrites the order (its back office, not the app), then the customer pays.
		order.put("cstatusname", "已核保");
		// The status is changed in the stored row before the detail screen starts, so its first
		// load sees 已核保.
		CarInsuranceOrderForInsurance detail = start(CarInsuranceOrderForInsurance.class, toDetail);
		// 去支付 shows before the order has come (the layout shows it, and a tap then pays order 0):
		// the order's status on the page says it has come.
		TextView status = detail.findViewById(R.id.insurance_dingdanzhuangtai);
		waitFor(() -> "已核保".equals(status.getText().toString()) && detail.findViewById(R.id.gotopay_btn).isShown());
		Touch.tap(detail.findViewById(R.id.gotopay_btn));
		CarInsuranceOrderPay pay = start(CarInsuranceOrderPay.class, nextStarted(detail));
		// The pay screen fills the name after a load. Tapping before that would act on an empty
		// form.
		waitFor(() -> ((TextView) pay.findViewById(R.id.insurance_pay_username)).getText().toString().contains("张先生"));
		Touch.tap(pay.findViewById(R.id.insurance_pay_beibaoren));
		Intent toPersons = nextStarted(pay);
		CarInsuranceOrderPersonList persons = start(CarInsuranceOrderPersonList.class, toPersons);
		ListView personList = persons.findViewById(R.id.person_list);
		waitFor(() -> personList.getAdapter() != null && personList.getAdapter().getCount() > 0);
		Touch.tapItem(personList, 0);
		// RESULT_OK is given together with the person list's own result intent.
		shadowOf(pay).receiveResult(toPersons, Activity.RESULT_OK, shadowOf(persons).getResultIntent());
		Touch.tap(pay.findViewById(R.id.zhifubao_layout));
		Touch.tap(pay.findViewById(R.id.gotopay_btn));
		// irecognizeeid appears in the row only when the app's update reaches the server.
		waitFor(() -> order.containsKey("irecognizeeid"));
		// The pay line comes after the app has the answer to that update, so all it set is there.
		waitFor(() -> !server.store.rows("paydetails", "ipayorderid", order.get("ipayorderid")).isEmpty());
		assertEquals("张先生", order.getString("cperson"));
		assertEquals(2001, order.getIntValue("iaddressid"));
		// idle lets the app's remaining callbacks run before the final status is read.
		idle();
		assertEquals("待付款", order.getString("cstatus"));
	}

	/** The album (the device's gallery app) hands back a picture file. */
	private void pickPhoto(CarInsuranceAddOrder screen, int imageView, String name) throws Exception {
		Touch.tap(screen.findViewById(imageView));
		// The first choice in the image dialog sends the pick intent read next.
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
		Touch.tapItem(choices, 0);
		Intent pick = nextStarted(screen);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A small real PNG is written so the screen can decode the returned file.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returns the file's URI as the picked image, as a gallery app would.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}
}
