/*
 * Shows the user's coupons in a list. onCreate reads orderbalance and agentid from the extras,
 * shows a loading dialog and starts LoadMyCoupons. Its worker thread fetches the list from the
 * service and posts message 0. mHandler then hides the dialog and shows either the empty layout or
 * the list through CouponListBeforeAdapter. A selected index is kept in the "user_info"
 * preferences under "chose" and read back into choseint when the screen opens.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CouponListAdapter;
import com.android.adapter.CouponListBeforeAdapter;
import com.android.common.util.Global;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CouponEntity;
import com.android.entity.PayDetailEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class CarRepairCouponList extends BaseActivity implements View.OnClickListener, CouponListAdapter.CouponListAdapterInterFace {

    private TextView title_tv;
    private Button back_bt;

    private LinearLayout nodata_layout;

    private CarCoolWebServiceUtil service;
    private CouponListBeforeAdapter mAdapter;
    private ListView listview;
    private double order_balance;
    private int agentid;
    private List<CouponEntity> mcouponList;
    private List<PayDetailEntity> payDetail;
    private double maxpay;
    private double maxSum;

    private boolean canEcessResult = false;
    private double rate;
    private double canEcess;
    /**
     * Last index stored by select, or -1 when none has been saved.
     */
    int choseint = -1;
    /**
     * Runs on the main thread and hides the dialog for every message. Message 0 ends a load: a
     * null list, which the worker sets when the service call throws, shows the empty layout, while
     * any non-null list, even an empty one, goes to showAgentData. Message 1 starts another load.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            if (msg.what == 0) {
                if (mcouponList == null) {
                    Toast.makeText(CarRepairCouponList.this, "没有优惠券", Toast.LENGTH_SHORT).show();
                    nodata_layout.setVisibility(View.VISIBLE);
                } else {
                    showAgentData();
                }
            } else if (msg.what == 1) {
                LoadMyCoupons();
            }
        }
    };


    @Override
    public void select(int index) {

        // commit writes synchronously, so the index is stored before this returns and initView
        // reads it on the next opening.
        getSharedPreferences("user_info", MODE_PRIVATE).edit().putInt("chose", index).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_repair_con);
        // getExtras must not be null here; a missing key reads as 0 or 0.0.
        Bundle data = getIntent().getExtras();
        order_balance = data.getDouble("orderbalance");
        agentid = data.getInt("agentid");
        showDialogLoading("加载中");
        initdata();

        initView();

    }

    private void initView() {

        choseint = getSharedPreferences("user_info", MODE_PRIVATE).getInt("chose", -1);
    }

    @Override
    public void refresh(Object... oParams) {
    }

    private void initdata() {
        title_tv = (TextView) findViewById(R.id.textView);
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
        title_tv.setText("优惠券列表");
        back_bt = (Button) findViewById(R.id.title_bt_left);
        listview = (ListView) findViewById(R.id.repair_listView);

        service = new CarCoolWebServiceUtil();
        payDetail = new ArrayList<PayDetailEntity>();
        mcouponList = new ArrayList<CouponEntity>();
        back_bt.setOnClickListener(this);
        LoadMyCoupons();

    }

    private void LoadMyCoupons() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The whole list field is replaced from the worker thread, and the handler
                    // reads it only after message 0 arrives.
                    mcouponList = service.LoadMyCouponList(Global.loginUserId, AgentTypeEnum.WeiXiu, 1);

                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    mcouponList = null;
                    mHandler.sendEmptyMessage(0);
                }
            }
        }.start();

    }


    private void showAgentData() {
        // Hides the empty layout in case an earlier load had shown it.
        nodata_layout.setVisibility(View.GONE);
        // The adapter is created on the first load only; later loads hand it the new list and
        // notify it.
        if (mAdapter == null) {
            mAdapter = new CouponListBeforeAdapter(CarRepairCouponList.this, mcouponList);
            listview.setAdapter(mAdapter);

        } else {
            mAdapter.setList(mcouponList);
            mAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void init() {

    }

    @Override
    public boolean panduan(int position) {
        return false;
    }

    @Override
    public void showPopupWindows(int position) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bt_left) {

            this.onBackPressed();
        }

    }
}
