/*
 * Runs the booking screen for a car-wash order at the customer's address, and hands the finished
 * order to a payment flow. The user picks a car, an address, a time slot, a main wash item, extra
 * items, a priority option and coupons. Each of these fills shared fields such as myCar,
 * selectItem, isDaytime, total and needpay_balance. Web-service calls run on plain background
 * threads and post integer codes to mHandler, which updates the views on the main thread. Results
 * from other screens come back through onActivityResult or as EventBus events. Order matters: a
 * car must be known before items load, the time slot sets isDaytime (choosing getDprice or
 * getDprice1 prices), and calcSum must run after any of these change.
 */
package com.android.ui.wash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.adapter.WashAddOrderAdapter;
import com.android.adapter.wash.CarWashOtherItemAdapter;
import com.android.common.util.Global;
import com.android.common.util.NetUtil;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CarWashingEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.PlanDateWhenAddOrderEntity;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.entity.WashCarTimeEntity;
import com.android.entity.WashOtherEntity;
import com.android.entity.WashProjectlInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.logic.CarApplication;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.tu.loadingdialog.LoadingDailog;
import com.android.ui.CouponListActivity;
import com.android.ui.MemberPayAfter;
import com.android.ui.MyCarAddActivity;
import com.android.ui.MyCarSelectActivity;
import com.android.ui.OrderAddressSelect;
import com.android.ui.WashCardPay;
import com.android.ui.coupon.CardGifActivity;
import com.android.ui.currency.OrderDaodianActivity;
import com.ccb.ccbnetpay.util.IPUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WashAddOrderAdapter.WashGetInfo so the adapter inside the item dialog built by
 * showYouhuiItem can call setItem back with the chosen row.
 */
public class XicheShangmenActivity extends BaseActivity implements OnClickListener, WashAddOrderAdapter.WashGetInfo {


    /**
     * Undoes the EventBus registration from onCreate, so a destroyed screen stops receiving
     * AddressEvent and FujiaEvent; any exception is only printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the screen with the extras that onCreate reads back: "id" is an agent id where 0
     * means none is forced, "px"/"py" are coordinates, "weizhi" is the address text and "item" is
     * a serialized CarWashingEntity. A washagainOrderId above 0 switches onCreate into
     * repeat-order mode.
     */
    public static void actStart(
            Context context,
            double px, double py,
            int id,
            CarWashingEntity mSelect, String weizhi,
            long washagainOrderId) {
        Intent intent = new Intent(context, XicheShangmenActivity.class);
        Bundle bundle = new Bundle();
        // The entity goes into a separate Bundle that putExtras merges into the intent, so it sits
        // beside the plain extras under the key "item".
        bundle.putSerializable("item", mSelect);
        intent.putExtra("id", id);
        intent.putExtra("weizhi", weizhi);
        intent.putExtra("px", px);
        intent.putExtra("py", py);
        intent.putExtra("washagainOrderId", washagainOrderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Both item lists are public and are passed by reference to FujiaSelectActivity; the
     * FujiaEvent handler refills them in place, but loadWashItem, loadShangmen and loadDaodian
     * replace them with new lists.
     */
    public ArrayList<WashProjectlInfoEntity> washProjectsDaodian;
    public ArrayList<WashProjectlInfoEntity> washProjectsShangmen;
    /**
     * Holds one label per cell of the 3×3 time grid, in grid order; MyAdater keeps this same list
     * as its data, so initTime clears and refills it instead of replacing it.
     */
    private ArrayList<String> shifouyoukong;
    private LoadingDailog pDialog;
    private ListView washorder_list;
    private TextView washorder_plate, washorder_address_tv;
    private EditText washorder_phone;
    /**
     * Static, so the chosen car survives across instances of this screen; null means no car is
     * chosen yet, and every click that opens item selection checks for that first.
     */
    public static int myCarId;// 默认车辆
    public static MyCarEntity myCar;
    private LinearLayout carwashing_mycar;
    private ArrayList<WashOtherEntity> otherProjects;
    private LinearLayout carwashing_coupon;
    private LinearLayout washorder_item_linear;
    private TextView washorder_item_name, washorder_item_price;
    private LinearLayout washorder_time_linear;
    private LinearLayout washorder_address;
    private LinearLayout washorder_list_linear;
    private TextView washorder_mode;
    TextView washorder_item_memo;
    private double px, py;
    private List<MyCarEntity> mMyCarList;
    TextView add_washorder_price, washorder_paiming;
    private List<WashCarTimeEntity> times;
    private WashProjectlInfoEntity selectItem;
    TextView add_washorder_add;
    private CarCoolWebServiceUtil mService;
    private EditText washorder_beizhu;
    private int agentId;
    private long payOrderId;
    TextView washorder_coupon_name;
    private LinearLayout washorder_youxian_linear;
    TextView washorder_youxian_pirce, washorder_youxian_name;
    /**
     * Coupon count returned by loadMyCard; the SHOWMYCARD branch skips its label when this is -1,
     * and calcSum shows either "none available" or "N available" from it.
     */
    private int coupons;
    private CarWashingEntity iSelect;
    private int resultId;
    /**
     * total is the undiscounted sum of the main item, default extras and the optional priority
     * item; needpay_balance is that sum minus any chosen coupon value, floored at 0 by calcSum.
     */
    private double total = 0;
    private String timeSel;
    private String timeShow;
    private long washagainOrderId;
    private List<WashOtherEntity> showExlist;
    CheckBox wash_youxian_check;
    private String address = "";
    private SaleOrderInfoEntity orderEntity;
    private List<SaleOrderDetailInfoEntity> orderDetail;
    private double coupons_sumbalance = 0;
    private List<PayDetailEntity> payDetail,couponsPayDetail;
    private PayDetailEntity restPayDetail;
    private Dialog payDialog;
    private String serialidPayId = "";
    private double needpay_balance = 0;
    /**
     * Set to 1 by showType and repeat mode before any check runs. After an address change it holds
     * the value returned by CheckPositionValidity_new, which the ISCANWASH branch reads.
     */
    private int cWash = 0;// 判断是否可洗车 1:可洗车 0：超出区域，不可洗车
    private String orderId;
    private String bankCode;
    private String askfor = "";
    /**
     * Day (0 to 2) and slot (0 morning, 1 afternoon, 2 evening) of the chosen time, written by
     * timeSel on its worker thread and read by getFitAgentByTime.
     */
    private int dayIndex, timeIndex;
    private Dialog yhDialog;
    private List<WashProjectlInfoEntity> YouhuiList;
    private boolean isCoupon = false;
    /**
     * True when onCreate received a non-zero agent id; getFitAgentByTime then keeps that agent
     * instead of adopting the one the server suggests.
     */
    private boolean isZhiding = false;
    private boolean isYouxian = false;
    /**
     * Extra items for the order request, as "id,1,price" groups joined by "|"; rebuilt on every
     * submit click.
     */
    private String detailAdditionItem = "";
    /**
     * Handler codes: positive values report success, the same value negated reports failure with
     * the message text in msg.obj, and raw numbers (401, 404, 409 to 411, 12, -6) mark exceptions
     * at specific call sites.
     */
    private final int LOADWASHITEM = 1;
    private final int LOADWASHITEMERROR = -1;
    /**
     * Not final: loadShangmen and loadDaodian raise it on each empty reload, and the
     * LOADWASHITEMERROR branch stops retrying once it reaches 3; nothing resets it.
     */
    private int LOADWASHITEMERROR_TIME = 0;
    private final int LOADMYCAR = 2;
    private final int LOADTIME = 3;
    private final int SHOWTIME = 4;
    private final int LOADITEM = 5;
    private final int SHOWMYCARD = 6;
    private final int ISCANWASH = 8;
    private final int COUPON_STATE = 11;
    private final int ADDORDER = 21;
    private final int ADDORDERERROR = -21;
    private final int PAYDETAIL = 22;
    private final int CARDPAY = 24;
    private final int PAYDETAILERROR = -22;
    /**
     * Request codes for the car screens; the coupon screen uses the literal 11, which lands in the
     * default branch of onActivityResult.
     */
    private final int SELECTMYCAR = 99;
    private final int ADDMYCAR = 909;
    private final int CHARUMINGXI = 25;
    private final int PAYFOR = 26;
    private final int GETPLANDATE = 27;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so every
     * branch below runs on the main thread and may touch views; worker threads only post codes
     * here.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LOADITEM:
                    showItem();
                    break;
                case LOADMYCAR:
                    // mMyCarList is null here only when LoadMyCarList returned null. The add-car
                    // screen is then opened under SELECTMYCAR, so its result is read as a selected
                    // car.
                    if (mMyCarList != null) {
                        showCarInfo();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(XicheShangmenActivity.this, MyCarAddActivity.class);
                        startActivityForResult(intent, SELECTMYCAR);
                    }
                    break;
                case ISCANWASH:
                    // 1 means the new address can be served, so the address and item views are
                    // refreshed; 0 shows an alert whose confirm button closes the screen. Any
                    // other value does nothing.
                    if (cWash == 1) {
                        washorder_youxian_pirce.setText("");
                        washorder_youxian_pirce.setTextColor(Color.rgb(255, 101, 103));
                        showAddress();
                        refreshItem();
                    } else if (cWash == 0) {
                        new SweetAlertDialog(XicheShangmenActivity.this).setTitleText("抱歉！当前位置不可洗车!")
                                .setConfirmText("确认").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                finish();
                            }
                        }).show();
                    }
                    break;

                case LOADWASHITEM:
                    // Both item lists are present at this point, so the loading dialog is hidden
                    // before the main item is chosen and priced.
                    hideProgressDialog();
                    showWashItem();
                    break;
                case SHOWMYCARD:
                    // A fresh coupon count means any coupon chosen before no longer matches the
                    // price, so the chosen details are dropped here and again in calcCoupon.
                    couponsPayDetail = new ArrayList<>();
                    if (coupons != -1 &&
                            selectItem!=null &&
                            selectItem.getBallowpay_coupon()!=null) {
                        // The coupon flag is compared in both upper and lower case, and a
                        // pay-coupon type of "3" is treated the same way; both mean the item
                        // cannot be combined with coupons.
                        if (selectItem.getBallowpay_coupon().equals("FALSE")
                                || selectItem.getBallowpay_coupon().equals("false")) {
                            washorder_coupon_name.setText("优惠不能同时享用！");
                        } else if (selectItem.getIpaycoupontype().equals("3")) {
                            washorder_coupon_name.setText("优惠不能同时享用！");
                        } else {
                            if (coupons == 0) {
                                washorder_coupon_name.setText("暂无可用优惠券");
                            } else {
                                washorder_coupon_name.setText(coupons + "张可用");
                            }
                        }
                    }
                    calcCoupon();
                    break;
                case LOADWASHITEMERROR:
                    // Each empty reload in loadShangmen or loadDaodian posts this code, so with
                    // the counter at 0, 1 and 2 there are at most three extra attempts over the
                    // screen's lifetime.
                    if (LOADWASHITEMERROR_TIME < 3) {
                        loadWashItem();
                    }
                    break;
                case ADDORDER:
                    Log.i("adiloglogloglog12344", "handleMessage: 111~" + total);
                    // The pay-code dialog may still be open after a pay-code order was placed, so
                    // it is closed before routing.
                    if (payDialog != null && payDialog.isShowing()) {
                        payDialog.dismiss();
                    }
                    // Routing after an order is created: offline-only with nothing to pay reloads
                    // the order and goes to gotoPay; a required pay code goes to gotoCardPay;
                    // otherwise a zero total also reloads the order, and anything else builds pay
                    // details. Example: total 0 with bneedpaycode "FALSE" and offline flag "FALSE"
                    // ends in loadOrder.
                    if (orderEntity.getBonlyallowofflinepay().equals("TRUE") && total == 0) {
                        Log.i("adiloglogloglog12344", "handleMessage: 112");
                        loadOrder();
                    } else if (selectItem.getBneedpaycode().equals("TRUE") || selectItem.getBneedpaycode().equals("true")) {
                        gotoCardPay();
                        Log.i("adiloglogloglog12344", "handleMessage: 113");
                    } else {
                        if (total == 0) {
                            loadOrder();
                            Log.i("adiloglogloglog12344", "handleMessage: 114");
                        } else {
                            Log.i("adiloglogloglog12344", "handleMessage: 115");
                            mosaicPayDetail();
                        }
                    }
                    break;
                case ADDORDERERROR:
                    hideProgressDialog();
                    showErrorDialog(orderId);
                    break;
                case PAYDETAIL:
                    hideProgressDialog();
                    // Nothing left to pay and a partner other than "nonghang" marks the order paid
                    // at once. A "nonghang" partner always goes through the handoff below, even at
                    // zero.
                    if (needpay_balance <= 0 && !selectItem.getCpartner().equals("nonghang")) {
                        PayFor(0);
                    } else {
                        Log.i("adiloglogloglog", "handleMessage: 1112");
                        if (selectItem.getCpartner().equals("jianhang")) {
                            Intent intent = new Intent(XicheShangmenActivity.this, CarWashingParterActivity.class);
                            intent.putExtra("orderId", orderEntity.getOrderid());
                            intent.putExtra("payorderId", orderEntity.getPayorderid());
                            intent.putExtra("expName", selectItem.getCexpName());
                            intent.putExtra("memo1", "洗车");
                            intent.putExtra("total", total);
                            intent.putExtra("memo2", "洗车");
                            intent.putExtra("parter", "jianhang");
                            startActivity(intent);
                        } else if (selectItem.getCpartner().equals("nonghang")) {
                            // The "nonghang" handoff needs a specific app installed, which
                            // isAvilible checks; without it only an error alert is shown and the
                            // order stays unpaid.
                            if (isAvilible()) {
                                Intent intent = new Intent(XicheShangmenActivity.this, CarWashingParterActivity.class);
                                intent.putExtra("orderId", orderEntity.getOrderid());
                                intent.putExtra("payorderId", orderEntity.getPayorderid());
                                intent.putExtra("expName", selectItem.getCexpName());
                                intent.putExtra("memo1", "洗车");
                                intent.putExtra("total", total);
                                intent.putExtra("memo2", "洗车");
                                intent.putExtra("parter", "nonghang");
                                startActivity(intent);
                            } else {
                                new SweetAlertDialog(XicheShangmenActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("请先下载农行掌银!")
                                        .setContentText("").show();
                            }

                        } else {
                            // For offline-only orders an empty warning url goes straight to
                            // CarWashingPay and closes this screen; a non-empty one opens
                            // WashCardPay with the whole order entity and leaves this screen open.
                            if (orderEntity.getBonlyallowofflinepay().equals("TRUE")) {
                                if (selectItem.getCpaywarningurl().equals("")) {
                                    Intent intent = new Intent(XicheShangmenActivity.this, CarWashingPay.class);
                                    // orderId holds the id returned by the order call as text; by
                                    // this point StringUtil.isNum accepted it, and Long.valueOf
                                    // turns it into a number.
                                    intent.putExtra("orderId", Long.valueOf(orderId));
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(XicheShangmenActivity.this, WashCardPay.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("orderEntity", orderEntity);
                                    intent.putExtra("type", "shangmen");
                                    intent.putExtra("url", selectItem.getCpaywarningurl());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(XicheShangmenActivity.this, CarWashingPay.class);
                                intent.putExtra("orderId", Long.valueOf(orderId));
                                startActivity(intent);
                                finish();
                            }

                        }
                    }
                    break;
                case PAYDETAILERROR:
                    hideProgressDialog();
                    showErrorDialog(msg.obj.toString());

                    break;
                // Negated CHARUMINGXI and PAYFOR carry the server's error text in msg.obj, which
                // the error dialog shows as is.
                case CHARUMINGXI * -1:
                    Log.i("adiloglogloglog12344", "111: " + msg.obj.toString());
                    hideProgressDialog();
                    showErrorDialog(msg.obj.toString());
                    break;
                case PAYFOR * -1:
                    hideProgressDialog();
                    showErrorDialog(msg.obj.toString());
                    break;
                // Exceptions while loading the order, inserting pay details, checking the order or
                // marking it paid all end in the same message, which asks the user to pay from the
                // order list.
                case 409:
                case CARDPAY * -1:
                case 410:
                case 411:
                case 401:
                    hideProgressDialog();
                    showErrorDialog("支付失败!请从订单列表中支付!");
                    break;
                // -6 comes from loadTime, 404 from timeSel and 12 from getTimeText; each is a
                // failed network call and shows the same retry message.
                case -6:
                case 404:
                case 12:
                    hideProgressDialog();
                    showErrorDialog("网络异常，请稍后重试");
                    break;
                // loadOrder sets payOrderId just before posting this, so gotoPay can insert
                // details against it.
                case CARDPAY:

                    gotoPay();

                    break;
                case SHOWTIME:

                    setTime();

                    break;
                case LOADTIME:
                    initTime();
                    break;
                case CHARUMINGXI:
                    // Reached from gotoPay after both InsertPayDetail and CheckPayOrder returned
                    // empty text; the no-argument PayFor uses the payOrderId field.
                    PayFor();
                    break;
                case PAYFOR:
                    hideProgressDialog();
                    // After payment succeeds, the order type picks the next screen, and this
                    // screen closes in both cases.
                    if (orderEntity.getOrdertype() == OrderTypeEnum.DaoDianXiChe) {
                        OrderDaodianActivity.actStart(
                                XicheShangmenActivity.this,
                                orderEntity.getOrderid());
                    } else {
                        Intent intent = new Intent(XicheShangmenActivity.this, MemberPayAfter.class);
                        intent.putExtra("orderid", Long.valueOf(orderId));
                        intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
                        intent.putExtra("sum", total);
                        intent.putExtra("ispay", true);
                        startActivity(intent);
                    }
                    finish();
                    break;
                case GETPLANDATE:
                    hideProgressDialog();
                    showPant();
                    break;
            }
        }

        ;
    };
    /**
     * Only handles what == 1, posted by doNonghangPay with the raw reply text; checkJson parses it
     * on the main thread because it opens dialogs and activities.
     */
    private Handler cHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                checkJson(msg.obj.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xicheshangmen);
        ButterKnife.bind(this);
        // Guarded because registering the same subscriber twice is rejected by EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mService = new CarCoolWebServiceUtil();
        shifouyoukong = new ArrayList<String>();
        washProjectsDaodian = new ArrayList<WashProjectlInfoEntity>();
        washProjectsShangmen = new ArrayList<WashProjectlInfoEntity>();
        otherProjects = new ArrayList<WashOtherEntity>();
        zengzhiProjects = new ArrayList<WashOtherEntity>();
        youxianProjects = new ArrayList<WashOtherEntity>();
        couponsPayDetail = new ArrayList<>();
        // The loading dialog opened here is closed by the first calcSum call, which runs once
        // items, coupons or a time slot are in.
        myAdater = new MyAdater(this);
        pDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        pDialog.show();
        agentId = getIntent().getIntExtra("id", 0);
        address = getIntent().getStringExtra("weizhi");
        // isZhiding is decided from the passed id before repeat mode resets agentId to 0, so a
        // repeat launch that also passed an id keeps isZhiding true with agentId 0.
        if (agentId != 0) {
            isZhiding = true;
        }
        py = getIntent().getDoubleExtra("py", 0.f);
        px = getIntent().getDoubleExtra("px", 0.f);
        iSelect = (CarWashingEntity) getIntent().getSerializableExtra("item");
        washagainOrderId = getIntent().getLongExtra("washagainOrderId", 0);
        // Repeat-order mode: the address check counts as passed, an empty CarWashingEntity stands
        // in for the passed item, and loadWashHistory fetches the old order. Nothing waits for it,
        // so showWashItem and showItem use its detail lines only if they have arrived by then.
        if (washagainOrderId > 0) {
            agentId = 0;
            cWash = 1;
            iSelect = new CarWashingEntity();
            loadWashHistory();
        }
        findView();
        // getIp returns the field as it stands when the call returns; the listener callbacks
        // assign the field again whenever IPUtil reports.
        ip = getIp();
    }

    private double price = 0;
    private List<WashOtherEntity> youxianProjects;
    public ArrayList<WashOtherEntity> zengzhiProjects;

    private void findView() {
        carwashing_mycar = (LinearLayout) findViewById(R.id.carwashing_mycar);
        carwashing_mycar.setOnClickListener(this);
        washorder_address = findViewById(R.id.washorder_address);
        washorder_address.setOnClickListener(this);
        washorder_address_tv = findViewById(R.id.washorder_address_tv);
        washorder_mode = (TextView) findViewById(R.id.washorder_mode);

        washorder_plate = (TextView) findViewById(R.id.washorder_plate);
        washorder_time_linear = (LinearLayout) findViewById(R.id.washorder_time_linear);
        washorder_time_linear.setOnClickListener(this);

        washorder_list_linear = (LinearLayout) findViewById(R.id.washorder_list_linear);
        // The address shown comes from the "weizhi" extra; when it is null or empty a prompt to
        // pick a location is shown instead.
        if (address == null || address.isEmpty()) {
            washorder_address_tv.setText("请选择上门洗车位置");
        } else {
            washorder_address_tv.setText(address);
        }


        washorder_phone = (EditText) findViewById(R.id.washorder_phone);
        // The phone field starts with Global.loginUserName, and its current text is sent as the
        // contact number when the order is created.
        washorder_phone.setText(Global.loginUserName);
        washorder_item_linear = (LinearLayout) findViewById(R.id.washorder_item_linear);
        washorder_item_linear.setOnClickListener(this);
        washorder_item_name = (TextView) findViewById(R.id.washorder_item_name);
        washorder_item_price = (TextView) findViewById(R.id.washorder_item_price);
        washorder_list = (ListView) findViewById(R.id.washorder_list);

        carwashing_coupon = (LinearLayout) findViewById(R.id.carwashing_coupon);
        carwashing_coupon.setOnClickListener(this);
        add_washorder_add.setOnClickListener(this);
        washorder_beizhu = (EditText) findViewById(R.id.washorder_beizhu);
        washorder_youxian_linear = (LinearLayout) findViewById(R.id.washorder_youxian_linear);
        // Tapping the priority row flips isYouxian and the checkbox together, then calcSum adds or
        // removes the first priority item's price.
        washorder_youxian_linear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isYouxian) {
                    isYouxian = false;
                    wash_youxian_check.setChecked(false);
                } else {
                    isYouxian = true;
                    wash_youxian_check.setChecked(true);
                }
                calcSum();
            }
        });
        showType();
        // The car row takes the first focus, so focus does not start in the phone or remark
        // fields.
        carwashing_mycar.setFocusable(true);
        carwashing_mycar.setFocusableInTouchMode(true);
        carwashing_mycar.requestFocus();
        washorder_list_linear.setOnClickListener(this);
        // Tapping any listed extra opens extra-item selection in mode 1 with all three item lists
        // and the current plate; the answer comes back as a FujiaEvent.
        washorder_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FujiaSelectActivity.actStart(
                        XicheShangmenActivity.this,
                        isDaytime,
                        1,
                        washProjectsShangmen,
                        washProjectsDaodian,
                        zengzhiProjects,
                        myCar.getPlate());
            }
        });
    }

    private void showType() {
        washorder_youxian_linear.setVisibility(View.VISIBLE);
        washorder_list_linear.setVisibility(View.VISIBLE);
        // The extras and priority rows start visible and cWash starts at 1, so the screen counts
        // as serviceable until an address change runs the position check.
        cWash = 1;
        washorder_youxian_pirce.setText("");
        washorder_youxian_pirce.setTextColor(Color.rgb(255, 101, 103));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds detailAdditionItem from the default extras and, if checked, the first
            // priority item, with the day or evening price set by isDaytime, then drops the
            // trailing "|". Example: extras 12 at 10.0 and 15 at 5.0 during the day give
            // "12,1,10.0|15,1,5.0".
            case R.id.add_washorder_add:
                showDialogLoading("正在创建订单...");
                detailAdditionItem = "";
                if (showExlist != null && showExlist.size() > 0) {
                    for (int i = 0; i < showExlist.size(); i++) {
                        if (showExlist.get(i).getBdefault().equals("TRUE")) {
                            if (isDaytime) {
                                detailAdditionItem = detailAdditionItem + showExlist.get(i).getIexpid() + ",1," + showExlist.get(i).getDprice() + "|";
                            } else {
                                detailAdditionItem = detailAdditionItem + showExlist.get(i).getIexpid() + ",1," + showExlist.get(i).getDprice1() + "|";
                            }
                        }
                    }
                }
                if (isYouxian && youxianProjects.size() > 0) {
                    if (isDaytime) {
                        detailAdditionItem = detailAdditionItem + youxianProjects.get(0).getIexpid() + ",1," + youxianProjects.get(0).getDprice() + "|";
                    } else {
                        detailAdditionItem = detailAdditionItem + youxianProjects.get(0).getIexpid() + ",1," + youxianProjects.get(0).getDprice1() + "|";
                    }
                }
                if (!detailAdditionItem.equals("")) {
                    detailAdditionItem = detailAdditionItem.substring(0, detailAdditionItem.length() - 1);
                }

                AddOrderInfo();
                break;
            case R.id.washorder_item_linear:
                if (myCar == null) {
                    Toast.makeText(XicheShangmenActivity.this, "请选择车辆！", Toast.LENGTH_LONG).show();
                    break;
                }
                // Mode 0 opens the same selection screen for the main item; the chosen lists come
                // back as a FujiaEvent, not through onActivityResult.
                FujiaSelectActivity.actStart(this, isDaytime, 0, washProjectsShangmen,
                        washProjectsDaodian,
                        zengzhiProjects,
                        myCar.getPlate());
                break;
            case R.id.carwashing_mycar:
                // With cars on record the picker opens under SELECTMYCAR; an empty list sends the
                // user to add a car under ADDMYCAR, whose result reloads the list.
                if (mMyCarList != null && mMyCarList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(XicheShangmenActivity.this, MyCarSelectActivity.class);
                    intent.putExtra("selectcar", true);
                    startActivityForResult(intent, SELECTMYCAR);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(XicheShangmenActivity.this,
                            MyCarAddActivity.class);
                    startActivityForResult(intent, ADDMYCAR);
                }
                break;
            case R.id.carwashing_coupon:
                if (selectItem == null) {
                    Toast.makeText(XicheShangmenActivity.this, "请选择服务项目！", Toast.LENGTH_LONG).show();
                    break;
                }
                // Coupons are refused when the item disallows them (upper or lower case "false"),
                // when its pay-coupon type is "3", or when the total is already 0.
                if (selectItem.getBallowpay_coupon().equals("FALSE") || selectItem.getBallowpay_coupon().equals("false")) {
                    new SweetAlertDialog(XicheShangmenActivity.this).setTitleText("优惠不能同时享用!").show();
                    return;
                }
                if (selectItem.getIpaycoupontype().equals("3")) {
                    new SweetAlertDialog(XicheShangmenActivity.this).setTitleText("优惠不能同时享用!").show();
                    return;
                }
                if (total == 0) {
                    Toast.makeText(XicheShangmenActivity.this, "不需要使用优惠券哦！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The coupon screen gets the order amount, agent, order type and item id, plus the
                // coupons chosen before so it can show them; its answer comes back with result
                // code 11.
                Intent intent = new Intent();
                intent.putExtra("orderbalance", total);
                intent.putExtra("id", agentId);
                intent.putExtra("agenttype", OrderTypeEnum.XiChe.getIndex());
                intent.putExtra("expId", selectItem.getIexpid());
                intent.setClass(XicheShangmenActivity.this, CouponListActivity.class);
                intent.putExtra("choseint", -1);
                if (couponsPayDetail != null && couponsPayDetail.size() > 0) {
                    intent.putExtra("payDetail", (Serializable) couponsPayDetail);
                }
                startActivityForResult(intent, 11);
                break;
            case R.id.washorder_address:
                // The address screen answers through an AddressEvent on EventBus, not through
                // onActivityResult.
                Intent intent1 = new Intent(XicheShangmenActivity.this, OrderAddressSelect.class);
                intent1.putExtra("type", OrderTypeEnum.XiChe);
                startActivity(intent1);
                break;
            case R.id.washorder_list_linear:
            // Both ids share one branch so the surrounding frame still responds when the extras
            // list is empty or hidden.
            case R.id.washorder_list://用于项目为空时可响应外框的点击事件
                if (myCar == null) {
                    Toast.makeText(XicheShangmenActivity.this, "请选择车辆！", Toast.LENGTH_LONG).show();
                    break;
                }
                FujiaSelectActivity.actStart(this, isDaytime, 1, washProjectsShangmen,
                        washProjectsDaodian,
                        zengzhiProjects,
                        myCar.getPlate());
                break;
            case R.id.washorder_time_linear:
                // The time dialog opens only after LoadAgentPlanTimeList answers, through LOADTIME
                // and initTime.
                loadTime();
                break;
            default:
                break;
        }
    }


    /**
     * The selected address and coordinates come in here, then the position check runs on a worker
     * thread and ISCANWASH handles the answer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(AddressEvent event) {
        try {
            // CarApplication.exitTime is shared with the FujiaEvent handler, so any second event
            // within 1000 ms of the previous accepted one is dropped, whichever handler it
            // reaches.
            if ((System.currentTimeMillis() - CarApplication.exitTime) > 1000) {
                CarApplication.exitTime = System.currentTimeMillis();
                address = event.address;
                py = event.py;
                px = event.px;
                washorder_address_tv.setText(address);
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // If this call throws, cWash keeps its old value and no message is
                            // posted, so the screen is not refreshed for the new address.
                            cWash = mService.CheckPositionValidity_new(OrderTypeEnum.XiChe.getIndex(), px, py);
                            mHandler.sendEmptyMessage(ISCANWASH);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(FujiaEvent event) {
        try {
            if ((System.currentTimeMillis() - CarApplication.exitTime) > 1000) {
                CarApplication.exitTime = System.currentTimeMillis();
                // The lists are cleared and refilled in place, so anyone holding these list
                // objects sees the new selection.
                washProjectsShangmen.clear();
                washProjectsDaodian.clear();
                zengzhiProjects.clear();
                washProjectsShangmen.addAll(event.washProjectsShangmen);
                washProjectsDaodian.addAll(event.washProjectsDaodian);
                zengzhiProjects.addAll(event.zengzhiProjects);
                Log.d("111111111111", "111111111111111111");
                // checkExItem derives the shown extras, main item and prices from the refreshed
                // lists.
                checkExItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The car list is fetched only when none is held, so returning from other screens does not
        // reload it; ADDMYCAR reloads it on purpose.
        if (mMyCarList == null) {
            loadMyCar();
        }
        // Once an order exists, returning to this screen fetches it again in the background; the
        // returned order is not stored.
        if (orderEntity != null && orderEntity.getOrderid() != 0) {
            checkOrderPay();
        }
    }

    private void checkOrderPay() {
        new Thread() {
            @Override
            public void run() {
                try {
                    mService.LoadMyOrderInfo(orderEntity.getOrderid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void checkExItem() {
        // Only extras whose bdefault is "TRUE" are shown and priced; when there are none, the
        // placeholder frame replaces the list.
        showExlist = new ArrayList<>();
        for (int i = 0; i < zengzhiProjects.size(); i++) {
            if (zengzhiProjects.get(i).getBdefault().equals("TRUE")) {
                showExlist.add(zengzhiProjects.get(i));
            }
        }
        if (showExlist.size() > 0) {
            washorder_list.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) washorder_list.getLayoutParams();

            // Each row is given 38 dp, turned into pixels with rounding. Example: density 2.0
            // gives (int)(76 + 0.5) = 76 px, so three rows give a 228 px list.
            final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            int pixels = (int) (38 * scale + 0.5f);
            params.height = pixels * showExlist.size();
            washorder_list.setLayoutParams(params);
            washorder_list.setAdapter(new CarWashOtherItemAdapter(
                    XicheShangmenActivity.this,
                    showExlist,
                    isDaytime));
            washorder_list_linear.setVisibility(View.GONE);
        } else {
            washorder_list_linear.setVisibility(View.VISIBLE);
            washorder_list.setVisibility(View.GONE);
        }
        couponsPayDetail = new ArrayList<>();
        if (iSelect == null) {
            iSelect = new CarWashingEntity();
        }
        // If several items are marked default the last one wins; if none is, selectItem keeps its
        // previous value.
        for (int i = 0; i < washProjectsShangmen.size(); i++) {
            if (washProjectsShangmen.get(i).getDdefault()) {
                selectItem = washProjectsShangmen.get(i);
            }
        }
        iSelect.setIexpid_xc(selectItem.getIexpid());
        // The matching item of the other list is found by name, and its id is kept in iSelect for
        // later.
        for (int i = 0; i < washProjectsDaodian.size(); i++) {
            if (washProjectsDaodian.get(i).getCexpName().equals(selectItem.getCexpName())) {
                iSelect.setIexpid_ddxc(washProjectsDaodian.get(i).getIexpid());
            }
        }
        if (isDaytime) {
            total = selectItem.getDprice();
            needpay_balance = selectItem.getDprice();
            washorder_item_name.setText(selectItem.getCexpName());
            washorder_item_memo.setText(selectItem.getCmemo());
            washorder_item_price.setText("" + selectItem.getDprice());
            add_washorder_price.setText("" + selectItem.getDprice());
        } else {

            total = selectItem.getDprice1();
            needpay_balance = selectItem.getDprice1();
            washorder_item_name.setText(selectItem.getCexpName());
            washorder_item_memo.setText(selectItem.getCmemo());
            washorder_item_price.setText("" + selectItem.getDprice1());
            add_washorder_price.setText("" + selectItem.getDprice1());
        }
        // calcSum gives the final total including extras, then loadMyCard fetches the coupon count
        // for that total.
        calcSum();
        loadMyCard();
    }

    ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent (such as a back press with no result) leaves everything unchanged.
        if (data != null) {
            switch (requestCode) {
                case SELECTMYCAR:
                    // A new car means new plate-specific items, so both the main items and the
                    // extras are requested again.
                    myCar = data.getExtras().getParcelable("car");
                    washorder_mode.setText(myCar.getCarbname()
                            + myCar.getModelname());
                    washorder_plate.setText(myCar.getPlate());
                    loadWashItem();
                    loadItem();
                    break;
                case ADDMYCAR:
                    loadMyCar();
                    break;
                default:
                    // Coupon screen result: "maxmon" is used unless it is 0, in which case
                    // "canEcess" is used.
                    if (resultCode == 11) {
                        isCoupon = true;
                        double d = data.getDoubleExtra("maxmon", 0.00);
                        Log.i("adiloglogloglog", "onActivityResult2: " + d);
                        double d2 = data.getDoubleExtra("canEcess", 0.00);
                        Log.i("adiloglogloglog", "onActivityResult3: " + d2);
                        if (d == 0) {
                            coupons_sumbalance = d2;
                        } else {
                            coupons_sumbalance = d;
                        }
                        Log.i("adiloglogloglog", "onActivityResult4: " + coupons_sumbalance);
                        couponsPayDetail = (List<PayDetailEntity>) data.getSerializableExtra("payDetail");
                        Log.i("adiloglogloglog", "onActivityResult5: " + couponsPayDetail != null ? couponsPayDetail.size() + "" : "0");
                        // With one coupon the price is recalculated; with none the coupon flag is
                        // cleared first. With several only the total is checked. Example: coupons
                        // worth 40 against a total of 30 set the coupon value to 0 and show a
                        // toast, without recalculating.
                        if (couponsPayDetail.size() == 1) {
                            calcSum();
                        } else if (couponsPayDetail.size() == 0) {
                            isCoupon = false;
                            calcSum();
                        } else {
                            if (coupons_sumbalance > total) {
                                coupons_sumbalance = 0;
                                Toast.makeText(XicheShangmenActivity.this, "优惠券超过了订单原价", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                    break;
            }
        }

    }

    private void showAddress() {
        washorder_youxian_pirce.setText("");
        washorder_youxian_pirce.setTextColor(Color.rgb(255, 101, 103));
        washorder_beizhu.setText("");
        // A null address becomes empty text, so the prompt is shown and later checks on address
        // see "" rather than null.
        if (address == null) {
            address = "";
        }
        if (address.equals("")) {
            washorder_address_tv.setText("请选择上门洗车地址");
        } else {
            washorder_address_tv.setText(address);

        }
        washorder_youxian_linear.setVisibility(View.VISIBLE);
    }

    private void refreshItem() {

        // showWashItem reprices the main item and loadItem fetches the extras, in that order.
        showWashItem();
        loadItem();

    }

    /**
     * Called by WashAddOrderAdapter when a row of the item dialog is tapped. Only while that
     * dialog is showing does the position pick from YouhuiList; otherwise the current selectItem
     * is repriced.
     */
    @Override
    public void setItem(final int position) {
        // Changing the item invalidates the chosen coupons, so they are dropped before repricing.
        couponsPayDetail = new ArrayList<>();
        if (iSelect == null) {
            iSelect = new CarWashingEntity();
        }
        if (yhDialog != null && yhDialog.isShowing()) {
            selectItem = YouhuiList.get(position);
            yhDialog.dismiss();
        }
        iSelect.setIexpid_xc(selectItem.getIexpid());
        for (int i = 0; i < washProjectsDaodian.size(); i++) {
            if (washProjectsDaodian.get(i).getCexpName().equals(selectItem.getCexpName())) {
                iSelect.setIexpid_ddxc(washProjectsDaodian.get(i).getIexpid());
            }
        }
        // An item without a name is the empty placeholder entity, so prices and coupon reload are
        // skipped for it.
        if (selectItem.getCexpName() != null) {
            if (isDaytime) {
                total = selectItem.getDprice();
                needpay_balance = selectItem.getDprice();
            } else {
                total = selectItem.getDprice1();
                needpay_balance = selectItem.getDprice1();
            }
            washorder_item_price.setText("" + total);
            add_washorder_price.setText("" + total);
            washorder_item_name.setText(selectItem.getCexpName());
            washorder_item_memo.setText(selectItem.getCmemo());
            loadMyCard();
            calcSum();
        }
    }

    // 装载上午，下午，晚上
    private void loadTime() {
        new Thread() {
            public void run() {
                try {
                    times = mService.LoadAgentPlanTimeList(px, py, agentId,
                            AgentTypeEnum.XiChe.getIndex());
                    if (times != null) {
                        mHandler.sendEmptyMessage(LOADTIME);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-6);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 装载车辆信息
    private void loadMyCar() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread. On failure the list becomes empty rather than null
                    // and no message is posted, so onResume does not retry and the car row leads
                    // to the add-car screen.
                    if (mMyCarList != null) {
                        mMyCarList.clear();
                    }
                    mMyCarList = mService.LoadMyCarList(HFUtils
                            .getLoginUserId(XicheShangmenActivity.this));
                    mHandler.sendEmptyMessage(LOADMYCAR);
                } catch (Exception e) {
                    if (mMyCarList != null) {
                        mMyCarList.clear();
                    }
                    mMyCarList = new ArrayList<MyCarEntity>();
                    StringBuffer msg = new StringBuffer();
                    msg.append("获取车辆列表错误:" + e.getMessage());
                    Log.e("result", msg.toString());

                    e.printStackTrace();
                }
            }
        }.start();
    }


    private void loadItem() {


        new Thread() {
            public void run() {

                try {
                    // Extras fetched once are reused; a non-empty otherProjects skips the request,
                    // even after another car or slot is chosen.
                    if (otherProjects != null && otherProjects.size() > 0) {
                        mHandler.sendEmptyMessage(LOADITEM);
                    } else {
                        otherProjects = new ArrayList<WashOtherEntity>();
                        otherProjects = mService.LoadMyExpenseAdditionItem2(
                                OrderTypeEnum.XiChe.getIndex(), Global.loginUserId,
                                myCar.getPlate());
                        // An empty or null answer posts nothing, so the extras and priority rows
                        // keep their previous state.
                        if (otherProjects != null && otherProjects.size() > 0) {
                            mHandler.sendEmptyMessage(LOADITEM);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            ;
        }.start();
    }

    private void loadWashItem() {
        if (myCar != null) {
            new Thread() {
                public void run() {
                    try {
                        // Both lists are fetched for the current plate. An empty first list
                        // triggers loadShangmen, an empty second list triggers loadDaodian, and
                        // only when both are non-empty does LOADWASHITEM post at once.
                        washProjectsShangmen = mService
                                .LoadExpenseItem_Washing2(
                                        OrderTypeEnum.XiChe.getIndex(),
                                        HFUtils.getLoginUserId(XicheShangmenActivity.this),
                                        myCar.getPlate());
                        washProjectsDaodian = mService
                                .LoadExpenseItem_Washing2(
                                        OrderTypeEnum.DaoDianXiChe.getIndex(),
                                        HFUtils.getLoginUserId(XicheShangmenActivity.this),
                                        myCar.getPlate());

                        if (washProjectsShangmen.size() == 0) {
                            loadShangmen();
                        } else if (washProjectsDaodian.size() == 0) {
                            loadDaodian();
                        } else {
                            mHandler.sendEmptyMessage(LOADWASHITEM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ;
            }.start();
        }
    }

    private void loadShangmen() {
        new Thread() {
            public void run() {
                try {
                    washProjectsShangmen = mService
                        .LoadExpenseItem_Washing2(
                            OrderTypeEnum.XiChe.getIndex(),
                            HFUtils.getLoginUserId(XicheShangmenActivity.this),
                            myCar.getPlate());
                    // A second empty answer raises the retry counter, and the handler calls
                    // loadWashItem again while the counter is below 3.
                    if (washProjectsShangmen.size()==0) {
                        LOADWASHITEMERROR_TIME++;
                        mHandler.sendEmptyMessage(LOADWASHITEMERROR);
                    } else {
                        mHandler.sendEmptyMessage(LOADWASHITEM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void loadDaodian() {
        new Thread() {
            public void run() {
                try {
                    washProjectsDaodian = mService
                        .LoadExpenseItem_Washing2(
                            OrderTypeEnum.DaoDianXiChe.getIndex(),
                            HFUtils.getLoginUserId(XicheShangmenActivity.this),
                            myCar.getPlate());
                    if (washProjectsDaodian.size()==0) {
                        LOADWASHITEMERROR_TIME++;
                        mHandler.sendEmptyMessage(LOADWASHITEMERROR);
                    } else {
                        mHandler.sendEmptyMessage(LOADWASHITEM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showYouhuiItem() {
        // The dialog offers only items whose cpartner is not empty.
        YouhuiList = new ArrayList<>();
        for (int i = 0; i < washProjectsShangmen.size(); i++) {
            if (!washProjectsShangmen.get(i).getCpartner().equals("")) {
                YouhuiList.add(washProjectsShangmen.get(i));
            }
        }
        yhDialog = new Dialog(XicheShangmenActivity.this, R.style.Dialog_Fullscreen_NoTitle);
        // The dialog ignores the back key; it closes through its cancel button, which keeps the
        // current item, or through setItem after a row is picked.
        yhDialog.setCancelable(false);
        View view = LayoutInflater.from(XicheShangmenActivity.this).inflate(R.layout.dialog_washitem_youhui, null);
        ListView yhList = (ListView) view.findViewById(R.id.wash_yh_list);
        Button yhdia = (Button) view.findViewById(R.id.wash_yh_cal);
        yhdia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                yhDialog.dismiss();
            }
        });

        yhList.setAdapter(new WashAddOrderAdapter(getApplicationContext(), YouhuiList, XicheShangmenActivity.this));
        yhDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        yhDialog.setContentView(view);
        yhDialog.show();
    }
    private boolean isFirst = true;
    //加载项目列表
    private void showWashItem() {
        // Repeat-order mode: each detail line of the old order is matched by invid against the
        // item ids; the first line that matches sets the item.
        if (washagainOrderId > 0 && orderDetail != null && orderDetail.size() > 0) {
            selectItem = new WashProjectlInfoEntity();
            isFirst = false;
            for (int i = 0; i < orderDetail.size(); i++) {
                for (int j = 0; j < washProjectsShangmen.size(); j++) {
                    if (orderDetail.get(i).getInvid() == washProjectsShangmen.get(j).getIexpid()) {
                        selectItem = washProjectsShangmen.get(j);
                        break;
                    }
                }
                if (selectItem.getCexpName() != null){
                    break;
                }
            }
        } else {
            selectItem = new WashProjectlInfoEntity();
            // A fresh start with no preset item opens the item dialog once. selectItem stays an
            // empty entity meanwhile, so the fallback below shows the first item until the user
            // picks one.
            if (iSelect.getIexpid_xc() == 0 && isFirst) {
                isFirst = false;
                showYouhuiItem();
            } else {
                isFirst = false;
                // Marks the preset item as default and clears the flag on the others, so
                // checkExItem later finds the same item.
                if (iSelect != null) {
                    for (int i = 0; i < washProjectsShangmen.size(); i++) {
                        if (washProjectsShangmen.get(i).getIexpid() == iSelect.getIexpid_xc()) {
                            washProjectsShangmen.get(i).setDdefault(true);
                            selectItem = washProjectsShangmen.get(i);
                        } else {
                            washProjectsShangmen.get(i).setDdefault(false);
                        }
                    }
                    for (int i = 0; i < washProjectsDaodian.size(); i++) {
                        if (washProjectsDaodian.get(i).getCexpName().equals(selectItem.getCexpName())) {
                            iSelect.setIexpid_ddxc(washProjectsDaodian.get(i).getIexpid());
                        }
                    }
                }
            }
        }
        if (selectItem == null) {
            washorder_item_name.setText("未选择洗车项目");
            washorder_item_price.setText("请选择洗车项目");
            washorder_item_memo.setText("");
            return;
        } else if (selectItem.getCexpName() == null || selectItem.getIexpid() == 0) {
            try {
                if (washProjectsShangmen == null || washProjectsShangmen.size() == 0) {
                    loadWashItem();
                    return;
                }
                iSelect.setIexpid_xc(washProjectsShangmen.get(0).getIexpid());
                selectItem = washProjectsShangmen.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (selectItem.getCexpName() != null) {

            if (isDaytime) {
                total = selectItem.getDprice();
                needpay_balance = selectItem.getDprice();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText("" + selectItem.getDprice());
                add_washorder_price.setText("" + selectItem.getDprice());
            } else {
                total = selectItem.getDprice1();
                needpay_balance = selectItem.getDprice1();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText("" + selectItem.getDprice1());
                add_washorder_price
                        .setText("" + selectItem.getDprice1());
            }
            loadMyCard();

        } else {
            washorder_item_name.setText("未选择洗车项目");
            washorder_item_memo.setText("");
            washorder_item_price.setText("请选择洗车项目");

        }
        // Repeat mode runs once: clearing washagainOrderId makes later calls take the normal path.
        if (washagainOrderId > 0 && orderDetail != null && orderDetail.size() > 0) {
            washagainOrderId = 0;
            calcSum();
        }
        // Every repricing through here drops the chosen coupons, since their value was picked for
        // the old total.
        calcCoupon();
    }

    private void calcCoupon() {
        // Clears the chosen coupons and their value, then recalculates; the coupon label falls
        // back to the coupon count.
        isCoupon = false;
        coupons_sumbalance = 0;
        couponsPayDetail = new ArrayList<PayDetailEntity>();
        calcSum();
    }

    // 装载优惠券
    private void loadMyCard() {
        new Thread() {
            public void run() {
                try {
                    // The request uses total as it is when the thread runs, so callers run calcSum
                    // first to include extras. The result posts SHOWMYCARD; errors are only
                    // printed.
                    coupons = mService.LoadMyCouponCountForOrder(Global.loginUserId, agentId,
                            OrderTypeEnum.XiChe.getIndex(), total, String.valueOf(iSelect.getIexpid_xc()));
                    mHandler.sendEmptyMessage(SHOWMYCARD);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    private void loadWashHistory() {
        new Thread() {
            public void run() {
                try {
                    // Fills orderEntity, orderDetail and the coordinates of the old order. Errors
                    // are only printed, leaving those fields as they were.
                    orderEntity = mService.LoadMyOrderInfo(washagainOrderId);
                    orderDetail = mService
                        .LoadMyOrderDetail(washagainOrderId);
                    px = orderEntity.getPx();
                    py = orderEntity.getPy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void doNonghangPay() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = "https://pay.service.example/CarCoolWebService/CBPay/HFVASPayApi.ashx?op=getpayurl&payorderid=";
                    // The reply is sent to cHandler as what == 1, and checkJson decides between an
                    // error alert and opening a link.
                    String res = NetUtil.doGet(url + orderEntity.getPayorderid());
                    Log.d("ccnc", url + orderEntity.getOrderid() + "\n" + orderEntity.getPayorderid() + "\n" + orderEntity.getNewOrderDate());
                    Log.d("ccnc", res);
                    Message msg = new Message();
                    msg.obj = res;
                    msg.what = 1;
                    cHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void checkJson(String result) {
        hideProgressDialog();
        String orderResult;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // An errcode other than 0 shows errmsg in an error alert. Otherwise "data" is opened
            // as a URI through an Intent that has no component set. Malformed JSON is only
            // printed, with the loading dialog already hidden.
            int errcode = jsonObject.getInt("errcode");
            if (errcode != 0) {
                new SweetAlertDialog(XicheShangmenActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("取消失败").setContentText(jsonObject.get("errmsg").toString()).show();
            } else {
                orderResult = jsonObject.getString("data");
                Intent intent = new Intent();
                intent.setData(Uri.parse("" + orderResult));//Url 就是你要打开的网址
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showErrorDialog(String s) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each call builds a new dialog and stores it in errorDialog, so both button listeners
        // dismiss the one on screen.
        errorDialog = new Dialog(XicheShangmenActivity.this, com.android.hfbaseapi.R.style.MyDialogStyle);
        View view = LayoutInflater.from(XicheShangmenActivity.this).inflate(R.layout.dialog_wash_error, null);
        // 获取 布局
        TextView dialog_wash_error_tx = view.findViewById(R.id.dialog_wash_error_tx);
        dialog_wash_error_tx.setText("" + s);
        // 获取 按钮
        Button btqita = (Button) view.findViewById(R.id.btqita);
        Button dialog_wash_error_btn = view.findViewById(R.id.dialog_wash_error_btn);
        dialog_wash_error_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });
        // 获取 控件 注册 / 增加 设置点击事件
        btqita.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();

                Intent intent = new Intent(XicheShangmenActivity.this, CardGifActivity.class);
                startActivity(intent);
            }
        });
        errorDialog.setContentView(view);
        errorDialog.show();
    }

    /**
     * Scans the installed packages for one fixed package name and returns true at the first match;
     * it is called before the "nonghang" handoff.
     */
    private boolean isAvilible() {
        final PackageManager packageManager = getApplicationContext().getPackageManager();
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {

                if (pinfo.get(i).packageName.equals("com.android.bankabc")) {


                    return true;
                }
            }
        }
        return false;
    }


    private void gotoCardPay() {
        // Pay-code orders go to the partner screen for "jianhang" or "nonghang". Any other partner
        // either builds pay details now (empty warning url) or opens WashCardPay with that url and
        // the order.
        if (selectItem.getCpartner().equals("jianhang")) {
            Intent intent = new Intent(XicheShangmenActivity.this, CarWashingParterActivity.class);
            intent.putExtra("orderId", orderEntity.getOrderid());
            intent.putExtra("payorderId", orderEntity.getPayorderid());
            intent.putExtra("expName", selectItem.getCexpName());
            intent.putExtra("memo1", "洗车");
            intent.putExtra("memo2", "洗车");
            intent.putExtra("total", total);
            intent.putExtra("parter", "jianhang");
            startActivity(intent);
        } else if (selectItem.getCpartner().equals("nonghang")) {
            Intent intent = new Intent(XicheShangmenActivity.this, CarWashingParterActivity.class);
            intent.putExtra("orderId", orderEntity.getOrderid());
            intent.putExtra("payorderId", orderEntity.getPayorderid());
            intent.putExtra("expName", selectItem.getCexpName());
            intent.putExtra("total", total);
            intent.putExtra("memo1", "洗车");
            intent.putExtra("memo2", "洗车");
            intent.putExtra("parter", "nonghang");
            startActivity(intent);
        } else {

            if (selectItem.getCpaywarningurl().equals("")) {
                mosaicPayDetail();
            } else {
                Intent intent = new Intent(XicheShangmenActivity.this, WashCardPay.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderEntity", orderEntity);
                intent.putExtra("type", "shangmen");
                intent.putExtra("url", selectItem.getCpaywarningurl());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    private String ip;

    /**
     * Returns the current value of ip; the listener may set it after this returns, so the value
     * seen here can lag behind the later result.
     */
    public String getIp() {
        IPUtil.getIPAddress(new IPUtil.GetPhoneIPListener() {

            @Override
            public void success(String result) {
                ip = result;
            }

            @Override
            public void failed(String result) {
                ip = result;
            }

        });
        return ip;
    }

    // 支付成功 改变工单状态
    private void PayFor(final int ch) {
        if (selectItem.getCpartner().equals("nonghang")) {
            doNonghangPay();
        } else {
            new Thread() {
                public void run() {
                    try {
                        String res = mService.PayFor(orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                        if (res.equals("")) {
                            mHandler.sendEmptyMessage(PAYFOR);
                        } else {
                            Message msg = new Message();
                            msg.what = PAYFOR * -1;
                            msg.obj = res;
                            mHandler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(411);
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Same flow as the overload, but keyed on the payOrderId field that loadOrder set. It is
     * reached after gotoPay has inserted and checked the pay details.
     */
    private void PayFor() {
        new Thread() {
            public void run() {
                try {
                    String res = mService.PayFor(payOrderId,
                            orderEntity.getBneedfinish());
                    if (res.equals("")) {
                        mHandler.sendEmptyMessage(PAYFOR);
                    } else {
                        Message msg = new Message();
                        msg.what = PAYFOR * -1;
                        msg.obj = res;
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(411);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void gotoPay() {
        Log.i("adiloglogloglog12344", "111: ");


        // Nothing to pay and no partner gives an empty detail list. Otherwise one entry is built,
        // typed NongHang, CitizenCard (when needpay_balance is 0, with the pay code as serial) or
        // SumBalance (empty serial), with the price field as its sum.
        if (total == 0 && selectItem.getCpartner().equals("")) {
            payDetail = new ArrayList<PayDetailEntity>();
        } else {
            if (selectItem.getCpartner().equals("nonghang")) {
                payDetail = new ArrayList<PayDetailEntity>();
                restPayDetail = new PayDetailEntity();
                serialidPayId = getOutTradeNo()
                        + orderEntity.getPayorderid();
                restPayDetail.setPaytype(PayTypeEnum.NongHang);
                restPayDetail.setSum(price);
                restPayDetail.setSerialid(serialidPayId);

                payDetail.add(restPayDetail);
            } else {

                if (needpay_balance == 0) {
                    payDetail = new ArrayList<PayDetailEntity>();

                    restPayDetail = new PayDetailEntity();
                    serialidPayId = getOutTradeNo()
                            + orderEntity.getPayorderid();
                    restPayDetail.setPaytype(PayTypeEnum.CitizenCard);
                    restPayDetail.setSum(price);
                    restPayDetail.setSerialid(bankCode);
                    payDetail.add(restPayDetail);
                } else {

                    payDetail = new ArrayList<PayDetailEntity>();

                    restPayDetail = new PayDetailEntity();
                    serialidPayId = getOutTradeNo()
                            + orderEntity.getPayorderid();
                    restPayDetail.setPaytype(PayTypeEnum.SumBalance);
                    restPayDetail.setSum(price);
                    restPayDetail.setSerialid("");
                    payDetail.add(restPayDetail);

                }
            }
        }
        new Thread() {
            public void run() {
                try {
                    Message msg = new Message();
                    // Details are inserted first and the order checked second; both must return
                    // empty text to reach CHARUMINGXI, and either non-empty reply goes to the user
                    // as the error message.
                    String res = mService.InsertPayDetail(
                            payOrderId, payDetail);
                    if (res.equals("")) {
                        Log.i("adiloglogloglog12344", "11: ");
                        String res1 = mService
                                .CheckPayOrder(payOrderId);
                        Log.i("adiloglogloglog12344", "run: "+res1);
                        if (res1.equals("")) {
                            msg.what = CHARUMINGXI;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.obj = res1;
                            msg.what = CHARUMINGXI * -1;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        msg.obj = res;
                        msg.what = CHARUMINGXI * -1;
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(410);
                    e.printStackTrace();
                }
            }


        }.start();
    }

    private void loadOrder() {
        new Thread() {
            public void run() {
                try {
                    // orderId is parsed with Integer.valueOf, so an id outside int range throws
                    // and posts 409. A null order posts the negated CARDPAY.
                    orderEntity = mService
                            .LoadMyOrderInfo(Integer.valueOf(orderId));

                    if (orderEntity != null) {
                        payOrderId = orderEntity.getPayorderid();
                        Log.i("adiloglogloglog12344", "112: ");
                        mHandler.sendEmptyMessage(CARDPAY);
                    } else {
                        Log.i("adiloglogloglog12344", "113: ");
                        mHandler.sendEmptyMessage(CARDPAY * -1);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(409);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Same order call as addorder, but the remark sent is askfor followed by a card-number label
     * and bankCode, the code from the pay-code dialog, instead of the remark field.
     */
    private void AddOrderForCardForNeedPay() {
        showDialogLoading("下单中...");
        new Thread() {
            public void run() {
                try {
                    orderId = mService.AddOrder_WashingWithAddition(
                            Global.loginUserId, agentId,
                            selectItem.getIexpid(), detailAdditionItem,
                            total, px, py, address,
                            myCar.getPlate(), myCar.getCarbname(),
                            myCar.getColor(), "", washorder_phone.getText()
                                    .toString(), timeSel, askfor + "    卡号：" + bankCode,
                            "Android.versionCode:" + 89, Global.DeviceId);
                    // The service returns either a numeric id or error text. A number loads the
                    // full order for ADDORDER; text stays in orderId, and the ADDORDERERROR branch
                    // shows it.
                    if (StringUtil.isNum(orderId)) {
                        orderEntity = new SaleOrderInfoEntity();
                        orderEntity = mService.LoadMyOrderInfo(Long.valueOf(orderId));
                        mHandler.sendEmptyMessage(ADDORDER);
                    } else {
                        mHandler.sendEmptyMessage(ADDORDERERROR);
                    }

                } catch (Exception e) {
                    // On an exception orderId is replaced by a network-failure message, since
                    // ADDORDERERROR displays orderId.
                    orderId = "下单失败,请检查网络!";
                    mHandler.sendEmptyMessage(ADDORDERERROR);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 区分增值项目和优先项目
    private void showItem() {
        zengzhiProjects = new ArrayList<WashOtherEntity>();
        youxianProjects = new ArrayList<WashOtherEntity>();
        // In repeat mode with more than one detail line, the extras of the old order are marked
        // default so they are preselected again.
        if (washagainOrderId > 0 && orderDetail != null && orderDetail.size() > 1) {
            for (int i = 0; i < orderDetail.size(); i++) {
                for (int j = 0; j < otherProjects.size(); j++) {
                    if (orderDetail.get(i).getInvid() == otherProjects.get(j).getIexpid()) {
                        otherProjects.get(j).setBdefault("TRUE");
                    }
                }
            }
        }
        // Type 1 items become the extras list and type 2 the priority list; other types are left
        // out of both.
        for (int i = 0; i < otherProjects.size(); i++) {
            if (otherProjects.get(i).getIexptype() == 1) {
                zengzhiProjects.add(otherProjects.get(i));
            } else if (otherProjects.get(i).getIexptype() == 2) {
                youxianProjects.add(otherProjects.get(i));
            }
        }
        if (youxianProjects.size() > 0) {
            washorder_youxian_linear.setVisibility(View.VISIBLE);
            // Only the first priority item is used: if it is a default it switches the option on,
            // otherwise its name, day or evening price and memo fill the row.
            if (youxianProjects.get(0).getBdefault().equals("TRUE")) {
                isYouxian = true;
                wash_youxian_check.setChecked(true);
            } else if (isDaytime) {
                washorder_youxian_name.setText(youxianProjects.get(0).getCexpname() + "\u00a5" + youxianProjects.get(0).getDprice());
                washorder_youxian_pirce.setText("" + youxianProjects.get(0).getCmemo());
            } else {
                washorder_youxian_name.setText(youxianProjects.get(0).getCexpname() + "\u00a5" + youxianProjects.get(0).getDprice1());
                washorder_youxian_pirce.setText("" + youxianProjects.get(0).getCmemo());
            }
        } else {
            washorder_list.setVisibility(View.GONE);
            washorder_youxian_linear.setVisibility(View.GONE);
        }
        calcSum();
    }

    private void initTime() {
        shifouyoukong.clear();
        final Dialog dialog1 = new Dialog(XicheShangmenActivity.this, R.style.Dialog_Fullscreen_NoTitle);
        dialog1.setCancelable(true);
        View view1 = LayoutInflater.from(XicheShangmenActivity.this).inflate(R.layout.wash_car_time_sel_dialog, null);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GridView grid = (GridView) view1.findViewById(R.id.wash_car_time);
        // Grid cell 3*i+j reads times[i+3*j], so rows are slots and columns are days while times
        // runs day by day. Example: cell 1 (morning, tomorrow) reads times[3]. A capacity of 0
        // marks a past slot; planned at or over capacity shows the server flag, or a generic full
        // label when the flag is "NULL" or empty.
        for (int i =0;i<3;i++){
            for (int j = 0;j<3;j++){
                if(times.get(i+3*j).getIcapacity()==0){
                    shifouyoukong.add("时间已过");
                }else if(times.get(i+3*j).getIcapacity()>times.get(i+3*j).getIplanedcount()) {
                    shifouyoukong.add("可预约");
                }else if(times.get(i+3*j).getIplanedcount()>=times.get(i+3*j).getIcapacity()){
                    if(times.get(i+3*j).getCflag().equals("NULL")){
                        shifouyoukong.add("不可预约");
                    }else if(times.get(i+3*j).getCflag().equals("")){
                        shifouyoukong.add("不可预约");
                    }else {
                        shifouyoukong.add(times.get(i+3*j).getCflag());
                    }
                }else{
                    shifouyoukong.add("不可预约");
                }
            }
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a bookable cell switches the time and closes the dialog; every other label
                // shows a toast and leaves the dialog open.
                if (shifouyoukong.get(position).equals("可预约")) {
                    timeSwitch(position);
                    dialog1.dismiss();
                } else if (shifouyoukong.get(position).equals("不可预约")) {
                    Toast.makeText(XicheShangmenActivity.this, "当前时间师傅已被约满", Toast.LENGTH_SHORT).show();
                } else if (shifouyoukong.get(position).equals("时间已过")) {
                    Toast.makeText(XicheShangmenActivity.this, "当前时间不可预约", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(XicheShangmenActivity.this, "当前时间不可预约", Toast.LENGTH_SHORT).show();
                }
            }
        });
        grid.setAdapter(myAdater);
        dialog1.setContentView(view1);
        // 选中第一个可预约的时段（times 按天排列，网格按时段排列）
        int iClick;
        // Picks the earliest bookable slot in times order (today morning, afternoon, evening, then
        // tomorrow and the day after) and turns its times index into a grid cell. Example:
        // times[1], today afternoon, maps to cell 3. With no bookable slot nothing is preselected.
        if (times.get(0).getIcapacity() != 0 && times.get(0).getIcapacity() > times.get(0).getIplanedcount()) {
            iClick = 0;
        } else if (times.get(1).getIcapacity() != 0 && times.get(1).getIcapacity() > times.get(1).getIplanedcount()) {
            iClick = 3;
        } else if (times.get(2).getIcapacity() != 0 && times.get(2).getIcapacity() > times.get(2).getIplanedcount()) {
            iClick = 6;
        } else if (times.get(3).getIcapacity() != 0 && times.get(3).getIcapacity() > times.get(3).getIplanedcount()) {
            iClick = 1;
        } else if (times.get(4).getIcapacity() != 0 && times.get(4).getIcapacity() > times.get(4).getIplanedcount()) {
            iClick = 4;
        } else if (times.get(5).getIcapacity() != 0 && times.get(5).getIcapacity() > times.get(5).getIplanedcount()) {
            iClick = 7;
        } else if (times.get(6).getIcapacity() != 0 && times.get(6).getIcapacity() > times.get(6).getIplanedcount()) {
            iClick = 2;
        } else if (times.get(7).getIcapacity() != 0 && times.get(7).getIcapacity() > times.get(7).getIplanedcount()) {
            iClick = 5;
        } else if (times.get(8).getIcapacity() != 0 && times.get(8).getIcapacity() > times.get(8).getIplanedcount()) {
            iClick = 8;
        } else {
            iClick = -1;
        }
        if (iClick != -1) {
            // The preselection runs before the dialog shows, so the time, prices and agent lookup
            // start even if the user closes the dialog without tapping.
            timeSwitch(iClick);
        }
        myAdater.setData(shifouyoukong);
        dialog1.show();
    }

    MyAdater myAdater;

    /**
     * The grid cell gives the label, isDaytime (false only for the evening row, which switches
     * prices to getDprice1) and the day/slot pair. Extras and main item are then repriced for the
     * new period.
     */
    private void timeSwitch(int number) {
        switch (number) {
            case 0:
                timeShow = "今天上午";
                isDaytime = true;
                timeSel(0, 0);
                break;
            case 1:
                timeShow = "明天上午";
                isDaytime = true;
                timeSel(1, 0);
                break;
            case 2:
                timeShow = "后天上午";
                isDaytime = true;
                timeSel(2, 0);
                break;
            case 3:
                timeShow = "今天下午";
                isDaytime = true;
                timeSel(0, 1);
                break;
            case 4:
                timeShow = "明天下午";
                isDaytime = true;
                timeSel(1, 1);
                break;
            case 5:
                timeShow = "后天下午";
                isDaytime = true;
                timeSel(2, 1);
                break;
            case 6:
                timeShow = "今天晚上";
                isDaytime = false;
                timeSel(0, 2);
                break;
            case 7:
                timeShow = "明天晚上";
                isDaytime = false;
                timeSel(1, 2);
                break;
            case 8:
                timeShow = "后天晚上";
                isDaytime = false;
                timeSel(2, 2);
                break;
            default:
                break;
        }

        loadItem();

        showWashItem();
    }

    private void timeSel(final int day, final int time) {
        new Thread() {
            public void run() {
                try {
                    dayIndex = day;
                    timeIndex = time;
                    // The estimate is stored in timeSel, which the order call and getTimeText
                    // send. SHOWTIME then looks up the agent for this slot; an exception posts
                    // 404.
                    timeSel = mService.GetEstimatedtimeValue(
                            OrderTypeEnum.XiChe.getIndex(), dayIndex,
                            timeIndex);
                    mHandler.sendEmptyMessage(SHOWTIME);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(404);
                    e.printStackTrace();
                }

            }
        }.start();
    }

    private void setTime() {
        getFitAgentByTime();
    }

    private void getFitAgentByTime() {
        new Thread() {

            @Override
            public void run() {
                try {
                    // A result of 0 changes nothing. Otherwise the queue text is fetched, plus a
                    // new coupon count when the agent differs, and agentId is replaced only when
                    // no agent was passed in. An exception posts -1, which equals
                    // LOADWASHITEMERROR and triggers another item reload.
                    resultId = mService.GetFitAgentByTime(px, py, dayIndex, timeIndex, AgentTypeEnum.XiChe.getIndex());
                    if (resultId != 0) {
                        if (resultId == agentId) {
                            getTimeText();
                        } else {
                            loadMyCard();
                            getTimeText();
                        }
                        if (!isZhiding) {
                            agentId = resultId;
                        }
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }

        }.start();
    }

    private void showCarInfo() {
        myCar = null;


        // The last car marked "TRUE" in bselected wins; if none is marked, nothing is loaded and
        // the car row keeps its prompt.
        for (int i = 0; i < mMyCarList.size(); i++) {
            if (mMyCarList.get(i).getBselected().equals("TRUE")) {
                myCar = mMyCarList.get(i);
            }
        }
        if (myCar != null) {

            washorder_mode.setText(myCar.getCarbname() + myCar.getModelname());
            washorder_plate.setText(myCar.getPlate());

            loadWashItem();
            loadItem();
        }

    }

    private void AddOrderInfo() {
        // Only a null address is refused; showAddress turns null into "", so an empty address
        // passes this check.
        if (address == null) {
            Toast.makeText(XicheShangmenActivity.this, "请选择停车地址！", Toast.LENGTH_LONG).show();
            hideProgressDialog();
            return;
        }
        if (timeSel == null) {
            Toast.makeText(XicheShangmenActivity.this, "请选择预约时间！", Toast.LENGTH_LONG).show();
            hideProgressDialog();
            return;
        }
        if (selectItem.getCexpName() == null) {
            Toast.makeText(XicheShangmenActivity.this, "请选择服务项目！", Toast.LENGTH_LONG).show();
            hideProgressDialog();
            return;
        }

        // Without a pay code ("TRUE" only) and without an offline hint, the order is placed at
        // once; every other case opens the pay-code dialog first. Example: bneedpaycode "true"
        // with an empty hint takes the first branch.
        if (!selectItem.getBneedpaycode().equals("TRUE") && selectItem.getCofflinepayhint().equals("")) {//不需要核销码
            Log.i("adiloglogloglog", "AddOrderInfo: 1");
            addorder();
        } else if (!selectItem.getBneedpaycode().equals("TRUE") && !selectItem.getBneedpaycode().equals("true") && !selectItem.getCofflinepayhint().equals("")) {
            Log.i("adiloglogloglog", "AddOrderInfo: 3");
            showInputType();
        } else {
            Log.i("adiloglogloglog", "AddOrderInfo: 2");
            showInputType();
        }
    }

    private void addorder() {
        new Thread() {

            public void run() {
                try {
                    // Places the order with the remark field as the note; a numeric reply loads
                    // the order for ADDORDER, and text or an exception goes to ADDORDERERROR.
                    orderId = mService.AddOrder_WashingWithAddition(
                            Global.loginUserId, agentId,
                            selectItem.getIexpid(), detailAdditionItem,
                            total, px, py, address,
                            myCar.getPlate(), myCar.getCarbname(),
                            myCar.getColor(), "", washorder_phone.getText()
                                    .toString(), timeSel, washorder_beizhu
                                    .getText().toString(), "Android.versionCode:"
                                    + 89, Global.DeviceId);
                    if (StringUtil.isNum(orderId)) {
                        orderEntity = mService.LoadMyOrderInfo((long) Long
                                .valueOf(orderId));
                        mHandler.sendEmptyMessage(ADDORDER);
                    } else {
                        mHandler.sendEmptyMessage(ADDORDERERROR);
                    }

                } catch (Exception e) {
                    orderId = "下单失败,请检查网络!";
                    mHandler.sendEmptyMessage(ADDORDERERROR);
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }


    private void showInputType() {
        // The loading dialog shown by the submit click is hidden so it does not cover the pay-code
        // dialog.
        hideProgressDialog();
        Log.i("adiloglogloglog", "AddOrderInfo: 2222");
        showPayCode();
    }
    private Dialog errorDialog;
    private void showPayCode() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        payDialog = new Dialog(XicheShangmenActivity.this, com.android.hfbaseapi.R.style.MyDialogStyle);
        View view = LayoutInflater.from(XicheShangmenActivity.this).inflate(R.layout.dialog_wash_input, null);
        // 获取 布局
        payDialog.setContentView(view);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_layout);
        //设置dialog宽度为屏幕的90%
        layout.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.90), LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText pwd_et = (EditText) view.findViewById(R.id.edit);
        final TextView sureTv = (TextView) view.findViewById(com.android.hfbaseapi.R.id.sure_tv);
        TextView closeTv = (TextView) view.findViewById(com.android.hfbaseapi.R.id.close_tv);
        TextView title = (TextView) view.findViewById(android.support.v4.R.id.title);
        if(selectItem.getCofflinepayhint().equals("")){
            title.setText("请输入核销码");
        }else{
            title.setText(selectItem.getCofflinepayhint());
        }

        // A code typed earlier for this item is kept under "washcardinput" plus the item id and is
        // filled in again; either way the field takes numbers.
        if (ProfileUtil.getValue(this, "washcardinput"+selectItem.getIexpid()) != null) {
            pwd_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_et.setFocusable(true);
            pwd_et.setText(ProfileUtil.getValue(this, String.valueOf("washcardinput"+selectItem.getIexpid())));
        } else {
            pwd_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_et.setFocusable(true);
        }
        if (selectItem != null) {
            pwd_et.addTextChangedListener(new TextWatcher() {
                boolean isChanged = false;
                int beforeChangeLength;
                int onTextChangeLength;
                StringBuilder sBuilder = new StringBuilder();
                int location = 0;
                int spaceNumber = 0;
                int changedType = 0;
                private char[] tempChar;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Records the old length and counts the spaces expected for it. forTime
                    // divides as integers before ceil, so it floors. Example: length 9 gives
                    // forTime 2, and i = 1 matches 5..9, so spaceNumber is 1.
                    beforeChangeLength = s.length();
                    if (sBuilder.length() > 0) {
                        sBuilder.delete(0, sBuilder.length());
                    }
                    spaceNumber = 0;
                    int length = s.length();
                    int forTime = (int) Math.ceil(length / 4);
                    for (int i = 1; i < forTime; i++) {
                        if (length >= 5 * i && length <= 5 * i + 4) {
                            spaceNumber = i;
                            break;
                        }
                    }

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onTextChangeLength = s.length();
                    sBuilder.append(s.toString());
                    // A change counts only when the length differs and is over 3 characters;
                    // isChanged then makes afterTextChanged reformat once.
                    if (onTextChangeLength != beforeChangeLength &&
                            onTextChangeLength > 3 && !isChanged) {
                        if (onTextChangeLength < beforeChangeLength) {
                            changedType = 1;
                            isChanged = true;
                        } else if (onTextChangeLength > beforeChangeLength) {
                            changedType = 2;
                            isChanged = true;
                        }
                    } else {
                        changedType = 0;
                        isChanged = false;
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (pwd_et == null) {
                        return;
                    }
                    // The listener is removed while the text is rewritten, so setText does not
                    // call it again, and it is added back at the end.
                    pwd_et.removeTextChangedListener(this);
                    if (isChanged) {
                        location = pwd_et.getSelectionEnd();
                        int index = 0;
                        // Strips all spaces, then inserts one at indexes 4, 9, 14 and 19, giving
                        // groups of four. Example: "123456789" becomes "1234 5678 9".
                        while (index < sBuilder.length()) {
                            if (sBuilder.charAt(index) == ' ') {
                                sBuilder.deleteCharAt(index);
                            } else {
                                index++;
                            }
                        }
                        index = 0;
                        int spaceNumberC = 0;
                        while (index < sBuilder.length()) {
                            if (index == 4 || index == 9 || index == 14 || index == 19) {

                                sBuilder.insert(index, " ");
                                spaceNumberC++;
                            }
                            index++;

                        }
                        // When the new text has more spaces than before, the cursor moves forward
                        // 3 per extra space; the result is then uppercased, cut to 25 characters
                        // and the cursor clamped into range.
                        if (spaceNumberC > spaceNumber) {
                            location += (spaceNumberC - spaceNumber) * 3;
                        }

                        tempChar = new char[sBuilder.length()];
                        sBuilder.getChars(0, sBuilder.length(), tempChar, 0);
                        String str = sBuilder.toString();
                        if (str != null) {
                            str = str.toUpperCase();
                        }
                        if (str.length() > 25) {
                            str = str.substring(0, 25);
                        }
                        if (location > str.length()) {
                            location = str.length();
                        } else if (location < 0) {
                            location = 0;
                        }
                        pwd_et.setText(str);
                        Editable etable = pwd_et.getText();
                        Selection.setSelection(etable, location);
                        isChanged = false;
                    } else {
                        String str = pwd_et.getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            int index = pwd_et.getSelectionEnd();
                            str = str.toUpperCase();
                            pwd_et.setText(str);
                            Editable etable = pwd_et.getText();
                            Selection.setSelection(etable, index);
                        }

                    }
                    pwd_et.addTextChangedListener(this);
                }
            });
        }
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code without spaces must have a length from getIpaycodelen to
                // getIpaycodelen1 inclusive. Example: with 8 to 12, "1234 5678" has 8 digits and
                // passes.
                if (pwd_et.getText().toString().replace(" ","").length() >= selectItem.getIpaycodelen() &&
                        pwd_et.getText().toString().replace(" ","").length() <= selectItem.getIpaycodelen1()) {

                    payDialog.dismiss();
                    // The typed text is stored with its spaces for refilling next time, while
                    // bankCode gets the spaceless code sent with the order.
                    ProfileUtil.updateValue(XicheShangmenActivity.this, String.valueOf("washcardinput"+selectItem.getIexpid()), pwd_et.getText().toString());
                    bankCode = pwd_et.getText().toString().replace(" ","");
                    AddOrderForCardForNeedPay();

                } else {
                    Toast.makeText(XicheShangmenActivity.this, "请输入正确的优惠码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing places no order; it only hides the loading dialog and this dialog.
                hideProgressDialog();
                payDialog.dismiss();

            }
        });
        payDialog.setCancelable(true);

        payDialog.show();
    }

    // 组装支付明细
    private void mosaicPayDetail() {
        payDetail = new ArrayList<PayDetailEntity>();
        // The serial is the timestamp from getOutTradeNo followed by the pay order id.
        serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();
        // Chosen coupons go in first. A partner item adds an entry for needpay_balance; a pay-code
        // or offline-hint item adds a CitizenCard entry of 0.0. Example: total 30, coupon 10,
        // partner "jianhang" gives the coupon entries plus a JianHang entry of 20.
        if (isCoupon) {
            payDetail.addAll(couponsPayDetail);
        }
        if (selectItem.getCpartner().equals("jianhang")) {
            PayDetailEntity detail = new PayDetailEntity();
            detail.setPaytype(PayTypeEnum.JianHang);
            detail.setSerialid(serialidPayId);
            detail.setSum(needpay_balance);
            payDetail.add(detail);
        } else if (selectItem.getCpartner().equals("nonghang")) {
            PayDetailEntity detail = new PayDetailEntity();
            detail.setPaytype(PayTypeEnum.NongHang);
            detail.setSerialid(serialidPayId);
            detail.setSum(needpay_balance);
            payDetail.add(detail);
        } else if (selectItem.getBneedpaycode().equals("TRUE") || !selectItem.getCofflinepayhint().equals("")) {
            PayDetailEntity detail = new PayDetailEntity();
            detail.setPaytype(PayTypeEnum.CitizenCard);
            detail.setSerialid(serialidPayId);
            detail.setSum(0.0);
            payDetail.add(detail);
        }
        // An empty list skips the server and goes straight to PAYDETAIL routing.
        if (payDetail.size() > 0) {
            insertPayDetail(PayTypeEnum.Coupon);
        } else {
            mHandler.sendEmptyMessage(PAYDETAIL);
        }
    }

    private void insertPayDetail(final PayTypeEnum payType) {
        Log.i("adiloglogloglog", "insertPayDetail: 1124");
        showDialogLoading("加载中...");
        new Thread() {
            public void run() {
                try {
                    String res = mService.InsertPayDetail(orderEntity.getPayorderid(), payDetail);
                    String res1 = mService.CheckPayOrder(orderEntity.getPayorderid());
                    Message msg = new Message();
                    Log.i("adiloglogloglog12344", "res1: " + res1);
                    Log.i("adiloglogloglog12344", "total: " + total);
                    Log.i("adiloglogloglog12344", "coupons_sumbalance: " + coupons_sumbalance);
                    Log.i("adiloglogloglog12344", "payType: " + payType.name());
                    // When money is still owed, the insert result decides success; when coupons
                    // cover the total, the order-check result decides. Example: total 30 and
                    // coupons 30 leave 0, so CheckPayOrder's reply is used. An exception posts
                    // 401.
                    if (total - coupons_sumbalance > 0) {
                        if (res.equals("")) {
                            msg.obj = payType;
                            msg.what = PAYDETAIL;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.obj = res;
                            msg.what = PAYDETAILERROR;
                            mHandler.sendMessage(msg);
                        }
                    } else if (res1.equals("")) {
                        msg.obj = payType;
                        msg.what = PAYDETAIL;
                        mHandler.sendMessage(msg);
                    } else {
                        msg.obj = res1;
                        msg.what = PAYDETAILERROR;
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public String getOutTradeNo() {
        // Returns 15 characters, "0" plus the current time as yyyyMMddHHmmss, so two calls within
        // the same second give the same value.
        return "0" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }


    //预约完成后获得预计等待时间
    TextView tvjiage, tvjiageheji;
    private String planText = "";
    private PlanDateWhenAddOrderEntity planentity;

    private void getTimeText() {
        new Thread() {

            @Override
            public void run() {
                try {
                    planentity = new PlanDateWhenAddOrderEntity();
                    // Asks for the queue size and expected arrival at the current agent, item and
                    // estimated time; GETPLANDATE then shows it, and an exception posts 12.
                    planentity = mService.GetPlanDateWhenAddOrder(OrderTypeEnum.XiChe.getIndex(), agentId, selectItem.getIexpid(), timeSel);
                    mHandler.sendEmptyMessage(GETPLANDATE);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(12);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showPant() {
        // Nothing shows until a slot was picked. With no date, a count of 0 shows the slot label
        // and a higher count puts the queue size before it; with a date, a higher count also adds
        // the expected arrival.
        if (timeShow != null) {
            if (planentity.getDate().equals("")) {
                if (planentity.getCount() == 0) {
                    washorder_paiming.setText(timeShow);
                } else {
                    planText = "前面还有" + planentity.getCount() + "单在排队" + "  " + timeShow;
                    washorder_paiming.setText(planText);
                }

            } else {

                if (planentity.getCount() == 0) {
                    planText = timeShow;
                    washorder_paiming.setText(planText);
                } else {
                    planText = timeShow + "\n" + "前面还有" + planentity.getCount() + "单在排队,预计" + planentity.getDate() + "左右到达";
                    washorder_paiming.setText(planText);
                }

            }
        }
    }

    /**
     * Starts true, so day prices (getDprice) apply until an evening slot sets it false.
     */
    private boolean isDaytime = true;

    /**
     * 计算金额
     */
    private void calcSum() {
        // Sums the default extras, the first priority item when checked and the main item, each at
        // day or evening price. Example: item 25 with extras 5 and 10 gives total 40; a 50 coupon
        // makes needpay_balance -10, which is then floored to 0.
        double sum = 0;
        if (showExlist != null && showExlist.size() > 0) {
            for (int i = 0; i < showExlist.size(); i++) {
                if (isDaytime) {
                    sum += showExlist.get(i).getDprice();
                } else {
                    sum += showExlist.get(i).getDprice1();
                }
            }
        }
        if (isYouxian) {
            if (isDaytime) {
                sum += youxianProjects.get(0).getDprice();
            } else {
                sum += youxianProjects.get(0).getDprice1();
            }
        }
        if(selectItem!= null) {
            if (isDaytime) {
                sum += selectItem.getDprice();
            } else {
                sum += selectItem.getDprice1();
            }
        }
        needpay_balance = sum;
        total = sum;
        // With a coupon chosen the label shows its value; otherwise it shows the coupon count from
        // loadMyCard.
        if (isCoupon) {
            needpay_balance = sum - coupons_sumbalance;
            washorder_coupon_name.setText("已选择价值" + coupons_sumbalance + "元优惠券");
            add_washorder_price.setText("" + needpay_balance);
        } else {
            if (coupons == 0) {
                washorder_coupon_name.setText("暂无可用优惠券");
            } else {
                washorder_coupon_name.setText(coupons + "张可用");
            }
        }
        if (needpay_balance < 0) {
            needpay_balance = 0;
        }
        add_washorder_price.setText("" + needpay_balance);
        tvjiage.setText("￥" + total);
        tvjiageheji.setText("合计：￥" + needpay_balance);
        // The first call closes the loading dialog shown in onCreate; later calls dismiss a dialog
        // that is already closed.
        pDialog.dismiss();
    }

    /**
     * Adapter for the time grid: each cell shows one label from shifouyoukong, and the list object
     * is shared, so setData after refilling only needs to announce the change.
     */
    class MyAdater extends BaseAdapter {
        private List<String> title;
        private Context mContext;

        public MyAdater(Context context) {
            mContext = context;
        }

        public void setData(List<String> title) {
            this.title = title;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before setData has been called the grid is empty rather than failing on a null list.
            if (title != null) {
                return title.size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Reuses recycled cells through a ViewHolder, so each cell's background and color are
            // set again on every bind.
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.wash_car_time_sel, null);
                holder = new ViewHolder();
                holder.tv = (TextView) view.findViewById(R.id.wash_car_time_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tv.setText(title.get(position));
            // Bookable cells get the blue background and white text; every other label has no
            // background and gray text.
            if (title.get(position).equals("可预约")) {
                holder.tv.setBackgroundResource(R.drawable.item_time_blue);
                holder.tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.tv.setBackground(null);
                holder.tv.setTextColor(getResources().getColor(R.color.gray));
            }
            return view;
        }

        class ViewHolder {
            TextView tv;
        }
    }

    public void leftclick() {
        finish();
    }

    /**
     * Left empty; item selection from the dialog comes through setItem.
     */
    @Override
    public void getInfo(int position) {
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
