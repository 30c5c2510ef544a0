/*
 * Lets the user pick a tire size from three scroll pickers and opens the tire list for that size.
 * findView reads address and coordinates from the intent, then loadTireInfo fetches a range
 * description on a background thread. mHandler runs initData on the main thread when a reply
 * arrives, requests again when the reply is null, and shows a toast on an exception. initData
 * parses the reply into width, ratio and diameter value lists. Pressing search joins the three
 * selections into one string, passed on as "sel".
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.ScrollerNumberPicker;

import java.util.ArrayList;

public class CarTireSelect extends BaseActivity implements View.OnClickListener {
    private ScrollerNumberPicker widePicker, ratioPicker, diameterPicker;
    private CarCoolWebServiceUtil mService;
    private Button backBtn;
    private TextView title;
    /**
     * Raw reply from the service; initData overwrites it as each section is consumed.
     */
    private String result;
    private ArrayList<String> wide, ratio, diameter;
    private Button tire_search;
    private String address;
    private double px, py;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_select);
        findView();
    }

    private void findView() {
        mService = new CarCoolWebServiceUtil();
        wide = new ArrayList<String>();
        ratio = new ArrayList<String>();
        diameter = new ArrayList<String>();
        title = (TextView) findViewById(R.id.textView);
        backBtn = (Button) findViewById(R.id.title_bt_left);
        widePicker = (ScrollerNumberPicker) findViewById(R.id.wide);
        ratioPicker = (ScrollerNumberPicker) findViewById(R.id.ratio);
        diameterPicker = (ScrollerNumberPicker) findViewById(R.id.diameter);
        tire_search = (Button) findViewById(R.id.tire_search);
        // getExtras() must be non-null here, so callers need to pass these extras.
        address = this.getIntent().getExtras().getString("address");
        px = this.getIntent().getExtras().getDouble("px");
        py = this.getIntent().getExtras().getDouble("py");
        loadTireInfo();
    }

    private void loadTireInfo() {
        new Thread() {

            public void run() {
                try {
                    result = mService.LoadTyreStyleDetail();
                    if (result != null) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (Exception ex) {
                    mHandler.sendEmptyMessage(401);
                    ex.printStackTrace();
                }
            }
        }.start();

    }

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initData();
                    break;
                // A null reply starts a fresh request on a new thread, and this repeats for as
                // long as the reply stays null.
                case 1:
                    loadTireInfo();
                    break;
                case 401:
                    Toast.makeText(CarTireSelect.this, "网络错误", Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        };
    };

    // Each section is "start,end,default,step", sections separated by "|"
    private void initData() {
        title.setText("选择规格");
        backBtn.setOnClickListener(this);
        tire_search.setOnClickListener(this);
        String start, end, def, step;
        // Example reply "195,255,205,10|...": start is 195, end 255 and default 205 are cut from
        // the remainder, and step 10 is read up to the first "|". A section missing a separator
        // makes indexOf return -1, and substring then throws.
        String str = result.substring(0, result.indexOf(","));
        start = str;
        String str1 = result.substring(result.indexOf(",") + 1,
                result.length());
        end = str1.substring(0, str1.indexOf(","));
        str1 = str1.substring(str1.indexOf(",") + 1, str1.length());
        def = str1.substring(0, str1.indexOf(","));
        str1 = str1.substring(str1.indexOf(",") + 1, str1.length());
        step = str1.substring(0, str1.indexOf("|"));
        // The bounds are inclusive, so 195 to 255 by 10 gives 7 entries: 195, 205, ..., 255.
        for (int i = Integer.parseInt(start); i <= Integer.parseInt(end); i += Integer
                .parseInt(step)) {
            wide.add(i + "");
        }
        widePicker.setData(wide);
        // The default becomes an index into the list: (205 - 195) / 10 = 1, the second entry. A
        // default off the step grid is rounded down by integer division.
        widePicker.setDefault((Integer.parseInt(def) - Integer.parseInt(start))
                / Integer.parseInt(step));
        // Drops the width section and its "|" so the ratio section starts at index 0 of result.
        str1 = str1.substring(str1.indexOf("|") + 1, str1.length());
        result = str1;
        // ratio
        str = result.substring(0, result.indexOf(","));
        start = str;
        str1 = result.substring(result.indexOf(",") + 1, result.length());
        end = str1.substring(0, str1.indexOf(","));
        str1 = str1.substring(str1.indexOf(",") + 1, str1.length());
        def = str1.substring(0, str1.indexOf(","));
        str1 = str1.substring(str1.indexOf(",") + 1, str1.length());
        step = str1.substring(0, str1.indexOf("|"));
        for (int i = Integer.parseInt(start); i <= Integer.parseInt(end); i += Integer
                .parseInt(step)) {
            ratio.add(i + "");
        }
        ratioPicker.setData(ratio);
        ratioPicker.setDefault((Integer.parseInt(def) - Integer
                .parseInt(start)) / Integer.parseInt(step));
        str1 = str1.substring(str1.indexOf("|") + 1, str1.length());
        result = str1;

        // diameter
        str = result.substring(0, result.indexOf(","));
        start = str;
        str1 = result.substring(result.indexOf(",") + 1, result.length());
        end = str1.substring(0, str1.indexOf(","));
        str1 = str1.substring(str1.indexOf(",") + 1, str1.length());
        def = str1.substring(0, str1.indexOf(","));
        str1 = str1.substring(str1.indexOf(",") + 1, str1.length());
        // The last section has no trailing "|", so the step is the rest of the string.
        step = str1.substring(0, str1.length());
        for (int i = Integer.parseInt(start); i <= Integer.parseInt(end); i += Integer
                .parseInt(step)) {
            // Diameters carry an "R" prefix, so 16 becomes "R16".
            diameter.add("R" + i);
        }
        diameterPicker.setData(diameter);
        diameterPicker
                .setDefault((Integer.parseInt(def) - Integer.parseInt(start))
                        / Integer.parseInt(step));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                this.finish();
                break;
            case R.id.tire_search:
                getSelect();
                break;
            default:
                break;
        }

    }

    private void getSelect() {
        // There is no separator between ratio and diameter because the diameter text already
        // starts with "R": 205, 55 and R16 give "205/55R16".
        String sel = widePicker.getSelectedText().toString() + "/"
                + ratioPicker.getSelectedText().toString()
                + diameterPicker.getSelectedText().toString();
        Intent intent = new Intent(this, CarTireList.class);
        intent.putExtra("sel", sel);
        intent.putExtra("address", address);
        intent.putExtra("px", px);
        intent.putExtra("py", py);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void init() {
    }

    @Override
    public void refresh(Object... param) {
    }
}
