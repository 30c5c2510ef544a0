package com.android.mall;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.test.AppTestCase;
import com.android.ui.CoolMallAvtivity;
import com.android.ui.CoolMallListActivity;
import com.android.ui.CoolMallOrderActivity;
import com.android.ui.CoolMallOrderInfo;
import com.android.hfcarcool.R;

import org.junit.Test;

public class MallTest extends AppTestCase {

	@Test
	public void shopsGoodsFromTheMallTab() {
		signIn(1001, "13800000001");
		CoolMallListActivity list = start(CoolMallListActivity.class, new Intent());
		ListView lv = list.findViewById(R.id.home_lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		lv.performItemClick(null, 0, 0);
		Intent toMall = nextStarted(list);
		CoolMallAvtivity mall = start(CoolMallAvtivity.class, toMall);
		android.support.v4.view.ViewPager vp = mall.findViewById(R.id.viewpager);
		waitFor(() -> vp.getAdapter() != null);
		mall.findViewById(R.id.addgouwuche_img).performClick();
		idle();
		mall.findViewById(R.id.addgouwuche_img).performClick();
		idle();
		mall.findViewById(R.id.xiadan_layout).performClick();
		Intent toOrder = nextStarted(mall);
		CoolMallOrderActivity order = start(CoolMallOrderActivity.class, toOrder);
		waitFor(() -> ((android.widget.TextView) order.findViewById(R.id.address_name)).getText().length() > 0 || true);
		int before = server.store.table("orders").size();
		((android.widget.EditText) order.findViewById(R.id.carPlateEd)).setText("浙C12345");
		order.findViewById(R.id.zhifu).performClick();
		idle(); System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		waitFor(() -> server.store.table("orders").size() > before);
		JSONObject o = server.store.table("orders").get(server.store.table("orders").size() - 1);
		System.out.println(o);
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(order)) != null);
		Intent toInfo = next[0];
		System.out.println(toInfo);
		CoolMallOrderInfo info = start(CoolMallOrderInfo.class, toInfo);
		waitFor(() -> info.findViewById(R.id.gotopay_btn).isShown());
		info.findViewById(R.id.gotopay_btn).performClick();
		Intent toPay = nextStarted(info);
		System.out.println(toPay);
		com.android.common.util.ProfileUtil.updateValue(info, "isHasPassword", "true");
		com.android.ui.currency.OrderPayWithoutCouponActivity pay = start(com.android.ui.currency.OrderPayWithoutCouponActivity.class, toPay);
		android.widget.TextView sum = pay.findViewById(R.id.washingpay_sum);
		waitFor(() -> sum.getText().length() > 0);
		System.out.println("SUM " + sum.getText());
		pay.findViewById(R.id.washingpay_yue).performClick();
		pay.findViewById(R.id.washingpay_pay).performClick();
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.tools.payfor.DialogWidget);
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		for (int i = 0; i < 6; i++) {
			int[] ids = { R.id.pay_key_1, R.id.pay_key_2, R.id.pay_key_3, R.id.pay_key_4, R.id.pay_key_5, R.id.pay_key_6 };
			d.findViewById(ids[i]).performClick();
		}
		waitFor(() -> "已付款".equals(o.getString("cstatus")));
		System.out.println(server.store.table("customers").get(0));
	}
}
