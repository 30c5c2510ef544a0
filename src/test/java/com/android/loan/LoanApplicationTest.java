/*
 * Runs the car-loan screens end to end under Robolectric against the test server from AppTestCase.
 * The first test fills the application form through its three pickers, submits it, and checks the
 * stored order row. It then cancels that application from the loan order list, which it opens from
 * the same home screen. The second test stops the server before the form opens and checks that no
 * background thread dies with an uncaught exception.
 */
package com.android.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarFinanceActivity;
import com.android.ui.CarFinanceOrderList;
import com.android.ui.MainPagesActivity;
import com.android.ui.finance.FinanceAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.List;

public class LoanApplicationTest extends AppTestCase {

	@Test
	public void applyListAndCancel() {
		signIn(1001, "13800000001");
		// The form's "today" comes from the Android clock, which starts in 1970 under Robolectric.
		ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
		CarFinanceActivity home = start(CarFinanceActivity.class, new Intent());
		Touch.tap(home.findViewById(R.id.jieshao_btn));
		FinanceAddActivity form = start(FinanceAddActivity.class, nextStarted(home));
		waitFor(() -> "大众 朗逸".equals(((TextView) form.findViewById(R.id.mortgage_carstyle)).getText().toString()));

		Touch.tap(form.findViewById(R.id.mortgage_date_linear));
		AlertDialog term = (AlertDialog) ShadowDialog.getLatestDialog();
		// Row 1 of the term list is what later lands as "十二个月" in caskfor, and the positive button
		// commits the choice.
		Touch.tapItem(term.getListView(), 1);
		Touch.tap(term.getButton(DialogInterface.BUTTON_POSITIVE));
		idle();
		Touch.tap(form.findViewById(R.id.mortgage_first_linear));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May and the stored dnewcardate reads
		// 2019-05-01.
		date.updateDate(2019, 4, 1);
		Touch.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
		idle();
		Touch.tap(form.findViewById(R.id.mortgage_mileage_linear));
		Dialog mileage = ShadowDialog.getLatestDialog();
		((EditText) mileage.findViewById(R.id.edit)).setText("56000");
		Touch.tap(mileage.findViewById(R.id.sure_tv));
		Touch.tap(form.findViewById(R.id.mortgage_submit));
		waitFor(form::isFinishing);
		assertEquals(MainPagesActivity.class.getName(), nextStarted(form).getComponent().getClassName());

		// The submitted application is looked up among the orders by iordertype 16, and exactly
		// one such row must exist.
		List<JSONObject> loans = server.store.rows("orders", "iordertype", 16);
		assertEquals(1, loans.size());
		JSONObject loan = loans.get(0);
		assertEquals("浙C12345", loan.getString("ccarplate"));
		assertEquals("2019-05-01", loan.getString("dnewcardate"));
		assertEquals("56000", loan.getString("imileagerange"));
		assertEquals("十二个月", loan.getString("caskfor"));

		Touch.tap(home.findViewById(R.id.title_bt_right));
		CarFinanceOrderList list = start(CarFinanceOrderList.class, nextStarted(home));
		ListView rows = list.findViewById(R.id.used_list_view);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		assertEquals(1, rows.getAdapter().getCount());
		// The cancel button is read from a laid-out child view, not from the adapter, so pending
		// work runs first; getChildAt returns null for a row that is not laid out.
		idle();
		TextView cancel = rows.getChildAt(0).findViewById(R.id.goto_btn);
		assertEquals("取消订单", cancel.getText().toString());
		Touch.tap(cancel);
		waitFor(list::isFinishing);
		assertEquals("已关闭", loan.getString("cstatus"));
	}

	@Test
	public void formSurvivesAFailedCarLoad() {
		signIn(1001, "13800000001");
		// A one-element array lets the handler lambda record the throwable, since a lambda can
		// capture only effectively final locals.
		Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// A crash on a background thread goes to the default handler rather than failing the test,
		// so it is captured here and asserted on once the threads are done.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		try {
			server.stop();
			start(FinanceAddActivity.class, new Intent());
			waitFor(() -> threadsDone(FinanceAddActivity.class));
			assertNull(crash[0]);
		} finally {
			// Restoring the earlier handler in finally keeps later tests from inheriting this
			// capturing one, even when the assertion fails.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
