package com.android.wash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.ui.CarDayWashingEnterprise;
import com.android.ui.CarDayWashingPayNum;
import com.android.ui.CarDayWashingPayWay;
import com.android.ui.WashCarLocationAddOrderActivity;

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

		account.findViewById(R.id.wallect_add).performClick();
		Intent toNum = started(account, CarDayWashingPayNum.class);
		CarDayWashingPayNum num = start(CarDayWashingPayNum.class, toNum);
		num.findViewById(R.id.wallet_sanbai).performClick();
		shadowOf(account).receiveResult(toNum, shadowOf(num).getResultCode(), shadowOf(num).getResultIntent());

		Intent toWay = started(account, CarDayWashingPayWay.class);
		CarDayWashingPayWay way = start(CarDayWashingPayWay.class, toWay);
		way.findViewById(R.id.recharge_select_zfb).performClick();
		shadowOf(account).receiveResult(toWay, shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());

		waitFor(() -> lastOrder().getIntValue("iordertype") == 99);
		JSONObject order = lastOrder();
		assertEquals(2000, order.getDoubleValue("dtotalsum"), 0);
		assertEquals("待付款", order.getString("cstatus"));
	}

	/** The booking screen, opened as the records screen's "wash again" does, shows that the customer holds cards or coupons. */
	@Test
	public void bookingCountsCoupons() {
		signIn(1001, "13800000001");
		JSONObject coupon = new JSONObject();
		coupon.put("icusid", 1001);
		coupon.put("iagenttype", 2);
		coupon.put("bused", "FALSE");
		coupon.put("denddate", "2030-12-31");
		server.store.table("mycoupons").add(coupon);
		Intent intent = new Intent();
		intent.putExtra("id", 0);
		intent.putExtra("weizhi", "星光大道1号");
		intent.putExtra("px", 31.8);
		intent.putExtra("py", 117.2);
		WashCarLocationAddOrderActivity book = start(WashCarLocationAddOrderActivity.class, intent);
		waitFor(() -> text(book, R.id.order_coupons_balance).startsWith("您有"));
	}
}
