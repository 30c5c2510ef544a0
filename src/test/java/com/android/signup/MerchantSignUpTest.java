/*
 * Follows merchant sign-up from MainExtensionInfo through the agreement to the form, which needs
 * three photos, a name and a valid phone before it submits. Photos come back as gallery results
 * that point at a JPEG file written by photo. pick taps rows of whichever list dialog is on top.
 * The checks confirm that an invalid submit stores nothing and that a valid one stores the
 * applicant, the merchant type and three image rows, then returns to MainPagesActivity after the
 * dialog.
 */
package com.android.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.AgentAllRegisteredSubmit;
import com.android.ui.MainExtensionInfo;
import com.android.ui.MainPagesActivity;
import com.android.ui.MerchantsSettledAgreement;

/** Merchant sign-up: home's "doAgentRegistered" opens MainExtensionInfo -> agreement -> the form with three photos. */
public class MerchantSignUpTest extends AppTestCase {

	@Test
	public void aRepairMerchantSignsUpWithThreePhotos() throws Exception {
		// No signIn: sign-up is reachable without a logged-in user.
		MainExtensionInfo home = start(MainExtensionInfo.class, new Intent());
		Touch.tap(home.findViewById(R.id.agentRegistered));
		pick(1); // 汽车维修商户入驻
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MerchantsSettledAgreement.class.getName(), next.getComponent().getClassName());
		MerchantsSettledAgreement agreement = start(MerchantsSettledAgreement.class, next);
		Touch.tap(agreement.findViewById(R.id.merchants_settled_agree));
		next = shadowOf(agreement).getNextStartedActivity();
		assertEquals(AgentAllRegisteredSubmit.class.getName(), next.getComponent().getClassName());
		AgentAllRegisteredSubmit form = start(AgentAllRegisteredSubmit.class, next);

		// every photo is required, first the business licence
		Touch.tap(form.findViewById(R.id.bt_submit));
		assertEquals("请添加营业执照图片", ShadowToast.getTextOfLatestToast());

		File photo = photo();
		// Fills the licence, tax and legal-person ID slots in that order. Each slot opens the
		// 相册/camera list, and row 0 sends a pick request.
		for (int slot : new int[] { R.id.fl_yingyezhizhao, R.id.fl_shuiwudengji, R.id.fl_farenshengfenzheng }) {
			Touch.tap(form.findViewById(slot));
			pick(0); // 相册: the gallery answers with the picture's file
			// The started intent is handed back unchanged, so receiveResult can match it to the
			// form's pending request.
			Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, gallery.getAction());
			shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		}
		((EditText) form.findViewById(R.id.et_name)).setText("李师傅");
		((EditText) form.findViewById(R.id.et_phone)).setText("1390000222");
		Touch.tap(form.findViewById(R.id.bt_submit));
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.table("agentapplicants").isEmpty());

		((EditText) form.findViewById(R.id.et_phone)).setText("13900002222");
		Touch.tap(form.findViewById(R.id.bt_submit));
		// Waits for a showing dialog that has sure_tv, so the earlier list dialogs can't satisfy
		// the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		JSONObject applicant = server.store.find("agentapplicants", "cmobile", "13900002222");
		assertEquals("李师傅", applicant.getString("cpersonname"));
		assertEquals(1, applicant.getIntValue("iagenttype"));
		assertEquals("待审核", applicant.getString("cstatus"));
		// The three images are stored under the applicant's iagentid, one per photo slot.
		assertEquals(3, server.store.rows("agentapplicantimages", "iagentid", applicant.get("iagentid")).size());

		// Confirming the success dialog sends the user back to MainPagesActivity.
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
		assertEquals(MainPagesActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	/** Picks a row of the list dialog on top. */
	private void pick(int row) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
		// Taps the given row, then runs posted work, so the dialog's action has run before the
		// caller reads results.
		Touch.tapItem(list, row);
		idle();
	}

	private static File photo() throws Exception {
		// A temporary file is deleted when the JVM exits, so repeated runs leave no files behind.
		File file = File.createTempFile("licence", ".jpg");
		file.deleteOnExit();
		// A 40×30 bitmap filled with one colour and compressed as JPEG at quality 90, so the form
		// gets a real, decodable image file.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
