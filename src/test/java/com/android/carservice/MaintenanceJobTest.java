/*
 * Orders a maintenance package with one extra item and checks the total, the stored goods and the
 * payment screen. It then opens the order's detail screen to check that an order booked without a
 * time shows its creation time as the due time.
 */
package com.android.carservice;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarCosmetologyOrder;
import com.android.ui.baoyang.MainTainInfoActivity;
import com.android.ui.baoyang.MaintainListActivity;
import com.android.ui.currency.OrderPayBeforeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** A maintenance package from the home page's "doBaoYang" (baoyang/MaintainListActivity). */
public class MaintenanceJobTest extends AppTestCase {

	@Test
	public void ordersTheChosenPackageWithAnExtraItem() throws Exception {
		signIn(1001, "13800000001");
		// Saves the customer's cars under "carList" before the package list starts.
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", new CarCoolWebServiceUtil().LoadMyCarList(1001));
		MaintainListActivity sets = start(MaintainListActivity.class, new Intent());
		ListView list = sets.findViewById(R.id.maintain_list_listview);
		waitFor(() -> list.getAdapter() != null);
		// The first package opens its detail screen.
		Touch.tapItem(list, 0);

		MainTainInfoActivity info = start(MainTainInfoActivity.class, nextStarted(sets));
		TextView sum = info.findViewById(R.id.maintain_info_sum);
		waitFor(() -> sum.getText().length() > 0);
		// The package alone costs 299.0.
		assertEquals("299.0", sum.getText().toString());
		ListView others = info.findViewById(R.id.maintain_info_otherlist);
		// Adding the first extra item raises the total by 80.0, to 379.0.
		Touch.tap(others.getChildAt(0).findViewById(R.id.item_maintain_other_re)); // 空调滤清器
		assertEquals("379.0", sum.getText().toString());

		Touch.tap(info.findViewById(R.id.maintain_info_addorder));
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("去支付379.0元", ((TextView) form.findViewById(R.id.dialog_maintain_addorder_sum)).getText().toString());
		Touch.tap(form.findViewById(R.id.dialog_maintain_addorder_btn));
		waitFor(info::isFinishing);

		JSONObject order = Orders.latest(server, 4);
		assertEquals(379.0, order.getDoubleValue("dtotalsum"), 0.001);
		List<Integer> goods = server.store.rows("orderdetails", "iorderid", order.get("iorderid")).stream()
				.map(d -> d.getIntValue("iinvid")).collect(Collectors.toList());
		// The package's goods 401 and 402 come first, and the extra item 411 is appended after
		// them.
		assertEquals(List.of(401, 402, 411), goods);
		Intent pay = nextStarted(info);
		assertEquals(OrderPayBeforeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.getLongValue("iorderid"), pay.getLongExtra("orderId", 0));

		// The order opened from its notice (JPushReceiver): booked with no time, it is due from when it was made.
		CarCosmetologyOrder detail = start(CarCosmetologyOrder.class, new Intent().putExtra("id", order.getLongValue("iorderid")));
		TextView due = detail.findViewById(R.id.tire_order_yuyue_sj);
		waitFor(() -> due.getText().length() > 0);
		// Characters 5 to 15 of ddate, which in a yyyy-MM-dd HH:mm:ss value are month, day, hour
		// and minute.
		assertEquals("预约时间" + order.getString("ddate").substring(5, 16), due.getText().toString());
	}
}
