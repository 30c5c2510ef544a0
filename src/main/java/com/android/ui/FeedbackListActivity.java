/*
 * Shows the current user's feedback history. One worker-thread request fills dataBeans, then
 * mHandler code 0 rebuilds floatlayout1 with one inflated row per record and scrolls to the
 * bottom. The empty-state label is toggled from the same list. actStart is the entry point the
 * feedback screen uses. onCreate must bind the views and create mService before it starts the
 * request.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.FkEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;

public class FeedbackListActivity extends BaseActivity implements View.OnClickListener {

    private Button back_btn;
    private TextView tv_title;
    private CarCoolWebServiceUtil mService;

    public static void actStart(Context context) {
        Intent intent = new Intent(context, FeedbackListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Written by the worker thread in getdata and read by showAgentData after code 0. It is only
     * appended to, never cleared, so it holds a single load's records because getdata runs once
     * per onCreate.
     */
    private ArrayList<FkEntity.DataBean> dataBeans = new ArrayList<>();

    private void initTopLayout2(LinearLayout floatlayout1, ArrayList<FkEntity.DataBean> dataBeans) {
        // Clearing first means repeated calls rebuild the rows instead of stacking them.
        floatlayout1.removeAllViews();//先移除之前所有的视图
        try {

            // Walks from the last record to the first, so the last record lands at the top; for
            // records A, B, C the rows read C, B, A. An exception stops the loop but keeps the
            // rows already added.
            for (int j = dataBeans.size() - 1; j >= 0; j--) {
                addTopLayout2(floatlayout1, dataBeans.get(j), j);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void addTopLayout2(LinearLayout floatlayout1, FkEntity.DataBean dataBean, int j) {

        // Inflated without a parent, so the row takes its size from the params given to addView
        // below: full width, with height fitting its text.
        View Layout = LayoutInflater.from(this).inflate(R.layout.item12111123, null);

        TextView tv1 = Layout.findViewById(R.id.tv1);
        TextView tv2 = Layout.findViewById(R.id.tv2);
        TextView tv3 = Layout.findViewById(R.id.tv3);
        tv1.setText(dataBean.ddate);
        // The question and answer views collapse to GONE when their text is empty, so a record
        // without a reply shows only its date and question.
        if (!StringUtil.isEmpty(dataBean.cquestion)) {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(dataBean.cquestion);
        } else {
            tv2.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(dataBean.canswer)) {
            tv3.setVisibility(View.VISIBLE);
            tv3.setText(dataBean.canswer);
        } else {
            tv3.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatlayout1.addView(Layout, layoutParams);
    }


    LinearLayout floatlayout1;
    TextView tvempty;
    ScrollView sc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedbacklist);
        ButterKnife.bind(this);
        // initData creates mService, which the thread in getdata needs, so it must run before
        // getdata.
        findView();
        initData();
        getdata();
    }

    private void findView() {
        back_btn = findViewById(R.id.title_bt_left);
        tv_title = findViewById(R.id.textView);
        back_btn = findViewById(R.id.title_bt_left);
        back_btn.setOnClickListener(this);
        tv_title.setText("反馈记录");
    }

    private void getdata() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A null response, null data or an empty list adds nothing but still sends
                    // code 0, so the empty label appears. An exception sends no message, and the
                    // screen stays as laid out.
                    FkEntity fk = mService.LoadCustomerSuggestionList(Global.loginUserId, 1000, 1);
                    if (fk != null && fk.data != null && fk.data.size() > 0) {
                        dataBeans.addAll(fk.data);
                    }
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void initData() {
        mService = new CarCoolWebServiceUtil();
        back_btn.setOnClickListener(this);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showAgentData();

            }
        }
    };

    private void showAgentData() {
        if (dataBeans.size() == 0) {
            tvempty.setVisibility(View.VISIBLE);
        } else {
            tvempty.setVisibility(View.GONE);
        }
        initTopLayout2(floatlayout1, dataBeans);
        //设置滚动到最底部
        sc.post(new Runnable() {
            @Override
            public void run() {
                sc.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_bt_left:
                onBackPressed();
                break;

        }

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }
}
