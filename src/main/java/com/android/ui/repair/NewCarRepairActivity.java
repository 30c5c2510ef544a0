/*
 * Lets the user pick a car, a repair category and a repair item before choosing a shop. onCreate
 * loads the default car and the category list. When the categories arrive, the handler fills the
 * left list and loads the items of the first category without a tap. Each later category tap
 * reloads the right list. Tapping an item needs a selected car and opens ChooseAgentListActivity
 * with the item id and the car id.
 */
package com.android.ui.repair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.entity.MyCarEntity;
import com.android.entity.RepairBigEntity;
import com.android.entity.RepairSmallEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.MyCarAddActivity;
import com.android.ui.MyCarSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车维修入口：选车、选维修部位(大类)和维修项目(小类)，然后去选网点(ChooseAgentListActivity)
 */
public class NewCarRepairActivity extends BaseActivity implements View.OnClickListener {

    private Button backBtn;
    private TextView title, repair_car_tv;
    private ListView repair_big_list, repair_small_list;
    private CarCoolWebServiceUtil mService;
    private MyCarEntity myCar;
    /**
     * Both lists start empty and are replaced whole by the loaders. The item click listeners index
     * them by position, so each list must stay in step with the adapter built from it.
     */
    private List<RepairBigEntity> bigList = new ArrayList<RepairBigEntity>();
    private List<RepairSmallEntity> smallList = new ArrayList<RepairSmallEntity>();
    /**
     * Request codes that tell onActivityResult whether the user picked an existing car or added a
     * new one.
     */
    private final int SELECTMYCAR = 99;
    private final int ADDMYCAR = 909;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(NewCarRepairActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:// 大类
                    List<String> names = new ArrayList<String>();
                    for (int i = 0; i < bigList.size(); i++) {
                        names.add(bigList.get(i).getCexpname());
                    }
                    repair_big_list.setAdapter(new ArrayAdapter<String>(NewCarRepairActivity.this, R.layout.item_repair_expense, names));
                    // Loading the first category's items here fills the right list without a tap.
                    // With no categories it stays empty.
                    if (bigList.size() > 0) {
                        loadSmall(bigList.get(0).getIexpid());
                    }
                    break;
                case 2:// 小类
                    List<String> names2 = new ArrayList<String>();
                    for (int i = 0; i < smallList.size(); i++) {
                        names2.add(smallList.get(i).getCexpname());
                    }
                    repair_small_list.setAdapter(new ArrayAdapter<String>(NewCarRepairActivity.this, R.layout.item_repair_expense, names2));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car_repair);
        mService = new CarCoolWebServiceUtil();
        title = (TextView) findViewById(R.id.textView);
        title.setText("汽车维修");
        backBtn = (Button) findViewById(R.id.title_bt_left);
        backBtn.setOnClickListener(this);
        repair_car_tv = (TextView) findViewById(R.id.repair_car_tv);
        repair_car_tv.setOnClickListener(this);
        repair_big_list = (ListView) findViewById(R.id.repair_big_list);
        repair_small_list = (ListView) findViewById(R.id.repair_small_list);
        repair_big_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadSmall(bigList.get(position).getIexpid());
            }
        });
        repair_small_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myCar == null) {
                    Toast.makeText(NewCarRepairActivity.this, "请先选择车辆", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(ChooseAgentListActivity.newIntent(NewCarRepairActivity.this, smallList.get(position).getIexpid(), myCar.getId()));
            }
        });
        myCar = HFUtils.getDefaultCar(this);
        showCar();
        loadBig();
    }

    private void showCar() {
        if (myCar == null) {
            repair_car_tv.setText("请添加车辆");
        } else {
            // Brand, model and plate are joined with single spaces into one label.
            repair_car_tv.setText(myCar.getCarbname() + " " + myCar.getModelname() + " " + myCar.getPlate());
        }
    }

    private void loadBig() {
        new Thread() {
            public void run() {
                try {
                    List<RepairBigEntity> list = mService.LoadExpenseItem_WeiXiu();
                    // A null reply posts nothing, so the lists stay as they were and no toast
                    // appears. Only an exception shows the network message.
                    if (list != null) {
                        bigList = list;
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * Each call starts a new thread, and whichever reply arrives last sets smallList and the items
     * shown.
     */
    private void loadSmall(final int parentExpId) {
        new Thread() {
            public void run() {
                try {
                    List<RepairSmallEntity> list = mService.LoadExpenseSubItem_WeiXiu(parentExpId);
                    if (list != null) {
                        smallList = list;
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                finish();
                break;
            case R.id.repair_car_tv:
                Intent intent = new Intent();
                // With no car yet the user is sent to add one, otherwise to choose one. The
                // request code records which screen was opened.
                if (myCar == null) {
                    intent.setClass(this, MyCarAddActivity.class);
                    startActivityForResult(intent, ADDMYCAR);
                } else {
                    intent.setClass(this, MyCarSelectActivity.class);
                    intent.putExtra("selectcar", true);
                    startActivityForResult(intent, SELECTMYCAR);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result carries the car as a Parcelable under "car". After an add, the new
        // default car is read again instead, and that screen's result data is not used. A picker
        // result without data, or any other request code, leaves myCar unchanged, and the label is
        // redrawn either way.
        if (requestCode == SELECTMYCAR && data != null) {
            myCar = data.getExtras().getParcelable("car");
        } else if (requestCode == ADDMYCAR) {
            myCar = HFUtils.getDefaultCar(this);
        }
        showCar();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }
}
