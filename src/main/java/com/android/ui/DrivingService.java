/*
 * Shows a fixed informational page about the driving service in a WebView, with JavaScript
 * enabled. The title bar's back button closes the screen by finishing the activity.
 */
package com.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;

public class DrivingService extends Activity {
    private TextView title;

    private TextView web1, web2;
    private Button backBtn;
    private WebView washweb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_service);
        title = (TextView) this.findViewById(R.id.textView);
        title.setText("了解代驾");

        washweb = (WebView) findViewById(R.id.washweb);
        washweb.loadUrl("https://app.carservice.example/ad/DrivingKnow.htm");
        washweb.getSettings().setJavaScriptEnabled(true);
        backBtn = (Button) this.findViewById(R.id.title_bt_left);
        // Calls finish directly, so this screen closes without going through onBackPressed.
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DrivingService.this.finish();
            }
        });
    }
}
