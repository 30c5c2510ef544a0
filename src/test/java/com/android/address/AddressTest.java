/*
 * Exercises the address list, add and edit screens and both area pickers against the stub server.
 * It checks what the screens return and also the rows left in the server's addresses table. The
 * helpers start the list and wait for an exact row count, pick area rows by their shown text, type
 * into the dialog a form row opens, and hand a picker's result back to the screen that started it.
 * Every test signs in customer 1001, whose list starts with one address.
 */
package com.android.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.entity.AddressEntity;
import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.AddressAddActivity;
import com.android.ui.AddressEdtiActivity;
import com.android.ui.AddressManagement;
import com.android.ui.SelectArea;
import com.android.ui.SelectAreaChange;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Shipping addresses, from the order screens that open AddressManagement with "isselect". */
public class AddressTest extends AppTestCase {
	private static final int CUSTOMER = 1001;

	/**
	 * Reads the rows straight from the stub server's store, filtered on icusid, so assertions see
	 * what the app saved rather than what a screen shows.
	 */
	private List<JSONObject> addresses() {
		return server.store.rows("addresses", "icusid", CUSTOMER);
	}

	/**
	 * Blocks until the adapter holds exactly count rows. After an add, waiting for 2 therefore
	 * also proves that the list reloaded from the server.
	 */
	private AddressManagement addresses(boolean select, int count) {
		AddressManagement screen = start(AddressManagement.class, new Intent().putExtra("isselect", select));
		ListView list = screen.findViewById(R.id.ListView01);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return screen;
	}

	private static void click(ListView list, int at) {
		Touch.tapItem(list, at);
	}

	/** Clicks the row showing the text, once the list shows it. */
	private void pick(Activity screen, int listId, String text) {
		ListView list = screen.findViewById(listId);
		waitFor(() -> list.getAdapter() != null);
		// Each adapter item is compared with equals, so it must be the exact string shown; the
		// first match is clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i))) {
				click(list, i);
				// idle lets the click's handler run, so the next list (city after province, county
				// after city) is filled before the following pick.
				idle();
				return;
			}
		}
		// Fails the test outright when no row matches, instead of silently clicking nothing.
		throw new AssertionError("no row " + text);
	}

	/** Taps a form row and types into the dialog it opens. */
	private void type(Activity screen, int rowId, String text) {
		Touch.tap(screen.findViewById(rowId));
		// The dialog is taken as the latest one shown, so this relies on the row tap having opened
		// it synchronously.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText(text);
		Touch.tap(dialog.findViewById(R.id.sure_tv));
	}

	private void answer(Activity caller, Intent request, Activity picker) {
		// Delivers the picker's result code and intent to the caller as Android would after the
		// picker finishes; idle then lets the caller update its form.
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	@Test
	public void pickOneForAnOrder() {
		signIn(CUSTOMER, "13800000001");
		AddressManagement screen = addresses(true, 1);
		click(screen.findViewById(R.id.ListView01), 0);
		// In pick mode a row tap must finish with result code 99 and put the chosen AddressEntity
		// under the addressid extra.
		assertEquals(99, shadowOf(screen).getResultCode());
		AddressEntity picked = (AddressEntity) shadowOf(screen).getResultIntent().getSerializableExtra("addressid");
		assertEquals(2001, picked.getAddressid());
		assertEquals("人民路100号", picked.getAddress());
	}

	@Test
	public void addWithAreaPickedThenListed() {
		signIn(CUSTOMER, "13800000001");
		AddressManagement screen = addresses(true, 1);
		Touch.tap(screen.findViewById(R.id.title_bt_right));
		// The add button launches the form by intent, and start turns that intent into a live
		// AddressAddActivity.
		AddressAddActivity add = start(AddressAddActivity.class, nextStarted(screen));
		Touch.tap(add.findViewById(R.id.area1));
		Intent areaIntent = nextStarted(add);
		SelectArea area = start(SelectArea.class, areaIntent);
		pick(area, R.id.province_list, "浙江省");
		pick(area, R.id.city_list, "杭州市");
		pick(area, R.id.county_list, "西湖区");
		// Hands the chosen province, city and county back to the add form, as if SelectArea had
		// returned.
		answer(add, areaIntent, area);
		type(add, R.id.r_username, "李四");
		type(add, R.id.r_address, "文三路5号");
		type(add, R.id.r_phone, "13512345678");
		type(add, R.id.r_postcode, "310000");
		// Marks the new address as default, so the older row is expected to lose its default flag
		// below.
		Touch.tap(add.findViewById(R.id.moren));
		Touch.tap(add.findViewById(R.id.title_bt_right));
		// Saving goes to the server, and the form finishes only after the reply arrives, so the
		// test waits rather than asserting at once.
		waitFor(add::isFinishing);

		// Index 1 is the row added after the one already seeded.
		JSONObject row = addresses().get(1);
		assertEquals("浙江省 杭州市 西湖区 文三路5号 李四 13512345678 310000",
				String.join(" ", row.getString("cprovince"), row.getString("ccity"), row.getString("cdistrict"),
						row.getString("caddress"), row.getString("cperson"), row.getString("cphone"), row.getString("cpostcode")));
		assertTrue("the new default", row.getBooleanValue("bdefault"));
		assertFalse(addresses().get(0).getBooleanValue("bdefault"));

		// Reopening the list must now show two rows.
		addresses(true, 2);
	}

	@Test
	public void editThenDelete() {
		signIn(CUSTOMER, "13800000001");
		// AddressManagement's own branch without "isselect" opens the editor (no caller opens it so today).
		AddressManagement screen = addresses(false, 1);
		click(screen.findViewById(R.id.ListView01), 0);
		AddressEdtiActivity edit = start(AddressEdtiActivity.class, nextStarted(screen));
		// The editor loads the address over the network, so the test waits for the seeded name to
		// appear.
		waitFor(() -> ((TextView) edit.findViewById(R.id.username1)).getText().toString().equals("张先生"));
		Touch.tap(edit.findViewById(R.id.area1));
		Intent areaIntent = nextStarted(edit);
		SelectAreaChange area = start(SelectAreaChange.class, areaIntent);
		pick(area, R.id.province_list, "浙江省");
		pick(area, R.id.city_list, "温州市");
		pick(area, R.id.county_list, "瓯海区");
		answer(edit, areaIntent, area);
		type(edit, R.id.r_phone, "13888888888");
		Touch.tap(edit.findViewById(R.id.title_bt_right));
		waitFor(edit::isFinishing);
		JSONObject row = addresses().get(0);
		assertEquals("浙江省 温州市 瓯海区 13888888888 人民路100号", String.join(" ", row.getString("cprovince"),
				row.getString("ccity"), row.getString("cdistrict"), row.getString("cphone"), row.getString("caddress")));

		// Opens the editor directly with clickwhich 0, the first address, without going through
		// the list.
		AddressEdtiActivity again = start(AddressEdtiActivity.class, new Intent().putExtra("clickwhich", 0));
		waitFor(() -> ((TextView) again.findViewById(R.id.username1)).getText().length() > 0);
		Touch.tap(again.findViewById(R.id.del_address));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
		// The wait ends only once the row has left the store and the editor has started its next
		// screen.
		waitFor(() -> addresses().isEmpty() && nextStarted(again) != null);
	}

	@Test
	public void aSaveThatCannotReachTheServerSaysSoAndKeepsTheForm() {
		signIn(CUSTOMER, "13800000001");
		AddressEdtiActivity edit = start(AddressEdtiActivity.class, new Intent().putExtra("clickwhich", 0));
		waitFor(() -> ((TextView) edit.findViewById(R.id.username1)).getText().length() > 0);
		// The server stops after the form has loaded, so only the save fails.
		server.stop();
		Touch.tap(edit.findViewById(R.id.title_bt_right));
		// A failed save must show the toast -1 and leave the form open, keeping what was entered.
		waitFor(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
	}

	@Test
	public void formRefusesMissingAreaBadPhoneAndPostcode() {
		signIn(CUSTOMER, "13800000001");
		AddressAddActivity add = start(AddressAddActivity.class, new Intent());
		type(add, R.id.r_username, "李四");
		type(add, R.id.r_address, "文三路5号");
		Touch.tap(add.findViewById(R.id.title_bt_right));
		// The area is checked first: with a name and an address but no area, the save stops at the
		// area message.
		assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

		Touch.tap(add.findViewById(R.id.area1));
		// Feeds the form an area result directly, with code 100 and province, city and county
		// extras, instead of running the picker.
		shadowOf(add).receiveResult(nextStarted(add), 100, new Intent()
				.putExtra("province", "浙江省").putExtra("city", "湖州市").putExtra("county", "吴兴区"));
		// An 11-digit number starting with 12 fails the phone check, which shows as a toast and in
		// the point_phone label.
		type(add, R.id.r_phone, "12345678901");
		Touch.tap(add.findViewById(R.id.title_bt_right));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals("请输入正确的手机号码", ((TextView) add.findViewById(R.id.point_phone)).getText().toString());

		type(add, R.id.r_phone, "13512345678");
		// With a valid phone, a postcode starting with 0 is refused with the postcode message.
		type(add, R.id.r_postcode, "012345");
		Touch.tap(add.findViewById(R.id.title_bt_right));
		assertEquals("请输入邮编", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// None of the refused saves reached the store, which still holds only the seeded address.
		assertEquals(1, addresses().size());
	}
}
