/*
 * Follows two ways of inviting friends. The share page's WeChat button must hand
 * WeixinHelper.SendWeb a title holding the customer's share code, scene 0 and the download page.
 * The points tab's invite dialog must show the same code and copy an invite link with the customer
 * id to the clipboard. SentToWeixin replaces SendWeb so the test can read what was sent.
 */
package com.android.account;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.ActivityHomeJifen;
import com.android.ui.Person.PersonalCenterActivity;
import com.android.ui.web.CurrencyWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Inviting friends: the share page's WeChat share and the invite-code dialog of the points tab. */
@Config(shadows = ShareTest.SentToWeixin.class, instrumentedPackages = "com.android.hfcarcool.wxapi")
public class ShareTest extends AppTestCase {

	/** Records what the app hands to WeChat. */
	@Implements(WeixinHelper.class)
	public static class SentToWeixin {
		/**
		 * Static, so the test can read what the shadow recorded after the app calls it.
		 */
		static String title;
		static int scene;
		static String url;

		@Implementation
		protected void SendWeb(String t, int s, String u) {
			title = t;
			scene = s;
			url = u;
		}
	}

	@Test
	public void shareSendsInviteCodeToWeixin() {
		signIn(1001, "13800000001");
		PersonalCenterActivity me = start(PersonalCenterActivity.class, new Intent());
		Touch.tap(me.findViewById(R.id.personalcenter_invitation_linear));
		Intent page = nextStarted(me);
		// The share page's address carries the signed-in customer id, 1001.
		assertEquals("https://app.service.example/wechat1/Page/shareOther.html?cusid=1001", page.getStringExtra("web"));

		CurrencyWebActivity web = start(CurrencyWebActivity.class, page);
		// youhuima is read by reflection; sharing before the page has loaded it would send no
		// code.
		waitFor(() -> ReflectionHelpers.getField(web, "youhuima") != null);
		// The expected title is built from the code stored for 1001, not from a fixed value.
		String code = server.store.find("customers", "icusid", 1001).getString("csharecode");
		Touch.tap(web.findViewById(R.id.title_bt_right));
		// The right title button opens the share dialog, and imagewexin there leads to SendWeb.
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imagewexin));

		assertEquals("车酷优惠码：" + code, SentToWeixin.title);
		assertEquals(0, SentToWeixin.scene);
		assertEquals("https://app.service.example/download.htm", SentToWeixin.url);
	}

	@Test
	public void inviteDialogCopiesInviteLink() {
		signIn(1001, "13800000001");
		ActivityHomeJifen points = start(ActivityHomeJifen.class, new Intent());
		TextView codeText = points.findViewById(R.id.tv3);
		// The invite code loads asynchronously; tv3 being non-empty means it has arrived.
		waitFor(() -> codeText.getText().length() > 0);
		Touch.tap(points.findViewById(R.id.tvshare));
		// Runs pending work so the dialog is showing before getLatestDialog reads it.
		idle();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("邀请码 " + codeText.getText(), ((TextView) dialog.findViewById(R.id.tv1)).getText().toString());

		// iv1 copies the invite link, which carries the customer id rather than the code.
		Touch.tap(dialog.findViewById(R.id.iv1));
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("https://app.invite-host.example/wechat1/invitenew/#/index?cusId=1001",
				clip.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
