/*
 * Shows the card service screen by inflating its layout on creation; the init and refresh hooks
 * BaseActivity requires do nothing here.
 */
package com.android.ui.coupon;

import android.os.Bundle;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class CardServiceActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_service);
		
	}

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}

}
