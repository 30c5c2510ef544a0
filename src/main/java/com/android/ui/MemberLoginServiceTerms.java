/*
 * Shows the user agreement page, built from Global.Host, in a WebView under a titled header. Links
 * tapped on the page stay inside the same WebView. The left title button closes the screen.
 */
package com.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.hfcarcool.R;

/**
 * 服务条款
 */
public class MemberLoginServiceTerms extends Activity{
    private WebView login_web;
    private Button backBtn;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_login_service_terms);

        login_web = (WebView)findViewById(R.id.login_web);
        login_web.loadUrl(Global.Host+"/contract/user_xieyi.htm");
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it is stale, and goes to the
        // network only when nothing is cached.
        login_web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        login_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation inside the
                // app instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });

        backBtn = (Button)findViewById(R.id.title_bt_left);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView)findViewById(R.id.textView);
        title.setText("用户隐私协议");

    }
}
