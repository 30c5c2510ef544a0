/*
 * Shows the about screen with no title bar, a back button that closes the activity, and a version
 * line made from a fixed prefix plus the installed package's version code. FLAG_SECURE marks the
 * window as secure, so the system blocks screenshots and recordings of it.
 */
package com.android.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private Button bt_back;
    private TextView title;
    private TextView bbh;//版本号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        bt_back = findViewById(R.id.title_bt_left);
        bt_back.setOnClickListener(this);
        title=findViewById(R.id.textView);
        title.setText("关于我们");
        bbh=findViewById(R.id.bbh);
        // For a version code of 5 the label reads "版本号 2.19.5".
        bbh.setText("版本号 2.19."+getVersionCode());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.title_bt_left){
            finish();
        }
    }

    /**
     * Reads versionCode from this app's own package info; if the lookup throws
     * NameNotFoundException the trace is printed and 0 is returned, giving "版本号 2.19.0".
     */
    private int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
