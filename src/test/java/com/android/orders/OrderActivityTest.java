/*
 * Tests the customer's order list screen and the screens its rows lead to, against customer 1001's
 * seed orders on the test server. open starts the list on a tab and waits until shown finds
 * orders. tab clicks a tab and waits for an exact list of ids, and button finds a row's action
 * button past the header row. The tests cover which orders each tab shows, cancelling with the pay
 * password, rating a finished order, and which detail screen a row opens. Two more cover
 * store-wash pages where the server refuses or answers after the page is gone.
 */
package com.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.ProfileUtil;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarTireOrder;
import com.android.ui.MemberOrderEvaluationActivity;
import com.android.ui.OrderActivity;
import com.android.ui.OrderShangmenActivity;
import com.android.ui.currency.OrderDaodianActivity;
import com.android.widght.XListView;

/** My orders: OrderActivity, opened from the "me" page's order shortcuts with the tab as "pos". */
public class OrderActivityTest extends AppTestCase {

	private OrderActivity open(int tab) {
		signIn(1001, "13800000001");
		OrderActivity screen = start(OrderActivity.class, new Intent().putExtra("pos", tab));
		// Returns only once the adapter holds at least one order, so a tab with no orders would
		// never satisfy this wait.
		waitFor(() -> !shown(screen).isEmpty());
		return screen;
	}

	private static XListView list(OrderActivity screen) {
		return (XListView) screen.findViewById(R.id.wddd_xlistview);
	}

	/** The order ids the list shows, top down. */
	private static List<Long> shown(OrderActivity screen) {
		ListAdapter adapter = list(screen).getAdapter();
		List<Long> ids = new ArrayList<>();
		// A null adapter gives an empty list, and items that are not SaleOrderInfoEntity are
		// skipped rather than cast.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof SaleOrderInfoEntity)
				ids.add(((SaleOrderInfoEntity) adapter.getItem(i)).getOrderid());
		return ids;
	}

	/** Clicks a tab and waits until the list shows these orders. */
	private void tab(OrderActivity screen, int id, Long... orders) {
		Touch.tap(screen.findViewById(id));
		// List.equals compares in order, so the wait ends only when the list shows exactly these
		// ids top down; List.of rejects null ids.
		waitFor(() -> shown(screen).equals(List.of(orders)));
	}

	/** The action button of a row, as the list shows it (rows follow the pull-to-refresh header). */
	private TextView button(OrderActivity screen, int position, int id) {
		// The position is shifted by one, so position 0 reads shown row 1.
		return (TextView) Touch.shownRow(list(screen), position + 1).findViewById(id);
	}



	@Test
	public void tabsShowTheCustomersOrdersByState() {
		OrderActivity screen = open(0);
		// Tab 0 lists all six seed orders, among them 5001, which the second tab also shows.
		assertEquals(List.of(5101L, 5102L, 5103L, 5104L, 5105L, 5001L), shown(screen));

		// The first tab is expected to hold only 5101, whose row offers both a cancel button and a
		// pay button.
		tab(screen, R.id.lltab1, 5101L);
		assertEquals("取消订单", button(screen, 0, R.id.goto_btn).getText().toString());
		assertEquals("付款", button(screen, 0, R.id.zaixiyici).getText().toString());
		tab(screen, R.id.lltab2, 5102L, 5001L);
		tab(screen, R.id.lltab3, 5103L);
		assertEquals("评价", button(screen, 0, R.id.goto_btn).getText().toString());
		tab(screen, R.id.lltab4, 5104L);
		tab(screen, R.id.lltab5, 5105L);
	}

	@Test
	public void cancellingAnUnpaidOrderTakesThePayPasswordAndClosesIt() {
		// as MainPagesActivity leaves it after CheckCustomerHadPassword
		ProfileUtil.updateValue(RuntimeEnvironment.getApplication(), "isHasPassword", "true");
		OrderActivity screen = open(1);
		Touch.tap(button(screen, 0, R.id.goto_btn));
		// "确定取消订单？" then the pay password keyboard
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
		// A wrong password must leave the row untouched: once the toast is seen, cstatus is still
		// 待付款.
		typePassword("111111");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("待付款", server.store.find("orders", "iorderid", 5101).getString("cstatus"));

		// The dialog is opened again from the same row, because the failed attempt left the order
		// in the list.
		Touch.tap(button(screen, 0, R.id.goto_btn));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
		typePassword("123456");
		waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已关闭", server.store.find("orders", "iorderid", 5101).getString("cstatus"));
		// With its only order closed, the tab has nothing left, so the empty view and its message
		// show.
		waitFor(() -> screen.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
		assertEquals("暂无订单", ((TextView) screen.findViewById(R.id.error_msg)).getText().toString());
	}

	/** A paid store wash cannot be cancelled: the server says no, and the screen says so. */
	@Test
	public void aPaidStoreWashThatCannotBeCancelledSaysSo() {
		signIn(1001, "13800000001");
		// The row is set to paid before the screen opens, so the cancel goes to the server for a
		// paid order and the server refuses it.
		server.store.find("orders", "iorderid", 5103).put("cstatus", "已付款");
		OrderDaodianActivity detail = start(OrderDaodianActivity.class, new Intent().putExtra("orderId", 5103L));
		// layout2 becoming visible marks that the order has loaded and its buttons exist.
		waitFor(() -> detail.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
		Touch.tap(detail.findViewById(R.id.tv_2_15));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv)); // "确定取消订单？"
		waitFor(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已付款", server.store.find("orders", "iorderid", 5103).getString("cstatus"));
	}

	/** Leaving a store wash's page before the picture of its notes comes puts it nowhere. */
	@Test
	public void leavingAStoreWashPageBeforeItsPictureComesIsQuiet() {
		signIn(1001, "13800000001");
		CountDownLatch left = new CountDownLatch(1);
		server.json("LoadAppPhotoADList", p -> {
			// The handler blocks until the latch opens, so its answer can be held back until the
			// page has been destroyed.
			left.await();
			return Collections.singletonList(new JSONObject().fluentPut("ipaid", 99).fluentPut("cpatitle", "使用须知").fluentPut("cimgfilename", "")
					.fluentPut("curl", "").fluentPut("cpamemo", "").fluentPut("cimgurl", server.host() + "image/agent/l/301.png"));
		});
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDaodianActivity.class).putExtra("orderId", 5103L);
		// A controller is used instead of start so the test can drive the lifecycle itself and
		// destroy the page before the answer comes.
		ActivityController<OrderDaodianActivity> page = Robolectric.buildActivity(OrderDaodianActivity.class, intent).setup();
		page.pause().stop().destroy();
		// Releasing the latch only now makes the answer arrive after destroy. The test passes if
		// nothing throws while the threads finish and pending work runs.
		left.countDown();
		waitFor(() -> threadsDone(OrderDaodianActivity.class));
		idle();
	}

	private static void typePassword(String password) {
		Dialog keyboard = ShadowDialog.getLatestDialog();
		int[] keys = { R.id.pay_key_0, R.id.pay_key_1, R.id.pay_key_2, R.id.pay_key_3, R.id.pay_key_4, R.id.pay_key_5,
				R.id.pay_key_6, R.id.pay_key_7, R.id.pay_key_8, R.id.pay_key_9 };
		for (char c : password.toCharArray())
			Touch.tap(keyboard.findViewById(keys[c - '0']));
	}

	@Test
	public void anOrderOpensTheDetailScreenOfItsType() {
		OrderActivity screen = open(0);
		XListView list = list(screen);
		// rows 1.. follow the pull-to-refresh header
		Touch.tapItem(list, 1);
		// getNextStartedActivity takes the intent off the queue, so each later tap is checked
		// against the screen that tap started.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderShangmenActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5101L, next.getLongExtra("id", 0));
		// Row 3 is order 5103 and row 4 is order 5104, each one past its place in the list.
		Touch.tapItem(list, 3);
		next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderDaodianActivity.class.getName(), next.getComponent().getClassName());
		// The store-wash and tyre screens take the id as "orderId", while the screen for 5101
		// takes "id".
		assertEquals(5103L, next.getLongExtra("orderId", 0));
		Touch.tapItem(list, 4);
		next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CarTireOrder.class.getName(), next.getComponent().getClassName());
		assertEquals(5104L, next.getLongExtra("orderId", 0));
	}

	@Test
	public void aFinishedOrderIsRatedOnceFromItsRateButton() {
		// Tab 3 shows 5103 first, and that is the finished order rated here.
		OrderActivity screen = open(3);
		Touch.tap(button(screen, 0, R.id.goto_btn));
		Intent rate = shadowOf(screen).getNextStartedActivity();
		assertEquals(MemberOrderEvaluationActivity.class.getName(), rate.getComponent().getClassName());
		MemberOrderEvaluationActivity rating = start(MemberOrderEvaluationActivity.class, rate);

		// a score is required
		Touch.tap(rating.findViewById(R.id.pj_fabupingjia));
		assertEquals("请选择评分！", ShadowToast.getTextOfLatestToast());

		// item4 picks the score that is expected to be stored as 80 in orderevaluations.
		Touch.tap(rating.findViewById(R.id.item4));
		((TextView) rating.findViewById(R.id.pj_content)).setText("洗得干净，");
		Touch.tap(rating.findViewById(R.id.pj_fabupingjia));
		waitFor(rating::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.store.find("orders", "iorderid", 5103).getIntValue("ievalflag"));
		assertEquals(80, server.store.find("orderevaluations", "iorderid", 5103).getIntValue("iscore"));
		assertEquals("洗得干净，", server.store.find("orderevaluations", "iorderid", 5103).getString("cevaluation"));

		// rated orders leave the "finished" tab for the "rated" one; a second rating is refused
		tab(screen, R.id.lltab4, 5103L, 5104L);
		// The same rate intent is reused so that the second rating targets 5103 again.
		MemberOrderEvaluationActivity again = start(MemberOrderEvaluationActivity.class, rate);
		Touch.tap(again.findViewById(R.id.item5));
		Touch.tap(again.findViewById(R.id.pj_fabupingjia));
		waitFor(() -> "评价失败:订单已评价".equals(ShadowToast.getTextOfLatestToast()));
		// A single evaluation row shows that the refused rating wrote nothing.
		assertEquals(1, server.store.rows("orderevaluations", "iorderid", 5103).size());
	}
}
