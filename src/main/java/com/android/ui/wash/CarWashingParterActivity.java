/*
 * Runs a car-wash order payment through one of two routes and then checks the order's status. When
 * launched by a URI that carries a query, it reloads the order and branches on its status.
 * Otherwise it reads the order details from intent extras and starts payment: "jianhang" through
 * the CcbPayPlatform SDK, "nonghang" by fetching a pay URL and opening it. Background threads post
 * results to two Handlers, cHandler for the pay URL and mHandler for the loaded order, which then
 * act on the UI thread. onResume rechecks the order whenever the user returns to the screen after
 * the first resume.
 */
package com.android.ui.wash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.ccbnetpay.CcbnetPayHelper;
import com.android.common.util.NetUtil;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.MemberPayAfter;
import com.android.ui.currency.OrderDaodianActivity;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.util.IPUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarWashingParterActivity extends BaseActivity {
    /**
     * Stays false until the first onResume, so only later resumes, such as the return from a
     * payment app, trigger a status check.
     */
    private boolean isPay=false;

    private long orderId,payorderId;
    private String expName;
    private String memo1;
    private String memo2;
    private String parter,ip;
    private CarCoolWebServiceUtil mService;
    SweetAlertDialog calDialog ;
    private double total;
    private SaleOrderInfoEntity orderEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        mService = new CarCoolWebServiceUtil();
        showDialogLoading("正在转跳...");
        getInto();
    }

    /**
     * A URI in the launching intent means a callback into this screen; its absence means a fresh
     * payment request carrying extras.
     */
    private void getInto(){
        Intent intent = getIntent();
        intent.getScheme();
        intent.getDataString();
        Uri data = intent.getData();
        if(data!=null) {
            Log.e("TTT",data.getScheme());
            Log.e("TTT", data.getHost());
            Log.e("TTT", "port = " + data.getPort());
            Log.e("TTT", "path = " + data.getPath());
            Log.e("TTT", "query = " + data.getQuery());
            Log.e("TTT", "ccnc = " + data.getQueryParameter("retcode"));
            if (data.getQuery() != null && data.getQuery().length() > 0) {
                checkOrderInfo(data.getQuery().toString());
            }
        }else{
            // getExtras() is dereferenced directly, so this branch requires the launching intent
            // to carry extras, including a non-null "parter".
            orderId = getIntent().getExtras().getLong("orderId",0);
            payorderId=getIntent().getExtras().getLong("payorderId",0);
            expName = getIntent().getExtras().getString("expName");
            memo1 = getIntent().getExtras().getString("memo1");
            memo2 = getIntent().getExtras().getString("memo2");
            parter= getIntent().getExtras().getString("parter");
            total= getIntent().getExtras().getDouble("total",0);
            // Any parter value other than the two known ones starts no payment, leaving the
            // loading dialog on screen.
            if(parter.equals("jianhang")) {
                doJianhangPay();
            }else if(parter.equals("nonghang")){
                doNonghangPay();
            }
        }
    }
    private void checkOrderInfo(String querys) {

        // Example: query "a=1&b=123456789012345" splits into two parts; the second contains "=",
        // and its value has 15 characters, which is more than 14, so the order is rechecked.
        if(querys.contains("&") && querys.split("&").length > 1 && querys.split("&")[1].contains("=")
                && querys.split("&").length > 1 && querys.split("&")[1].split("=")[1].length() > 14){
            checkOrderIsPay();
        }
    }

    /**
     * Receives the pay-URL response from doNonghangPay (what == 1) and parses it on the UI thread.
     */
    private Handler cHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==1){
                checkJson(msg.obj.toString());
            }

        }

    };
    /**
     * On what == 1, orderEntity has just been loaded by checkOrderIsPay: "待付款" (awaiting payment)
     * offers to pay again, while "已付款" (paid) goes to the order details; other statuses and other
     * message codes do nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 1) {

                if (orderEntity.getStatus().equals("待付款")) {
                    selectIntentTo();
                } else if (orderEntity.getStatus().equals("已付款")) {
                    gotoOrderInfo();
                }

            }

        }
    };


    /**
     * Loads the order on a worker thread and hands it to the main thread through mHandler; a
     * failed load only prints the stack trace, so no message is sent.
     */
    private void checkOrderIsPay() {//验证最后一次提交的订单状态
        new Thread() {
            @Override
            public void run() {
                try {
                    orderEntity = mService.LoadMyOrderInfo(orderId);
                    mHandler.sendEmptyMessage(1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
    /**
     * Confirming restarts the same parter's payment on a new thread; cancelling closes this
     * screen.
     */
    private void selectIntentTo(){
        calDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        calDialog.setTitleText("订单支付未完成,是否继续支付？");
        calDialog.setConfirmText("确定");
        calDialog.setCancelText("取消!");
        calDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
            public void onClick(SweetAlertDialog sDialog) {
                calDialog.dismiss();
                new Thread(){
                    public void run() {
                        if(parter.equals("jianhang")) {
                            doJianhangPay();
                        }else if(parter.equals("nonghang")){
                            doNonghangPay();
                        }
                    };
                }.start();
            }
        });
        calDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener(){
            public void onClick(SweetAlertDialog sDialog) {
                finish();
                calDialog.dismiss();
            }
        });

        calDialog.show();
    }

    /**
     * In-store wash orders (DaoDianXiChe) open OrderDaodianActivity; all other orders open
     * MemberPayAfter with the order id, the XiChe type index and the order total. Both routes
     * finish this screen.
     */
    private void gotoOrderInfo() {
        if(orderEntity.getOrdertype() == OrderTypeEnum.DaoDianXiChe){
            OrderDaodianActivity.actStart(this,orderEntity.getOrderid());
            finish();
        }else {
            Intent intent=new Intent(this,MemberPayAfter.class);
            intent.putExtra("orderid", orderEntity.getOrderid());
            intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
            intent.putExtra("sum",orderEntity.getTotalsum());
            startActivity(intent);
            finish();
        }
    }

    /**
     * The IP is looked up once and cached in the ip field for later calls.
     */
    private void doJianhangPay(){
        CcbnetPayHelper helper = new CcbnetPayHelper();
        if(ip ==null){
            ip= getIp();
        }
        Log.d("TTT","payorderid="+payorderId+"\ntotal="+total+"\nexname="+expName+"\nip="+ip);
        // tryPay assembles the merchant URL from the pay order id, total, merchant and goods
        // labels, expName and ip; the platform opens it as an app or H5 payment.
        String merchantUrl = helper.tryPay(payorderId+"",total,"示例商户","洗车",expName,ip);
        new CcbPayPlatform.Builder()
                .setActivity(this)
                .setListener(new CcbPayResultListener() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        Log.d("TTT", "接口请求成功 --" + map);
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            Log.d("TTT", "key --" + entry.getKey() + "  value --" + entry.getValue());
                            // Only an entry with key "SUCCESS" and value "Y" posts message 26 to
                            // mHandler.
                            if(entry.getKey().equals("SUCCESS")&& entry.getValue().equals("Y")){
                                mHandler.sendEmptyMessage(26);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        Log.d("ccn", "接口请求失败 --" + errorMsg);
                    }
                })
                .setParams(merchantUrl) //商户将拼装好的URLScheme传给ccbNetPay
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build()
                .pay();
    }
    /**
     * IPUtil reports through a callback that sets the ip field, storing the error text on failure;
     * the method then returns the field as it stands at return time.
     */
    public String getIp(){
        IPUtil.getIPAddress(new IPUtil.GetPhoneIPListener() {
            @Override
            public void success(String ip) {
                CarWashingParterActivity.this.ip =ip;
            }

            @Override
            public void failed(String error) {
                CarWashingParterActivity.this.ip =error;
            }
        });
        return ip;
    }
    /**
     * Requests the pay URL for payorderId on a worker thread and posts the response body to
     * cHandler as what == 1; a failed request only prints the stack trace.
     */
    private void doNonghangPay(){
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = NetUtil.doGet("https://pay.service.example/CarCoolWebService/CBPay/HFVASPayApi.ashx?op=getpayurl&payorderid=" +   payorderId);
                    Log.d("TTT",result);
                    Message message=new Message();
                    message.obj=result;
                    message.what=1;
                    cHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * A nonzero errcode shows errmsg in an error dialog; zero treats the "data" string as a URI
     * and starts an activity for it. A JSONException, such as a missing key, is only printed.
     */
    private void checkJson(String xml) {
        hideProgressDialog();
        try {
            JSONObject jsonObj = new JSONObject(xml);
            if (jsonObj.getInt("errcode") != 0) {
                new SweetAlertDialog(CarWashingParterActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("失败!")
                        .setContentText(jsonObj.get("errmsg").toString())
                        .show();
            } else {
                Intent intent = new Intent();
                intent.setData(Uri.parse(""+jsonObj.getString("data")));
                startActivity(intent);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The first resume only sets isPay; later resumes with a known orderId swap the loading text
     * and reload the order's status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orderId!=0 && isPay){
            hideProgressDialog();
            showDialogLoading("正在确认支付信息...");
            checkOrderIsPay();
        }else{
            isPay=true;
        }

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }
}
