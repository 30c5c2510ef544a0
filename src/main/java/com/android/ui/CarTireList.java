/*
 * Shows a list of tires for a size filter and opens a tire's detail screen when a row is tapped.
 * findView reads the caller's extras. A list passed as "mList" is shown at once; otherwise
 * loadMyTire fetches one on a background thread and posts codes to mHandler, which runs initData
 * on the main thread. initData sets the title, makes both title buttons finish the screen, and
 * either shows the empty view or binds the adapter. The address and px/py values are only carried
 * through to the detail screen.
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

import com.android.adapter.TireAdapter;
import com.android.entity.CarTireListEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

public class CarTireList extends BaseActivity implements View.OnClickListener {

    private List<CarTireListEntity> mCarTireEntity;
    private TireAdapter adapter;
    private CarCoolWebServiceUtil mService;
    private Button backBtn, rightBtn;
    private TextView title;
    private ListView tireList;
    private String address, type;
    /**
     * Coordinates received from the caller and forwarded unchanged to the detail screen; 0 when
     * the extra is absent.
     */
    private double px, py;
    private LinearLayout meiyou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_list);
        findView();
    }

    private void findView() {
        mService = new CarCoolWebServiceUtil();
        title = (TextView) findViewById(R.id.textView);
        backBtn = (Button) findViewById(R.id.title_bt_left);
        rightBtn = (Button) findViewById(R.id.title_bt_right);
        tireList = (ListView) findViewById(R.id.tire_list);
        meiyou = (LinearLayout) findViewById(R.id.meiyou);
        Bundle bundle = new Bundle();
        bundle = this.getIntent().getExtras();
        // Without extras every field stays null or 0, so the list is fetched with a null type.
        if (bundle != null) {
            address = bundle.getString("address");
            px = this.getIntent().getDoubleExtra("px", 0);
            py = this.getIntent().getDoubleExtra("py", 0);
            type = this.getIntent().getStringExtra("sel");
            // A list supplied by the caller skips the network request entirely.
            mCarTireEntity = (List<CarTireListEntity>) this.getIntent()
                    .getSerializableExtra("mList");
        }
        if (mCarTireEntity != null) {
            initData();
        } else {
            loadMyTire();
        }
    }

    private void loadMyTire() {
        // The web call runs off the main thread, and its result reaches the views only through
        // mHandler.
        new Thread() {

            public void run() {
                try {

                    mCarTireEntity = mService.LoadTyreGoodsList(type);

                    if (mCarTireEntity != null) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Two messages are queued in order, so the toast appears first. initData then
                    // shows the empty view because mCarTireEntity is still null.
                    mHandler.sendEmptyMessage(401);
                    mHandler.sendEmptyMessage(2);
                }
            }
        }.start();

    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 1 and 2 both end in initData, which picks the list or the empty view by
                // testing mCarTireEntity for null.
                case 1:
                    initData();
                    break;
                case 2:
                    initData();
                    break;
                case 401:
                    Toast.makeText(CarTireList.this, "网络错误", Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        };
    };

    private void initData() {
        // type is the size string built by the select screen: "205" + "/" + "55" + "R16" gives
        // "205/55R16". Without it a fixed title is shown.
        if (type == null) {
            title.setText("选择轮胎");

        } else {
            title.setText(type);

        }
        backBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        if (mCarTireEntity == null) {
            meiyou.setVisibility(View.VISIBLE);
        } else {
            adapter = new TireAdapter(getApplicationContext(), mCarTireEntity);
            tireList.setAdapter(adapter);
            tireList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    Intent intent = new Intent(CarTireList.this,
                            CarTireInfo.class);
                    intent.putExtra("sel", type);
                    // arg2 is the tapped row, which indexes the same list that was handed to the
                    // adapter.
                    intent.putExtra("goodsId", mCarTireEntity.get(arg2).getIinvid());
                    intent.putExtra("address", address);
                    intent.putExtra("px", px);
                    intent.putExtra("py", py);
                    CarTireList.this.startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                this.finish();
                break;
            case R.id.title_bt_right:
                this.finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
