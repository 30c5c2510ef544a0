package com.android.carservice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.ui.repair.ChooseAgentListActivity;
import com.android.ui.repair.NewCarRepairActivity;
import com.android.ui.repair.RepairAgentDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J18: a repair booked from the home page's "doRepair" (repair/NewCarRepairActivity). */
public class RepairJobTest extends AppTestCase {

	private static void clickRow(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void booksTheRepairJobAtAStore() throws Exception {
		signIn(1001, "13800000001");
		int orders = Orders.count(server, 1);
		JsonUtil.putEntity(RuntimeEnvironment.getApplication(), "carList", new CarCoolWebServiceUtil().LoadMyCarList(1001));
		NewCarRepairActivity repair = start(NewCarRepairActivity.class, new Intent());
		ListView parts = repair.findViewById(R.id.repair_big_list);
		waitFor(() -> parts.getAdapter() != null);
		clickRow(parts, 1); // 制动系统
		ListView jobs = repair.findViewById(R.id.repair_small_list);
		waitFor(() -> jobs.getAdapter() != null);
		clickRow(jobs, 0); // 更换刹车片

		ChooseAgentListActivity stores = start(ChooseAgentListActivity.class, nextStarted(repair));
		RecyclerView list = stores.findViewById(R.id.recyclerView);
		waitFor(() -> list.getAdapter().getItemCount() == 2);
		// A tap on a store opens its page with the store's id, the job and the car (302, 521, car 1).
		RepairAgentDetailActivity store = start(RepairAgentDetailActivity.class,
				RepairAgentDetailActivity.newIntent(stores, 302, 521, 1));
		store.findViewById(R.id.knowTv).performClick();
		waitFor(() -> Orders.count(server, 1) == orders + 1);

		JSONObject order = Orders.latest(server, 1);
		assertEquals(302, order.getIntValue("iagentid"));
		assertEquals("更换刹车片", order.getString("cdetailmemo"));
		assertEquals("浙C12345", order.getString("ccarplate"));
	}
}
