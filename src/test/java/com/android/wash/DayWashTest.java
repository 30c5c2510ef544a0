/*
 * Walks customer 1001 through the daily-wash screens, with atHome fixing the device position
 * before any screen starts. The customer joins community 601 from the nearby list, pays its 120
 * month from the balance, then renews it from the membership list. enter works the input dialogs
 * that the join form opens, and payFromBalance works the pay screen and its password dialog.
 * balance reads the stored balance, so each payment is checked by arithmetic. A second test
 * reaches the same community by typing its name on the select screen.
 */
package com.android.wash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.adapter.DayWashingAddressAdapter2;
import com.android.test.Touch;
import com.android.ui.CarDayWashingCommunityInfo;
import com.android.ui.CarDayWashingCommunityJoin;
import com.android.ui.CarDayWashingCommunityJoinInfo;
import com.android.ui.CarDayWashingCommunityList;
import com.android.ui.CarDayWashingCommunitySelect;
import com.android.ui.CarDayWashingList;
import com.android.ui.CarDayWashingPay;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The daily wash of a community: find one near by, join it, pay the month; renew. */
public class DayWashTest extends WashTestCase {

	@Before
	public void atHome() {
		// The location-based screens read Global.lat and Global.lon, so they must be set before
		// any activity is started.
		signIn(1001, "13800000001");
		Global.lat = 31.8206;
		Global.lon = 117.2272;
	}

	@Test
	public void joinCommunityPayAndRenew() {
		CarDayWashingList mine = start(CarDayWashingList.class, new Intent());
		// The join button and the membership list appear only after the memberships load, so both
		// are waited on before tapping.
		waitFor(() -> mine.findViewById(R.id.daywashing_join) != null && ((ListView) mine.findViewById(R.id.daywashing_list)).getAdapter() != null);
		Touch.tap(mine.findViewById(R.id.daywashing_join));
		CarDayWashingCommunityList near = start(CarDayWashingCommunityList.class, started(mine, CarDayWashingCommunityList.class));
		ListView list = near.findViewById(R.id.community_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		Touch.tapItem(list, 0);
		CarDayWashingCommunityJoin community = start(CarDayWashingCommunityJoin.class, started(near, CarDayWashingCommunityJoin.class));
		waitFor(() -> "阳光花园".equals(text(community, R.id.textView)));
		Touch.tap(community.findViewById(R.id.community_add));
		CarDayWashingCommunityJoinInfo form = start(CarDayWashingCommunityJoinInfo.class, started(community, CarDayWashingCommunityJoinInfo.class));
		waitFor(() -> text(form, R.id.joininfo_sum).contains("120"));
		enter(form, R.id.joininfo_name_linear, "张先生");
		enter(form, R.id.joininfo_plate_linear, "浙C12345");
		Touch.tap(form.findViewById(R.id.joininfo_pay));

		CarDayWashingPay pay = start(CarDayWashingPay.class, started(form, CarDayWashingPay.class));
		// Tapping pay has already stored the membership row, linking community 601 to customer
		// 1001 and to the plate typed in the form.
		JSONObject member = server.store.find("communitypersons", "icomid", 601);
		assertEquals("浙C12345", member.getString("ccarplate"));
		assertEquals(1001, member.getIntValue("icusid"));
		payFromBalance(pay);
		// Paying the 120 month from the 120.5 balance leaves 0.5.
		assertEquals(120.5 - 120, balance(), 0.001);

		// Renew from my memberships: the next month follows the paid one.
		CarDayWashingList again = start(CarDayWashingList.class, new Intent());
		ListView mineList = again.findViewById(R.id.daywashing_list);
		// Two rows are expected: the enterprise membership the customer already had and the
		// community just joined.
		waitFor(() -> mineList.getAdapter() != null && mineList.getAdapter().getCount() == 2);
		int row = 1; // after the enterprise account the customer already has
		Touch.tapItem(mineList, row);
		CarDayWashingCommunityInfo info = start(CarDayWashingCommunityInfo.class, started(again, CarDayWashingCommunityInfo.class));
		// A month paid today runs through the day before the same day next month, and the info
		// screen's time text must contain that date.
		LocalDate end = LocalDate.now().plusMonths(1).minusDays(1);
		waitFor(() -> text(info, R.id.communityinfo_time).contains(end.toString()));
		// The balance is raised to 200 so the 120 renewal can be paid; afterwards it must be 80.
		server.store.find("customers", "icusid", 1001).put("dcusbalance", 200);
		Touch.tap(info.findViewById(R.id.communityinfo_add));
		payFromBalance(start(CarDayWashingPay.class, started(info, CarDayWashingPay.class)));
		assertEquals(200 - 120, balance(), 0.001);
		Touch.tapItem(mineList, row);
		CarDayWashingCommunityInfo renewed = start(CarDayWashingCommunityInfo.class, started(again, CarDayWashingCommunityInfo.class));
		// The renewed term starts the day after end and runs one month less a day, so it normally
		// ends the day before the same date two months from today.
		waitFor(() -> text(renewed, R.id.communityinfo_time).contains(end.plusDays(1).plusMonths(1).minusDays(1).toString()));
	}

	@Test
	public void typedCommunityIsListedAndOpens() {
		CarDayWashingCommunitySelect select = start(CarDayWashingCommunitySelect.class, new Intent());
		((TextView) select.findViewById(R.id.location_address)).setText("阳光花园");
		ListView rows = select.findViewById(R.id.repair_poi_listview);
		// The typed name has produced results once the adapter is a DayWashingAddressAdapter2, and
		// the first row must open community 601.
		waitFor(() -> rows.getAdapter() instanceof DayWashingAddressAdapter2);
		Touch.tapItem(rows, 0);
		assertEquals(601, started(select, CarDayWashingCommunityJoin.class).getIntExtra("comId", 0));
	}

	/** Taps a row of the join form and types its value into the input dialog it opens. */
	private void enter(CarDayWashingCommunityJoinInfo form, int row, String value) {
		// The row tap opens the input dialog as the latest dialog; sure_tv confirms the typed
		// value into that row.
		Touch.tap(form.findViewById(row));
		android.app.Dialog input = ShadowDialog.getLatestDialog();
		((TextView) input.findViewById(R.id.edit)).setText(value);
		Touch.tap(input.findViewById(R.id.sure_tv));
	}

	private void payFromBalance(CarDayWashingPay pay) {
		// Toasts are cleared so the final wait matches only the success toast of this payment, not
		// one left from an earlier step.
		ShadowToast.reset();
		waitFor(() -> text(pay, R.id.allcount_tv).contains("¥"));
		// userbalance_layout chooses the balance as the way to pay before gotopay_btn submits.
		Touch.tap(pay.findViewById(R.id.userbalance_layout));
		Touch.tap(pay.findViewById(R.id.gotopay_btn));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.password_cancle) != null);
		// password_cancle goes on without a pay password, and the success toast then shows the fee
		// was taken.
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.password_cancle));
		waitFor(() -> "您已成功续费".equals(ShadowToast.getTextOfLatestToast()));
	}

	private double balance() {
		return server.store.find("customers", "icusid", 1001).getDoubleValue("dcusbalance");
	}
}
