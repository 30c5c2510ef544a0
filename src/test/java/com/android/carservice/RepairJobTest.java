package com.android.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.module.util.JsonUtil;
import com.android.entity.OrderTypeEnum;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.AgentDetailActivity;
import com.android.ui.CarRepairMyOrder;
import com.android.ui.CarRepairOrder;
import com.android.ui.repair.ChooseAgentListActivity;
import com.android.ui.repair.NewCarRepairActivity;
import com.android.ui.repair.RepairAgentDetailActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A repair booked from the home page's "doRepair" (repair/NewCarRepairActivity) or on a store's page (CarRepairOrder). */
public class RepairJobTest extends AppTestCase {

	private static void clickRow(ListView list, int row) {
		Touch.tapItem(list, row);
	}

	@Test
	public void booksTheRepairJobAtAStore() throws Exception {
		signIn(1001, "13800000001");
		int orders = Orders.count(server, 1);
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", new CarCoolWebServiceUtil().LoadMyCarList(1001));
		NewCarRepairActivity repair = start(NewCarRepairActivity.class, new Intent());
		ListView parts = repair.findViewById(R.id.repair_big_list);
		waitFor(() -> parts.getAdapter() != null);
		Touch.tapItem(parts, 1); // 制动系统
		ListView jobs = repair.findViewById(R.id.repair_small_list);
		waitFor(() -> jobs.getAdapter() != null);
		Touch.tapItem(jobs, 0); // 更换刹车片

		ChooseAgentListActivity stores = start(ChooseAgentListActivity.class, nextStarted(repair));
		RecyclerView list = stores.findViewById(R.id.recyclerView);
		waitFor(() -> list.getAdapter().getItemCount() == 2);
		// A tap on a store opens its page with the store's id, the job and the car (302, 521, car 1).
		RepairAgentDetailActivity store = start(RepairAgentDetailActivity.class,
				RepairAgentDetailActivity.newIntent(stores, 302, 521, 1));
		// The store's service advisor, from LoadAgentInfo.
		TextView job = store.findViewById(R.id.jobTv);
		waitFor(() -> "职位:技师".equals(job.getText().toString()));
		assertEquals("李师傅", ((TextView) store.findViewById(R.id.nameTv)).getText().toString());
		Touch.tap(store.findViewById(R.id.knowTv));
		waitFor(() -> Orders.count(server, 1) == orders + 1);

		JSONObject order = Orders.latest(server, 1);
		assertEquals(302, order.getIntValue("iagentid"));
		assertEquals("更换刹车片", order.getString("cdetailmemo"));
		assertEquals("浙C12345", order.getString("ccarplate"));
		// Opened from 我的订单: the order has no time, and its page hides the time row.
		CarRepairMyOrder page = start(CarRepairMyOrder.class, new Intent().putExtra("id", order.getLongValue("iorderid")));
		waitFor(() -> ((TextView) page.findViewById(R.id.order_type_danhao)).getText().length() > 0);
		assertFalse(page.findViewById(R.id.order_type_platetime_linear).isShown());
	}

	@Test
	public void booksARepairOnTheStorePage() throws Exception {
		signIn(1001, "13800000001");
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", new CarCoolWebServiceUtil().LoadMyCarList(1001));
		// The store's page as a repair order's store link (CarRepairMyOrder) opens it; 预约 opens the booking.
		Intent toStore = new Intent().putExtra("type", OrderTypeEnum.WeiXiu).putExtra("id", 302);
		AgentDetailActivity store = start(AgentDetailActivity.class, toStore);
		Touch.tap(store.findViewById(R.id.btn_call));
		CarRepairOrder form = start(CarRepairOrder.class, nextStarted(store));
		// The car's place: a search on the address screen, its first row.
		placeFromSearch(form, R.id.car_repair_address_to, "万达广场");
		// Tomorrow morning, once the store's slots have come.
		slot(form, R.id.repair_order_time_linear, 1);

		Touch.tap(form.findViewById(R.id.repair_order_add));
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent detail = nextStarted(form);
		assertEquals(CarRepairMyOrder.class.getName(), detail.getComponent().getClassName());
		JSONObject order = Orders.latest(server, 1);
		assertEquals(order.getLongValue("iorderid"), detail.getLongExtra("id", 0));
		assertEquals(302, order.getIntValue("iagentid"));
		assertEquals("浙C12345", order.getString("ccarplate"));
		assertEquals("13800000001", order.getString("ccusphone"));
		assertTrue(order.getString("caddress").startsWith("万达广场"));
		// The slot's label (明天上午) is kept as its time, which the order's page shows.
		String due = LocalDate.now().plusDays(1) + " 08:00";
		assertEquals(due + ":00", order.getString("destimatedtime"));
		CarRepairMyOrder page = start(CarRepairMyOrder.class, detail);
		TextView shown = page.findViewById(R.id.order_type_platetime);
		waitFor(() -> shown.getText().length() > 0);
		assertEquals(due, shown.getText().toString());
	}

	@Test
	public void aStorePageThatCannotLoadSaysSo() {
		server.stop();
		AgentDetailActivity store = start(AgentDetailActivity.class, new Intent().putExtra("type", OrderTypeEnum.WeiXiu).putExtra("id", 302));
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		Touch.tap(store.findViewById(R.id.btn_pingjia));
		assertNull(nextStarted(store));
	}
}
