/*
 * Pays an order in a WebView page, given the order id and an OrderTypeEnum from the Intent, and
 * reports completion to the caller with result code 23. Cookies are cleared before the page loads.
 * Navigation passes through shouldOverrideUrlLoading, where two marker URLs are checked before
 * CMBKeyboardFunc.HandleUrlCall gets the URL. The back button closes the screen without setting a
 * result.
 */
package com.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cmb.pb.util.CMBKeyboardFunc;

import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;

public class MemberPayYwt extends Activity {
    private TextView title;
    private Button backBtn;
    private WebView washweb;
    private String orderId;
    private OrderTypeEnum orderType;
    private TextView web1, web2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywtpay);
        title = (TextView) findViewById(R.id.textView);
        washweb = (WebView) findViewById(R.id.washweb);
        orderId = getIntent().getStringExtra("orderId");
        // Requires extras with orderType set to an OrderTypeEnum; its index goes into the URL.
        orderType = (OrderTypeEnum) getIntent().getExtras().get("orderType");
        WebSettings settings = washweb.getSettings();
        settings.setJavaScriptEnabled(true);
        // The WebView saves neither form data nor passwords.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);

        // 把cookies清空
        try {
            // The page loads without cookies; any error while clearing them is ignored.
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
        // The page is chosen by the order id and type index as query parameters.
        String url = "https://app.carpay.example/CarCoolWebService/pay_YWTong.aspx?id=" + orderId + "&type="
                + orderType.getIndex();
        washweb.loadUrl(url);
        washweb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A new helper is built on every navigation.
                CMBKeyboardFunc cmbkbFunc = new CMBKeyboardFunc(MemberPayYwt.this);
                // This marker URL skips the helper and takes the default handling.
                if (url.equals("http://cmbnprm/")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // The return marker sends pay=pay with code 23 and finishes. Execution then still
                // goes on to the helper check below.
                if (url.equals("http://doreturn/")) {
                    Intent intent = new Intent(MemberPayYwt.this, MemberPayYwt.class);
                    intent.putExtra("pay", "pay");
                    setResult(23, intent);
                    finish();
                }
                // The helper returns true when it has handled the URL, and the WebView then does
                // not load it.
                if (cmbkbFunc.HandleUrlCall(washweb, url) == false) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }
        });
        title.setText("一网通支付");
        backBtn = (Button) findViewById(R.id.title_bt_left);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No result is set, so the caller gets the default canceled result.
                MemberPayYwt.this.finish();
            }
        });
    }
}
