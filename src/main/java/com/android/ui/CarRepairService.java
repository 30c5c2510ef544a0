/*
 * Shows a repair-information web page in a WebView under a fixed title, with a back button that
 * closes the activity.
 */
package com.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;

public class CarRepairService extends Activity {

	private Button backBtn;
	private TextView title;// 标题
	private TextView washcar_explain;
	private WebView washweb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the wash-service layout, which supplies the title bar, the back button and the
		// washweb WebView.
		setContentView(R.layout.activity_wash_service);
		title = (TextView) this.findViewById(R.id.textView);
		backBtn = (Button) this.findViewById(R.id.title_bt_left);
		title.setText("了解维修");
		washweb = (WebView) findViewById(R.id.washweb);
		washweb.loadUrl("https://app.repairguide.example/ad/RepairKnow.htm");// webview中的url加载界面
		// Turns on JavaScript for the page content.
		washweb.getSettings().setJavaScriptEnabled(true);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
