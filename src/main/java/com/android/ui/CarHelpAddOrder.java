/*
 * Builds a roadside-rescue order form. It picks the user's car from local storage, fills in the
 * phone number from saved preferences, turns the current position into an address, and fetches the
 * service items on a background thread. Worker threads call CarCoolWebServiceUtil and post integer
 * codes to mHandler, which updates the views on the main thread: 7 shows the items, 4 looks up an
 * agent for the chosen slot, and 11 confirms the order. The expected order is: pick an address
 * (request 52 sets px and py and loads the slots), choose a slot, then submit. The submit button
 * checks the form before AddOrder sends it.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.adapter.CarHelpItemAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CarHelpItemEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.WashCarTimeEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.CustomerUtil;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A single onClick switch serves the back, address, remark, phone, car, slot and submit views. The
 * five radio buttons and the top-up link use their own anonymous listeners.
 */
public class CarHelpAddOrder extends BaseActivity implements OnClickListener {

    private TextView title_tv;
    private Button back_btn;
    /*充值*/
    private TextView add_paint_chongzhi;
    /*优惠金额*/
    private TextView add_paint_youhui;
    /*我的爱车*/
    private TextView add_paint_mycar;
    /*地址*/
    private TextView add_paint_address;
    /*1-5  位置选择*/
    private RadioButton add_paint_radio1;
    private RadioButton add_paint_radio2;
    private RadioButton add_paint_radio3;
    private RadioButton add_paint_radio4;
    private RadioButton add_paint_radio5;
    /*手机*/
    private TextView add_paint_shouji;
    /*备注*/
    private TextView paint_beizhu;


    private LinearLayout select_mycar, paint_phone, add_paint_beizhu;
    private LinearLayout yuyueshijian;
    private TextView add_paint_shijian;
    /*服务项目*/
    private ListView info_listview;
    /**
     * Service items from the web service. loadService fills this on a worker thread, and setItem
     * reads it after message 7. The entry whose bdefault is "TRUE" supplies price and
     * expenseItemId.
     */
    private List<CarHelpItemEntity> helpEntities;
    /*价格*/
    private TextView add_paint_price;
    /*确认下单*/
    private Button add_paint_add;


    private CustomerUtil dalHelper;// 数据库处理类
    private List<MyCarEntity> mMyCarList;// 我的爱车列表
    private MyCarEntity myCar;// 预约选择的爱车
    public static int myCarId;// 选择爱车的ID

    /**
     * Request code for MyCarAddActivity. When it returns, the first stored car becomes the
     * selected car.
     */
    private static final int UPDATE_CAR_INFO = 909;// 获取爱车列表

    /**
     * 维修位置
     */
    private String add_weizhi = "未选择";

    private Dialog yuyueshijianDialog;

    private CarCoolWebServiceUtil mService;

    /**
     * Slot capacities for the picked address, written by loadTime's thread. initYYSJDialog reads
     * nine entries, laid out day-major: index = day * 3 + period.
     */
    private List<WashCarTimeEntity> times;
    private GeocodeSearch geoCoder;

    /**
     * 选择时间
     */
    private String timeSel;
    /**
     * One status string per grid cell, in grid order (period-major). MyAdater draws from it, and
     * the grid's click listener checks it before accepting a slot.
     */
    private ArrayList<String> shifouyoukong;
    private GridView wash_car_time;

    /**
     * The same adapter instance is reused by every slot dialog. It reads shifouyoukong each time
     * it draws.
     */
    MyAdater myAdater;

    private LatLng mLatLng;
    /**
     * These stay 0 until the address picker returns. The slot row treats py == 0 as "no address
     * chosen". They are passed to the agent, slot and order requests as px, py.
     */
    private double py, px;
    /**
     * Agent sent with the order. It is written by getAgent, getFitAgentByTime and loadTime, each
     * on its own thread, and the last write before submit wins.
     */
    private int agentId;
    private int expenseItemId = 0;
    private double price = 0.0;

    /**
     * Slot chosen in the dialog, day 0–2 and period 0–2, set by timeSel and read by
     * getFitAgentByTime.
     */
    private int dayIndex;
    private int timeIndex;
    /**
     * Raw answer of the slot-based agent lookup. getAgent falls back to it when its own lookup
     * gives 0.
     */
    private int resultId;
    private LinearLayout paint_address_linear;

    private boolean havecar = false;

    /**
     * When true, getFitAgentByTime skips the slot-based agent lookup and agentId is left as it is.
     */
    private boolean zhiding = false;

    /**
     * Server reply to AddOrder_JiuYuan. Only its equality with the maintenance message is checked.
     */
    private String result;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads the returned Intent, so a child screen that returns no data leaves
        // the form unchanged.
        if (data != null) {

            // The car picker answers with result code 99, so resultCode is tested before
            // requestCode. The picker is also started with request code 99, so a return from it
            // with any other result code falls to the requestCode == 99 branch below.
            if (resultCode == 99) {// 选择完爱车的返回
                Bundle bundle = data.getExtras();
                myCar = bundle.getParcelable("car");
                add_paint_mycar.setText(myCar.getCarbname());
            } else if (requestCode == UPDATE_CAR_INFO) {
                // The add-car screen returned. The list is reloaded from storage and the first car
                // is selected.
                mMyCarList = dalHelper.loadMyCars(getApplicationContext());
                if (mMyCarList != null && mMyCarList.size() > 0) {
                    myCar = mMyCarList.get(0);
                    add_paint_mycar.setText(myCar.getCarbname());
                }
            } else if (requestCode == 99) {
                // The picker returned without a choice. If the stored list is now empty, myCar
                // becomes a blank entity and the label is cleared, so the car check at submit
                // passes on a non-null object.
                mMyCarList = dalHelper
                        .loadMyCars(getApplicationContext());
                if (mMyCarList.size() <= 0) {
                    myCar = new MyCarEntity();
                    add_paint_mycar.setText("");
                }
            } else if (requestCode == 52) {
                // The address picker (request 52) returns coordinates and address text. loadTime
                // then fetches slot capacities for that point, and the slot dialog needs them.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    py = bundle.getDouble("py");
                    px = bundle.getDouble("px");
                    //选择地址完成后获取运营范围
                    add_paint_address.setText(bundle.getString("address"));
                    loadTime();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_addorder);
        // dalHelper and mService must exist before initMyCar, loadService and getAgent run at the
        // end of onCreate.
        dalHelper = new CustomerUtil();
        mMyCarList = dalHelper.loadMyCars(getApplicationContext());
        mService = new CarCoolWebServiceUtil();
        shifouyoukong=new ArrayList<>();
        myAdater = new MyAdater();

        title_tv = (TextView) findViewById(R.id.textView);
        title_tv.setText("救援订单");
        back_btn = (Button) findViewById(R.id.title_bt_left);
        back_btn.setOnClickListener(this);

        /*充值*/
        add_paint_chongzhi = (TextView) findViewById(R.id.add_paint_chongzhi);
        /*优惠金额*/
        add_paint_youhui = (TextView) findViewById(R.id.add_paint_youhui);
        /*我的爱车*/
        add_paint_mycar = (TextView) findViewById(R.id.add_paint_mycar);
        /*地址*/
        add_paint_address = (TextView) findViewById(R.id.add_paint_address);
        /*1-5  位置选择*/
        add_paint_radio1 = (RadioButton) findViewById(R.id.add_paint_radio1);
        // Each radio listener stores a spot name in add_weizhi and unchecks the other four buttons
        // itself, so only the last tapped button stays checked.
        add_paint_radio1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_weizhi = "马路边";
                add_paint_radio2.setChecked(false);
                add_paint_radio3.setChecked(false);
                add_paint_radio4.setChecked(false);
                add_paint_radio5.setChecked(false);
            }
        });
        add_paint_radio2 = (RadioButton) findViewById(R.id.add_paint_radio2);
        add_paint_radio2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_weizhi = "停车场";
                add_paint_radio1.setChecked(false);
                add_paint_radio3.setChecked(false);
                add_paint_radio4.setChecked(false);
                add_paint_radio5.setChecked(false);
            }
        });
        add_paint_radio3 = (RadioButton) findViewById(R.id.add_paint_radio3);
        add_paint_radio3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_weizhi = "地下车库";
                add_paint_radio2.setChecked(false);
                add_paint_radio1.setChecked(false);
                add_paint_radio4.setChecked(false);
                add_paint_radio5.setChecked(false);
            }
        });
        add_paint_radio4 = (RadioButton) findViewById(R.id.add_paint_radio4);
        add_paint_radio4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_weizhi = "小区内";
                add_paint_radio2.setChecked(false);
                add_paint_radio3.setChecked(false);
                add_paint_radio1.setChecked(false);
                add_paint_radio5.setChecked(false);
            }
        });
        add_paint_radio5 = (RadioButton) findViewById(R.id.add_paint_radio5);
        add_paint_radio5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fifth choice stores an empty string. That differs from "未选择", so the submit
                // check accepts it.
                add_weizhi = "";
                add_paint_radio1.setChecked(false);
                add_paint_radio3.setChecked(false);
                add_paint_radio4.setChecked(false);
                add_paint_radio2.setChecked(false);
            }
        });
        /*手机*/
        add_paint_shouji = (TextView) findViewById(R.id.add_paint_shouji);
        /*备注*/
        paint_beizhu = (TextView) findViewById(R.id.paint_beizhu);


        select_mycar = (LinearLayout) findViewById(R.id.select_mycar);
        paint_phone = (LinearLayout) findViewById(R.id.paint_phone);
        add_paint_beizhu = (LinearLayout) findViewById(R.id.add_paint_beizhu);
        paint_address_linear = (LinearLayout) findViewById(R.id.paint_address_linear);
        paint_address_linear.setOnClickListener(this);

        add_paint_beizhu.setOnClickListener(this);
        paint_phone.setOnClickListener(this);
        select_mycar.setOnClickListener(this);
        yuyueshijian = (LinearLayout) findViewById(R.id.yuyueshijian);
        yuyueshijian.setOnClickListener(this);

        add_paint_shijian = (TextView) findViewById(R.id.add_paint_shijian);
        /**
         * 获取时间
         */
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat timeShow = new SimpleDateFormat("MM月dd日 HH:mm");
        Date date = new Date(System.currentTimeMillis());
        /*服务项目*/
        info_listview = (ListView) findViewById(R.id.info_listview);
        /*价格*/
        add_paint_price = (TextView) findViewById(R.id.add_paint_price);
        /*确认下单*/
        add_paint_add = (Button) findViewById(R.id.add_paint_add);
        add_paint_add.setOnClickListener(this);

        // The phone field uses the saved "addwash_order_phone" value. If that value is missing or
        // empty, it falls back to Global.loginUserName.
        if (ProfileUtil.getValue(CarHelpAddOrder.this, "addwash_order_phone") != null) {
            if (ProfileUtil.getValue(CarHelpAddOrder.this, "addwash_order_phone").equals("")) {
                add_paint_shouji.setText(Global.loginUserName);
            } else {
                add_paint_shouji.setText(ProfileUtil.getValue(CarHelpAddOrder.this, "addwash_order_phone"));
            }
        } else {
            add_paint_shouji.setText(Global.loginUserName);
        }

        // The top-up text is underlined so it reads as a link. Its listener opens
        // ChongzhiActivity.
        add_paint_chongzhi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        add_paint_chongzhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(CarHelpAddOrder.this, ChongzhiActivity.class));
            }
        });
        // initMyCar runs first because loadService reads myCar's plate. getMap must run before
        // getAgent, because getMap sets mLatLng synchronously before its asynchronous search, and
        // getAgent's thread reads mLatLng.
        initMyCar();
        loadService();
        getMap();
        getAgent();
    }

    private void getMap() {
        try {
            // Building GeocodeSearch can throw AMapException. The outer catch then skips the whole
            // lookup, and the address field stays empty until the user picks one.
            geoCoder = new GeocodeSearch(this);
            geoCoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    // A failed search (no network, a point without address) keeps the last address.
                    if (result == null || result.getRegeocodeAddress() == null) {
                        return;
                    }
                    // The formatted address of the reverse-geocoded point becomes the parking
                    // address. This is what lets the submit check pass without opening the picker.
                    String result1 = result.getRegeocodeAddress().getFormatAddress();
                    Log.i("adiloglogloglog1234", "onRegeocodeSearched: " + result1);
                    try {
                        add_paint_address.setText(result1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int i) {
                }
            });
            try {
                // Global.lat and Global.lon go through MapUtils.baidu2gaode before the AMap query.
                // On any exception mLatLng stays null, no query is sent, and getAgent's thread
                // ends in its catch.
                Map<String, Double> doubleMap = MapUtils.baidu2gaode(Global.lat, Global.lon);
                mLatLng = new LatLng(doubleMap.get("lat"), doubleMap.get("lon"));
            }catch (Exception e){
                e.printStackTrace();
            }
            if (mLatLng != null) {
                // Reverse-geocodes the point within a 200 metre radius. The answer arrives later
                // in onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), 200, GeocodeSearch.AMAP);
                geoCoder.getFromLocationAsyn(query);
            }

        } catch (AMapException e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty: this screen does all of its setup in onCreate.
     */
    @Override
    public void init() {
    }

    @Override
    public void refresh(Object... param) {
    }

    private void loadService() {
        new Thread() {
            public void run() {
                try {
                    // The worker thread hands the result to the main thread: message 7 for a
                    // non-empty list (setItem), message -7 for a null or empty one (error toast).
                    // An exception sends no message, and the list shown stays as it was.
                    helpEntities = mService.LoadExpenseItem_JiuYuan(
                            OrderTypeEnum.DaoLuJiuYuan.getIndex(), HFUtils.getLoginUserId(CarHelpAddOrder.this), myCar.getPlate());
                    if (null != helpEntities && helpEntities.size() > 0) {
                        mHandler.sendEmptyMessage(7);
                    } else {
                        mHandler.sendEmptyMessage(-7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the items each time the screen comes back to the front, for example after the
        // top-up or car screens. Each call replaces helpEntities.
        loadService();
    }

    private void initMyCar() {
        mMyCarList = dalHelper.loadMyCars(getApplicationContext());
        if (mMyCarList != null && mMyCarList.size() > 0) {
            // The saved "addwash_order_car" value picks the car whose getIndex matches it. If
            // several cars match, the last one wins, and havecar records whether any matched.
            if(ProfileUtil.getValue(CarHelpAddOrder.this, "addwash_order_car")!=null){
                for (int i = 0; i < mMyCarList.size(); i++) {
                    if(mMyCarList.get(i).getIndex()==Integer.valueOf(ProfileUtil.getValue(CarHelpAddOrder.this, "addwash_order_car"))){
                        myCar = mMyCarList.get(i);
                        add_paint_mycar.setText(myCar.getCarbname());
                        havecar=true;
                    }
                }
            }else{
                myCar = mMyCarList.get(0);
                add_paint_mycar.setText(myCar.getCarbname());
                havecar=true;
            }

            // A saved index matched no stored car, so the first car is used instead.
            if(havecar==false){
                myCar = mMyCarList.get(0);
                add_paint_mycar.setText(myCar.getCarbname());
            }
        }
        //控制空白状态
        if( add_paint_mycar.getText().toString().equals("")) {
            new Thread() {
                @Override
                public void run() {
                    mMyCarList = dalHelper
                            .loadMyCars(getApplicationContext());

                    if (mMyCarList != null && mMyCarList.size() > 0) {
                        for (int i = 0; i < mMyCarList.size(); i++) {

                            final MyCarEntity mycar = mMyCarList.get(i);
                            if (mycar.isSelected()) {
                                add_paint_mycar.setText(mycar.getName());
                            }
                        }
                    }
                }
            }.start();
        }
    }

    private void initYYSJDialog() {
        // The list is cleared on each opening, so the grid holds exactly the nine statuses from
        // the current times list. If times is null, the grid is empty.
        shifouyoukong.clear();
        yuyueshijianDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        yuyueshijianDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.wash_car_time_sel_dialog, null);
        yuyueshijianDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wash_car_time = (GridView) dialogView.findViewById(R.id.wash_car_time);
        if (times != null) {
            // The outer loop is the period (i) and the inner loop is the day (j). Grid position
            // i*3+j therefore reads times[j*3+i]. For example, grid position 1 (tomorrow morning)
            // reads times[3].
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    // Capacity 0 marks a slot that has passed. Otherwise the slot is open only
                    // while capacity exceeds the planned count. For example, capacity 3 with 3
                    // planned is full, and capacity 3 with 2 planned is open.
                    if (times.get(j * 3 + i).getIcapacity() == 0) {
                        shifouyoukong.add("时间已过");
                    } else {
                        if (times.get(j * 3 + i).getIcapacity() > times.get(j * 3 + i).getIplanedcount()) {
                            shifouyoukong.add("可预约");
                        } else {
                            shifouyoukong.add("不可预约");
                        }
                    }


                }
            }
        }

        wash_car_time.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only open cells go on. A position maps to timeSel(day = position % 3, period =
                // position / 3); for example, position 5 gives day 2, period 1, "后天下午". The dialog
                // closes only after a valid choice.
                if(shifouyoukong.get(position).equals("不可预约")){
                    Toast.makeText(CarHelpAddOrder.this, "当前时间师傅已被约满", Toast.LENGTH_SHORT).show();;
                }else if(shifouyoukong.get(position).equals("时间已过")){
                    Toast.makeText(CarHelpAddOrder.this, "当前时间不可预约", Toast.LENGTH_SHORT).show();;
                }else{
                    switch (position) {
                        case 0:
                            add_paint_shijian.setText("今天上午");
                            timeSel(0, 0);
                            break;
                        case 1:
                            add_paint_shijian.setText("明天上午");
                            timeSel(1, 0);
                            break;
                        case 2:
                            add_paint_shijian.setText("后天上午");
                            timeSel(2, 0);
                            break;
                        case 3:
                            add_paint_shijian.setText("今天下午");
                            timeSel(0, 1);
                            break;
                        case 4:
                            add_paint_shijian.setText("明天下午");
                            timeSel(1, 1);
                            break;
                        case 5:
                            add_paint_shijian.setText("后天下午");
                            timeSel(2, 1);
                            break;
                        case 6:
                            add_paint_shijian.setText("今天晚上");
                            timeSel(0, 2);
                            break;
                        case 7:
                            add_paint_shijian.setText("明天晚上");
                            timeSel(1, 2);
                            break;
                        case 8:
                            add_paint_shijian.setText("后天晚上");
                            timeSel(2, 2);
                            break;

                    }
                    yuyueshijianDialog.dismiss();
                }
            }
        });

        wash_car_time.setAdapter(myAdater);
        yuyueshijianDialog.setContentView(dialogView);
        yuyueshijianDialog.show();

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message first hides the progress dialog. Codes with no case, such as -1 from
            // the agent lookups, do only that.
            hideProgressDialog();
            switch (msg.what) {
                case -7:
                    Toast.makeText(CarHelpAddOrder.this,
                            "读取服务项目失败，请检查网络", 1000
                    ).show();
                    break;
                case -22:
                    Toast.makeText(CarHelpAddOrder.this,
                            "读取服务项目失败，请检查网络", 1000
                    ).show();
                    break;
                case 404:
                    Toast.makeText(CarHelpAddOrder.this,
                            "网络异常，请稍候再试", 1000
                    ).show();
                    break;
                // Sent by timeSel once dayIndex and timeIndex hold the new slot, so the slot-based
                // agent lookup sees them.
                case 4:
                    setTime();
                    break;
                case 7:
                    setItem();
                    break;
                // The order was accepted; the screen closes after the toast.
                case 11:
                    Toast.makeText(CarHelpAddOrder.this,
                            "下单成功，师傅稍候会联系您", Toast.LENGTH_LONG
                    ).show();
                    finish();
                    break;
                // The server answered with its maintenance message; the screen closes as well.
                case 401:
                    Toast.makeText(CarHelpAddOrder.this,
                            "当前师傅可能已经下班，换个地点试试", 1000
                    ).show();
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    private void setTime() {
            getFitAgentByTime();
    }
    /**
     * Finds an agent near mLatLng. When the lookup gives 0, resultId from a previous slot lookup
     * is used, or 1 when there is none. A null mLatLng throws inside the try and sends -1.
     */
    private void getAgent() {
        //司机位置获取
        new Thread() {
            public void run() {
                try {
                    // Coordinates are passed longitude first, the reverse of LatLng's order.
                    agentId = mService.GetFitAgent(mLatLng.longitude, mLatLng.latitude, AgentTypeEnum.DaoLuJiuYuan);
                    if (agentId == 0) {
                        agentId = resultId != 0 ? resultId : 1;
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        }.start();

    }
    private void getFitAgentByTime() {
        //司机位置获取
        if (zhiding) {

        } else {
            new Thread() {
                public void run() {
                    try {

                        // Looks up the agent for the chosen day and period at px, py. resultId
                        // keeps the raw answer so getAgent can reuse it, and 0 falls back to agent
                        // 1.
                        resultId = mService.GetFitAgentByTime(px, py, dayIndex, timeIndex, OrderTypeEnum.DaoLuJiuYuan.getIndex());
                        if (resultId != 0) {
                            agentId = resultId;
                        } else {
                            agentId = 1;
                        }

                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    private void timeSel(int day, int time) {
        new Thread() {
            public void run() {
                try {

                    // The slot is stored before the estimate request. Message 4 then runs
                    // getFitAgentByTime, which reads these two fields.
                    dayIndex = day;
                    timeIndex = time;
                    // The estimated-time text goes into timeSel. A failed request sends 404
                    // (network toast), and the agent lookup for the slot is not run.
                    timeSel = mService.GetEstimatedtimeValue(OrderTypeEnum.DaoLuJiuYuan.getIndex(), dayIndex, timeIndex);
                    mHandler.sendEmptyMessage(4);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(404);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paint_address_linear:
                Intent intents = new Intent(CarHelpAddOrder.this, OrderAddressSelect.class);
                intents.putExtra("type", OrderTypeEnum.PenQi);
                startActivityForResult(intents, 52);
                break;
            case R.id.add_paint_beizhu:
                //备注
                input("请输入备注，如大楼名称", 2);
                break;
            case R.id.title_bt_left:
                finish();
                break;
            case R.id.add_paint_add:
                //确定下单
                if(add_paint_address.getText().toString().isEmpty()){
                    Toast.makeText(CarHelpAddOrder.this, "停车地址未填写", Toast.LENGTH_SHORT).show();
                }else if(add_weizhi.equals("未选择")) {
                    //停车位置
                    Toast.makeText(CarHelpAddOrder.this, "停车位置未选择", Toast.LENGTH_SHORT).show();
                }else if(add_paint_shouji.getText().toString().isEmpty()) {
                    Toast.makeText(CarHelpAddOrder.this, "手机号码未填写", Toast.LENGTH_SHORT).show();
                }else if(add_paint_shouji.getText().toString().length()!=11) {
                    Toast.makeText(CarHelpAddOrder.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }else if( myCar == null  ){
                    Toast.makeText(CarHelpAddOrder.this, "未选择爱车", Toast.LENGTH_SHORT).show();
                }else{
                    AddOrder();
                }
                break;
            case R.id.yuyueshijian:
                //预约时间
                if (py==0) {
                    Toast.makeText(CarHelpAddOrder.this,"请先选择停车位置", Toast.LENGTH_LONG).show();
                }else{
                    initYYSJDialog();
                }
                break;
            case R.id.paint_phone:
                //联系方式
                input("请输入手机号码", 1);
                break;
            case R.id.select_mycar:
                //我的爱车选择

                if (mMyCarList != null && mMyCarList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, MyCarSelectActivity.class);
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mMyCarList);
                    intent.putExtra("selectcar", true);
                    startActivityForResult(intent, 99);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, MyCarAddActivity.class);
                    startActivityForResult(intent, UPDATE_CAR_INFO);
                }
                break;
            default:
                break;
        }
    }

    private void AddOrder() {
        new Thread() {
            public void run() {
                try {
                    // Sends the user, agent, selected item and its price, the coordinates, the
                    // address text, the car's plate, name and colour, the phone and the remark,
                    // with two string arguments left empty. An exception sends no message, so the
                    // screen stays open.
                    result=mService.AddOrder_JiuYuan(
                        Global.loginUserId,agentId,expenseItemId,price,px,py,add_paint_address.getText().toString()
                            ,myCar.getPlate(),myCar.getCarbname().toString(),
                            myCar.getColor(),"",add_paint_shouji.getText().toString(),
                            "",paint_beizhu.getText().toString(),
                            "Android.versionCode:89",Global.DeviceId);
                        // Any reply other than the maintenance text counts as success and sends
                        // 11. The maintenance text sends 401.
                        if (!"服务器正在维护中...".equals(result)) {
                            mHandler.sendEmptyMessage(11);
                        } else {
                            mHandler.sendEmptyMessage(401);
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void input(final String str, final int type) {
        // 输入手机号码或备注
        DisplayMetrics dm = new DisplayMetrics();
        CarHelpAddOrder.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog is 80% of the screen width; for example, 1080 px gives 864 px.
        int width = dm.widthPixels;// 获取屏幕分辨率宽度
        final Dialog dialog = new Dialog(CarHelpAddOrder.this, R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(CarHelpAddOrder.this).inflate(
                R.layout.password_prompt_dialog, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        LinearLayout dialog_layout = (LinearLayout) dialogView.findViewById(R.id.dialog_layout);
        dialog_layout.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (width * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText pwd_et = (EditText) dialogView.findViewById(R.id.edit);
        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        TextView close_tv = (TextView) dialogView.findViewById(R.id.close_tv);

        TextView titles_tv = (TextView) dialogView.findViewById(R.id.title);
        titles_tv.setVisibility(View.GONE);
        pwd_et.setHint(str);
        // Type 1 gets a phone keypad. Any other type, such as the remark's 2, gets a normal text
        // keyboard.
        if (type == 1) {
            pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
        }else{
            pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Shows the typed text as plain text rather than masked.
        pwd_et.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        pwd_et.setFocusable(true);

        sure_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // setInfo routes the text by type: 1 goes to the phone field and 2 to the remark.
                // The phone text is not checked here; the submit button checks it.
                setInfo(pwd_et.getText().toString(), type);
                dialog.dismiss();
            }
        });
        close_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        // A touch outside the dialog closes it without saving, the same as the close button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void setInfo(String info, int type) {
        if (type == 1) {
            add_paint_shouji.setText(info);
        } else if (type == 2) {
            paint_beizhu.setText(info);
        }
    }

    /**
     * 使用sharepreference保存用户习惯值手机号
     */
    private void setUserNamePhoneProfileUtil() {
        // Stores the phone and the car's index under the keys that onCreate and initMyCar read
        // back when the screen opens.
        ProfileUtil.updateValue(CarHelpAddOrder.this, "addwash_order_phone", add_paint_shouji.getText().toString());
        ProfileUtil.updateValue(CarHelpAddOrder.this, "addwash_order_car", String.valueOf(myCar.getIndex()));
    }

    /**
     * 手机号码
     */
    private static boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // For example, "13912345678" matches, while "12912345678" fails on its second digit and a
        // 10-digit number fails on length.
        String regex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        return phone.matches(regex);
    }

    private void setItem() {
        if (helpEntities.size() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) info_listview.getLayoutParams();
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            // The row height is 40dp converted to pixels and rounded. At density 3 that is 120 px,
            // so four items make a 480 px list, sized so that every row shows without scrolling.
            int dpHeight = (int) ((40 * scale) + 0.5f);
            params.height = helpEntities.size() * dpHeight;
            info_listview.setLayoutParams(params);
            CarHelpItemAdapter adapter = new CarHelpItemAdapter(getApplicationContext(), helpEntities);
            info_listview.setAdapter(adapter);

            for (int i = 0; i < helpEntities.size(); i++) {
                // The item flagged "TRUE" sets price, expenseItemId and both labels. The second
                // price setText replaces the first, and if several items are flagged the last one
                // wins.
                if (helpEntities.get(i).getBdefault().equals("TRUE")) {
                    add_paint_price.setText("总计：￥" + helpEntities.get(i).getDprice());
                    price = helpEntities.get(i).getDprice();
                    expenseItemId = helpEntities.get(i).getIexpid();
                    add_paint_price.setText("实付：¥" + price + "元");
                    add_paint_youhui.setText("实付低至" + helpEntities.get(i).getDdisprice() + "元");
                }
            }

            info_listview.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click clears every flag, flags the clicked item, takes its id and price,
                    // and sets a new adapter so the rows redraw with the new default.
                    int count = helpEntities.size();
                    for (int i = 0; i < count; i++) {
                        helpEntities.get(i).setBdefault("FALSE");
                    }
                    expenseItemId = helpEntities.get(position).getIexpid();
                    helpEntities.get(position).setBdefault("TRUE");
                    add_paint_price.setText("总计："+ "￥" + helpEntities.get(position).getDprice());
                    add_paint_youhui.setText("实付低至" + helpEntities.get(position).getDdisprice() + "元");
                    price = helpEntities.get(position).getDprice();
                    CarHelpItemAdapter changeAdapter = new CarHelpItemAdapter(
                            getApplicationContext(), helpEntities);
                    info_listview.setAdapter(changeAdapter);

                }
            });
        }
    }

    /**
     * Loads slot capacities for the picked address. An agentId of 0 becomes 1. The request uses
     * the DaoLuJiuYuan order type. A null result or a failure sends -6, which only hides the progress
     * dialog.
     */
    private void loadTime() {
        new Thread() {
            public void run() {
                try {
                    if (agentId == 0) agentId = 1;
                    // times is read later by initYYSJDialog when the slot row is tapped. Until
                    // this thread finishes, that dialog shows an empty grid.
                    times = mService
                            .LoadAgentPlanTimeList(px, py, agentId, OrderTypeEnum.DaoLuJiuYuan.getIndex());
                    if (times == null) {
                        mHandler.sendEmptyMessage(-6);
                    } else {

                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-6);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getTime() {

    }

    /**
     * Grid adapter for the slot dialog. Its count and labels come straight from shifouyoukong, so
     * initYYSJDialog fills that list before calling setAdapter.
     */
    class MyAdater extends BaseAdapter {

        @Override
        public int getCount() {
            return shifouyoukong.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated once and then reused through the ViewHolder stored in the
            // view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(CarHelpAddOrder.this).inflate(
                        R.layout.list_wash_car_item, null);
                holder = new ViewHolder();
                holder.tv1 = (TextView) convertView
                        .findViewById(R.id.item_car_plate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A full slot shows "约满" and a past slot shows "不可约", both grey. An open slot shows
            // "预约".
            if(shifouyoukong.get(position).equals("不可预约")){
                holder.tv1.setText("约满");
                holder.tv1.setTextColor(Color.GRAY);
            }else if(shifouyoukong.get(position).equals("时间已过")){
                holder.tv1.setText("不可约");
                holder.tv1.setTextColor(Color.GRAY);
            }else{
                holder.tv1.setText("预约");
            }
            return convertView;
        }

        private class ViewHolder {
            TextView tv1;
        }


    }
}
