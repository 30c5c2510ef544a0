/*
 * Walks an inspection customer (1012) from the inspection main screen through order history to an
 * order's findings, its item list, and one item's error. Each screen is started by hand from the
 * intent the previous screen started. The test then returns to the main screen to buy an
 * inspection in the mall and checks the cart total. Each list is read only after its adapter is
 * set, since the screens load their data before filling views.
 */
package com.android.security;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CoolMallAvtivity;
import com.android.ui.security.SecurityMainActivity;
import com.android.ui.security.SecurityOrderDetailActivity;
import com.android.ui.security.SecurityOrderDetailErrorActivity;
import com.android.ui.security.SecurityOrderInfoActivity;
import com.android.ui.security.SecurityOrderListActicity;

import org.junit.Test;

public class InspectionResultsTest extends AppTestCase {

	@Test
	public void inspectionOrderShowsItsFindings() {
		signIn(1012, "13800000012");
		SecurityMainActivity main = start(SecurityMainActivity.class, new Intent());
		Touch.tap(main.findViewById(R.id.security_main_history));

		SecurityOrderListActicity list = start(SecurityOrderListActicity.class, nextStarted(main));
		ListView orders = list.findViewById(R.id.security_orderlist_listview);
		waitFor(() -> orders.getAdapter() != null);
		// The history holds a single order, and tapping it passes the id as the string "5701", not
		// as a long.
		assertEquals(1, orders.getAdapter().getCount());
		Touch.tapItem(orders, 0);
		Intent toInfo = nextStarted(list);
		assertEquals("5701", toInfo.getStringExtra("orderId"));

		SecurityOrderInfoActivity info = start(SecurityOrderInfoActivity.class, toInfo);
		ListView findings = info.findViewById(R.id.security_order_info_list);
		waitFor(() -> findings.getAdapter() != null);
		assertEquals("车酷检测站", ((TextView) info.findViewById(R.id.security_order_info_agentname)).getText().toString());
		// The two findings, then the station's advice.
		assertEquals(3, findings.getAdapter().getCount());
		// The grid shows the order's single picture.
		assertEquals(1, ((GridView) info.findViewById(R.id.security_order_info_gridview)).getAdapter().getCount());
		// Tapping the summary row opens the item detail screen for the same order.
		Touch.tap(info.findViewById(R.id.security_order_info_linear));

		SecurityOrderDetailActivity detail = start(SecurityOrderDetailActivity.class, nextStarted(info));
		GridView items = detail.findViewById(R.id.security_orderdetail_gridview);
		waitFor(() -> items.getAdapter() != null);
		// The detail grid holds four checked items; the first one, tapped below, is one with an
		// error.
		assertEquals(4, items.getAdapter().getCount());
		// The coupon that paid the inspection.
		assertEquals("免费安全检测券", ((TextView) detail.findViewById(R.id.security_orderdetail_couponname)).getText().toString());
		Touch.tapItem(items, 0);
		Intent toError = nextStarted(detail);
		assertEquals(SecurityOrderDetailErrorActivity.class.getName(), toError.getComponent().getClassName());
		SecurityOrderDetailErrorActivity error = start(SecurityOrderDetailErrorActivity.class, toError);
		// The error screen shows the finding's type and text for that first item.
		assertEquals("需更换", ((TextView) error.findViewById(R.id.security_detailerror_type)).getText().toString());
		assertEquals("左前刹车片剩余2mm", ((TextView) error.findViewById(R.id.security_detailerror_errorinfo)).getText().toString());

		// 购买检测: the mall opens on the inspection goods, which goes in the cart.
		Touch.tap(main.findViewById(R.id.security_main_add));
		CoolMallAvtivity mall = start(CoolMallAvtivity.class, nextStarted(main));
		waitFor(() -> ((ViewPager) mall.findViewById(R.id.viewpager)).getAdapter() != null);
		Touch.tap(mall.findViewById(R.id.addgouwuche_img));
		// Adding the inspection goods to the cart makes the total 99.0.
		assertEquals("合计：￥99.0", ((TextView) mall.findViewById(R.id.gouwuche_tv)).getText().toString());
	}
}
