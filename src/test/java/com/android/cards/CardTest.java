package com.android.cards;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.ui.CoolMallOrderActivity;
import com.android.ui.coupon.CardInfoActivity;

import org.junit.Test;

/** J30: a service card on sale is bought through the mall's order screen. */
public class CardTest extends AppTestCase {

	@Test
	public void aCardOnSaleIsOrdered() {
		signIn(1001, "13800000001");
		Intent intent = new Intent();
		intent.putExtra("orderId", 8001L);
		intent.putExtra("name", "洗车10次卡");
		CardInfoActivity info = start(CardInfoActivity.class, intent);
		TextView price = info.findViewById(R.id.card_info_price);
		waitFor(() -> price.getText().length() > 0);
		assertEquals("198.0元", price.getText().toString());
		info.findViewById(R.id.card_info_buy).performClick();

		CoolMallOrderActivity order = start(CoolMallOrderActivity.class, nextStarted(info));
		order.findViewById(R.id.zhifu).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(order)) != null);
		JSONObject stored = server.store.find("orders", "iorderid", next[0].getLongExtra("id", 0));
		assertEquals(198, stored.getDoubleValue("dtotalsum"), 0.001);
		assertEquals(301, server.store.find("orderdetails", "iorderid", stored.get("iorderid")).getIntValue("iinvid"));
	}
}
