/*
 * Shows service items fetched from a web service as image tiles in three float layouts, grouped by
 * each item's type. Each onResume calls getdata, which runs the fetch on a new thread, stores the
 * result in the shared list field and then sends message 1 to mHandler on the main thread. The
 * handler splits the list by itype and rebuilds each layout from scratch. Type 0 items become
 * half-width image tiles, and types 1 and 2 become quarter-width tiles with a name. Tapping any
 * tile posts an Event1 carrying that item's curl on the default EventBus.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.entity.Event1;
import com.android.entity.FuwuBean;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.QMUIFloatLayout;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FuwuActivity extends BaseActivity {

    /**
     * Needs no extras, because the item data is fetched on each resume.
     */
    public static void actStart(Context context) {
        Intent intent = new Intent(context, FuwuActivity.class);
        context.startActivity(intent);
    }

    /**
     * These three fields are filled by ButterKnife.bind in onCreate. floatlayout0 holds type 0
     * items, floatlayout1 type 1 and floatlayout2 type 2.
     */
    @BindView(R.id.floatlayout1)
    QMUIFloatLayout floatlayout1;

    @BindView(R.id.floatlayout0)
    QMUIFloatLayout floatlayout0;

    @BindView(R.id.floatlayout2)
    QMUIFloatLayout floatlayout2;


    /**
     * Created in onCreate, which runs before the first onResume, so getdata always has a service
     * to call.
     */
    private CarCoolWebServiceUtil mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fuwu);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    /**
     * Created while the activity is built on the main thread, so its messages run there and may
     * touch the layouts. Only what 1 does anything.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    // Split the items into the three sections by their type
                    ArrayList<FuwuBean> list0 = new ArrayList<>();
                    ArrayList<FuwuBean> list1 = new ArrayList<>();
                    ArrayList<FuwuBean> list2 = new ArrayList<>();
                    // Reads the list the worker stored before it sent the message. Items whose
                    // itype is not 0, 1 or 2 go into no list and are not shown.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).itype == 0) {
                            list0.add(list.get(i));
                        } else if (list.get(i).itype == 1) {
                            list1.add(list.get(i));
                        } else if (list.get(i).itype == 2) {
                            list2.add(list.get(i));
                        }
                    }
                    initTopLayout0(floatlayout0, list0);
                    // Types 1 and 2 use the same labelled quarter-width tile, each in its own
                    // layout.
                    initTopLayout2(floatlayout1, list1);
                    initTopLayout2(floatlayout2, list2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            super.handleMessage(msg);
        }

        ;
    };

    private void initTopLayout0(QMUIFloatLayout flowLayout, ArrayList<FuwuBean> list) {
        // Clearing first keeps a reload on each resume from adding a second copy of every tile.
        flowLayout.removeAllViews();
        try {
            for (int i = 0; i < list.size(); i++) {
                addTopLayout0(flowLayout, list.get(i), i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by the getdata worker and read by the handler. Each load replaces it.
     */
    List<FuwuBean> list;

    /**
     * The binding class calls this when the ivleft view is clicked.
     */
    public void ivleftclick() {
        finish();
    }

    private void addTopLayout0(QMUIFloatLayout flowLayout, FuwuBean bean, int index) {
        // Inflated with no parent, so the tile's size comes only from the params passed to addView
        // below.
        View view = LayoutInflater.from(this).inflate(R.layout.itemfuwu1, null);
        ImageView imageView = view.findViewById(R.id.iv1);
        LinearLayout ll = view.findViewById(R.id.ll1);
        ll.setOnClickListener(v -> {
            Log.i("adiloglogloglog11", "addTopLayout0: adiloglogloglog11");
            // Each click posts a new event holding the item's curl, captured when the tile is
            // built.
            EventBus.getDefault().post(new Event1(bean.curl));
        });
        Glide.with(FuwuActivity.this).load(bean.cimgfilename).into(imageView);
        // Tile width is half the screen width, truncated to int, so a 1080 px wide screen gives
        // 540 px tiles.
        flowLayout.addView(view, new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth() * 1.0f / 2), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initTopLayout2(QMUIFloatLayout flowLayout, ArrayList<FuwuBean> list) {
        flowLayout.removeAllViews();
        try {
            for (int i = 0; i < list.size(); i++) {
                addTopLayout2(flowLayout, list.get(i), i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addTopLayout2(QMUIFloatLayout flowLayout, FuwuBean bean, int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.itemfuwu, null);
        TextView textView = view.findViewById(R.id.tv1);
        ImageView imageView = view.findViewById(R.id.iv1);
        LinearLayout ll = view.findViewById(R.id.ll1);
        ll.setOnClickListener(v -> {
            EventBus.getDefault().post(new Event1(bean.curl));
        });
        textView.setText(bean.citemname);
        Glide.with(FuwuActivity.this).load(bean.cimgfilename).into(imageView);
        // Quarter of the screen width, so a 1080 px screen gives 270 px tiles.
        flowLayout.addView(view, new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth() * 1.0f / 4), ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * A null or empty result sends no message, so the tiles from the last load stay. Exceptions
     * are only printed.
     */
    private void getdata() {
        new Thread() {
            @Override
            public void run() {
                try {
                    list = mService.LoadFullFunItems();
                    if (list != null && list.size() > 0) {
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the items each time the screen comes back
        // to the front.
        getdata();
    }
}
