/*
 * Opens the store screen with a store id in the "id" extra against the server's seed data, and
 * open waits until the name and favourite state have loaded. Favourite changes are checked in the
 * server's collectedagents table. Taps on phone, reviews and navigation are checked through the
 * Intents the screen starts. Store 301 shows every part; store 303, seen without sign-in, hides
 * phone and reviews.
 */
package com.android.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.WashCarAgentEvaluation;
import com.android.ui.wash.ShangjiaActivity;

/** A store: ShangjiaActivity, opened from the home page's hot stores with the store id as "id". */
public class ShangjiaActivityTest extends AppTestCase {

	private ShangjiaActivity open(int agentId) {
		ShangjiaActivity screen = start(ShangjiaActivity.class, new Intent().putExtra("id", agentId));
		// The favourite button's tag is set from a server reply; waiting for it means later taps
		// start from a known favourite state.
		waitFor(() -> text(screen, R.id.tv_agent_name).length() > 0 && screen.findViewById(R.id.title_bt_right).getTag() != null);
		return screen;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheStoreAndItsReviewsAndIsFavouritedThenUndone() {
		signIn(1001, "13800000001");
		ShangjiaActivity screen = open(301);
		assertEquals("车酷鹿城店", text(screen, R.id.tv_agent_name));
		assertEquals("营业时间08:00-20:00", text(screen, R.id.tv100));
		assertEquals("70", text(screen, R.id.tv_goodevalrate));
		// Two reviews of the store are shown in floatlayout1.
		assertEquals(2, ((LinearLayout) screen.findViewById(R.id.floatlayout1)).getChildCount());

		View favourite = screen.findViewById(R.id.title_bt_right);
		Touch.tap(favourite);
		// The tag changes through a server call, so the test waits for the new label before
		// checking the table.
		waitFor(() -> "取消收藏".equals(favourite.getTag()));
		assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
		// collected looks the row up directly in the server's table and gives null when none
		// exists.
		assertNotNull(collected(1001, 301));
		Touch.tap(favourite);
		waitFor(() -> "收藏".equals(favourite.getTag()));
		assertNull(collected(1001, 301));

		// the phone is only dialled in, the review list opens with the store's id
		Touch.tap(screen.findViewById(R.id.agent_phone));
		// The dial Intent carries the number as tel: data.
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals("tel:0577-88880301", dial.getDataString());
		Touch.tap(screen.findViewById(R.id.tvpj));
		Intent reviews = shadowOf(screen).getNextStartedActivity();
		assertEquals(WashCarAgentEvaluation.class.getName(), reviews.getComponent().getClassName());
		WashCarAgentEvaluation list = start(WashCarAgentEvaluation.class, reviews);
		ListView rows = (ListView) list.findViewById(R.id.evalistview);
		// The adapter counts header and footer views too, so two reviews mean 2 plus those.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		// navigation opens the store by its id
		Touch.tap(screen.findViewById(R.id.ivdaohang));
		// The store id travels in an extra named orderId.
		assertEquals(301, shadowOf(screen).getNextStartedActivity().getIntExtra("orderId", 0));
	}

	@Test
	public void aFavouriteWantsSignInAndAnUnsignedStoreHidesPhoneAndReviews() {
		// No sign-in here: the base class left the user id at 0.
		ShangjiaActivity screen = open(303);
		assertEquals(View.GONE, screen.findViewById(R.id.agent_phone).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.llpj).getVisibility());
		Touch.tap(screen.findViewById(R.id.title_bt_right));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// Counts rows for store 303 from any customer, so this shows no favourite was written at
		// all.
		assertEquals(0, server.store.table("collectedagents").stream().filter(c -> c.getIntValue("iagentid") == 303).count());
	}

	/**
	 * Returns the first favourite of that customer for that store, or null.
	 */
	private Object collected(int cusId, int agentId) {
		return server.store.rows("collectedagents", "icusid", cusId).stream()
				.filter(c -> c.getIntValue("iagentid") == agentId).findFirst().orElse(null);
	}
}
