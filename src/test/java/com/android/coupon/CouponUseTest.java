/*
 * Walks the coupon screens for customer 1050. Depending on the coupon, a row's use button opens a
 * pre-use page, an exchange code dialog, a QR screen or the exchange list, and a not-yet-valid
 * coupon's page hides its button. The wallet path lists five unused coupons and one used. useRow
 * is the shared step: it scrolls the RecyclerView row by row until the named coupon is bound, taps
 * its use button and returns the intent the list started.
 */
package com.android.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.MemberCardDialog;
import com.android.ui.MyCouponListActivity;
import com.android.ui.MyCouponListUsedActivity;
import com.android.ui.WalletActivity;
import com.android.ui.YouhuiquanActivity;
import com.android.ui.coupon.CouponBeforeUseActivity;
import com.android.ui.coupon.CouponDaibanQRcode;
import com.android.ui.coupon.CouponQRcodeNew;
import com.android.ui.wash.CarWashActivity;

import org.junit.Test;

/** "my coupons" (me tab) lists the server's coupons; a row opens the coupon's page, QR or service. */
public class CouponUseTest extends AppTestCase {

	@Test
	public void rowOpensCouponPageAndItsService() {
		signIn(1050, "13800000050");
		YouhuiquanActivity list = start(YouhuiquanActivity.class, new Intent());
		Intent open = useRow(list, "上门洗车券");
		assertEquals(CouponBeforeUseActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7101L, open.getLongExtra("couponId", 0));
		CouponBeforeUseActivity page = start(CouponBeforeUseActivity.class, open);
		TextView name = page.findViewById(R.id.coupon_before_couponname);
		waitFor(() -> name.getText().length() > 0);
		assertEquals("上门洗车券", name.getText().toString());
		Touch.tap(page.findViewById(R.id.coupon_before_btn));
		// The wash coupon's button leads to the car wash screen.
		assertEquals(CarWashActivity.class.getName(), nextStarted(page).getComponent().getClassName());

		// An exchange coupon's button shows its code in MemberCardDialog.
		CouponBeforeUseActivity exchange = start(CouponBeforeUseActivity.class, useRow(list, "会员兑换券"));
		Touch.tap(exchange.findViewById(R.id.coupon_before_btn));
		MemberCardDialog dialog = start(MemberCardDialog.class, nextStarted(exchange));
		// The dialog shows the coupon's id 7105 as its code.
		assertEquals("7105", ((TextView) dialog.findViewById(R.id.coupon_dialog_id)).getText().toString());
	}

	@Test
	public void notYetValidCouponHasNoUseButton() {
		signIn(1050, "13800000050");
		YouhuiquanActivity list = start(YouhuiquanActivity.class, new Intent());
		waitFor(() -> ((RecyclerView) list.findViewById(R.id.nianka_list)).getChildCount() > 0);
		// The tab "未生效" (status 6).
		ViewGroup navigator = (ViewGroup) ((ViewGroup) list.findViewById(R.id.magic_indicator)).getChildAt(0);
		// The second child of the tab container is the tab that holds the not-yet-valid coupons.
		Touch.tap(((ViewGroup) navigator.getChildAt(0)).getChildAt(1));
		Intent open = useRow(list, "新年洗车券");
		// The flag travels as text, and for FALSE the page hides its button.
		assertEquals("FALSE", open.getStringExtra("ballowuse"));
		CouponBeforeUseActivity page = start(CouponBeforeUseActivity.class, open);
		TextView name = page.findViewById(R.id.coupon_before_couponname);
		waitFor(() -> name.getText().length() > 0);
		assertEquals(View.GONE, page.findViewById(R.id.coupon_before_btn).getVisibility());
	}

	@Test
	public void storeCouponShowsItsQrCode() {
		signIn(1050, "13800000050");
		YouhuiquanActivity list = start(YouhuiquanActivity.class, new Intent());
		// 保养券 opens CouponDaibanQRcode, while 到店洗车券 opens the plain QR screen.
		assertEquals(CouponDaibanQRcode.class.getName(), useRow(list, "保养券").getComponent().getClassName());
		CouponQRcodeNew qr = start(CouponQRcodeNew.class, useRow(list, "到店洗车券"));
		TextView code = qr.findViewById(R.id.coupon_qrcode_new_id);
		waitFor(() -> code.getText().length() > 0);
		assertEquals("QR7106", code.getText().toString());
		assertNotNull(((ImageView) qr.findViewById(R.id.coupon_qrcode_new_img)).getDrawable());
	}

	@Test
	public void walletListsUnusedThenUsedCoupons() {
		signIn(1050, "13800000050");
		WalletActivity wallet = start(WalletActivity.class, new Intent());
		Touch.tap(wallet.findViewById(R.id.couponlist_layout));
		MyCouponListActivity unused = start(MyCouponListActivity.class, nextStarted(wallet));
		ListView rows = unused.findViewById(R.id.listView);
		waitFor(() -> rows.getAdapter() != null);
		// The unused list holds five coupons for this customer.
		assertEquals(5, rows.getAdapter().getCount());

		Touch.tap(unused.findViewById(R.id.title_bt_right));
		MyCouponListUsedActivity used = start(MyCouponListUsedActivity.class, nextStarted(unused));
		ListView usedRows = used.findViewById(R.id.listView);
		waitFor(() -> usedRows.getAdapter() != null && usedRows.getChildCount() > 0);
		assertEquals(1, usedRows.getAdapter().getCount());
		// The used list shows 已使用 in the row's date field.
		assertEquals("已使用", ((TextView) usedRows.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
	}

	/** Waits for the list to show the coupon, taps its "去使用" and gives the screen that asks for. */
	private Intent useRow(YouhuiquanActivity list, String coupon) {
		RecyclerView rows = list.findViewById(R.id.nianka_list);
		View[] row = new View[1];
		waitFor(() -> {
			// The adapter is checked on every pass because it is set only after the list loads,
			// and rows are scrolled to one by one because a RecyclerView binds only rows in view.
			for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
				rows.scrollToPosition(i);
				// Lets the scroll and layout run so findViewByPosition sees the row just scrolled
				// to.
				idle();
				View v = rows.getLayoutManager().findViewByPosition(i);
				if (v != null && coupon.equals(((TextView) v.findViewById(R.id.tv1)).getText().toString()))
					return (row[0] = v) != null;
			}
			return false;
		});
		Touch.tap(row[0].findViewById(R.id.tvshiyong));
		// The returned intent is the screen the tapped button asked to start, for the caller to
		// start or inspect.
		return nextStarted(list);
	}
}
