/*
 * Shows the service agreement page, whose URL is built from Global.Host, in a WebView. The cache
 * mode serves a stored copy when one exists and uses the network only otherwise. The WebViewClient
 * keeps any link the user follows inside this same WebView rather than handing it to another app.
 * The back button in the title bar calls onBackPressed.
 */
package com.android.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class DrivingXieyiActivity extends BaseActivity {
    private WebView webview;
    private Button back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xieyi);

        TextView title = (TextView) this.findViewById(R.id.textView);
        title.setText("服务协议");
        webview = (WebView) this.findViewById(R.id.webview);
        webview.loadUrl(Global.Host + "/driving/protocol.htm");

        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired and goes to the
        // network only when no copy is stored.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        back_btn = (Button) this.findViewById(R.id.title_bt_left);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
