/*
 * Runs a Weixin payment screen for an order passed in the starting intent. It shows a web page
 * taken from the order and the total still owed, and the pay button builds one Weixin payment line
 * for the full total. That line is sent to the web service on a worker thread, and the result
 * comes back through mHandler on the main thread. The handler then either shows the error text or
 * hands the amount and serial id to WeixinHelper. When the user returns from Weixin, onResume
 * reads a shared flag in Global and, on success, opens an after-payment screen chosen by order
 * type.
 */
package com.android.ui.currency;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.MainPagesActivity;
import com.android.ui.MemberPayAfter;
import com.android.ui.WashCardPayAfter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 微信支付界面
 */
public class OrderPayWxActivity extends BaseActivity {
    private Button backBtn;
    private TextView title;
    private WebView washcard_web;
    private TextView allcount_tv;
    private Button gotopay_btn;
    /**
     * Order total in yuan, read once in onCreate; it is both the displayed amount and the sum of
     * the only payment line sent.
     */
    private double originalcost;
    /**
     * Rebuilt on every pay tap so a second tap never resends earlier lines; read by the worker
     * thread in insertPayDetail.
     */
    private List<PayDetailEntity> payDetail;
    private Button cityBtn;
    private Dialog cityDialog;
    private String payResult;
    /**
     * Error text from InsertPayDetail, written on the worker thread before the -3 message is sent
     * so the handler can show it.
     */
    private String washcarResult;
    private SaleOrderInfoEntity orderEntity;
    private CarCoolWebServiceUtil mService;
    /**
     * Trade serial handed to Weixin: "0", a 14-digit timestamp, then the pay order id.
     */
    private String serialidPayId = "";
    private PayDetailEntity restPayDetail;// 表示剩余的金额（还需支付）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcardpay);
        mService = new CarCoolWebServiceUtil();
        // The order must be put in the intent under "orderEntity"; it is read before findView and
        // initData because both use it.
        orderEntity = (SaleOrderInfoEntity) getIntent().getSerializableExtra(
                "orderEntity");
        originalcost = orderEntity.getTotalsum();
        findView();
        initData();
    }


    private void findView() {
        backBtn = (Button) findViewById(R.id.title_bt_left);
        allcount_tv = (TextView) findViewById(R.id.allcount_tv);
        gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
        title = (TextView) findViewById(R.id.textView);
        washcard_web = (WebView) findViewById(R.id.washcard_web);
        // JavaScript is enabled so the notice page loaded from the order's URL can run scripts and
        // open windows.
        WebSettings webSettings = washcard_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        washcard_web.loadUrl(orderEntity.getCpaywarningurl());

    }

    private void initData() {
        title.setText("车酷支付");
        // Uses the default double text form, e.g. a total of 25.0 shows as "还需支付：¥25.0元".
        allcount_tv.setText("还需支付：¥" + originalcost + "元");

        gotopay_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mosaicPayDetail();
            }
        });
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * 检测手机是否安装微信
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks the whole installed-package list and returns true on the first exact package-name
        // match; a null list or no match gives false.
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

    private void showDialog() {
        // Not cancelable, so the only way out is the OK button, which starts MemberPayAfter and
        // finishes this screen.
        cityDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        cityDialog.setCancelable(false);

        View view = LayoutInflater.from(this).inflate(
                R.layout.pay_city_dialog, null);
        cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView textView = (TextView) view.findViewById(R.id.pay_city_text);
        cityBtn = (Button) view.findViewById(R.id.city_dialog_ok);

        textView.setText("下单成功");

        cityBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPayWxActivity.this,
                        MemberPayAfter.class);
                intent.putExtra("orderid", orderEntity.getOrderid());

                // WeiXiu and XiChe orders pass their own index as "type"; other types get no type
                // extra, and the null branch falls back to XiChe.
                if (orderEntity != null) {
                    if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
                        intent.putExtra("type", OrderTypeEnum.WeiXiu.getIndex());
                    } else if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                        intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
                    }
                } else
                    intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());

                intent.putExtra("sum", originalcost);
                startActivity(intent);
                finish();
                cityDialog.dismiss();
            }
        });
        cityDialog.setContentView(view);
        cityDialog.show();
    }

    /***
     * 拼接微信支付明细，准备下单<br/>
     * 未安装微信时提示并返回，否则调用 insertPayDetail()
     */
    private void mosaicPayDetail() {
        payDetail = new ArrayList<PayDetailEntity>();
        // When Weixin is missing, the list has already been reset but nothing is sent and no
        // loading dialog is shown.
        if (!isWeixinAvilible(getApplication())) {
            Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信", Toast.LENGTH_LONG).show();
            return;
        } else {
            restPayDetail = null;
            // With pay order id "P1", the serial is "0", then 14 timestamp digits, then "P1": 17
            // characters in all.
            serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();
            restPayDetail = new PayDetailEntity();

            restPayDetail.setPaytype(PayTypeEnum.WeiXin);
            restPayDetail.setSum(originalcost);
            restPayDetail.setSerialid(serialidPayId);
            payDetail.add(restPayDetail);
            // The single line carries the full originalcost, so the whole order is paid through
            // Weixin.
            insertPayDetail(restPayDetail.getPaytype());
        }

    }

    /***
     * 提交支付明细并检查支付单
     *
     * @param payType
     *            支付类型
     */
    private void insertPayDetail(final PayTypeEnum payType) {
        // Shown on the main thread; every handler message hides it, including the 401 sent when
        // the service call throws.
        showDialogLoading("加载中...");
        new Thread() {

            @Override
            public void run() {
                try {
                    // Both service calls run off the main thread. Only InsertPayDetail's return
                    // decides the next step, and an empty string means success.
                    String result = mService.InsertPayDetail(
                            orderEntity.getPayorderid(), payDetail);
                    mService.CheckPayOrder(orderEntity.getPayorderid());

                    Message msg = new Message();
                    if (result.equals("")) {
                        // The pay type rides in obj with code 3, which makes the handler start
                        // wxPay.
                        msg.obj = payType;
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    } else {
                        washcarResult = result;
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
     * 下订单后使用微信支付
     */
    private void wxPay() {
        serialidPayId = restPayDetail.getSerialid();
        WeixinHelper wzXugePayHelper = new WeixinHelper(this);
        // Converts yuan to the integer fen that Weixin expects, e.g. 12.5 becomes 1250. Rounding
        // keeps a product like 0.29*100 = 28.999999999999996 at 29 instead of truncating it to 28.
        int int_money = (int) Math.round(originalcost * 100);
        // The description is the order name, the login user name and ")" joined as is; the amount
        // and serial are passed as strings.
        wzXugePayHelper.GetWeixin(orderEntity.getCordername()
                + Global.loginUserName + ")", String.valueOf(int_money),
                String.valueOf(serialidPayId));
    }

    public String getOutTradeNo() {
        // The formatter is built fresh on each call and counts only to the second, so two calls
        // within one second produce the same prefix.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        key = "0" + key;
        return key;
    }

    /**
     * Created on the main thread as the activity is built, so handleMessage runs on the UI thread;
     * worker threads post their results here.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // The loading dialog is hidden before the switch, so every code ends it, even the ones
            // that fall to default.
            hideProgressDialog();
            switch (msg.what) {
                case -3:
                    // The duration literal 1 is the same as Toast.LENGTH_LONG, and the 0 below is
                    // LENGTH_SHORT.
                    Toast.makeText(OrderPayWxActivity.this, washcarResult, 1)
                            .show();
                    break;
                case 2:// 下单
                    mosaicPayDetail();
                    break;
                case -2:
                    Toast.makeText(OrderPayWxActivity.this, washcarResult, 0)
                            .show();
                    break;
                case 3:// 开始微信
                    wxPay();
                    break;

                case 4:// 支付确认成功后，下单成功
                    goOrderSuccess();
                    break;

                default:
                    break;
            }

        }
    };

    private void goOrderSuccess() {
        // Goods orders set the static page index 4 before MainPagesActivity starts and reads it.
        // Other orders show a toast, open WashCardPayAfter with the order id, and finish this
        // screen.
        if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
            MainPagesActivity.nowSelectPage = 4;
            Intent intent = new Intent();
            intent.setClass(OrderPayWxActivity.this, MainPagesActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "下单成功，请耐心等待师傅联系！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, WashCardPayAfter.class);
            intent.putExtra("id", orderEntity.getOrderid());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    /**
     * 从微信返回界面的处理
     * <p/>
     * 使用了Global中的全局变量来判断微信支付的结果
     */
    @Override
    protected void onResume() {

        super.onResume();
        // Global.WeixinIsSuccess is 1 for success and 2 for failure. It is reset to 0 before
        // acting so that a later resume does not handle the same result twice.
        if (Global.WeixinIsSuccess == 1) {
            Global.WeixinIsSuccess = 0;
            // Passing false skips the confirmation call and sends code 4 straight away, which
            // leads to goOrderSuccess.
            PayFor(false);
        } else if (Global.WeixinIsSuccess == 2) {
            Global.WeixinIsSuccess = 0;
            Toast.makeText(OrderPayWxActivity.this, "支付失败!", 0).show();
        }
    }

    /**
     * 支付确认调用webservice
     *
     * @param isAisainAndroidPayFor 为false时不调用webservice，直接跳入下单成功
     */
    private void PayFor(Boolean isAisainAndroidPayFor) {

        if (!isAisainAndroidPayFor) {
            mHandler.sendEmptyMessage(4);
            return;
        }
        showDialogLoading("支付确认中...");

        new Thread() {
            public void run() {
                try {
                    // An empty string means confirmed and sends code 4. Any other text goes in obj
                    // with code -4, and exceptions send -5; both land in default, which only hides
                    // the dialog.
                    String success = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
                    if (success.equals("")) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        Message msg = new Message();
                        msg.obj = success;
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
}
