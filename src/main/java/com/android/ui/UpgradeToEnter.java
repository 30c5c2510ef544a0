/*
 * Asks the server to upgrade the logged-in user to a company account. The user fills in two
 * fields, each with a clear icon that appears while its field has focus. Submitting runs the
 * service call on a worker thread, which posts 0 on a blank reply and 1 otherwise. mHandler either
 * finishes with result code 202 or shows the returned text.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

public class UpgradeToEnter extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Written by the worker thread and read by mHandler when it shows case 1.
     */
    String result;
    private EditText commpanyname;
    private EditText commpanyusername;
    private ImageView ivClear,ivClear1;
    private TextView title;
    private Button goback;
    private CarCoolWebServiceUtil cServiceUtil;
    private Button toregistercommpany;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Neither case closes a loading dialog, because this screen never shows one.
            switch (msg.what) {
                case 0:
                    Toast.makeText(UpgradeToEnter.this, "申请企业账户成功", Toast.LENGTH_SHORT).show();
                    // 202 reaches the launching activity's onActivityResult when this screen was
                    // started for a result.
                    setResult(202);
                    finish();
                    break;
                case 1:
                    Toast.makeText(UpgradeToEnter.this, result, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgradetoenter);
        initview();
    }

    private void initview() {
        title = (TextView) findViewById(R.id.textView);
        goback = (Button) findViewById(R.id.title_bt_left);
        goback.setOnClickListener(this);
        title.setText("申请为企业账号");
        cServiceUtil = new CarCoolWebServiceUtil();
        commpanyname = (EditText) findViewById(R.id.commpany_edit);
        commpanyusername = (EditText) findViewById(R.id.commpanyusername_edit);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        // Both icons start hidden; onFocusChange shows them.
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(this);
        ivClear1 = (ImageView) findViewById(R.id.iv_clear1);
        ivClear1.setOnClickListener(this);
        ivClear1.setVisibility(View.GONE);
        toregistercommpany = (Button) findViewById(R.id.toregistercommpany);
        toregistercommpany.setOnClickListener(this);
        commpanyname.setOnFocusChangeListener(this);
        commpanyusername.setOnFocusChangeListener(this);
    }

    @Override
    public void refresh(Object... obj) {

    }

    @Override
    public void init() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing one field shows its icon and hides the other's, so at most one icon is visible
        // after any focus change.
        if (v.getId() == commpanyname.getId()) {
            if (hasFocus) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
            ivClear1.setVisibility(View.GONE);
        } else if (v.getId() == commpanyusername.getId()) {
            if (hasFocus) {
                ivClear1.setVisibility(View.VISIBLE);
            } else {
                ivClear1.setVisibility(View.GONE);
            }
            ivClear.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Clearing is handled before the switch. The icon ids have no case below, so nothing else
        // runs for them.
        if (v.getId() == ivClear.getId()) {
            commpanyname.getText().clear();
        } else if (v.getId() == ivClear1.getId()) {
            commpanyusername.getText().clear();
        }
        switch (v.getId()) {
            case R.id.title_bt_left:
                finish();
                break;
            case R.id.toregistercommpany:
                // An empty field ends the click silently, with no message.
                if (commpanyname.getText().toString().length() == 0) {

                } else if (commpanyusername.getText().toString().length() == 0) {

                } else {
                    ToRegisterCommpany();
                }
                break;
        }
    }

    private void ToRegisterCommpany() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Field text is read on the worker thread. A blank or single-space reply
                    // counts as success. An exception posts no message, so the screen stays as it
                    // is.
                    result = cServiceUtil.UpgradeToEnterpris(Global.loginUserId, commpanyname.getText().toString(), commpanyusername.getText().toString());
                    if (result.equals("") || result.equals(" ")) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
