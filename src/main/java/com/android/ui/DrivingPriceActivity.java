/*
 * Shows the designated-driving price table and base price for the current city. initdata binds the
 * views and starts two background requests keyed by Global.CityId. LoadDrivingFeeDetail fills
 * priceList and posts message 1, and getDrivingPrice fills drivingPrice and posts message 2.
 * mHandler then runs ShowData or showPrice on the main thread, in whichever order the replies
 * arrive. The right title button opens SelectCityActivity, and on RESULT_OK the rows are cleared
 * and both requests are repeated.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.DrivingEntityPrice;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrivingPriceActivity extends BaseActivity implements View.OnClickListener {
    private ListView price_lv;
    private Button menu_btn, back_btn;
    private TextView cityname_tv, qibujia, chaoguojia, price_tv
            , content;

    private CarCoolWebServiceUtil service;
    private SimpleAdapter adapter;
    /**
     * Rows for the SimpleAdapter; each map holds a "time" range and a "price" text. ShowData
     * appends to it, so it must be cleared before a reload.
     */
    private List<Map<String, Object>> list;
    private Map<String, Object> map;

    private List<DrivingEntityPrice> priceList;
    private double drivingPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);
        initdata();
    }

    private void initdata() {

        service = new CarCoolWebServiceUtil();

        TextView title = (TextView) this.findViewById(R.id.textView);
        title.setText("价格表");

        list = new ArrayList<Map<String, Object>>();
        menu_btn = (Button) this.findViewById(R.id.title_bt_right);
        back_btn = (Button) this.findViewById(R.id.title_bt_left);
        price_lv = (ListView) this.findViewById(R.id.price_lv);
        content = (TextView) this.findViewById(R.id.content);
        qibujia = (TextView) this.findViewById(R.id.qibujia);
        chaoguojia = (TextView) this.findViewById(R.id.chaoguojia);
        price_tv = (TextView) this.findViewById(R.id.price_tv);
        menu_btn.setText(Global.CityName);
        Drawable temp = this.getResources().getDrawable(R.drawable.btn_location);
        temp.setBounds(0, 0, temp.getIntrinsicWidth(), temp.getIntrinsicHeight());
        menu_btn.setCompoundDrawables(temp, null, null, null);

        menu_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        menu_btn.setOnClickListener(this);

        LoadDrivingFeeDetail();
        getDrivingPrice();
    }

    private void showPrice() {
        // The double is shown as Java prints it, for example 39.0 becomes "39.0".
        price_tv.setText(drivingPrice + "");
    }

    private void ShowData() {
        // Returns early if the list is empty or null, because element 0 supplies the start-distance and
        // waiting-fee texts.
        if (priceList == null || priceList.isEmpty()) {
            return;
        }
        DrivingEntityPrice obj = priceList.get(0);
        qibujia.setText("起步价(" + obj.getBasemileage() + "公里内)");
        // Each pair of neighbours with the same price becomes one row spanning the first start
        // time to the second end time, and i++ skips the absorbed entry. Merging works on pairs
        // only: prices [39, 59, 59, 59] give three rows, 39, then entries 1 and 2 as one 59 row,
        // then entry 3 as its own 59 row.
        for (int i = 0; i < priceList.size(); i++) {
            if (i < priceList.size() - 1) {
                // Adjacent periods with the same price are shown as one row
                if (priceList.get(i).getDprice() == priceList.get(i + 1).getDprice()) {
                    map = new HashMap<String, Object>();
                    map.put("time", priceList.get(i).getDstarttime() + "-" + priceList.get(i + 1).getDendtime());
                    map.put("price", priceList.get(i).getDprice() + "元");
                    list.add(map);
                    i++;
                } else {
                    map = new HashMap<String, Object>();
                    map.put("time", priceList.get(i).getDstarttime() + "-" + priceList.get(i).getDendtime());
                    map.put("price", priceList.get(i).getDprice() + "元");
                    list.add(map);
                }
            } else {
                map = new HashMap<String, Object>();
                map.put("time", priceList.get(i).getDstarttime() + "-" + priceList.get(i).getDendtime());
                map.put("price", priceList.get(i).getDprice() + "元");
                list.add(map);
            }
        }
        adapter = new SimpleAdapter(this, list, R.layout.list_item_price, new String[]{"time", "price"}, new int[]{R.id.time_tv, R.id.sum_tv});
        price_lv.setAdapter(adapter);

        // The first rule line is fixed text. The waiting-fee line takes its minutes and fees from
        // element 0.
        chaoguojia.setText("1、超过5公里，每1公里加收5元，不足一公里按一公里计算");
        content.setText("2、师傅到达后，免费等待30分钟，超过" + obj.getBasewaittime() + "分钟加收" + obj.getWaitfee0() + "元，之后每超过"
                + obj.getWaittime1() + "分钟收" + obj.getWaitfee1() + "元");
    }

    private void LoadDrivingFeeDetail() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A non-numeric Global.CityId throws NumberFormatException before any message
                    // is posted, so the table keeps its current contents.
                    priceList = service.LoadDrivingFeeDetail(Integer.valueOf(Global.CityId));
                    mHandler.sendEmptyMessage(1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getDrivingPrice() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any failure here posts nothing, so price_tv keeps its previous text.
                    drivingPrice = service.GetDrivingPrice(Integer.valueOf(Global.CityId));
                    mHandler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ShowData();
                    break;
                case 2:
                    showPrice();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_right:
                Intent intent = new Intent();
                intent.setClass(this, SelectCityActivity.class);
                // Request code 101 reloads the table for the city chosen (onActivityResult).
                startActivityForResult(intent, 101);
                break;
            case R.id.title_bt_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            menu_btn.setText(Global.CityName);
            // Clearing is required because ShowData appends to the same list; without it, the new
            // city's rows would follow the old ones.
            list.clear();
            LoadDrivingFeeDetail();
            getDrivingPrice();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
