/*
 * Loads a parking order by the id passed in the Intent, shows its amount and plate, and lets the
 * user pay it by balance, ZFB or WeiXin. Each network call runs on a short-lived thread and
 * reports back to mHandler by message code, so all UI work happens on the main thread. A payment
 * goes in order: record the chosen pay detail on the server, then run the chosen channel (SDK, or
 * password check for balance), then call PayFor to settle the order. orderInfoEntity, payDetail
 * and serialidPayId are shared between these steps.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;

import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.ZfbPayHelper;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Click handling for the pay-type rows, the pay button and the back button all goes through
 * onClick, but the listeners are only attached in initData, after the order has loaded.
 */
public class CarParkPay extends BaseActivity implements View.OnClickListener {
    private CarCoolWebServiceUtil mService;
    /**
     * Parsed with Long.valueOf in loadAgentrInfo; a missing or non-numeric extra throws there and
     * is reported as the network error 401.
     */
    private String orderId;
    private View view;
    private WebView parkpay_web;
    private TextView title;
    private Button parkPay;
    private TextView parkpay_plate;
    private TextView parkpay_phone;
    private TextView parkpay_sum;
    private Button parkpay_back;
    private LinearLayout parkpayyuyue_yue;//余额支付
    private CheckBox pardpayyuyue_yue_check;
    private LinearLayout parkpayyuyue_zfb;//支付宝支付
    private CheckBox parkpayyuyue_zfb_check;
    private LinearLayout parkpayyueyue_wx;//微信支付
    private CheckBox parkpayyuyue_wx_check;
    /**
     * Holds the last non-empty server reply from PayFor or InsertPayDetail; handler cases -3 and
     * -4 show this field rather than msg.obj.
     */
    private String wrongResult;
    /**
     * Rebuilt on each pay attempt in mosaicPayDetail and sent whole to InsertPayDetail; it holds
     * at most one entry.
     */
    private List<PayDetailEntity> payDetail;
    /**
     * Kept across attempts and not reset at the start of mosaicPayDetail.
     */
    private PayDetailEntity restPayDetail;
    private SaleOrderInfoEntity orderInfoEntity;
    private double user_balance;
    /**
     * Starts empty; set in mosaicPayDetail to the generated trade number plus the pay order id,
     * and passed to both SDK helpers as the order reference.
     */
    private String serialidPayId = "";
    private double wallect_balance;
    private double coupons_sumbalance;
    private double canEcess;
    private DialogWidget mDialogWidget;
    private Dialog passwordDialog;
    private Button password_cancle;
    private Button password_ok;
    private LinearLayout password_linear;
    private CheckBox password_checkbox;
    /**
     * Created as a field, so it binds to the main thread's looper; every worker thread in this
     * class talks to the UI only through it. Every message first hides the progress dialog, even
     * ones that go on to start more work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                // -6 comes from checkPWD when verifyUser returns false.
                case -6:
                    Toast.makeText(CarParkPay.this, "密码错误",
                            Toast.LENGTH_SHORT).show();
                    break;
                // -3 is a failed InsertPayDetail and -4 a failed PayFor; both show the server's
                // text via wrongResult.
                case -3:
                    Toast.makeText(CarParkPay.this, wrongResult,
                            Toast.LENGTH_LONG).show();
                    break;
                case -4:
                    Toast.makeText(CarParkPay.this, wrongResult,
                            Toast.LENGTH_LONG).show();
                    break;
                // -5 means PayFor threw, so whether the order was settled is unknown to the app.
                case -5:
                    Toast.makeText(CarParkPay.this, "支付确认失败，请稍后重试",
                            Toast.LENGTH_LONG).show();
                    break;
                case 401:
                    Toast.makeText(CarParkPay.this, "网络异常，请稍后重试",
                            Toast.LENGTH_LONG).show();
                    break;
                // 1 is sent once the order has loaded; only then are the views filled and
                // listeners set.
                case 1:
                    initData();
                    break;
                // 3 carries the PayTypeEnum that was just recorded on the server, and starts that
                // channel.
                case 3:
                    orderPay((PayTypeEnum) msg.obj);
                    break;
                // 4 is the only success path; it closes the screen.
                case 4:
                    Toast.makeText(CarParkPay.this, "支付成功!", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                // 6 follows a correct balance password.
                case 6:
                    PayFor();
                    break;
                // 7 reruns the whole pay sequence; no line shown here sends it.
                case 7:
                    mosaicPayDetail();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because zfbPay hands it to the ZFB helper.
        view = getLayoutInflater().inflate(R.layout.activity_carparkpayyuyue, null);
        setContentView(view);
        mService = new CarCoolWebServiceUtil();
        orderId = getIntent().getStringExtra("orderId");

        findView();
        // Starts the order load; the screen stays without click listeners until message 1 arrives.
        loadAgentrInfo();
    }

    private void findView() {
        title = (TextView) findViewById(R.id.textView);
        parkPay = (Button) findViewById(R.id.parkPay);
        parkpay_web = (WebView) findViewById(R.id.parkpay_web);
        parkpay_plate = (TextView) findViewById(R.id.parkpay_plate);
        parkpay_phone = (TextView) findViewById(R.id.parkpay_phone);
        parkpay_sum = (TextView) findViewById(R.id.parkpay_sum);
        parkpay_back = (Button) findViewById(R.id.title_bt_left);
        parkpayyuyue_yue = (LinearLayout) findViewById(R.id.parkpayyuyue_yue);
        pardpayyuyue_yue_check = (CheckBox) findViewById(R.id.pardpayyuyue_yue_check);
        parkpayyuyue_zfb = (LinearLayout) findViewById(R.id.parkpayyuyue_zfb);
        parkpayyuyue_zfb_check = (CheckBox) findViewById(R.id.parkpayyuyue_zfb_check);
        parkpayyueyue_wx = (LinearLayout) findViewById(R.id.parkpayyueyue_wx);
        parkpayyuyue_wx_check = (CheckBox) findViewById(R.id.parkpayyuyue_wx_check);
    }

    /**
     * Runs on the main thread from message 1, so orderInfoEntity is set when it is read here.
     */
    private void initData() {
        title.setText("免费预约");
        parkpay_web.loadUrl("https://app.parking-service.example/ad/parkinglot/description.html");
        parkpay_sum.setText(orderInfoEntity.getDfactsum() + "元");
        parkpay_plate.setText(orderInfoEntity.getCarplate());
        parkpay_phone.setText(Global.loginUserName);
        // Attaching listeners only here keeps every click path from reading a null
        // orderInfoEntity.
        parkpayyuyue_yue.setOnClickListener(this);
        parkpayyuyue_zfb.setOnClickListener(this);
        parkpayyueyue_wx.setOnClickListener(this);
        parkpay_back.setOnClickListener(this);
        parkPay.setOnClickListener(this);
    }

    /**
     * Loads the order off the main thread; a null result and any exception both end in message
     * 401.
     */
    private void loadAgentrInfo() {
        showDialogLoading("加载中...");
        new Thread() {
            public void run() {
                try {
                    orderInfoEntity = mService.LoadMyOrderInfo(Long.valueOf(orderId));
                    if (orderInfoEntity != null) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs after the pay detail is stored; WeiXin and ZFB go to their SDKs, and any other type
     * pays by balance only if the balance row is still checked.
     */
    private void orderPay(PayTypeEnum paytype) {
        if (paytype == PayTypeEnum.WeiXin) {
            wxPay();
        } else if (paytype == PayTypeEnum.ZFB) {
            zfbPay();
        } else if (pardpayyuyue_yue_check.isChecked()) {
            hasPasswod();
        }
    }

    /**
     * Reads the "isHasPassword" profile value: "true" asks for the pay password, null or "false"
     * offers to set one, and any other value, such as "skip" written by the password dialog,
     * settles the order directly. For example, a stored "skip" leads straight to PayFor with no
     * dialog.
     */
    private void hasPasswod() {
        if (ProfileUtil.getValue(this, "isHasPassword") != null && ProfileUtil.getValue(this, "isHasPassword").equals("true")) {
            accountPay();
        } else if (ProfileUtil.getValue(this, "isHasPassword") == null) {
            passwordDialog();
        } else if (ProfileUtil.getValue(this, "isHasPassword").equals("false")) {
            passwordDialog();
        } else {
            PayFor();
        }
    }

    /**
     * Shows the password pad built by getDecorViewDialog; the entered password then goes to
     * checkPWD.
     */
    private void accountPay() {
        mDialogWidget = new DialogWidget(this, getDecorViewDialog());
        mDialogWidget.show();
    }


    /**
     * Builds the password pad view showing getTotalsum as the amount, with three callbacks:
     * confirm, cancel and forgotten password.
     */
    protected View getDecorViewDialog() {
        return PayPasswordView.getInstance(String.valueOf(orderInfoEntity.getTotalsum()), this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String psw) {
                // The widget is dismissed and cleared before the check starts, so a second tap
                // cannot reuse it.
                mDialogWidget.dismiss();
                mDialogWidget = null;
                checkPWD(psw);
            }

            @Override
            public void onCancelPay() {

                // Cancel swaps payDetail for the "payDetail" extra of the launching Intent; the
                // next pay tap rebuilds the list anyway in mosaicPayDetail.
                payDetail.clear();
                payDetail = (List<PayDetailEntity>) getIntent().getSerializableExtra("payDetail");
                Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
                mDialogWidget.dismiss();
            }

            @Override
            public void ForgetPassWord() {
                Intent intent = new Intent(CarParkPay.this, ChangePasswordActivity.class);
                startActivity(intent);
                mDialogWidget.dismiss();
            }
        }).getView();
    }

    /**
     * Checks the password for Global.loginUserId on a worker thread: a match sends 6 (settle), a
     * mismatch -6, an exception 401.
     */
    private void checkPWD(final String password) {
        showDialogLoading("验证中...");
        new Thread() {
            public void run() {
                try {
                    if (mService.verifyUser(Global.loginUserId, password)) {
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

    /**
     * Offers to create a pay password before a balance payment. Cancel settles the order at once,
     * and with the box ticked also stores "skip" so later balance payments skip this dialog. OK
     * opens the password screen instead and pays nothing.
     */
    private void passwordDialog() {
        passwordDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        passwordDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_password, null);
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        password_cancle = (Button) dialogView.findViewById(R.id.password_cancle);
        password_ok = (Button) dialogView.findViewById(R.id.password_ok);
        password_checkbox = (CheckBox) dialogView.findViewById(R.id.password_checkbox);
        password_linear = (LinearLayout) dialogView.findViewById(R.id.password_linear);
        // Tapping anywhere on the row toggles the checkbox, so the row acts as its label.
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
        password_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
                if (password_checkbox.isChecked()) {
                    ProfileUtil.updateValue(CarParkPay.this, "isHasPassword", "skip");
                    PayFor();
                } else {
                    PayFor();
                }
            }
        });
        password_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
                Intent intent = new Intent(CarParkPay.this, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        passwordDialog.setContentView(dialogView);
        passwordDialog.show();
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        WeixinHelper wxhelper = new WeixinHelper(this);
        final int s = (int) Math.round(orderInfoEntity.getTotalsum() * 100);
        wxhelper.GetWeixin("停车收费(" + Global.loginUserName + ")", String.valueOf(s), String.valueOf(serialidPayId));
    }

    /**
     * 支付宝支付
     */
    private void zfbPay() {
        final ZfbPayHelper zfbPayHelper = new ZfbPayHelper(this);
        // Unlike wxPay, the amount goes to the ZFB helper as the plain decimal string of
        // getTotalsum, e.g. "12.5".
        zfbPayHelper.setPayOrderInfo("车酷(停车场)", "车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(orderInfoEntity.getTotalsum()), String.valueOf(serialidPayId));

        zfbPayHelper.setPayResultCallback(new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // Result 1 carries the raw pay result string to parse; result 2 only shows the
                // check result in a toast.
                switch (result) {
                    case 1://支付完成
                        PayResult payResult = new PayResult((String) data);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {

                            Toast.makeText(CarParkPay.this, "支付成功", Toast.LENGTH_SHORT).show();
                            // Only status "9000" settles the order on the server; "8000" and every
                            // other status leave it unsettled.
                            PayFor();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(CarParkPay.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(CarParkPay.this, "支付失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 2://检查结果
                        Toast.makeText(CarParkPay.this, "检查结果为：" + data,
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        zfbPayHelper.pay(view);
    }

    /**
     * Settles the order on the server with its pay order id and getBneedfinish. An empty reply
     * means success (4), any other text is an error shown via wrongResult (-4), and an exception
     * sends -5. No loading dialog is shown here.
     */
    private void PayFor() {
        new Thread() {
            public void run() {
                try {
                    String result = mService.PayFor(orderInfoEntity.getPayorderid(), orderInfoEntity.getBneedfinish());
                    wrongResult = result;
                    if (result.equals("")) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = -4;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-5);
                }
            }
        }.start();
    }


    @Override
    public void onClick(View v) {

        // The three pay rows act as one radio group: each click checks its own box and clears the
        // other two.
        switch (v.getId()) {
            case R.id.parkPay:
                mosaicPayDetail();
                break;
            case R.id.parkpayyuyue_yue:
                pardpayyuyue_yue_check.setChecked(true);
                parkpayyuyue_zfb_check.setChecked(false);
                parkpayyuyue_wx_check.setChecked(false);
                break;
            case R.id.parkpayyuyue_zfb:
                pardpayyuyue_yue_check.setChecked(false);
                parkpayyuyue_zfb_check.setChecked(true);
                parkpayyuyue_wx_check.setChecked(false);
                break;
            case R.id.parkpayyueyue_wx:
                pardpayyuyue_yue_check.setChecked(false);
                parkpayyuyue_zfb_check.setChecked(false);
                parkpayyuyue_wx_check.setChecked(true);
                break;
            // Back does not return to the previous screen; it opens the web page activity with the
            // user and device ids and closes this one.
            case R.id.title_bt_left:
                Intent carParkWebIntent = new Intent(CarParkPay.this, CarParkWebActivity.class);
                carParkWebIntent.putExtra("web", "http://app.parking-service.example/wechattest/Page/daohang.html?" + "&cusId=" + Global.loginUserId + "&carplate=&mac=" + Global.DeviceId);
                carParkWebIntent.putExtra("action", "new");
                carParkWebIntent.putExtra("biaoti", "车酷车管家");
                startActivity(carParkWebIntent);
                finish();
                break;
        }

    }

    /**
     * Scans every installed package for the WeiXin package name; a null package list counts as not
     * installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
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
     * Builds a trade number of "0" plus the local time as yyyyMMddHHmmss, 15 characters in all, so
     * two calls in the same second give the same value.
     */
    public String getOutTradeNo() {    //生成商户订单号
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        key = "0" + key;
        return key;
    }


    /**
     * 拼接支付方式
     */
    private void mosaicPayDetail() {
        payDetail = new ArrayList<PayDetailEntity>();
        // Makes the order reference unique per order and second, e.g. pay order id 88 gives the
        // 15-character stamp followed by "88".
        serialidPayId = getOutTradeNo() + orderInfoEntity.getPayorderid();

        // Builds one pay detail for the whole getTotalsum from the first checked row, in the order
        // balance, ZFB, WeiXin.
        if (pardpayyuyue_yue_check.isChecked()) {
            restPayDetail = new PayDetailEntity();
            restPayDetail.setPaytype(PayTypeEnum.SumBalance);
            restPayDetail.setSum(orderInfoEntity.getTotalsum());
            restPayDetail.setSerialid(serialidPayId);
        } else if (parkpayyuyue_zfb_check.isChecked()) {
            restPayDetail = new PayDetailEntity();
            restPayDetail.setPaytype(PayTypeEnum.ZFB);
            restPayDetail.setSum(orderInfoEntity.getTotalsum());
            restPayDetail.setSerialid(serialidPayId);
        } else if (parkpayyuyue_wx_check.isChecked()) {
            // Checking for WeiXin before anything is stored keeps a detail from reaching the
            // server when the app cannot pay with it.
            if (!isWeixinAvilible(getApplication())) {
                Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信", Toast.LENGTH_LONG).show();
                return;
            }
            restPayDetail = new PayDetailEntity();
            restPayDetail.setPaytype(PayTypeEnum.WeiXin);
            restPayDetail.setSum(orderInfoEntity.getTotalsum());
            restPayDetail.setSerialid(serialidPayId);
        }
        // With no row checked and no detail from an earlier attempt, the user is asked to pick a
        // pay type and nothing is sent.
        if (restPayDetail != null) {
            payDetail.add(restPayDetail);
            insertPayDetail(restPayDetail.getPaytype());
        } else {
            Toast.makeText(CarParkPay.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores payDetail on the server before any money moves. An empty reply passes payType on as
     * message 3 to start the channel, other text becomes -3, and an exception becomes 401.
     */
    private void insertPayDetail(final PayTypeEnum payType) {
        showDialogLoading("加载中...");
        new Thread() {
            public void run() {
                try {
                    String result = mService.InsertPayDetail(orderInfoEntity.getPayorderid(), payDetail);
                    wrongResult = result;
                    Message msg = new Message();
                    if (result.equals("")) {
                        msg.obj = payType;
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    } else {
                        msg.obj = result;
                        msg.what = -3;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * These lifecycle overrides only call super and keep no state of their own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Both BaseActivity hooks are left empty; setup runs from onCreate and message 1 instead.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }
}
