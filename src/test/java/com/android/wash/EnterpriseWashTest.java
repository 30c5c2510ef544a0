package com.android.wash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.Touch;
import com.android.ui.CarDayWashingEnterprise;
import com.android.ui.CarDayWashingPayNum;
import com.android.ui.CarDayWashingPayWay;

import org.junit.Test;

/** J14: an enterprise account recharged; the payment stand-in leaves the recharge order unpaid. */
public class EnterpriseWashTest extends WashTestCase {

	@Test
	public void rechargeStaysUnpaid() {
		signIn(1001, "13800000001");
		Intent intent = new Intent();
		intent.putExtra("comId", 603);
		intent.putExtra("psnId", 701);
		CarDayWashingEnterprise account = start(CarDayWashingEnterprise.class, intent);
		waitFor(() -> text(account, R.id.enterprise_balance).length() > 0);

		Touch.tap(account.findViewById(R.id.wallect_add));
		Intent toNum = started(account, CarDayWashingPayNum.class);
		CarDayWashingPayNum num = start(CarDayWashingPayNum.class, toNum);
		Touch.tap(num.findViewById(R.id.wallet_sanbai));
		shadowOf(account).receiveResult(toNum, shadowOf(num).getResultCode(), shadowOf(num).getResultIntent());

		Intent toWay = started(account, CarDayWashingPayWay.class);
		CarDayWashingPayWay way = start(CarDayWashingPayWay.class, toWay);
		Touch.tap(way.findViewById(R.id.recharge_select_zfb));
		shadowOf(account).receiveResult(toWay, shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());

		waitFor(() -> lastOrder().getIntValue("iordertype") == 99);
		JSONObject order = lastOrder();
		assertEquals(2000, order.getDoubleValue("dtotalsum"), 0);
		assertEquals("待付款", order.getString("cstatus"));
	}
}
