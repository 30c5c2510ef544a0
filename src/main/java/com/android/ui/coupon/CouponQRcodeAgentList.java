/*
 * An activity with empty init and refresh hooks and no layout.
 */
package com.android.ui.coupon;

import com.android.logic.BaseActivity;

public class CouponQRcodeAgentList extends BaseActivity {

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}

}
