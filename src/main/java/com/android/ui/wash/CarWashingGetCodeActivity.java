/*
 * Activity whose init and refresh hooks are both empty.
 */
package com.android.ui.wash;

import com.android.logic.BaseActivity;

public class CarWashingGetCodeActivity extends BaseActivity {

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... params) {
	}
}
