/*
 * Shows the logged-in user's saved addresses in a list and lets the user pick one, edit one or add
 * a new one. LoadCustomerAddressList fetches the list on a background thread, stores it in
 * addressEntities and posts a result code to mHandler, which binds the list on the main thread. A
 * load runs in onCreate and again in each onResume, so edits and additions made in the other
 * screens show up on return. A tap either hands the chosen entity back to the caller or opens the
 * edit screen, depending on the caller's "isselect" extra.
 */
package com.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.AddressAdapter;
import com.android.entity.AddressEntity;
import com.android.hfcarcool.R;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;

import java.io.Serializable;
import java.util.List;

public class AddressManagement extends Activity implements View.OnClickListener {
    private ListView listView;
    private Button backBtn, addBtn;
    private CarCoolWebServiceUtil service;
    /**
     * Written by the loader thread and read by the handler and the item click listener, so a list
     * position always indexes this list.
     */
    private List<AddressEntity> addressEntities;
    private AddressAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_management);
        TextView txtTitle = (TextView) findViewById(R.id.textView);
        txtTitle.setText("地址管理");
        service = new CarCoolWebServiceUtil();
        try {
            // On first start both this call and onResume start a load, so two requests run and the
            // later reply rebinds the list.
            LoadCustomerAddressList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The views are looked up after the load starts; this works because mHandler runs on the
        // main thread and cannot handle a message until onCreate has returned.
        initData();
    }

    private void initData() {
        backBtn = (Button) findViewById(R.id.title_bt_left);
        addBtn = (Button) findViewById(R.id.title_bt_right);
        listView = (ListView) findViewById(R.id.ListView01);
        addBtn.setText("添加地址");
        addBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

    }

    public void LoadCustomerAddressList() throws Exception {
        new Thread() {
            public void run() {
                try {
                    addressEntities = service
                            .LoadCustomerAddressList(HFUtils
                                    .getLoginUserId(AddressManagement.this));
                    // A null list posts 1, which clears the list; an exception posts -1, which
                    // matches no case, so the list keeps what it showed before.
                    if (addressEntities != null) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    /**
     * Created during field setup on the main thread, so its messages are handled there and may
     * touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A fresh adapter is built over the newly fetched list on every successful
                    // load.
                    adapter = new AddressAdapter(getApplicationContext(), addressEntities);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The caller must pass extras; "isselect" true turns the screen into a
                            // picker.
                            if (AddressManagement.this.getIntent().getExtras().getBoolean("isselect", false)) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // 把选中的地址传回上一个Activity
                                bundle.putSerializable("addressid", (Serializable) addressEntities.get(position));
                                intent.putExtras(bundle);
                                // The caller gets the whole entity under key "addressid" with
                                // result code 99, which it must match.
                                setResult(99, intent);
                                finish();
                            } else {
                                Intent intent = new Intent(AddressManagement.this, AddressEdtiActivity.class);
                                // Only the list index goes to the edit screen, not the address
                                // itself.
                                intent.putExtra("clickwhich", position);
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case 1:
                    listView.setAdapter(null);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                onBackPressed();
                break;
            case R.id.title_bt_right:
                startActivity(new Intent(this, AddressAddActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            LoadCustomerAddressList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
