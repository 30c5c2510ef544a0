/*
 * Opens the nearby-stores list at a fixed position with service type 6. It checks the list through
 * names, which joins the cagentname of each ShangjiaEntity in the adapter with commas. choose
 * opens a district picker and taps the item whose text matches. After narrowing to one district,
 * the test opens the only store left, which must start ShangjiaActivity with that store's id.
 */
package com.android.wash;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.hfcarcool.R;
import com.android.test.Touch;
import com.android.ui.wash.FujinActivity;
import com.android.ui.wash.ShangjiaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The nearby stores that wash, by district, and a store opened from them. */
public class NearbyStoresTest extends WashTestCase {

	@Test
	public void storesOfTheChosenDistrict() {
		signIn(1001, "13800000001");
		Intent intent = new Intent();
		intent.putExtra("px", 120.70);
		intent.putExtra("py", 28.00);
		intent.putExtra("type", 6);
		FujinActivity list = start(FujinActivity.class, intent);
		// Every district: the two stores that wash, nearest first; the service type's name is shown.
		waitFor(() -> names(list).equals("车酷鹿城店,车酷瓯海店") && text(list, R.id.tv2).equals("到店洗车"));

		choose(list, R.id.ll10, "瓯海区");
		waitFor(() -> names(list).equals("车酷瓯海店"));
		assertEquals("瓯海区", text(list, R.id.tv1));

		ListView view = list.findViewById(R.id.agentselect_list);
		Touch.tap(Touch.shownRow(view, 0).findViewById(R.id.item_agent_linear));
		// 303 is expected as the id of 车酷瓯海店, the only row left after choosing 瓯海区.
		assertEquals(303, started(list, ShangjiaActivity.class).getExtras().getInt("id"));
	}

	private void choose(FujinActivity list, int picker, String item) {
		waitFor(() -> {
			// The tap is retried inside waitFor until a dialog is showing, so a tap that came
			// before the screen could show its picker is simply made again.
			Touch.tap(list.findViewById(picker));
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
		});
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		// Every item whose text equals the given one is tapped, and if none matches nothing is
		// tapped and the later wait on the list fails.
		for (int i = 0; i < items.getCount(); i++)
			if (item.equals(String.valueOf(items.getItem(i))))
				Touch.tapItem(dialog.getListView(), i);
	}

	private static String names(FujinActivity list) {
		ListView view = list.findViewById(R.id.agentselect_list);
		ListAdapter a = view.getAdapter();
		StringBuilder s = new StringBuilder();
		// A null adapter, before the list has data, gives an empty string, so the waits on names
		// keep polling instead of throwing.
		for (int i = 0; a != null && i < a.getCount(); i++)
			s.append(i == 0 ? "" : ",").append(((com.android.entity.ShangjiaEntity) a.getItem(i)).cagentname);
		return s.toString();
	}
}
