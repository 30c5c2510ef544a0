/*
 * Shows the screen that follows a payment. It fetches a hint text for the order, then, unless the
 * hint contains 失败, a list of home page items, and it offers buttons to open the order, go to the
 * main page or share. Both fetches run on worker threads and hand off to mHandler, where message 1
 * leads to initData and message 2 to showAd. ButterKnife.bind in onCreate fills the view fields,
 * so it must run before findView sets their listeners. onKeyDown returns true for every key, so
 * key presses never reach the default handling.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.adapter.BannerlistAdatper;
import com.android.entity.HomeEntity;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.web.CurrencyWebActivity;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class MemberPayAfter extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private so the generated view binding class can assign them.
     */
    Button after_pay_order, after_pay_home;
    TextView after_pay_sum, pay_after_text;
    LinearLayout after_chare;
    ListView home_lv;
    private CarCoolWebServiceUtil mService;
    private long orderId;
    /**
     * -1 means no type was passed; if orderId is also 0, the order button only finishes.
     */
    private int type = -1;
    private String result;
    private List<HomeEntity> homeEntityList;
    private BannerlistAdatper mAdapter;
    private double sum;

    /**
     * Click handler that the view binding class attaches to iv_left; it opens the main page and
     * closes this one.
     */
    public void ivleftclick() {
        startActivity(new Intent(this, MainPagesActivity.class));
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_pay2);
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
        findView();
        // Without extras, orderId stays 0, type stays -1 and sum stays 0.
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getLongExtra("orderid", 0);
            type = getIntent().getIntExtra("type", -1);
            sum = getIntent().getDoubleExtra("sum", 0.00);
        }
        loadData();
    }

    private void findView() {
        homeEntityList = new ArrayList<HomeEntity>();

        after_pay_order.setOnClickListener(this);
        after_pay_home.setOnClickListener(this);
        after_chare.setOnClickListener(this);

    }

    private void loadData() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A thrown error is only printed and no message is sent, so the hint is never
                    // shown.
                    result = mService.GetOrderHintAfterSucceed(orderId);
                    mHandler.sendEmptyMessage(1);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    private void LoadHomePageItems() {
        new Thread() {
            public void run() {
                try {
                    // A null list sends nothing. UnknownHostException sends -2 and other errors
                    // send 0; mHandler has no case for either, so both end in default.
                    homeEntityList = mService.LoadHomePageItems();
                    if (homeEntityList != null) {
                        mHandler.sendEmptyMessage(2);
                    }

                } catch (UnknownHostException e) {
                    mHandler.sendEmptyMessage(-2);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }

        }.start();

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initData();
                    break;

                case 2:
                    showAd();
                    break;
                default:
                    break;
            }
        }
    };

    private void showAd() {
        // The first call creates the adapter; later calls swap in the new list and redraw.
        if (mAdapter != null) {
            mAdapter.setList(homeEntityList);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new BannerlistAdatper(MemberPayAfter.this, homeEntityList);
            home_lv.setAdapter(mAdapter);
        }
    }

    private void initData() {
        // An empty hint only loads the items and leaves the sum view as it is. A hint containing
        // 失败 is shown without items; any other hint is shown and the items load.
        if (result.equals("")) {
            LoadHomePageItems();
        } else {
            if (result.contains("失败")) {
                pay_after_text.setText(result);
            } else {
                LoadHomePageItems();
                pay_after_text.setText(result);
            }
            // A nonzero sum shows as ¥ followed by the double's text, e.g. 25.5 gives ¥25.5 and 30
            // gives ¥30.0; zero hides the view.
            if (sum != 0.00) {
                after_pay_sum.setText("¥"+sum);
            } else {
                after_pay_sum.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.after_pay_order:
                Intent intent = new Intent();
                // Opens the detail screen that matches the order type. The id goes under the key
                // id or orderId, depending on the target.
                if (orderId != 0) {
                    if (type == OrderTypeEnum.XiChe.getIndex()) {
                        OrderShangmenActivity.actStart(this, orderId);
                    } else if (type == OrderTypeEnum.DaiJia.getIndex()) {
                        intent.setClass(this, DrivingOrder.class);
                        intent.putExtra("id", orderId);
                        startActivity(intent);
                    } else if (type == OrderTypeEnum.WeiXiu.getIndex()) {
                        intent.setClass(this, CarRepairMyOrder.class);
                        intent.putExtra("id", orderId);
                        startActivity(intent);
                    } else if (type == OrderTypeEnum.LunTai.getIndex()) {
                        intent.setClass(this, CarTireOrder.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } else if (type == OrderTypeEnum.BaoXian.getIndex()) {
                        intent.setClass(this, CarInsuranceOrderForInsurance.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } else if (type == OrderTypeEnum.GoodsOrder.getIndex()) {
                        intent.setClass(this, CoolMallOrderInfo.class);
                        intent.putExtra("id", orderId);
                        startActivity(intent);
                    } else if (type == OrderTypeEnum.MeiRong.getIndex()) {
                        intent.setClass(this, CarCosmetologyOrder.class);
                        intent.putExtra("id", orderId);
                        startActivity(intent);
                    }
                } else {
                    // Both paths reach the finish() below, so this button always closes the
                    // screen.
                    if (type == -1) {
                        finish();
                    }
                }
                finish();
                break;
            case R.id.after_pay_home:
                startActivity(new Intent(this, MainPagesActivity.class));
                finish();
                break;
            case R.id.after_chare:
                // Opens the share page and leaves this screen open.
                CurrencyWebActivity.actStartShare(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because of this, the back key cannot close the screen; the buttons are the only way out.
        return true;
    }
}
