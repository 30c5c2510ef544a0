/*
 * Shows the account-cancellation page. Its phone text opens the dialer with a fixed number, and
 * its back button finishes the activity.
 */
package com.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 注销用户
 */
public class ZhuxiaoActivity extends BaseActivity implements View.OnClickListener {

    // 标题
    private TextView title;
    // 返回按钮
    private Button bt_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhuxiao);
        TextView phone = (TextView) findViewById(R.id.tvphone);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number. If no app can handle it, startActivity
                // throws, and the catch just logs the error.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:000-00000000"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bt_back = (Button) findViewById(R.id.title_bt_left);
        bt_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.textView);
        title.setText("注销账号");
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other ids reach default and do nothing.
        switch (v.getId()) {
            case R.id.title_bt_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }
}
