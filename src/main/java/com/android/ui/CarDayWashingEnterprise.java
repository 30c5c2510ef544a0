/*
 * Shows a company's daily car-wash account for the logged-in user and lets the user recharge it
 * through Alipay or WeChat Pay. Each time the screen resumes, a worker thread fetches the wash
 * info and then the agent's details, and the main-thread handler binds the views once both have
 * arrived. A recharge runs in order: pick an amount, pick a payment way, create the order on the
 * server, then hand off to the provider. An Alipay success then triggers a server confirmation,
 * after which the screen closes. Worker threads write shared fields before posting a message code,
 * and the handler reads those fields only after the code arrives.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;

import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.ZfbPayHelper;
import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.CarDayWashInfoEntity;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implements OnClickListener itself so that onClick handles the back, record and recharge buttons
 * that initData wires up.
 */
public class CarDayWashingEnterprise extends BaseActivity implements OnClickListener {
    /** service */
    private CarCoolWebServiceUtil mService;

    /**
     * comId and psnId come from the launching intent and select whose wash info is loaded; PAY_WAY
     * 1 routes to Alipay and 2 to WeChat, and it starts at 1, so a custom-amount recharge uses
     * Alipay unless a way was picked earlier.
     */
    private int comId, psnId, PAY_WAY = 1;
    private TextView enterprise_balance, enterprise_time, enterprise_num, enterprise_sum, enterprise_over;
    // 订单支付Id
    private long payId;
    /**
     * Rebuilt for every order in PayOrder and wrapped as the single entry of payDetailEntitys for
     * InsertPayDetail.
     */
    private PayDetailEntity payDetailEntity;
    private List<PayDetailEntity> payDetailEntitys;
    private LinearLayout ceshi;

    private TextView enterprise_agent_title;
    private CircleImageView enterprise_agent_img;
    private ProgressBar enterprise_agent_score;

    /**
     * Replaced by the result of loadInfo on a worker thread; the main thread reads it only after
     * message 11 has been handled.
     */
    private CarDayWashInfoEntity carDayWashInfoEntity;
    private Button leftBtn, rightBtn, wallect_add;
    private TextView title;
    private AgentEntity agent;
    private View view;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so payZFB can pass it to the Alipay helper.
        view = getLayoutInflater().inflate(R.layout.activity_daywashing_enterprise, null);
        setContentView(view);
        // getExtras() must be non-null here; a missing key yields 0 from Bundle.getInt.
        comId = getIntent().getExtras().getInt("comId");
        psnId = getIntent().getExtras().getInt("psnId");
        mService = new CarCoolWebServiceUtil();

        carDayWashInfoEntity = new CarDayWashInfoEntity();

        new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.drawable.order_default)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the figures refresh after returning from the record or
        // payment screens; each round reruns findView and rebinds the listeners.
        loadInfo();
    }

    /**
     * The network call runs off the main thread and reports through mHandler: 11 on data, -11 on
     * null. -11 has no case and falls to default, so the views stay unbound; an exception is only
     * printed and posts nothing.
     */
    private void loadInfo() {
        new Thread() {
            public void run() {
                try {
                    carDayWashInfoEntity = mService.LoadMyDayWashInfo(Global.loginUserId,
                            comId, psnId);
                    if (carDayWashInfoEntity != null) {
                        mHandler.sendEmptyMessage(11);
                    } else {
                        mHandler.sendEmptyMessage(-11);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void loadAgentInfo() {
        new Thread() {
            public void run() {
                try {
                    // Depends on carDayWashInfoEntity from loadInfo, which is why it is started
                    // only from message 11.
                    agent = mService.LoadAgentInfo(carDayWashInfoEntity.getIagentid());

                    if (agent != null) {
                        mHandler.sendEmptyMessage(12);
                    } else {
                        mHandler.sendEmptyMessage(-12);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created with the activity, so the no-argument Handler runs on the main looper and can touch
     * views; each worker thread reports here by message code.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 11:
                loadAgentInfo();
                break;
            // Posted by PayOrder once the order and its pay detail are stored; PAY_WAY then picks
            // the provider.
            case 0:
                if(PAY_WAY==1){
                    payZFB();
                }else if(PAY_WAY==2){
                    payWX();
                }
                break;
            // Posted by PayFor after confirmation, with the toast text carried in msg.obj.
            case 1:
                Toast.makeText(CarDayWashingEnterprise.this, msg.obj.toString(),
                        Toast.LENGTH_SHORT).show();
                finish();
                break;
            case -1:
                hideProgressDialog();
                Toast.makeText(CarDayWashingEnterprise.this, "充值失败", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 12:
                findView();
                break;
            case -12:
                break;
            // Covers every PayOrder failure: zero payId, a non-empty insert reply, or any
            // exception.
            case 401:
                hideProgressDialog();
                Toast.makeText(CarDayWashingEnterprise.this, "网络异常", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Runs only after both the info and the agent have loaded, because initData dereferences both.
     */
    private void findView() {
        title = (TextView) findViewById(R.id.textView);
        leftBtn = (Button) findViewById(R.id.title_bt_left);
        rightBtn = (Button) findViewById(R.id.title_bt_right);

        enterprise_balance = (TextView) findViewById(R.id.enterprise_balance);
        enterprise_time = (TextView) findViewById(R.id.enterprise_time);
        enterprise_num = (TextView) findViewById(R.id.enterprise_num);
        enterprise_sum = (TextView) findViewById(R.id.enterprise_sum);
        wallect_add = (Button) findViewById(R.id.wallect_add);
        enterprise_over = (TextView) findViewById(R.id.enterprise_over);

        enterprise_agent_title = (TextView) findViewById(R.id.enterprise_agent_title);
        enterprise_agent_img = (CircleImageView) findViewById(R.id.enterprise_agent_img);
        enterprise_agent_score = (ProgressBar) findViewById(R.id.enterprise_agent_score);
        initData();
    }

    private void initData() {
        title.setText("每日洗车-" + carDayWashInfoEntity.getCcomname());
        rightBtn.setText("清洗记录");

        enterprise_time.setText(carDayWashInfoEntity.getCtime() + "");
        enterprise_balance.setText(carDayWashInfoEntity.getDsumbalance() + "");
        enterprise_num.setText(carDayWashInfoEntity.getIbasecount() + "");
        enterprise_sum.setText(carDayWashInfoEntity.getDbasesum() + "");
        enterprise_over.setText(carDayWashInfoEntity.getDprice_over() + "元/辆");

        enterprise_agent_title.setText(agent.getAgentname());

        agent.getAgentname().equals("示例商贸");

        // The literal text "NULL" is treated the same as an empty name, and the default drawable
        // is shown instead of a remote image.
        if (!agent.getImgfilename().equals("NULL") && agent.getImgfilename().length() > 0) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/agent/l/" + agent.getImgfilename(), enterprise_agent_img,
                    options);
        } else {
            enterprise_agent_img.setImageResource(R.drawable.order_default);
        }

        // The cast truncates the rate, so 97.8 shows as 97.
        enterprise_agent_score.setProgress((int) agent.getGoodevalrate());

        wallect_add.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_bt_left:
            finish();
            break;
        case R.id.wallect_add:
            addMoney();
            break;
        case R.id.title_bt_right:
            Intent claimIntent = new Intent(this, CarDayWashingEnterpriseRecord.class);
            claimIntent.putExtra("comId", comId);
            claimIntent.putExtra("name", carDayWashInfoEntity.getCcomname());
            startActivity(claimIntent);
            break;
        }
    }

    private String money;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null)
            return;
        // Request 100 returns from the amount screen; "0" means the user wants to type a custom
        // amount, and anything else goes to choosing a payment way.
        if (requestCode==100) {
            data.getExtras();
            money = data.getExtras().getString("money");
            if (money.equals("0")) {
                input();
            }else{
                gotoWay();

            }
        }else if (requestCode==99) {
            // If the extra is absent, the previous PAY_WAY is kept.
            PAY_WAY = data.getIntExtra("payway", PAY_WAY);
            gotoPay();
        }
    }


    private void input() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View viewDia = LayoutInflater.from(this).inflate(R.layout.daywash_pay_dialog, null);
        dialog.setContentView(viewDia);
        dialog.setCancelable(false);
        LinearLayout dialog_layout = (LinearLayout) viewDia.findViewById(R.id.dialog_layout);
        // Makes the dialog 80% of the screen width, so a 1080 px wide display gives 864 px.
        dialog_layout.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText pwd_et = (EditText) viewDia.findViewById(R.id.edit);
        TextView sureTv = (TextView) viewDia.findViewById(R.id.sure_tv);
        TextView closeTv = (TextView) viewDia.findViewById(R.id.close_tv);
        TextView title = (TextView) viewDia.findViewById(R.id.title);

        title.setVisibility(View.GONE);
        pwd_et.setHint("最低充值金额为"+carDayWashInfoEntity.getDrechargeminsum());
        pwd_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        pwd_et.setFocusable(true);
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = pwd_et.getText().toString();
                // Accepts only non-empty input at or above the minimum; with a minimum of 100,
                // "50" shows the toast and keeps the dialog open, while "150" sets money and
                // starts payment.
                if (!TextUtils.isEmpty(input) && Double.valueOf(input)>= carDayWashInfoEntity.getDrechargeminsum()) {
                    money = input;
                    gotoPay();
                    dialog.dismiss();

                }else{
                    Toast.makeText(CarDayWashingEnterprise.this, "当前充值最低金额为"+carDayWashInfoEntity.getDrechargeminsum()+"元", Toast.LENGTH_LONG).show();

                }
            }
        });

        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private void gotoWay(){
        Intent intent=new Intent(CarDayWashingEnterprise.this,CarDayWashingPayWay.class);
        intent.putExtra("money","2000");
        startActivityForResult(intent,99);
    }

    private void gotoPay(){
        showDialogLoading("加载中...");
        // money must hold numeric text here, either from the amount screen or from the validated
        // dialog.
        PayOrder(Double.valueOf(money));
    }

    private void addMoney() {
        Intent intent=new Intent(CarDayWashingEnterprise.this,CarDayWashingPayNum.class);
        startActivityForResult(intent,100);
    }


    /**
     * 支付(生成订单)
     */

    private void PayOrder(final double dRecharge){
        // Maps PAY_WAY to the provider type; any other value leaves the pay type unset.
        payDetailEntity = new PayDetailEntity();
        if(PAY_WAY==1){
            payDetailEntity.setPaytype(PayTypeEnum.ZFB);
        }else if(PAY_WAY==2){
            payDetailEntity.setPaytype(PayTypeEnum.WeiXin);
        }
        payDetailEntity.setSum(dRecharge);
        new Thread(){
            public void run() {
                try {
                    // A zero id is the server's failure signal and goes straight to 401.
                    payId = mService.CreateCustomerRechargeOrder(Global.loginUserId, payDetailEntity.getSum());
                    if (payId != 0) {
                        String outStr = getOutTradeNo();
                        // The serial id, a 15-character trade number followed by payId, is stored
                        // on the pay detail and reused as the provider's order number in payZFB
                        // and payWX.
                        serialidPayId =  outStr + payId;
                        payDetailEntity.setSerialid(serialidPayId);
                        payDetailEntitys = new ArrayList<PayDetailEntity>();
                        payDetailEntitys.add(payDetailEntity);
                        String re = mService.InsertPayDetail(payId, payDetailEntitys);
                        // An empty reply from InsertPayDetail means success; any other text is
                        // reported as a network error.
                        if (re.equals("")) {
                            mHandler.sendEmptyMessage(0);
                        } else {
                            mHandler.sendEmptyMessage(401);
                        }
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

    String serialidPayId = "";
    /**
     * Builds a 10-digit month-to-second stamp, appends a random int and keeps the first 15
     * characters; a stamp followed by 123456789 keeps the stamp plus "12345". A negative int
     * contributes its minus sign.
     */
    public String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * 支付宝付款
     */
    private void payZFB() {
        ZfbPayHelper zfbPayHelper = new ZfbPayHelper(this);
        zfbPayHelper.setPayOrderInfo("车酷车管家", "账户充值",
                String.valueOf(Double.valueOf(money)), serialidPayId);
        zfbPayHelper.setPayResultCallback(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Result 1 carries the provider's raw result string, which PayResult parses for
                // the status code.
                switch (result) {
                    case 1:
                        PayResult payResult = new PayResult((String) data);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            PayFor(payId,true);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(CarDayWashingEnterprise.this, "支付结果确认中",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // 该笔订单支付失败
                            else {
                                hideProgressDialog();
                                Toast.makeText(CarDayWashingEnterprise.this, "充值未完成",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 2:
                        Toast.makeText(CarDayWashingEnterprise.this, "检查结果为：" + data,
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
        zfbPayHelper.pay(view);
    }

    private void payWX(){
        WeixinHelper weixinHelper=new WeixinHelper(this);
        // WeChat receives the amount in cents, rounded: "25.5" becomes 2550.
        weixinHelper.GetWeixin("账户充值",String.valueOf(((int) Math.round(Double.valueOf(money)*100))),serialidPayId);
    }


    /**
     * 支付成功后向服务端确认充值
     */
    private void PayFor(final long payId,final boolean flag){
        // The loading dialog stays up until the handler shows the outcome; message 1 closes the
        // screen, and -1 hides the dialog.
        showDialogLoading("充值确认中...");
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // Success is reported whenever this call returns without throwing.
                    mService.PayFor(payId, flag);
                    msg.obj = "充值成功";
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    msg.what = -1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            };
        }.start();

    }






    private void accountPay() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View viewDia = LayoutInflater.from(this).inflate(R.layout.chongzhijine, null);
        dialog.setContentView(viewDia);
        dialog.setCancelable(false);
        LinearLayout dialog_layout = (LinearLayout) viewDia.findViewById(R.id.dialog_layout);
        dialog_layout.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText pwd_et = (EditText) viewDia.findViewById(R.id.edit);
        TextView sureTv = (TextView) viewDia.findViewById(R.id.sure_tv);
        TextView closeTv = (TextView) viewDia.findViewById(R.id.close_tv);
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            // Checks the stored money field, not the text typed into pwd_et, and passes it to the
            // pay-way screen under request code 0.
            if (money.equals("")){
                Toast.makeText(CarDayWashingEnterprise.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
            }else{
                Intent intent=new Intent(CarDayWashingEnterprise.this,RechargePayWayActivity.class);
                intent.putExtra("money",money);
                startActivityForResult(intent,0);
                dialog.dismiss();
            }
            }
        });

        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void nopay(){
    }

    /**
     * Left empty, since this screen reloads through onResume and loadInfo instead.
     */
    @Override
    public void refresh(Object... param) {

    }

    /**
     * Left empty, since view setup happens in findView after the data loads.
     */
    @Override
    public void init() {

    }

}
