/*
 * Lists the user's expired pass cards, fetched on a background thread with
 * LoadMyPasscardList(Global.loginUserId, -1, 2). The thread posts 1 for a null or empty result, 2
 * for a non-empty one, and 401 when the call throws. mHandler then retries, shows the list, or
 * shows a toast. An empty result is retried up to three times, counted in time, before the
 * empty-state view appears.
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

import com.android.adapter.MyPassCardAndCouponAdapter;
import com.android.common.util.Global;
import com.android.entity.MyPasscardEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPasscardUsed extends BaseActivity {
    private List<MyPasscardEntity> myPasscardEntities;
    private ListView passcard_used_list;
    private CarCoolWebServiceUtil mService;
    private LinearLayout passcard_noused;
    private TextView title;
    private Button backBtn;
    private MyPassCardAndCouponAdapter adapter;
    private List<MyPasscardEntity> myPasscardEntities_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcard_used);
        mService = new CarCoolWebServiceUtil();
        findView();
        initdata();
    }

    private void findView() {
        passcard_noused = (LinearLayout)findViewById(R.id.passcard_noused);
        passcard_used_list = (ListView)findViewById(R.id.passcard_used_list);
        backBtn = (Button) findViewById(R.id.title_bt_left);
        title = (TextView) findViewById(R.id.textView);
    }
    private void initdata(){
        title.setText("过期的次卡");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the first fetch; any retries are started from mHandler.
        loadMyUsedCard();
    }

    @Override
    public void init() {

    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Trace: time goes 0→1→2→3 across three retries, so four fetches in all; a
                    // fourth empty result shows passcard_noused.
                    if(time<3){
                        time++;
                        loadMyUsedCard();
                    }else{
                        passcard_noused.setVisibility(View.VISIBLE);
                        passcard_used_list.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    passcard_noused.setVisibility(View.GONE);
                    passcard_used_list.setVisibility(View.VISIBLE);
                    // myPasscardEntities is always the empty list created in loadMyUsedCard, so
                    // the adapter gets an empty first list and the fetched cards as the second.
                    adapter = new MyPassCardAndCouponAdapter(getApplicationContext(), myPasscardEntities,myPasscardEntities_no);
                    passcard_used_list.setAdapter(adapter);
                    break;
                case 401:
                    // A thrown call only shows this toast; it neither retries nor changes which
                    // view is visible.
                    Toast.makeText(MyPasscardUsed.this,"网络异常，请稍候再试！" ,Toast.LENGTH_SHORT).show();


                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Never reset, so the retry budget covers the life of the activity.
     */
    private int time = 0;
    private void loadMyUsedCard() {
        new Thread(){
            @Override
            public void run() {
                try {
                    // Recreated on every fetch, including retries, and never filled here.
                    myPasscardEntities = new ArrayList<MyPasscardEntity>();
                    myPasscardEntities_no = mService.LoadMyPasscardList(Global.loginUserId, -1,2);
                    if(myPasscardEntities_no==null||myPasscardEntities_no.size()==0){
                        mHandler.sendEmptyMessage(1);
                    }
                    else{
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void refresh(Object... object) {

    }
}
