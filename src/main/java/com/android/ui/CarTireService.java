/*
 * Shows a tire information web page in a WebView with JavaScript enabled, under a fixed title; the
 * back button closes the screen.
 */
package com.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;

public class CarTireService extends Activity {

    private Button backBtn;
    private TextView title, web1, web2;
    private WebView washweb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_service);
        // Views come from the wash-service layout, through its textView and washweb ids.
        title = (TextView) findViewById(R.id.textView);
        washweb = (WebView) findViewById(R.id.washweb);
        washweb.loadUrl("https://app.tireguide.example/ad/TyreKnow.htm");
        washweb.getSettings().setJavaScriptEnabled(true);
        washweb.setClickable(true);
        title.setText("了解轮胎");
        backBtn = (Button) findViewById(R.id.title_bt_left);
        // The back button is the only control wired here, and it finishes the activity.
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarTireService.this.finish();
            }
        });

    }
}
