/*
 * Agent list screen; both the init and refresh hooks required by BaseActivity are left empty, so
 * the screen adds no behaviour of its own.
 */
package com.android.ui.agent;

import com.android.logic.BaseActivity;

/**
 * 经纪人列表
 *
 */
public class AgentListActivity extends BaseActivity {


    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
