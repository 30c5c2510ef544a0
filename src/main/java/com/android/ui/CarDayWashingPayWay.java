/*
 * Asks the user to choose one of two payment methods and sends the choice back with the amount
 * this screen was started with. onResume reads "money" from the launching Intent and wires the
 * close icon and the two method rows to onClick. Choosing a method returns "payway" (1 or 2) plus
 * that same amount and finishes. The close icon finishes without setting a result.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class CarDayWashingPayWay extends BaseActivity implements
        View.OnClickListener {
    private LinearLayout recharge_select_zfb;
    private LinearLayout recharge_select_wx;
    private ImageView recharge_payway_close;
    private String money;

    @Override
    public void refresh(Object... param) {

    }

    @Override
    public void init() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_payway);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle exts = getIntent().getExtras();
        // Precondition: the launching Intent must carry extras. getExtras() returns null when
        // there are none, and this call would then throw.
        money = exts.getString("money");

        recharge_payway_close = (ImageView) findViewById(R.id.recharge_payway_close);
        recharge_select_zfb = (LinearLayout) findViewById(R.id.recharge_select_zfb);
        recharge_select_wx = (LinearLayout) findViewById(R.id.recharge_select_wx);
        recharge_payway_close.setOnClickListener(this);
        recharge_select_zfb.setOnClickListener(this);
        recharge_select_wx.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_payway_close:
                // Finishing without setResult gives the caller RESULT_CANCELED, so no payway or
                // money comes back.
                this.finish();
                break;
            case R.id.recharge_select_zfb:
                Bundle data = new Bundle();
                Intent i = new Intent(CarDayWashingPayWay.this,CarDayWashingEnterprise.class);
                i.putExtra("payway", 1);
                // The amount is passed through unchanged from the launching Intent; it is read
                // again on every resume.
                i.putExtra("money", money);
                // This branch uses result code 99 and the other uses 100. The caller reads the
                // method from "payway" (1 or 2).
                setResult(99, i);
                this.finish();
                break;
            case R.id.recharge_select_wx:
                Intent j = new Intent(CarDayWashingPayWay.this, CarDayWashingEnterprise.class);
                j.putExtra("payway", 2);
                j.putExtra("money", money);
                setResult(100, j);
                this.finish();
                break;
        }
    }
}
