/*
 * Drives the mall ordering screens under Robolectric and checks the order rows that the test
 * server stores. cartOfTwo walks from the mall list to the first goods, adds it to the cart twice
 * and opens the order screen. shoppingForm instead starts the shopping order form directly with a
 * one-item cart built in the test. Both shopping-form tests end in payFrom, which expects the next
 * screen to be CoolMallOrderInfo carrying the new order's id. The plate test checks that an empty
 * plate is refused before any order row is written.
 */
package com.android.mall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.entity.GoodsEntity;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.AddressManagement;
import com.android.ui.CoolMallAvtivity;
import com.android.ui.CoolMallListActivity;
import com.android.ui.CoolMallOrderActivity;
import com.android.ui.CoolMallOrderInfo;
import com.android.ui.shopping.ShoppingOrderPay;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/** The mall tab -> goods -> cart -> order. */
public class MallTest extends AppTestCase {

	/** The mall tab opens the first goods; two of it go in the cart and to the order screen. */
	private CoolMallOrderActivity cartOfTwo() {
		signIn(1001, "13800000001");
		CoolMallListActivity list = start(CoolMallListActivity.class, new Intent());
		ListView items = list.findViewById(R.id.home_lv);
		// The list fills asynchronously, so the tap waits until the adapter holds at least one
		// row; tapping row 0 of an empty list would fail.
		waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
		Touch.tapItem(items, 0);
		CoolMallAvtivity mall = start(CoolMallAvtivity.class, nextStarted(list));
		ViewPager pages = mall.findViewById(R.id.viewpager);
		waitFor(() -> pages.getAdapter() != null);
		// Each add is followed by idle() so the first tap is handled before the second, which
		// leaves a count of two.
		for (int i = 0; i < 2; i++) {
			Touch.tap(mall.findViewById(R.id.addgouwuche_img));
			idle();
		}
		// the cart icon opens the cart panel that holds 去下单
		Touch.tap(mall.findViewById(R.id.gouwuche_img));
		Touch.tap(mall.findViewById(R.id.xiadan_layout));
		return start(CoolMallOrderActivity.class, nextStarted(mall));
	}

	@Test
	public void goodsInTheCartAreOrderedWithTheirTotal() {
		CoolMallOrderActivity order = cartOfTwo();
		((EditText) order.findViewById(R.id.carPlateEd)).setText("浙C12345");
		Touch.tap(order.findViewById(R.id.zhifu));
		// The array lets the waitFor lambda keep the intent it polled, because a lambda can assign
		// to an array element but not to a local variable.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(order)) != null);

		assertEquals(CoolMallOrderInfo.class.getName(), next[0].getComponent().getClassName());
		JSONObject stored = server.store.find("orders", "iorderid", next[0].getLongExtra("id", 0));
		// 136 is the expected total for the two units in the cart, and the delta of 0.001 absorbs
		// floating-point rounding of dtotalsum.
		assertEquals(136, stored.getDoubleValue("dtotalsum"), 0.001);
		assertEquals("精洗套餐(2件)", stored.getString("cdetailmemo"));
		assertEquals("浙C12345", stored.getString("ccarplate"));
		// The detail row is found by the stored order's own id, and its dnum of 2 matches the two
		// taps in cartOfTwo.
		assertEquals(2, server.store.find("orderdetails", "iorderid", stored.get("iorderid")).getDoubleValue("dnum"), 0.001);
	}

	/** The shopping order form for one 玻璃水 (goods in "list"). */
	private ShoppingOrderPay shoppingForm() {
		signIn(1001, "13800000001");
		GoodsEntity goods = new GoodsEntity();
		goods.setGoodsId(203); // as the mall's cart keeps it
		goods.setTitle("玻璃水");
		goods.setImageName("203.png");
		goods.setPrice(15);
		goods.setCount(1);
		goods.setGoodsStyle("2L");
		ArrayList<GoodsEntity> cart = new ArrayList<>();
		cart.add(goods);
		return start(ShoppingOrderPay.class, new Intent().putExtra("list", cart));
	}

	/** The shopping order form sends the order and goes on to pay it. */
	@Test
	public void theShoppingOrderFormGoesOnToPay() {
		ShoppingOrderPay form = shoppingForm();
		waitFor(() -> ((TextView) form.findViewById(R.id.shopping_order_pay_address_phone)).getText().length() > 0);
		payFrom(form);
	}

	/** Without a default address, the address row picks one and the order goes with it. */
	@Test
	public void theShoppingOrderFormTakesTheAddressPicked() {
		// Clearing bdefault on address 2001 before the form opens leaves the form with no default
		// address to fill in.
		server.store.find("addresses", "id", 2001).put("bdefault", false);
		ShoppingOrderPay form = shoppingForm();
		// Paying with no address must only raise the toast, because the test goes on to use the
		// same form afterwards.
		Touch.tap(form.findViewById(R.id.shopping_order_pay_btn));
		assertEquals("未选择收货地址", ShadowToast.getTextOfLatestToast());
		Touch.tap(form.findViewById(R.id.shopping_order_pay_address_linear));
		Intent asked = nextStarted(form);
		// The picker is started with a copy of the request intent. receiveResult then hands its
		// result code and intent back to the form as if the picker had returned.
		AddressManagement book = start(AddressManagement.class, new Intent(asked));
		ListView rows = book.findViewById(R.id.ListView01);
		waitFor(() -> rows.getAdapter() != null);
		Touch.tapItem(rows, 0);
		shadowOf(form).receiveResult(asked, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		assertEquals("13800000001", ((TextView) form.findViewById(R.id.shopping_order_pay_address_phone)).getText().toString());
		payFrom(form);
	}

	private void payFrom(ShoppingOrderPay form) {
		Touch.tap(form.findViewById(R.id.shopping_order_pay_btn));
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(form)) != null);
		assertEquals(CoolMallOrderInfo.class.getName(), next[0].getComponent().getClassName());
		// The expected 15 is price 15 times count 1 from shoppingForm, so the check holds for both
		// tests that call payFrom.
		assertEquals(15, server.store.find("orders", "iorderid", next[0].getLongExtra("id", 0)).getDoubleValue("dtotalsum"), 0.001);
	}

	@Test
	public void goodsBoundToACarNeedItsPlate() {
		CoolMallOrderActivity order = cartOfTwo();
		// The row count taken before the tap lets the final assertion show that the refused order
		// added nothing to the orders table.
		int before = server.store.table("orders").size();
		((EditText) order.findViewById(R.id.carPlateEd)).setText("");
		Touch.tap(order.findViewById(R.id.zhifu));
		idle();
		assertEquals("请填写车牌", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.store.table("orders").size());
	}
}
