/*
 * Runs a screen for submitting a cash-out request against a balance fetched from the server. On
 * creation, rechargeSum is seeded from the intent extra "ketijine" and shown. A worker thread then
 * replaces it with the server value and posts MAX_BALANCE so the label updates on the UI thread.
 * tixian(), wired to the submit button by the view binding, checks the three inputs and the amount
 * against rechargeSum. It then sends the order on a worker thread, and mHandler turns the result
 * code into a toast and possibly finish().
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

public class TixianActivity extends BaseActivity implements View.OnClickListener {

    private Button back_bt;
    private TextView title_tv;
    private CarCoolWebServiceUtil mService;
    private EditText sum_et;
    private TextView sum_tv;
    /**
     * Shared between threads: written by the balance worker thread and read on the UI thread in
     * tixian() and by mHandler.
     */
    private double rechargeSum;
    EditText et1;
    EditText et2;
    /**
     * Message code for "balance loaded". It is distinct from the 1, 2 and 401 codes the submit
     * thread sends, so mHandler can tell them apart.
     */
    private final int MAX_BALANCE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        // Must follow setContentView: binding looks up et1, et2 and the submit button in the
        // inflated layout, and et1/et2 stay null until then.
        ButterKnife.bind(this);
        // Falls back to 0 when the extra is absent; the server value fetched next overwrites it.
        rechargeSum = getIntent().getDoubleExtra("ketijine", 0);
        initdata();
        GetMaxSumOfGetCash();//获取可提现金额
    }

    private void initdata() {
        mService = new CarCoolWebServiceUtil();

        sum_et = (EditText) findViewById(R.id.sum_et);
        sum_tv = (TextView) findViewById(R.id.sum_tv);
        title_tv = (TextView) findViewById(R.id.textView);
        title_tv.setText("提现");
        sum_tv.setText(String.valueOf(rechargeSum));
        back_bt = (Button) findViewById(R.id.title_bt_left);
        back_bt.setOnClickListener(this);
    }

    /**
     * 获取可提金额
     */
    private void GetMaxSumOfGetCash() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String GetSum = mService.GetMaxSumOfGetCash(Global.loginUserId);
                    // A non-numeric reply throws here, is only printed, and sends no message, so
                    // the label keeps the intent value. For example, "12.5" becomes 12.5.
                    rechargeSum = Double.valueOf(GetSum);
                    mHandler.sendEmptyMessage(MAX_BALANCE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void tixian() {
        // Only an empty string is rejected, so whitespace-only input passes all three checks.
        if(sum_et.getText().toString().equals("")){
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if(et1.getText().toString().equals("")){
            Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if(et2.getText().toString().equals("")){
            Toast.makeText(this, "请输入支付宝姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The comparison is strict: with rechargeSum 50.0, "50" passes while "60" shows the
            // toast and clears the field.
            if (Double.valueOf(sum_et.getText().toString()) > rechargeSum) {
                Toast.makeText(this, "提现金额超出可提现金额，请重试", Toast.LENGTH_SHORT).show();
                sum_et.setText("");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        showDialogLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                try {
                    long FundSeqID = mService.CreateCustomerGetCashOrder(Global.loginUserId, Double.valueOf(sum_et.getText().toString()), "支付宝", et2.getText().toString(), et1.getText().toString());
                    // A positive order id from the service counts as success; zero or negative
                    // sends 2.
                    if (FundSeqID > 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(401);
                }
            }
        }.start();
    }

    @Override
    public void refresh(Object... obj) {

    }

    @Override
    public void init() {

    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every code, so the loading dialog from tixian() is closed whichever result
            // arrives.
            hideProgressDialog();
            switch (msg.what) {
                case 1:
                    Toast.makeText(TixianActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    Toast.makeText(TixianActivity.this, "提现失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 401:
                    Toast.makeText(TixianActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case MAX_BALANCE:
                    sum_tv.setText(String.valueOf(rechargeSum));
                    break;

            }

        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                this.finish();
                break;
        }
    }
}
