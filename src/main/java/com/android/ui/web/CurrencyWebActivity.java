/*
 * Hosts a WebView that shows a page named by intent extras and turns certain links in that page
 * into native app actions. onCreate reads the title, web and right extras and fills in location
 * placeholders in the URL. findView then binds the title bar and calls initData, which sets the
 * title, starts a share-code fetch for the share page, loads the URL and configures the right
 * button. MyWebViewClient inspects each navigation and either lets the WebView load it or hands it
 * to doCall, the parking payment screen or intentTo. The right button opens a share dialog whose
 * icons report back to onClick.
 */
package com.android.ui.web;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CarCosmetologyMeal;
import com.android.ui.CarDayWashingCommunityList;
import com.android.ui.CarHelpActivity;
import com.android.ui.CarHelpAddOrder;
import com.android.ui.CarInfoActivity;
import com.android.ui.CarOilActivity;
import com.android.ui.CarParkDaohang;
import com.android.ui.CarParkPayOrder;
import com.android.ui.CarUsedActivity;
import com.android.ui.CarUsedMyCar;
import com.android.ui.ChongzhiActivity;
import com.android.ui.CoolMallAvtivity;
import com.android.ui.InsuranceHomeActivity_Two;
import com.android.ui.MainExtensionInfo;
import com.android.ui.MainPagesActivity;
import com.android.ui.TireAdActivity;
import com.android.ui.agency.AgencyIntroducerWithStationActivity;
import com.android.ui.driving.DrivingActivity;
import com.android.ui.finance.FinanceAddActivity;
import com.android.ui.paint.PaintNewAddorder;
import com.android.ui.repair.NewCarRepairActivity;
import com.android.ui.wash.CarWashActivity;
import com.android.widght.MaterialDialog;

public class CurrencyWebActivity extends BaseActivity implements View.OnClickListener {

    private Button leftBtn;
    private Button rightBtn;
    private TextView titleTv;
    private WebView currency_web_explain;
    private String title;
    private String url;
    /**
     * Right-button label from the intent. Null keeps the button in its layout state, an empty
     * string hides it, and the exact text 分享 makes it open the share dialog.
     */
    private String right;
    private CarCoolWebServiceUtil mService;
    private ImageView ll_weixin;
    private ImageView ll_pyquan;
    /**
     * ChooseDialog creates a new one each time. onClick dismisses it when a share icon is tapped,
     * and those icons exist only inside this dialog.
     */
    private Dialog shareDialog;
    /**
     * Share code written by the background thread in getYouhuima. It stays null until that call
     * returns a non-null result.
     */
    private String youhuima;

    public static void actStartShare(Context context) {
        Intent i = new Intent(context, CurrencyWebActivity.class);
        i.putExtra("web", "https://app.service.example/wechat1/Page/shareOther.html?cusid=@cusid".replaceAll("@cusid", String.valueOf(Global.loginUserId)));
        i.putExtra("title", "分享有礼");
        i.putExtra("right", "分享");
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_web);
        Log.i("adiloglogloglog", "onCreate: 123");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("web");
        right = getIntent().getStringExtra("right");
        // The web extra must be present, because contains is called on it directly. replaceAll
        // treats the pattern as a regex, but these placeholders contain no special characters. For
        // example, ?x=@px&y=@py with lon 117.2 and lat 31.8 becomes ?x=117.2&y=31.8.
        if (url.contains("@px")) {
            url = url.replaceAll("@px", String.valueOf(Global.lon));
        }
        if (url.contains("@py")) {
            url = url.replaceAll("@py", String.valueOf(Global.lat));
        }
        findView();
    }

    private void findView() {
        currency_web_explain = (WebView) findViewById(R.id.currency_web_explain);
        titleTv = (TextView) findViewById(R.id.textView);
        leftBtn = (Button) findViewById(R.id.title_bt_left);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.title_bt_right);
        initData();
    }

    private void initData() {

        // A null title and an empty title both fall back to the default app title.
        if (title != null) {
            if (title.equals("")) {
                titleTv.setText("车酷车管家");
            } else {
                titleTv.setText("" + title);
            }
        } else {
            titleTv.setText("车酷车管家");
        }

        // Only the share page needs the share code, so the fetch starts only for that exact title.
        if (title != null && title.equals("分享有礼")) {
            getYouhuima();
        }

        // setWeb, and with it every WebView setting and client, is applied only when there is a
        // URL to load.
        if (url != null && !url.equals("")) {
            setWeb();
        }

        if (right != null) {

            if (right.equals("")) {//右侧内容为空时隐藏
                rightBtn.setVisibility(View.GONE);

            } else {
                rightBtn.setText("" + right);
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setOnClickListener(this);
            }
        }
    }

    /**
     * Enables JavaScript, geolocation, file access and wide-viewport layout, then starts loading
     * url. On API 21 and later, where setMixedContentMode exists, it refuses mixed content. Last,
     * it installs the chrome client and MyWebViewClient, which routes navigations.
     */
    private void setWeb() {
        WebSettings webSettings = currency_web_explain.getSettings();
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        Log.i("adiloglogloglog", "setWeb: "+url);
        currency_web_explain.loadUrl(url);
        if (Build.VERSION.SDK_INT >= 21) {

            currency_web_explain.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        currency_web_explain.getSettings().setBlockNetworkImage(false);
        currency_web_explain.setClickable(true);
        WebView wv = currency_web_explain;
        wv.setWebChromeClient(new WebChromeClient() {


            public void onProgressChanged(WebView view,
                                          int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

        });

        wv.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Decides for each navigation whether the WebView loads it. Returning true keeps the WebView
     * from loading the URL, while the super call leaves the load to the WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
            Log.i("adiloglogloglog", "shouldOverrideUrlLoading: "+strUrl);
            // The checks run in a fixed order: doCall, then tel: links, then doPay, then the other
            // do keywords. A URL that matches an earlier check never reaches a later one.
            if (strUrl != null && strUrl.contains("doCall")) {
                // Takes the value of the second query parameter. For a?x=1&id=42 the pieces are
                // x=1&id=42, then id=42, then 42. A URL with no ? or with fewer than two
                // parameters throws here. After the call dialog opens, the method still falls
                // through to the final super call.
                String orderId = strUrl.split("\\?")[1].split("&")[1].split("=")[1];
                doCall(orderId);
            } else if (strUrl != null && strUrl.startsWith("tel:")) {
                // tel: links that contain bankcomm skip the dialog and reach the final super call
                // instead.
                if (!strUrl.contains("bankcomm")) {
                    doCall(strUrl.substring(4));
                    return true;
                }
            } else {
                // Uses the same second-parameter parsing as the doCall branch. The id goes to the
                // parking payment screen, and the navigation is always consumed.
                if (strUrl.contains("doPay")) {
                    String orderId = strUrl.split("\\?")[1].split("&")[1].split("=")[1];
                    if (orderId != null) {
                        Intent intent = new Intent(CurrencyWebActivity.this, CarParkPayOrder.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                    return true;
                }
                // URLs without do anywhere in them load normally. URLs that contain do but match
                // none of the keywords below also end in the super call.
                if (!strUrl.contains("do")) {
                    return super.shouldOverrideUrlLoading(view, strUrl);
                }
                if (strUrl != null) {
                    if (strUrl.contains("doDriving")) {
                        intentTo("doDriving");
                        return true;
                    } else if (strUrl.contains("doInsurance")) {
                        intentTo("doInsurance");
                        return true;
                    } else if (strUrl.contains("doDaoLuJiuYuan")) {
                        intentTo("doDaoLuJiuYuan");
                        return true;
                    } else if (strUrl.contains("doDaiBan")) {
                        intentTo("doDaiBan");
                        return true;
                    } else if (strUrl.contains("doCheDai")) {
                        intentTo("doCheDai");
                        return true;
                    } else if (strUrl.contains("doErShouChe")) {
                        intentTo("doErShouChe");
                        return true;
                    } else if (strUrl.contains("doPenQi")) {
                        intentTo("doPenQi");
                        return true;
                    } else if (strUrl.contains("doShopping:")) {
                        // The second colon-separated segment is passed to intentTo as
                        // doShopping:<segment>. Without a segment, the main pages screen opens on
                        // tab 2. Neither path returns true, so both end in the final super call.
                        if (strUrl.split(":").length > 1) {
                            intentTo("doShopping:" + strUrl.split(":")[1]);
                        } else {
                            // The tab index is passed through a static field that is set before
                            // the activity starts, not as an intent extra.
                            MainPagesActivity.nowSelectPage = 2;
                            Intent i = new Intent();
                            i.setClass(CurrencyWebActivity.this, MainPagesActivity.class);
                            startActivity(i);
                        }
                    } else if (strUrl.contains("doPerson")) {
                        intentTo("doPerson");
                    } else {
                        return super.shouldOverrideUrlLoading(view, strUrl);
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, strUrl);
        }

        // 页面加载结束事件，
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume as well as from onCreate. So the title, the share-code
        // fetch, the page load and the right button are all redone each time the activity returns
        // to the foreground.
        initData();
    }

    /**
     * BaseActivity hooks left empty; this activity does its setup in onCreate and initData.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bt_left:
                finish();
                break;
            case R.id.title_bt_right:
                intoRight();
                break;
            // The two share branches differ only in the second argument to SendWeb: 0 here and 1
            // below. The share page sends the fetched code with a fixed download link, and any
            // other page sends the current url.
            case R.id.imagewexin://微信好友
                shareDialog.dismiss();
                WeixinHelper weixi0 = new WeixinHelper(this);
                // Requires a non-null title, because equals is called on it directly.
                if (title.equals("分享有礼")) {
                    weixi0.SendWeb("车酷优惠码：" + youhuima, 0, "https://app.service.example/download.htm");
                } else {
                    weixi0.SendWeb("车酷车管家", 0, url);
                }

                break;
            case R.id.imagepyquan://朋友圈
                shareDialog.dismiss();
                WeixinHelper weixi1 = new WeixinHelper(this);
                if (title.equals("分享有礼")) {
                    weixi1.SendWeb("车酷优惠码：" + youhuima, 1, "https://app.service.example/download.htm");
                } else {
                    weixi1.SendWeb("车酷车管家", 1, url);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Only the 分享 label opens the share dialog; with any other right text the button does nothing.
     */
    private void intoRight() {
        if (right.equals("分享")) {
            ChooseDialog();
        }
    }

    /**
     * Maps a keyword string to a screen by testing the branches in order and acting on the first
     * match. The first group uses contains and also finishes this activity, while the later
     * branches use equals and leave this activity on the back stack.
     */
    private void intentTo(String string) {
        if (string.contains("doDriving")) {
            Intent i = new Intent(this, DrivingActivity.class);
            startActivity(i);
            finish();
        } else if (string.contains("doInsurance")) {
            Intent i = new Intent(this, CarInfoActivity.class);
            startActivity(i);
            finish();
        } else if (string.contains("doDaoLuJiuYuan")) {
            Intent i = new Intent(this, CarHelpAddOrder.class);
            startActivity(i);
            finish();
        } else if (string.contains("doDaiBan")) {
            Intent i = new Intent(this, AgencyIntroducerWithStationActivity.class);
            startActivity(i);
            finish();
        } else if (string.contains("doCheDai")) {
            Intent i = new Intent(this, FinanceAddActivity.class);
            startActivity(i);
            finish();
        } else if (string.contains("doErShouChe")) {
            Intent i = new Intent(this, CarUsedMyCar.class);
            startActivity(i);
            finish();
        } else if (string.contains("doPenQi")) {
            Intent i = new Intent(this, PaintNewAddorder.class);
            startActivity(i);
            finish();
        } else if (string.contains("doShopping:")) {
            Intent i = new Intent();
            // For doShopping:15 the split gives doShopping and 15, so the mall opens with invId
            // 15. A segment that is not an integer makes Integer.valueOf throw
            // NumberFormatException. doShopping: alone splits into one element, because split
            // drops trailing empty strings, so it takes the main-pages branch.
            if (string.split(":").length > 1) {
                String className = string.split(":")[1];
                i.setClass(this, CoolMallAvtivity.class);
                if(className.length() > 0){
                    i.putExtra("invId", Integer.valueOf(className).intValue());
                }
            } else {
                MainPagesActivity.nowSelectPage = 2;
                i.setClass(this, MainPagesActivity.class);
            }
            startActivity(i);
            finish();
        } else if (string.contains("doPerson")) {
            // Selects tab 4 of the main pages screen through the same static field before starting
            // it.
            MainPagesActivity.nowSelectPage = 4;
            Intent i = new Intent();
            i.setClass(this, MainPagesActivity.class);
            startActivity(i);
            finish();
        } else if (string.equals("doShareMe")) {
            actStartShare(this);
        } else if (string.equals("doWashing")) {
            Intent i = new Intent();
            i.setClass(this, CarWashActivity.class);
            startActivity(i);
        } else if (string.equalsIgnoreCase("doDayWashing")) {
            Intent i = new Intent();
            i.setClass(this, CarDayWashingCommunityList.class);
            startActivity(i);
        } else if (string.equals("doDriving")) { // 代驾
            Intent i = new Intent();
            i.setClass(this, DrivingActivity.class);
            startActivity(i);
        } else if (string.equals("doRepair")) {
            Intent i = new Intent();
            i.setClass(this, NewCarRepairActivity.class);
            startActivity(i);
        } else if (string.equals("doInsurance")) {
            Intent i = new Intent();
            i.setClass(this, InsuranceHomeActivity_Two.class);
            startActivity(i);
        } else if (string.equals("doTyre")) {
            Intent i = new Intent();
            i.setClass(this, TireAdActivity.class);
            startActivity(i);
        } else if (string.equals("doRecharge")) {
            Intent i = new Intent();
            i.setClass(this, ChongzhiActivity.class);
            startActivity(i);
        } else if (string.contains("doAgentRegistered")) {
            // Unlike the keyword branches, this one takes its extras from the activity's url
            // field.
            Intent i = new Intent();
            i.setClass(this, MainExtensionInfo.class);
            i.putExtra("title", url);
            i.putExtra("url", url.substring(17));
            i.putExtra("isAgentRegistered", true);
            startActivity(i);
        } else if (string.equals("doPenQi")) {
            Intent i = new Intent();
            i.setClass(this, PaintNewAddorder.class);
            startActivity(i);
        } else if (string.equals("doTaxi")) {
            Intent i = new Intent();
            i.setClass(this, CarOilActivity.class);
            startActivity(i);
        } else if (string.equals("doDaoLuJiuYuan")) {
            Intent i = new Intent();
            i.setClass(this, CarHelpActivity.class);
            startActivity(i);
        } else if (string.equals("doDaiBan")) {
            Intent i = new Intent();
            i.setClass(this, AgencyIntroducerWithStationActivity.class);
            startActivity(i);
        } else if (string.equals("doErShouChe")) {
            Intent i = new Intent();
            i.setClass(this, CarUsedActivity.class);
            startActivity(i);
        } else if (string.length() > 10 && url.substring(0, 10).equals("doShopping")) {
            Intent i = new Intent();
            i.setClass(this, CoolMallAvtivity.class);
            if (url.length() > 10) {
                String className = url.substring(11, url.length());
                i.putExtra("invId", Integer.valueOf(className).intValue());
            }else{
                return;
            }
            startActivity(i);
        } else if (string.equals("doBaoYang")) {
            Intent i = new Intent();
            i.setClass(this, CarCosmetologyMeal.class);
            startActivity(i);
        } else if (string.contains("doCall")) {
            if (string.length() > 7) {
                String p = url.substring(7, url.length());
                doCall(p);
            } else {
                doCall("0000-00000000");
            }

        } else if(url.contains("doDaohang")) {// 导航
            String orderId = url.split("\\?")[1].split("&")[1].split("=")[1];
            Intent intent = new Intent(CurrencyWebActivity.this, CarParkDaohang.class);
            intent.putExtra("orderId", Integer.parseInt(orderId));
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation first. On confirm, ACTION_DIAL opens the dialer with the number filled
     * in but does not place the call itself. Either button closes the dialog.
     */
    public void doCall(final String phone) {// 打电话

        new MaterialDialog(CurrencyWebActivity.this, "是否要拨打 " + phone + " ?", "确定", "取消",

                new MaterialDialog.OnSureListener() {

                    @Override
                    public void click(MaterialDialog materialDialog) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);

                        materialDialog.dismiss();
                    }

                },

                new MaterialDialog.OnCloseListener() {

                    @Override
                    public void click(MaterialDialog materialDialog) {

                        materialDialog.dismiss();

                    }
                },

                com.android.hfbaseapi.R.style.MyDialogStyle).show();
    }

    //    分享选择框
    private void ChooseDialog() {
        // The dialog's share icons use this activity as their listener, so their taps arrive in
        // onClick under the imagewexin and imagepyquan ids.
        shareDialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.share_dialog_list, null);
        shareDialog.setContentView(view);
        ll_weixin = (ImageView) view.findViewById(R.id.imagewexin);
        ll_pyquan = (ImageView) view.findViewById(R.id.imagepyquan);
        ll_weixin.setOnClickListener(this);
        ll_pyquan.setOnClickListener(this);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

    }

    /**
     * Fetches the share code on a plain background thread, because the service call blocks. The
     * result is only stored in youhuima, so a share tapped before the call returns finds the
     * previous value. Exceptions are printed and leave youhuima unchanged.
     */
    private void getYouhuima() {
        mService = new CarCoolWebServiceUtil();
        new Thread() {
            public void run() {
                try {
                    String result = mService.GetCustomerShareCode(Global.loginUserId);
                    if (result != null) {
                        youhuima = result;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
