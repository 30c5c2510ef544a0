/*
 * Runs the in-store car wash order screen as a chain of background threads. Each thread posts a
 * what-code to mHandler, which does the UI work on the main thread and starts the next step.
 * Startup loads the user's cars, plus the old order's lines when repeating an order. It then picks
 * a car, loads wash and addition items, renders them as toggles, and recomputes totals and the
 * coupon count. Placing an order creates it, reloads it and records any chosen coupons as payment
 * lines. It then settles the order outright when nothing is left to pay, or hands the order id to
 * CarWashingPay. Worker threads and the handler share plain fields such as the lists, orderEntity
 * and errMsg, so each handler case relies on its thread having written them before sending the
 * message.
 */
package com.android.ui.wash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.CarWashingEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.entity.WashOtherEntity;
import com.android.entity.WashProjectlInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CouponListActivity;
import com.android.ui.MyCarAddActivity;
import com.android.ui.currency.OrderDaodianActivity;
import com.android.widght.QMUIFloatLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 到店洗车下单：选洗车项目和增值项目、选优惠券、合计金额，下单(AddOrder_StoreWashingWithAddition)
 * 后按需付款：优惠券抵扣完直接完成并打开到店订单(核销码)，否则进入 CarWashingPay 付款。
 * 上门洗车的 XicheShangmenActivity 是同一流程。Fields without a private modifier are assigned by
 * XicheDaodianActivity_ViewBinding.
 */
public class XicheDaodianActivity extends BaseActivity {

    /**
     * washagainOrderId 大于 0 时按那张旧订单的项目再下一单
     */
    public static void actStart(Context context, double px, double py, CarWashingEntity mSelect, long washagainOrderId) {
        Intent intent = new Intent(context, XicheDaodianActivity.class);
        Bundle bundle = new Bundle();
        // The item travels as a Serializable extra in a Bundle, and onCreate falls back to an
        // empty CarWashingEntity when it is absent.
        bundle.putSerializable("item", mSelect);
        intent.putExtra("px", px);
        intent.putExtra("py", py);
        intent.putExtra("washagainOrderId", washagainOrderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    EditText washorder_phone;
    TextView add_washorder_price;// 还需支付
    TextView washorder_coupon_name;
    QMUIFloatLayout floatLayout1;// 洗车项目和增值项目
    TextView tvjiageheji;
    TextView tvjiage;
    /**
     * Being private, this view is looked up by onCreate itself instead of being bound.
     */
    private TextView washorder_plate;

    private CarCoolWebServiceUtil mService;
    private double px, py;
    private CarWashingEntity iSelect;
    private long washagainOrderId;
    /**
     * Lines of the order being repeated. It stays null unless washagainOrderId is above 0, and
     * inOldOrder matches their invid against item ids.
     */
    private List<SaleOrderDetailInfoEntity> orderDetail;
    private MyCarEntity myCar;
    private List<MyCarEntity> mMyCarList;
    private List<WashProjectlInfoEntity> washProjects;
    /**
     * The single chosen wash item. Once set, showItem keeps it across reloads and only a tap
     * replaces it. calcSum, allowCoupon and loadMyCard read it without a null check and are
     * reached only through showItem or guarded clicks.
     */
    private WashProjectlInfoEntity selectItem;
    private List<WashOtherEntity> otherProjects;
    /**
     * Addition items (type 1) filtered out of otherProjects. Their selected state lives in each
     * entity's bdefault as the strings TRUE or FALSE.
     */
    private List<WashOtherEntity> zengzhiProjects = new ArrayList<WashOtherEntity>();
    private int coupons;
    /**
     * True only while a non-empty coupon payDetail from CouponListActivity applies to the current
     * selection; showItem clears it.
     */
    private boolean isCoupon = false;
    private double coupons_sumbalance = 0;
    private List<PayDetailEntity> couponsPayDetail = new ArrayList<PayDetailEntity>();
    /**
     * total is the undiscounted sum sent with the order. needpay_balance is total minus coupons,
     * floored at 0, and in PAYDETAIL it decides whether payment is still needed.
     */
    private double total = 0;
    private double needpay_balance = 0;
    private String orderId;
    private SaleOrderInfoEntity orderEntity;
    private String errMsg;
    /**
     * Ensures the add-car screen is opened at most once; a second load with no car finishes the
     * activity.
     */
    private boolean askedCar = false;
    /**
     * Stops the repeated order's additions from being re-ticked on every showItem, which would
     * undo the user's untoggling.
     */
    private boolean oldOrderApplied = false;

    /**
     * Message codes passed between worker threads and mHandler, with 401 as the shared failure
     * code. ADDMYCAR doubles as the request code for the add-car screen.
     */
    private final int LOADMYCAR = 2;
    private final int LOADWASHITEM = 3;
    private final int LOADITEM = 5;
    private final int SHOWMYCARD = 6;
    private final int ADDORDER = 21;
    private final int ADDORDERERROR = -21;
    private final int PAYDETAIL = 22;
    private final int PAYFOR = 26;
    private final int ADDMYCAR = 909;
    /**
     * Created while the activity is constructed on the main thread, so every UI update and every
     * next step runs through here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADMYCAR:
                    showCarInfo();
                    break;
                // Both item loads render the same way: the first shows wash items before the
                // additions arrive, and the second adds them.
                case LOADWASHITEM:
                case LOADITEM:
                    showItem();
                    break;
                case SHOWMYCARD:
                    showCoupon();
                    break;
                // The order has been created and reloaded into orderEntity; the next step records
                // coupon payments.
                case ADDORDER:
                    mosaicPayDetail();
                    break;
                case PAYDETAIL:
                    // 优惠券已付清则直接完成支付，否则去付款
                    if (needpay_balance <= 0) {
                        PayFor();
                    } else {
                        hideProgressDialog();
                        // A balance remains, so CarWashingPay takes over with the order id and
                        // this screen closes.
                        Intent intent = new Intent(XicheDaodianActivity.this, CarWashingPay.class);
                        intent.putExtra("orderId", orderEntity.getOrderid());
                        startActivity(intent);
                        finish();
                    }
                    break;
                // The order is fully settled, so the in-store order view opens for it.
                case PAYFOR:
                    hideProgressDialog();
                    OrderDaodianActivity.actStart(XicheDaodianActivity.this, orderEntity.getOrderid());
                    finish();
                    break;
                case ADDORDERERROR:
                    hideProgressDialog();
                    // errMsg was written by the worker thread before it sent this code.
                    new SweetAlertDialog(XicheDaodianActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("下单失败")
                            .setContentText(errMsg).show();
                    break;
                case 401:
                    hideProgressDialog();
                    Toast.makeText(XicheDaodianActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xichedaodian);
        // Binding must come before the washorder_phone use below, because the non-private view
        // fields are null until then.
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
        washorder_plate = (TextView) findViewById(R.id.washorder_plate);
        // The coordinates are only kept to be passed on to FujinActivity from aa1.
        px = getIntent().getDoubleExtra("px", 0);
        py = getIntent().getDoubleExtra("py", 0);
        iSelect = (CarWashingEntity) getIntent().getSerializableExtra("item");
        if (iSelect == null) {
            iSelect = new CarWashingEntity();
        }
        // 0 when the extra is absent, which means a normal new order.
        washagainOrderId = getIntent().getLongExtra("washagainOrderId", 0);
        washorder_phone.setText(Global.loginUserName);
        // Starts the chain: cars, then items, then coupons.
        loadMyCar();
    }

    // 装载车辆信息
    private void loadMyCar() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Both network calls run on this thread, and the handler reads mMyCarList and
                    // orderDetail only after LOADMYCAR.
                    mMyCarList = mService.LoadMyCarList(HFUtils.getLoginUserId(XicheDaodianActivity.this));
                    // 再洗一次：取旧订单的项目
                    if (washagainOrderId > 0) {
                        orderDetail = mService.LoadMyOrderDetail(washagainOrderId);
                    }
                    mHandler.sendEmptyMessage(LOADMYCAR);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showCarInfo() {
        // Picks the last car flagged selected, or the first car when none is flagged. For example,
        // [A, B selected, C] yields B, and [A, B, C] with no flags yields A.
        myCar = null;
        if (mMyCarList != null) {
            for (int i = 0; i < mMyCarList.size(); i++) {
                if (mMyCarList.get(i).isSelected() || myCar == null) {
                    myCar = mMyCarList.get(i);
                }
            }
        }
        if (myCar == null) {
            // 没有车先去添加；添加页回来仍没有车就不再打扰
            if (askedCar) {
                Toast.makeText(this, "请先添加车辆！", Toast.LENGTH_LONG).show();
                finish();
            } else {
                askedCar = true;
                // onActivityResult reloads the car list for ADDMYCAR whatever the result code.
                startActivityForResult(new Intent(this, MyCarAddActivity.class), ADDMYCAR);
            }
            return;
        }
        washorder_plate.setText(myCar.getCarbname() + " " + myCar.getPlate());
        // Items are loaded with the plate, so they can only be fetched once a car is known.
        loadWashItem();
    }

    // 到店洗车项目和增值项目
    private void loadWashItem() {
        new Thread() {
            public void run() {
                try {
                    // Each list is published with its own message, so wash items render before the
                    // additions load.
                    washProjects = mService.LoadExpenseItem_Washing2(OrderTypeEnum.DaoDianXiChe.getIndex(),
                            Global.loginUserId, myCar.getPlate());
                    mHandler.sendEmptyMessage(LOADWASHITEM);
                    otherProjects = mService.LoadMyExpenseAdditionItem2(OrderTypeEnum.DaoDianXiChe.getIndex(),
                            Global.loginUserId, myCar.getPlate());
                    mHandler.sendEmptyMessage(LOADITEM);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 项目在前(单选)，增值项目在后(可多选)。默认选中：旧订单里的、首页选的、服务端标为默认的，都没有则第一个
     */
    private void showItem() {
        // Returns quietly when the server gave no wash items, leaving the layout untouched.
        if (washProjects == null || washProjects.size() == 0) {
            return;
        }
        if (selectItem == null) {
            // Later matches win. An item in the old order, or equal to the home-page choice,
            // overrides earlier ones, while a server default is taken only if nothing is chosen
            // yet. For example, [A default, B home-page choice] ends with B.
            for (int i = 0; i < washProjects.size(); i++) {
                WashProjectlInfoEntity item = washProjects.get(i);
                if (inOldOrder(item.getIexpid()) || item.getIexpid() == iSelect.getIexpid_ddxc()
                        || (selectItem == null && item.getDdefault())) {
                    selectItem = item;
                }
            }
            if (selectItem == null) {
                selectItem = washProjects.get(0);
            }
        }
        // Rebuilt from otherProjects on every call. The bdefault flags live on the shared
        // entities, so toggles survive the rebuild.
        zengzhiProjects.clear();
        if (otherProjects != null) {
            for (int i = 0; i < otherProjects.size(); i++) {
                // 1 为增值项目
                if (otherProjects.get(i).getIexptype() == 1) {
                    // Old-order additions are ticked once, on the first call that has
                    // otherProjects; later calls keep the user's toggles.
                    if (!oldOrderApplied && inOldOrder(otherProjects.get(i).getIexpid())) {
                        otherProjects.get(i).setBdefault("TRUE");
                    }
                    zengzhiProjects.add(otherProjects.get(i));
                }
            }
            oldOrderApplied = true;
        }
        // The whole layout is redrawn on every change. Each view's click handler mutates state and
        // calls showItem again.
        floatLayout1.removeAllViews();
        for (int i = 0; i < washProjects.size(); i++) {
            final WashProjectlInfoEntity item = washProjects.get(i);
            addItemView(item.getCexpName() + " ￥" + item.getDprice(), item == selectItem, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one wash item can be chosen, so a tap replaces the previous choice.
                    selectItem = item;
                    showItem();
                }
            });
        }
        for (int i = 0; i < zengzhiProjects.size(); i++) {
            final WashOtherEntity item = zengzhiProjects.get(i);
            addItemView("+" + item.getCexpname() + " ￥" + item.getDprice(), "TRUE".equals(item.getBdefault()), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Additions toggle independently between TRUE and FALSE.
                    item.setBdefault("TRUE".equals(item.getBdefault()) ? "FALSE" : "TRUE");
                    showItem();
                }
            });
        }
        // 换了项目，已选优惠券按旧金额算的，作废
        isCoupon = false;
        coupons_sumbalance = 0;
        couponsPayDetail = new ArrayList<PayDetailEntity>();
        calcSum();
        // The coupon count is fetched again because it depends on total and on the selected item.
        loadMyCard();
    }

    /**
     * Linear scan of the repeated order's lines by invid; it returns false whenever there is no
     * old order.
     */
    private boolean inOldOrder(int expId) {
        if (orderDetail != null) {
            for (int i = 0; i < orderDetail.size(); i++) {
                if (orderDetail.get(i).getInvid() == expId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void addItemView(String text, boolean checked, OnClickListener listener) {
        // Inflated without attaching so the item's layout params apply, then added explicitly; the
        // background marks the selection.
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_xichedaodian_item, floatLayout1, false);
        tv.setText(text);
        tv.setBackgroundResource(checked ? R.drawable.background_wash_item_click : R.drawable.background_wash_item_unclick);
        tv.setOnClickListener(listener);
        floatLayout1.addView(tv);
    }

    // 装载优惠券张数
    private void loadMyCard() {
        new Thread() {
            public void run() {
                try {
                    // Uses the total just computed by calcSum. A failure is only logged, so the
                    // coupon label keeps its previous text.
                    coupons = mService.LoadMyCouponCountForOrder(Global.loginUserId, 0,
                            OrderTypeEnum.DaoDianXiChe.getIndex(), total, String.valueOf(selectItem.getIexpid()));
                    mHandler.sendEmptyMessage(SHOWMYCARD);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showCoupon() {
        // The label is left alone while coupons are chosen, because calcSum then shows their
        // value.
        if (isCoupon) {
            return;
        }
        if (!allowCoupon()) {
            washorder_coupon_name.setText("优惠不能同时享用！");
        } else if (coupons <= 0) {
            washorder_coupon_name.setText("暂无可用优惠券");
        } else {
            washorder_coupon_name.setText(coupons + "张可用");
        }
    }

    private boolean allowCoupon() {
        // Coupons are refused when ballowpay_coupon is FALSE in any case or ipaycoupontype is "3";
        // a null value in either field still allows them.
        return !"FALSE".equalsIgnoreCase(selectItem.getBallowpay_coupon()) && !"3".equals(selectItem.getIpaycoupontype());
    }

    /**
     * 计算金额：项目加选中的增值项目为原价，减去优惠券为还需支付
     */
    private void calcSum() {
        // For example, item 30 plus ticked additions of 10 and 5 gives a total of 45. A 50 coupon
        // then gives 45 - 50 = -5, which is floored to 0, so PAYDETAIL settles without payment.
        double sum = selectItem.getDprice();
        for (int i = 0; i < zengzhiProjects.size(); i++) {
            if ("TRUE".equals(zengzhiProjects.get(i).getBdefault())) {
                sum += zengzhiProjects.get(i).getDprice();
            }
        }
        total = sum;
        needpay_balance = sum;
        if (isCoupon) {
            needpay_balance = sum - coupons_sumbalance;
            washorder_coupon_name.setText("已选择价值" + coupons_sumbalance + "元优惠券");
        }
        if (needpay_balance < 0) {
            needpay_balance = 0;
        }
        add_washorder_price.setText("" + needpay_balance);
        tvjiage.setText("￥" + total);
        tvjiageheji.setText("合计：￥" + needpay_balance);
    }

    /**
     * Handles taps on the coupon row and on the submit button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carwashing_coupon:
                if (selectItem == null) {
                    return;
                }
                if (!allowCoupon()) {
                    new SweetAlertDialog(XicheDaodianActivity.this).setTitleText("优惠不能同时享用!").show();
                    return;
                }
                // A zero total needs no coupon.
                if (total == 0) {
                    Toast.makeText(this, "不需要使用优惠券哦！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, CouponListActivity.class);
                // The picker receives the order total, order type and item id, and any previous
                // selection goes back to it as payDetail.
                intent.putExtra("orderbalance", total);
                intent.putExtra("id", 0);
                intent.putExtra("agenttype", OrderTypeEnum.DaoDianXiChe.getIndex());
                intent.putExtra("expId", selectItem.getIexpid());
                intent.putExtra("choseint", -1);
                if (couponsPayDetail != null && couponsPayDetail.size() > 0) {
                    intent.putExtra("payDetail", (Serializable) couponsPayDetail);
                }
                // Request code 11 matches onActivityResult, which also expects result code 11.
                startActivityForResult(intent, 11);
                break;
            case R.id.add_washorder_add:
                if (myCar == null) {
                    Toast.makeText(this, "请先添加车辆！", Toast.LENGTH_LONG).show();
                } else if (selectItem == null) {
                    Toast.makeText(this, "请选择服务项目！", Toast.LENGTH_LONG).show();
                } else {
                    addorder();
                }
                break;
        }
    }

    private void addorder() {
        // Builds the addition string and copies the phone text on the main thread; only the
        // network calls run on the worker thread.
        showDialogLoading("正在创建订单...");
        // 增值项目 "id,1,price" 以 "|" 连接
        String detail = "";
        for (int i = 0; i < zengzhiProjects.size(); i++) {
            if ("TRUE".equals(zengzhiProjects.get(i).getBdefault())) {
                // For example, additions with id 7 at 10.0 and id 9 at 5.0 give
                // "7,1,10.0|9,1,5.0".
                detail = detail + (detail.equals("") ? "" : "|") + zengzhiProjects.get(i).getIexpid() + ",1,"
                        + zengzhiProjects.get(i).getDprice();
            }
        }
        final String detailAdditionItem = detail;
        final String phone = washorder_phone.getText().toString();
        new Thread() {
            public void run() {
                try {
                    // total is the undiscounted sum; coupons are applied afterwards as payment
                    // lines.
                    orderId = mService.AddOrder_StoreWashingWithAddition(Global.loginUserId, 0,
                            selectItem.getIexpid(), detailAdditionItem, total, "", myCar.getPlate(),
                            myCar.getCarbname(), myCar.getColor(), "", phone, "",
                            "Android.versionCode:" + 89, Global.DeviceId);
                    // A numeric reply is the new order id, and any other reply is shown as the
                    // failure message.
                    if (StringUtil.isNum(orderId)) {
                        // The order is reloaded to get the pay order id and bneedfinish used by
                        // later steps; a null order is reported with the 401 code.
                        orderEntity = mService.LoadMyOrderInfo(Long.valueOf(orderId));
                        mHandler.sendEmptyMessage(orderEntity != null ? ADDORDER : 401);
                    } else {
                        errMsg = orderId;
                        mHandler.sendEmptyMessage(ADDORDERERROR);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 组装支付明细：选了优惠券先记入优惠券
    private void mosaicPayDetail() {
        // Without chosen coupons there is nothing to record, so the flow moves straight on.
        if (!isCoupon || couponsPayDetail == null || couponsPayDetail.size() == 0) {
            mHandler.sendEmptyMessage(PAYDETAIL);
            return;
        }
        new Thread() {
            public void run() {
                try {
                    // Coupon lines are recorded against the pay order id, not the sale order id.
                    String res = mService.InsertPayDetail(orderEntity.getPayorderid(), couponsPayDetail);
                    // An empty reply continues the flow, and any other text becomes the error
                    // message.
                    if (res.equals("")) {
                        mHandler.sendEmptyMessage(PAYDETAIL);
                    } else {
                        errMsg = res;
                        mHandler.sendEmptyMessage(ADDORDERERROR);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 已付清，改变工单状态
    private void PayFor() {
        new Thread() {
            public void run() {
                try {
                    // CheckPayOrder must return an empty reply before PayFor is called. A null or
                    // non-empty reply from either call becomes errMsg.
                    String res = mService.CheckPayOrder(orderEntity.getPayorderid());
                    if (res != null && res.equals("")) {
                        res = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
                    }
                    if (res != null && res.equals("")) {
                        mHandler.sendEmptyMessage(PAYFOR);
                    } else {
                        errMsg = res;
                        mHandler.sendEmptyMessage(ADDORDERERROR);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADDMYCAR) {
            // The car list is reloaded whatever happened on the add-car screen, and showCarInfo
            // then finishes if there is still no car.
            loadMyCar();
        } else if (requestCode == 11 && resultCode == 11 && data != null) {
            // 优惠券页：maxmon 不为 0 时优先
            double d = data.getDoubleExtra("maxmon", 0.00);
            // For example, maxmon 0 with canEcess 20 gives 20, while maxmon 15 gives 15 whatever
            // canEcess holds.
            coupons_sumbalance = d == 0 ? data.getDoubleExtra("canEcess", 0.00) : d;
            couponsPayDetail = (List<PayDetailEntity>) data.getSerializableExtra("payDetail");
            // An empty or missing selection means no coupon. The label is then reset through
            // showCoupon before the totals are recomputed.
            isCoupon = couponsPayDetail != null && couponsPayDetail.size() > 0;
            if (!isCoupon) {
                coupons_sumbalance = 0;
                showCoupon();
            }
            calcSum();
        }
    }

    // 附近门店
    public void aa1() {
        // Passes on the coordinates received from the launching intent.
        FujinActivity.actStart(this, px, py, OrderTypeEnum.DaoDianXiChe.getIndex());
    }

    public void leftclick() {
        finish();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }
}
