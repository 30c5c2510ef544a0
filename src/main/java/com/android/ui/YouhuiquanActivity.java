/*
 * Lists the logged-in user's coupons under three tabs, each mapped to a status code that the
 * server query takes. A tap stores that code in status and starts a background fetch. The reply is
 * posted to a main-thread Handler, tagged with the code it was requested for. A non-empty reply
 * replaces the RecyclerView's adapter; an empty one swaps in the no-coupon layout.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.android.adapter.coupon.YouhuiquanAdapter;
import com.android.common.util.Global;
import com.android.entity.MyCardEntity;
import com.android.entity.TabBean;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class YouhuiquanActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Package-private so YouhuiquanActivity_ViewBinding can assign them during ButterKnife.bind;
     * they are null before that call.
     */
    MagicIndicator magicIndicator;
    RecyclerView nianka_list;
    LinearLayout membercard_nocard;

    private List<MyCardEntity> myCard;
    private CarCoolWebServiceUtil mService;
    /**
     * Status code of the latest tab request; 1 matches the first tab, which onCreate loads.
     */
    private int status = 1;


    /**
     * Starts this screen with a plain intent carrying no extras.
     */
    public static void actStart(Context context) {
        Intent intent = new Intent(context, YouhuiquanActivity.class);
        context.startActivity(intent);
    }


    public void inittab() {
        final List<TabBean> tabs = new ArrayList<>();
        TabBean tabBean1 = new TabBean("可使用",0);
        TabBean tabBean2 = new TabBean("未生效",1);
        TabBean tabBean3 = new TabBean("已过期",2);
        tabs.add(tabBean1);
        tabs.add(tabBean2);
        tabs.add(tabBean3);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the full width instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xff333333);
                colorTransitionPagerTitleView.setSelectedColor(0xff2E5CE6);
                colorTransitionPagerTitleView.setText(tabs.get(index).title);
                // The indicator is moved by hand: select the index, report the idle scroll state
                // 0, then place it at offset 0.
                colorTransitionPagerTitleView.setOnClickListener((View clickedView) -> {

                    magicIndicator.onPageSelected(index);
                    magicIndicator.onPageScrollStateChanged(0);
                    magicIndicator.onPageScrolled(index, 0.0f, 0);
                    // Tab index to status: 0 gives 1, 1 gives 6, 2 gives 2; e.g. tapping "未生效"
                    // requests status 6.
                    if (index == 0){
                        getCoupon(1);
                    } else if (index == 1){
                        getCoupon(6);
                    } else if (index == 2){
                        getCoupon(2);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // A 3dp corner radius is converted to pixels, and the line uses the same blue as
                // the selected title.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#2E5CE6"));
                return indicator;

            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_youhuiquan);
        // Must precede any use of the bound fields; the layout manager is set before any adapter
        // is attached.
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
        myCard = new ArrayList<>();
        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(this);
        nianka_list.setLayoutManager(linearLayoutmanager);
        inittab();
        // Loads the first tab so the list is filled before any tap.
        getCoupon(1);
    }


    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    /**
     * Bound to the back view by the view binding, so a tap there closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("adiloglogloglog", "handleMessage: " + msg.what);
            // Case 1 carries the coupon list in obj; case 2 means the request found none.
            switch (msg.what) {
                case 1:
                    if (msg.arg1 != status) break;
                    myCard = (List<MyCardEntity>) msg.obj;
                    membercard_nocard.setVisibility(View.GONE);
                    nianka_list.setVisibility(View.VISIBLE);
                    List<MyCardEntity> list = myCard;
                    // A fresh adapter is attached for every accepted reply instead of updating the
                    // previous one.
                    YouhuiquanAdapter m = new YouhuiquanAdapter(R.layout.item_youhuiquan, YouhuiquanActivity.this, list);
                    nianka_list.setAdapter(m);
                    break;
                case 2:
                    if (msg.arg1 != status) break;
                    nianka_list.setVisibility(View.GONE);
                    membercard_nocard.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Stores the status read by loadMyCouponList. Fast taps can start overlapping loads; only the
     * result for the latest status is shown.
     */
    private void getCoupon(int index){
        status = index;
        loadMyCouponList();
    }
    //按当前状态加载优惠券列表
    private void loadMyCouponList() {
        // Copied before the thread starts, so a later tap cannot change which status this request
        // asks for or reports.
        final int requested = status;
        new Thread() {
            @Override
            public void run() {
                try {
                    // A new list, so the adapter on screen keeps its rows until the new one
                    // comes. The user's coupons are fetched with type 0 and the current status.
                    List<MyCardEntity> result = new ArrayList<>();
                    List<MyCardEntity> list = mService.LoadMyCouponListByType(Global.loginUserId, 0, requested);
                    if (list != null && list.size() > 0) {
                        result.addAll(list);
                        // arg1 is the status this reply belongs to, which the handler compares
                        // with status.
                        mHandler.obtainMessage(1, requested, 0, result).sendToTarget();
                    } else {
                        // A null list is reported like an empty one; an exception sends nothing
                        // and leaves the view as it was.
                        mHandler.obtainMessage(2, requested, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


}
