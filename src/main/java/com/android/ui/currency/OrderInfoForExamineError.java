/*
 * Shows the examine-error layout and fills its message view with fixed text asking the user to
 * enter a correct permission code or call for manual verification.
 */
package com.android.ui.currency;

import android.os.Bundle;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class OrderInfoForExamineError extends BaseActivity {

    private TextView examine_error_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_examine_ror);
        findView();
    }

    private void findView() {
        examine_error_context = (TextView) findViewById(R.id.examine_error_context);
    }

    @Override
    protected void onResume() {

        // Set on every resume before super.onResume, so this text replaces whatever the layout
        // declared.
        examine_error_context.setText("请输入正确的权限代码,或致电人工核销");
        super.onResume();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }
}
