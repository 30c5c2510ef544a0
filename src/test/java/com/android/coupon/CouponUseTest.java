package com.android.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.ui.coupon.CouponBeforeUseActivity;
import com.android.ui.wash.CarWashActivity;

import org.junit.Test;

/** J31: a coupon's page shows the server's coupon and its use button opens the service it is for. */
public class CouponUseTest extends AppTestCase {

	@Test
	public void showsCouponAndGoesToUseIt() {
		signIn(1050, "13800000050");
		Intent intent = new Intent();
		intent.putExtra("couponId", 7101L);
		intent.putExtra("cfunname", "doWashing");
		intent.putExtra("ballowuse", "TRUE");
		CouponBeforeUseActivity screen = start(CouponBeforeUseActivity.class, intent);
		TextView name = screen.findViewById(R.id.coupon_before_couponname);
		waitFor(() -> name.getText().length() > 0);
		assertEquals("上门洗车券", name.getText().toString());
		assertEquals(":上门洗车满20元可用", ((TextView) screen.findViewById(R.id.coupon_before_info)).getText().toString().replace("服务说明::", "").trim());

		screen.findViewById(R.id.coupon_before_btn).performClick();
		assertEquals(CarWashActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void unusableCouponHasNoUseButton() {
		signIn(1050, "13800000050");
		Intent intent = new Intent();
		intent.putExtra("couponId", 7104L);
		intent.putExtra("cfunname", "doWashing");
		intent.putExtra("ballowuse", "FALSE");
		CouponBeforeUseActivity screen = start(CouponBeforeUseActivity.class, intent);
		TextView name = screen.findViewById(R.id.coupon_before_couponname);
		waitFor(() -> name.getText().length() > 0);
		assertEquals(View.GONE, screen.findViewById(R.id.coupon_before_btn).getVisibility());
	}
}
