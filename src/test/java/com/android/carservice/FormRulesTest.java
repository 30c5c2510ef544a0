/*
 * Checks that the driver and paint order forms refuse incomplete input with a toast and send
 * nothing. Each test counts the server's orders of the form's type before and after, and calls
 * idle first so that any request would already have arrived.
 */
package com.android.carservice;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.driving.DrivingActivity;
import com.android.ui.paint.PaintNewAddorder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order forms' own checks and prices. */
public class FormRulesTest extends AppTestCase {

	@Test
	public void aDriverIsNotBookedWithoutStartAndDestination() {
		signIn(1001, "13800000001");
		// Orders of this type already in the store are counted so only new ones show up.
		int orders = Orders.count(server, 0);
		DrivingActivity driving = start(DrivingActivity.class, new Intent());
		// With both places empty, the start is reported first.
		Touch.tap(driving.findViewById(R.id.add_paintorder_add_btn));
		assertEquals("请选择出发地！", ShadowToast.getTextOfLatestToast());
		((TextView) driving.findViewById(R.id.driving_addorder_chufadi)).setText("火车站");
		Touch.tap(driving.findViewById(R.id.add_paintorder_add_btn));
		assertEquals("请选择目的地！", ShadowToast.getTextOfLatestToast());
		// Runs pending work so a wrongly sent order would be in the store before the count is
		// checked.
		idle();
		assertEquals(orders, Orders.count(server, 0));
	}

	@Test
	public void paintIsPricedByCarTypeAndNeedsAPhone() {
		signIn(1001, "13800000001");
		int orders = Orders.count(server, 11);
		PaintNewAddorder form = start(PaintNewAddorder.class, new Intent());
		LinearLayout types = form.findViewById(R.id.paint_addorder_cartype);
		// The two car types load asynchronously.
		waitFor(() -> types.getChildCount() == 2);
		TextView sum = form.findViewById(R.id.paint_addorder_sum);
		// The second type priced for the whole car: 3600.0.
		Touch.tap(types.getChildAt(1).findViewById(R.id.item_paint_new_title)); // SUV, whole car
		assertEquals("3600.0", sum.getText().toString());
		LinearLayout items = form.findViewById(R.id.paint_addorder_item);
		Touch.tap(items.getChildAt(1).findViewById(R.id.item_paint_new_title)); // one panel
		// Choosing one panel for that type gives 360.0.
		assertEquals("360.0", sum.getText().toString());

		Touch.tap(form.findViewById(R.id.paint_addorder_phone));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText("1380000");
		// The seven digits entered above are confirmed, and the pay tap below refuses them as a
		// phone number.
		Touch.tap(dialog.findViewById(com.android.hfbaseapi.R.id.sure_tv));
		Touch.tap(form.findViewById(R.id.paint_addorder_gotopay));
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(orders, Orders.count(server, 11));
	}
}
