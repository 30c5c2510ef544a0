/*
 * Collects everything needed for a mobile car-wash order at a map location, then either hands it
 * to a payment screen or places it directly with a card code. Server calls run on short-lived
 * threads that report back through message codes: mHandler drives service items, time slots, agent
 * choice, queue text and the card payment chain, while pHandler receives the car list. When no
 * agent is fixed, choosing a slot chains timeSel, getFitAgentByTime, getTimeText and showPant
 * through codes 4, 13 and 12. Submitting checks the form, then routes to WashCardPay, to
 * MemberPayActivity, or to a card-code dialog whose chain of yanzheng, AddOrderForCard, loadOrder,
 * gotoPay and PayFor moves forward through codes 7 to 11 and ends in MemberPayAfter. Shared fields
 * such as selItem, timeSel, agentId, expenseItemId and wrongTime carry state from one step to the
 * next.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.WashAddOrderAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AddWashOrderEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.MyCarEntity;
import com.android.entity.MyPasscardEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.PlanDateWhenAddOrderEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.entity.WashCarTimeEntity;
import com.android.entity.WashProjectlInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.web.CurrencyWebActivity;
import com.android.widght.CityPicker;
import com.android.widght.ScrollerNumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Implements WashAddOrderAdapter.WashGetInfo so that every adapter built here can call back into
 * getInfo and setItem when a row is tapped or its details are opened.
 */
public class WashCarLocationAddOrderActivity extends BaseActivity implements View.OnClickListener, WashAddOrderAdapter.WashGetInfo {

    public static int myCarId;
    /**
     * Filled by loadOrder; only its pay order id is read, and that id feeds gotoPay and PayFor.
     */
    private SaleOrderInfoEntity orderInfoEntity;
    private TextView add_washorder_price;
    private TextView add_washorder_beizhu;
    private TextView add_washorder_mycar;
    private TextView add_washorder_shouji;
    private Button add_washorder_add;
    private LinearLayout select_mycar;
    private LinearLayout washcar_phone;
    private TextView title_tv;
    private Button back_btn;
    private TextView add_washorder_weizhi;
    private RadioGroup add_washorder_radiogroup;
    private RadioButton add_washorder_radio1;
    private RadioButton add_washorder_radio2;
    private RadioButton add_washorder_radio3;
    /**
     * Parking-position text appended to the typed address when the order is built; onCreate
     * replaces the initial "未选择" with the first radio choice.
     */
    private String add_weizhi = "未选择";
    private TextView add_washorder_shijian;
    private LinearLayout yuyueshijian;
    private LinearLayout washcar_beizhu;
    /**
     * Zero unless an agent id arrives with the intent; a nonzero value sets zhiding, and otherwise
     * getFitAgentByTime may replace it with the server's pick for the chosen slot.
     */
    private int agentId;
    private String rOrderId;
    private ScrollerNumberPicker cishuPicker;
    private ScrollerNumberPicker dayPicker;
    private ScrollerNumberPicker timePicker;
    private Dialog yuyueshijianDialog;
    private Button yuyueshijian_dialog_ok;
    private LinearLayout wash_fonx;
    /**
     * Day (0 today, 1 tomorrow, 2 the day after) and period (0, 1, 2) of the chosen slot, written
     * by timeSel's thread and read by getFitAgentByTime.
     */
    private int dayIndex;
    private int timeIndex;
    /**
     * Coordinates taken from the intent and passed to the slot-list, agent-choice and order calls.
     */
    private double px;
    private double py;
    private GridView wash_car_time;
    private Button wash_car_yuyue;
    private CityPicker cityPicker;
    private TextView add_washorder_youhui;
    /**
     * Id of the currently selected service item, sent with the queue lookup, the card-code check
     * and the order itself.
     */
    private int expenseItemId = 0;
    /**
     * Copied from selItem on submit and used both as the order total and as the pay-detail sum.
     */
    private double price = 0;
    private Dialog xichexuzhiDialog;
    private Button xichexuzhi_dialog_ok;
    private CheckBox xichexuzhi_check;
    private boolean havecar = false;
    /**
     * Pay order id taken from the loaded order; gotoPay and PayFor both key on it.
     */
    private long payOrderId;
    private Dialog chongzhiDialog;
    private RadioButton add_washorder_radio4;
    private RadioButton add_washorder_radio5;
    /**
     * Label of the chosen slot; showPant does nothing while it is still null.
     */
    private String timeShow;
    /**
     * True when the intent supplied a nonzero agent id, which turns getFitAgentByTime into a
     * no-op.
     */
    private boolean zhiding = false;
    private LinearLayout coupon_linearlayout;
    private TextView order_coupons_balance;
    private int washprojecttime = 0;
    /**
     * Coupon and pass-card counts filled by separate threads and summed only when message 22
     * arrives.
     */
    private int youhuiquan = 0;
    private int cika = 0;
    private List<MyPasscardEntity> myPasscardEntities;
    private String yuyuedata;
    private String serviceName;
    private boolean isCard;
    /**
     * Card code typed into the card-pay dialog; it becomes the serial id of the single pay detail
     * in gotoPay.
     */
    private String bankCode;
    private String serialidPayId = "";
    private List<PayDetailEntity> payDetail;
    private PayDetailEntity restPayDetail;
    /**
     * Server's estimated-time value for the chosen slot; it stays null until a slot is picked, and
     * setItem only refreshes the queue text once it is set.
     */
    private String timeSel;
    /**
     * Retry counter shared by codes 409, 410 and 411; each successful or answered step resets it
     * to 0, so a step gets three attempts before its error toast.
     */
    private int wrongTime = 0;
    /**
     * Error text returned by the failing server step and shown by showToast.
     */
    private String wrongInfo;
    private String resultText;
    private int resultId;
    private ListView info_listview;
    /**
     * washProjects is the raw server list; code 2 splits it into ptProjects (empty partner field)
     * and yhProjects (partner items), and adds one extra last entry to ptProjects when partner
     * items exist.
     */
    private List<WashProjectlInfoEntity> ptProjects;
    private List<WashProjectlInfoEntity> yhProjects;
    private List<WashProjectlInfoEntity> washProjects;
    /**
     * Item that submit uses; it may come from either ptProjects or yhProjects.
     */
    private WashProjectlInfoEntity selItem;
    private String resultBoolean;
    /**
     * 1 while the main list is active, 2 while the partner dialog is open; getInfo and setItem use
     * it to pick which list pos indexes.
     */
    private int selType = 1;
    private Dialog yhDialog;
    private String planText = "";
    /**
     * Queue info for the chosen slot and item, filled by getTimeText and rendered by showPant.
     */
    private PlanDateWhenAddOrderEntity planentity;

    /**
     * Handles the return from the car-select screen (request 99) or the car-add screen (request
     * 909); each branch that settles on a car reloads the service items, because item prices are
     * requested per plate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is tested before requestCode, so any screen that returns 99 with a "car"
        // parcelable takes this branch; data is only dereferenced here.
        if (resultCode == 99) {
            myCar = (MyCarEntity) data.getExtras().getParcelable("car");
            add_washorder_mycar.setText(myCar.getCarbname() + myCar.getModelname());
            loadItem();
        } else if (requestCode == 909) {
            if (mMyCarList != null && mMyCarList.size() > 0) {
                myCar = mMyCarList.get(0);
                add_washorder_mycar.setText(myCar.getCarbname() + myCar.getModelname());
                loadItem();
            } else {
                loadMyCar();
            }

        } else if (requestCode == 99) {
            if (mMyCarList.size() <= 0) {
                myCar = new MyCarEntity();
                add_washorder_mycar.setText("");
                loadItem();
            }
        } else {
            // Any other request simply reloads the car list.
            loadMyCar();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcar_location_addorder);
        // Default car used until the car list arrives, so that loadItem at the end of onCreate
        // already has a plate to query.
        myCar = HFUtils.getDefaultCar(getApplicationContext());
        mService = new CarCoolWebServiceUtil();
        // The slot-state list and its grid adapter must exist before code -66 calls
        // initYYSJDialog, which clears the list and refills it.
        shifouyoukong = new ArrayList<String>();
        myAdater = new MyAdater();
        title_tv = (TextView) findViewById(R.id.textView);
        title_tv.setText("洗车订单");
        back_btn = (Button) findViewById(R.id.title_bt_left);
        back_btn.setOnClickListener(this);
        coupon_linearlayout = (LinearLayout) findViewById(R.id.coupon_linearlayout);
        order_coupons_balance = (TextView) findViewById(R.id.order_coupons_balance);
        add_washorder_mycar = (TextView) findViewById(R.id.add_washorder_mycar);
        wash_fonx = (LinearLayout) findViewById(R.id.wash_fonx);
        add_washorder_weizhi = (TextView) findViewById(R.id.add_washorder_weizhi);
        add_washorder_radiogroup = (RadioGroup) findViewById(R.id.add_washorder_radiogroup);
        add_washorder_youhui = (TextView) findViewById(R.id.add_washorder_youhui);
        add_washorder_radio1 = (RadioButton) findViewById(R.id.add_washorder_radio1);
        Button cheng = (Button) findViewById(R.id.moreTv);
        // Underlines the recharge link text; tapping it opens ChongzhiActivity.
        cheng.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cheng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WashCarLocationAddOrderActivity.this, ChongzhiActivity.class));
            }
        });
        // Each of the five position buttons writes its text into add_weizhi and unchecks the other
        // four by hand, keeping a single choice.
        add_washorder_radio1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_weizhi = "马路边";
                add_washorder_radio2.setChecked(false);
                add_washorder_radio3.setChecked(false);
                add_washorder_radio4.setChecked(false);
                add_washorder_radio5.setChecked(false);
            }
        });
        add_washorder_radio2 = (RadioButton) findViewById(R.id.add_washorder_radio2);
        add_washorder_radio2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_weizhi = "停车场";
                add_washorder_radio1.setChecked(false);
                add_washorder_radio3.setChecked(false);
                add_washorder_radio4.setChecked(false);
                add_washorder_radio5.setChecked(false);
            }
        });
        add_washorder_radio3 = (RadioButton) findViewById(R.id.add_washorder_radio3);
        add_washorder_radio3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_weizhi = "地下车库";
                add_washorder_radio2.setChecked(false);
                add_washorder_radio1.setChecked(false);
                add_washorder_radio4.setChecked(false);
                add_washorder_radio5.setChecked(false);
            }
        });
        add_washorder_radio4 = (RadioButton) findViewById(R.id.add_washorder_radio4);
        add_washorder_radio4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_weizhi = "小区内";
                add_washorder_radio2.setChecked(false);
                add_washorder_radio3.setChecked(false);
                add_washorder_radio1.setChecked(false);
                add_washorder_radio5.setChecked(false);
            }
        });
        add_washorder_radio5 = (RadioButton) findViewById(R.id.add_washorder_radio5);
        add_washorder_radio5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fifth choice adds no suffix, so the order address is just the typed address.
                add_weizhi = "";
                add_washorder_radio1.setChecked(false);
                add_washorder_radio3.setChecked(false);
                add_washorder_radio4.setChecked(false);
                add_washorder_radio2.setChecked(false);
            }
        });
        // Starts with the first position chosen, matching the checked radio button.
        add_weizhi = "马路边";
        add_washorder_radio1.setChecked(true);
        add_washorder_shouji = (TextView) findViewById(R.id.add_washorder_shouji);
        add_washorder_beizhu = (TextView) findViewById(R.id.add_washorder_beizhu);
        select_mycar = (LinearLayout) findViewById(R.id.select_mycar);
        washcar_phone = (LinearLayout) findViewById(R.id.washcar_phone);
        washcar_beizhu = (LinearLayout) findViewById(R.id.washcar_beizhu);
        washcar_beizhu.setOnClickListener(this);
        washcar_phone.setOnClickListener(this);
        select_mycar.setOnClickListener(this);
        coupon_linearlayout.setOnClickListener(this);
        yuyueshijian = (LinearLayout) findViewById(R.id.yuyueshijian);
        yuyueshijian.setOnClickListener(this);
        add_washorder_shijian = (TextView) findViewById(R.id.add_washorder_shijian);
        SimpleDateFormat showTimeSimpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat Text2SimpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        Date curTime2 = new Date(System.currentTimeMillis());

        info_listview = (ListView) findViewById(R.id.info_listview);
        add_washorder_price = (TextView) findViewById(R.id.add_washorder_price);
        add_washorder_add = (Button) findViewById(R.id.add_washorder_add);
        add_washorder_add.setOnClickListener(this);
        // Two entry paths: plain extras "id", "py", "px" and "weizhi", or a serialized
        // AddWashOrderEntity whose display address comes from the "address" extra. For example, id
        // 0 leaves zhiding false, so the agent is chosen per slot.
        if (getIntent().getSerializableExtra("addWashOrderEntity") == null) {
            agentId = getIntent().getExtras().getInt("id");
            if (agentId != 0) {
                zhiding = true;

            }
            py = getIntent().getExtras().getDouble("py");
            px = getIntent().getExtras().getDouble("px");
            add_washorder_weizhi.setText(getIntent().getExtras()
                    .getString("weizhi"));
        } else {
            AddWashOrderEntity addWashOrderEntity = new AddWashOrderEntity();
            // The freshly built instance is replaced at once by the entity carried in the intent.
            addWashOrderEntity = (AddWashOrderEntity) (getIntent()
                    .getSerializableExtra("addWashOrderEntity"));
            agentId = (int) addWashOrderEntity.getAgentId();
            if (agentId != 0) {
                zhiding = true;

            }
            py = addWashOrderEntity.getPy();
            px = addWashOrderEntity.getPx();
            add_washorder_weizhi.setText(getIntent().getExtras()
                    .getString("address"));
        }
        // Phone field is prefilled with the login user name; submit only checks that it has 11
        // characters.
        add_washorder_shouji.setText(Global.loginUserName);
        wash_fonx.setFocusable(true);
        wash_fonx.setFocusableInTouchMode(true);
        // These loaders run in parallel threads. Each one reports through its own message code, so
        // they can finish in any order; the items load again once the car list has picked a car.
        loadMyCar();
        loadTime();
        loadCoupCount();
        loadCika();
        loadItem();
    }


    /**
     * 加载价格选项
     */
    private void loadItem() {
        // If myCar is null, no thread starts and the loading dialog stays until some later
        // mHandler message, because every message calls hideProgressDialog first.
        showDialogLoading("加载服务项目中...");
        if (myCar != null) {
            new Thread() {
                @Override
                public void run() {
                    try {

                        // Items are queried by wash order type, user id and plate, so a change of
                        // car needs a new call.
                        washProjects = mService.LoadExpenseItem_Washing(OrderTypeEnum.XiChe.getIndex(), HFUtils.getLoginUserId(WashCarLocationAddOrderActivity.this), myCar.getPlate());
                        // An empty result posts -2, and the handler calls loadItem again, so the
                        // request repeats each time it comes back empty; a null result throws, and
                        // -22 shows a network toast.
                        if (washProjects.size() > 0) {
                            mHandler.sendEmptyMessage(2);
                        } else {
                            washprojecttime++;
                            mHandler.sendEmptyMessage(-2);
                        }

                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(-22);
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }

    /**
     * 加载优惠券张数
     */
    private void loadCoupCount() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Posts no message of its own; the value is read when loadCika's message 22
                    // arrives.
                    youhuiquan = mService.LoadMyCouponCount(Global.loginUserId, 2, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 加载次卡数量
     */
    private void loadCika() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The list call uses status -1 while the count call uses 2; when the count is
                    // 0 the list size is used instead, e.g. count 0 with 3 listed cards gives cika
                    // = 3.
                    myPasscardEntities = mService.LoadMyPasscardList(Global.loginUserId, -1, 1);
                    cika = mService.LoadMyPasscardCount(Global.loginUserId, 2, 1);
                    if (cika == 0 && myPasscardEntities != null) {
                        cika = myPasscardEntities.size();
                    }
                    // Sent only on success; after an exception the coupon text keeps its layout
                    // default.
                    mHandler.sendEmptyMessage(22);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * 加载车列表
     */
    private void loadMyCar() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The new list replaces mMyCarList on the main thread, in the handler.
                    pHandler.obtainMessage(1, mService.LoadMyCarList(HFUtils.getLoginUserId(WashCarLocationAddOrderActivity.this))).sendToTarget();
                } catch (Exception e) {
                    // On failure, the list is left holding a single null entry, set on the main
                    // thread.
                    pHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMyCarList != null) {
                                mMyCarList.clear();
                            } else {
                                mMyCarList = new ArrayList<MyCarEntity>();
                            }
                            mMyCarList.add(null);
                        }
                    });
                    Log.e("result", "获取车辆列表错误:" + e.getMessage());
                    // pHandler only handles code 1, so this message has no effect there; the
                    // single-null list posted above is what callers see, and it counts as
                    // non-empty in the select_mycar check.
                    pHandler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 初始化车辆数据
     */
    private void initMyCar() {
        // Runs on the main thread once the car list arrives. When a stored "addwash_order_car"
        // value exists, the value itself is not compared; the car flagged as selected wins, and if
        // several are flagged the last one wins. Without a stored value the first car is used.
        if (mMyCarList != null && mMyCarList.size() > 0) {
            String nianfenStr = ProfileUtil.getValue(this, "addwash_order_car");
            if (nianfenStr != null) {
                for (int i = 0; i < mMyCarList.size(); i++) {
                    if (mMyCarList.get(i).isSelected()) {
                        myCar = mMyCarList.get(i);
                        add_washorder_mycar.setText(myCar.getCarbname() + myCar.getModelname());
                        havecar = true;
                    }
                }
            } else {
                myCar = mMyCarList.get(0);
                add_washorder_mycar.setText(myCar.getCarbname() + myCar.getModelname());
                havecar = true;

            }
            // havecar is only ever set to true, so this fallback to the first car applies only
            // while no car has been chosen in this activity yet.
            if (!havecar) {
                myCar = mMyCarList.get(0);
                add_washorder_mycar.setText(myCar.getCarbname() + myCar.getModelname());
            }
        }
        // If the label is still empty, for instance when the list is empty or the brand and model
        // text are blank, a thread looks again for a flagged car and shows its getName value.
        if (add_washorder_mycar.getText().toString().equals("")) {
            new Thread() {
                @Override
                public void run() {
                    if (mMyCarList != null && mMyCarList.size() > 0) {
                        for (int i = 0; i < mMyCarList.size(); i++) {
                            MyCarEntity myCarEntity = mMyCarList.get(i);
                            if (myCarEntity.isSelected()) {
                                add_washorder_mycar.setText(myCarEntity.getName());
                            }
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 初始化洗车须知弹窗
     */
    private void initXCXZDialog() {
        // Notice dialog that can only be closed with its OK button, since it is not cancelable.
        xichexuzhiDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        xichexuzhiDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.washcar_addorder_dialog, null);
        xichexuzhiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        xichexuzhi_dialog_ok = (Button) dialogView
                .findViewById(R.id.xichexuzhi_dialog_ok);
        xichexuzhi_check = (CheckBox) dialogView
                .findViewById(R.id.xichexuzhi_check);
        xichexuzhi_dialog_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking the checkbox before OK stores "false" under "addwash_xcxz_isshow", so
                // the choice outlives this screen.
                if (xichexuzhi_check.isChecked()) {
                    ProfileUtil.updateValue(WashCarLocationAddOrderActivity.this,
                            "addwash_xcxz_isshow", "false");
                }
                xichexuzhiDialog.dismiss();
            }
        });
        xichexuzhiDialog.setContentView(dialogView);
        xichexuzhiDialog.show();
    }

    /**
     * 初始化预约时间弹窗
     */
    private void initYYSJDialog() {
        // Cleared first so that each slot reload rebuilds exactly nine states instead of adding
        // more.
        shifouyoukong.clear();
        // 预约洗车时间
        yuyueshijianDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        yuyueshijianDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.wash_car_time_sel_dialog, null);
        yuyueshijianDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wash_car_time = (GridView) dialogView.findViewById(R.id.wash_car_time);
        // Needs at least nine entries in times. Capacity 0 marks "时间已过", capacity above the
        // planned count marks "可预约", and anything else marks "不可预约"; e.g. capacity 5 with 5
        // planned is full. The i + j * 3 order transposes the list, so grid position p reads
        // times[p / 3 + 3 * (p % 3)]; position 1 reads times[3].
        if (times != null) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if (times.get(i + j * 3).getIcapacity() == 0) {
                        shifouyoukong.add("时间已过");
                    } else if (times.get(i + j * 3).getIcapacity() > times
                            .get(i + j * 3).getIplanedcount()) {
                        shifouyoukong.add("可预约");
                    } else {
                        shifouyoukong.add("不可预约");
                    }
                }
            }
        }
        wash_car_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Full and past slots only show a toast; an open slot is applied through
                // timeSwitch, and the dialog closes.
                if (shifouyoukong.get(position).equals("不可预约")) {
                    Toast.makeText(WashCarLocationAddOrderActivity.this,
                            "当前时间师傅已被约满", Toast.LENGTH_SHORT).show();
                } else if (shifouyoukong.get(position).equals("时间已过")) {
                    Toast.makeText(WashCarLocationAddOrderActivity.this,
                            "当前时间不可预约", Toast.LENGTH_SHORT).show();
                } else {
                    timeSwitch(position);
                    yuyueshijianDialog.dismiss();
                }
            }
        });

        wash_car_time.setAdapter(myAdater);
        yuyueshijianDialog.setContentView(dialogView);
        // The checks run in the order 8,5,2,7,4,1,6,3,0, and each later hit overwrites the earlier
        // one, so the result is the first open slot in the order 0,3,6,1,4,7,2,5,8: today morning,
        // afternoon and evening, then tomorrow, and so on. With 0 and 3 full but 6 open, con_pos
        // becomes 6, today evening.
        int con_pos = -1;
        if (!shifouyoukong.get(8).equals("不可预约") && !shifouyoukong.get(8).equals("时间已过")) {
            con_pos = 8;
        }
        if (!shifouyoukong.get(5).equals("不可预约") && !shifouyoukong.get(5).equals("时间已过")) {
            con_pos = 5;
        }
        if (!shifouyoukong.get(2).equals("不可预约") && !shifouyoukong.get(2).equals("时间已过")) {
            con_pos = 2;
        }
        if (!shifouyoukong.get(7).equals("不可预约") && !shifouyoukong.get(7).equals("时间已过")) {
            con_pos = 7;
        }
        if (!shifouyoukong.get(4).equals("不可预约") && !shifouyoukong.get(4).equals("时间已过")) {
            con_pos = 4;
        }
        if (!shifouyoukong.get(1).equals("不可预约") && !shifouyoukong.get(1).equals("时间已过")) {
            con_pos = 1;
        }
        if (!shifouyoukong.get(6).equals("不可预约") && !shifouyoukong.get(6).equals("时间已过")) {
            con_pos = 6;
        }
        if (!shifouyoukong.get(3).equals("不可预约") && !shifouyoukong.get(3).equals("时间已过")) {
            con_pos = 3;
        }
        if (!shifouyoukong.get(0).equals("不可预约") && !shifouyoukong.get(0).equals("时间已过")) {
            con_pos = 0;
        }
        // Preselects a slot without showing the dialog; it only appears when the time row is
        // tapped later, and if every slot is blocked nothing is preselected.
        if (con_pos != -1) {
            timeSwitch(con_pos);
        }
    }

    /**
     * Per-cell slot states in grid order, shared by initYYSJDialog, the grid click handler and
     * MyAdater.
     */
    private ArrayList<String> shifouyoukong;

    /**
     * 根据不同的格子对时间进行切换
     *
     * @param flag 时间格子的位置
     */
    void timeSwitch(int flag) {
        // Grid position maps to day flag % 3 and period flag / 3; for example flag 5 shows "后天下午"
        // and calls timeSel(2, 1). Availability is not checked here, so callers pass only open
        // cells.
        switch (flag) {
            case 0:
                add_washorder_shijian.setText("今天上午");
                timeShow = "今天上午";
                timeSel(0, 0);
                break;
            case 1:
                add_washorder_shijian.setText("明天上午");
                timeShow = "明天上午";
                timeSel(1, 0);
                break;
            case 2:
                add_washorder_shijian.setText("后天上午");
                timeShow = "后天上午";
                timeSel(2, 0);
                break;
            case 3:
                add_washorder_shijian.setText("今天下午");
                timeShow = "今天下午";
                timeSel(0, 1);
                break;
            case 4:
                add_washorder_shijian.setText("明天下午");
                timeShow = "明天下午";
                timeSel(1, 1);
                break;
            case 5:
                add_washorder_shijian.setText("后天下午");
                timeShow = "后天下午";
                timeSel(2, 1);
                break;
            case 6:
                add_washorder_shijian.setText("今天晚上");
                timeShow = "今天晚上";
                timeSel(0, 2);
                break;
            case 7:
                add_washorder_shijian.setText("明天晚上");
                timeShow = "明天晚上";
                timeSel(1, 2);
                break;
            case 8:
                add_washorder_shijian.setText("后天晚上");
                timeShow = "后天晚上";
                timeSel(2, 2);
                break;
            default:
                break;
        }
    }

    private void setTime() {
        // Only forwards to getFitAgentByTime, which is where message 4 continues the slot chain.
        getFitAgentByTime();
    }

    /**
     * 获取当前时间安排信息
     */
    private void getTimeText() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Both success and failure post 12; after an exception planentity keeps the
                    // fresh empty instance built on the line above, and showPant reads that
                    // instead.
                    planentity = new PlanDateWhenAddOrderEntity();
                    // The queue is looked up for the current agent, item id and estimated time, so
                    // it must run after timeSel has been filled.
                    planentity = mService.GetPlanDateWhenAddOrder(OrderTypeEnum.XiChe.getIndex(), agentId, expenseItemId, timeSel);
                    mHandler.sendEmptyMessage(12);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(12);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取最适合的师傅
     */
    private void getFitAgentByTime() {
        // With a fixed agent nothing runs and no message is posted, so the queue text is not
        // fetched along this path.
        if (!zhiding) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // A result of 0 keeps the previous agentId. An exception posts -1, and the
                        // handler calls this method again, so it retries until a call succeeds.
                        resultId = mService.GetFitAgentByTime(px, py, dayIndex, timeIndex, AgentTypeEnum.XiChe.getIndex());
                        if (resultId != 0) {
                            agentId = resultId;
                        }
                        mHandler.sendEmptyMessage(13);
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }
                }
            }.start();
        }

    }

    /**
     * 选择预约具体时间
     *
     * @param dayIndex  第几天
     * @param timeIndex 时段
     */
    private void timeSel(int dayIndex, int timeIndex) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Day and period are stored before the server call so that getFitAgentByTime,
                    // reached after code 4, reads the slot just chosen.
                    WashCarLocationAddOrderActivity.this.dayIndex = dayIndex;
                    WashCarLocationAddOrderActivity.this.timeIndex = timeIndex;
                    timeSel = mService.GetEstimatedtimeValue(OrderTypeEnum.XiChe.getIndex(), WashCarLocationAddOrderActivity.this.dayIndex, WashCarLocationAddOrderActivity.this.timeIndex);
                    mHandler.sendEmptyMessage(4);
                } catch (Exception e) {
                    // Code 404 has no case in mHandler, so a failure here only hides the progress
                    // dialog and leaves timeSel unchanged.
                    mHandler.sendEmptyMessage(404);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                this.finish();
                break;
            case R.id.add_washorder_add:
                // Checks run in this order and stop at the first failure: address, position, phone
                // presence and 11-character length, car, time label, then selItem.
                if (add_washorder_weizhi.getText().toString().isEmpty()) {
                    Toast.makeText(this, "停车地址未填写", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (add_weizhi.equals("未选择")) {
                    Toast.makeText(this, "停车位置未选择", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (add_washorder_shouji.getText().toString().isEmpty()) {
                    Toast.makeText(this, "手机号码未填写", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    if (add_washorder_shouji.getText().toString().length() != 11) {
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                if (myCar == null) {
                    Toast.makeText(this, "未选择爱车", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (add_washorder_shijian.getText().toString().isEmpty()) {
                    Toast.makeText(this, "预约时间不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (selItem == null) {
                    Toast.makeText(this, "读取服务项目失败，请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Items that allow only offline pay and have a discount price above 0 go to
                // WashCardPay with the built order, type "shangmen" and the item's warning url.
                // This path does not save the phone, the car or the service position.
                if (selItem.getBonlyallowofflinepay().equals("TRUE") && Double.valueOf(selItem.getDdisprice()) > 0) {
                    expenseItemId = selItem.getIexpid();
                    price = selItem.getDprice();
                    serviceName = selItem.getCexpName();
                    resultText = selItem.getCofflinepayhint();
                    resultBoolean = selItem.getBonlyallowofflinepay();

                    Intent intent = new Intent(WashCarLocationAddOrderActivity.this, WashCardPay.class);
                    AddWashOrderEntity addWashOrderEntity = new AddWashOrderEntity();
                    addWashOrderEntity.setCusId(Global.loginUserId);
                    addWashOrderEntity.setAgentId(agentId);
                    addWashOrderEntity.setExpenseItemId(expenseItemId);
                    addWashOrderEntity.setTotalSum(price);
                    addWashOrderEntity.setPx(px);
                    addWashOrderEntity.setPy(py);
                    // Order address is the typed address with the position text appended, e.g. the
                    // typed address followed by "停车场".
                    addWashOrderEntity.setAddress(add_washorder_weizhi.getText().toString() + add_weizhi);
                    add_washorder_weizhi.getText().toString();
                    addWashOrderEntity.setCarplate(myCar.getPlate().toString());
                    addWashOrderEntity.setCarstyle(myCar.getCarbname().toString());
                    addWashOrderEntity.setCarcolor(myCar.getColor());
                    addWashOrderEntity.setPerson("");
                    addWashOrderEntity.setPhone(add_washorder_shouji.getText()
                            .toString());
                    addWashOrderEntity.setAskfor(add_washorder_beizhu.getText()
                            .toString());
                    addWashOrderEntity.setEstimatedtime(timeSel);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addWashOrderEntity", addWashOrderEntity);
                    intent.putExtras(bundle);
                    intent.putExtra("type", "shangmen");
                    intent.putExtra("address",
                            add_washorder_weizhi.getText().toString());
                    intent.putExtra("url", selItem.getCpaywarningurl());

                    startActivity(intent);
                    finish();
                    break;
                }
                // Saves the phone number and car index to the profile before branching, so they
                // are stored whichever payment path follows.
                setUserNamePhoneProfileUtil();
                expenseItemId = selItem.getIexpid();
                price = selItem.getDprice();
                serviceName = selItem.getCexpName();
                resultText = selItem.getCofflinepayhint();
                resultBoolean = selItem.getBonlyallowofflinepay();
                // For a partner item selItem comes from yhProjects, so indexOf returns -1 unless
                // equals matches some ptProjects entry; the next load then treats the negative
                // value as "use the first item".
                HFUtils.putServicePosition(this, ptProjects.indexOf(selItem));
                HFUtils.putWashCarLocation(this, add_weizhi);
                // Offline-only items in either letter case go through the card-code dialog; all
                // others are handed to MemberPayActivity, and this screen finishes.
                if (resultBoolean.equals("TRUE") || resultBoolean.equals("true")) {
                    showCardPayDialog();
                } else {
                    Intent intent = new Intent(WashCarLocationAddOrderActivity.this, MemberPayActivity.class);
                    AddWashOrderEntity addWashOrderEntity = new AddWashOrderEntity();
                    addWashOrderEntity.setCusId(Global.loginUserId);
                    addWashOrderEntity.setAgentId(agentId);
                    addWashOrderEntity.setExpenseItemId(expenseItemId);
                    addWashOrderEntity.setTotalSum(price);
                    addWashOrderEntity.setPx(px);
                    addWashOrderEntity.setPy(py);
                    addWashOrderEntity.setAddress(add_washorder_weizhi.getText().toString() + add_weizhi);
                    add_washorder_weizhi.getText().toString();
                    addWashOrderEntity.setCarplate(myCar.getPlate().toString());
                    addWashOrderEntity.setCarstyle(myCar.getCarbname().toString());
                    addWashOrderEntity.setCarcolor(myCar.getColor());
                    addWashOrderEntity.setPerson("");
                    addWashOrderEntity.setPhone(add_washorder_shouji.getText()
                            .toString());
                    addWashOrderEntity.setAskfor(add_washorder_beizhu.getText()
                            .toString());
                    addWashOrderEntity.setEstimatedtime(timeSel);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addWashOrderEntity", addWashOrderEntity);
                    intent.putExtras(bundle);
                    intent.putExtra("address",
                            add_washorder_weizhi.getText().toString());
                    startActivity(intent);
                    finish();
                    break;
                }
                break;
            case R.id.select_mycar:
                // A non-empty list opens the selector with request 99, and an empty or missing
                // list opens the add screen with request 909; onActivityResult tells the two apart
                // by these codes.
                if (mMyCarList != null && mMyCarList.size() > 0) {
                    Intent intent = new Intent();
                /* 指定intent要启动的类 */
                    intent.setClass(WashCarLocationAddOrderActivity.this, MyCarSelectActivity.class);
                    intent.putExtra("selectcar", true);
                /* 启动一个新的Activity */
                    startActivityForResult(intent, 99);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WashCarLocationAddOrderActivity.this, MyCarAddActivity.class);
                    startActivityForResult(intent, 909);
                }
                break;
            case R.id.yuyueshijian:
                // Without slot data the list is requested again; its -66 message builds the dialog
                // and preselects a slot, and a second tap is needed to show it.
                if (times == null) {
                    loadTime();
                } else {
                    yuyueshijianDialog.show();
                }
                break;
            case R.id.coupon_linearlayout:
                startActivity(new Intent(WashCarLocationAddOrderActivity.this, WashCarCard.class));
                break;
            case R.id.washcar_beizhu:
                // The prompt is prefilled with the current text; type 2 edits the remark, and type
                // 1 below edits the phone.
                if (add_washorder_beizhu.getText().toString().length() > 0) {
                    input(add_washorder_beizhu.getText().toString(), 2);
                } else {
                    input("", 2);
                }

                break;

            case R.id.washcar_phone:
                if (add_washorder_shouji.getText().toString().length() > 0) {
                    input(add_washorder_shouji.getText().toString(), 1);
                } else {
                    input("", 1);
                }

                break;
            default:

                break;
        }
    }

    /**
     * 输入
     */
    private void input(String input, final int type) {

        // Prompt width is 80% of the screen width, e.g. 1080 px gives 864 px.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        super.getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        int dialog_width = mDisplayMetrics.widthPixels;

        // 新建自定义样式dialog
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        // 加载 dialog 的布局
        View contentView = inflater
                .inflate(R.layout.password_prompt_dialog, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // 为对话框设置内容区域
        LinearLayout dialog_layout = (LinearLayout) contentView
                .findViewById(R.id.dialog_layout);
        dialog_layout.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (dialog_width * 0.8), LayoutParams.WRAP_CONTENT));

        final EditText pwd_et = (EditText) contentView.findViewById(R.id.edit);
        TextView sure_tv = (TextView) contentView.findViewById(R.id.sure_tv);
        TextView close_tv = (TextView) contentView.findViewById(R.id.close_tv);

        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        // A hint appears only when there is no current text; type 1 gets a phone keyboard and all
        // other types plain text.
        if (input.length() > 0) {
            pwd_et.setText(input);
        } else {
            if (type == 1) {
                pwd_et.setHint("请输入联系号码");
            } else if (type == 2) {
                pwd_et.setHint("请输入备注，如大楼名称");
            }


        }
        if (type == 1) {
            pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);

        }
        // Shows the typed text plainly, because the layout comes from the password prompt.
        pwd_et.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        pwd_et.setFocusable(true);

        sure_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm writes the text back with no check of its own; the phone length is only
                // checked on submit.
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
        // Turning on cancel-on-touch-outside also makes the dialog cancelable again, so an outside
        // tap or Back closes it without saving.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void setInfo(String s, int type) {
        // Type 1 sets the phone and type 2 the remark; other type values are ignored.
        if (type == 1) {
            add_washorder_shouji.setText(s);
        } else if (type == 2) {
            add_washorder_beizhu.setText(s);
        }
    }

    private void setUserNamePhoneProfileUtil() {
        ProfileUtil.updateValue(this, "addwash_order_phone", add_washorder_shouji.getText().toString());
        // Stores the car index; initMyCar only tests this key for null and then chooses by the
        // cars' selected flags.
        ProfileUtil.updateValue(this, "addwash_order_car", String.valueOf(myCar.getIndex()));
    }

    //限制手机号码长度为11位/
    private static boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            /**
             * 匹配是否为11位手机号码,第一位为1，第二位为3、5、8这三个数之一而且都是数字
             */
            Pattern pattern = Pattern.compile("[1][358]\\d{9}");
            return pattern.matcher(phone).matches();
        }

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {


    }

    private void showPant() {
        // Four cases: no date and no queue shows only the label; no date with a queue adds the
        // count; a date with count 0 still shows the count line; a date with a queue adds the
        // estimated arrival. For example, count 2 with no date shows "今天上午", a line break, then
        // "前面还有2单在排队".
        if (timeShow != null) {
            if (planentity.getDate().equals("")) {
                if (planentity.getCount() == 0) {
                    add_washorder_shijian.setText(timeShow);

                } else {
                    planText = timeShow + "\n" + "前面还有" + planentity.getCount() + "单在排队";
                    add_washorder_shijian.setText(planText);
                }
            } else {
                if (planentity.getCount() == 0) {
                    planText = timeShow + "\n" + "前面还有" + planentity.getCount() + "单在排队";
                    add_washorder_shijian.setText(planText);
                } else {
                    planText = timeShow + "\n" + "前面还有" + planentity.getCount() + "单在排队,预计" + planentity.getDate() + "左右到达";
                    add_washorder_shijian.setText(planText);
                }

            }
        }

    }

    private void showToast(int num) {
        // Maps codes to user feedback; -8 opens the recharge dialog only when the server text
        // contains "充值", and every other negative code shows wrongInfo or a fixed message.
        if (num == -7) {
            Toast.makeText(this, "卡号错误，请输入正确的卡号", Toast.LENGTH_LONG).show();
        } else if (num == -8) {
            if (wrongInfo.contains("充值")) {
                showChongzhiDialog(wrongInfo);
            } else {
                Toast.makeText(this, wrongInfo, Toast.LENGTH_LONG).show();
            }

        } else if (num == -9) {
            Toast.makeText(this, wrongInfo, Toast.LENGTH_LONG).show();
        } else if (num == -10) {
            Toast.makeText(this, wrongInfo, Toast.LENGTH_LONG).show();
        } else if (num == -11) {
            Toast.makeText(this, wrongInfo, Toast.LENGTH_LONG).show();
        } else if (num == 11) {
            // rOrderId passed the numeric check before code 8, so it parses here; the pay-after
            // screen gets the order id, wash type and price, and this screen finishes.
            Intent intent = new Intent(WashCarLocationAddOrderActivity.this, MemberPayAfter.class);
            intent.putExtra("orderid", Long.valueOf(rOrderId));
            intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
            intent.putExtra("sum", price);
            intent.putExtra("ispay", true);
            startActivity(intent);
            finish();
        } else if (num == 7) {
            // Shown after AddOrderForCard has already started; the next mHandler message hides it.
            showDialogLoading("正在创建订单...");

        }
    }

    MyAdater myAdater;
    /**
     * Grid adapter over shifouyoukong: full cells show "约满", past cells show "不可约", both in gray,
     * and open cells show "预约". Items and ids are just the positions.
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
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(WashCarLocationAddOrderActivity.this).inflate(
                        R.layout.list_wash_car_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv1 = (TextView) convertView
                        .findViewById(R.id.item_car_plate);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (shifouyoukong.get(position).equals("不可预约")) {
                viewHolder.tv1.setText("约满");
                viewHolder.tv1.setTextColor(Color.GRAY);
            } else if (shifouyoukong.get(position).equals("时间已过")) {
                viewHolder.tv1.setText("不可约");
                viewHolder.tv1.setTextColor(Color.GRAY);
            } else {
                viewHolder.tv1.setText("预约");
            }
            return convertView;
        }

        private class ViewHolder {
            TextView tv1;
        }

    }

    /**
     * 加载时间表
     */
    private void loadTime() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Slots are requested for the current coordinates and agentId. A null result
                    // or an exception posts -6, which calls loadTime again, and success posts -66
                    // to build the slot dialog.
                    times = mService.LoadAgentPlanTimeList(px, py, agentId, AgentTypeEnum.XiChe.getIndex());
                    if (times == null) {
                        mHandler.sendEmptyMessage(-6);
                    } else {
                        mHandler.sendEmptyMessage(-66);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-6);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showCardPayDialog() {

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        super.getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        int dialog_width = mDisplayMetrics.widthPixels;

        // 新建自定义样式dialog
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        // 加载 dialog 的布局
        View contentView = inflater
                .inflate(R.layout.password_prompt_dialog, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // 为对话框设置内容区域
        LinearLayout dialog_layout = (LinearLayout) contentView
                .findViewById(R.id.dialog_layout);
        dialog_layout.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (dialog_width * 0.8), LayoutParams.WRAP_CONTENT));

        final EditText pwd_et = (EditText) contentView.findViewById(R.id.edit);
        TextView sure_tv = (TextView) contentView.findViewById(R.id.sure_tv);
        TextView close_tv = (TextView) contentView.findViewById(R.id.close_tv);

        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setVisibility(View.GONE);


        // The hint is the selected item's offline-pay text, copied into resultText on submit.
        pwd_et.setHint(resultText);
        pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);

        pwd_et.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        pwd_et.setFocusable(true);

        sure_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is kept for gotoPay and checked on a thread; both branches close the
                // dialog, because isCard still holds the previous answer, and the real result
                // arrives later as code 7 or -7.
                bankCode = pwd_et.getText().toString();
                yanzheng(pwd_et.getText().toString());
                if (isCard) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }


            }

        });
        close_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void PayFor() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // An empty reply means paid and posts 11, which opens the pay-after screen;
                    // any text is shown as an error through -11, and an exception retries through
                    // 411.
                    String retMsg = mService.PayFor(payOrderId, false);
                    if (retMsg.equals("")) {
                        wrongTime = 0;
                        mHandler.sendEmptyMessage(11);
                    } else {
                        wrongInfo = retMsg;
                        wrongTime = 0;
                        mHandler.sendEmptyMessage(-11);

                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(411);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void gotoPay() {
        // Builds one pay detail of type CitizenCard for the full price, using the entered card
        // code as its serial id.
        payDetail = new ArrayList<>();
        restPayDetail = new PayDetailEntity();
        serialidPayId = getOutTradeNo() + rOrderId;
        restPayDetail.setPaytype(PayTypeEnum.CitizenCard);
        restPayDetail.setSum(price);
        restPayDetail.setSerialid(bankCode);
        payDetail.add(restPayDetail);
        new Thread() {
            @Override
            public void run() {
                try {
                    // Success depends only on CheckPayOrder returning empty. On failure the insert
                    // reply travels as the message object, and the check reply becomes wrongInfo.
                    String insertretMsg = mService.InsertPayDetail(payOrderId, payDetail);
                    String checkretMsg = mService.CheckPayOrder(payOrderId);
                    Message message = new Message();
                    if (checkretMsg.equals("")) {
                        wrongTime = 0;
                        message.what = 10;
                        mHandler.sendMessage(message);
                    } else {
                        wrongInfo = checkretMsg;
                        wrongTime = 0;
                        message.obj = insertretMsg;
                        message.what = -10;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(410);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void AddOrderForCard() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The server returns either a numeric order id or an error text in the same
                    // string. Numeric continues with code 8, and text is shown through -8. An
                    // exception posts 408, which only shows a toast and is not retried.
                    rOrderId = mService.AddOrderWash(Global.loginUserId, agentId, expenseItemId, String.valueOf(price), px, py, add_washorder_weizhi.getText().toString() + add_weizhi, myCar.getPlate().toString(), myCar.getCarbname().toString(), myCar.getColor(), "", add_washorder_shouji.getText().toString(), add_washorder_beizhu.getText().toString(), "Android.versionCode:" + 89, Global.DeviceId, timeSel);
                    if (TypeConvert.isNumeric(rOrderId)) {
                        wrongTime = 0;
                        mHandler.sendEmptyMessage(8);
                    } else {
                        wrongInfo = rOrderId;
                        wrongTime = 0;
                        mHandler.sendEmptyMessage(-8);

                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(408);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 验证卡信息
     *
     * @param s 卡号
     */
    private void yanzheng(final String s) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A valid code posts 7, which creates the order; an invalid one posts -7, a
                    // wrong-card toast.
                    isCard = mService.ValidBankCodeInOfflinePay(OrderTypeEnum.XiChe.getIndex(), expenseItemId, s);
                    if (isCard) {
                        mHandler.sendEmptyMessage(7);
                    } else {
                        mHandler.sendEmptyMessage(-7);

                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(407);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 外部商户订单号
     *
     * @return 订单号
     */
    public String getOutTradeNo() {
        // Returns "0" followed by a yyyyMMddHHmmss timestamp, always 15 characters, formatted in
        // the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        key = "0" + key;
        return key;
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message first hides the progress dialog, whatever its code.
            hideProgressDialog();
            switch (msg.what) {
                case -1:
                    // Retries agent choice after an exception, with no limit.
                    getFitAgentByTime();
                    break;
                case 2:
                    // Splits the items by partner field. The synthetic entry has id -1, price -1
                    // and offline-only "TRUE", and it must stay last, because setItem treats the
                    // last position as "open partner list".
                    ptProjects = new ArrayList<>();
                    yhProjects = new ArrayList<>();
                    if (washProjects.size() != 0) {
                        for (int i = 0; i < washProjects.size(); i++) {
                            if (washProjects.get(i).getCpartner().equals("")) {
                                ptProjects.add(washProjects.get(i));
                            } else {
                                yhProjects.add(washProjects.get(i));
                            }
                        }
                        if (yhProjects.size() > 0) {
                            WashProjectlInfoEntity washProjectlInfoEntity = new WashProjectlInfoEntity();
                            washProjectlInfoEntity.setIexpid(-1);
                            washProjectlInfoEntity.setCexpName("商家优惠洗车");
                            washProjectlInfoEntity.setDdefault(false);
                            washProjectlInfoEntity.setBonlyallowofflinepay("TRUE");
                            washProjectlInfoEntity.setDprice(-1);
                            washProjectlInfoEntity.setCmemo("");
                            washProjectlInfoEntity.setCdescriptionurl("");
                            ptProjects.add(washProjectlInfoEntity);

                        }

                        // List height is 28 dp per row, plus 22 dp per row that has an offline
                        // hint, plus 22 dp and 20 px. At density 2 with 3 rows and one hint, that
                        // is 3*56 + (int)(44 + 44 + 0.5) + 20 = 276 px.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) info_listview
                                .getLayoutParams();
                        // 把dp转化为px
                        float scale = getApplicationContext().getResources()
                                .getDisplayMetrics().density;
                        int height = 0;
                        for (int i = 0; i < ptProjects.size(); i++) {
                            if (ptProjects.get(i).getCofflinepayhint() != null) {
                                height += (int) (22 * scale + 0.5f);
                            }
                        }
                        layoutParams.height = ptProjects.size() * (int) (28 * scale + 0.5f) + (int) (height + 22 * scale + 0.5f) + 20;
                        info_listview.setLayoutParams(layoutParams);
                        info_listview.setAdapter(new WashAddOrderAdapter(WashCarLocationAddOrderActivity.this, ptProjects, WashCarLocationAddOrderActivity.this));
                        // Any item flagged default is selected, and if several are flagged the
                        // last one wins. Otherwise the stored position is used when it lies in
                        // range, and the first item is used when it is out of range or negative;
                        // e.g. stored 4 with 3 items picks item 0.
                        boolean isSelect = false;
                        for (int i = 0; i < ptProjects.size(); i++) {
                            if (ptProjects.get(i).getDdefault()) {
                                isSelect = true;
                                selItem = ptProjects.get(i);
                                add_washorder_price.setText("实付：￥" + ptProjects.get(i).getDprice());
                                expenseItemId = ptProjects.get(i).getIexpid();
                                add_washorder_youhui.setText("实付低至" + ptProjects.get(i).getDdisprice() + "元");
                            }
                        }
                        if (!isSelect) {
                            int pos = HFUtils.getServicePosition(WashCarLocationAddOrderActivity.this);
                            if (pos >= 0) {
                                if (pos > ptProjects.size() - 1) {
                                    selItem = ptProjects.get(0);
                                    ptProjects.get(0).setDdefault(true);
                                    add_washorder_price.setText("实付：￥" + ptProjects.get(0).getDprice());
                                    expenseItemId = ptProjects.get(0).getIexpid();
                                    add_washorder_youhui.setText("实付低至" + ptProjects.get(0).getDdisprice() + "元");
                                } else {
                                    selItem = ptProjects.get(pos);
                                    ptProjects.get(pos).setDdefault(true);
                                    add_washorder_price.setText("实付：￥" + ptProjects.get(pos).getDprice());
                                    expenseItemId = ptProjects.get(pos).getIexpid();
                                    add_washorder_youhui.setText("实付低至" + ptProjects.get(pos).getDdisprice() + "元");
                                }
                            } else {
                                selItem = ptProjects.get(0);
                                ptProjects.get(0).setDdefault(true);
                                add_washorder_price.setText("实付：￥" + ptProjects.get(0).getDprice());
                                expenseItemId = ptProjects.get(0).getIexpid();
                                add_washorder_youhui.setText("实付低至" + ptProjects.get(0).getDdisprice() + "元");
                            }
                        }
                    }
                    break;
                case 4:
                    // Code 4 means timeSel is ready, so agent choice can start.
                    setTime();
                    break;
                case 7:
                    // Code 7 means the card code was accepted: the order is created, and a loading
                    // dialog covers the rest of the chain.
                    AddOrderForCard();
                    showToast(7);
                    break;
                case 8:
                    loadOrder();
                    break;
                case 9:
                    gotoPay();
                    break;
                case 10:
                    PayFor();
                    break;
                case 11:
                    showToast(11);
                    break;
                case 12:
                    showPant();
                    break;
                case 13:
                    getTimeText();
                    break;
                case 22:

                    // Shows the combined coupon and pass-card total; with 2 coupons and 1 card it
                    // reads 3 cards.
                    if (youhuiquan + cika > 0) {
                        int couponCount = youhuiquan + cika;

                        order_coupons_balance.setText("您有" + couponCount + "张卡券" + ",点击查看,支付时使用");
                    } else {
                        order_coupons_balance.setText("您暂时没有卡券");
                    }
                    break;
                case -2:
                    // An empty item list triggers another load.
                    loadItem();
                    break;
                case -22:
                    Toast.makeText(WashCarLocationAddOrderActivity.this, "读取服务项目失败，请检查网络", Toast.LENGTH_LONG).show();
                    break;
                case -6:
                    // Failed slot loads are retried, with no limit.
                    loadTime();
                    break;
                case -7:
                    showToast(-7);
                    break;
                case -8:
                    showToast(-8);
                    break;
                case -9:
                    showToast(-9);
                    break;
                case -10:
                    showToast(-10);
                    break;
                case -11:
                    showToast(-11);
                    break;
                case -66:
                    // Slot data is ready; this builds the grid and preselects the earliest open
                    // slot.
                    initYYSJDialog();
                    break;
                case 401:
                    Toast.makeText(WashCarLocationAddOrderActivity.this, "当前师傅可能已经下班，换个地点试试", Toast.LENGTH_LONG).show();
                    break;
                case 407:
                case 408:
                    Toast.makeText(WashCarLocationAddOrderActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
                case 409:
                    // wrongTime counts failures of the current step: attempts one and two retry,
                    // and the third shows the step's error toast. The same pattern follows for 410
                    // and 411.
                    wrongTime++;
                    if (wrongTime < 3) {
                        loadOrder();
                    } else {
                        showToast(-9);
                    }
                    break;
                case 410:
                    wrongTime++;
                    if (wrongTime < 3) {
                        gotoPay();
                    } else {
                        showToast(-10);
                    }
                    break;
                case 411:
                    wrongTime++;
                    if (wrongTime < 3) {
                        PayFor();
                    } else {
                        showToast(-11);
                    }
                    break;
            }
        }
    };
    /**
     * Car list from the last load; after a failed load it holds a single null entry.
     */
    private List<MyCarEntity> mMyCarList;
    private MyCarEntity myCar;
    private CarCoolWebServiceUtil mService;
    private List<WashCarTimeEntity> times;
    /**
     * Receives the car list on the main thread: stores it, caches it under "carList", chooses a
     * car, then reloads the items for that car's plate.
     */
    private Handler pHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mMyCarList = (List<MyCarEntity>) msg.obj;
                    JsonUtil.putEntity(WashCarLocationAddOrderActivity.this,"carList",mMyCarList);
                    initMyCar();
                    loadItem();
                    break;
            }
        }
    };

    private void loadOrder() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // rOrderId has passed the numeric check, but a value outside int range throws
                    // here and is retried through 409. A null order posts -9, which shows
                    // wrongInfo.
                    orderInfoEntity = mService.LoadMyOrderInfo(Integer.valueOf(rOrderId));
                    if (orderInfoEntity != null) {
                        wrongTime = 0;
                        payOrderId = orderInfoEntity.getPayorderid();
                        mHandler.sendEmptyMessage(9);
                    } else {
                        wrongTime = 0;
                        mHandler.sendEmptyMessage(-9);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(409);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showChongzhiDialog(String content) {
        // Not cancelable: the left button only closes, and the right button closes and opens the
        // recharge screen.
        chongzhiDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        chongzhiDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wrong, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.dialog_wrong_con);
        Button button1 = (Button) dialogView.findViewById(R.id.dialog_wrong_left);
        Button button2 = (Button) dialogView.findViewById(R.id.dialog_wrong_right);
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chongzhiDialog.dismiss();
            }
        });
        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chongzhiDialog.dismiss();
                Intent it = new Intent(WashCarLocationAddOrderActivity.this, ChongzhiActivity.class);
                startActivity(it);
            }
        });
        textView.setText(content);
        chongzhiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chongzhiDialog.setContentView(dialogView);
        chongzhiDialog.show();
    }

    private void insertPayDetail() {
    }

    @Override
    public void getInfo(int pos) {
        // The list is chosen by selType, so taps inside the partner dialog (selType 2) read
        // yhProjects; the synthetic main-list entry has an empty description url.
        if (selType == 1) {
            Intent intent = new Intent(WashCarLocationAddOrderActivity.this, CurrencyWebActivity.class);
            intent.putExtra("title", ptProjects.get(pos).getCexpName());
            intent.putExtra("web", ptProjects.get(pos).getCdescriptionurl());
            startActivity(intent);

        } else {
            Intent intent = new Intent(WashCarLocationAddOrderActivity.this, CurrencyWebActivity.class);
            intent.putExtra("title", yhProjects.get(pos).getCexpName());
            intent.putExtra("web", yhProjects.get(pos).getCdescriptionurl());
            startActivity(intent);
        }
    }

    private void showYhDialog() {
        // The adapter is built on yhProjects with this activity as callback, so a tap reaches
        // setItem while selType is 2; the cancel button sets selType back to 1.
        yhDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        yhDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wash_yh, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.wash_yh_list);
        Button button = (Button) dialogView.findViewById(R.id.wash_yh_cal);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selType = 1;
                yhDialog.dismiss();
            }
        });
        WashAddOrderAdapter washAddOrderAdapter = new WashAddOrderAdapter(getApplicationContext(), yhProjects, this);
        listView.setAdapter(washAddOrderAdapter);
        yhDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        yhDialog.setContentView(dialogView);
        yhDialog.show();
    }

    @Override
    public void setItem(int pos) {
        if (selType == 1) {
            // With partner items present, the last main-list row is the synthetic entry, so
            // tapping it opens the partner dialog instead of selecting. For example, with 3 real
            // items plus the entry, pos 3 opens the dialog.
            if (pos == ptProjects.size() - 1 && yhProjects.size() > 0) {
                selType = 2;
                showYhDialog();
            } else {
                // Clears defaults in both lists and the synthetic entry's memo, so exactly one row
                // is marked, then rebuilds the adapter to redraw it.
                for (int i = 0; i < ptProjects.size(); i++) {
                    ptProjects.get(i).setDdefault(false);
                }
                if (yhProjects.size() > 0) {
                    ptProjects.get(ptProjects.size()-1).setCmemo("");
                }
                expenseItemId = ptProjects.get(pos).getIexpid();
                ptProjects.get(pos).setDdefault(true);
                for (int i = 0; i < yhProjects.size(); i++) {
                    yhProjects.get(i).setDdefault(false);
                }
                add_washorder_price.setText("总计：￥" + ptProjects.get(pos).getDprice());
                WashAddOrderAdapter washAddOrderAdapter = new WashAddOrderAdapter(getApplicationContext(), ptProjects, this);
                info_listview.setAdapter(washAddOrderAdapter);
                add_washorder_youhui.setVisibility(View.VISIBLE);
                add_washorder_youhui.setText("实付低至" + ptProjects.get(pos).getDdisprice() + "元");
                selItem = ptProjects.get(pos);
                // Refreshes the queue text for the new item only when a slot has already been
                // resolved.
                if (timeSel != null) {
                    getTimeText();
                }
            }

        } else if (selType == 2) {
            // Partner pick: the synthetic last row is marked and its memo set to the partner
            // item's name so the main list shows the choice. expenseItemId is left as it is here,
            // because submit copies it from selItem.
            selType = 1;
            for (int i = 0; i < ptProjects.size(); i++) {
                ptProjects.get(i).setDdefault(false);
            }
            for (int i = 0; i < yhProjects.size(); i++) {
                yhProjects.get(i).setDdefault(false);
            }
            selItem = yhProjects.get(pos);
            ptProjects.get(ptProjects.size() - 1).setDdefault(true);
            yhProjects.get(pos).setDdefault(true);
            ptProjects.get(ptProjects.size() - 1).setCmemo(yhProjects.get(pos).getCexpName());
            WashAddOrderAdapter washAddOrderAdapter = new WashAddOrderAdapter(WashCarLocationAddOrderActivity.this, ptProjects, this);
            info_listview.setAdapter(washAddOrderAdapter);
            add_washorder_youhui.setVisibility(View.GONE);
            // A partner price of 0 shows "抵用券" instead of a total, and the discount line is
            // hidden.
            if (yhProjects.get(pos).getDprice() == 0) {
                add_washorder_price.setText("抵用券");
            } else {
                add_washorder_price.setText("总计：￥" + yhProjects.get(pos).getDprice());
            }
            yhDialog.dismiss();
        }
    }
}
