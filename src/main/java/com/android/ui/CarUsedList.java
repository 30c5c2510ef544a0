/*
 * Shows the logged-in user's used-car orders and opens an order's detail when a row is tapped.
 * loadUsedOrderList queries the service on a background thread with the global user id and
 * location, then hands the result to cHandler. A non-empty list replaces usedList and gets a new
 * adapter; anything else hides the list and shows the no-car view. The load runs from onCreate and
 * again from every onResume, so the list refreshes whenever the screen returns to the front.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.CarUsedAdapter;
import com.android.common.util.Global;
import com.android.entity.CarUsedEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class CarUsedList extends BaseActivity {
    private Button leftBtn;
    private TextView title;
    private LinearLayout no_car;
    private ListView used_list_view;
    private CarUsedAdapter cAdapter;
    private CarCoolWebServiceUtil mService;
    /**
     * Starts as an empty list and is replaced only on the main thread, in cHandler.
     */
    private List<CarUsedEntity> usedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = new CarCoolWebServiceUtil();
        usedList = new ArrayList<CarUsedEntity>();
        setContentView(R.layout.activity_usedcar_list);
        title = (TextView) findViewById(R.id.textView);
        title.setText("二手车列表");
        leftBtn = (Button) findViewById(R.id.title_bt_left);
        used_list_view = (ListView) findViewById(R.id.used_list_view);
        no_car = (LinearLayout) findViewById(R.id.no_car);
        // On first start onResume runs right after onCreate, so two requests are in flight and
        // whichever reply arrives last sets the view.
        loadUsedOrderList();

        used_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(CarUsedList.this, CarUsedOrder.class);
                // Reads usedList at tap time; it is only replaced on the main thread together
                // with the adapter, so position matches the list shown.
                intent.putExtra("orderId", usedList.get(position).getIorderid());
                startActivity(intent);
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarUsedList.this.finish();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUsedOrderList();
    }

    private void loadUsedOrderList() {
        new Thread() {

            public void run() {
                try {
                    // The empty list is overwritten at once; a null reply shows the no-car view.
                    List<CarUsedEntity> list = new ArrayList<CarUsedEntity>();
                    list = mService.LoadMyOrderList_UsedCar(Global.loginUserId,
                            4,
                            -1,
                            0,
                            Global.lon, Global.lat, 10, 1);
                    // An empty list is treated like null and shows the no-car view.
                    if (list != null && list.size() > 0) {
                        cHandler.obtainMessage(1, list).sendToTarget();
                    } else {
                        cHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception ex) {
                    // A failed request posts nothing, so the screen keeps whatever it showed
                    // before.
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    private Handler cHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code -1 hides the list, and only this branch makes the no-car view visible.
                case -1:
                    used_list_view.setVisibility(View.GONE);
                    no_car.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // msg.obj is the list built on the worker thread; usedList is reassigned only
                    // here, on the main thread.
                    usedList = (List<CarUsedEntity>) msg.obj;
                    cAdapter = new CarUsedAdapter(CarUsedList.this, usedList);
                    used_list_view.setAdapter(cAdapter);
                    // Shows the list again if an earlier -1 reply had hidden it.
                    used_list_view.setVisibility(View.VISIBLE);
                    break;
            }
        }

        ;
    };

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
