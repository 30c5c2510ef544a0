/*
 * Lets the user pick one of four amounts and returns it to the activity that started this one.
 * onResume looks up four option rows and their check boxes and makes this activity the click
 * listener of all eight views. onClick maps the clicked id to an amount string and changes the
 * check boxes. It then puts the amount under "money" in a result Intent, sets result code 100 and
 * finishes, so each handled click ends the screen. The fourth, "other" option returns "0" instead
 * of a preset amount.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * Returns its choice only through setResult, so it is meant to be started with
 * startActivityForResult.
 */
public class CarDayWashingPayNum extends BaseActivity implements
        View.OnClickListener {
    private LinearLayout recharge_select_zfb;
    private LinearLayout recharge_select_wx;
    private ImageView recharge_payway_close;
    private String money;
    private LinearLayout wallet_sanbai;
    private LinearLayout wallet_babai;
    private LinearLayout wallet_liangqian;
    private LinearLayout wallet_other;
    private CheckBox wallet_sanbai_click;
    private CheckBox wallet_babai_click;
    private CheckBox wallet_liangqian_click;
    private CheckBox wallet_other_click;
    @Override
    public void refresh(Object... param) {
    }

    @Override
    public void init() {
    }

    /**
     * Only the layout is set here; view lookups and listeners are placed in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daywash_payway);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These lookups depend on setContentView having run in onCreate, which the lifecycle
        // always calls before onResume. Repeating them on each resume rebinds the same views.
        wallet_sanbai = (LinearLayout) findViewById(R.id.wallet_sanbai);
        wallet_babai = (LinearLayout) findViewById(R.id.wallet_babai);
        wallet_liangqian = (LinearLayout) findViewById(R.id.wallet_liangqian);
        wallet_other = (LinearLayout) findViewById(R.id.wallet_other);
        wallet_sanbai_click = (CheckBox) findViewById(R.id.wallet_sanbai_click);
        wallet_babai_click = (CheckBox) findViewById(R.id.wallet_babai_click);
        wallet_liangqian_click =(CheckBox) findViewById(R.id.wallet_liangqian_click);
        wallet_other_click =(CheckBox) findViewById(R.id.wallet_other_click);

        // Each row and its check box share this listener but have different ids, so onClick needs
        // a case for the row and another for the box.
        wallet_sanbai.setOnClickListener(this);
        wallet_babai.setOnClickListener(this);
        wallet_liangqian.setOnClickListener(this);
        wallet_other.setOnClickListener(this);
        wallet_sanbai_click.setOnClickListener(this);
        wallet_babai_click.setOnClickListener(this);
        wallet_liangqian_click.setOnClickListener(this);
        wallet_other_click.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall to default, which does nothing and leaves the activity open.
        switch (v.getId()) {
            case R.id.wallet_sanbai:
                wallet_sanbai_click.setChecked(true);
                wallet_babai_click.setChecked(false);
                wallet_liangqian_click.setChecked(false);
                wallet_other_click.setChecked(false);
                // The target class set on this Intent is not launched. The Intent only carries the
                // extra back through setResult, which returns it to whichever activity started
                // this one.
                Intent i = new Intent(CarDayWashingPayNum.this,
                        CarDayWashingEnterprise.class);
                // The amount is sent as a String, so this row returns "2000" and the receiver must
                // parse it if it needs a number.
                i.putExtra("money", "2000");
                // Every option uses result code 100, so the receiver can tell the choices apart
                // only by the "money" extra.
                setResult(100, i);
                // finish() comes right after setResult, so the check box changes above are only
                // briefly visible before the screen closes.
                this.finish();
                break;
            case R.id.wallet_babai:
                wallet_sanbai_click.setChecked(false);
                wallet_babai_click.setChecked(true);
                wallet_liangqian_click.setChecked(false);
                wallet_other_click.setChecked(false);
                Intent j = new Intent(CarDayWashingPayNum.this,
                        CarDayWashingEnterprise.class);
                j.putExtra("money", "5000");
                setResult(100, j);
                this.finish();
                break;
            case R.id.wallet_liangqian:
                wallet_sanbai_click.setChecked(false);
                wallet_babai_click.setChecked(false);
                wallet_liangqian_click.setChecked(true);
                wallet_other_click.setChecked(false);
                Intent k = new Intent(CarDayWashingPayNum.this,
                        CarDayWashingEnterprise.class);
                k.putExtra("money", "10000");
                setResult(100, k);
                this.finish();
                break;
            // The "other" row returns "0" rather than a preset amount, so the receiver has to
            // treat zero as its own case.
            case R.id.wallet_other:
                wallet_sanbai_click.setChecked(false);
                wallet_babai_click.setChecked(false);
                wallet_liangqian_click.setChecked(false);
                wallet_other_click.setChecked(true);
                Intent l = new Intent(CarDayWashingPayNum.this,
                        CarDayWashingEnterprise.class);
                l.putExtra("money", "0");
                setResult(100, l);
                this.finish();
                break;
            // Check-box clicks return the same amounts as the matching rows: "2000", "5000",
            // "10000" and "0".
            case R.id.wallet_sanbai_click:
                wallet_sanbai_click.setChecked(true);
                wallet_babai_click.setChecked(false);
                wallet_liangqian_click.setChecked(false);
                wallet_other_click.setChecked(false);
                wallet_sanbai_click.setChecked(true);
                wallet_babai_click.setChecked(false);
                wallet_liangqian_click.setChecked(false);
                wallet_other_click.setChecked(false);
                Intent m = new Intent(CarDayWashingPayNum.this,
                        CarDayWashingEnterprise.class);
                m.putExtra("money", "2000");
                setResult(100, m);
                this.finish();
                break;
            case R.id.wallet_babai_click:
                wallet_sanbai_click.setChecked(false);
                wallet_babai_click.setChecked(true);
                wallet_liangqian_click.setChecked(false);
                wallet_other_click.setChecked(false);
                wallet_sanbai_click.setChecked(true);
                wallet_babai_click.setChecked(false);
                wallet_liangqian_click.setChecked(false);
                wallet_other_click.setChecked(false);
                Intent n = new Intent(CarDayWashingPayNum.this,
                        CarDayWashingEnterprise.class);
                n.putExtra("money", "5000");
                setResult(100, n);
                this.finish();
                break;
            case R.id.wallet_liangqian_click:
                wallet_sanbai_click.setChecked(false);
                wallet_babai_click.setChecked(false);
                wallet_liangqian_click.setChecked(true);
                wallet_other_click.setChecked(false);
                wallet_sanbai_click.setChecked(true);
                wallet_babai_click.setChecked(false);
                wallet_liangqian_click.setChecked(false);
                wallet_other_click.setChecked(false);
                Intent o = new Intent(CarDayWashingPayNum.this,
                        CarDayWashingEnterprise.class);
                o.putExtra("money", "10000");
                setResult(100, o);
                this.finish();
                break;
            case R.id.wallet_other_click:
                wallet_sanbai_click.setChecked(false);
                wallet_babai_click.setChecked(false);
                wallet_liangqian_click.setChecked(false);
                wallet_other_click.setChecked(true);
                Intent p = new Intent(CarDayWashingPayNum.this,
                        CarDayWashingEnterprise.class);
                p.putExtra("money", "0");
                setResult(100, p);
                this.finish();
                break;
            // Any unmatched view id leaves both the result and the activity unchanged.
            default:
                break;
        }
    }
}
