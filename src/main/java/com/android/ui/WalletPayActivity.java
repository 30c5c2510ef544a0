/*
 * Shows an order's price breakdown and takes payment from the account balance, Alipay, WeChat,
 * cash, or a coupon that covers everything, and can split the amount between the balance and one
 * external method. Confirming builds a payment-detail list on a worker thread and submits it
 * through CarCoolWebServiceUtil. The reply is posted to mHandler, which opens the password dialog,
 * an external payment SDK or a cash confirmation. These paths end in PayFor or go straight to
 * message 0, which sends the success broadcast and then either closes with Global.FINISHACTIVITY
 * or offers an evaluation screen. WeChat results come back through the shared
 * Global.WeixinIsSuccess flag, which onResume reads.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;

import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.ZfbPayHelper;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/***
 * 钱包支付
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak", "InflateParams" })
public class WalletPayActivity extends BaseActivity implements View.OnClickListener {

    // Root view inflated in onCreate; it is kept because the Alipay helper's pay call takes a
    // view.
    private View view;

    // 订单号
    private long payOrderId;
    // 订单type
    private int ordertype;
    // 应付表id
    private long orderId;
    // 产品名称
    private String agentname;
    // 原价
    private double originalcost;
    // 实际支付
    private double allcount;
    // 优惠卷
    private double favorableprice;
    // 支付明细
    private List<PayDetailEntity> payDetail;
    // webservice服务
    private CarCoolWebServiceUtil service;
    // 余额
    private double user_balance;

    // 控件
    // 标题
    private TextView title_tv;
    // 支付标题
    private TextView choosepay_tv;
    // 返回
    private Button back_bt;
    // 余额布局
    private RelativeLayout userbalance_layout;
    // 余额checkbox
    private CheckBox user_balabce_checkbox;
    // 优惠卷
    private TextView coupons_tv;
    // 余额
    private TextView user_balance_tv;
    // 实际支付
    private TextView allcount_tv;
    // 原价
    private TextView originalcost_tv;
    // 产品名称
    private TextView productname_tv;
    // 支付宝布局
    private RelativeLayout zhifubao_layout;
    // 微信布局
    private RelativeLayout weixin_layout;
    // 现金布局
    private RelativeLayout xianjin_layout;
    // 支付宝checkbox
    private CheckBox zhifubao_checkbox;
    // 微信checkbox
    private CheckBox weixin_checkbox;
    // 现金checkbox
    private CheckBox xianjin_checkbox;
    // 确认支付布局
    private LinearLayout sure_layout;
    // 支付方式布局
    private LinearLayout paylayout;

    // Reads the order amounts from the launching intent, works out the discount, copies the
    // incoming payment details and then builds the screen. The loading dialog shown here is hidden
    // at the end of initdata, so these steps must stay in this order.
    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater factort = getLayoutInflater();
        view = factort.inflate(R.layout.activity_pay, null);
        setContentView(view);
        payDetail = new ArrayList<PayDetailEntity>();
        // 加载状态
        showDialogLoading("加载中");
        // 接收数据
        allcount = getIntent().getDoubleExtra("allcount", 0);
        // Missing extras default to 0, so an intent without "allcount" means nothing is due and
        // the payment-method section is hidden later.
        originalcost = getIntent().getDoubleExtra("originalcost", 0);
        agentname = getIntent().getStringExtra("agentname");
        // The "payid" extra is the order number sent to the server and to both payment SDKs, while
        // "orderId" only goes into the refresh broadcast and the evaluation intent.
        payOrderId = getIntent().getLongExtra("payid", 0);
        orderId = getIntent().getLongExtra("orderId", 0);
        ordertype = getIntent().getIntExtra("ordertype", 0);
        user_balance = getIntent().getDoubleExtra("userbalance", 0);
        // 计算优惠卷
        favorableprice = originalcost - allcount;
        // The discount is rounded to one decimal by going through text. For example, 100 − 85.3 =
        // 14.700000000000003 is formatted as "14.7" and parsed back as 14.7, so the coupon label
        // shows no floating-point noise.
        DecimalFormat fd = new DecimalFormat("0.0");
        favorableprice = Double.valueOf(fd.format(favorableprice));
        // Starts from a copy of the details the caller passed in; InsertPayDetail later appends to
        // a new copy on every confirm.
        payDetail = copyIntentPayDetail();
        initdata();
    }

    // The WeChat result arrives through the shared Global.WeixinIsSuccess flag rather than a
    // callback. A value of 1 continues with PayFor and 2 shows a failure toast. The flag is reset
    // to 0 first so that coming back to this screen again does not repeat the outcome.
    @Override
    protected void onResume() {
        super.onResume();
        if (Global.WeixinIsSuccess == 1)// 微信支付成功
        {
            Global.WeixinIsSuccess = 0;
            PayFor();
        } else if (Global.WeixinIsSuccess == 2)// 失败的话，给出失败提示就行了
        {
            Global.WeixinIsSuccess = 0;
            Toast.makeText(WalletPayActivity.this, "支付失败!", Toast.LENGTH_SHORT).show();
        }
    }

    // 初始化控件
    private void initdata() {

        // Binds the views, fills in the amounts and wires the clicks; it relies on setContentView
        // and the intent fields already being set in onCreate.
        title_tv = (TextView) findViewById(R.id.textView);
        choosepay_tv = (TextView) findViewById(R.id.choosepay_tv);
        userbalance_layout = (RelativeLayout) findViewById(R.id.userbalance_layout);
        user_balabce_checkbox = (CheckBox) findViewById(R.id.user_balabce_checkbox);
        coupons_tv = (TextView) findViewById(R.id.coupons_tv);
        user_balance_tv = (TextView) findViewById(R.id.user_balance);
        allcount_tv = (TextView) findViewById(R.id.allcount_tv);
        originalcost_tv = (TextView) findViewById(R.id.originalcost_tv);
        productname_tv = (TextView) findViewById(R.id.productname_tv);
        zhifubao_layout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
        weixin_layout = (RelativeLayout) findViewById(R.id.weixin_layout);
        xianjin_layout = (RelativeLayout) findViewById(R.id.xianjin_layout);
        zhifubao_checkbox = (CheckBox) findViewById(R.id.zhifubao_checkbox);
        weixin_checkbox = (CheckBox) findViewById(R.id.weixin_checkbox);
        xianjin_checkbox = (CheckBox) findViewById(R.id.xianjin_checkbox);
        sure_layout = (LinearLayout) findViewById(R.id.sure_layout);
        paylayout = (LinearLayout) findViewById(R.id.pay_layout);
        // This single service instance is used by every worker thread started from this screen.
        service = new CarCoolWebServiceUtil();
        // 赋值
        coupons_tv.setText(favorableprice + "元");
        allcount_tv.setText(allcount + "元");
        originalcost_tv.setText(originalcost + "元");
        productname_tv.setText(agentname);
        user_balance_tv.setText(user_balance + "元");
        title_tv.setText("支付订单");
        back_bt = (Button) findViewById(R.id.title_bt_left);
        // Alipay is preselected when the screen opens.
        zhifubao_checkbox.setChecked(true);
        // 事件
        back_bt.setOnClickListener(this);
        userbalance_layout.setOnClickListener(this);
        zhifubao_layout.setOnClickListener(this);
        weixin_layout.setOnClickListener(this);
        xianjin_layout.setOnClickListener(this);
        // sure_layout is the confirm button. Right after the listeners are wired, UserbalanceClick
        // runs once as if the balance row were tapped. For example, with balance 50 and 30 due it
        // checks the balance box, clears Alipay, hides the methods and shows 0元.
        sure_layout.setOnClickListener(this);
        // 计算钱
        UserbalanceClick();
        // 判断是否使用余额支付
        if (user_balance == 0) {
            // 余额为0时禁用余额支付
            userbalance_layout.setClickable(false);
            // With a zero balance the row and box are disabled and the box is forced unchecked,
            // undoing the toggle made just above. This matters because ConfirmPayment and
            // InsertPayDetail both decide by the box's state.
            user_balabce_checkbox.setChecked(false);
            user_balabce_checkbox.setClickable(false);
        }
        // 如果不是代驾则隐藏现金支付
        if (ordertype != AgentTypeEnum.DaiJia.getIndex()) {
            // Cash is offered only for DaiJia orders; with the row gone, the cash box cannot be
            // tapped on.
            xianjin_layout.setVisibility(View.GONE);
        }
        // 如果无需支付则不显示支付方式
        if (allcount == 0) {
            // For example, with balance 0 and 0 due, every box ends up unchecked, so confirming
            // falls through to the coupon branch of ConfirmPayment.
            paylayout.setVisibility(View.GONE);
            choosepay_tv.setVisibility(View.GONE);
        }
        hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // The three method rows act as a radio group that also allows no choice. Tapping a checked
        // row clears it, and tapping another row checks it and clears the other two. The balance
        // box sits outside this group and can be combined with one method.
        switch (v.getId()) {
        case R.id.title_bt_left:// 返回
            onBackClick();
            break;
        case R.id.userbalance_layout:// 余额点击
            UserbalanceClick();
            break;
        case R.id.zhifubao_layout:// 支付宝点击
            if (zhifubao_checkbox.isChecked()) {
                zhifubao_checkbox.setChecked(false);
            } else {
                zhifubao_checkbox.setChecked(true);
                weixin_checkbox.setChecked(false);
                xianjin_checkbox.setChecked(false);
            }
            break;
        case R.id.weixin_layout:// 微信点击
            if (weixin_checkbox.isChecked()) {
                weixin_checkbox.setChecked(false);
            } else {
                weixin_checkbox.setChecked(true);
                zhifubao_checkbox.setChecked(false);
                xianjin_checkbox.setChecked(false);
            }
            break;
        case R.id.xianjin_layout:// 现金点击
            if (xianjin_checkbox.isChecked()) {
                xianjin_checkbox.setChecked(false);
            } else {
                xianjin_checkbox.setChecked(true);
                weixin_checkbox.setChecked(false);
                zhifubao_checkbox.setChecked(false);
            }
            break;
        case R.id.sure_layout:// 确认支付
            ConfirmPayment();
            break;
        }
    }

    /**
     * 判断是否安装了微信客户端
     *
     * @return true 安装了微信，false 没有安装微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package and returns true only on an exact name match with
        // "com.tencent.mm". A null list from the package manager gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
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

    // 设置余额的点击效果
    private void UserbalanceClick() {
        // Toggles the balance box and updates the amount-due label. The text in allcount_tv is
        // what the Alipay and WeChat steps later charge, so it must stay in step with the box.
        // When the balance covers the total, checking the box hides the methods and shows 0元;
        // unchecking shows them again with the full total.
        if (user_balance >= allcount) {
            if (user_balabce_checkbox.isChecked()) {
                // 设定checkbox
                user_balabce_checkbox.setChecked(false);
                // 显示支付方式
                paylayout.setVisibility(View.VISIBLE);
                choosepay_tv.setVisibility(View.VISIBLE);
                allcount_tv.setText(String.valueOf(StringUtil.GetFormatDouble(allcount)) + "元");
            } else {
                // 设定checkbox
                user_balabce_checkbox.setChecked(true);
                // 关闭其他checkbox
                zhifubao_checkbox.setChecked(false);
                // 隐藏支付方式
                paylayout.setVisibility(View.GONE);
                choosepay_tv.setVisibility(View.GONE);
                allcount_tv.setText("0元");
            }
        } else if (user_balance < allcount) {
            if (user_balabce_checkbox.isChecked()) {
                user_balabce_checkbox.setChecked(false);
                allcount_tv.setText(String.valueOf(StringUtil.GetFormatDouble(allcount)) + "元");
            } else {
                user_balabce_checkbox.setChecked(true);
                // Worked case: with 30 due and a balance of 10, the box becomes checked and the
                // label shows 30 − 10 = 20, passed through StringUtil.GetFormatDouble; this is the
                // amount later sent to the external method.
                allcount_tv.setText(String.valueOf(StringUtil.GetFormatDouble((allcount - user_balance))) + "元");
            }
        }
    }

    // 确认支付
    private void ConfirmPayment() {
        // Chooses the payment type by precedence. A checked external method wins, then the balance
        // if it alone covers the total, then the coupon type when nothing is due. A balance that
        // covers only part of the total, with no method checked, gets the prompt to choose one.
        if (zhifubao_checkbox.isChecked())// 支付宝支付
        {
            InsertPayDetail(PayTypeEnum.ZFB);
        } else if (weixin_checkbox.isChecked())// 微信支付
        {
            // 检查有没有安装微信
            boolean isWeiXin = isWeixinAvilible(getApplication());
            if (isWeiXin) {
                InsertPayDetail(PayTypeEnum.WeiXin);
            } else {
                Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信", Toast.LENGTH_LONG).show();
            }
        } else if (xianjin_checkbox.isChecked())// 现金支付
        {
            InsertPayDetail(PayTypeEnum.Cash);
        } else if (user_balabce_checkbox.isChecked() && user_balance >= allcount)// 账户余额支付
        {
            // 扣除金额
            InsertPayDetail(PayTypeEnum.SumBalance);
        } else if (allcount == 0) {// 优惠卷支付
            InsertPayDetail(PayTypeEnum.Coupon);
        } else {
            Toast.makeText(WalletPayActivity.this, "请选择一种支付方式", Toast.LENGTH_SHORT).show();
        }
    }

    // 支付
    private void PayFor() {
        // 如果是优品的商品则移除数据
        if (ordertype == OrderTypeEnum.GoodsOrder.getIndex()) {
            // For goods orders the locally saved goods list is emptied before the server call,
            // whatever that call returns.
            removeGoods();
        }
        // This is the final server step: it tells the server that payOrderId is paid, running the
        // service call on a worker thread. The boolean argument is true only for DaiJia and WeiXiu
        // orders. PayFor is reached from onResume, from the Alipay callback and from CheckPWD's
        // worker thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String info = "";
                    if (ordertype == AgentTypeEnum.XiChe.getIndex())// 洗车
                    {
                        info = service.PayFor(payOrderId, false);
                    } else if (ordertype == AgentTypeEnum.DaiJia.getIndex())// 代驾
                    {
                        info = service.PayFor(payOrderId, true);
                    } else if (ordertype == AgentTypeEnum.WeiXiu.getIndex())// 维修
                    {
                        info = service.PayFor(payOrderId, true);
                    } else// 优品
                    {
                        info = service.PayFor(payOrderId, false);
                    }
                    // An empty reply is the success signal and posts 0. Any other reply, or an
                    // exception (including a null reply failing on equals), posts 2 with a message
                    // for a toast.
                    if (info.equals("")) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        Message msg = new Message();
                        msg.obj = info;
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.obj = "支付失败";
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();

    }

    // 提交支付明细数据
    private void InsertPayDetail(final PayTypeEnum payType) {
        // Rebuilds the detail list from a new copy of the intent's list so that rows from an
        // earlier attempt do not pile up, then appends this screen's split. For example, with 30
        // due, a balance of 10, the box checked and WeChat chosen, it adds SumBalance 10 and
        // WeiXin 20. When the balance covers everything and the box is checked, one SumBalance row
        // for the full total is added, whatever payType is.
        payDetail = copyIntentPayDetail();
        new Thread() {
            @Override
            public void run() {
                try {
                    if (user_balance >= allcount) {
                        if (user_balabce_checkbox.isChecked())// 使用余额支付
                        {
                            AddEntityExeptCoupons(PayTypeEnum.SumBalance, allcount);
                        } else// 按照选择的方式支付
                        {
                            AddEntityExeptCoupons(payType, allcount);
                        }
                    } else {
                        if (user_balabce_checkbox.isChecked())// 使用余额支付
                        {
                            // 使用余额支付部分
                            AddEntityExeptCoupons(PayTypeEnum.SumBalance, user_balance);
                            // 剩余部分使用选择的方式支付
                            AddEntityExeptCoupons(payType, allcount - user_balance);
                        } else// 按照选择的方式支付
                        {
                            AddEntityExeptCoupons(payType, allcount);
                        }
                    }
                    // An empty reply means the details were stored, and only then does the flow go
                    // on. Any use of the balance first goes to the password dialog (message 5,
                    // carrying the method); otherwise Alipay posts 1, WeChat 6 and cash 7. A
                    // non-empty reply is shown as a toast through message 3.
                    String info = service.InsertPayDetail(payOrderId, payDetail);
                    if (info.equals("")) {
                        if (user_balabce_checkbox.isChecked()) {// 使用余额
                            // 查询密码
                            Message msg = new Message();
                            msg.obj = payType;
                            msg.what = 5;
                            mHandler.sendMessage(msg);
                        } else {
                            if (payType == PayTypeEnum.ZFB)// 支付宝支付
                            {
                                mHandler.sendEmptyMessage(1);
                            } else if (payType == PayTypeEnum.WeiXin) {// 微信支付
                                mHandler.sendEmptyMessage(6);
                            } else if (payType == PayTypeEnum.Cash) {
                                mHandler.sendEmptyMessage(7);
                            } else if (payType == PayTypeEnum.SumBalance || payType == PayTypeEnum.Coupon)// 使用余额
                            {
                                // 查询密码
                                Message msg = new Message();
                                // SumBalance or Coupon with the balance box unchecked also goes
                                // through the password dialog before PayFor.
                                msg.obj = payType;
                                msg.what = 5;
                                mHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        Message msg = new Message();
                        msg.obj = info;
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 向支付明细添加数据
    private void AddEntityExeptCoupons(PayTypeEnum paytype, double sum) {
        // Appends one row with serial id "0" for the given type and amount. A zero amount adds
        // nothing, so the coupon path with nothing due submits only the caller's details.
        if (sum != 0.0) {
            PayDetailEntity pe = new PayDetailEntity();
            pe.setPaytype(paytype);
            pe.setSerialid("0");
            pe.setSum(sum);
            payDetail.add(pe);
        }
    }

    // 复制传入的支付明细
    @SuppressWarnings("unchecked")
    private List<PayDetailEntity> copyIntentPayDetail() {
        // Returns a new ArrayList holding the intent's "payDetail" entries so that appended rows
        // go into the copy, or null when the extra is absent.
        List<PayDetailEntity> list = (List<PayDetailEntity>) getIntent().getSerializableExtra("payDetail");
        return list == null ? null : new ArrayList<PayDetailEntity>(list);
    }

    // These BaseActivity hooks are left empty; this screen does its setup in onCreate and
    // initdata.
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key opens the same cancel-confirmation dialog as the title button. The
        // repeat-count check skips auto-repeat events from a held key, so only one dialog opens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 返回
    private void onBackClick() {
        // Asks whether to cancel the payment. The sure action closes the screen without setting a
        // result; the close action only dismisses the dialog and keeps the user here.
        MaterialDialog mMaterialDialog = new MaterialDialog(WalletPayActivity.this, "是否取消支付？", "返回",
                "继续支付",
                new MaterialDialog.OnSureListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }, new MaterialDialog.OnCloseListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle);
        mMaterialDialog.show();
    }

    // 线程开始前 查询密码
    private void PaySumBalanceDialog(final PayTypeEnum paytype) {
        // Password prompt shown before a balance or coupon payment, and before an external method
        // when the balance box is checked. The chosen paytype is carried to CheckPWD so the right
        // step follows verification. The panel is 80% of the screen width; for example, 1080 px
        // gives 864 px.
        final int screenWidth;
        // 窗口管理者
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        final Dialog dialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.password_prompt_dialog, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        LinearLayout dialog_layout = (LinearLayout) inflate.findViewById(R.id.dialog_layout);
        dialog_layout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText pwd_et = (EditText) inflate.findViewById(R.id.edit);
        TextView sure_tv = (TextView) inflate.findViewById(com.android.hfbaseapi.R.id.sure_tv);
        TextView close_tv = (TextView) inflate.findViewById(com.android.hfbaseapi.R.id.close_tv);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查询密码
                String pwd = pwd_et.getText().toString();
                CheckPWD(dialog, pwd, paytype);
            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling drops the rows appended by InsertPayDetail and points payDetail back
                // at the intent's list; the next confirm rebuilds from a new copy in any case.
                payDetail.clear();
                payDetail = (List<PayDetailEntity>) getIntent().getSerializableExtra("payDetail");
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 线程开始前 查询密码
    private void CheckPWD(final Dialog dialog, final String pwd, final PayTypeEnum payType) {
        // Checks the entered password for Global.loginUserId on a worker thread, and a failed call
        // counts as wrong. On success, Alipay and WeChat go on through messages 1 and 6, while
        // cash, balance and coupon go straight to PayFor, which starts its own thread. On failure,
        // message 4 resets the details and reports the wrong password.
        new Thread() {
            @Override
            public void run() {
                boolean info;
                try {
                    info = service.verifyUser(Global.loginUserId, pwd);
                } catch (Exception e) {
                    e.printStackTrace();
                    info = false;
                }
                if (info == true) {
                    dialog.dismiss();
                    if (payType == PayTypeEnum.ZFB)// 支付宝支付
                    {
                        mHandler.sendEmptyMessage(1);
                    } else if (payType == PayTypeEnum.WeiXin) {// 微信支付
                        mHandler.sendEmptyMessage(6);
                    } else if (payType == PayTypeEnum.Cash)// 现金支付
                    {
                        PayFor();
                    } else if (payType == PayTypeEnum.SumBalance)// 余额支付
                    {
                        PayFor();
                    } else if (payType == PayTypeEnum.Coupon) {
                        PayFor();
                    }
                } else {
                    dialog.dismiss();
                    // 删除前一条的数据
                    mHandler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    // 支付结果对话框
    private void PayResultDialog() {
        // After a successful non-XiChe payment, offers an evaluation. Sure opens
        // MemberOrderEvaluationActivity for a result, with Global.FINISHACTIVITY as the request
        // code. Close sets FINISHACTIVITY as this screen's result and finishes, so the caller can
        // close as well.
        MaterialDialog mMaterialDialog = new MaterialDialog(WalletPayActivity.this, "支付成功!是否马上去评价？", "确定",
                "取消",
                new MaterialDialog.OnSureListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();
                        // 打开评价界面
                        Intent intent = new Intent(WalletPayActivity.this, MemberOrderEvaluationActivity.class);
                        intent.putExtra("payorderid", payOrderId);
                        intent.putExtra("payorderid", orderId);
                        startActivityForResult(intent, Global.FINISHACTIVITY);
                    }
                }, new MaterialDialog.OnCloseListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();
                        Intent returnIntent = new Intent();
                        setResult(Global.FINISHACTIVITY, returnIntent);
                        finish();
                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle);
                mMaterialDialog.show();
    }

    // 结束页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // An evaluation screen that returns FINISHACTIVITY is passed up the same way and this
        // screen closes; any other result leaves the user here.
        if (resultCode == Global.FINISHACTIVITY) {
            Intent returnIntent = new Intent();
            setResult(Global.FINISHACTIVITY, returnIntent);
            finish();
        }
    }

    // 处理第三方服务返回的结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Built in a field initializer while the activity is created on the main thread, so
            // worker threads post here to touch views, show dialogs and start the SDKs. The codes
            // are: 0 success, 1 Alipay, 2 and 3 error toasts, 4 wrong password, 5 password dialog,
            // 6 WeChat, 7 cash.
            switch (msg.what) {
            case 0:// 支付成功
                // 发送广播
                Intent intent = new Intent();
                // The "refreshorder" broadcast carries orderId so that listening screens can
                // reload; it goes out before this screen may finish.
                intent.setAction("refreshorder");
                intent.putExtra("orderid", orderId);
                sendBroadcast(intent);
                if (ordertype == OrderTypeEnum.XiChe.getIndex())// 如果是洗车则直接关闭页面
                {
                    Intent returnIntent = new Intent();
                    setResult(Global.FINISHACTIVITY, returnIntent);
                    finish();
                } else// 其余的话要去评价
                {
                    PayResultDialog();
                }
                break;
            case 1:// 支付宝支付
                // The amount charged is parsed back from the label by dropping its last character,
                // the 元 suffix. For example, "20.0元" becomes 20.0, so the label set by
                // UserbalanceClick decides the price; case 6 does the same for WeChat.
                String priceString = allcount_tv.getText().toString();
                priceString = priceString.substring(0, priceString.length() - 1);
                testzhifubao(Double.valueOf(priceString));
                break;
            case 2:// 支付失败
                Toast.makeText(WalletPayActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 3:// 支付提交失败
                Toast.makeText(WalletPayActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 4:// 密码错误
                payDetail.clear();
                payDetail = copyIntentPayDetail();
                Toast.makeText(WalletPayActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                break;
            case 5:// 查询余额密码
                PaySumBalanceDialog((PayTypeEnum) msg.obj);
                break;
            case 6:// 微信支付
                String priceStr = allcount_tv.getText().toString();
                priceStr = priceStr.substring(0, priceStr.length() - 1);
                testweixin(Double.valueOf(priceStr));
                break;
            case 7:// 现金支付
                Toast.makeText(WalletPayActivity.this, "已确认使用现金支付", Toast.LENGTH_SHORT).show();
                // Cash has no external step, so it posts 0 directly and reuses the success
                // broadcast and dialog without calling PayFor.
                this.sendEmptyMessage(0);
                break;
            default:
                break;
            }
        }

    };

    // 支付宝调用支付
    private void testzhifubao(double price) {
        // Builds an Alipay request with a fixed subject and body, the price as text and payOrderId
        // as the order number, then starts it from the root view. Result code 1 carries the raw
        // result string parsed by PayResult. Only status "9000" is treated as paid and goes on to
        // PayFor; "8000" reports that the payment is pending, and any other status reports
        // failure. Result code 2 shows its data in a toast.
        ZfbPayHelper payHelper = new ZfbPayHelper(this);

        payHelper.setPayOrderInfo(
                "车酷",
                "车酷服务业务支付",
                String.valueOf(price),
                String.valueOf(payOrderId));
        payHelper.setPayResultCallback(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                switch (result) {
                case 1: {
                    String resultInfo = (String) data;
                    PayResult payResult = new PayResult(resultInfo);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WalletPayActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                        PayFor();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(WalletPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WalletPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2:
                    Toast.makeText(WalletPayActivity.this, "检查结果为：" + data,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
                }
            }
        });
        // 调用支付服务
        payHelper.pay(view);

    }

    // 微信调用支付
    private void testweixin(double price) {
        WeixinHelper payhelper = new WeixinHelper(this);
        // WeChat gets the amount as an integer string in hundredths; for example, 20.0 →
        // Math.round(2000.0) → "2000", and rounding absorbs float products such as 1999.9999. The
        // outcome returns later through Global.WeixinIsSuccess in onResume.
        payhelper.GetWeixin("车酷服务业务支付", String.valueOf(Math.round(price * 100)),
                String.valueOf(payOrderId));
    }

    /**
     * 移除商品数据
     */
    private void removeGoods() {
        // Overwrites the profile entry keyed "list" with an empty list through ProfileUtil.
        ProfileUtil.SaveGoodsList(this, new ArrayList<>(), "list");
    }

}
