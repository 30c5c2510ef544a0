/*
 * Shows the wash service notes page in a WebView, under a title bar with a back button.
 */
package com.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.hfcarcool.R;

/**
 * 洗车服务说明：一张网页
 */
public class WashCarService extends Activity {

	private Button backBtn;
	private TextView title;// 标题
	private WebView washweb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_service);
		title = (TextView) this.findViewById(R.id.textView);
		backBtn = (Button) this.findViewById(R.id.title_bt_left);
		title.setText("洗车服务说明");
		washweb = (WebView) findViewById(R.id.washweb);
		// JavaScript is enabled before the page loads, so the page's scripts run from the start.
		// The address is Global.Host plus a fixed path.
		washweb.getSettings().setJavaScriptEnabled(true);
		washweb.loadUrl(Global.Host + "ad/WashKnow.htm");// webview中的url加载界面
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
