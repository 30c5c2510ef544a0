/*
 * Follows a card on sale through the mall: the detail screen shows its price, the order screen
 * stores an order and its detail line, and the order screen's pay button leads to the payment
 * screen. There the balance is chosen and six keys are tapped on the pay-password keypad. Once the
 * stored order reads as paid, my cards must list three entries, and the new passcards row tied to
 * the order must carry the card's name and grant count.
 */
package com.android.cards;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.ProfileUtil;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CoolMallOrderActivity;
import com.android.ui.CoolMallOrderInfo;
import com.android.ui.coupon.CardInfoActivity;
import com.android.ui.coupon.MyCardActivity;
import com.android.ui.currency.OrderPayWithoutCouponActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A service card on sale is bought through the mall's order screen, paid, and held among my cards. */
public class CardTest extends AppTestCase {

	@Test
	public void aCardOnSaleIsOrderedAndPaidAndBecomesMyCard() throws Exception {
		signIn(1001, "13800000001");
		// A balance of 300 covers the 198 price, so paying from the balance can succeed.
		server.store.find("customers", "icusid", 1001).put("dcusbalance", 300);
		// Marks a pay password as set, so paying goes to the keypad dialog this test waits for.
		ProfileUtil.updateValue(RuntimeEnvironment.getApplication(), "isHasPassword", "true");
		Intent intent = new Intent();
		// orderId is put as a long; the screen reads it under that key.
		intent.putExtra("orderId", 8001L);
		intent.putExtra("name", "洗车10次卡");
		CardInfoActivity info = start(CardInfoActivity.class, intent);
		TextView price = info.findViewById(R.id.card_info_price);
		waitFor(() -> price.getText().length() > 0);
		assertEquals("198.0元", price.getText().toString());
		Touch.tap(info.findViewById(R.id.card_info_buy));

		CoolMallOrderActivity order = start(CoolMallOrderActivity.class, nextStarted(info));
		Touch.tap(order.findViewById(R.id.zhifu));
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(order)) != null);
		// The new order's id comes from the "id" extra of the screen the order step starts.
		JSONObject stored = server.store.find("orders", "iorderid", next[0].getLongExtra("id", 0));
		assertEquals(198, stored.getDoubleValue("dtotalsum"), 0.001);
		// The order's single detail line points at inventory item 301.
		assertEquals(301, server.store.find("orderdetails", "iorderid", stored.get("iorderid")).getIntValue("iinvid"));

		// Paid from the balance on the order's screen, the card is mine.
		CoolMallOrderInfo toPay = start(CoolMallOrderInfo.class, next[0]);
		TextView total = toPay.findViewById(R.id.allcount_tv);
		// Both must hold: the total has loaded and the pay button is shown, before it is tapped.
		waitFor(() -> total.getText().toString().equals("总计：￥198.0元") && toPay.findViewById(R.id.gotopay_btn).isShown());
		Touch.tap(toPay.findViewById(R.id.gotopay_btn));
		OrderPayWithoutCouponActivity pay = start(OrderPayWithoutCouponActivity.class, nextStarted(toPay));
		waitFor(() -> ((TextView) pay.findViewById(R.id.washingpay_sum)).getText().length() > 0);
		Touch.tap(pay.findViewById(R.id.washingpay_yue));
		Touch.tap(pay.findViewById(R.id.washingpay_pay));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.tools.payfor.DialogWidget);
		// Six key taps fill the pay-password keypad; the last one submits it.
		for (int key : new int[] { R.id.pay_key_1, R.id.pay_key_2, R.id.pay_key_3, R.id.pay_key_4, R.id.pay_key_5, R.id.pay_key_6 })
			Touch.tap(ShadowDialog.getLatestDialog().findViewById(key));
		// stored is polled until its cstatus turns paid, which shows the server has updated this
		// order row.
		waitFor(() -> "已付款".equals(stored.getString("cstatus")));

		// My cards, as CardGifActivity opens them with the counts it loaded: the two in use and the new one.
		Intent toMine = new Intent().putExtra("bean", new CarCoolWebServiceUtil().LoadCardCount("", "", "1001"));
		MyCardActivity mine = start(MyCardActivity.class, toMine);
		RecyclerView cards = mine.findViewById(R.id.nianka_list);
		// Three cards: the two seeded ones in use plus the one just paid for.
		waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
		JSONObject card = server.store.find("passcards", "iorderid", stored.get("iorderid"));
		assertEquals("洗车10次卡", card.getString("ccouponname"));
		// The new card's grant count is 10, from the card sold.
		assertEquals(10, card.getIntValue("igrantcount"));
	}
}
