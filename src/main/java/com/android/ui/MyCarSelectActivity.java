/*
 * Shows the logged-in user's cars in a list. The user can pick a car, open it for editing, add
 * one, or delete one with a long press. Each network call runs on a new background thread and
 * reports back through mHandler. mHandler runs on the main thread and is the only place mMyCarList
 * is refilled before the adapter is notified. The list is reloaded on every onResume, after a
 * delete succeeds, and when MyCarAddActivity returns a result.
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
import android.widget.Toast;

import com.android.adapter.MyCarAdapter;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class MyCarSelectActivity extends BaseActivity implements android.view.View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    private Button back_btn;
    private Button btn_save_or_detection;
    /**
     * Shared with MyCarAdapter by reference, so it is only changed in place with clear and addAll;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private ArrayList<MyCarEntity> mMyCarList;
    private MyCarAdapter mAdapter;
    private ListView listMyCar;
    private TextView addNewCarButton;
    /**
     * Static, so the value outlives each instance; it is set only in onActivityResult from the
     * string extra car_id.
     */
    static int car_id;//最新的车的id
    private CarCoolWebServiceUtil mService;
    /**
     * Kept apart from 0 and 1, which mHandler reads as delete success and delete failure.
     */
    private final int LOAD_CAR_LIST = 11;//加载车辆列表Handler.handleMessage.msg.int
    private LinearLayout no_car_photo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar_select);
        // findView must run first, because initData hands mMyCarList to the adapter and attaches
        // listeners to the views it finds.
        findView();
        initData();
    }

    @Override
    public void init() {

    }

    private void findView() {
        TextView title = (TextView) findViewById(R.id.textView);
        title.setText("我的爱车");
        back_btn = (Button) findViewById(R.id.title_bt_left);
        btn_save_or_detection = (Button) findViewById(R.id.title_bt_right);
        listMyCar = (ListView) findViewById(R.id.list_view);
        no_car_photo=(LinearLayout) findViewById(R.id.no_car_photo);
        addNewCarButton=(TextView) findViewById(R.id.addNewCarButton);
        // Created here so the adapter built in initData holds this same list instance.
        mMyCarList = new ArrayList<MyCarEntity>();
    }

    private void initData() {
        mService = new CarCoolWebServiceUtil();
        //挂接数据至列表适配
        mAdapter = new MyCarAdapter(this, mMyCarList);
        listMyCar.setAdapter(mAdapter);
        listMyCar.setOnItemClickListener(this);
        listMyCar.setOnItemLongClickListener(this);
        back_btn.setOnClickListener(this);
        btn_save_or_detection.setOnClickListener(this);
        addNewCarButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, including after an edit opened with startActivity,
        // which gets no onActivityResult call.
        LoadMyCarList();
    }

    private void LoadMyCarList() {
        // Read on the main thread before the thread starts; the id goes to the service as is, even
        // when it is 0.
        final int userId = HFUtils.getLoginUserId(this);
        new Thread() {
            public void run() {
                try {
                    // Runs off the main thread. The shared list is cleared and refilled on the
                    // handler, right before the adapter is told about it.
                    List<MyCarEntity> carList = mService.LoadMyCarList(userId);//加载该用户下所有车辆
                    mHandler.obtainMessage(LOAD_CAR_LIST, carList).sendToTarget();
                } catch (Exception e) {
                    // A failed load sends no message, so the list and the empty-state view keep
                    // what they showed before.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bt_left:
                finish();
                break;
            case R.id.title_bt_right:
            case R.id.addNewCarButton:
                int userId =HFUtils.getLoginUserId(this);
                // A user id of 0 is treated as not logged in.
                if(userId==0){
                    Toast.makeText(this, "请先登录！", Toast.LENGTH_LONG).show();
                }
                else{
                    // The limit uses the list on screen: with 3 cars loaded, 3 >= 3 blocks the
                    // add; with 2 cars, MyCarAddActivity opens.
                    if(mMyCarList.size()>=3){
                        Toast.makeText(this, "每个用户最多只能添加3辆车", Toast.LENGTH_LONG).show();
                    }
                    else{
                        Intent i = new Intent();
                        i.setClass(this, MyCarAddActivity.class);
                        // Request code 99; onActivityResult reloads without checking the request
                        // code.
                        startActivityForResult(i,99);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_view:
                // When the caller sets selectcar to true, the screen works as a picker and returns
                // the tapped car under the key car with result code 99.
                boolean selectCar = getIntent().getExtras().getBoolean("selectcar");
                if (selectCar) {//选择车辆
                    Intent i = new Intent();
                    i.putExtra("car", mMyCarList.get(position));
                    setResult(99, i);
                    finish();
                } else {
                    // Guards against a tap on a row that is gone after a reload shrank the list.
                    if (mMyCarList != null && mMyCarList.size() > position) {
                        MyCarEntity car = mMyCarList.get(position);
                        Intent i = new Intent();
                        i.setClass(this, MyCarAddActivity.class);
                        i.putExtra("mycar", car);
                        startActivity(i);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        switch (parent.getId()) {
            case R.id.list_view:
                if (mMyCarList != null && mMyCarList.size() > position) {
                    MaterialDialog dialog = new MaterialDialog(this, "确定删除爱车？", "确定", "取消", new MaterialDialog.OnSureListener() {
                        @Override
                        public void click(MaterialDialog dialog) {
                            dialog.dismiss();
                            showDialogLoading("删除中...");
                            // The car is looked up by position only when the user confirms, not
                            // when the long press happens.
                            final MyCarEntity car = mMyCarList.get(position);
                            deleteCar(car);
                        }
                    }, new MaterialDialog.OnCloseListener() {
                        @Override
                        public void click(MaterialDialog dialog) {
                            dialog.dismiss();

                        }
                    }, com.android.hfbaseapi.R.style.MyDialogStyle);
                    dialog.show();
                }
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    private void deleteCar(final MyCarEntity mycar) {
        if (mycar == null) return;
        new Thread() {
            public void run() {
                try {
                    mService.deleteMyCar(mycar.getId());
                    // mHandler reloads the list on 0 and shows a failure toast on 1.
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message kind, so the "删除中..." dialog closes on success and on
            // failure.
            hideProgressDialog();
            if (msg.what == 0) {
                Toast.makeText(MyCarSelectActivity.this, "已删除！", Toast.LENGTH_LONG).show();
                LoadMyCarList();
            } else if (msg.what == 1) {
                Toast.makeText(MyCarSelectActivity.this, "删除车辆失败！", Toast.LENGTH_LONG).show();
            } else if (msg.what == LOAD_CAR_LIST) {
                @SuppressWarnings("unchecked")
                List<MyCarEntity> carList = (List<MyCarEntity>) msg.obj;
                // Cleared even when carList is null, so a null or empty result ends up showing the
                // no-car view.
                mMyCarList.clear();
                if (carList != null && carList.size() > 0) {
                    mMyCarList.addAll(carList);
                }
                // Caches the current list through JsonUtil under the key carList.
                JsonUtil.putEntity(MyCarSelectActivity.this, "carList", mMyCarList);

                if(mMyCarList.size()==0){
                    listMyCar.setVisibility(View.GONE);
                    no_car_photo.setVisibility(View.VISIBLE);
                }
                else {
                    listMyCar.setVisibility(View.VISIBLE);
                    no_car_photo.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches clear and reload, and onResume reloads again after this returns; only a
        // RESULT_OK result is read for car_id.
        if (resultCode != RESULT_OK){
            mMyCarList.clear();
            LoadMyCarList();
            return;
        }
        // The id arrives as a string extra and is parsed into an int.
        car_id = Integer.parseInt(data.getExtras().getString("car_id"));
        mMyCarList.clear();
        LoadMyCarList();

    }

    @Override
    public void refresh(Object... params) {

    }
}
