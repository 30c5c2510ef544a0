/*
 * Lists the model years of a car brand and model and opens the style screen for the chosen one.
 * initData reads brand id, brand name, model name, address and coordinates from the intent.
 * getTypes then fetches the year list on a background thread and signals mHandler, which binds the
 * list and hides the progress view on the main thread. A tap forwards all received extras plus the
 * chosen entry as "type". A RESULT_OK reply carrying "car" is passed back to this screen's own
 * caller, and brand id and names are saved across recreation.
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

import com.android.adapter.SimpleAdapter;
import com.android.entity.CarStyleEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

public class CarTireSelectMode extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private CarCoolWebServiceUtil mService;
    /**
     * Brand id from the "bid" extra; 0 until initData reads it.
     */
    private int mCarBrandId = 0;
    private String mCarBrandName, mModuleName;
    private List<String> mTypes;
    private SimpleAdapter mAdapterType;
    private ListView listCarType;
    private Button back_btn;
    private LinearLayout progress;
    /**
     * Only message 0 is handled, and getTypes sends it after any reply that did not throw.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 0)
                showTypes();
        }
    };
    private String address;
    private double py, px;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        findView();
        initData();
    }

    private void findView() {
        TextView title = (TextView) findViewById(R.id.textView);
        title.setText("选择年款");
        back_btn = (Button) findViewById(R.id.title_bt_left);
        progress = (LinearLayout) findViewById(R.id.progress);
        listCarType = (ListView) findViewById(R.id.list_view);

    }

    private void initData() {
        mService = new CarCoolWebServiceUtil();

        // Get intent extras
        Bundle bd = getIntent().getExtras();

        // Get car brand
        mCarBrandId = getIntent().getExtras().getInt("bid");
        mCarBrandName = getIntent().getExtras().getString("bname");
        mModuleName = getIntent().getExtras().getString("mname");
        address = getIntent().getExtras().getString("address");
        py = getIntent().getExtras().getDouble("py");
        px = getIntent().getExtras().getDouble("px");

        // Prepare data
        listCarType.setOnItemClickListener(this);
        // The listener is set before getTypes runs, but the bounds check in onItemClick ignores
        // taps until mTypes holds enough entries.
        getTypes();
        back_btn.setOnClickListener(this);
    }

    private void getTypes() {
        new Thread() {

            public void run() {
                try {
                    mTypes = mService.LoadCarBrandTypeSeriesList(mCarBrandId,
                            mModuleName);

                    // Send results...
                    mHandler.sendEmptyMessage(0);

                } catch (Exception ex) {
                    // On an exception no message is sent, so the progress view stays visible and
                    // the list stays empty.
                    ex.printStackTrace();
                }
            }
        }.start();

    }

    private void showTypes() {
        mAdapterType = new SimpleAdapter(CarTireSelectMode.this, mTypes);
        if (mAdapterType != null) {
            listCarType.setAdapter(mAdapterType);
            progress.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bt_left) {
            this.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        switch (arg0.getId()) {
            case R.id.list_view:
                // Guards against taps before the list arrives or at a position past its end.
                if (mTypes != null && mTypes.size() > position) {
                    String type = mTypes.get(position);
                    Intent intent = new Intent();
                    intent.setClass(CarTireSelectMode.this, CarTireCarStyle.class);
                    intent.putExtra("bid", mCarBrandId);
                    intent.putExtra("bname", mCarBrandName);
                    intent.putExtra("mname", mModuleName);
                    intent.putExtra("type", type);
                    intent.putExtra("address", address);
                    intent.putExtra("py", py);
                    intent.putExtra("px", px);
                    // Request code 0 matches the check in onActivityResult.
                    startActivityForResult(intent, 0);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to request 0 that has extras is relayed. Its "car" parcelable is
        // copied into a new intent and returned as this screen's result.
        if (resultCode == RESULT_OK && requestCode == 0) {
            Bundle bd = data.getExtras();
            if (bd != null) {
                CarStyleEntity car = bd.getParcelable("car");

                Intent intent = new Intent();
                intent.putExtra("car", car);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match those read in onRestoreInstanceState. Address and coordinates are not
        // saved here because initData reads them again from the intent.
        outState.putInt("mCarBrandId", mCarBrandId);
        outState.putString("mModuleName", mModuleName);
        outState.putString("mCarBrandName", mCarBrandName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Get car brand
        mCarBrandId = savedInstanceState.getInt("mCarBrandId");
        mModuleName = savedInstanceState.getString("mModuleName");
        mCarBrandName = savedInstanceState.getString("mCarBrandName");

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
