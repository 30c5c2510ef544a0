/*
 * Shows one fixed web page in a WebView under a title bar whose left button closes the screen; the
 * page address is built in, and nothing is read from the intent or returned.
 */
package com.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;

public class CarOilInfo extends Activity {
	private Button backBtn;
	private WebView washweb;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_service);
		title = (TextView) findViewById(R.id.textView);
		washweb = (WebView) findViewById(R.id.washweb);
		
		String urlPath = "https://app.carservice.example/ad/OliCard.htm";
		washweb.loadUrl(urlPath);
		// 设置WebView支持JavaScript脚本
		WebSettings webSettings = washweb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		washweb.setClickable(true);
		
		title.setText("了解洗车");
		// title_bt_left is the shared title bar's left button; on this screen it only finishes the
		// activity.
		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
