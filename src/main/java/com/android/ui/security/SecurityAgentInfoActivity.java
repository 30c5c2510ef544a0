/*
 * Agent detail screen whose BaseActivity init and refresh hooks do nothing.
 */
package com.android.ui.security;

import com.android.logic.BaseActivity;

/**
 * 检测代理商详情
 * **/

public class SecurityAgentInfoActivity extends BaseActivity {

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

}
