/*
 * Books a door-wash item that is paid only offline and follows it from the booking form to
 * WashCardPay. The form creates a 30 order carrying the item's name. It then starts WashCardPay
 * with the order entity, the type and the server's washcard page. On WashCardPay the pay tap
 * writes a pay line of type 3 for 30 and shows a toast, while the order stays unpaid. Only setting
 * Global.WeixinIsSuccess and resuming the screen moves it on to WashCardPayAfter, which must then
 * start with the order's id.
 */
package com.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.Global;
import com.android.entity.CarWashingEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.test.Touch;
import com.android.ui.WashCardPay;
import com.android.ui.WashCardPayAfter;
import com.android.ui.wash.XicheShangmenActivity;
import com.android.wash.WashTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An offline-only wash item (a partner's wash card) is booked and paid on WashCardPay. */
public class WashCardPayTest extends WashTestCase {

	@Test
	public void offlineOnlyItemGoesToWashCardPayWhichLeavesTheWeixinPaymentOpen() {
		signIn(1001, "13800000001");
		// The location matches the px and py extras passed to the form, so both give the same
		// point.
		Global.lat = 31.8206;
		Global.lon = 117.2272;
		// What the wash map hands the booking form for a label whose door item is 合作卡洗车 (13).
		CarWashingEntity label = new CarWashingEntity();
		label.setCexpname("合作卡洗车");
		label.setIexpid_xc(13);
		label.setIexpid_ddxc(21);
		Bundle b = new Bundle();
		b.putSerializable("item", label);
		XicheShangmenActivity form = start(XicheShangmenActivity.class, parcelled(new Intent().putExtra("id", 0)
				.putExtra("weizhi", "蜀山区长江西路").putExtra("px", 117.2272).putExtra("py", 31.8206)
				.putExtra("washagainOrderId", 0L).putExtras(b)));
		waitFor(() -> "合作卡洗车".equals(text(form, R.id.washorder_item_name)));
		Touch.tap(form.findViewById(R.id.washorder_time_linear));
		waitFor(() -> text(form, R.id.washorder_paiming).length() > 0);
		// Tapping the time row opens a dialog; it is dismissed once washorder_paiming shows text,
		// so the submit tap reaches the form.
		ShadowDialog.getLatestDialog().dismiss();
		Touch.tap(form.findViewById(R.id.add_washorder_add));

		Intent next = started(form, WashCardPay.class);
		JSONObject order = lastOrder();
		assertEquals(30, order.getDoubleValue("dtotalsum"), 0.001);
		assertEquals("合作卡洗车", server.store.find("orderdetails", "iorderid", order.get("iorderid")).getString("cserviceitem"));
		assertEquals(order.getLongValue("iorderid"), ((SaleOrderInfoEntity) next.getSerializableExtra("orderEntity")).getOrderid());
		assertEquals("shangmen", next.getStringExtra("type"));
		assertEquals(server.host() + "html/washcard.html", next.getStringExtra("url"));

		WashCardPay pay = start(WashCardPay.class, parcelled(next));
		assertEquals("还需支付：¥30.0元", text(pay, R.id.allcount_tv));
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
		Touch.tap(pay.findViewById(R.id.gotopay_btn));
		waitFor(() -> "未安装微信，无法使用微信支付".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject line = server.store.find("paydetails", "ipayorderid", order.get("ipayorderid"));
		// The pay tap writes this line with type 3 and the full 30, while the order itself stays
		// unpaid.
		assertEquals(3, line.getIntValue("ipaytypeid"));
		assertEquals(30, line.getDoubleValue("dpaysum"), 0.001);
		assertEquals("待付款", order.getString("cstatus"));

		// Only WeChat's own answer (here the test's) takes the screen on to WashCardPayAfter.
		Global.WeixinIsSuccess = 1;
		// The screen checks the flag when it resumes, so resuming it by hand is what makes it
		// react to the flag.
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(pay);
		idle();
		assertEquals(order.getLongValue("iorderid"), started(pay, WashCardPayAfter.class).getLongExtra("id", 0));
		start(WashCardPayAfter.class, new Intent().putExtra("id", order.getLongValue("iorderid")));
	}
}
