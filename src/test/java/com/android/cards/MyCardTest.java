package com.android.cards;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.entity.CardCountBean;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.stubserver.StubServer;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.KaquanActivity;
import com.android.ui.coupon.CardInfoActivity;
import com.android.ui.coupon.MyCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The customer's cards held are listed from the server. */
public class MyCardTest extends AppTestCase {

	@Test
	public void myCardsAreListed() throws Exception {
		signIn(1001, "13800000001");
		// CardGifActivity opens the screen with the counts it loaded (MyCardActivity.actStart).
		CardCountBean counts = new CarCoolWebServiceUtil().LoadCardCount("", "", "1001");
		Intent intent = new Intent();
		intent.putExtra("bean", counts);
		MyCardActivity act = start(MyCardActivity.class, intent);
		RecyclerView list = act.findViewById(R.id.nianka_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		// 3001 and 3002 are in use; 3003 is expired and 3004 is not bound to 1001.
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals(View.GONE, act.findViewById(R.id.membercard_nocard).getVisibility());
	}

	/** A tab that cannot load leaves the cards shown, and a tap on one still opens it. */
	@Test
	public void shownCardsStayTappableWhenAnotherTabFailsToLoad() throws Exception {
		signIn(1001, "13800000001");
		Intent intent = new Intent().putExtra("bean", new CarCoolWebServiceUtil().LoadCardCount("", "", "1001"));
		MyCardActivity act = start(MyCardActivity.class, intent);
		RecyclerView list = act.findViewById(R.id.nianka_list);
		waitFor(() -> list.getChildCount() == 2);
		server.stop();
		ViewGroup navigator = (ViewGroup) ((ViewGroup) act.findViewById(R.id.magic_indicator)).getChildAt(0);
		Touch.tap(((ViewGroup) navigator.getChildAt(0)).getChildAt(1)); // 可赠送
		waitFor(() -> threadsDone(MyCardActivity.class));
		Touch.tap(list.getChildAt(0));
		assertEquals(CardInfoActivity.class.getName(), nextStarted(act).getComponent().getClassName());
	}

	/** Counts that fail to load when the screen comes back leave the tabs on the counts shown, and a tab still opens. */
	@Test
	public void tabsKeepTheirCountsWhenARecountIsRefused() throws Exception {
		signIn(1001, "13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class)
				.putExtra("bean", new CarCoolWebServiceUtil().LoadCardCount("", "", "1001"));
		ActivityController<MyCardActivity> screen = Robolectric.buildActivity(MyCardActivity.class, intent).setup();
		RecyclerView list = screen.get().findViewById(R.id.nianka_list);
		waitFor(() -> list.getChildCount() == 2);
		server.json("LoadCardCount", p -> StubServer.envelope(1, "系统繁忙", null));
		screen.pause().resume();
		waitFor(() -> threadsDone(MyCardActivity.class));
		ViewGroup navigator = (ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.magic_indicator)).getChildAt(0);
		TextView canGive = (TextView) ((ViewGroup) navigator.getChildAt(0)).getChildAt(1);
		Touch.tap(canGive);
		waitFor(() -> threadsDone(MyCardActivity.class));
		assertEquals("可赠送(0)", canGive.getText().toString());
	}

	/** 卡券 lists the usable pass cards, each valid from its start date, or only up to its end date when it has none. */
	@Test
	public void passCardsShowHowLongTheyAreValid() {
		signIn(1001, "13800000001");
		KaquanActivity cards = start(KaquanActivity.class, new Intent());
		ListView list = cards.findViewById(R.id.kaquan_list);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("2024-01-01 - 2030-12-31", ((TextView) list.getChildAt(0).findViewById(R.id.tv3)).getText().toString());
		assertEquals("有效期至 2030-06-30", ((TextView) list.getChildAt(1).findViewById(R.id.tv3)).getText().toString());
	}
}
