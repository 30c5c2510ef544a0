/*
 * Loads the user's coupons for all agent types with status argument 3 on a background thread.
 * Next, it starts a second thread that records the coupons as viewed, and only then draws the
 * list. mHandler chains the steps. Message 0 means the list arrived and starts the viewed-date
 * update. Message 1 is sent by that update whatever its outcome, or by a failed load, and draws
 * whatever mcouponList holds.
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

import com.android.adapter.MyCouponListUsedAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CouponEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListUsedActivity extends BaseActivity implements View.OnClickListener {
    private Button back_bt;
    private Button rightBtn;
    private ListView listview;
    private MyCouponListUsedAdapter mAdapter;
    private CarCoolWebServiceUtil service;
    private List<CouponEntity> mcouponList;
    private TextView title_tv;
    private LinearLayout nodata_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycouponlist_used);
        // The loading dialog stays up until the handler runs. If the load throws, message 1 is
        // sent so the dialog is hidden.
        showDialogLoading("加载中");
        initdata();
    }

    private void initdata() {
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
        title_tv = (TextView) findViewById(R.id.textView);
        title_tv.setText("过期券列表");
        back_bt = (Button) findViewById(R.id.title_bt_left);
        listview = (ListView) findViewById(R.id.listView);
        rightBtn = (Button) findViewById(R.id.title_bt_right);
        service = new CarCoolWebServiceUtil();
        mcouponList = new ArrayList<CouponEntity>();
        back_bt.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.GONE);
        // Stores isclick as "true" in the profile before the load starts.
        setUserNamePhoneProfileUtil();
        LoadMyCoupons();
    }

    private void LoadMyCoupons() {
        new Thread() {
            public void run() {
                try {
                    // Replaces the list reference from the background thread; the adapter only
                    // receives it later, in showAgentData on the main thread.
                    mcouponList = service.LoadMyCouponList(Global.loginUserId, AgentTypeEnum.All, 3);
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {

                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }

            }
        }.start();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Called for both messages, so it runs once after the load and once more after the
            // viewed-date update.
            hideProgressDialog();
            if (msg.what == 0) {
                // The coupons are drawn after the viewed date update is attempted. If that update
                // throws, the list is still shown.
                updateViewMyCouponDate();
            } else if (msg.what == 1) {
                showAgentData();
            }
        }

        ;
    };

    private void showAgentData() {
        // If the load failed, mcouponList is still the empty list made in initdata, so the no-data
        // view appears.
        if (mcouponList == null || mcouponList.size() == 0) {
            nodata_layout.setVisibility(View.VISIBLE);
        }

        // The first draw creates the adapter; any later draw swaps the list in with setList.
        if (mAdapter != null) {
            mAdapter.setList(mcouponList);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new MyCouponListUsedAdapter(MyCouponListUsedActivity.this, mcouponList);
            listview.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; the right button is hidden in initdata.
        if (v.getId() == R.id.title_bt_left) {
            onBackPressed();
        }
    }

    private void setUserNamePhoneProfileUtil() {
        ProfileUtil.updateValue(this, "isclick", "true");
    }

    /**
     * 更新优惠券是否读过
     */
    private void updateViewMyCouponDate() {
        new Thread() {
            public void run() {
                try {
                    service.UpdateViewMyCouponDate(Global.loginUserId);
                    // Message 1 is sent on success as well as on failure, so the list is drawn
                    // either way.
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }

            }
        }.start();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }
}
