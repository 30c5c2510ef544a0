/*
 * Runs checkout for a service or shop order. It loads the customer's balances, red-packet ceiling
 * and coupon and card counts on worker threads, lets the user stack a coupon, a wash card and the
 * red packet against the original cost, then pick one method for whatever is left. Worker threads
 * report back only through numbered messages to mHandler, which runs on the main thread and starts
 * the next step. Paying always follows one order: mosaicPayDetail builds the detail list,
 * insertPayDetail saves it on the server, orderPay hands off to a payment channel or a password
 * check, and PayFor confirms the order before moving to a follow-up screen. A wash order that
 * arrives unsaved is created first by insertOrder.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;

import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.ZfbPayHelper;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AddWashOrderEntity;
import com.android.entity.MyPasscardEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 订单支付
 */

public class MemberPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root view inflated in onCreate; besides being the content view, it is handed to the Alipay
     * helper's pay call.
     */
    private View view;


    /**
     * Web-service client shared by every worker thread in this activity; all of its calls are made
     * off the main thread.
     */
    private CarCoolWebServiceUtil mService;


    // UI控件
    private TextView title_tv;
    private Button back_bt;
    private RelativeLayout userbalance_layout;
    private LinearLayout pay_layout;
    private ScrollView scrollview;
    private LinearLayout rest_pay_layout;
    private CheckBox user_balabce_checkbox;
    private TextView user_balance_txt;
    private Button gotopay_btn;
    private Dialog cityDialog;
    private TextView coupons_balance_txt;
    private TextView allcount_tv;
    private RelativeLayout wallectbalance_layout;
    private RelativeLayout coupons_relative;
    private RelativeLayout zhifubao_layout;
    private RelativeLayout weixin_layout;
    private RelativeLayout yiwangtong_layout;
    private RelativeLayout cika_layout;
    private RelativeLayout xianjin_layout;
    private RelativeLayout nonghang_layout;
    private TextView wallect_balance_txt;
    private TextView cika_balance_txt;
    private TextView order_title;
    private TextView order_totalsum;
    private CheckBox zhifubao_checkbox;
    private CheckBox wallet_balabce_checkbox;
    private CheckBox weixin_checkbox;
    private CheckBox xianjin_checkbox;
    private CheckBox nonghang_checkbox;
    private CheckBox yiwangtong_checkbox;

    // 保存参数
    private List<PayDetailEntity> payDetail;
    /**
     * Order being paid. It may be null on arrival for a new wash order and is then filled in by
     * insertOrder on a worker thread. The success branch of mHandler, PayFor and the payment
     * helpers dereference it, so they rely on it being set by the time payment starts.
     */
    private SaleOrderInfoEntity orderEntity;

    /**
     * Unsaved wash order passed in when no orderEntity is given; a non-null value also makes
     * "abandon order" return to the wash form instead of just closing.
     */
    private AddWashOrderEntity addWashOrderEntity;


    private Dialog passwordDialog;
    private Button password_cancle, password_ok;
    private CheckBox password_checkbox;
    private LinearLayout password_linear;

    // 用于保存当时选择优惠券的内容
    private List<PayDetailEntity> couponsPayDetail;

    // 用于保存当时选择次卡的内容
    private MyPasscardEntity myPasscardEntity;
    /**
     * Detail entry for the chosen wash card; it is added to payDetail only while cika_balance is
     * above zero.
     */
    private PayDetailEntity cikaPayDetail;

    // 剩余金额的支付明细
    private PayDetailEntity restPayDetail;

    private int type;

    /**
     * Number of coupons the server says fit this order, used only for the hint text when no coupon
     * amount is applied; zero or a negative count gives the "no coupons" text.
     */
    private int coupons;
    /**
     * Ceiling for coupons, cards and the red packet. loadRedpayRate sets it to rate percent of
     * originalcost, and initView replaces it with the full cost when rate is zero.
     */
    private double maxpay;
    /**
     * Fallback coupon amount sent back by the coupon screen, used only when that screen reports a
     * maxmon of zero.
     */
    private double canEcess;

    // 优惠券和次卡选择的请求码
    private int COUPON_STATE = 1;
    /**
     * Request code for the wash-card picker; onActivityResult also tests it against the result
     * code.
     */
    private int CIKA_STATE = 2;

    /**
     * Full order amount before any deduction, taken from the order or the unsaved wash order; it
     * is also passed as "sum" to the follow-up screens.
     */
    private double originalcost;
    /**
     * Account balance, index 0 of the balance list; the balance row can be ticked only when it
     * covers needpay_balance.
     */
    private double user_balance;
    /**
     * Red-packet amount, index 1 of the balance list. initView clamps it so it never exceeds
     * maxpay (or the full cost when rate is zero).
     */
    private double wallect_balance;

    /**
     * Face value of the selected wash card, zero when none is chosen; GetAllCount subtracts it
     * together with the coupon amount before applying the red packet.
     */
    private double cika_balance;
    /**
     * Total coupon deduction chosen on the coupon screen; zero means no coupon, and
     * mosaicPayDetail adds the coupon entries only when it is positive.
     */
    private double coupons_sumbalance;
    /**
     * Amount left for the chosen payment method. GetAllCount recomputes it from scratch each time,
     * so the adjustments made in click and result handlers are superseded by that call.
     */
    private double needpay_balance = 0;
    /**
     * Result of GetCustomerBalance; the code reads at least two entries, so a shorter list throws
     * and ends in the generic network toast.
     */
    private List<Double> balance;
    /**
     * Count of usable wash cards, used only for the hint text when no card is selected.
     */
    private int cikas;

    /**
     * Agent identifier stored as long but narrowed to int for every service call and intent extra.
     */
    private long agentId;

    // 生成的支付订单号
    private String serialidPayId = "";

    /**
     * Read only by the success branch: when true for a wash order, the citizen-card dialog is
     * shown instead of routing straight to the next screen.
     */
    private boolean iscity = false;
    /**
     * Written by isCanCityPay with the server's answer on whether this agent and order type accept
     * the citizen card.
     */
    private boolean isCity = true;

    /**
     * Written by a worker thread in checkOrderAllowBalancePay and read on the main thread; it
     * stays false until the server answers, or permanently if that call throws.
     */
    private boolean canUseBalancePay = false; // 是否可以用余额支付

    private Button cityBtn;

    /**
     * Citizen-card row; GetAllCount and showCity both hide it, so it stays hidden after any
     * recompute.
     */
    private RelativeLayout city_layout;
    private CheckBox wallet_city_checkbox;
    /**
     * Retry counter for isCanCityPay. On failure with the count at 0 to 3 it is incremented and
     * the check re-run; once it is 4 the next failure gives up and calls showCity, so at most five
     * attempts are made.
     */
    private int citytime = 0;
    /**
     * Text shown by message -2. An empty string selects the generic network toast, so every sender
     * of -2 must set it first, or the equals call throws.
     */
    private String washcarResult;

    /**
     * Red-packet percentage returned for the agent; zero is treated as "no cap" by initView.
     */
    private double rate;

    /**
     * Password-pad dialog; it is set to null after a password is submitted.
     */
    private DialogWidget mDialogWidget;

    /**
     * Static, so the value is shared by every instance; it is read as the coupon amount when the
     * coupon screen sends no maxmon extra.
     */
    static double tempprice;
    /**
     * Static list of chosen coupon positions. onCreate replaces it with a new list, and the coupon
     * result handler clears it whenever it rejects the chosen coupons.
     */
    static List<Integer> positionchose;

    /**
     * Address extra kept only so gotoAdd can hand it back to the wash order form.
     */
    private String washaddress;


    /**
     * Passed unchanged to the coupon screen as the "choseint" extra.
     */
    public int ChoseInt = -1;
    /**
     * Set by isCanCityPay; it decides whether the yiwangtong row is visible in showCity and the -9
     * retry branch.
     */
    private boolean isYWT = false;


    /**
     * Required by BaseActivity; nothing to do here because setup happens in onCreate.
     */
    @Override
    public void init() {
    }
    /**
     * Required by BaseActivity; this screen never refreshes through it.
     */
    @Override
    public void refresh(Object... params) {
    }
    /**
     * Reads the order from the intent, fixes originalcost and agentId, binds the views, then
     * starts the balance load and the balance-permission check on two separate threads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into a field rather than passed by layout id, so the same view can later be
        // given to the Alipay helper.
        this.view = getLayoutInflater().inflate(R.layout.abactivity, null);
        setContentView(view);
        // Reset on every creation because the list is static and would otherwise keep positions
        // chosen on an earlier visit.
        positionchose = new ArrayList<Integer>();   // 用于保存优惠券选择的位置
        // 接收参数
        mService = new CarCoolWebServiceUtil();
        // May be null; that case means a new wash order described by the addWashOrderEntity extra.
        orderEntity = (SaleOrderInfoEntity) getIntent().getSerializableExtra("orderEntity");


        // The address extra is optional; without this check a missing extras bundle would throw.
        if (getIntent().getExtras() != null) {
            washaddress = getIntent().getExtras().getString("address");
        }


        // Precondition: when orderEntity is absent the caller must pass addWashOrderEntity,
        // otherwise the next line throws.
        if (orderEntity == null) {
            // 洗车
            addWashOrderEntity = (AddWashOrderEntity) getIntent().getSerializableExtra("addWashOrderEntity");
            agentId = addWashOrderEntity.getAgentId();
            originalcost = addWashOrderEntity.getTotalSum();
        } else {
            agentId = orderEntity.getAgentid();
            originalcost = orderEntity.getTotalsum();
        }

        // Until balances load, the full amount counts as still to pay.
        needpay_balance = originalcost;

        // Views must be bound before any handler message arrives, because message 1 calls
        // initView, which writes to them.
        findView();
        // Shows the loading dialog; the handler hides it when the result or error message comes
        // back.
        loadRedpayRate();

        // Runs in parallel with the balance load; whichever GetAllCount runs first reads the flag
        // as it stands at that moment.
        checkOrderAllowBalancePay();

    }

    /**
     * Binds every view and attaches this activity as the click listener for each selectable row,
     * the back button and the pay button.
     */
    private void findView() {

        // 标题栏
        title_tv = (TextView) findViewById(R.id.textView);
        title_tv.setText("支付订单");
        back_bt = (Button) findViewById(R.id.title_bt_left);
        back_bt.setOnClickListener(this);
        scrollview = (ScrollView) findViewById(R.id.scrollview);

        cika_layout = (RelativeLayout) findViewById(R.id.cika_layout);
        cika_layout.setOnClickListener(this);
        cika_balance_txt = (TextView) findViewById(R.id.cika_balance);

        // No cast needed because findViewById infers the target type.
        coupons_relative =  findViewById(R.id.coupons_relative);
        coupons_relative.setOnClickListener(this);
        coupons_balance_txt = (TextView) findViewById(R.id.coupons_balance);
        wallectbalance_layout = (RelativeLayout) findViewById(R.id.wallectbalance_layout);
        wallectbalance_layout.setOnClickListener(this);
        wallect_balance_txt = (TextView) findViewById(R.id.wallect_balance);
        wallet_balabce_checkbox = (CheckBox) findViewById(R.id.wallet_balabce_checkbox);
        // 账户余额
        userbalance_layout = (RelativeLayout) findViewById(R.id.userbalance_layout);
        userbalance_layout.setOnClickListener(this);
        user_balance_txt = (TextView) findViewById(R.id.user_balance);
        user_balabce_checkbox = (CheckBox) findViewById(R.id.user_balabce_checkbox);
        // 剩余需要支付
        rest_pay_layout =  findViewById(R.id.rest_pay_layout);
        pay_layout = (LinearLayout) findViewById(R.id.pay_layout);
        // 其他支付方式
        zhifubao_layout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
        zhifubao_layout.setOnClickListener(this);
        zhifubao_checkbox = (CheckBox) findViewById(R.id.zhifubao_checkbox);
        weixin_layout = (RelativeLayout) findViewById(R.id.weixin_layout);
        weixin_layout.setOnClickListener(this);
        weixin_checkbox = (CheckBox) findViewById(R.id.weixin_checkbox);
        nonghang_layout = (RelativeLayout) findViewById(R.id.nonghang_layout);
        nonghang_layout.setOnClickListener(this);
        nonghang_checkbox = (CheckBox) findViewById(R.id.nonghang_checkbox);
        yiwangtong_layout=findViewById(R.id.yiwangtong_layout);
        yiwangtong_checkbox=findViewById(R.id.yiwangtong_checkbox);
        yiwangtong_layout.setOnClickListener(this);

        xianjin_layout = findViewById(R.id.xianjin_layout);
        xianjin_layout.setOnClickListener(this);
        xianjin_checkbox = (CheckBox) findViewById(R.id.xianjin_checkbox);

        allcount_tv = (TextView) findViewById(R.id.allcount_tv);
        gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
        gotopay_btn.setOnClickListener(this);
        // The citizen-card row gets a listener even though GetAllCount hides it.
        city_layout = (RelativeLayout) findViewById(R.id.city_layout);

        city_layout.setOnClickListener(this);

        wallet_city_checkbox =  findViewById(R.id.wallet_city_checkbox);

        // Only the exact string "TRUE" counts; this first visibility is later overwritten by
        // GetAllCount from canUseBalancePay.
        if (orderEntity != null && orderEntity.getBallowpay_balance().equals("TRUE")) {
            userbalance_layout.setVisibility(View.VISIBLE);
        } else {
            userbalance_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the main thread after the balance load succeeds; it settles the red-packet amount
     * and maxpay, then draws the totals through GetAllCount.
     */
    private void initView() {
        scrollview.setVisibility(View.VISIBLE);
        // With no rate the red packet may cover the whole order: for a cost of 50 and a red packet
        // of 80, maxpay becomes 50 and the red packet shown is 50.
        if (rate == 0) {
            maxpay = originalcost;
            if (wallect_balance > maxpay) {
                wallect_balance = originalcost;
            }
            wallect_balance_txt.setText(String.valueOf(wallect_balance));
        } else {
            // With a rate, the red packet is capped at maxpay: rate 20 and cost 50 give maxpay 10,
            // so a red packet of 15 becomes 10, while one of 8 stays 8 (only reformatted).
            if (maxpay > wallect_balance) {
                wallect_balance = StringUtil.GetFormatDouble(wallect_balance);
            } else {
                maxpay = StringUtil.GetFormatDouble(maxpay);
                wallect_balance = maxpay;
            }
        }

        // 设置初始内容
        GetAllCount();
    }

    /**
     * Main-thread receiver for every worker-thread result; message codes select the next step, and
     * hideProgressDialog runs first so any reply closes the loading dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Runs for every code, including ones no branch handles.
            hideProgressDialog();
            switch (msg.what) {

                // Balances, rate and counts have loaded.
                case 1: // 成功获取订单金额,隐藏加载进度条
                    initView();
                    break;
                // Shows washcarResult, so the sender must have set it; an empty string means a
                // thrown exception rather than a server message.
                case -2: // 出现异常，提醒用户

                    if (washcarResult.equals("")) {
                        Toast.makeText(MemberPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MemberPayActivity.this, washcarResult, Toast.LENGTH_SHORT).show();
                    }

                    break;
                // The wash order now exists on the server and orderEntity is set, so the payment
                // details can be built.
                case 2:
                    mosaicPayDetail();

                    break;
                // msg.obj carries the PayTypeEnum saved in the detail list, which picks the
                // payment channel.
                case 3: // 支付明细保存成功，开始付款
                    orderPay((PayTypeEnum) msg.obj);
                    break;
                // Payment confirmed. Wash and shop orders go to MemberPayAfter with the original
                // cost, repair, driving, tyre and beauty orders go to the evaluation screen with
                // the pay order id, and any other type goes to MemberPayAfter with type -1.
                case 4: // 支付成功
                    // Relies on orderEntity being set, which holds because every path that sends
                    // code 4 first went through payment of an existing order.
                    if (iscity && orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                        showDialog();
                    } else {
                        Toast.makeText(MemberPayActivity.this, "支付完成", Toast.LENGTH_SHORT).show();
                        if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe || orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
                            if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                                Intent intent = new Intent(MemberPayActivity.this, MemberPayAfter.class);
                                intent.putExtra("orderid", orderEntity.getOrderid());
                                intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
                                intent.putExtra("sum", originalcost);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(MemberPayActivity.this, MemberPayAfter.class);
                                intent.putExtra("orderid", orderEntity.getOrderid());
                                intent.putExtra("type", OrderTypeEnum.GoodsOrder.getIndex());
                                intent.putExtra("sum", originalcost);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // These four order types end on the evaluation screen, which also
                            // receives payorderid.
                            if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
                                Intent intent;
                                intent = new Intent(MemberPayActivity.this, MemberOrderEvaluationActivity.class);
                                intent.putExtra("orderid", orderEntity.getOrderid());
                                intent.putExtra("type", OrderTypeEnum.WeiXiu.getIndex());
                                intent.putExtra("payorderid", orderEntity.getPayorderid());

                                startActivity(intent);
                                finish();
                            } else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
                                Intent intent = new Intent(MemberPayActivity.this, MemberOrderEvaluationActivity.class);
                                intent.putExtra("orderid", orderEntity.getOrderid());
                                intent.putExtra("type", OrderTypeEnum.DaiJia.getIndex());
                                intent.putExtra("payorderid", orderEntity.getPayorderid());

                                startActivity(intent);
                                finish();
                            } else if (orderEntity.getOrdertype() == OrderTypeEnum.LunTai) {
                                Intent intent = new Intent(MemberPayActivity.this, MemberOrderEvaluationActivity.class);
                                intent.putExtra("orderid", orderEntity.getOrderid());
                                intent.putExtra("type", OrderTypeEnum.LunTai.getIndex());
                                intent.putExtra("payorderid", orderEntity.getPayorderid());

                                startActivity(intent);
                                finish();
                            } else if (orderEntity.getOrdertype() == OrderTypeEnum.MeiRong) {
                                Intent intent = new Intent(MemberPayActivity.this, MemberOrderEvaluationActivity.class);
                                intent.putExtra("orderid", orderEntity.getOrderid());
                                intent.putExtra("type", OrderTypeEnum.MeiRong.getIndex());
                                intent.putExtra("payorderid", orderEntity.getPayorderid());

                                startActivity(intent);
                                finish();
                            } else {
                                // Catch-all for types not listed above, marked with type -1.
                                Intent intent = new Intent(MemberPayActivity.this, MemberPayAfter.class);
                                intent.putExtra("orderid", orderEntity.getOrderid());
                                intent.putExtra("type", -1);
                                intent.putExtra("sum", originalcost);
                                startActivity(intent);
                                finish();
                            }

                        }
                    }
                    break;
                // msg.obj is the text the server returned when it refused the payment
                // confirmation.
                case -4:
                    Toast.makeText(MemberPayActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

                // The confirmation call threw, so the payment state is unknown and the user is
                // told to contact support.
                case -5: // 支付异常
                    Toast.makeText(MemberPayActivity.this, "支付异常，请立刻联系客服！", Toast.LENGTH_LONG).show();
                    break;
                // msg.obj is the server's reason for refusing the detail list.
                case -3: // 生成支付明细失败
                    Toast.makeText(MemberPayActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // The server rejected the account password.
                case -6:
                    Toast.makeText(MemberPayActivity.this, "密码错误！", Toast.LENGTH_SHORT).show();
                    break;
                // Any exception while saving details or checking the password ends here.
                case 401:
                    Toast.makeText(MemberPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    break;
                // Password accepted, so the order is confirmed on the server.
                case 6:
                    PayFor(true);
                    break;
                // The citizen-card and yiwangtong checks succeeded.
                case 9:
                    showCity();
                    break;
                // Retry path for the citizen-card check; each failure updates the yiwangtong row
                // with whatever isYWT holds, then retries or gives up as described for citytime.
                case -9:
                    if (isYWT) {
                        yiwangtong_layout.setVisibility(View.VISIBLE);
                    } else {
                        yiwangtong_layout.setVisibility(View.GONE);
                    }

                    // The count is checked before incrementing, which allows four retries after
                    // the first attempt.
                    if (citytime > 3) {
                        showCity();
                    } else {
                        citytime++;
                        isCanCityPay();
                    }
                    break;

            }
        }
    };

    /**
     * Asks the server two questions on a worker thread, whether yiwangtong payment is on and
     * whether this agent accepts the citizen card for the order type, then reports with message 9,
     * or -9 on any exception.
     */
    private void isCanCityPay() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // If this throws, isCity is not updated and keeps its earlier value.
                    isYWT = mService.AllowPayByYWT();

                    // A new wash order has no orderEntity yet, so the wash order type is used
                    // instead.
                    if (orderEntity != null) {
                        isCity = mService.CheckAgentAllowPayByCitizenCard((int) agentId, orderEntity.getOrdertype().getIndex());
                    } else {
                        isCity = mService.CheckAgentAllowPayByCitizenCard((int) agentId, OrderTypeEnum.XiChe.getIndex());
                    }
                    // Both answers are in the fields before this message is sent, so the handler
                    // reads them after they are written.
                    mHandler.sendEmptyMessage(9);
                } catch (Exception e) {
                    // Triggers the retry logic in the handler.
                    mHandler.sendEmptyMessage(-9);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Fetches whether this order type may be paid from the account balance; it sends no message,
     * so the result only shows up at the next GetAllCount or row tap.
     */
    private void checkOrderAllowBalancePay() {
        new Thread() {
            @Override
            public void run() {
                try {

                    // Wash type is assumed when no order exists yet.
                    if (orderEntity != null) {
                        canUseBalancePay = mService.CheckOrderAllowBalancePay(orderEntity.getOrdertype().getIndex());
                    } else {
                        canUseBalancePay = mService.CheckOrderAllowBalancePay(OrderTypeEnum.XiChe.getIndex());
                    }

                } catch (Exception e) {
                    // On failure canUseBalancePay stays false, so the balance row stays hidden and
                    // taps on it are refused.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 计算需支付金额
    private void GetAllCount() {
        // Starts again from the full cost each time. Example: cost 100, coupon 20, no card, red
        // packet 30 ticked leaves 50; with a red packet of 90 the red-packet branch sets it to 0.
        // Coupon plus card alone can push it below zero, which the display below shows as 0.
        needpay_balance = originalcost - coupons_sumbalance - cika_balance;
        // A red packet of zero is skipped even if ticked, so it changes nothing.
        if (wallet_balabce_checkbox.isChecked()) {
            if (wallect_balance != 0) {
                if (wallect_balance <= needpay_balance) {
                    needpay_balance = needpay_balance - wallect_balance;
                } else {
                    needpay_balance = 0;
                }
            }
        }

        // Amounts are printed with String.valueOf, so they show Java's double formatting.
        wallect_balance_txt.setText(String.valueOf(wallect_balance) + "元");
        user_balance_txt.setText(String.valueOf(user_balance) + "元");

        // Once a coupon is applied, its amount replaces the count hint.
        if (coupons_sumbalance == 0) {
            if (coupons == 0) {
                coupons_balance_txt.setText("您暂无可用优惠券");
            } else if (coupons > 0) {
                coupons_balance_txt.setText("您有" + String.valueOf(coupons) + "张可用优惠券");
            } else {
                coupons_balance_txt.setText("您暂无可用优惠券");
            }

        } else {
            coupons_balance_txt.setText(String.valueOf(coupons_sumbalance) + "元");
        }

        // A selected card is shown by its value, otherwise the count of usable cards.
        if (cika_balance == 0) { // 次卡没选择
            if (cikas == 0) {
                cika_balance_txt.setText("您暂无可使用的洗车卡");
            } else {
                cika_balance_txt.setText("您共有" + String.valueOf(cikas) + "张可用次卡");
            }

        } else {
            cika_balance_txt.setText("已选择价值" + String.valueOf(cika_balance) + "元洗车卡一次");
        }

        // Nothing left to pay hides the method list; mosaicPayDetail then records the payment as
        // coupon-only.
        if (needpay_balance <= 0) {
            rest_pay_layout.setVisibility(View.GONE);
            allcount_tv.setText("还需支付：￥0元");
        } else {
            rest_pay_layout.setVisibility(View.VISIBLE);
            allcount_tv.setText("还需支付：￥" + String.valueOf(needpay_balance) + "元");
        }

        // Cash is offered only for driving orders, and shop orders hide cash and the balance row.
        if (orderEntity != null) {
            if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
                xianjin_layout.setVisibility(View.VISIBLE);
            }
            if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
                userbalance_layout.setVisibility(View.GONE);
                xianjin_layout.setVisibility(View.GONE);
            }
        }

        // This overrides the shop-order rule just above, so the balance row follows the server
        // flag alone.
        if (canUseBalancePay) {
            userbalance_layout.setVisibility(View.VISIBLE);
        } else {
            userbalance_layout.setVisibility(View.GONE);
        }

        // Wash cards apply only to wash orders; a new wash order has no orderEntity and also shows
        // the row.
        if (orderEntity == null) {
            cika_layout.setVisibility(View.VISIBLE);
        } else {
            if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                cika_layout.setVisibility(View.VISIBLE);
            } else {
                cika_layout.setVisibility(View.GONE);
            }
        }

        // The citizen-card row is hidden on every recompute.
        city_layout.setVisibility(View.GONE);
    }

    // 加载余额，和最大红包值
    private void loadRedpayRate() {

        // The dialog stays up until mHandler receives message 1 or -2.
        showDialogLoading("加载中...");

        // Also re-run when the citizen-card row is ticked, which reloads balances and recomputes
        // the totals.
        new Thread() {
            public void run() {
                try {
                    // Uses the global logged-in user id; the list must hold at least two entries.
                    balance = mService.GetCustomerBalance(Global.loginUserId);
                    user_balance = balance.get(0);
                    wallect_balance = balance.get(1);
                    // The rate is requested before maxpay is derived, since maxpay depends on it.
                    rate = mService.GetRedpayRate((int) agentId);
                    // Rate is a percentage: rate 20 on an order of 50 gives a ceiling of 10.
                    maxpay = rate / 100 * originalcost;

                    int orderType;
                    if (orderEntity == null) {
                        orderType = OrderTypeEnum.XiChe.getIndex();
                    } else {
                        orderType = orderEntity.getOrdertype().getIndex();
                    }

                    // Coupons are counted for the actual order type, wash type when the order is
                    // not yet saved, and limited by maxpay.
                    coupons = mService.LoadMyCouponCountForOrder(Global.loginUserId, (int) agentId, orderType, maxpay,"");
                    // Cards are always counted against the wash order type, whatever the order is.
                    cikas = mService.LoadMyPasscardCountForOrder(Global.loginUserId, (int) agentId, OrderTypeEnum.XiChe.getIndex(), maxpay);
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // Empty text makes the handler show the generic network message.
                    washcarResult = "";
                    mHandler.sendEmptyMessage(-2);
                }
            }
        }.start();
    }

    // 处理优惠券、次卡和艺往通支付返回的数据
    @SuppressWarnings("unlikely-arg-type")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matching either code means any result from the coupon screen lands here, as does any
        // screen that returns a result code of 1.
        if (resultCode == COUPON_STATE || requestCode == COUPON_STATE) {
            // No data means the coupon screen was left without a choice, so any coupon deduction
            // is dropped.
            if (data == null) {
                coupons_sumbalance = 0;
                GetAllCount();
            } else {
                // -1 marks a missing extra; the static tempprice is then used instead.
                double maxMon = data.getDoubleExtra("maxmon", -1);
                // Example: with no maxmon extra and tempprice 15, the coupon amount becomes 15
                // unless that is zero.
                if (maxMon == -1) {
                    maxMon = tempprice;
                }
                // Zero when the extra is absent.
                canEcess = data.getDoubleExtra("canEcess", 0);
                // A maxmon of zero means the coupon screen sent its amount in canEcess instead.
                if (maxMon == 0) {
                    coupons_sumbalance = canEcess;
                } else {
                    coupons_sumbalance = maxMon;
                }

                // The coupon screen must send this list whenever it returns data, or the size
                // check below throws.
                couponsPayDetail = (List<PayDetailEntity>) data.getSerializableExtra("payDetail");

                // With one coupon, only the red packet is given up: cost 50, red packet 20 and a
                // coupon of 40 make 60, so the red packet is unticked and the coupon kept.
                if (couponsPayDetail.size() == 1) {
                    if (wallet_balabce_checkbox.isChecked() && wallect_balance + coupons_sumbalance > originalcost) {
                        wallet_balabce_checkbox.setChecked(false);
                    }
                } else {
                    // With several coupons, a total above the order amount discards all of them
                    // rather than trimming.
                    if (orderEntity != null) {
                        if (coupons_sumbalance > orderEntity.getTotalsum()) {
                            coupons_sumbalance = 0;
                            positionchose.clear();
                        }
                    } else {
                        if (coupons_sumbalance > addWashOrderEntity.getTotalSum()) {
                            coupons_sumbalance = 0;
                            positionchose.clear();
                        }
                    }

                    // Unlike the single-coupon case, here the coupons are dropped, not the red
                    // packet.
                    if (wallet_balabce_checkbox.isChecked()) {
                        // A new wash order still has no orderEntity, so its own total is used.
                        double totalsum = orderEntity != null ? orderEntity.getTotalsum() : addWashOrderEntity.getTotalSum();
                        if (coupons_sumbalance + wallect_balance > totalsum) {
                            coupons_sumbalance = 0;
                            Toast.makeText(MemberPayActivity.this, "优惠券超过了订单原价", Toast.LENGTH_SHORT).show();
                            positionchose.clear();
                        }
                    }
                }
                // Redraws with whatever coupon amount survived the checks.
                GetAllCount();
            }
        } else if (resultCode == 12) {
            // Result code 12 is handled exactly like a card-picker result.
            myPasscardEntity = (MyPasscardEntity) data.getSerializableExtra("cika");

            // No card chosen: the card and coupon amounts are cleared and an empty card entry is
            // kept, which mosaicPayDetail skips because cika_balance is zero.
            if (myPasscardEntity == null) {
                coupons_sumbalance = 0;
                cika_balance = 0;
                needpay_balance = needpay_balance - cika_balance;
                cikaPayDetail = new PayDetailEntity();

                GetAllCount();
            } else {
                // A card excludes the coupon and the red packet, so both are cleared before the
                // card value is applied.
                coupons_sumbalance = 0;
                wallet_balabce_checkbox.setChecked(false); // 使用次卡，优惠券和红包都不能勾选上
                // Example: a card worth 30 on a cost of 30 leaves nothing to pay once GetAllCount
                // recomputes.
                cika_balance = myPasscardEntity.getDsum();
                needpay_balance = needpay_balance - cika_balance;

                cikaPayDetail = new PayDetailEntity();
                cikaPayDetail.setPaytype(PayTypeEnum.washCard);
                cikaPayDetail.setSerialid(myPasscardEntity.getIcouponid() + "");
                cikaPayDetail.setSum(cika_balance);

                GetAllCount();
            }
        } else if (resultCode == CIKA_STATE) {
            // data must be non-null here; the card picker is expected to return it.
            myPasscardEntity = (MyPasscardEntity) data.getSerializableExtra("cika");

            if (myPasscardEntity == null) {
                coupons_sumbalance = 0;
                cika_balance = 0;
                needpay_balance = needpay_balance - cika_balance;
                cikaPayDetail = new PayDetailEntity();

                GetAllCount();
            } else {
                coupons_sumbalance = 0;
                wallet_balabce_checkbox.setChecked(false); // 使用次卡，优惠券和红包都不能勾选上
                cika_balance = myPasscardEntity.getDsum();
                needpay_balance = needpay_balance - cika_balance;

                cikaPayDetail = new PayDetailEntity();
                cikaPayDetail.setPaytype(PayTypeEnum.washCard);
                cikaPayDetail.setSerialid(myPasscardEntity.getIcouponid() + "");
                cikaPayDetail.setSum(cika_balance);

                GetAllCount();
            }
        } else if (requestCode == 23) {
            // Result of the yiwangtong screen, started with request code 23.
            if (data != null) {
                // Any non-null "pay" extra counts as paid; getExtras must not be null when data is
                // present.
                if (data.getExtras().getString("pay") != null) {
                    // Only wash orders keep their own type; every other order type is sent on as a
                    // shop order.
                    if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                        Intent intent = new Intent(MemberPayActivity.this, MemberPayAfter.class);
                        intent.putExtra("orderid", orderEntity.getOrderid());
                        intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
                        intent.putExtra("sum", originalcost);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(MemberPayActivity.this, MemberPayAfter.class);
                        intent.putExtra("orderid", orderEntity.getOrderid());
                        intent.putExtra("type", OrderTypeEnum.GoodsOrder.getIndex());
                        intent.putExtra("sum", originalcost);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Dispatches taps on the rows and buttons bound in findView. Payment-method rows behave like
     * radio buttons that can also be unticked, while the red packet is combined with any method.
     */
    @Override
    public void onClick(View v) {
        // Only these ids have this activity as their listener.
        switch (v.getId()) {

            case R.id.cika_layout:

                // The citizen card and a wash card cannot be combined, so the picker is not
                // opened.
                if (wallet_city_checkbox.isChecked()) {
                    Toast.makeText(MemberPayActivity.this, "市民卡和次卡不可同时使用", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The result comes back through onActivityResult with request code CIKA_STATE.
                Intent cika_intent = new Intent(this, MemberPasscardSelect.class);
                cika_intent.putExtra("isselect", true);
                // Sends the current card and maxpay so the picker knows the existing choice and
                // the ceiling.
                cika_intent.putExtra("cika", myPasscardEntity);
                cika_intent.putExtra("id", (int) agentId);
                cika_intent.putExtra("maxpay", maxpay);
                startActivityForResult(cika_intent, CIKA_STATE);
                break;


            // Toggles the citizen card; ticking it clears every other method and the red packet.
            case R.id.city_layout:
                if (wallet_city_checkbox.isChecked()) {
                    wallet_city_checkbox.setChecked(false);
                } else {
                    wallet_city_checkbox.setChecked(true);
                    // The red packet is unticked here too, unlike the other method rows.
                    user_balabce_checkbox.setChecked(false);
                    weixin_checkbox.setChecked(false);
                    zhifubao_checkbox.setChecked(false);
                    nonghang_checkbox.setChecked(false);
                    xianjin_checkbox.setChecked(false);
                    wallet_balabce_checkbox.setChecked(false);
                    yiwangtong_checkbox.setChecked(false);

                    // Reloads balances and redraws, which also hides this row again through
                    // GetAllCount.
                    loadRedpayRate();

                }
                break;
            case R.id.coupons_relative:

                // Coupons are offered only while no wash card is selected.
                if (cika_balance == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("orderbalance", maxpay);
                    intent.putExtra("agentid", (int) agentId);
                    if (orderEntity != null) {
                        intent.putExtra("agenttype", orderEntity.getOrdertype().getIndex());
                    } else {
                        intent.putExtra("agenttype", OrderTypeEnum.XiChe.getIndex());
                    }
                    intent.setClass(MemberPayActivity.this, CouponListActivity.class);
                    intent.putExtra("choseint",ChoseInt);
                    // Passes the current coupons back so the screen can show them as chosen.
                    if (couponsPayDetail != null && couponsPayDetail.size() > 0) {
                        intent.putExtra("payDetail", (Serializable) couponsPayDetail);
                    }
                    // The result is handled by the COUPON_STATE branch of onActivityResult.
                    startActivityForResult(intent, COUPON_STATE);

                } else {
                    Toast.makeText(MemberPayActivity.this, "不需要使用优惠券哦", Toast.LENGTH_SHORT).show();
                }
                break;

            // Asks before leaving; the hardware back key shows the same dialog from onKeyDown.
            case R.id.title_bt_left:
                new MaterialDialog(this, "是否放弃订单？", "放弃订单", "继续支付",
                        new MaterialDialog.OnSureListener() {
                            @Override
                            public void click(MaterialDialog v) {
                                v.dismiss();
                                // An unsaved wash order goes back to its form so nothing entered
                                // is lost.
                                if (addWashOrderEntity != null) {
                                    gotoAdd();
                                } else {
                                    finish();
                                }

                            }
                        }, new MaterialDialog.OnCloseListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();

                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
                break;
            // The wash order is created on the server first, and mosaicPayDetail then runs from
            // handler message 2.
            case R.id.gotopay_btn:
                // 拼接支付信息
                if (orderEntity == null) {
                    // With neither entity present, building details would fail on orderEntity, so
                    // callers must supply one.
                    if(addWashOrderEntity!=null){
                        insertOrder();
                    }
                    else{
                        mosaicPayDetail();
                    }
                } else {
                    mosaicPayDetail();
                }
                break;

            // Toggles the red packet; the citizen card excludes it.
            case R.id.wallectbalance_layout:
                if (wallet_city_checkbox.isChecked()) {
                    Toast.makeText(MemberPayActivity.this, "市民卡和红包不可同时使用", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Unticking adds the red packet back; GetAllCount below recomputes the amount from
                // scratch anyway.
                if (this.wallet_balabce_checkbox.isChecked()) {
                    needpay_balance = needpay_balance + wallect_balance;
                    this.wallet_balabce_checkbox.setChecked(false);
                } else {
                    // A red packet of zero cannot be ticked.
                    if (wallect_balance > 0) {
                        // The red packet is only ticked while the deductions still fit within the
                        // original cost: cost 50, coupon 10, red packet 30 fits.
                        if (coupons_sumbalance + wallect_balance + cika_balance + cika_balance <= originalcost) {
                            needpay_balance = needpay_balance - wallect_balance;
                            this.wallet_balabce_checkbox.setChecked(true);
                        } else {
                            Toast.makeText(MemberPayActivity.this, "不需要使用红包哦", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MemberPayActivity.this, "没有可用红包哦", Toast.LENGTH_SHORT).show();
                    }
                }
                // Redraws whether or not the tick changed.
                GetAllCount();

                break;

            // Toggles account-balance payment, which is only allowed when the server flag permits
            // it.
            case R.id.userbalance_layout:
                // return here has the same effect as break, since nothing follows the switch.
                if (!canUseBalancePay) {
                    Toast.makeText(MemberPayActivity.this, "该订单不允许使用余额支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unticking shows the method list again and clears every method, so the user must
                // choose anew.
                if (this.user_balabce_checkbox.isChecked()) {
                    this.user_balabce_checkbox.setChecked(false);
                    pay_layout.setVisibility(View.VISIBLE);
                    zhifubao_checkbox.setChecked(false);
                    weixin_checkbox.setChecked(false);
                    nonghang_checkbox.setChecked(false);
                    xianjin_checkbox.setChecked(false);
                    yiwangtong_checkbox.setChecked(false);
                } else {
                    // Balance must cover the whole rest: with 40 left and a balance of 35 the tick
                    // is refused.
                    if (user_balance >= needpay_balance) {
                        this.user_balabce_checkbox.setChecked(true);
                        pay_layout.setVisibility(View.GONE);
                        zhifubao_checkbox.setChecked(false);
                        weixin_checkbox.setChecked(false);
                        nonghang_checkbox.setChecked(false);
                        xianjin_checkbox.setChecked(false);
                        wallet_city_checkbox.setChecked(false);
                        yiwangtong_checkbox.setChecked(false);

                    } else {
                        Toast.makeText(MemberPayActivity.this, "账户余额不足哦", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Toggles cash. Ticking clears every other method but leaves the red packet alone;
            // unticking leaves no method chosen.
            case R.id.xianjin_layout:
                if (xianjin_checkbox.isChecked()) {
                    xianjin_checkbox.setChecked(false);
                } else {
                    xianjin_checkbox.setChecked(true);
                    user_balabce_checkbox.setChecked(false);
                    weixin_checkbox.setChecked(false);
                    zhifubao_checkbox.setChecked(false);
                    wallet_city_checkbox.setChecked(false);
                    nonghang_checkbox.setChecked(false);
                    yiwangtong_checkbox.setChecked(false);

                }
                break;
            // Toggles Alipay with the same exclusive rule as the other method rows.
            case R.id.zhifubao_layout:
                if (this.zhifubao_checkbox.isChecked()) {
                    this.zhifubao_checkbox.setChecked(false);
                } else {
                    this.zhifubao_checkbox.setChecked(true);
                    user_balabce_checkbox.setChecked(false);
                    weixin_checkbox.setChecked(false);
                    nonghang_checkbox.setChecked(false);
                    xianjin_checkbox.setChecked(false);
                    wallet_city_checkbox.setChecked(false);
                    yiwangtong_checkbox.setChecked(false);
                }
                break;

            // Toggles WeChat Pay; the app check happens later in mosaicPayDetail, not here.
            case R.id.weixin_layout:

                if (weixin_checkbox.isChecked()) {
                    weixin_checkbox.setChecked(false);
                } else {
                    weixin_checkbox.setChecked(true);
                    user_balabce_checkbox.setChecked(false);
                    zhifubao_checkbox.setChecked(false);
                    nonghang_checkbox.setChecked(false);
                    xianjin_checkbox.setChecked(false);
                    wallet_city_checkbox.setChecked(false);
                    yiwangtong_checkbox.setChecked(false);

                }
                break;

            // Toggles the nonghang method with the same exclusive rule; the detail builder has no
            // branch for it, so a tap to pay with it alone asks for a method.
            case R.id.nonghang_layout:
                if (nonghang_checkbox.isChecked()) {
                    nonghang_checkbox.setChecked(false);
                } else {
                    nonghang_checkbox.setChecked(true);
                    weixin_checkbox.setChecked(false);
                    user_balabce_checkbox.setChecked(false);
                    zhifubao_checkbox.setChecked(false);
                    xianjin_checkbox.setChecked(false);
                    wallet_city_checkbox.setChecked(false);
                    yiwangtong_checkbox.setChecked(false);
                }
                break;
            // Toggles yiwangtong, which later opens its own payment screen.
            case R.id.yiwangtong_layout:
                if (yiwangtong_checkbox.isChecked()) {
                    yiwangtong_checkbox.setChecked(false);
                } else {
                    yiwangtong_checkbox.setChecked(true);
                    weixin_checkbox.setChecked(false);
                    user_balabce_checkbox.setChecked(false);
                    zhifubao_checkbox.setChecked(false);
                    nonghang_checkbox.setChecked(false);
                    xianjin_checkbox.setChecked(false);
                    wallet_city_checkbox.setChecked(false);

                }
                break;
        }
    }

    /**
     * Scans every installed package for the WeChat package name; returns false when the package
     * manager gives no list.
     */
    public static boolean isWeixinAvilible(Context context) {// 判断是否安装微信客户端
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        // getInstalledPackages may return null, which is treated as not installed.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Goes back to the wash order form with the same entity and address so the user can edit the
     * order, closing this screen.
     */
    private void gotoAdd() {
        Intent intent = new Intent(this,
                WashCarLocationAddOrderActivity.class);
        intent.putExtra("addWashOrderEntity", addWashOrderEntity);
        intent.putExtra("address", washaddress);
        startActivity(intent);
        finish();
    }

    /**
     * Creates the wash order on the server from addWashOrderEntity on a worker thread. A numeric
     * reply is the new order id, which is loaded into orderEntity before message 2 starts payment;
     * anything else becomes the -2 error text.
     */
    private void insertOrder() {

        // Closed by the handler when message 2 or -2 arrives.
        showDialogLoading("正在创建订单...");

        // Network calls must stay off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {

                    //添加订单
                    String result = mService.AddOrderWash(Global.loginUserId,
                            agentId,
                            addWashOrderEntity.getExpenseItemId(),
                            String.valueOf(addWashOrderEntity.getTotalSum()),
                            addWashOrderEntity.getPx(),
                            addWashOrderEntity.getPy(),
                            addWashOrderEntity.getAddress(),
                            addWashOrderEntity.getCarplate(),
                            addWashOrderEntity.getCarstyle(),
                            addWashOrderEntity.getCarcolor(),
                            addWashOrderEntity.getPerson(),
                            addWashOrderEntity.getPhone(),
                            addWashOrderEntity.getAskfor(),
                            "Android.versionCode:89",
                            Global.DeviceId,
                            addWashOrderEntity.getEstimatedtime()
                    );
                    // A non-numeric reply is the server's error text, shown by the -2 branch.
                    if (TypeConvert.isNumeric(result)) {
                        // orderEntity is written on this thread before message 2 is sent, so the
                        // handler sees it set.
                        orderEntity = mService.LoadMyOrderInfo(Long.valueOf(result));
                        if (orderEntity != null) {
                            mHandler.sendEmptyMessage(2);
                        } else {
                            washcarResult = result;
                            mHandler.sendEmptyMessage(-2);
                        }
                    } else {
                        // The server's text is shown as-is.
                        washcarResult = result;
                        mHandler.sendEmptyMessage(-2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Empty text selects the generic network toast.
                    washcarResult = "";
                    mHandler.sendEmptyMessage(-2);
                }
            }
        }.start();
    }

    // 拼接支付金额
    private void mosaicPayDetail() {
        // Builds a fresh list on every attempt, in order: coupons, red packet, wash card, then one
        // entry for the rest.
        payDetail = new ArrayList<PayDetailEntity>();

        // Coupon entries are added only while a coupon amount is applied.
        if (coupons_sumbalance > 0) {
            payDetail.addAll(couponsPayDetail);
        }
        // The red packet is recorded with serial "0" and its clamped amount.
        if (wallet_balabce_checkbox.isChecked()) {
            PayDetailEntity wallectPayDetail = new PayDetailEntity();
            wallectPayDetail.setPaytype(PayTypeEnum.RedCoupon);
            wallectPayDetail.setSerialid("0");
            wallectPayDetail.setSum(wallect_balance);

            payDetail.add(wallectPayDetail);
        }
        // The card entry comes from onActivityResult.
        if (cika_balance > 0) {
            payDetail.add(cikaPayDetail);
        }

        /*
         * ------------------------------------ 按剩余支付情况拼接金额明细 ------------------------------------
         */
        if (needpay_balance <= 0) { // 只有优惠券支付
            // Coupons and other deductions cover everything; orderPay then falls through to the
            // balance or direct-confirmation path.
            insertPayDetail(PayTypeEnum.Coupon);
        } else {
            // Cleared so that only a choice made in this run is added.
            restPayDetail = null;
            // Trade number made of a '0', a fourteen-digit local timestamp, then the pay order id;
            // the same value is sent to Alipay or WeChat.
            serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();

            // Checked in a fixed priority, but the rows keep only one method ticked, so at most
            // one branch applies.
            if (this.user_balabce_checkbox.isChecked()) { // 余额支付
                restPayDetail = new PayDetailEntity();
                restPayDetail.setPaytype(PayTypeEnum.SumBalance);
                restPayDetail.setSum(needpay_balance);
                restPayDetail.setSerialid(serialidPayId);
            } else if (this.zhifubao_checkbox.isChecked()) { // 支付宝支付
                restPayDetail = new PayDetailEntity();
                restPayDetail.setPaytype(PayTypeEnum.ZFB);
                restPayDetail.setSum(needpay_balance);
                restPayDetail.setSerialid(serialidPayId);

            } else if (this.weixin_checkbox.isChecked()) { // 微信支付
                // Stops before anything is saved, so the user can install WeChat or pick another
                // method.
                if (!isWeixinAvilible(getApplication())) {
                    Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信", Toast.LENGTH_LONG).show();
                    return;
                }

                restPayDetail = new PayDetailEntity();
                restPayDetail.setPaytype(PayTypeEnum.WeiXin);
                restPayDetail.setSum(needpay_balance);
                restPayDetail.setSerialid(serialidPayId);
            } else if (this.xianjin_checkbox.isChecked()) { // 线下现金支付
                restPayDetail = new PayDetailEntity();
                restPayDetail.setPaytype(PayTypeEnum.Cash);
                restPayDetail.setSum(needpay_balance);
                restPayDetail.setSerialid(serialidPayId);
            }else if(this.yiwangtong_checkbox.isChecked()){
                restPayDetail=new PayDetailEntity();
                restPayDetail.setPaytype(PayTypeEnum.YwtPay);
                restPayDetail.setSum(needpay_balance);
                restPayDetail.setSerialid(serialidPayId);
            }else if (this.wallet_city_checkbox.isChecked()) { // 市民卡支付
                // The citizen card asks for a sub-method in a dialog; its buttons add the rest
                // entry and save the list later, after this method returns.
                selectPayType();
            }

            // Only a chosen method is saved; its pay type decides the channel in orderPay.
            if (restPayDetail != null) {
                payDetail.add(restPayDetail);
                insertPayDetail(restPayDetail.getPaytype());

            } else {
                Toast.makeText(MemberPayActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /*
     * ------------------------------ 1.保存支付金额类 ------------------------------
     */

    private void insertPayDetail(final PayTypeEnum payType) {

        // Closed by the handler when the save result arrives.
        showDialogLoading("加载中...");

        new Thread() {
            public void run() {
                String result;
                try {
                    // An empty reply means the server accepted the list.
                    result = mService.InsertPayDetail(
                            orderEntity.getPayorderid(), payDetail);

                    // Called after the save; its return value is not used.
                    mService.CheckPayOrder(orderEntity.getPayorderid());

                    android.os.Message message = new android.os.Message();
                    // On success the pay type travels in msg.obj so the handler can call orderPay
                    // with it.
                    if (result.equals("")) {
                        message.obj = payType;
                        message.what = 3;
                        mHandler.sendMessage(message);
                    } else {
                        message.obj = result;
                        message.what = -3;
                        mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    // Any exception, including a null reply, shows the network error.
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /*
     * ------------------------------ 2.保存支付金额类完成，开始付款 ------------------------------
     */
    private void orderPay(PayTypeEnum payType) {

        // Routes by the saved pay type; WeChat and Alipay confirm later through PayFor(false) once
        // they report success.
        if (payType == PayTypeEnum.WeiXin) {// 微信支付
            wxPay();
        } else if (payType == PayTypeEnum.ZFB) {// 阿里支付
            zfbPay();
        } else if (payType == PayTypeEnum.CitizenCard) {
            // Citizen-card payment is confirmed with the server straight away.
            PayFor(true);
        }else if(payType == PayTypeEnum.YwtPay){//艺往通支付
            ywtPay();
        } else {
            // Cash, bank card and coupon-only payments end here; only a ticked balance goes
            // through the password check.
            if (this.user_balabce_checkbox.isChecked()) {// 余额支付
                // 判断是否有默认设置支付密码
                hasPasswod();
            } else {
                PayFor(true);
            }
        }
    }
    //艺往通支付
    private void ywtPay() {
        // The order id is sent as a string, and the result returns to onActivityResult with
        // request code 23.
        Intent intent = new Intent(this, MemberPayYwt.class);
        intent.putExtra("orderId",String.valueOf(orderEntity.getOrderid()));
        // The enum is put as a Serializable extra.
        intent.putExtra("orderType",orderEntity.getOrdertype());
        startActivityForResult(intent,23);
    }
    /**
     * Citizen-card sub-method dialog sized to 92 percent of the screen width. Each of the three
     * choices builds the rest entry with the matching pay type, the current needpay_balance and
     * the trade number, adds it to payDetail and saves the list.
     */
    private void selectPayType() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a width of 1080 pixels gives a dialog 993 pixels wide after the int cast.
        int screenWidth = metrics.widthPixels;

        final Dialog dialog = new Dialog(this,
                com.android.hfbaseapi.R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_paytype, null);
        dialog.setContentView(dialogView);

        // The back key cannot dismiss it; the close button or an outside tap can.
        dialog.setCancelable(false);

        LinearLayout dialog_help = (LinearLayout) dialogView.findViewById(R.id.dialog_help);
        // The layout params are set on the dialog's inner layout, not on the window.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.92), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog_help.setLayoutParams(params);

        TextView close_help=(TextView) dialogView.findViewById(R.id.close_help);

        TextView paytype1 = (TextView) dialogView.findViewById(R.id.paytype1);
        TextView paytype2 = (TextView) dialogView.findViewById(R.id.paytype2);
        TextView paytype3 = (TextView) dialogView.findViewById(R.id.paytype3);

        close_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        paytype1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses payDetail and serialidPayId from the mosaicPayDetail run that opened this
                // dialog.
                restPayDetail = new PayDetailEntity();
                restPayDetail.setPaytype(PayTypeEnum.CitizenCard);
                restPayDetail.setSum(needpay_balance);
                restPayDetail.setSerialid(serialidPayId);

                payDetail.add(restPayDetail);
                insertPayDetail(restPayDetail.getPaytype());
                dialog.dismiss();
            }
        });

        paytype2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restPayDetail = new PayDetailEntity();
                restPayDetail.setPaytype(PayTypeEnum.BankCard);
                restPayDetail.setSum(needpay_balance);
                restPayDetail.setSerialid(serialidPayId);

                payDetail.add(restPayDetail);
                insertPayDetail(restPayDetail.getPaytype());
                dialog.dismiss();
            }
        });

        paytype3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restPayDetail = new PayDetailEntity();
                restPayDetail.setPaytype(PayTypeEnum.Cash);
                restPayDetail.setSum(needpay_balance);
                restPayDetail.setSerialid(serialidPayId);
                payDetail.add(restPayDetail);
                insertPayDetail(restPayDetail.getPaytype());
                dialog.dismiss();
            }
        });


        // Together with the next call, outside taps still close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * Reads the saved "isHasPassword" preference: "true" opens the password pad, null or "false"
     * offers to set a password, and any other value, such as "skip", confirms payment directly.
     */
    private void hasPasswod() {
        // The value is read several times; each read must return the same string for the branches
        // to agree.
        if (ProfileUtil.getValue(this, "isHasPassword") != null && ProfileUtil.getValue(this, "isHasPassword").equals("true")) {
            accountPay();
        } else {
            if (ProfileUtil.getValue(this, "isHasPassword") == null) {
                // 没有设置过支付密码，提示设置密码
                passwordDialog();
            } else {
                // Reached only with a non-null value other than "true".
                if (ProfileUtil.getValue(this, "isHasPassword").equals(
                        "false")) {
                    passwordDialog();
                } else {
                    // Set by the "later" button with its remember box ticked, so no prompt is
                    // shown again.
                    PayFor(true);
                }
            }
        }
    }

    /**
     * Offers to set a payment password. "Later" pays without one, and "set now" opens the password
     * screen without paying, so the user must press pay again afterwards.
     */
    private void passwordDialog() {
        passwordDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        passwordDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_password, null);
        // Called before setContentView; window features must be requested before content is added.
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        password_cancle = (Button) dialogView.findViewById(R.id.password_cancle);
        password_ok = (Button) dialogView.findViewById(R.id.password_ok);
        password_checkbox = (CheckBox) dialogView.findViewById(R.id.password_checkbox);
        password_linear = (LinearLayout) dialogView.findViewById(R.id.password_linear);
        // The whole row toggles the remember box, not only the box itself.
        password_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (password_checkbox.isChecked()) {
                    password_checkbox.setChecked(false);
                } else {
                    password_checkbox.setChecked(true);
                }
            }
        });

        password_cancle.setOnClickListener(new View.OnClickListener() { // 稍后再说
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
                // 记住选择
                if (password_checkbox.isChecked()) {
                    // Remembers the choice so hasPasswod skips this dialog next time; both
                    // branches go on to pay.
                    ProfileUtil.updateValue(MemberPayActivity.this,
                            "isHasPassword", "skip");
                    PayFor(true);
                } else {
                    PayFor(true);
                }
            }
        });
        // 马上设置
        password_ok.setOnClickListener(new View.OnClickListener() {
            // The dialog closes and the payment is left pending.
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
                // Not started for a result, so nothing resumes payment automatically on return.
                Intent intent = new Intent(MemberPayActivity.this,
                        ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        passwordDialog.setContentView(dialogView);

        passwordDialog.show();

    }

    /**
     * Shows the password pad built by getDecorViewDialog; its callbacks continue the flow.
     */
    private void accountPay() {
        mDialogWidget = new DialogWidget(MemberPayActivity.this,
                getDecorViewDialog());
        mDialogWidget.show();
    }

    /**
     * Checks the password with the server on a worker thread: accepted sends 6 (confirm), rejected
     * sends -6, an exception sends 401.
     */
    private void checkPWD(final String pwd) {
        showDialogLoading("验证中...");

        new Thread() {
            @Override
            public void run() {
                try {
                    // Uses the global logged-in user id.
                    boolean isright = mService.verifyUser(
                            Global.loginUserId, pwd);
                    if (isright) {
                        mHandler.sendEmptyMessage(6);
                    } else {
                        mHandler.sendEmptyMessage(-6);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 阿里支付
    private void zfbPay() {
        // Sets the item and description by order type, with needpay_balance in yuan as text and
        // serialidPayId as trade number, then starts payment from the root view.
        ZfbPayHelper zfb = new ZfbPayHelper(MemberPayActivity.this);

        // An order type not in this chain sets no order info before pay is called.
        if (orderEntity != null) {
            if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                zfb.setPayOrderInfo(
                        "车酷(洗车)",
                        "车酷服务业务支付(" + Global.loginUserName
                                + ")", String.valueOf(needpay_balance),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
                zfb.setPayOrderInfo(
                        "车酷(代驾)",
                        "车酷服务业务支付(" + Global.loginUserName
                                + ")", String.valueOf(needpay_balance),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
                zfb.setPayOrderInfo(
                        "车酷(维修)",
                        "车酷服务业务支付(" + Global.loginUserName
                                + ")", String.valueOf(needpay_balance),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.LunTai) {
                zfb.setPayOrderInfo(
                        "车酷(轮胎)",
                        "车酷服务业务支付(" + Global.loginUserName
                                + ")", String.valueOf(needpay_balance),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.BaoXian) {
                zfb.setPayOrderInfo(
                        "车酷(保险)",
                        "车酷服务业务支付(" + Global.loginUserName
                                + ")", String.valueOf(needpay_balance),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.MeiRong) {
                zfb.setPayOrderInfo(
                        "车酷(保养)",
                        "车酷服务业务支付(" + Global.loginUserName
                                + ")", String.valueOf(needpay_balance),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
                zfb.setPayOrderInfo(
                        "车酷(商城)",
                        "车酷服务业务支付(" + Global.loginUserName
                                + ")", String.valueOf(needpay_balance),
                        String.valueOf(serialidPayId));
            }
        } else {
            // With no saved order the wash subject is used.
            zfb.setPayOrderInfo(
                    "车酷(洗车)",
                    "车酷服务业务支付(" + Global.loginUserName
                            + ")", String.valueOf(needpay_balance),
                    String.valueOf(serialidPayId));
        }
        // Callback result 1 carries the Alipay result string, result 2 a check message; other
        // codes are ignored.
        zfb.setPayResultCallback(new EventHandler() {
            // 处理支付宝回调
            public void afterEvent(int event, int result, Object data) {
                // Switches on the result code, not on the event code.
                switch (result) {
                    case 1: // 服务端返回支付的结果
                        // 同步返回需要验证的信息
                        String resultInfo = (String) data;
                        // Parses the raw result string to read its status.
                        PayResult payResult = new PayResult(resultInfo);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultStatus = payResult.getResultStatus();

                        // 获取同步宝支付状态，其中resultStatus=9000代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {

                            Toast.makeText(MemberPayActivity.this, "支付成功",
                                    Toast.LENGTH_SHORT).show();
                            // false skips server confirmation and jumps straight to success
                            // routing via message 4.
                            PayFor(false);
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认 ，最终交易是否成功以服务端异步通知为准(小概率状态)
                            if (TextUtils.equals(resultStatus, "8000")) {
                                // Pending and failed payments only show a message; the order is
                                // not confirmed and the user stays here.
                                Toast.makeText(MemberPayActivity.this,
                                        "支付结果确认中", Toast.LENGTH_SHORT).show();

                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                Toast.makeText(MemberPayActivity.this,
                                        "支付失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Shows whatever the helper passed in data.
                    case 2:
                        Toast.makeText(MemberPayActivity.this,
                                "检查结果为：" + data, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

            }
        });

        // The root view is passed as the view argument of the helper's pay call.
        zfb.pay(view);

    }

    // 微信支付
    private void wxPay() {
        // Sends the rest in fen; the result comes back through Global.WeixinIsSuccess, read in
        // onResume.
        WeixinHelper wx = new WeixinHelper(this);
        // Converts yuan to fen.
        Double price = needpay_balance * 100; // 实际金额要乘以100
        // Rounding absorbs binary error: 0.29 times 100 is 28.999..., which rounds to 29 where a
        // plain cast would give 28.
        int totalprice = (int) Math.round(price.doubleValue());

        // Same subject rules as zfbPay; an unlisted order type starts no WeChat request.
        if (orderEntity != null) {
            if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                wx.GetWeixin(
                        "车酷洗车(" + Global.loginUserName + ")",
                        String.valueOf(totalprice),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
                wx.GetWeixin(
                        "车酷代驾(" + Global.loginUserName + ")",
                        String.valueOf(totalprice),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
                wx.GetWeixin(
                        "车酷维修(" + Global.loginUserName + ")",
                        String.valueOf(totalprice),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.LunTai) {
                wx.GetWeixin(
                        "车酷轮胎(" + Global.loginUserName + ")",
                        String.valueOf(totalprice),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.BaoXian) {
                wx.GetWeixin(
                        "车酷保险(" + Global.loginUserName + ")",
                        String.valueOf(totalprice),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.MeiRong) {
                wx.GetWeixin(
                        "车酷保养(" + Global.loginUserName + ")",
                        String.valueOf(totalprice),
                        String.valueOf(serialidPayId));
            } else if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
                wx.GetWeixin(
                        "车酷商城(" + Global.loginUserName + ")",
                        String.valueOf(totalprice),
                        String.valueOf(serialidPayId));
            }
        } else {
            wx.GetWeixin(
                    "车酷洗车(" + Global.loginUserName + ")",
                    String.valueOf(totalprice), String.valueOf(serialidPayId));
        }
    }

    /**
     * Picks up the WeChat result when the user returns: 1 means paid, 2 means failed.
     */
    protected void onResume() {
        super.onResume();
        // The flag is global, so any screen resuming after a WeChat payment may read it.
        if (Global.WeixinIsSuccess == 1) {
            // Reset before acting so a later resume does not handle the same result twice.
            Global.WeixinIsSuccess = 0;

            PayFor(false);
        } else if (Global.WeixinIsSuccess == 2) {
            // Failure only shows a message; the order stays unpaid and the user can try again.
            Global.WeixinIsSuccess = 0;
            Toast.makeText(MemberPayActivity.this, "支付失败!",
                    Toast.LENGTH_SHORT).show();
        }

    }

    // 支付确认
    private void PayFor(final Boolean isyue) {

        // false comes from channels that already report success (Alipay, WeChat) and goes straight
        // to success routing without the server call.
        if (!isyue) {
            mHandler.sendEmptyMessage(4);
            return;
        }

        // Closed by the handler when the result message arrives.
        showDialogLoading("支付确认中...");

        // 删除商城删除商品的数据
        if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
            // The saved cart list is cleared before the confirmation call runs, whatever its
            // result.
            removeGoods();
        }

        // Every listed order type makes the same server call with the pay order id and its
        // bneedfinish flag.
        new Thread() {
            public void run() {
                try {
                    String result = "";
                    // An order type not in this chain leaves result empty, which the check below
                    // reads as success.
                    if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.LunTai) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.MeiRong) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.BaoXian) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.PenQi) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.DaoLuJiuYuan) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiBanCheWu) {
                        result = mService.PayFor(
                                orderEntity.getPayorderid(),
                                orderEntity.getBneedfinish());
                    }
                    if (result.equals("")) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        android.os.Message message = new android.os.Message();
                        message.obj = result;
                        message.what = -4;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception leaves the payment state unknown, so the stronger support
                    // message is shown.
                    mHandler.sendEmptyMessage(-5);
                }
            }
        }.start();

    }

    /**
     * Applies the yiwangtong flag to its row and keeps the citizen-card row hidden.
     */
    private void showCity() {
        if (isYWT) {
            yiwangtong_layout.setVisibility(View.VISIBLE);
        } else {
            yiwangtong_layout.setVisibility(View.GONE);
        }

        // Hidden regardless of isCity.
        city_layout.setVisibility(View.GONE);

    }

    // 删除商品购物车删除的商品
    private void removeGoods() {
        // Writes an empty list under the "list" key, emptying the saved cart for shop orders.
        ProfileUtil.SaveGoodsList(MemberPayActivity.this, new ArrayList<>(), "list");
    }

    /**
     * Builds the trade-number prefix from the current local time; adding a char to a String gives
     * string concatenation, so the result is 15 characters.
     */
    public String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        // The format is yyyyMMddHHmmss, fourteen digits after the leading '0'.
        String key = '0' + format.format(date);
        return key;
    }

    // 洗车支付完成验证是否是市民卡支付
    private void showDialog() {
        // Shown after a wash order paid with the citizen card; it cannot be cancelled and its
        // button leads to MemberPayAfter.
        cityDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        // The user must press the button to leave.
        cityDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.pay_city_dialog, null);
        cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cityBtn = (Button) dialogView.findViewById(R.id.city_dialog_ok);
        // Opens the follow-up screen, closes this activity and dismisses the dialog.
        cityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderEntity is read here before the null check below, so it must already be set.
                Intent intent = new Intent(MemberPayActivity.this,
                        MemberPayAfter.class);
                intent.putExtra("orderid", orderEntity.getOrderid());
                // Repair and wash orders pass their own type; any other type sends no type extra.
                if (orderEntity != null) {
                    if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
                        intent.putExtra("type", OrderTypeEnum.WeiXiu.getIndex());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                        intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
                    }
                } else {
                    intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
                }
                intent.putExtra("sum", originalcost);
                startActivity(intent);
                finish();
                cityDialog.dismiss();
            }
        });
        cityDialog.setContentView(dialogView);

        cityDialog.show();
    }

    /**
     * 密码框
     */
    protected View getDecorViewDialog() {
        // Builds the password pad showing needpay_balance and wires its callbacks: confirming
        // starts the server check, cancelling resets payDetail, forgetting opens the password
        // screen.
        PayPasswordView payPasswordView = PayPasswordView.getInstance(
                String.valueOf(needpay_balance), this,
                new PayPasswordView.OnPayListener() {

                    // Dismisses the pad before the server check so the loading dialog is visible.
                    @Override
                    public void onSurePay(String password) {
                        // 隐藏动画
                        mDialogWidget.dismiss();
                        // Cleared so a later accountPay builds a new widget.
                        mDialogWidget = null;
                        checkPWD(password);
                    }

                    // On cancel the detail list is replaced by the intent's "payDetail" extra;
                    // mosaicPayDetail rebuilds the list on the next attempt.
                    @Override
                    public void onCancelPay() {
                        // 取消支付
                        payDetail.clear();
                        // Unchecked cast of a Serializable extra.
                        payDetail = (List<PayDetailEntity>) getIntent()
                                .getSerializableExtra("payDetail");
                        Toast.makeText(getApplicationContext(), "交易已取消",
                                Toast.LENGTH_SHORT).show();
                        mDialogWidget.dismiss();
                    }

                    // Opens the password screen and closes the pad; payment has to be restarted
                    // afterwards.
                    @Override
                    public void ForgetPassWord() {
                        Intent intent = new Intent(MemberPayActivity.this,
                                ChangePasswordActivity.class);
                        startActivity(intent);
                        mDialogWidget.dismiss();
                    }
                });

        return payPasswordView.getView();
    }

    /**
     * Intercepts the back key to confirm abandoning the order, with the same choices as the
     * title-bar back button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated key events from a held key are passed on, so the dialog opens only once per
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            new MaterialDialog(this, "是否放弃订单？", "放弃订单", "继续支付",
                    new MaterialDialog.OnSureListener() {
                        @Override
                        public void click(MaterialDialog v) {
                            v.dismiss();
                            if (addWashOrderEntity != null) {
                                gotoAdd();
                            } else {
                                finish();
                            }

                        }
                    }, new MaterialDialog.OnCloseListener() {
                @Override
                public void click(MaterialDialog dialog) {
                    dialog.dismiss();

                }
            }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
            // Consuming the event stops the default back action from closing the screen.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
