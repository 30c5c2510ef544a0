/*
 * Runs the car-wash order form end to end: it loads the user's cars, the wash items and add-ons
 * for the chosen car, a grid of time slots and the counts of usable coupons and cards from
 * CarCoolWebServiceUtil on worker threads, which post their results to mHandler on the main
 * thread. WASHTYPE picks one of two modes: 1 orders at an address with coordinates, a slot and
 * optional add-ons, and 2 orders at a store under agent id 1 without a slot. Item, period and
 * discount choices all end in calcSum, which sets total and the amount still due
 * (needpay_balance). Submitting validates in AddOrderInfo, may first collect a pay code, creates
 * the order, then stores pay detail rows and either settles the payment order or hands off to a
 * payment activity; each step is started by the previous step's message code. State is shared
 * through many mutable fields that workers write and handlers read, so the order in which messages
 * arrive decides what each step sees.
 */
package com.android.ui.wash;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.android.adapter.WashAddOrderAdapter;
import com.android.adapter.WashAddOrderAdapter.WashGetInfo;
import com.android.adapter.wash.CarWashOtherItemAdapter;
import com.android.common.util.Global;
import com.android.common.util.NetUtil;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CarWashingEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.MyPasscardEntity;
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
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CouponListActivity;
import com.android.ui.MemberPasscardSelect;
import com.android.ui.MemberPayAfter;
import com.android.ui.MyCarAddActivity;
import com.android.ui.MyCarSelectActivity;
import com.android.ui.OrderAddressSelect;
import com.android.ui.WashCardPay;
import com.android.ui.coupon.CardGifActivity;
import com.android.ui.currency.OrderInfoForCouponNewActivity;
import com.android.widght.MaterialDialog;
import com.android.zxing.android.CaptureActivity;
import com.bumptech.glide.Glide;
import com.ccb.ccbnetpay.util.IPUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WashGetInfo so that showYouhuiItem can hand this activity to WashAddOrderAdapter, and
 * setItem then applies the tapped row of YouhuiList. Each step of the form is kept in fields
 * rather than passed as arguments, so a method's result usually depends on which loads have
 * already reached mHandler.
 */
public class CarWashAddOrder extends BaseActivity implements OnClickListener, WashGetInfo {
    /**
     * Car the order is for. showCarInfo sets it to the last list entry whose getBselected is
     * "TRUE", or to null when none is, and the car picker result replaces it. loadItem,
     * loadWashItem and every submit path read its plate, brand and color. Because the field is
     * static, a value from an earlier instance stays until one of those paths runs.
     */
    public static MyCarEntity myCar;
    /**
     * Set to the newest instance in onCreate.
     */
    public static CarWashAddOrder instance;
    public static int myCarId;
    /**
     * Coupon amount used in the coupon result when the picker returns no maxmon extra, which reads
     * as the -1 default.
     */
    static double tempprice;
    /**
     * Wash items for WASHTYPE 1 and WASHTYPE 2, replaced per car by loadWashItem. The two lists
     * are linked by item name. Choosing an item in one mode stores the id of the same-named item
     * for the other mode in iSelect, so a mode switch keeps the choice.
     */
    public static List<WashProjectlInfoEntity> washProjectsShangmen;
    public static List<WashProjectlInfoEntity> washProjectsDaodian;
    /**
     * Add-ons of getIexptype 1, rebuilt by showItem from otherProjects. checkExItem shows only
     * those whose getBdefault is "TRUE".
     */
    public static List<WashOtherEntity> zengzhiProjects;
    private List<MyCarEntity> mMyCarList;
    private List<WashCarTimeEntity> times;
    /**
     * One status label per cell of the time grid, filled by initTime in grid order. MyAdater draws
     * these labels, and the grid's click listener uses them to decide whether a slot can be
     * picked.
     */
    private ArrayList<String> shifouyoukong;
    /**
     * Every add-on returned by LoadMyExpenseAdditionItem. loadItem fetches only when this list is
     * empty, so once it is filled it is reused for later cars and time changes instead of being
     * fetched again.
     */
    private List<WashOtherEntity> otherProjects;
    /**
     * Add-ons of getIexptype 2. Only the entry at index 0 is shown, priced in calcSum or sent at
     * submit.
     */
    private List<WashOtherEntity> youxianProjects;
    /**
     * Add-ons flagged as default when checkExItem last ran. calcSum charges every entry in
     * WASHTYPE 1, and submit sends each entry still flagged "TRUE".
     */
    private List<WashOtherEntity> showExlist;
    /**
     * Items with a non-empty partner, listed in the dialog that showYouhuiItem opens. setItem uses
     * the tapped position as an index into this list.
     */
    private List<WashProjectlInfoEntity> YouhuiList;
    /**
     * Coupon rows returned by CouponListActivity. Any item change, card-count reload or calcCoupon
     * resets the list to empty, and mosaicPayDetail adds it to the payment only while isCoupon is
     * set.
     */
    private List<PayDetailEntity> couponsPayDetail;
    private CarCoolWebServiceUtil mService;
    private MyPasscardEntity myPasscardEntity;
    /**
     * Rows sent to InsertPayDetail. gotoPay and mosaicPayDetail rebuild the list from scratch
     * before each send.
     */
    private List<PayDetailEntity> payDetail;
    /**
     * Server copy of the created order, or of the repeated order when loaded by loadWashHistory.
     * Its payment-order id, offline-pay flag and order type drive the payment steps. onResume
     * requests it again whenever its id is non-zero.
     */
    private SaleOrderInfoEntity orderEntity;
    /**
     * Lines of the order being repeated. showWashItem picks the main item from them, and showItem
     * marks the matching add-ons as default.
     */
    private List<SaleOrderDetailInfoEntity> orderDetail;
    private PayDetailEntity restPayDetail;
    /**
     * Card payment row, built when a pass card comes back from the picker. mosaicPayDetail adds it
     * only when cika_balance is above 0.
     */
    private PayDetailEntity cikaPayDetail;
    /**
     * Balances from GetCustomerBalance. loadMyCard reads index 1 into wallect_balance, so a
     * shorter list throws inside that worker and SHOWMYCARD is not posted.
     */
    private List<Double> balance;
    /**
     * The wash item the order is built around. Its two prices, partner text, coupon permission and
     * pay-code flags decide the price, which discounts can be chosen, and which submit and payment
     * path runs. The coupon click and the submit paths expect it to be set by showWashItem or a
     * picker before they run.
     */
    private WashProjectlInfoEntity selectItem;
    /**
     * Loading spinner shown in onCreate. calcSum dismisses it on every run, so the first price
     * calculation ends the initial loading state.
     */
    private SweetAlertDialog pDialog;
    /**
     * Id of an earlier order to repeat, or 0. While it is above 0, showWashItem and showItem
     * preselect from orderDetail. showWashItem sets it back to 0 after using the details once, so
     * later refreshes follow the normal selection.
     */
    private long washagainOrderId;
    /**
     * Payment-order id copied from the order by loadOrder. gotoPay and the no-argument PayFor use
     * it instead of reading orderEntity.
     */
    private long payOrderId;

    //控件
    private TextView washorder_coupon_name, washorder_paiming, washorder_address_tishi, washorder_item_name, washorder_item_memo, washorder_item_price;
    private LinearLayout washorder_address, washorder_youxian_linear, washorder_beizhu_linear;
    private LinearLayout washorder_list_linear, carwashing_card, washorder_item_linear;
    private LinearLayout carwashing_coupon, washorder_phone_linear, carwashing_mycar;
    private LinearLayout washorder_time_linear;
    private Dialog yuyueshijianDialog, payDialog, errorDialog, yhDialog;
    ImageView washorder_plate_img;
    private TextView add_washorder_price;
    private TextView washorder_mode, washorder_plate, washorder_address_tv, washorder_time;
    private ListView washorder_list;
    private GridView wash_car_time;
    private EditText washorder_phone, washorder_beizhu;
    private CheckBox wash_youxian_check, carwashing_daodian, carwashing_xiche;
    private TextView washorder_youxian_name, washorder_youxian_pirce, washorder_xicheka_name;
    private Button add_washorder_add;
    MyAdater myAdater;
    /**
     * Day (0 to 2, starting today) and period (0 to 2, morning to evening) of the chosen slot. The
     * timeSel worker writes them, and GetFitAgentByTime receives them.
     */
    private int dayIndex, timeIndex;
    /**
     * Estimated time returned for the chosen slot, and the time sent with WASHTYPE 1 orders. It is
     * null until a slot is picked, and while it is null AddOrderInfo refuses WASHTYPE 1 orders.
     */
    private String timeSel;
    /**
     * Ceiling passed to the card picker. loadMyCard copies originalcost into it.
     */
    private double maxpay;
    /**
     * False only after an evening slot is picked. Every price read uses getDprice when this is
     * true and getDprice1 when it is false.
     */
    private boolean isDaytime = true;
    private int resultId;
    /**
     * Store label. WASHTYPE 2 orders send it in place of an address.
     */
    private String agentName = "";
    private double price = 0.0;
    /**
     * Chosen address text, updated by the address and store pickers. AddOrderInfo blocks only on
     * null, and showAddress turns null into an empty string.
     */
    private String address = "";
    private String serialidPayId = "";
    /**
     * True until showWashItem first runs. That first run opens the youhui dialog when no item id
     * was preset; later runs pick an item directly.
     */
    private boolean isFirst = true;
    /**
     * Discount state. isCoupon is set while coupons are applied. isCard is set while a card is
     * chosen or the item costs 0 with no partner. isShangjia is set while the item has a partner.
     * The coupon and card rows refuse to open when a clashing flag is set, which keeps to one kind
     * of discount.
     */
    private boolean isCoupon = false;
    private boolean isCard = false;
    private boolean isShangjia = false;
    private boolean isDuihuanma = false;
    /**
     * True when the caller fixed the agent, either through WASHTYPE 2 or a non-zero id extra.
     * getFitAgentByTime then keeps agentId instead of taking the agent found for the slot.
     */
    private boolean isZhiding = false;
    private boolean isYouxian = false;
    /**
     * Mode of the order, 1 or 2. It is read from the intent, then changed by the two mode boxes
     * and by the ISCANWASH result. Almost every method branches on it.
     */
    private int WASHTYPE = 1;
    /**
     * Holds the chosen item id for both modes, xc for WASHTYPE 1 and ddxc for WASHTYPE 2, paired
     * by item name. showWashItem uses it to restore the same item after a mode switch.
     */
    private CarWashingEntity iSelect;
    private int agentId;
    /**
     * Coordinates from the intent, a picker result or the repeated order. They are sent to the
     * position check, the slot lookup, the agent lookup and WASHTYPE 1 orders.
     */
    private double py;
    private double px;
    /**
     * Gross price: the main item plus the counted add-ons, set by calcSum and by the item setters.
     * It is sent as the order amount and compared against 0 to refuse the coupon and card pickers.
     */
    private double total = 0.0;
    /**
     * The item's getDfactprice, or 0 when no item is chosen. It feeds maxpay.
     */
    private double originalcost;
    /**
     * Amount still to be paid after the coupon or card discount. calcSum clamps it at 0, and
     * PAYDETAIL treats 0 or below as fully paid.
     */
    private double needpay_balance = 0.0;
    /**
     * Value of the chosen pass card (its getDsum), or 0 when no card is chosen.
     */
    private double cika_balance;
    /**
     * Coupon discount that calcSum applies while isCoupon holds. insertPayDetail compares total
     * against it to choose which server reply decides success.
     */
    private double coupons_sumbalance = 0.0;
    /**
     * Wallet balance from loadMyCard. The coupon result drops a coupon sum that exceeds total once
     * this balance is added to it.
     */
    private double wallect_balance;
    private double canEcess;
    /**
     * Counts of usable coupons and cards from loadMyCard. A count of -1 makes SHOWMYCARD leave the
     * matching label alone; 0 shows the none-available text.
     */
    private int coupons;
    private int cikas;
    /**
     * Reply from order creation, numeric text on success. On failure it holds the server's
     * non-numeric reply or a network message, which ADDORDERERROR shows as it is.
     */
    private String orderId;
    /**
     * Result of the position check. 1 lets WASHTYPE 1 proceed, 2 forces WASHTYPE 2, and 0 ends
     * with an alert that closes the form. A check that throws sets 2.
     */
    private int cWash = 0;
    private String timeShow;
    private String ip;
    private String bankCode;
    /**
     * Add-ons sent with WASHTYPE 1 orders, as id,1,price entries joined by a bar. It is built
     * fresh on each submit.
     */
    private String detailAdditionItem = "";
    private String askfor = "";

    /**
     * Message codes for mHandler; the negative of a code marks that step's failure. Several of
     * these also serve as request codes, and onActivityResult matches them by literal value (7,
     * 11, 12, 99, 909), so these numbers must stay in step with it.
     */
    private final int LOADWASHITEM = 1;
    private final int LOADWASHITEMERROR = -1;
    /**
     * Number of empty item loads seen so far. LOADWASHITEMERROR retries loadWashItem only while
     * this is below 3, so retries stop once three empty replies have been counted.
     */
    private int LOADWASHITEMERROR_TIME = 0;
    private final int LOADMYCAR = 2;
    private final int LOADTIME = 3;
    private final int SHOWTIME = 4;
    private final int LOADITEM = 5;
    private final int SHOWMYCARD = 6;
    private final int SELECTADDRESS = 7;
    private final int ISCANWASH = 8;
    private final int COUPON_STATE = 11;
    private final int CIKA_STATE = 12;
    private final int ADDORDER = 21;
    private final int ADDORDERERROR = -21;
    private final int PAYDETAIL = 22;
    private final int CARDPAY = 24;
    private final int PAYDETAILERROR = -22;
    private final int SELECTMYCAR = 99;
    private final int ADDMYCAR = 909;
    private final int CHARUMINGXI = 25;
    private final int PAYFOR = 26;
    private final int GETPLANDATE = 27;
    private final int SELECTAGENT = 28;
    /**
     * Queue position and arrival text for the chosen slot, from GetPlanDateWhenAddOrder. showPant
     * reads it.
     */
    private PlanDateWhenAddOrderEntity planentity;
    private String planText = "";

    /**
     * Reads the mode and entry data from the intent extras, which must be present because
     * getExtras() is used without a check. Loading starts later, from onResume for the cars and
     * from the handlers for everything else. Here only the lists, the spinner and the labels are
     * prepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_addorder);
        ButterKnife.bind(this);
        instance = this;
        mService = new CarCoolWebServiceUtil();
        // The lists are created before findView and before any loader, so handlers and callbacks
        // find them present. The static lists are replaced on each creation.
        shifouyoukong = new ArrayList<>();
        washProjectsDaodian = new ArrayList<>();
        washProjectsShangmen = new ArrayList<>();
        otherProjects = new ArrayList<>();
        zengzhiProjects = new ArrayList<>();
        youxianProjects = new ArrayList<>();
        couponsPayDetail = new ArrayList<>();
        myAdater = new MyAdater();
        // Defaults to 1 when the extra is absent.
        WASHTYPE = getIntent().getExtras().getInt("WASHTYPE", 1);
        //加载进度条
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("加载信息中...");
        pDialog.setCancelable(true);
        // The spinner stays up until calcSum first dismisses it. It is cancelable, so the user can
        // close it sooner.
        pDialog.show();
        // WASHTYPE 2 always fixes the agent. WASHTYPE 1 keeps an agent only when the caller passed
        // a non-zero id.
        if (WASHTYPE == 2) {
            //如果是到店洗车 则走到此处
            agentName = "查看附近门店";
            isZhiding = true;
        } else {//此处为上门洗车
            agentId = getIntent().getExtras().getInt("id");
            address = getIntent().getExtras().getString("weizhi");
            if (agentId != 0) {
                isZhiding = true;
            }
        }
        // Coordinates and a preselected item from the caller. iSelect may be null here;
        // checkExItem and the item setters replace a null with an empty entity.
        py = getIntent().getExtras().getDouble("py");
        px = getIntent().getExtras().getDouble("px");
        iSelect = (CarWashingEntity) getIntent().getSerializableExtra("item");
        washagainOrderId = getIntent().getLongExtra("washagainOrderId", 0);
        // Repeating an order: the agent is cleared so that one is chosen again, and a fresh
        // iSelect replaces the caller's item. loadWashHistory fills orderEntity and orderDetail on
        // a worker thread, and showWashItem and showItem use them only once they have arrived.
        if (washagainOrderId > 0) {
            agentId = 0;
            cWash = WASHTYPE;
            iSelect = new CarWashingEntity();
            loadWashHistory();
        }
        // Must run after WASHTYPE, address and agentName are settled, because it writes them into
        // the labels.
        findView();
        // getIp returns the ip held at this moment; its listener may update the field later.
        ip = getIp();
    }

    @Override
    public void init() {
    }

    /**
     * Binds the views and their listeners, then applies the mode styling through showType, which
     * needs every view above to be found first.
     */
    private void findView() {
        washorder_paiming = (TextView) findViewById(R.id.washorder_paiming);
        carwashing_mycar = (LinearLayout) findViewById(R.id.carwashing_mycar);
        carwashing_mycar.setOnClickListener(this);
        washorder_address = (LinearLayout) findViewById(R.id.washorder_address);
        washorder_address.setOnClickListener(this);
        washorder_address_tv = (TextView) findViewById(R.id.washorder_address_tv);
        carwashing_xiche = (CheckBox) findViewById(R.id.carwashing_xiche);
        carwashing_xiche.setOnClickListener(this);
        carwashing_daodian = (CheckBox) findViewById(R.id.carwashing_daodian);
        carwashing_daodian.setOnClickListener(this);
        washorder_mode = (TextView) findViewById(R.id.washorder_mode);
        washorder_plate = (TextView) findViewById(R.id.washorder_plate);
        washorder_time_linear = (LinearLayout) findViewById(R.id.washorder_time_linear);
        washorder_time_linear.setOnClickListener(this);
        washorder_time = (TextView) findViewById(R.id.washorder_time);
        washorder_youxian_name = (TextView) findViewById(R.id.washorder_youxian_name);
        washorder_address_tishi = (TextView) findViewById(R.id.washorder_address_tishi);
        washorder_list_linear = (LinearLayout) findViewById(R.id.washorder_list_linear);
        // Opens the card gift page. The error dialog offers the same page.
        findViewById(R.id.add_washorder_bycard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarWashAddOrder.this, CardGifActivity.class);
                startActivity(intent);
            }
        });

        // In WASHTYPE 1 the address label falls back to a prompt when no address was passed. In
        // WASHTYPE 2 it shows the store label.
        if (WASHTYPE == 1) {
            if (address == null || address.isEmpty()) {
                washorder_address_tv.setText("请选择上门洗车位置");
            } else {
                washorder_address_tv.setText(address);
            }
            washorder_address_tishi.setText("位置");
        } else if (WASHTYPE == 2) {
            if (agentName == null || agentName.isEmpty()) {
                washorder_address_tv.setText("查看附近门店");
            } else {
                washorder_address_tv.setText(agentName);
            }
            washorder_address_tishi.setText("门店");
        }
        washorder_phone_linear = (LinearLayout) findViewById(R.id.washorder_phone_linear);
        washorder_phone_linear.setOnClickListener(this);
        washorder_phone = (EditText) findViewById(R.id.washorder_phone);
        // The phone field starts with the login user name, and its text is sent with the order.
        washorder_phone.setText(Global.loginUserName);
        washorder_item_linear = (LinearLayout) findViewById(R.id.washorder_item_linear);
        washorder_item_linear.setOnClickListener(this);
        washorder_item_name = (TextView) findViewById(R.id.washorder_item_name);
        washorder_item_memo = (TextView) findViewById(R.id.washorder_item_memo);
        washorder_item_price = (TextView) findViewById(R.id.washorder_item_price);
        washorder_list = (ListView) findViewById(R.id.washorder_list);
        washorder_youxian_pirce = (TextView) findViewById(R.id.washorder_youxian_pirce);
        add_washorder_price = (TextView) findViewById(R.id.add_washorder_price);
        washorder_coupon_name = (TextView) findViewById(R.id.washorder_coupon_name);
        washorder_xicheka_name = (TextView) findViewById(R.id.washorder_xicheka_name);
        carwashing_card = (LinearLayout) findViewById(R.id.carwashing_card);
        carwashing_card.setOnClickListener(this);
        carwashing_coupon = (LinearLayout) findViewById(R.id.carwashing_coupon);
        carwashing_coupon.setOnClickListener(this);
        add_washorder_add = (Button) findViewById(R.id.add_washorder_add);
        add_washorder_add.setOnClickListener(this);
        washorder_beizhu_linear = (LinearLayout) findViewById(R.id.washorder_beizhu_linear);
        washorder_beizhu_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        washorder_beizhu = (EditText) findViewById(R.id.washorder_beizhu);
        wash_youxian_check = (CheckBox) findViewById(R.id.wash_youxian_check);
        washorder_youxian_linear = (LinearLayout) findViewById(R.id.washorder_youxian_linear);
        // Toggles the youxian add-on and recomputes the price. In WASHTYPE 2 it shows an alert
        // instead and keeps the current state.
        washorder_youxian_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WASHTYPE == 2) {
                    new SweetAlertDialog(CarWashAddOrder.this).setTitleText("到店洗车不可用!").show();
                    return;
                }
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
        // Moves initial focus onto the car row so that neither text field takes it when the form
        // opens.
        carwashing_mycar.setFocusable(true);
        carwashing_mycar.setFocusableInTouchMode(true);
        carwashing_mycar.requestFocus();
        washorder_list_linear.setOnClickListener(this);
        // Tapping any add-on row reopens the item picker with showtype 1, the same as tapping the
        // add-on header.
        washorder_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showItemChange();
            }
        });
    }

    /**
     * Styles the form for the starting mode and sets cWash to match. For WASHTYPE 2 it also hides
     * the time row; the WASHTYPE 1 branch leaves that row as laid out.
     */
    private void showType() {
        if (WASHTYPE == 1) {
            washorder_youxian_linear.setVisibility(View.VISIBLE);
            washorder_list_linear.setVisibility(View.VISIBLE);
            cWash = 1;
            carwashing_xiche.setBackgroundResource(R.drawable.wash_item_shangmen_check);
            carwashing_daodian.setBackgroundResource(R.drawable.wash_item_daodian_uncheck);
            washorder_youxian_pirce.setText("");
            washorder_youxian_pirce.setTextColor(Color.rgb(255, 101, 103));
            WASHTYPE = 1;
            washorder_beizhu_linear.setVisibility(View.VISIBLE);
            washorder_time.setText("");
            washorder_time.setTextColor(Color.rgb(255, 101, 103));
        } else if (WASHTYPE == 2) {
            washorder_youxian_linear.setVisibility(View.GONE);
            washorder_list_linear.setVisibility(View.GONE);
            carwashing_xiche.setBackgroundResource(R.drawable.wash_item_shangmen_uncheck);
            carwashing_daodian.setBackgroundResource(R.drawable.wash_item_daodian_check);
            washorder_time.setTextColor(Color.rgb(153, 153, 153));
            washorder_time.setText("到店不可选");
            cWash = 2;
            WASHTYPE = 2;
            washorder_youxian_pirce.setText("到店洗车不可用");
            washorder_youxian_pirce.setTextColor(Color.rgb(153, 153, 153));
            washorder_beizhu_linear.setVisibility(View.GONE);
            washorder_time_linear.setVisibility(View.GONE);
        }
    }

    /**
     * Routes taps by view id. Every picker is started for a result, and onActivityResult applies
     * what comes back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // WASHTYPE 1 picks an address with request SELECTADDRESS, and WASHTYPE 2 picks a store
            // with request SELECTAGENT. Neither request code is matched in the first switch of
            // onActivityResult, so their answers are handled by result codes 7 and 97.
            case R.id.washorder_address:
                if (WASHTYPE == 1) {
                    Intent intent = new Intent(CarWashAddOrder.this, OrderAddressSelect.class);
                    intent.putExtra("type", OrderTypeEnum.XiChe);
                    startActivityForResult(intent, SELECTADDRESS);
                } else if (WASHTYPE == 2) {
                    Intent intent = new Intent(CarWashAddOrder.this, CarWashingAgentCheck.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", iSelect);
                    intent.putExtras(bundle);
                    // selectItem can still be null before the items load; the exception is caught
                    // and the store picker opens without expid.
                    try {
                        intent.putExtra("expid", "" + selectItem.getIexpid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("px", px);
                    intent.putExtra("py", py);
                    startActivityForResult(intent, SELECTAGENT);
                }
                break;
            // Switching to WASHTYPE 1 restyles the form, picks the item again for this mode and
            // reloads the add-ons. The add-on list is shown again only when it has rows.
            case R.id.carwashing_xiche:
                WASHTYPE = 1;
                washorder_time_linear.setVisibility(View.VISIBLE);
                washorder_list_linear.setVisibility(View.VISIBLE);
                showAddress();
                refreshItem();
                if (showExlist != null && showExlist.size() > 0) {
                    washorder_list.setVisibility(View.VISIBLE);
                }
                break;
            // WASHTYPE 2 takes no time slot or add-ons, so those rows are hidden after the
            // refresh.
            case R.id.carwashing_daodian:
                WASHTYPE = 2;
                showAddress();
                refreshItem();
                washorder_time_linear.setVisibility(View.GONE);
                washorder_list_linear.setVisibility(View.GONE);
                washorder_list.setVisibility(View.GONE);
                break;
            // When the user has cars on file, the picker opens and returns as 99. When there are
            // none, the add-car page opens and returns as 909, which reloads the car list.
            case R.id.carwashing_mycar:
                if (mMyCarList != null && mMyCarList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(CarWashAddOrder.this, MyCarSelectActivity.class);
                    intent.putExtra("selectcar", true);
                    startActivityForResult(intent, SELECTMYCAR);
                    CarWashAddOrder.this.overridePendingTransition(R.anim.pager_push_left_in, R.anim.pager_push_left_out);
                } else {
                    Intent i = new Intent();
                    Intent intent = new Intent();
                    intent.setClass(this, MyCarAddActivity.class);
                    startActivityForResult(intent, ADDMYCAR);
                }
                break;
            // Request 801 re-runs checkExItem on return whatever the result code, provided data
            // comes back.
            case R.id.washorder_item_linear: {
                Intent intent = new Intent(CarWashAddOrder.this, CarWashAllItemSelectActivity.class);
                intent.putExtra("WASHTYPE", WASHTYPE);
                intent.putExtra("isDaytime", isDaytime);
                intent.putExtra("showtype", 0);
                startActivityForResult(intent, 801);
                break;
            }
            case R.id.washorder_list:
            case R.id.washorder_list_linear://打开项目选择页
                showItemChange();
                break;
            // Only WASHTYPE 1 fetches slots; WASHTYPE 2 just shows a toast.
            case R.id.washorder_time_linear:
                if (WASHTYPE == 1) {
                    loadTime();
                } else if (WASHTYPE == 2) {
                    Toast.makeText(CarWashAddOrder.this, "到店可不选", Toast.LENGTH_LONG).show();
                }
                break;
            // Refuses coupons when the item disallows them ("FALSE" or "false"), when its coupon
            // type is "3", when a card is applied, or when nothing is due. Store orders pass agent
            // id 1 and the DaoDianXiChe type. Coupon rows chosen earlier are passed along when
            // there are any.
            case R.id.carwashing_coupon://优惠券
                if (selectItem.getBallowpay_coupon().equals("FALSE") || selectItem.getBallowpay_coupon().equals("false")) {
                    new SweetAlertDialog(CarWashAddOrder.this).setTitleText("优惠不能同时享用!").show();
                    return;
                }
                if (selectItem.getIpaycoupontype().equals("3")) {
                    new SweetAlertDialog(CarWashAddOrder.this).setTitleText("优惠不能同时享用!").show();
                    return;
                }
                if (isCard) {
                    new SweetAlertDialog(CarWashAddOrder.this).setTitleText("优惠不能同时享用!").show();
                    return;
                }
                if (total == 0) {
                    Toast.makeText(CarWashAddOrder.this, "不需要使用优惠券哦！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("orderbalance", total);
                if (WASHTYPE == 2) {
                    intent.putExtra("id", 1);
                } else {
                    intent.putExtra("id", agentId);
                }
                intent.putExtra("agenttype", WASHTYPE == 1 ? OrderTypeEnum.XiChe.getIndex() : OrderTypeEnum.DaoDianXiChe.getIndex());
                intent.putExtra("expId", selectItem.getIexpid());
                intent.setClass(this, CouponListActivity.class);
                intent.putExtra("choseint", -1);
                if (couponsPayDetail != null && couponsPayDetail.size() > 0) {
                    intent.putExtra("payDetail", (Serializable) couponsPayDetail);
                }
                startActivityForResult(intent, COUPON_STATE);
                break;
            // Refuses a card while a partner item, the isDuihuanma flag or coupons are active, or
            // when the total is 0. maxpay caps the card, and the current card goes along as cika.
            case R.id.carwashing_card://次卡
                if (isShangjia) {
                    new SweetAlertDialog(CarWashAddOrder.this).setTitleText("优惠不能同时享用!").show();
                    return;
                } else if (isDuihuanma) {
                    new SweetAlertDialog(CarWashAddOrder.this).setTitleText("优惠不能同时享用!").show();
                    return;
                }
                if (isCoupon) {
                    new SweetAlertDialog(CarWashAddOrder.this).setTitleText("优惠不能同时享用!").show();
                    return;
                }
                if (total == 0) {
                    new SweetAlertDialog(CarWashAddOrder.this).setTitleText("不需要使用次卡哦!").show();
                    return;
                }

                Intent intent1 = new Intent(CarWashAddOrder.this, MemberPasscardSelect.class);
                intent1.putExtra("isselect", true);
                intent1.putExtra("cika", myPasscardEntity);
                if (WASHTYPE == 2) {
                    intent1.putExtra("id", 1);
                } else {
                    intent1.putExtra("id", agentId);
                }
                intent1.putExtra("maxpay", maxpay);
                startActivityForResult(intent1, CIKA_STATE);
                break;
            // Rebuilds detailAdditionItem from scratch for WASHTYPE 1. Each default add-on and the
            // ticked youxian item add an id,1,price| entry. Example: daytime add-ons 5 at 10.0 and
            // 8 at 15.0 give 5,1,10.0|8,1,15.0|, and the trim below leaves 5,1,10.0|8,1,15.0.
            // WASHTYPE 2 sends no add-ons.
            case R.id.add_washorder_add:
                showDialogLoading("正在创建订单...");
                detailAdditionItem = "";
                if (WASHTYPE == 1) {
                    if (showExlist != null && showExlist.size() > 0) {
                        for (int i = 0; i < showExlist.size(); i++) {
                            if (showExlist.get(i).getBdefault().equals("TRUE")) {
                                if (isDaytime) {
                                    detailAdditionItem = detailAdditionItem + showExlist.get(i).getIexpid() + "," + "1" + "," + showExlist.get(i).getDprice() + "|";
                                } else {
                                    detailAdditionItem = detailAdditionItem + showExlist.get(i).getIexpid() + "," + "1" + "," + showExlist.get(i).getDprice1() + "|";
                                }
                            }
                        }
                    }
                    if (isYouxian && youxianProjects.size() > 0) {
                        if (isDaytime) {
                            detailAdditionItem = detailAdditionItem + youxianProjects.get(0).getIexpid() + "," + "1" + "," + youxianProjects.get(0).getDprice() + "|";
                        } else {
                            detailAdditionItem = detailAdditionItem + youxianProjects.get(0).getIexpid() + "," + "1" + "," + youxianProjects.get(0).getDprice1() + "|";
                        }
                    }
                }
                // Drops the trailing bar; an empty string is left as it is.
                if (!detailAdditionItem.equals("")) {
                    detailAdditionItem = detailAdditionItem.substring(0, detailAdditionItem.length() - 1);
                }
                AddOrderInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the item picker in its showtype 1 view, passing the mode and the day flag it prices
     * with. The result comes back through request 801.
     */
    private void showItemChange() {
        Intent intent = new Intent(CarWashAddOrder.this, CarWashAllItemSelectActivity.class);
        intent.putExtra("WASHTYPE", WASHTYPE);
        intent.putExtra("isDaytime", isDaytime);
        intent.putExtra("showtype", 1);
        startActivityForResult(intent, 801);
    }

    /**
     * Loads the car list on the first resume only. mMyCarList stays non-null afterwards, even
     * after a failed load. Once an order exists, each return to this screen requests it again
     * through checkOrderPay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMyCarList == null) {
            loadMyCar();
        }
        if (orderEntity != null) {
            if (orderEntity.getOrderid() != 0) {
                checkOrderPay();
            }
        }
    }

    /**
     * Requests the current order from the server on a worker thread. The reply is not stored and
     * no message is posted.
     */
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

    /**
     * Opens the scanner (request 702) when camera permission is held; otherwise it only asks for
     * the permission. The scanner's codedContent becomes bankCode, and the order is then
     * submitted.
     */
    private void toSaoma() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            Intent intent = new Intent(CarWashAddOrder.this, CaptureActivity.class);
            startActivityForResult(intent, 702);
        }
    }

    /**
     * Re-reads the picker's choices from the shared static lists after request 801. It takes the
     * default add-ons first, then the item flagged default in the current mode, then reprices and
     * reloads the coupon and card counts.
     */
    private void checkExItem() {
        showExlist = new ArrayList<WashOtherEntity>();
        //过滤中必选项目
        for (int i = 0; i < zengzhiProjects.size(); i++) {
            if (zengzhiProjects.get(i).getBdefault().equals("TRUE")) {
                showExlist.add(zengzhiProjects.get(i));
            }
        }
        // The add-on list is sized to show every row at 38dp each. Example: density 2.0 gives
        // (int)(38*2.0+0.5) = 76 px per row, so 3 rows get 228 px.
        if (showExlist.size() > 0) {
            washorder_list.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) washorder_list.getLayoutParams(); //取控件当前的布局参数
            float scale = getApplicationContext().getResources().getDisplayMetrics().density; //获取当前设备的屏幕密度
            int dp = (int) ((38 * scale + 0.5f));
            linearParams.height = showExlist.size() * dp;// 每项高38dp
            washorder_list.setLayoutParams(linearParams); //应用布局参数
            washorder_list.setAdapter(new CarWashOtherItemAdapter(CarWashAddOrder.this, showExlist, isDaytime));
            // While rows are shown, the add-on header row is hidden. With no rows, the header
            // returns so the picker can still be opened.
            washorder_list_linear.setVisibility(View.GONE);
        } else {
            washorder_list_linear.setVisibility(View.VISIBLE);
            washorder_list.setVisibility(View.GONE);
        }

        // Coupons chosen for the old price are dropped.
        couponsPayDetail = new ArrayList<PayDetailEntity>();
        if (iSelect == null) {
            iSelect = new CarWashingEntity();
        }
        // The last entry flagged by getDdefault wins. If none is flagged, selectItem keeps its
        // earlier value.
        if (WASHTYPE == 1) {
            for (int i = 0; i < washProjectsShangmen.size(); i++) {
                if (washProjectsShangmen.get(i).getDdefault()) {
                    selectItem = washProjectsShangmen.get(i);
                }
            }
        } else if (WASHTYPE == 2) {
            for (int i = 0; i < washProjectsDaodian.size(); i++) {
                if (washProjectsDaodian.get(i).getDdefault()) {
                    selectItem = washProjectsDaodian.get(i);
                }
            }
        }
        // Stores the chosen id for this mode, plus the id of the same-named item for the other
        // mode, so a mode switch can restore it.
        if (WASHTYPE == 1) {
            iSelect.setIexpid_xc(selectItem.getIexpid());
            for (int i = 0; i < washProjectsDaodian.size(); i++) {
                if (washProjectsDaodian.get(i).getCexpName().equals(selectItem.getCexpName())) {
                    iSelect.setIexpid_ddxc(washProjectsDaodian.get(i).getIexpid());
                }
            }
        } else if (WASHTYPE == 2) {
            iSelect.setIexpid_ddxc(selectItem.getIexpid());
            for (int i = 0; i < washProjectsShangmen.size(); i++) {
                if (washProjectsShangmen.get(i).getCexpName().equals(selectItem.getCexpName())) {
                    iSelect.setIexpid_xc(washProjectsShangmen.get(i).getIexpid());
                }
            }
        }
        if (selectItem.getCexpName() != null) {
            if (isDaytime) {
                total = selectItem.getDprice();
                needpay_balance = selectItem.getDprice();
                originalcost = selectItem.getDfactprice();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText(selectItem.getDprice() + "");
                // Classifies the item. Price 0 with no partner counts as paid by card: isCard is
                // set and the label comes from getCpayflag. A partner item blocks cards through
                // isShangjia. Any other item clears both flags.
                if (selectItem.getDprice() == 0 && selectItem.getCpartner().equals("")) {
                    isCard = true;
                    isShangjia = false;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                } else if (!selectItem.getCpartner().equals("")) {
                    isCard = false;
                    isShangjia = true;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText("商家优惠项目不可选");
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                } else {
                    isCard = false;
                    isShangjia = false;
                    isDuihuanma = false;
                    isCard = false;
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                }
            } else {
                total = selectItem.getDprice1();
                needpay_balance = selectItem.getDprice1();
                originalcost = selectItem.getDfactprice();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText(selectItem.getDprice1() + "");
                if (selectItem.getDprice1() == 0 && selectItem.getCpartner().equals("")) {
                    isCard = true;
                    isShangjia = false;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                } else if (!selectItem.getCpartner().equals("")) {
                    isCard = false;
                    isShangjia = true;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText("商家优惠项目不可选");
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                } else {
                    isCard = false;
                    isShangjia = false;
                    isDuihuanma = false;
                    isCard = false;
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                }
            }
            calcSum();
            loadMyCard();
        }
    }

    /**
     * Handles returns in two passes. The first switch matches request codes and returns. Anything
     * it does not match falls through to the second switch, which matches result codes. A return
     * without data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // The scanned code becomes the pay code, and the order is created at once.
            case 702:
                bankCode = data.getStringExtra("codedContent");
                AddOrderForCardForNeedPay();
                return;
            case 909://添加车辆
                loadMyCar();
                return;
            // New car: its logo, model and plate are shown and the items and add-ons reload.
            // Add-ons already cached in otherProjects are reused instead of being fetched for the
            // new plate.
            case 99://我的车辆
                Bundle b = data.getExtras();
                myCar = b.getParcelable("car");
                Glide.with(this).load(Global.Host + "image/carbrand/" + myCar.getIcarbid() + ".png").into(washorder_plate_img);
                washorder_mode.setText(myCar.getCarbname() + myCar.getModelname());
                washorder_plate.setText(myCar.getPlate());
                loadWashItem();
                loadItem();
                return;
            // These pickers return an index, which setItemForSel maps into the current mode's
            // list.
            case 707:
                setItemForSel(data.getExtras().getInt("item"));
                return;
            case 710:
                setItemForSel(data.getExtras().getInt("item"));
                return;
            // Item picker return; checkExItem reads the choice from the shared default flags.
            case 801:
                Log.d("111111111111", "111111111111111111");
                checkExItem();
                return;
            case 711:
                checkExItem();
                return;
            default:
                break;
        }
        switch (resultCode) {
            case 801://项目列表选择
                checkExItem();
                break;
            // Store or address chosen. isCanWash checks the new coordinates, and its reply may
            // switch the mode.
            case 97://门店
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    address = bundle.getString("address");
                    py = bundle.getDouble("py");
                    px = bundle.getDouble("px");
                    washorder_address_tv.setText(address);
                }
                isCanWash();
                break;
            case 7://地址
                Bundle bundle2 = data.getExtras();
                if (bundle2 != null) {
                    address = bundle2.getString("address");
                    py = bundle2.getDouble("py");
                    px = bundle2.getDouble("px");
                    washorder_address_tv.setText(address);
                }
                isCanWash();
                break;
            // Coupon result. A maxmon of -1 means the extra is absent and tempprice is used; a
            // maxmon of 0 means canEcess is the discount. Example: maxmon 0 and canEcess 8 give 8.
            // With two or more rows, a sum above total, or above total once wallect_balance is
            // added, drops to 0. Example: total 30, coupons 20 and wallet 15 give 35 > 30, so the
            // discount becomes 0 and a toast appears.
            case 11:// 优惠券
                isCoupon = true;
                double maxmon = data.getDoubleExtra("maxmon", -1);
                Log.i("adiloglogloglog", "onActivityResult1: " + maxmon);
                if (maxmon == -1) {
                    maxmon = tempprice;
                }
                Log.i("adiloglogloglog", "onActivityResult2: " + maxmon);
                canEcess = data.getDoubleExtra("canEcess", 0);
                Log.i("adiloglogloglog", "onActivityResult3: " + canEcess);
                if (maxmon == 0) {
                    coupons_sumbalance = canEcess;
                } else {
                    coupons_sumbalance = maxmon;
                }
                Log.i("adiloglogloglog", "onActivityResult4: " + coupons_sumbalance);
                couponsPayDetail = (List<PayDetailEntity>) data.getSerializableExtra("payDetail");
                Log.i("adiloglogloglog", "onActivityResult5: " + (couponsPayDetail != null ? couponsPayDetail.size() + "" : "0"));
                if (couponsPayDetail.size() == 1) {
                    showSum();
                } else if (couponsPayDetail.size() == 0) {
                    isCoupon = false;
                    showSum();
                } else {
                    if (coupons_sumbalance > total) {
                        coupons_sumbalance = 0;
                    }
                    if (isCoupon) {
                        if (coupons_sumbalance + wallect_balance > total) {
                            coupons_sumbalance = 0;
                            Toast.makeText(CarWashAddOrder.this, "优惠券超过了订单原价", Toast.LENGTH_SHORT).show();
                        }
                    }
                    showSum();
                }
                break;
            // Card result. With no card, the card values reset, isCard is cleared and the count
            // label returns. With a card, cika_balance comes from getDsum and the card pay row is
            // keyed by the card's coupon id. The coupon value is zeroed either way, and calcSum
            // then recomputes needpay_balance from scratch.
            case 12:// 次卡

                isCard = true;
                myPasscardEntity = (MyPasscardEntity) data.getSerializableExtra("cika");
                if (myPasscardEntity == null) {
                    coupons_sumbalance = 0;
                    cika_balance = 0;
                    needpay_balance = needpay_balance - cika_balance;
                    cikaPayDetail = new PayDetailEntity();
                    isCard = false;
                    washorder_xicheka_name.setText(cikas + "张可用");
                } else {
                    coupons_sumbalance = 0;
                    cika_balance = myPasscardEntity.getDsum();
                    needpay_balance = needpay_balance - cika_balance;
                    cikaPayDetail = new PayDetailEntity();
                    cikaPayDetail.setPaytype(PayTypeEnum.washCard);
                    cikaPayDetail.setSerialid(String.valueOf(myPasscardEntity.getIcouponid()));
                    cikaPayDetail.setSum(cika_balance);
                    washorder_xicheka_name.setText("已选择" + cika_balance + "元次卡");
                }
                calcSum();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the coordinates with the XiChe order type on a worker thread and posts ISCANWASH
     * whether the call succeeds or throws. A thrown error counts as 2, so the form falls back to
     * WASHTYPE 2.
     */
    private void isCanWash() {
        new Thread() {
            public void run() {
                try {
                    cWash = mService.CheckPositionValidity_new(OrderTypeEnum.XiChe.getIndex(), px, py);
                    mHandler.sendEmptyMessage(ISCANWASH);
                } catch (Exception e) {
                    cWash = 2;
                    mHandler.sendEmptyMessage(ISCANWASH);
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * Only delegates to calcSum.
     */
    private void showSum() {
        calcSum();
    }

    /**
     * Restyles the mode boxes and the address row for the current WASHTYPE and resets
     * originalcost. In WASHTYPE 1 it clears the remark and the time label but not timeSel, so a
     * slot picked earlier still passes the submit check.
     */
    private void showAddress() {
        originalcost = 0;
        if (WASHTYPE == 1) {
            washorder_address_tishi.setText("位置");
            washorder_beizhu_linear.setVisibility(View.VISIBLE);
            carwashing_xiche.setBackgroundResource(R.drawable.wash_item_shangmen_check);
            carwashing_daodian.setBackgroundResource(R.drawable.wash_item_daodian_uncheck);
            washorder_youxian_pirce.setText("");
            washorder_youxian_pirce.setTextColor(Color.rgb(255, 101, 103));
            washorder_beizhu.setText("");
            washorder_time.setText("");
            washorder_time.setTextColor(Color.rgb(255, 101, 103));
            if (address == null) {
                address = "";
            }
            if (address.equals("")) {
                washorder_address_tv.setText("请选择上门洗车地址");

            } else {
                washorder_address_tv.setText(address);
            }
            washorder_youxian_linear.setVisibility(View.VISIBLE);
        } else if (WASHTYPE == 2) {
            washorder_address_tishi.setText("查看门店");
            washorder_paiming.setText("");
            washorder_time.setTextColor(Color.rgb(153, 153, 153));
            washorder_beizhu_linear.setVisibility(View.GONE);
            carwashing_xiche.setBackgroundResource(R.drawable.wash_item_shangmen_uncheck);
            carwashing_daodian.setBackgroundResource(R.drawable.wash_item_daodian_check);
            washorder_youxian_linear.setVisibility(View.GONE);
            washorder_address_tv.setText("查看附近门店");
        }
    }

    /**
     * Picks the item again for the current mode, then reloads the add-ons, from the cache when one
     * exists.
     */
    private void refreshItem() {
        showWashItem();
        loadItem();
    }

    /**
     * Applies a picked index from the current mode's list; -1 keeps the current item and only
     * reprices. Like checkExItem, it resets coupons, pairs ids by name, classifies the item, then
     * recalculates and reloads the counts.
     */
    private void setItemForSel(int i) {
        couponsPayDetail = new ArrayList<PayDetailEntity>();
        if (iSelect == null) {
            iSelect = new CarWashingEntity();
        }
        if (i != -1) {
            if (WASHTYPE == 1) {
                selectItem = washProjectsShangmen.get(i);
            } else if (WASHTYPE == 2) {
                selectItem = washProjectsDaodian.get(i);
            }
        }
        if (WASHTYPE == 1) {
            iSelect.setIexpid_xc(selectItem.getIexpid());
            for (int j = 0; j < washProjectsDaodian.size(); j++) {
                if (washProjectsDaodian.get(j).getCexpName().equals(selectItem.getCexpName())) {
                    iSelect.setIexpid_ddxc(washProjectsDaodian.get(j).getIexpid());
                }
            }
        } else if (WASHTYPE == 2) {
            iSelect.setIexpid_ddxc(selectItem.getIexpid());
            for (int j = 0; j < washProjectsShangmen.size(); j++) {
                if (washProjectsShangmen.get(j).getCexpName().equals(selectItem.getCexpName())) {
                    iSelect.setIexpid_xc(washProjectsShangmen.get(j).getIexpid());
                }
            }
        }
        if (selectItem.getCexpName() != null) {
            if (isDaytime) {
                total = selectItem.getDprice();
                needpay_balance = selectItem.getDprice();
                originalcost = selectItem.getDfactprice();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText(selectItem.getDprice() + "");
                if (selectItem.getDprice() == 0 && selectItem.getCpartner().equals("")) {
                    isCard = true;
                    isShangjia = false;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                } else if (!selectItem.getCpartner().equals("")) {
                    isCard = false;
                    isShangjia = true;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText("商家优惠项目不可选");
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                } else {
                    isCard = false;
                    isShangjia = false;
                    isDuihuanma = false;
                    isCard = false;
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                }
            } else {
                total = selectItem.getDprice1();
                needpay_balance = selectItem.getDprice1();
                originalcost = selectItem.getDfactprice();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText(selectItem.getDprice1() + "");
                if (selectItem.getDprice1() == 0 && selectItem.getCpartner().equals("")) {
                    isCard = true;
                    isShangjia = false;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                } else if (!selectItem.getCpartner().equals("")) {
                    isCard = false;
                    isShangjia = true;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText("商家优惠项目不可选");
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                } else {
                    isCard = false;
                    isShangjia = false;
                    isDuihuanma = false;
                    isCard = false;
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                }
            }
            calcSum();
            loadMyCard();
        }
    }

    /**
     * WashGetInfo callback from the youhui dialog. The position is applied only while that dialog
     * is showing; otherwise the current item is applied again. Counts are requested before calcSum
     * here, so SHOWMYCARD arrives after this recalculation.
     */
    @Override
    public void setItem(int postion) {
        couponsPayDetail = new ArrayList<PayDetailEntity>();
        if (iSelect == null) {
            iSelect = new CarWashingEntity();
        }
        if (yhDialog != null && yhDialog.isShowing()) {
            selectItem = YouhuiList.get(postion);
            yhDialog.dismiss();
        }
        if (WASHTYPE == 1) {
            iSelect.setIexpid_xc(selectItem.getIexpid());
            for (int j = 0; j < washProjectsDaodian.size(); j++) {
                if (washProjectsDaodian.get(j).getCexpName().equals(selectItem.getCexpName())) {
                    iSelect.setIexpid_ddxc(washProjectsDaodian.get(j).getIexpid());
                }
            }
        } else if (WASHTYPE == 2) {
            iSelect.setIexpid_ddxc(selectItem.getIexpid());
            for (int j = 0; j < washProjectsShangmen.size(); j++) {
                if (washProjectsShangmen.get(j).getCexpName().equals(selectItem.getCexpName())) {
                    iSelect.setIexpid_xc(washProjectsShangmen.get(j).getIexpid());
                }
            }
        }
        if (selectItem.getCexpName() != null) {
            if (isDaytime) {
                total = selectItem.getDprice();
                needpay_balance = selectItem.getDprice();
                originalcost = selectItem.getDfactprice();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText(selectItem.getDprice() + "");
                if (selectItem.getDprice() == 0 && selectItem.getCpartner().equals("")) {
                    isCard = true;
                    isShangjia = false;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                } else if (!selectItem.getCpartner().equals("")) {
                    isCard = false;
                    isShangjia = true;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText("商家优惠项目不可选");
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                } else {
                    isCard = false;
                    isShangjia = false;
                    isDuihuanma = false;
                    isCard = false;
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                }
            } else {
                total = selectItem.getDprice1();
                needpay_balance = selectItem.getDprice1();
                originalcost = selectItem.getDfactprice();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText(selectItem.getDprice1() + "");
                if (selectItem.getDprice() == 0 && selectItem.getCpartner().equals("")) {
                    isCard = true;
                    isShangjia = false;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                } else if (!selectItem.getCpartner().equals("")) {
                    isCard = false;
                    isShangjia = true;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText("商家优惠项目不可选");
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                } else {
                    isCard = false;
                    isShangjia = false;
                    isDuihuanma = false;
                    isCard = false;
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                }
            }
            loadMyCard();
            calcSum();
        }
    }

    /**
     * Fetches the slot list for the current coordinates and agent, in WASHTYPE 1 only. A non-null
     * reply posts LOADTIME, and a failure posts -6.
     */
    private void loadTime() {
        if (WASHTYPE == 2) {
            return;
        }
        new Thread() {
            public void run() {
                try {
                    times = mService.LoadAgentPlanTimeList(px, py, agentId, AgentTypeEnum.XiChe.getIndex());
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

    /**
     * Replaces the car list on a worker thread. A failure leaves an empty list and posts nothing,
     * so onResume does not retry. A null reply makes LOADMYCAR open the add-car page.
     */
    private void loadMyCar() {
        new Thread() {
            public void run() {
                try {
                    if (mMyCarList != null) {
                        mMyCarList.clear();
                    }
                    mMyCarList = mService.LoadMyCarList(HFUtils.getLoginUserId(CarWashAddOrder.this));
                    mHandler.sendEmptyMessage(LOADMYCAR);
                } catch (Exception e) {
                    if (mMyCarList != null) {
                        mMyCarList.clear();
                    }
                    mMyCarList = new ArrayList<MyCarEntity>();
                    Log.e("result", "获取车辆列表错误:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Posts LOADITEM straight away when add-ons are cached; otherwise it fetches them for myCar's
     * plate. An empty or null reply posts nothing, so showItem does not run.
     */
    private void loadItem() {
        new Thread() {
            public void run() {
                try {
                    if (otherProjects != null && otherProjects.size() > 0) {
                        mHandler.sendEmptyMessage(LOADITEM);
                    } else {
                        otherProjects = new ArrayList<WashOtherEntity>();
                        otherProjects = mService.LoadMyExpenseAdditionItem(OrderTypeEnum.XiChe.getIndex(), Global.loginUserId, myCar.getPlate());
                        if (otherProjects != null && otherProjects.size() > 0) {
                            mHandler.sendEmptyMessage(LOADITEM);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Loads both mode lists for the car. If the WASHTYPE 1 list is empty, only that list is
     * reloaded; if only the WASHTYPE 2 list is empty, that one is reloaded. Each empty reload adds
     * to LOADWASHITEMERROR_TIME and may come back here. Nothing runs until a car is set.
     */
    private void loadWashItem() {
        if (myCar != null) {
            new Thread() {
                public void run() {
                    try {
                        washProjectsShangmen = mService.LoadExpenseItem_Washing(OrderTypeEnum.XiChe.getIndex(), HFUtils.getLoginUserId(CarWashAddOrder.this), myCar.getPlate());
                        washProjectsDaodian = mService.LoadExpenseItem_Washing(OrderTypeEnum.DaoDianXiChe.getIndex(), HFUtils.getLoginUserId(CarWashAddOrder.this), myCar.getPlate());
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
            }.start();
        }
    }

    // 上门
    private void loadShangmen() {
        // Reloads only the WASHTYPE 1 list. An empty reply counts toward the retry limit.
        new Thread() {
            public void run() {
                try {
                    washProjectsShangmen = mService.LoadExpenseItem_Washing(OrderTypeEnum.XiChe.getIndex(), HFUtils.getLoginUserId(CarWashAddOrder.this), myCar.getPlate());
                    if (washProjectsShangmen.size() == 0) {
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

    // 到店
    private void loadDaodian() {
        // Reloads only the WASHTYPE 2 list. An empty reply counts toward the retry limit.
        new Thread() {
            public void run() {
                try {
                    washProjectsDaodian = mService.LoadExpenseItem_Washing(OrderTypeEnum.DaoDianXiChe.getIndex(), HFUtils.getLoginUserId(CarWashAddOrder.this), myCar.getPlate());
                    if (washProjectsDaodian.size() == 0) {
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

    /**
     * Lists only the partner items of the current mode. The dialog cannot be dismissed with back.
     * Its cancel button closes it without a choice, which leaves the empty item that showWashItem
     * set.
     */
    private void showYouhuiItem() {
        YouhuiList = new ArrayList<WashProjectlInfoEntity>();
        if (WASHTYPE == 1) {
            for (int i = 0; i < washProjectsShangmen.size(); i++) {
                if (!washProjectsShangmen.get(i).getCpartner().equals("")) {
                    YouhuiList.add(washProjectsShangmen.get(i));
                }
            }
        } else if (WASHTYPE == 2) {
            for (int i = 0; i < washProjectsDaodian.size(); i++) {
                if (!washProjectsDaodian.get(i).getCpartner().equals("")) {
                    YouhuiList.add(washProjectsDaodian.get(i));
                }
            }
        }
        yhDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        yhDialog.setCancelable(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_washitem_youhui, null);
        ListView listView = (ListView) v.findViewById(R.id.wash_yh_list);
        Button wash_yh_cal = (Button) v.findViewById(R.id.wash_yh_cal);
        wash_yh_cal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                yhDialog.dismiss();
            }
        });
        listView.setAdapter(new WashAddOrderAdapter(getApplicationContext(), YouhuiList, this));
        yhDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        yhDialog.setContentView(v);
        yhDialog.show();
    }

    /**
     * Chooses selectItem for the current mode in one of three ways, then prices it: from a
     * repeated order's lines, from the youhui dialog on the first run without a preset id, or from
     * the id kept in iSelect. It ends with calcCoupon, which drops any applied coupon.
     */
    private void showWashItem() {

        // Repeat path: the first order line whose product id matches a list item decides. Once a
        // named item is found, later lines are not checked.
        if (washagainOrderId > 0 && orderDetail != null && orderDetail.size() > 0) {
            selectItem = new WashProjectlInfoEntity();
            isFirst = false;
            if (WASHTYPE == 1) {
                for (int i = 0; i < orderDetail.size(); i++) {
                    for (int j = 0; j < washProjectsShangmen.size(); j++) {
                        if (orderDetail.get(i).getInvid() == washProjectsShangmen.get(j).getIexpid()) {
                            selectItem = washProjectsShangmen.get(j);
                            break;
                        }
                    }
                    if (selectItem.getCexpName() != null) {
                        break;
                    }
                }
            } else if (WASHTYPE == 2) {
                for (int i = 0; i < orderDetail.size(); i++) {
                    for (int j = 0; j < washProjectsDaodian.size(); j++) {
                        if (orderDetail.get(i).getInvid() == washProjectsDaodian.get(j).getIexpid()) {
                            selectItem = washProjectsDaodian.get(j);
                            break;
                        }
                    }

                    if (selectItem.getCexpName() != null) {
                        break;
                    }
                }
            }
        } else {
            selectItem = new WashProjectlInfoEntity();
            if (WASHTYPE == 1) {
                // First run with no preset id: the user picks from partner items instead, and
                // selectItem stays empty until setItem applies a choice.
                if (iSelect.getIexpid_xc() == 0 && isFirst) {
                    isFirst = false;
                    showYouhuiItem();
                } else {
                    isFirst = false;
                    if (iSelect != null) {
                        // Marks the kept item as the only default in its list, which is the flag
                        // checkExItem reads later, and pairs its name with the other mode's id.
                        for (int j = 0; j < washProjectsShangmen.size(); j++) {
                            if (washProjectsShangmen.get(j).getIexpid() == iSelect.getIexpid_xc()) {
                                washProjectsShangmen.get(j).setDdefault(true);
                                selectItem = washProjectsShangmen.get(j);
                            } else {
                                washProjectsShangmen.get(j).setDdefault(false);
                            }

                        }
                        for (int i = 0; i < washProjectsDaodian.size(); i++) {
                            if (washProjectsDaodian.get(i).getCexpName().equals(selectItem.getCexpName())) {
                                iSelect.setIexpid_ddxc(washProjectsDaodian.get(i).getIexpid());
                            }
                        }
                    }
                }
            } else if (WASHTYPE == 2) {
                if (iSelect.getIexpid_ddxc() == 0 & isFirst) {
                    isFirst = false;
                    showYouhuiItem();
                } else {
                    isFirst = false;
                    if (iSelect != null) {
                        for (int j = 0; j < washProjectsDaodian.size(); j++) {
                            if (washProjectsDaodian.get(j).getIexpid() == iSelect.getIexpid_ddxc()) {
                                washProjectsDaodian.get(j).setDdefault(true);
                                selectItem = washProjectsDaodian.get(j);
                            } else {
                                washProjectsDaodian.get(j).setDdefault(false);
                            }
                        }
                        for (int i = 0; i < washProjectsShangmen.size(); i++) {
                            if (washProjectsShangmen.get(i).getCexpName().equals(selectItem.getCexpName())) {
                                iSelect.setIexpid_xc(washProjectsShangmen.get(i).getIexpid());
                            }
                        }
                    }
                }
            }
        }
        if (selectItem == null) {
            originalcost = 0;
            washorder_item_name.setText("未选择洗车项目");
            washorder_item_price.setText("请选择洗车项目");
            washorder_item_memo.setText("");
            return;
        }
        // No match: the first item of the current mode is used instead. When no WASHTYPE 1 items
        // have loaded yet, they are reloaded and the method stops here.
        if (selectItem.getCexpName() == null || selectItem.getIexpid() == 0) {
            try {
                if (washProjectsShangmen == null || washProjectsShangmen.size() == 0) {
                    loadWashItem();
                    return;
                }
                if (WASHTYPE == 1) {
                    iSelect.setIexpid_xc(washProjectsShangmen.get(0).getIexpid());
                    selectItem = washProjectsShangmen.get(0);
                } else {
                    iSelect.setIexpid_ddxc(washProjectsDaodian.get(0).getIexpid());
                    selectItem = washProjectsDaodian.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (selectItem.getCexpName() != null) {
            if (isDaytime) {
                total = selectItem.getDprice();
                needpay_balance = selectItem.getDprice();
                originalcost = selectItem.getDfactprice();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText(selectItem.getDprice() + "");
                if (selectItem.getDprice() == 0 && selectItem.getCpartner().equals("")) {
                    isCard = true;
                    isShangjia = false;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                } else if (!selectItem.getCpartner().equals("")) {
                    isCard = false;
                    isShangjia = true;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText("商家优惠项目不可选");
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                } else {
                    isCard = false;
                    isShangjia = false;
                    isDuihuanma = false;
                    isCard = false;
                    add_washorder_price.setText(selectItem.getDprice() + "元");
                }
            } else {
                total = selectItem.getDprice1();
                needpay_balance = selectItem.getDprice1();
                originalcost = selectItem.getDfactprice();
                washorder_item_name.setText(selectItem.getCexpName());
                washorder_item_memo.setText(selectItem.getCmemo());
                washorder_item_price.setText(selectItem.getDprice1() + "");
                if (selectItem.getDprice() == 0 && selectItem.getCpartner().equals("")) {
                    isCard = true;
                    isShangjia = false;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                } else if (!selectItem.getCpartner().equals("")) {
                    isCard = false;
                    isShangjia = true;
                    isDuihuanma = false;
                    washorder_xicheka_name.setText("商家优惠项目不可选");
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                } else {
                    isCard = false;
                    isShangjia = false;
                    isDuihuanma = false;
                    isCard = false;
                    add_washorder_price.setText(selectItem.getDprice1() + "元");
                }
            }
            loadMyCard();
        } else {
            originalcost = 0;
            washorder_item_name.setText("未选择洗车项目");
            washorder_item_memo.setText("");
            washorder_item_price.setText("请选择洗车项目");
        }
        // After a repeat order has been applied, washagainOrderId is cleared so later calls take
        // the normal path.
        if (washagainOrderId > 0) {
            if (orderDetail != null && orderDetail.size() > 0) {
                washagainOrderId = 0;
                calcSum();
            }
        }
        calcCoupon();
    }

    /**
     * Drops any applied coupon and its rows, then recalculates, so no coupon chosen for an earlier
     * price stays applied.
     */
    private void calcCoupon() {
        isCoupon = false;
        coupons_sumbalance = 0.0;
        couponsPayDetail = new ArrayList<PayDetailEntity>();
        showSum();
    }

    /**
     * Fetches the wallet balance and the counts of coupons and cards usable for this order. Store
     * orders ask with agent 1 and the DaoDianXiChe type; address orders ask with agentId and
     * XiChe. Coupons are also filtered by the current mode's item id and the total. A failure
     * posts nothing and leaves the labels as they were.
     */
    private void loadMyCard() {
        new Thread() {
            public void run() {
                try {
                    balance = mService.GetCustomerBalance(Global.loginUserId);
                    wallect_balance = balance.get(1);
                    maxpay = originalcost;
                    coupons = mService.LoadMyCouponCountForOrder(Global.loginUserId, WASHTYPE == 2 ? 1 : agentId, WASHTYPE == 2 ? OrderTypeEnum.DaoDianXiChe.getIndex() : OrderTypeEnum.XiChe.getIndex(), total, WASHTYPE == 2 ? iSelect.getIexpid_ddxc() + "" : iSelect.getIexpid_xc() + "");
                    cikas = mService.LoadMyPasscardCountForOrder(Global.loginUserId, WASHTYPE == 2 ? 1 : agentId, WASHTYPE == 2 ? OrderTypeEnum.DaoDianXiChe.getIndex() : OrderTypeEnum.XiChe.getIndex(), total);
                    mHandler.sendEmptyMessage(SHOWMYCARD);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Loads the order being repeated and its lines, and takes its coordinates. It posts no
     * message, so its data is used by whichever later step reads these fields.
     */
    private void loadWashHistory() {
        new Thread() {
            public void run() {
                try {
                    orderEntity = mService.LoadMyOrderInfo(washagainOrderId);
                    orderDetail = mService.LoadMyOrderDetail(washagainOrderId);
                    px = orderEntity.getPx();
                    py = orderEntity.getPy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created on the main thread, so workers hand their results here and the UI is touched inside
     * this method. Codes without a case here, such as -6, 12 and 404, are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                case LOADWASHITEM:// 加载完服务项目
                    hideProgressDialog();
                    showWashItem();
                    break;
                // A null list opens the add-car page with request 99, so its result is handled as
                // a car choice.
                case LOADMYCAR:// 加载完我的车辆
                    if (mMyCarList != null) {
                        showCarInfo();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(CarWashAddOrder.this, MyCarAddActivity.class);
                        startActivityForResult(intent, SELECTMYCAR);
                    }
                    break;
                case LOADTIME:// 加载完预约时间
                    initTime();
                    break;
                case SHOWTIME:
                    setTime();
                    break;
                case LOADITEM:// 加载完附加项目
                    showItem();
                    break;
                // Updates the coupon and card labels from the counts, following the item's coupon
                // limits and the partner flag. calcCoupon then clears any applied coupon.
                case SHOWMYCARD:// 加载完我的优惠券卡
                    couponsPayDetail = new ArrayList<PayDetailEntity>();
                    if (coupons != -1 && selectItem != null) {
                        if (selectItem.getBallowpay_coupon() != null) {
                            if (selectItem.getBallowpay_coupon().equals("FALSE") || selectItem.getBallowpay_coupon().equals("false")) {
                                washorder_coupon_name.setText("优惠不能同时享用！");
                            } else {
                                if (selectItem.getIpaycoupontype().equals("3")) {
                                    washorder_coupon_name.setText("优惠不能同时享用！");
                                } else {
                                    if (coupons == 0) {
                                        washorder_coupon_name.setText("暂无可用优惠券");
                                    } else {
                                        washorder_coupon_name.setText(coupons + "张可用");
                                    }
                                }
                            }
                        }
                    }
                    if (cikas != -1) {
                        if (isShangjia) {
                            washorder_xicheka_name.setText("优惠不能同时享用！");
                        } else if (isDuihuanma) {
                            washorder_xicheka_name.setText("优惠不能同时享用！");
                        } else {
                            if (cikas == 0) {
                                washorder_xicheka_name.setText("暂无可用洗车卡");
                            } else {
                                washorder_xicheka_name.setText(cikas + "张可用");
                            }
                        }
                    }
                    calcCoupon();
                    break;
                // Reacts to the position check. 1 switches to WASHTYPE 1 only if the form is not
                // already in it, 2 forces WASHTYPE 2, and 0 shows an alert whose confirm button
                // closes the form.
                case ISCANWASH:// 是否可以洗车
                    if (cWash == 1) {//上门洗车
                        carwashing_xiche.setBackgroundResource(R.drawable.wash_item_shangmen_check);
                        carwashing_daodian.setBackgroundResource(R.drawable.wash_item_daodian_uncheck);
                        washorder_youxian_pirce.setText("");
                        washorder_youxian_pirce.setTextColor(Color.rgb(255, 101, 103));
                        showAddress();
                        if (WASHTYPE != 1) {
                            WASHTYPE = 1;
                            refreshItem();
                        }
                    } else if (cWash == 2) {//到店洗车
                        WASHTYPE = 2;
                        showAddress();
                        refreshItem();
                        washorder_time_linear.setVisibility(View.GONE);
                        washorder_list_linear.setVisibility(View.GONE);
                        washorder_list.setVisibility(View.GONE);
                    } else if (cWash == 0) {//两种都无法洗车
                        SweetAlertDialog alertDialog = new SweetAlertDialog(CarWashAddOrder.this);
                        alertDialog.setTitleText("抱歉！当前位置不可洗车!");
                        alertDialog.setConfirmText("确认");
                        alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                finish();
                            }
                        });
                        alertDialog.show();
                    }
                    break;
                case LOADWASHITEMERROR:
                    if (LOADWASHITEMERROR_TIME < 3) {
                        loadWashItem();
                    }
                    break;
                // PayFor failures carry the server's text in obj.
                case -26:
                    hideProgressDialog();
                    String error10 = msg.obj.toString();
                    showErrorDialog(error10);
                    break;
                // Failure from gotoPay's insert or check (-CHARUMINGXI), carrying the server's
                // text.
                case -25:

                    String error14 = msg.obj.toString();
                    Log.i("adiloglogloglog12344", "111: " + error14);
                    hideProgressDialog();
                    showErrorDialog(error14);
                    break;
                // Pay details stored. If nothing is left to pay and the item is not nonghang, the
                // payment is settled at once with PayFor. Otherwise jianhang and nonghang items go
                // to the partner activity; nonghang goes there only when its banking app is
                // installed. Other items go to CarWashingPay.
                case PAYDETAIL:// 插入订单详情
                    hideProgressDialog();
                    if (needpay_balance <= 0 && !selectItem.getCpartner().equals("nonghang")) {
                        PayFor(0);
                    } else {
                        Log.i("adiloglogloglog", "handleMessage: 1112");
                        if (selectItem.getCpartner().equals("jianhang")) {
                            Intent intent = new Intent(CarWashAddOrder.this, CarWashingParterActivity.class);
                            intent.putExtra("orderId", orderEntity.getOrderid());
                            intent.putExtra("payorderId", orderEntity.getPayorderid());
                            intent.putExtra("expName", selectItem.getCexpName());
                            intent.putExtra("memo1", "洗车");
                            intent.putExtra("total", total);
                            intent.putExtra("memo2", "洗车");
                            intent.putExtra("parter", "jianhang");
                            startActivity(intent);
                        } else if (selectItem.getCpartner().equals("nonghang")) {
                            if (isAvilible()) {
                                Intent intent = new Intent(CarWashAddOrder.this, CarWashingParterActivity.class);
                                intent.putExtra("orderId", orderEntity.getOrderid());
                                intent.putExtra("payorderId", orderEntity.getPayorderid());
                                intent.putExtra("expName", selectItem.getCexpName());
                                intent.putExtra("memo1", "洗车");
                                intent.putExtra("total", total);
                                intent.putExtra("memo2", "洗车");
                                intent.putExtra("parter", "nonghang");
                                startActivity(intent);
                            } else {
                                SweetAlertDialog dialog = new SweetAlertDialog(CarWashAddOrder.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitleText("请先下载农行掌银!");
                                dialog.setContentText("");
                                dialog.show();
                            }
                        } else {
                            // Offline-only orders whose item has a warning url open WashCardPay
                            // and keep this form open. The other cases close the form after
                            // opening CarWashingPay.
                            if (orderEntity.getBonlyallowofflinepay().equals("TRUE")) {
                                if (selectItem.getCpaywarningurl().equals("")) {
                                    Intent intent = new Intent(CarWashAddOrder.this, CarWashingPay.class);
                                    intent.putExtra("orderId", Long.valueOf(orderId));
                                    startActivity(intent);
                                    finish();
                                    CarWashAddOrder.this.overridePendingTransition(R.anim.pager_push_left_in, R.anim.pager_push_left_out);
                                } else {
                                    Intent intent = new Intent(CarWashAddOrder.this, WashCardPay.class);
                                    Bundle b = new Bundle();
                                    b.putSerializable("orderEntity", orderEntity);
                                    intent.putExtra("type", "shangmen");
                                    intent.putExtra("url", selectItem.getCpaywarningurl());
                                    intent.putExtras(b);
                                    startActivity(intent);
                                    CarWashAddOrder.this.overridePendingTransition(R.anim.pager_push_left_in, R.anim.pager_push_left_out);
                                }
                            } else {
                                Intent intent = new Intent(CarWashAddOrder.this, CarWashingPay.class);
                                intent.putExtra("orderId", Long.valueOf(orderId));
                                startActivity(intent);
                                finish();
                                CarWashAddOrder.this.overridePendingTransition(R.anim.pager_push_left_in, R.anim.pager_push_left_out);
                            }
                        }
                    }
                    break;
                // Also reached by insertPayDetail's -PAYDETAIL, which has the same value as
                // PAYDETAILERROR.
                case PAYDETAILERROR:// 插入订单详情失败
                    hideProgressDialog();
                    String error23 = msg.obj.toString();
                    showErrorDialog(error23);
                    break;
                case 23:
                    hideProgressDialog();
                    if (isCard) {
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                        AddOrderForCard();
                    } else {
                        showErrorDialog("请检查输入内容是否有误！");
                    }
                    break;
                // loadOrder has fetched the order, so the pay rows are built and inserted.
                case CARDPAY:// 去次卡支付
                    gotoPay();
                    break;
                // Pay rows inserted and checked; the payment order is settled next.
                case CHARUMINGXI:// 插入支付明细成功
                    PayFor();
                    break;
                // Paid. Store orders open the coupon order page and address orders open the
                // after-payment page; the form then closes.
                case PAYFOR:// 支付完成
                    hideProgressDialog();
                    if (orderEntity.getOrdertype() == OrderTypeEnum.DaoDianXiChe) {
                        Intent i = new Intent(CarWashAddOrder.this, OrderInfoForCouponNewActivity.class);
                        i.putExtra("orderId", orderEntity.getOrderid());
                        startActivity(i);
                    } else {
                        Intent i = new Intent(CarWashAddOrder.this, MemberPayAfter.class);
                        i.putExtra("orderid", Long.valueOf(orderId));
                        i.putExtra("type", OrderTypeEnum.XiChe.getIndex());
                        i.putExtra("sum", total);
                        i.putExtra("ispay", true);
                        startActivity(i);
                    }
                    finish();
                    break;
                // Order created. Offline-only orders costing 0 go to loadOrder and then gotoPay.
                // Otherwise, items without a pay code go to loadOrder when free and to
                // mosaicPayDetail when not, and items that need a pay code go to gotoCardPay.
                case ADDORDER:// 添加订单
                    Log.i("adiloglogloglog12344", "handleMessage: 111~" + total);
                    if (payDialog != null && payDialog.isShowing()) payDialog.dismiss();
                    if (orderEntity.getBonlyallowofflinepay().equals("TRUE") && total == 0) {
                        Log.i("adiloglogloglog12344", "handleMessage: 112");
                        loadOrder();
                    } else {
                        if (!selectItem.getBneedpaycode().equals("TRUE") && !selectItem.getBneedpaycode().equals("true")) {
                            if (total == 0) {
                                loadOrder();
                                Log.i("adiloglogloglog12344", "handleMessage: 114");
                            } else {
                                Log.i("adiloglogloglog12344", "handleMessage: 115");
                                mosaicPayDetail();
                            }
                        } else {
                            gotoCardPay();
                            Log.i("adiloglogloglog12344", "handleMessage: 113");
                        }
                    }
                    break;
                // Here orderId holds the failure text, not an id.
                case ADDORDERERROR:// 添加订单失败
                    hideProgressDialog();
                    showErrorDialog(orderId);
                    break;
                // Posted by loadOrder (-24 when no order comes back, 409 on error), by gotoPay
                // (410) and by PayFor (411).
                case -CARDPAY:
                case 409:
                case 410:
                case 411:
                    hideProgressDialog();
                    showErrorDialog("网络异常，请稍候再试");
                    break;
                // Queue information for the chosen slot has arrived.
                case GETPLANDATE:
                    hideProgressDialog();
                    showPant();
                    break;
            }
        }
    };

    /**
     * Settles the payment order of orderEntity; nonghang items go through doNonghangPay instead.
     * An empty reply means success and posts PAYFOR. Any other reply is error text, posted as -26.
     */
    private void PayFor(final int type) {
        if (selectItem.getCpartner().equals("nonghang")) {
            doNonghangPay();
            return;
        }
        new Thread() {
            public void run() {
                try {
                    String res = mService.PayFor(Long.valueOf(orderEntity.getPayorderid()), orderEntity.getBneedfinish());
                    if (res.equals("")) {
                        mHandler.sendEmptyMessage(PAYFOR);
                    } else {
                        Message m = new Message();
                        m.what = -26;
                        m.obj = res;
                        mHandler.sendMessage(m);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(411);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Same settlement, but for payOrderId as stored by loadOrder.
     */
    private void PayFor() {
        new Thread() {
            public void run() {
                try {
                    String res = mService.PayFor(Long.valueOf(payOrderId), orderEntity.getBneedfinish());
                    if (res.equals("")) {
                        mHandler.sendEmptyMessage(PAYFOR);
                    } else {
                        Message m = new Message();
                        m.what = -26;
                        m.obj = res;
                        mHandler.sendMessage(m);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(411);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Splits the cached add-ons into zengzhiProjects (type 1) and youxianProjects (type 2), sets
     * up the youxian row in WASHTYPE 1, then recalculates. Add-ons of any other type are left out
     * of both lists.
     */
    private void showItem() {
        // 按类型拆分附加项目
        zengzhiProjects = new ArrayList<WashOtherEntity>();
        youxianProjects = new ArrayList<WashOtherEntity>();
        // For a repeat order with more than one line, each cached add-on that matches a line is
        // marked default so it is preselected.
        if (washagainOrderId > 0) {
            if (orderDetail != null && orderDetail.size() > 1) {
                for (int i = 0; i < orderDetail.size(); i++) {
                    for (int j = 0; j < otherProjects.size(); j++) {
                        if (orderDetail.get(i).getInvid() == otherProjects.get(j).getIexpid()) {
                            otherProjects.get(j).setBdefault("TRUE");
                        }
                    }
                }
            }
        }
        for (int i = 0; i < otherProjects.size(); i++) {
            if (otherProjects.get(i).getIexptype() == 1) {
                zengzhiProjects.add(otherProjects.get(i));
            } else if (otherProjects.get(i).getIexptype() == 2) {
                youxianProjects.add(otherProjects.get(i));
            }
        }
        //是到店洗车还是上门洗车
        if (WASHTYPE == 1) {
            //优先项目
            if (youxianProjects.size() > 0) {
                washorder_youxian_linear.setVisibility(View.VISIBLE);
                // A default youxian item is ticked and counted. Otherwise its name, its price for
                // the current period and its memo are shown so the user can tick it.
                if (youxianProjects.get(0).getBdefault().equals("TRUE")) {
                    isYouxian = true;
                    wash_youxian_check.setChecked(true);
                } else {
                    if (isDaytime) {
                        washorder_youxian_name.setText(youxianProjects.get(0).getCexpname() + "¥" + youxianProjects.get(0).getDprice());
                        washorder_youxian_pirce.setText(youxianProjects.get(0).getCmemo() + "");
                    } else {
                        washorder_youxian_name.setText(youxianProjects.get(0).getCexpname() + "¥" + youxianProjects.get(0).getDprice1());
                        washorder_youxian_pirce.setText(youxianProjects.get(0).getCmemo() + "");
                    }
                }
            } else {
                // With no youxian item, both its row and the add-on list are hidden.
                washorder_list.setVisibility(View.GONE);
                washorder_youxian_linear.setVisibility(View.GONE);
            }
        }
        calcSum();
    }

    /**
     * Recomputes the price from scratch. Example, daytime: item 30, add-ons 5 and 10 and a ticked
     * youxian 8 give a total of 53. A 20 coupon leaves 33. With isCard and a 25 card, needpay is
     * 53 - 25 = 28, because the card branch starts from total and replaces the coupon result. A
     * negative result becomes 0.
     */
    private void calcSum() {
        double sfs = 0;
        if (showExlist != null && showExlist.size() > 0) {
            // Add-ons count only in WASHTYPE 1, which matches what submit sends.
            if (WASHTYPE == 1) {
                for (int i = 0; i < showExlist.size(); i++) {
                    sfs = sfs + (isDaytime ? showExlist.get(i).getDprice() : showExlist.get(i).getDprice1());
                }
            }
        }
        // The priority item counts only when it is ticked and a priority item has loaded.
        if (isYouxian && youxianProjects != null && youxianProjects.size() > 0) {
            sfs = sfs + (isDaytime ? youxianProjects.get(0).getDprice() : youxianProjects.get(0).getDprice1());
        }
        if (selectItem != null) {
            sfs = sfs + (isDaytime ? selectItem.getDprice() : selectItem.getDprice1());
        }

        needpay_balance = sfs;
        total = sfs;
        if (isCoupon) {
            needpay_balance = sfs - coupons_sumbalance;
            washorder_coupon_name.setText("已选择价值" + coupons_sumbalance + "元优惠券");
            add_washorder_price.setText(needpay_balance + "元");
        } else {
            // Without a coupon, the label shows the count from loadMyCard.
            if (coupons == 0) {
                washorder_coupon_name.setText("暂无可用优惠券");
            } else {
                washorder_coupon_name.setText(coupons + "张可用");
            }
        }
        if (isCard) {
            needpay_balance = total - cika_balance;
            if (isDaytime) {
                // A free item shows its pay flag text instead of a card value.
                if (selectItem.getDprice() == 0) {
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                } else {
                    washorder_xicheka_name.setText(cika_balance + "元次卡");
                }
            } else {
                if (selectItem.getDprice1() == 0) {
                    washorder_xicheka_name.setText(selectItem.getCpayflag());
                } else {
                    washorder_xicheka_name.setText(cika_balance + "元次卡");
                }
            }
        }
        if (needpay_balance < 0) {
            needpay_balance = 0;
        }
        add_washorder_price.setText(needpay_balance + "元");
        // Ends the loading spinner each time a price is shown.
        pDialog.dismiss();
    }

    /**
     * Asks for the queue position and arrival estimate of the chosen item and slot for the current
     * agent. It posts GETPLANDATE, or 12 on failure.
     */
    private void getTimeText() {
        new Thread() {
            public void run() {
                try {
                    planentity = new PlanDateWhenAddOrderEntity();
                    planentity = mService.GetPlanDateWhenAddOrder(OrderTypeEnum.XiChe.getIndex(), agentId, selectItem.getIexpid(), timeSel);
                    mHandler.sendEmptyMessage(GETPLANDATE);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(12);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Writes the slot text and the queue line. Example: with 2 orders ahead and an empty date, it
     * shows the queue count and then the slot. With a date D, it shows the slot, then on a new
     * line the count and D. With no queue, only the slot shows. Nothing changes before a slot is
     * picked, while timeShow is null.
     */
    private void showPant() {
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
                    planText = timeShow + "\n前面还有" + planentity.getCount() + "单在排队,预计" + planentity.getDate() + "左右到达";
                    washorder_paiming.setText(planText);
                }
            }
        }
    }

    /**
     * Builds and opens the slot dialog. times is read as day*3 + period and must hold at least 9
     * entries. The grid position is period*3 + day, which is the order timeSwitch expects.
     * Example: position 3 is today afternoon and reads times[1].
     */
    private void initTime() {
        shifouyoukong.clear();
        yuyueshijianDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        yuyueshijianDialog.setCancelable(true);
        View v = LayoutInflater.from(this).inflate(R.layout.wash_car_time_sel_dialog, null);
        yuyueshijianDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wash_car_time = (GridView) v.findViewById(R.id.wash_car_time);
        if (times != null) {
            for (int i = 0; i < 3; i++) {// 横向
                for (int j = 0; j < 3; j++) {// 纵向
                    // Capacity 0 means the slot has passed, and spare capacity makes it bookable.
                    // A full slot shows its flag text, or the full label when the flag is empty or
                    // "NULL".
                    if (times.get(j * 3 + i).getIcapacity() == 0) {
                        shifouyoukong.add("时间已过");
                    } else {
                        if (times.get(j * 3 + i).getIcapacity() > times.get(j * 3 + i).getIplanedcount()) {
                            shifouyoukong.add("可预约");
                        } else {// 运力不足
                            if (times.get(j * 3 + i).getIplanedcount() >= times.get(j * 3 + i).getIcapacity()) {
                                if (times.get(j * 3 + i).getCflag().equals("NULL")) {
                                    shifouyoukong.add("不可预约");
                                } else if (times.get(j * 3 + i).getCflag().equals("")) {
                                    shifouyoukong.add("不可预约");
                                } else {
                                    shifouyoukong.add(times.get(j * 3 + i).getCflag());
                                }
                            } else {
                                shifouyoukong.add("不可预约");
                            }
                        }
                    }
                }
            }
        }
        wash_car_time.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only bookable cells can be chosen. Full, passed and flagged cells show a toast
                // and keep the dialog open.
                if (shifouyoukong.get(position).equals("可预约")) {
                    timeSwitch(position);
                    yuyueshijianDialog.dismiss();
                } else if (shifouyoukong.get(position).equals("不可预约")) {
                    Toast.makeText(CarWashAddOrder.this, "当前时间师傅已被约满", Toast.LENGTH_SHORT).show();
                } else if (shifouyoukong.get(position).equals("时间已过")) {
                    Toast.makeText(CarWashAddOrder.this, "当前时间不可预约", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CarWashAddOrder.this, "当前时间不可预约", Toast.LENGTH_SHORT).show();
                }
            }
        });
        wash_car_time.setAdapter(myAdater);
        yuyueshijianDialog.setContentView(v);
        // 默认选中第一个可预约的时段
        int i;
        // Preselects the first bookable slot in times order and converts its index to a grid
        // position. Example: times[0] full and times[1] free gives position 3, today afternoon. -1
        // means no slot is free, and nothing is preselected.
        if (times.get(0).getIcapacity() != 0 && times.get(0).getIcapacity() > times.get(0).getIplanedcount()) {
            i = 0;
        } else if (times.get(1).getIcapacity() != 0 && times.get(1).getIcapacity() > times.get(1).getIplanedcount()) {
            i = 3;
        } else if (times.get(2).getIcapacity() != 0 && times.get(2).getIcapacity() > times.get(2).getIplanedcount()) {
            i = 6;
        } else if (times.get(3).getIcapacity() != 0 && times.get(3).getIcapacity() > times.get(3).getIplanedcount()) {
            i = 1;
        } else if (times.get(4).getIcapacity() != 0 && times.get(4).getIcapacity() > times.get(4).getIplanedcount()) {
            i = 4;
        } else if (times.get(5).getIcapacity() != 0 && times.get(5).getIcapacity() > times.get(5).getIplanedcount()) {
            i = 7;
        } else if (times.get(6).getIcapacity() != 0 && times.get(6).getIcapacity() > times.get(6).getIplanedcount()) {
            i = 2;
        } else if (times.get(7).getIcapacity() != 0 && times.get(7).getIcapacity() > times.get(7).getIplanedcount()) {
            i = 5;
        } else if (times.get(8).getIcapacity() != 0 && times.get(8).getIcapacity() > times.get(8).getIplanedcount()) {
            i = 8;
        } else {
            i = -1;
        }
        if (i != -1) {
            timeSwitch(i);
        }
        yuyueshijianDialog.show();
    }

    /**
     * Grid adapter over shifouyoukong; items and ids are simply their positions.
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CarWashAddOrder.this).inflate(R.layout.list_wash_car_item, null);
                holder = new ViewHolder();
                holder.tv1 = (TextView) convertView.findViewById(R.id.item_car_plate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Maps status labels to cell text. Full and passed cells are greyed out, an empty
            // label reads as full, and flag or bookable texts show as they are.
            if (shifouyoukong.get(position).equals("不可预约")) {
                holder.tv1.setText("约满");
                holder.tv1.setTextColor(Color.GRAY);
            } else if (shifouyoukong.get(position).equals("时间已过")) {
                holder.tv1.setText("不可约");
                holder.tv1.setTextColor(Color.GRAY);
            } else if (shifouyoukong.get(position).equals("")) {
                holder.tv1.setText("约满");
            } else {
                holder.tv1.setText(shifouyoukong.get(position));
            }

            return convertView;
        }

        private class ViewHolder {
            TextView tv1;
        }
    }

    /**
     * Runs after the estimated time arrives and chains into the agent lookup.
     */
    private void setTime() {
        getFitAgentByTime();
    }

    /**
     * Finds the agent serving the chosen slot near the coordinates. A reply of 0 means none and
     * ends the chain. A different agent also reloads the card counts, and getTimeText follows
     * either way. agentId takes the new value only when the agent was not fixed.
     */
    private void getFitAgentByTime() {
        new Thread() {
            public void run() {
                try {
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

    /**
     * Applies grid position i as a slot: 0-2 are mornings, 3-5 afternoons and 6-8 evenings, each
     * running from today to the day after tomorrow. Evenings switch prices to getDprice1. timeSel
     * then fetches the estimate, and the item and add-ons reload so the prices match the period.
     * In WASHTYPE 2 no slot is applied.
     */
    void timeSwitch(int i) {
        if (WASHTYPE == 2) {
            washorder_time.setTextColor(Color.rgb(153, 153, 153));
            washorder_time.setText("到店不可选");
            timeShow = "";
            return;
        } else {
            washorder_time.setTextColor(Color.rgb(255, 110, 111));
        }
        switch (i) {
            case 0:
                washorder_time.setText("今天 上午");
                timeShow = "今天上午";
                isDaytime = true;
                timeSel(0, 0);
                break;
            case 1:
                washorder_time.setText("明天 上午");
                timeShow = "明天上午";
                isDaytime = true;
                timeSel(1, 0);
                break;
            case 2:
                washorder_time.setText("后天 上午");
                timeShow = "后天上午";
                isDaytime = true;
                timeSel(2, 0);
                break;
            case 3:
                washorder_time.setText("今天 下午");
                timeShow = "今天下午";
                isDaytime = true;
                timeSel(0, 1);
                break;
            case 4:
                washorder_time.setText("明天 下午");
                timeShow = "明天下午";
                isDaytime = true;
                timeSel(1, 1);
                break;
            case 5:
                washorder_time.setText("后天 下午");
                timeShow = "后天下午";
                isDaytime = true;
                timeSel(2, 1);
                break;
            case 6:
                washorder_time.setText("今天 晚上");
                timeShow = "今天晚上";
                isDaytime = false;
                timeSel(0, 2);
                break;
            case 7:
                washorder_time.setText("明天 晚上");
                timeShow = "明天晚上";
                isDaytime = false;
                timeSel(1, 2);
                break;
            case 8:
                washorder_time.setText("后天 晚上");
                timeShow = "后天晚上";
                isDaytime = false;
                timeSel(2, 2);
                break;
        }
        // Reprices for the new period. showWashItem ends in calcCoupon, so a coupon applied before
        // the slot change is dropped.
        loadItem();
        showWashItem();
    }

    /**
     * Stores the day and period and fetches the estimated time on a worker thread. SHOWTIME then
     * starts setTime, followed by getFitAgentByTime, getTimeText and finally showPant. A failure
     * posts 404.
     */
    private void timeSel(int i, int j) {
        new Thread() {
            public void run() {
                try {
                    dayIndex = i;
                    timeIndex = j;
                    timeSel = mService.GetEstimatedtimeValue(OrderTypeEnum.XiChe.getIndex(), dayIndex, timeIndex);
                    mHandler.sendEmptyMessage(SHOWTIME);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(404);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Takes the last car flagged as selected. When no car is flagged, nothing is shown or loaded.
     */
    private void showCarInfo() {
        myCar = null;
        for (int i = 0; i < mMyCarList.size(); i++) {
            if (mMyCarList.get(i).getBselected().equals("TRUE")) {
                myCar = mMyCarList.get(i);
            }
        }
        if (myCar != null) {
            Glide.with(this).load(Global.Host + "image/carbrand/" + myCar.getIcarbid() + ".png").into(washorder_plate_img);
            washorder_mode.setText(myCar.getCarbname() + myCar.getModelname());
            washorder_plate.setText(myCar.getPlate());
            loadWashItem();
            loadItem();
        }
        return;
    }

    /**
     * Validates before the order is created: the address is not null, WASHTYPE 1 has a slot, and a
     * named item is chosen. Items that need a pay code or carry an offline-pay hint first collect
     * the code, through the scanner or the input dialog; the rest go straight to addorder. Each
     * refusal hides the progress dialog that the submit tap opened.
     */
    private void AddOrderInfo() {
        if (address == null) {
            if (WASHTYPE == 1) {
                Toast.makeText(CarWashAddOrder.this, "请选择停车地址！", Toast.LENGTH_LONG).show();
            } else if (WASHTYPE == 2) {
                Toast.makeText(CarWashAddOrder.this, "请选择门店！", Toast.LENGTH_LONG).show();
            }
            hideProgressDialog();
            return;
        }
        if (timeSel == null || washorder_time.equals("已约满")) {
            if (WASHTYPE == 1) {
                Toast.makeText(CarWashAddOrder.this, "请选择预约时间！", Toast.LENGTH_LONG).show();
                hideProgressDialog();
                return;
            }
        }

        if (selectItem.getCexpName() == null) {
            Toast.makeText(CarWashAddOrder.this, "请选择服务项目！", Toast.LENGTH_LONG).show();
            hideProgressDialog();
            return;
        }
        // Either flag leads to showInputType; the inner checks only log which one applied.
        if (selectItem.getBneedpaycode().equals("TRUE") || !selectItem.getCofflinepayhint().equals("")) {
            if (selectItem.getBneedpaycode().equals("TRUE") || selectItem.getBneedpaycode().equals("true")) {
                Log.i("adiloglogloglog", "AddOrderInfo: 2");
                showInputType();
            } else {
                if (!selectItem.getCofflinepayhint().equals("")) {
                    Log.i("adiloglogloglog", "AddOrderInfo: 3");
                    showInputType();
                }
            }
        } else {
            Log.i("adiloglogloglog", "AddOrderInfo: 1");
            addorder();
        }
    }

    /**
     * Creates the order on a worker thread. WASHTYPE 1 sends the agent, item, add-ons, total,
     * coordinates, address, car, phone, slot and remark. WASHTYPE 2 sends agent 1 and agentName,
     * with no add-ons, slot or remark. A numeric reply is loaded back into orderEntity before
     * ADDORDER is posted.
     */
    private void addorder() {
        new Thread() {
            public void run() {
                try {
                    if (WASHTYPE == 1) {

                        orderId = mService.AddOrder_WashingWithAddition(Global.loginUserId, agentId, selectItem.getIexpid(), detailAdditionItem, total, px, py, address, myCar.getPlate(), myCar.getCarbname(), myCar.getColor(), "", washorder_phone.getText().toString(), timeSel, washorder_beizhu.getText().toString(), "Android.versionCode:89", Global.DeviceId);
                    } else if (WASHTYPE == 2) {

                        orderId = mService.AddOrder_StoreWashingWithAddition(Global.loginUserId, 1, selectItem.getIexpid(), "", total, agentName, myCar.getPlate(), myCar.getCarbname(), myCar.getColor(), "", washorder_phone.getText().toString(), "", "Android.versionCode:89", Global.DeviceId);
                    }
                    if (StringUtil.isNum(orderId)) {
                        orderEntity = mService.LoadMyOrderInfo(Long.valueOf(orderId));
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
        }.start();
    }

    /**
     * Creates the order once a pay code is known. Items whose code is an image use the WASHTYPE 1
     * call in either mode (with agent 1 in store mode) and attach a pay image record carrying
     * bankCode. Other items append the code to the remark. Success loads the order and posts
     * ADDORDER.
     */
    private void AddOrderForCardForNeedPay() {
        showDialogLoading("下单中...");
        new Thread() {
            public void run() {
                try {
                    if (selectItem.getBpaycodeisqrimage().equals("TRUE") || selectItem.getBpaycodeisqrimage().equals("true")) {

                        orderId = mService.AddOrder_WashingWithAddition(Global.loginUserId, (WASHTYPE == 1 ? agentId : 1), selectItem.getIexpid(), detailAdditionItem, total, px, py, address, myCar.getPlate(), myCar.getCarbname(), myCar.getColor(), "", washorder_phone.getText().toString(), timeSel, askfor, "Android.versionCode:89", Global.DeviceId);
                        if (StringUtil.isNum(orderId)) {
                            mService.InsertOrderImage_WithImage(Long.valueOf(orderId), "pay", getOutTradeNo() + ".png", "", bankCode, "");
                        }
                    } else {

                        if (WASHTYPE == 1) {

                            orderId = mService.AddOrder_WashingWithAddition(Global.loginUserId, agentId, selectItem.getIexpid(), detailAdditionItem, total, px, py, address, myCar.getPlate(), myCar.getCarbname(), myCar.getColor(), "", washorder_phone.getText().toString(), timeSel, (askfor + "    卡号：" + bankCode), "Android.versionCode:89", Global.DeviceId);
                        } else if (WASHTYPE == 2) {

                            orderId = mService.AddOrder_StoreWashingWithAddition(Global.loginUserId, 1, selectItem.getIexpid(), detailAdditionItem, total, "", myCar.getPlate(), myCar.getCarbname(), myCar.getColor(), "", washorder_phone.getText().toString(), (askfor + "    卡号：" + bankCode), "Android.versionCode:89", Global.DeviceId);
                        }
                    }
                    if (StringUtil.isNum(orderId)) {
                        orderEntity = new SaleOrderInfoEntity();
                        orderEntity = mService.LoadMyOrderInfo(Long.valueOf(orderId));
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
        }.start();
    }

    /**
     * Fetches the created order to learn its payment-order id, then posts CARDPAY so gotoPay runs.
     * A missing order posts -24, and a failure posts 409.
     */
    private void loadOrder() {
        new Thread() {
            public void run() {
                try {
                    orderEntity = mService.LoadMyOrderInfo(Integer.valueOf(orderId));
                    if (orderEntity != null) {
                        payOrderId = orderEntity.getPayorderid();
                        Log.i("adiloglogloglog12344", "112: ");
                        mHandler.sendEmptyMessage(CARDPAY);
                    } else {
                        Log.i("adiloglogloglog12344", "113: ");
                        mHandler.sendEmptyMessage(-24);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(409);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Image codes are scanned with the camera; other codes are typed into the pay-code dialog.
     */
    private void showInputType() {
        if (selectItem.getBpaycodeisqrimage().equals("TRUE") || selectItem.getBpaycodeisqrimage().equals("true")) {
            hideProgressDialog();
            toSaoma();
            Log.i("adiloglogloglog", "AddOrderInfo: 1111");
        } else {
            hideProgressDialog();
            Log.i("adiloglogloglog", "AddOrderInfo: 2222");
            showPayCode();
        }
    }

    /**
     * Makes the same calls as addorder, but sends askfor as the remark. It posts ADDORDER or
     * ADDORDERERROR.
     */
    private void AddOrderForCard() {
        new Thread() {
            public void run() {
                try {
                    if (WASHTYPE == 1) {

                        orderId = mService.AddOrder_WashingWithAddition(Global.loginUserId, agentId, selectItem.getIexpid(), detailAdditionItem, total, px, py, address, myCar.getPlate(), myCar.getCarbname(), myCar.getColor(), "", washorder_phone.getText().toString(), timeSel, askfor, "Android.versionCode:89", Global.DeviceId);
                    } else if (WASHTYPE == 2) {

                        orderId = mService.AddOrder_StoreWashingWithAddition(Global.loginUserId, 1, selectItem.getIexpid(), detailAdditionItem, total, agentName, myCar.getPlate(), myCar.getCarbname(), myCar.getColor(), "", washorder_phone.getText().toString(), askfor, "Android.versionCode:89", Global.DeviceId);
                    }
                    if (StringUtil.isNum(orderId)) {
                        orderEntity = mService.LoadMyOrderInfo(Long.valueOf(orderId));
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
        }.start();
    }

    /**
     * Handles items that need a pay code. Partner items go to the partner activity with the order
     * and payment-order ids. Other items either build pay rows or, when a warning url exists, open
     * WashCardPay with the order.
     */
    private void gotoCardPay() {
        if (selectItem.getCpartner().equals("jianhang")) {
            Intent intent = new Intent(CarWashAddOrder.this, CarWashingParterActivity.class);
            intent.putExtra("orderId", orderEntity.getOrderid());
            intent.putExtra("payorderId", orderEntity.getPayorderid());
            intent.putExtra("expName", selectItem.getCexpName());
            intent.putExtra("memo1", "洗车");
            intent.putExtra("memo2", "洗车");
            intent.putExtra("total", total);
            intent.putExtra("parter", "jianhang");
            startActivity(intent);
        } else if (selectItem.getCpartner().equals("nonghang")) {
            Intent intent = new Intent(CarWashAddOrder.this, CarWashingParterActivity.class);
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
                Intent intent = new Intent(CarWashAddOrder.this, WashCardPay.class);
                Bundle b = new Bundle();
                b.putSerializable("orderEntity", orderEntity);
                intent.putExtra("type", "shangmen");
                intent.putExtra("url", selectItem.getCpaywarningurl());
                intent.putExtras(b);
                startActivity(intent);
                CarWashAddOrder.this.overridePendingTransition(R.anim.pager_push_left_in, R.anim.pager_push_left_out);
            }
        }
    }

    /**
     * Builds a single pay row, unless the order is free and has no partner, in which case the list
     * is empty. nonghang items get a row with a generated serial, and image-code items get a row
     * with the image marker. Other items get a CitizenCard row carrying bankCode when
     * needpay_balance is 0, else a SumBalance row. Each row's sum is the price field. It then
     * inserts the rows and checks the payment order; both replies must be empty for CHARUMINGXI.
     */
    private void gotoPay() {
        Log.i("adiloglogloglog12344", "111: ");
        if (total == 0 && selectItem.getCpartner().equals("")) {
            payDetail = new ArrayList<PayDetailEntity>();
        } else {
            if (selectItem.getCpartner().equals("nonghang")) {
                payDetail = new ArrayList<PayDetailEntity>();
                restPayDetail = new PayDetailEntity();
                serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();
                restPayDetail.setPaytype(PayTypeEnum.NongHang);
                restPayDetail.setSum(price);
                restPayDetail.setSerialid(serialidPayId);
                payDetail.add(restPayDetail);
            } else if (selectItem.getBpaycodeisqrimage().equals("TRUE") || selectItem.getBpaycodeisqrimage().equals("true")) {
                payDetail = new ArrayList<PayDetailEntity>();
                restPayDetail = new PayDetailEntity();
                serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();
                restPayDetail.setPaytype(PayTypeEnum.NongShang);
                restPayDetail.setSum(price);
                restPayDetail.setSerialid("图片");
                payDetail.add(restPayDetail);
            } else {
                if (needpay_balance == 0) {
                    payDetail = new ArrayList<PayDetailEntity>();
                    restPayDetail = new PayDetailEntity();
                    serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();
                    restPayDetail.setPaytype(PayTypeEnum.CitizenCard);
                    restPayDetail.setSum(price);
                    restPayDetail.setSerialid(bankCode);
                    payDetail.add(restPayDetail);
                } else {
                    payDetail = new ArrayList<PayDetailEntity>();
                    restPayDetail = new PayDetailEntity();
                    serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();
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
                    String res = mService.InsertPayDetail(Long.valueOf(payOrderId), payDetail);
                    if (res.equals("")) {
                        Log.i("adiloglogloglog12344", "11: ");
                        String res1 = mService.CheckPayOrder(payOrderId);
                        Log.i("adiloglogloglog12344", "run: " + res1);
                        if (res1.equals("")) {
                            msg.what = CHARUMINGXI;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.obj = res1;
                            msg.what = -CHARUMINGXI;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        msg.obj = res;
                        msg.what = -CHARUMINGXI;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(410);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Confirms before dialing a fixed number with ACTION_CALL, which needs the CALL_PHONE
     * permission.
     */
    public void boda() {
        final MaterialDialog dialog = new MaterialDialog(this, "是否要拨打 000-00000000 ?", "确定", "取消", new MaterialDialog.OnSureListener() {
            @Override
            public void click(MaterialDialog d) {
                d.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:000-00000000"));
                startActivity(intent);
            }
        }, new MaterialDialog.OnCloseListener() {
            @Override
            public void click(MaterialDialog d) {
                d.dismiss();
            }
        }, com.android.hfbaseapi.R.style.MyDialogStyle);
        dialog.show();
    }

    @Override
    public void getInfo(int i) {
    }

    /**
     * Shows a message with two buttons: one closes the dialog, and the other closes it and opens
     * the card gift page.
     */
    private void showErrorDialog(String s) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        errorDialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_wash_error, null);
        TextView tv = (TextView) v.findViewById(R.id.dialog_wash_error_tx);
        tv.setText(s + "");
        Button btqita = (Button) v.findViewById(R.id.btqita);
        Button btn = (Button) v.findViewById(R.id.dialog_wash_error_btn);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });
        btqita.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                Intent intent = new Intent(CarWashAddOrder.this, CardGifActivity.class);
                startActivity(intent);
            }
        });
        errorDialog.setContentView(v);
        errorDialog.show();
    }

    public void leftclick() {
        finish();
    }

    /**
     * Opens the pay-code dialog at 90% of the screen width, titled with the item's offline-pay
     * hint when it has one. A code saved earlier for this item id is filled in. As the user types,
     * the code is regrouped into blocks of four and upper-cased.
     */
    private void showPayCode() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        payDialog = new Dialog(CarWashAddOrder.this, com.android.hfbaseapi.R.style.MyDialogStyle);
        View v = LayoutInflater.from(CarWashAddOrder.this).inflate(R.layout.dialog_wash_input, null);
        payDialog.setContentView(v);
        LinearLayout dialog_layout = (LinearLayout) v.findViewById(R.id.dialog_layout);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams((int) (screenWidth * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog_layout.setLayoutParams(layout);
        EditText pwd_et = (EditText) v.findViewById(R.id.edit);
        TextView sure_tv = (TextView) v.findViewById(R.id.sure_tv);
        TextView close_tv = (TextView) v.findViewById(R.id.close_tv);
        TextView titleTv = (TextView) v.findViewById(cn.pedant.SweetAlert.R.id.title);
        if (selectItem.getCofflinepayhint().equals("")) {
            titleTv.setText("请输入核销码");
        } else {
            titleTv.setText(selectItem.getCofflinepayhint());
        }
        //回显洗车卡号
        if (!(ProfileUtil.getValue(this, "washcardinput" + selectItem.getIexpid()) == null)) {
            pwd_et.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_et.setFocusable(true);
            pwd_et.setText(ProfileUtil.getValue(this, String.valueOf("washcardinput" + selectItem.getIexpid())));
        } else {
            pwd_et.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_et.setFocusable(true);
        }
        if (selectItem != null) {
            // Regroups the code into 4-character blocks separated by spaces, at most 25
            // characters, and keeps the cursor near where it was.
            pwd_et.addTextChangedListener(new TextWatcher() {
                // 插入监听的内容
                StringBuilder sBuilder = new StringBuilder();
                // 光标在第几位
                int location = 0;
                // 字符数组
                char[] tempChar;
                // 改变之前的字符串长度
                int beforeChangeLength;
                // 改变之后的字符串长度
                int onTextChangeLength;
                // 是否需要对改变之后的字符串重新排列
                boolean isChanged;
                // 改变的类型
                // 0、无需处理
                // 1、长度减少
                // 2、长度增加
                int changedType = 0;
                // 多了多少个空格
                int spaceNumber = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    // 计算出来之前的字符串的长度
                    beforeChangeLength = s.length();
                    // Starts each edit with an empty buffer and estimates from the old length how
                    // many spaces the text held. Example: a length of 9 gives j = 2, and 9 lies in
                    // 5..9, so spaceNumber becomes 1.
                    if (sBuilder.length() > 0) {
                        sBuilder.delete(0, sBuilder.length());
                    }
                    spaceNumber = 0;
                    int length = s.length();
                    int j = (int) Math.ceil(length / 4);
                    for (int i = 1; i < j; i++) {
                        if (length >= i * 5 && length <= i * 5 + 4) {
                            spaceNumber = i;
                            break;
                        }
                    }

                }

                // Only edits that change the length of text longer than 3 characters are
                // regrouped. isChanged keeps the regrouping from running twice for one edit.
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // 内容改变之后的长度
                    onTextChangeLength = s.length();
                    // 把改变之后的字符串放到sBuilder中
                    sBuilder.append(s.toString());
                    // 长度发生变化且尚未处理
                    if (onTextChangeLength != beforeChangeLength
                            && (onTextChangeLength > 3) && !isChanged) {
                        // 如果改变之后的长度小于改变之前
                        if (onTextChangeLength < beforeChangeLength) {
                            // 长度减少
                            changedType = 1;
                            isChanged = true;
                        } else if (onTextChangeLength > beforeChangeLength) {
                            // 长度增加
                            changedType = 2;
                            isChanged = true;
                        }
                    } else {
                        // 无需处理
                        changedType = 0;
                        isChanged = false;
                    }

                }

                // The listener is removed while setText runs, because setText fires this watcher
                // again; it is added back at the end.
                @Override
                public void afterTextChanged(Editable s) {
                    if (pwd_et == null) {
                        return;
                    }
                    /**
                     * 防止栈溢出
                     */
                    pwd_et.removeTextChangedListener(this);

                    if (isChanged) {
                        // 获取光标位置
                        location = pwd_et.getSelectionEnd();
                        // Strips every space, then inserts one at positions 4, 9, 14 and 19 of the
                        // growing text. Example: typing 12345 gives 1234 5 with one space added.
                        // With no spaces counted before, the cursor moves 3 forward from 5 to 8
                        // and is then clamped to the length of 6.
                        int index = 0;
                        while (index < sBuilder.length()) {
                            if (sBuilder.charAt(index) == ' ') {
                                sBuilder.deleteCharAt(index);
                            } else {

                                index++;
                            }
                        }

                        index = 0;
                        int size = 0;
                        while (index < sBuilder.length()) {
                            if (index == 4 || index == 9 || index == 14 || index == 19) {
                                sBuilder.insert(index, ' ');
                                size++;
                            }
                            index++;
                        }

                        if (size > spaceNumber) {
                            // 新增了空格
                            location = location + (size - spaceNumber) * 3;
                        }

                        tempChar = new char[sBuilder.length()];
                        sBuilder.getChars(0, sBuilder.length(), tempChar, 0);
                        String str = sBuilder.toString();
                        if (str != null) {
                            str = str.toUpperCase();
                        }
                        // Caps the text at 25 characters; 20 code characters in five blocks plus
                        // four spaces make 24.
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
                        // Edits that need no regrouping are still upper-cased, and the cursor is
                        // kept in place.
                        String str = pwd_et.getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            int location = pwd_et.getSelectionEnd();
                            str = str.toUpperCase();
                            pwd_et.setText(str);
                            Editable etable = pwd_et.getText();
                            Selection.setSelection(etable, location);
                        }
                    }
                    pwd_et.addTextChangedListener(this);
                }
            });
        }
        // 确定
        sure_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts codes whose length without spaces lies between getIpaycodelen and
                // getIpaycodelen1. Example: bounds of 16 and 19 accept 1234 5678 9012 3456, which
                // has 16. The spaced text is saved per item id for next time, and the code without
                // spaces becomes bankCode before the order is created.
                if (pwd_et.getText().toString().replace(" ", "").length() >= selectItem.getIpaycodelen() && pwd_et.getText().toString().replace(" ", "").length() <= selectItem.getIpaycodelen1()) {
                    payDialog.dismiss();
                    //存储洗车卡号
                    ProfileUtil.updateValue(CarWashAddOrder.this, String.valueOf("washcardinput" + selectItem.getIexpid()), pwd_et.getText().toString());
                    bankCode = pwd_et.getText().toString().replace(" ", "");
                    AddOrderForCardForNeedPay();
                } else {
                    Toast.makeText(CarWashAddOrder.this, "请输入正确的优惠码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        close_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and the progress spinner without creating an order.
                hideProgressDialog();
                payDialog.dismiss();
            }
        });
        payDialog.setCancelable(true);
        payDialog.show();

    }

    /**
     * Returns a leading 0 followed by the local time as 14 digits from year to seconds, 15
     * characters in all. Calls within the same second return the same text.
     */
    public String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        key = "0" + key;
        return key;
    }

    /**
     * Collects the pay rows for the new order: applied coupons first, then the card row when the
     * card has value, then one row chosen by the kind of item. Partner items pay needpay_balance
     * under a generated serial, while image-code and pay-code items add a row with a sum of 0. If
     * there are no rows at all, the insert is skipped and PAYDETAIL is posted straight away.
     */
    private void mosaicPayDetail() {
        payDetail = new ArrayList<PayDetailEntity>();
        serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();

        if (isCoupon) {
            payDetail.addAll(couponsPayDetail);
        }
        if (cika_balance > 0) payDetail.add(cikaPayDetail);

        if (selectItem.getCpartner().equals("jianhang")) {
            // The local variable shadows the field, which is why the list is reached as
            // this.payDetail.
            PayDetailEntity payDetail = new PayDetailEntity();
            payDetail.setPaytype(PayTypeEnum.JianHang);
            payDetail.setSerialid(serialidPayId);
            payDetail.setSum(needpay_balance);
            this.payDetail.add(payDetail);
        } else if (selectItem.getCpartner().equals("nonghang")) {
            PayDetailEntity payDetail = new PayDetailEntity();
            payDetail.setPaytype(PayTypeEnum.NongHang);
            payDetail.setSerialid(serialidPayId);
            payDetail.setSum(needpay_balance);
            this.payDetail.add(payDetail);
        } else if (selectItem.getBpaycodeisqrimage().equals("TRUE") || selectItem.getBpaycodeisqrimage().equals("true")) {
            PayDetailEntity payDetail = new PayDetailEntity();
            payDetail.setPaytype(PayTypeEnum.CitizenCard);
            payDetail.setSerialid("图片");
            payDetail.setSum(0.0);
            this.payDetail.add(payDetail);
        } else {
            if (selectItem.getBneedpaycode().equals("TRUE") || !selectItem.getCofflinepayhint().equals("")) {
                PayDetailEntity payDetail = new PayDetailEntity();
                payDetail.setPaytype(PayTypeEnum.CitizenCard);
                payDetail.setSerialid(serialidPayId);
                payDetail.setSum(0.0);
                this.payDetail.add(payDetail);
            }
        }
        if (this.payDetail.size() > 0) {
            insertPayDetail(PayTypeEnum.Coupon);
        } else {
            mHandler.sendEmptyMessage(PAYDETAIL);
        }

    }

    /**
     * Inserts the rows and then checks the payment order on a worker thread. When something
     * remains after coupons (total - coupons_sumbalance > 0), the insert reply decides; otherwise
     * the check reply does. Example: a total of 30 with a 30 coupon leaves 0, so the check
     * decides. An empty reply posts PAYDETAIL with the type, and any other text is posted as
     * -PAYDETAIL.
     */
    private void insertPayDetail(final PayTypeEnum type) {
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
                    Log.i("adiloglogloglog12344", "payType: " + type.name());
                    if (total - coupons_sumbalance > 0) {
                        if (res.equals("")) {
                            msg.obj = type;
                            msg.what = PAYDETAIL;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.obj = res;
                            msg.what = -PAYDETAIL;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        if (res1.equals("")) {
                            msg.obj = type;
                            msg.what = PAYDETAIL;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.obj = res1;
                            msg.what = -PAYDETAIL;
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    Message m = new Message();
                    m.what = PAYDETAILERROR;
                    m.obj = e.toString();
                    mHandler.sendMessage(m);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Reports whether a package with one fixed name is installed by listing the installed
     * packages. It gates the nonghang path in PAYDETAIL.
     */
    private boolean isAvilible() {
        //获取packagemanager
        final PackageManager packageManager = getApplicationContext().getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains("com.android.bankabc");
    }

    /**
     * Starts an asynchronous address lookup whose callbacks store the result in ip, even on
     * failure. The return value is ip as it stands when the call returns, so the first call may
     * return null.
     */
    public String getIp() {
        IPUtil.getIPAddress(new IPUtil.GetPhoneIPListener() {
            @Override
            public void success(String ip) {
                CarWashAddOrder.this.ip = ip;
            }

            @Override
            public void failed(String ip) {
                CarWashAddOrder.this.ip = ip;
            }
        });
        return ip;
    }

    /**
     * Fetches a payment url for the order's payment-order id with a GET request and passes the
     * reply text to cHandler as message 1. A failure posts nothing.
     */
    private void doNonghangPay() {
        new Thread() {
            public void run() {
                try {
                    String url = "https://pay.example/api/CBPay/PayApi.ashx?op=getpayurl&payorderid=" + orderEntity.getPayorderid();
                    String result = NetUtil.doGet(url);
                    Log.d("ccnc", "https://pay.example/api/CBPay/PayApi.ashx?op=getpayurl&payorderid=" + orderEntity.getOrderid() + "\n" + orderEntity.getPayorderid() + "\n" + orderEntity.getNewOrderDate());
                    Log.d("ccnc", result);
                    Message message = new Message();
                    message.obj = result;
                    message.what = 1;
                    cHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Main-thread receiver for the reply from doNonghangPay.
     */
    private Handler cHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    checkJson(msg.obj.toString());
                    break;

            }

        }
    };

    /**
     * Hides the progress dialog, then parses the reply as JSON. An errcode of 0 starts an activity
     * for the data url; any other code shows errmsg in an error alert. Text that cannot be parsed
     * is only logged.
     */
    private void checkJson(String msg) {
        hideProgressDialog();
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getInt("errcode") != 0) {
                new SweetAlertDialog(CarWashAddOrder.this, SweetAlertDialog.ERROR_TYPE).setTitleText("取消失败").setContentText(json.get("errmsg").toString()).show();
            } else {
                Intent intent = new Intent();
                intent.setData(Uri.parse(json.getString("data") + ""));
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Object... param) {
    }
}
