/*
 * Drives the enterprise-account screens against the test server's store. The first test upgrades
 * customer 1001, adds a member verified by the SMS code the server recorded for that phone, then
 * removes it by long press. The second checks that a wrong code adds no member. Results are read
 * straight from the store's customer rows: itype 1 for the upgraded owner, 2 for an added member
 * and 0 once removed.
 */
package com.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.UpgradeEnterList;
import com.android.ui.UpgradeToEnter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Upgrade to an enterprise account, then add a member by SMS code and remove it. */
public class EnterpriseTest extends AppTestCase {
	/**
	 * Phone of the member to add; it is also the key for the member's recorded SMS code and for
	 * its customer row.
	 */
	private static final String MEMBER = "13977778888";

	@Test
	public void upgradeThenAddAndRemoveMember() {
		signIn(1001, "13800000001");
		UpgradeToEnter upgrade = start(UpgradeToEnter.class, new Intent());
		((EditText) upgrade.findViewById(R.id.commpany_edit)).setText("合肥某物流公司");
		((EditText) upgrade.findViewById(R.id.commpanyusername_edit)).setText("张经理");
		Touch.tap(upgrade.findViewById(R.id.toregistercommpany));
		// The upgrade screen finishes itself once the request is handled, so its result code and
		// the store are only read after isFinishing turns true.
		waitFor(upgrade::isFinishing);
		assertEquals(202, shadowOf(upgrade).getResultCode());
		assertEquals(1, server.store.find("customers", "icusid", 1001).getIntValue("itype"));

		UpgradeEnterList list = start(UpgradeEnterList.class, new Intent());
		// Waiting for the first load means the later count of 1 reflects the list reloaded after
		// the add, not an empty start.
		waitFor(() -> ((ListView) list.findViewById(R.id.upgradelist)).getAdapter() != null);
		Touch.tap(list.findViewById(R.id.addcommpanyname));
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.name_edit)).setText("李司机");
		((EditText) add.findViewById(R.id.phone_edit)).setText(MEMBER);
		Touch.tap(add.findViewById(R.id.icode_yanzhengma));
		// Waiting for the success toast puts the code request before lastSmsCode reads the code
		// for MEMBER.
		waitFor(() -> "请求验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) add.findViewById(R.id.icode_edit)).setText(server.lastSmsCode(MEMBER));
		Touch.tap(add.findViewById(R.id.sure_tv));
		ListView members = list.findViewById(R.id.upgradelist);
		waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
		// The member's id is assigned by the server, so it is looked up by phone before its itype
		// is checked.
		int memberId = server.store.find("customers", "ccusmobile", MEMBER).getIntValue("icusid");
		assertEquals(2, server.store.find("customers", "icusid", memberId).getIntValue("itype"));

		// Row 0 is the only member; the long press opens a confirm dialog whose sure_tv performs
		// the delete.
		Touch.longPressItem(members, 0);
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.store.table("enterprisemembers").isEmpty());
		assertEquals(0, server.store.find("customers", "icusid", memberId).getIntValue("itype"));
	}

	@Test
	public void memberWithWrongCodeIsRefused() {
		signIn(1001, "13800000001");
		// Marks 1001 as enterprise (itype 1) directly, so the list screen can be used without
		// running the upgrade flow.
		server.store.find("customers", "icusid", 1001).put("itype", 1);
		UpgradeEnterList list = start(UpgradeEnterList.class, new Intent());
		Touch.tap(list.findViewById(R.id.addcommpanyname));
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.name_edit)).setText("李司机");
		((EditText) add.findViewById(R.id.phone_edit)).setText(MEMBER);
		((EditText) add.findViewById(R.id.icode_edit)).setText("000000");
		Touch.tap(add.findViewById(R.id.sure_tv));
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal no member row may exist.
		assertTrue(server.store.table("enterprisemembers").isEmpty());
	}
}
