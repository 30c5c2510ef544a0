/*
 * Shows one points-store item and lets the user move on to redeem it. onCreate calls getdata,
 * which loads the item by the "id" extra on a new thread into the list field and then sends
 * message 1. The handler fills the image, name, price label, redeemed count and HTML description
 * from the first item. The exchange action compares the "jifen" extra with the item's points cost
 * before it opens JifenGoodsActivity2 with the same id.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.entity.JifenGoodsBean;
import com.android.entity.JifenlistBean2;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class JifenGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * id travels as a string and getdata parses it to an int. jifen is the points balance that
     * tv5click compares with the item's cost.
     */
    public static void actStart(Context context, String id, double jifen) {
        Intent intent = new Intent(context, JifenGoodsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("jifen", jifen);
        context.startActivity(intent);
    }


    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;

    private CarCoolWebServiceUtil mService;
    private List<JifenlistBean2> myCard;

    private int pageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jifengoods);
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
        myCard = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        getdata();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Runs on the main thread. Only what 1 updates the views; what 2, sent when nothing was found,
     * is only logged.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.i("adiloglogloglog", "handleMessage: " + msg.what);
            if (msg.what == 1) {
                try {
                    // Only the first item in the result is shown.
                    Glide.with(JifenGoodsActivity.this).load(list.get(0).cimgurl).into(iv1);
                    tv1.setText(list.get(0).cinvname);
                    // The same label fills tv2 and, with "兑换" added, tv5. For example 150 points
                    // and 9.9 cash gives "150积分+9.9元兑换".
                    String s = getjiage(list.get(0).dintegral, list.get(0).dprice);
                    tv2.setText(s);
                    tv5.setText(s + "兑换");
                    tv3.setText("已兑换" + list.get(0).isalecount + "个");
                    // Turning CRLF into <br /> keeps the description's line breaks after
                    // Html.fromHtml.
                    String s2 = list.get(0).cinvtext.replace("\r\n", "<br />").replace(" ", " ");
                    tv4.setText(Html.fromHtml(s2));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            super.handleMessage(msg);
        }

        ;
    };

    @BindView(R.id.tv5)
    TextView tv5;


    /**
     * Written by the getdata worker. The handler and tv5click read it.
     */
    List<JifenGoodsBean> list;


    private void getdata() {
        new Thread() {
            @Override
            public void run() {
                try {
                    myCard.clear();
                    // A missing or non-numeric id throws NumberFormatException, which is caught
                    // and printed, so no message is sent and nothing is shown.
                    list = mService.LoadGoodsInfo(Integer.parseInt(getIntent().getStringExtra("id")));
                    if (list != null && list.size() > 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }


    public void tv5click() {
        try {
            // A balance equal to the cost is also refused, so 150 points against a 150-point item
            // gives the 积分不足 toast. Before the item loads, list is null and the exception is
            // caught, so the tap does nothing.
            if (getIntent().getDoubleExtra("jifen", 0) <= list.get(0).dintegral) {
                ToastUtils.showShort("积分不足");
                return;
            }
            // tv5 has text only after message 1 filled it, so this opens the next step only once
            // the item is shown.
            if (!TextUtils.isEmpty(tv5.getText().toString())) {
                JifenGoodsActivity2.actStart(this, getIntent().getStringExtra("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses plain string concatenation, so 15.8 gives "15.8" and 20 gives "20.0". 0 gives "".
     */
    private String getjiage2(double a) {
        if (a == 0) {
            return "";
        } else {
            return a + "";
        }
    }


    /**
     * Builds the price label from points a and cash b, with up to two decimals of cash. For
     * example, a=150, b=9.9 gives "150积分+9.9元", a=0, b=20 gives "20元", and both zero gives "".
     */
    private String getjiage(double a, double b) {
        if (a == 0 && b != 0) {
            return new DecimalFormat("0.##").format(b) + "元";
        }
        if (b == 0 && a != 0) {
            // The cast drops the fraction, so 150.9 points shows as "150积分".
            return (int) a + "积分";
        }
        if (a != 0 && b != 0) {
            return (int) a + "积分+" + new DecimalFormat("0.##").format(b) + "元";
        }
        return "";
    }
}
