package com.android.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CarDayWashingEnterpriseRecord;
import com.android.widght.XListView;

import org.junit.Test;

/**
 * J14: a member of enterprise account 603 books a wash the way the booking screen's pay step
 * (MemberPayActivity.insertOrder) calls AddOrderWash; the account's records screen lists it.
 */
public class EnterpriseBookingTest extends WashTestCase {

	@Test
	public void bookedWashIsListedOnTheAccount() throws Exception {
		signIn(1001, "13800000001");
		CarCoolWebServiceUtil service = new CarCoolWebServiceUtil();
		String time = service.GetEstimatedtimeValue(2, 1, 0);
		String id = service.AddOrderWash(1001, 401, 11, "35.0", 117.2272, 31.8206, "蜀山区长江西路", "浙C12345", "大众朗逸",
				"白色", "", "13800000001", "", "Android.versionCode:89", "", time);
		assertTrue(id, id.matches("\\d+"));
		JSONObject row = server.store.find("daywashorders", "iorderid", Integer.parseInt(id));
		assertEquals(603, row.getIntValue("icomid"));
		assertEquals(35, row.getDoubleValue("dsum"), 0.001);

		Intent intent = new Intent().putExtra("comId", 603).putExtra("name", "车酷科技有限公司");
		CarDayWashingEnterpriseRecord records = start(CarDayWashingEnterpriseRecord.class, intent);
		XListView list = records.findViewById(R.id.wddd_xlistview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The two seeded washes and the booked one.
		waitFor(() -> list.getAdapter().getCount() >= 3);
		assertEquals(3, server.store.rows("daywashorders", "icomid", 603).size());
	}
}
