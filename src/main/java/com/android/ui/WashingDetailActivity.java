/*
 * Shows one agent's detail screen. It reads the agent id from the launching intent, then fetches
 * the profile and a first page of evaluations on a background thread. The results are drawn
 * through a main-thread Handler that switches on message codes 0 to 4. More pages load when the
 * list is pulled up; each page is appended to the shared evaluation list before the adapter
 * refreshes. A separate thread asks whether the logged-in user has collected this agent, and the
 * collect button's tag then records which action the next tap performs.
 */
package com.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.android.adapter.AgentEvaluationAdapter;
import com.android.common.util.Global;
import com.android.common.util.ListViewUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widght.MaterialDialog;
import com.android.widght.XListView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 师傅详情
 */
public class WashingDetailActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    // 返回按钮
    private Button back_btn;
    // 标题
    private TextView tv_title;
    // 代驾名称
    private TextView tv_name;
    // 昵称图标
    private CircleImageView iv_image;
    // 好评率
    private TextView tv_goodevalrate;
    // 服务次数
    private TextView tv_servicecount;
    // 距离
    private TextView tv_distance;
    // 好评率分数等级
    private ProgressBar pb_score;
    // 经纪人电话
    private TextView tv_phone;
    // 经纪人电话布局
    private LinearLayout agent_phone;

    private TextView tv_state;

    private TextView tv_address;
    // 代驾评价列表
    private XListView lv_evaluation;
    // 代驾评价适配器
    private AgentEvaluationAdapter mAdapter;

    // 代驾实体
    private AgentEntity mAgent;
    // 评价实体列表
    private List<EvaluationEntity> mListEvaluation;
    // 代驾ID
    private int mAgentId;
    // 页码
    private int mPageIndex;
    // 分页大小
    private static final int PAGE_SIZE = 10;
    /**
     * Web service client shared by every background thread on this screen; it is created in
     * initData before any fetch starts.
     */
    private CarCoolWebServiceUtil mService;

    // 经度
    private double mPx;
    // 纬度
    private double mPy;

    /**
     * Set only when the intent had extras; showAgentData skips the distance text while it is null.
     */
    private LatLng mLatLng;
    //收藏按钮
    private Button btn_collet;

    /**
     * findView must run first because initData and the handler use the views it looks up. initData
     * must come before isCollet because it sets mAgentId, which the collection check sends to the
     * server.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivingdetail2);
        findView();
        initData();
        isCollet();
    }

    private void findView() {
        back_btn = (Button) findViewById(R.id.title_bt_left);
        tv_title = (TextView) findViewById(R.id.textView);
        tv_name = (TextView) findViewById(R.id.tv_agent_name);
        iv_image = (CircleImageView) findViewById(R.id.iv_image);
        tv_goodevalrate = (TextView) findViewById(R.id.tv_goodevalrate);
        tv_servicecount = (TextView) findViewById(R.id.tv_servicecount);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        pb_score = (ProgressBar) findViewById(R.id.pb_score);

        agent_phone = (LinearLayout) findViewById(R.id.agent_phone);
        lv_evaluation = (XListView) findViewById(R.id.lv_evaluation);
        btn_collet = (Button) findViewById(R.id.title_bt_right);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
    }


    /**
     * Built with the default constructor during activity construction, so it runs on the main
     * looper, where views may be touched. what 0 shows the profile, 1 shows evaluations with arg1
     * as the fetched count, 2 and 3 confirm collect and cancel, and 4 carries the collected check
     * as the string "true" or "false".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showAgentData();
                    break;
                case 1:
                    showEvaluation(msg.arg1);
                    break;
                case 2:
                    // The tag holds the label of the action the next tap will perform; collet
                    // reads it on its own thread.
                    btn_collet.setTag("取消收藏");
                    Toast.makeText(WashingDetailActivity.this, "收藏成功!", Toast.LENGTH_LONG)
                            .show();
                    btn_collet.setBackgroundResource(R.drawable.collection_success);
                    break;
                case 3:
                    btn_collet.setTag("收藏");
                    Toast.makeText(WashingDetailActivity.this, "取消收藏成功!", Toast.LENGTH_LONG)
                            .show();
                    btn_collet.setBackgroundResource(R.drawable.collection_before);
                    break;
                case 4:
                    if (btn_collet != null) {
                        if (msg.obj.toString().equals("true")) {
                            btn_collet.setTag("取消收藏");
                            btn_collet.setBackgroundResource(R.drawable.collection_success);
                        } else {
                            btn_collet.setTag("收藏");
                            btn_collet.setBackgroundResource(R.drawable.collection_before);
                        }
                    }
                    btn_collet.setOnClickListener(WashingDetailActivity.this);
                    break;
            }
        }
    };

    private void initData() {
        mService = new CarCoolWebServiceUtil();

        // Without extras nothing is fetched and mAgentId stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAgentId = extras.getInt("id");
            // mPx is longitude and mPy latitude, so LatLng receives them in the order (latitude,
            // longitude).
            mPx = Global.lon;
            mPy = Global.lat;
            mLatLng = new LatLng(mPy, mPx);
            getAgentData();
        }

        tv_title.setText("师傅详情");

        // Only paging up is used: pull-to-refresh is off and onRefresh is empty, while load-more
        // calls onLoadMore.
        lv_evaluation.setPullRefreshEnable(false);
        lv_evaluation.setPullLoadEnable(true);
        lv_evaluation.setXListViewListener(this);

        back_btn.setOnClickListener(this);
        agent_phone.setOnClickListener(this);

        mPageIndex = 1;

        btn_collet.setOnClickListener(this);
    }

    /**
     * 获取代驾详情数据
     */
    private void getAgentData() {
        // The profile message is sent before the evaluations are requested, so the header can
        // render while the list is still loading.
        new Thread() {
            @Override
            public void run() {
                try {
                    mAgent = mService.LoadAgentInfo(mAgentId);
                    mHandler.sendEmptyMessage(0);
                    // mPageIndex++ passes the current page and advances the counter for
                    // onLoadMore.
                    mListEvaluation = mService.SearchAgentValuation(mAgentId,
                            PAGE_SIZE, mPageIndex++, true);
                    Message msg = new Message();
                    msg.what = 1;
                    // A null result is reported as zero items, and showEvaluation treats that as a
                    // short page.
                    msg.arg1 = mListEvaluation != null ? mListEvaluation.size() : 0;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs on the UI thread from message 0 and reads mAgent as set by getAgentData.
     */
    private void showAgentData() {
        tv_name.setText(mAgent.getAgentfullname());
        agent_phone.setVisibility(View.GONE);
        tv_goodevalrate.setText(String.valueOf(mAgent.getGoodevalrate()) + "%");
        tv_servicecount.setText(String.valueOf(mAgent.getServicecount()) + "次");

        if (mLatLng != null) {
            // Distance is computed only when Global.lon is nonzero; otherwise the distance view is
            // left unchanged.
            if (Global.lon != 0) {
                LatLng ll1 = new LatLng(Global.lat, Global.lon);
                // The agent's py is passed as latitude and px as longitude, matching the user's
                // point above.
                LatLng ll2 = new LatLng(mAgent.getPy(), mAgent.getPx());
                mAgent.setDistance(MainUtil.calcDistance2(ll1, ll2));
                // Below 1000 the value is cut to whole metres, e.g. 850.7 shows "850米". Otherwise
                // it is divided by 1000, e.g. 2345.6 becomes 2.3456, passed with 2 to
                // TypeConvert.round, and given "公里".
                tv_distance.setText(mAgent.getDistance() < 1000.0 ? String
                        .valueOf((int) mAgent.getDistance()) + "米"
                        : String.valueOf(TypeConvert.round(
                        mAgent.getDistance() / 1000.0, 2))
                        + "公里");
            }
        }

        // The score bar appears only when the status is not "未签约"; its progress is the good-rating
        // percentage cast to int.
        if (!mAgent.getStatus().equals("未签约")) {
            pb_score.setProgress((int) (mAgent.getGoodevalrate()));
            pb_score.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mAgent.getImgfilename())) {
            // Glide loads the picture from the host's image/agent/l/ path; with an empty file name
            // the view keeps its layout image.
            String imgurl = Global.Host + "image/agent/l/"
                    + mAgent.getImgfilename();
            Glide.with(this).
                    load(imgurl)
                    .into
                            (iv_image);
        }
    }

    /**
     * size is the count from the latest request, not the list length. The first call builds the
     * adapter on mListEvaluation; later calls refresh only when rows arrived. A page shorter than
     * PAGE_SIZE, e.g. 7 of 10, is taken as the last, so load-more is switched off.
     */
    private void showEvaluation(int size) {
        if (mAdapter == null) {
            mAdapter = new AgentEvaluationAdapter(WashingDetailActivity.this,
                    mListEvaluation);
            lv_evaluation.setAdapter(mAdapter);
        } else {
            if (size > 0) {
                mAdapter.setList(mListEvaluation);
                mAdapter.notifyDataSetChanged();
            }
        }
        if (size < PAGE_SIZE) {
            lv_evaluation.setPullLoadEnable(false);
        }
        ListViewUtil.setListHeight(lv_evaluation);
        // Called after every reply, added rows or not, so the list's pull state stops each time.
        onLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                onBackPressed();
                break;
            case R.id.title_bt_right:
                collet();
                break;
            case R.id.agent_phone:
                call();
                break;
        }
    }

    /**
     * The number is read from tv_phone when the dialog is built. Confirming opens the dialer with
     * it pre-filled via ACTION_DIAL, which does not place the call; cancelling only dismisses.
     */
    private void call() {
        final String phone = tv_phone.getText().toString();
        new MaterialDialog(this, "是否立即拨打电话？", "我确定", "手滑了",
                new MaterialDialog.OnSureListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }, new MaterialDialog.OnCloseListener() {
            @Override
            public void click(MaterialDialog dialog) {
                dialog.dismiss();
            }
        }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
    }

    private void onLoad() {
        lv_evaluation.stopRefresh();
        lv_evaluation.stopLoadMore();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Waits 1.5 seconds, then fetches the next page off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread
                            .sleep(1500);
                    // Arguments are evaluated left to right, so the flag compares the
                    // already-incremented counter. For example, after getAgentData leaves it at 2,
                    // page 2 is requested, the counter becomes 3, and the flag is false.
                    final List<EvaluationEntity> listEvaluation = mService.SearchAgentValuation(
                            mAgentId, PAGE_SIZE, mPageIndex++,
                            mPageIndex == 1);
                    if (listEvaluation != null && listEvaluation.size() > 0) {
                        // The append is posted so the shared list changes on the UI thread. The
                        // queue runs it before the message 1 sent just after, so showEvaluation
                        // sees the new rows.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListEvaluation.addAll(listEvaluation);
                            }
                        });
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = listEvaluation != null ? listEvaluation.size()
                            : 0;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .start();
    }

    @Override
    public void refresh(Object... param) {

    }

    @Override
    public void init() {

    }

    private void finishActivity() {
        // Returns early once finishing is underway, so repeated close broadcasts call finish at
        // most once.
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * 关闭框架界面广播接收者
     */
    public class CloseActivityBroadcastReceiver extends BroadcastReceiver {
        /**
         * Any broadcast delivered to this receiver closes the enclosing activity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finishActivity();
        }
    }

    /**
     * An exception is only logged, and then no message 4 is sent.
     */
    private void isCollet() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = 4;
                    if (mService.CheckAgentIsCollected(Global.loginUserId, mAgentId)) {
                        msg.obj = "true";
                    } else {
                        msg.obj = "false";
                    }
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void collet() {
        // A loginUserId of 0 is treated as not logged in and only shows a toast.
        if (Global.loginUserId != 0) {

            new Thread() {
                @Override
                public void run() {
                    try {
                        // "收藏" collects and reports message 2, "取消收藏" cancels and reports 3; any
                        // other tag sends nothing.
                        if (btn_collet.getTag().equals("收藏")) {
                            mService.collectAgent(Global.loginUserId, mAgentId);
                            mHandler.sendEmptyMessage(2);
                        } else if (btn_collet.getTag().equals("取消收藏")) {
                            mService.cancelCollectAgent(Global.loginUserId, mAgentId);
                            mHandler.sendEmptyMessage(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            // 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(WashingDetailActivity.this, "请先登录", 1).show();
        }
    }
}
