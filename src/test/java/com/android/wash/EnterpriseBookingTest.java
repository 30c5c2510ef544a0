package com.android.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.Touch;
import com.android.ui.CarDayWashingEnterpriseRecord;
import com.android.ui.MemberPayActivity;
import com.android.ui.WashCarLocationAddOrderActivity;
import com.android.widght.XListView;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A member of enterprise account 603 books a wash again on the booking screen, started with
 * the Intent the account's records screen builds (nothing in the app sends that screen's message
 * 111, so the test starts the form itself), and submits it on the pay screen; the wash is charged
 * to the account.
 */
public class EnterpriseBookingTest extends WashTestCase {

	/** The Intent CarDayWashingEnterpriseRecord.ToWashAgain builds for a wash by worker 401. */
	private static final Intent AGAIN = new Intent().putExtra("id", 401).putExtra("weizhi", "蜀山区长江西路")
			.putExtra("px", 117.2272).putExtra("py", 31.8206);

	@Test
	public void washBookedAgainIsChargedToTheAccount() {
		signIn(1001, "13800000001");
		WashCarLocationAddOrderActivity form = start(WashCarLocationAddOrderActivity.class, new Intent(AGAIN));
		// His car is taken by default and its wash item loads; he picks tomorrow morning.
		waitFor(() -> text(form, R.id.add_washorder_price).length() > 0 && text(form, R.id.add_washorder_shijian).length() > 0);
		Touch.tap(form.findViewById(R.id.yuyueshijian));
		GridView slots = ShadowDialog.getLatestDialog().findViewById(R.id.wash_car_time);
		Touch.tapItem(slots, 1);
		assertEquals("明天上午", text(form, R.id.add_washorder_shijian));
		// The slot's time comes from the server on the form's own thread, as the preselected one did.
		waitFor(() -> threadsDone(WashCarLocationAddOrderActivity.class));
		Touch.tap(form.findViewById(R.id.add_washorder_add));

		MemberPayActivity pay = start(MemberPayActivity.class, parcelled(started(form, MemberPayActivity.class)));
		waitFor(() -> text(pay, R.id.allcount_tv).length() > 0);
		assertEquals("还需支付：￥35.0元", text(pay, R.id.allcount_tv));
		Touch.tap(pay.findViewById(R.id.gotopay_btn));
		// The order is made and charged to the account; the rest would need a pay method.
		waitFor(() -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
		List<JSONObject> rows = server.store.rows("daywashorders", "icomid", 603);
		assertEquals(3, rows.size());
		JSONObject order = server.store.find("orders", "iorderid", rows.get(2).get("iorderid"));
		assertEquals(401, order.getIntValue("iagentid"));
		assertEquals("蜀山区长江西路马路边", order.getString("caddress"));
		assertEquals(LocalDate.now().plusDays(1) + " 08:00:00", order.getString("destimatedtime"));
		assertEquals(1001, rows.get(2).getIntValue("icusid"));
		assertEquals("浙C12345", rows.get(2).getString("cmemo"));
		assertEquals(35, rows.get(2).getDoubleValue("dsum"), 0.001);

		CarDayWashingEnterpriseRecord records = start(CarDayWashingEnterpriseRecord.class, new Intent().putExtra("comId", 603));
		XListView shown = records.findViewById(R.id.wddd_xlistview);
		waitFor(() -> shown.getAdapter() != null
				&& shown.getAdapter().getCount() - shown.getHeaderViewsCount() - shown.getFooterViewsCount() == 3);
	}

	@Test
	public void noBookingWithoutACar() {
		signIn(1001, "13800000001");
		server.store.table("cars").clear();
		int orders = server.store.table("orders").size();
		WashCarLocationAddOrderActivity form = start(WashCarLocationAddOrderActivity.class, new Intent(AGAIN));
		waitFor(() -> text(form, R.id.add_washorder_shijian).length() > 0);
		Touch.tap(form.findViewById(R.id.add_washorder_add));
		assertEquals("未选择爱车", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(form));
		assertEquals(orders, server.store.table("orders").size());
	}
}
