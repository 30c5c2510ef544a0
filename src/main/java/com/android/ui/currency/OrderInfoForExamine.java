/*
 * Shows the activity_order_examine layout with no logic of its own; the BaseActivity hooks init
 * and refresh are left empty.
 */
package com.android.ui.currency;

import android.os.Bundle;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class OrderInfoForExamine extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_examine);
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }
}
