/*
 * Hosts a parking web page in a WebView and turns the links that page tries to open into native
 * actions: payment screens, dialing, navigation, the main tabs or the mall. A doPay link stores
 * orderId and calls inspectOrder. Its worker thread loads the order into orderInfoEntity and posts
 * message 1, so mHandler opens the payment activity that matches the order type. Every onResume
 * calls ispayOrder with the last orderId. Its message 2 lets mHandler react to a paid order,
 * either by loading a reservation page or by running payfor2 in the current page. The orderId and
 * orderInfoEntity fields are shared by the link handler, the worker threads and mHandler.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.common.util.Global;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;

public class CarParkWebActivity extends BaseActivity {

    private WebView mWebView;
    private CarCoolWebServiceUtil mService;

    /**
     * Written by the worker threads and read in mHandler only after their message arrives; it
     * stays null until a lookup returns an order.
     */
    private SaleOrderInfoEntity orderInfoEntity;
    /**
     * Set from the most recent doPay or doDaohang link, and null until one of those is seen.
     */
    private String orderId;
    private String url;

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * mWebView; message 401 from failed lookups matches no case and is ignored.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 2:
                        // Message 2 comes from ispayOrder. A reservation order whose status equals
                        // the literal below opens a new page carrying the order id, the login user
                        // id, the agent id, and Global.lat/Global.lon as py/px.
                        if (orderInfoEntity.getOrdertype()==OrderTypeEnum.Tingcheyuyue){
                            if (orderInfoEntity.getStatus().equals("已付款")){
                                String url = "https://app.parkinglot.example/wechattest/Page/yuyueing.html?orderId="+orderInfoEntity
                                        .getOrderid()+"&cusId="+ Global.loginUserId+"&iagentid="+orderInfoEntity.getAgentid()+"&py="+Global.lat+"&px="+Global.lon;
                                mWebView.loadUrl(url);
                            }

                        }else if (orderInfoEntity.getOrdertype()==OrderTypeEnum.Tingche&&orderInfoEntity.getStatus().equals("已付款")){
                            orderInfoEntity.getOrderid();
                            orderInfoEntity.getAgentid();

                            // A plain parking order with that status keeps the current page and
                            // runs its payfor2 script function instead.
                            mWebView.loadUrl("javascript:payfor2()");
                        }

                    break;

                case 1:
                    // Message 1 comes from inspectOrder after a doPay link. Reservation orders go
                    // to CarParkPay and plain parking orders to CarParkPayOrder, both given the
                    // orderId string; other order types open nothing.
                    if (orderInfoEntity.getOrdertype() == OrderTypeEnum.Tingcheyuyue) {
                        Intent intent =new Intent(CarParkWebActivity.this,CarParkPay.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }else if (orderInfoEntity.getOrdertype()==OrderTypeEnum.Tingche){
                        Intent intent =new Intent(CarParkWebActivity.this,CarParkPayOrder.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpark);

        mWebView= (WebView) findViewById(R.id.carpark_web);
        mService=new CarCoolWebServiceUtil();

        // The "web" extra is the first page, loaded only at the end of onCreate so that every
        // setting below applies to it.
        url=getIntent().getStringExtra("web");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.setClickable(true);
        webSettings.setDatabaseEnabled(true);
               String dir = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
       webSettings.setGeolocationEnabled(true);
       webSettings.setGeolocationDatabasePath(dir);
       webSettings.setAllowFileAccess(true);
       // setMixedContentMode exists only from API 21, hence the version check.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
       }

       mWebView.setWebChromeClient(new MyWebChromeClient());

        mWebView.loadUrl(url);
        mWebView.getSettings().setBlockNetworkImage(false);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.i("adiloglogloglog", "shouldOverrideUrlLoading: "+url);

            // Branches are tested in order with contains(), so the first keyword found anywhere in
            // the URL wins; a URL holding both doPay and back is treated as a payment.
            if (url!=null){
                String phone= telPhone(url);
                if (url.contains("doPay")){
                    // The order id is the value of the second query parameter:
                    // "...?a=1&orderId=42" splits to "a=1&orderId=42", then "orderId=42", then
                    // "42". A query with fewer parts throws out of this method.
                    orderId=url.split("\\?")[1].split("&")[1].split("=")[1];
                    if (orderId!=null){
                        inspectOrder(orderId);
                    }
                    // Returning true stops the WebView from loading the link itself.
                    return true;
                }else  if (url.contains("tel") && phone!=null){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+phone));
                    startActivity(intent);
                    return true;
                }else if (url.contains("doOrder")){

                    return true;
                }else if (url.contains("back")){

                    CarParkWebActivity.this.finish();
                    return true;
                }else if (url.contains("doDaohang")){
                    // Same second-parameter rule as doPay, then parsed as an int for
                    // CarParkDaohang, so a non-numeric value throws NumberFormatException.
                    orderId=url.split("\\?")[1].split("&")[1].split("=")[1];

                    CarParkWebActivity.this.startActivity(new Intent(CarParkWebActivity.this, CarParkDaohang.class).putExtra("orderId",Integer.parseInt(orderId)));
                    return true;
                }else if (url.contains("doPerson")){
                    Intent intent = new Intent();
                    // This branch and the shopping branch do not return true, so after starting
                    // the activity they still reach the default handling at the end.
                    MainPagesActivity.nowSelectPage = 4;
                    intent.setClass(CarParkWebActivity.this,
                            MainPagesActivity.class);
                    startActivity(intent);
                }else if (url.contains("doShopping:")){
                    Intent intent = new Intent();
                    // Text after the first colon is the item id: "doShopping:17" opens
                    // CoolMallAvtivity with invId 17, while "doShopping:" splits into one element,
                    // since trailing empties are dropped, and opens MainPagesActivity with
                    // nowSelectPage 2.
                    if (url.split(":").length>1) {

                        String invId = url.split(":")[1];

                        intent.setClass(CarParkWebActivity.this,
                                CoolMallAvtivity.class);
                        if (invId.length()>0){
                            intent.putExtra("invId",Integer.parseInt(invId));
                        }

                    }else {
                        MainPagesActivity.nowSelectPage = 2;
                        intent.setClass(CarParkWebActivity.this,
                                MainPagesActivity.class);
                    }
                    startActivity(intent);
                }

            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Reads a phone number from the text after the colon in the second query parameter:
     * "page?a=1&tel:12345" gives "a=1&tel:12345", then "tel:12345", then "12345". Returns null
     * when there is no query, fewer than two parameters, or no colon.
     */
    private String telPhone(String url){
        String[] query = url.split("\\?");
        if (query.length<2) return null;
        String[] params = query[1].split("&");
        if (params.length<2) return null;
        String[] tel = params[1].split(":");
        return tel.length>1 ? tel[1] : null;
    }

    /**
     * Loads the order off the main thread and posts message 1 only when the service returns an
     * order; any exception, including a non-numeric id, posts 401 instead.
     */
    private void inspectOrder(String orderId){
        new Thread(){
            @Override
            public void run() {
                try {
                    orderInfoEntity=mService.LoadMyOrderInfo(Long.valueOf(orderId));
                    if (orderInfoEntity!=null){
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {

                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Same lookup as inspectOrder, but it posts message 2, so mHandler checks the payment status
     * instead of opening a payment screen.
     */
    private void ispayOrder(String orderId){
        new Thread(){
            @Override
            public void run() {
                try {
                    orderInfoEntity=mService.LoadMyOrderInfo(Long.valueOf(orderId));
                    if (orderInfoEntity!=null){
                        mHandler.sendEmptyMessage(2);
                    }

                } catch (Exception e) {

                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With a login user id of 0, the app's launch activity is started with
        // FLAG_ACTIVITY_CLEAR_TOP; this method still goes on to the payment check.
        if (HFUtils.getLoginUserId(getApplicationContext()) == 0) {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage(
                            getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Runs on every resume, the first one included. While orderId is still null, Long.valueOf
        // fails in the worker and only message 401 is posted.
        ispayOrder(orderId);
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }
}
