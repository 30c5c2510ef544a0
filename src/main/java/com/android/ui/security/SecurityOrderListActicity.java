/*
 * Lists the logged-in user's inspection orders. Each onResume starts loadMyOrder, which fetches
 * the list on a background thread and posts message 1 to handler. handleMessage then calls
 * showOrderList on the main thread. showOrderList sets a SecurityAgentAdapter and a click listener
 * that opens SecurityOrderInfoActivity for the tapped order. orderList is the state shared between
 * the thread and the UI, and the message keeps the write before the read.
 */
package com.android.ui.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 检测工单列表
 *
 */
public class SecurityOrderListActicity extends BaseActivity {
    private LinearLayout security_orderlist_back;
    private ListView security_orderlist_listview;
    private CarCoolWebServiceUtil mService;
    /**
     * Assigned by the loader thread, then read by showOrderList and by the adapter after the
     * message arrives.
     */
    private List<SaleOrderInfoEntity> orderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secuirty_list);
        mService=new CarCoolWebServiceUtil();

        findView();

    }

    private void findView() {
        security_orderlist_back=(LinearLayout) findViewById(R.id.security_orderlist_back);
        security_orderlist_listview=(ListView) findViewById(R.id.security_orderlist_listview);

        security_orderlist_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void loadMyOrder() {


        new Thread() {
            public void run() {
                try {
                    // Requests every status of the JianCe order type for Global.loginUserId; the
                    // remaining numeric arguments are passed exactly as written.
                    orderList = mService.LoadMyOrderList(
                            Global.loginUserId, OrderStatusEnum.All,
                            -1, OrderTypeEnum.JianCe,  0, 0.0, 0.0,10, 1);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // On failure no message is sent, so the list keeps whatever adapter it already
                    // had.
                    e.printStackTrace();
                }
            };
        }.start();
    }

    /**
     * Created on the main thread along with the activity, so showOrderList runs where views may be
     * changed; super.handleMessage is still called after the check.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showOrderList();
            }
            super.handleMessage(msg);
        };
    };

    private void showOrderList() {
        // A null or empty result leaves the list untouched, so a list shown earlier stays visible.
        if(orderList!=null && orderList.size()>0){
            security_orderlist_listview.setAdapter(new SecurityAgentAdapter(SecurityOrderListActicity.this,orderList));
            security_orderlist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(
                            SecurityOrderListActicity.this,
                            SecurityOrderInfoActivity.class);
                    // getItemAtPosition returns the adapter's getItem, which is the order entity.
                    // The id is sent as a string because SecurityOrderInfoActivity reads it with
                    // getStringExtra and parses it with Long.valueOf.
                    intent.putExtra("orderId",
                            String.valueOf(((SaleOrderInfoEntity) parent.getItemAtPosition(
                                    position)).getOrderid()));
                    startActivity(intent);

                }
            });
        }

    }

    public class SecurityAgentAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SaleOrderInfoEntity> orderList;

        public SecurityAgentAdapter(Context context, List<SaleOrderInfoEntity> orderList) {
            inflater = LayoutInflater.from(context);
            this.orderList = orderList;
        }

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row shows the plate and date with fixed labels, the status name, and the agent
            // name.
            convertView = inflater.inflate(R.layout.item_security_orderlist, null);
            TextView plate = (TextView) convertView.findViewById(R.id.item_security_plate);
            TextView date = (TextView) convertView.findViewById(R.id.item_security_date);
            TextView state = (TextView) convertView.findViewById(R.id.item_security_state);
            TextView name = (TextView) convertView.findViewById(R.id.item_security_name);
            ImageView img= (ImageView) convertView.findViewById(R.id.item_security_img);
            plate.setText("检测车辆：" + orderList.get(position).getCarplate());
            date.setText("检测时间："
                    + orderList.get(position).getCreatedate());
            state.setText("" + orderList.get(position).getStatusName());
            name.setText(orderList.get(position).getAgentname());
            // The agent image URL is Global.Host followed by "image/agent/l/" and the order's
            // image file name.
            ImageLoader.getInstance().displayImage(
                    Global.Host + "image/agent/l/"
                            + orderList.get(position).getImagefilename(), img);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is fetched again each time it becomes
        // visible.
        loadMyOrder();
    }
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }
}
