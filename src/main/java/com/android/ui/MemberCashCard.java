/*
 * Shows a fixed remote help page in a WebView under a titled header, with JavaScript enabled. The
 * left title button is the only click that is handled, and it finishes the activity. init and
 * refresh from BaseActivity have empty bodies.
 */
package com.android.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 次卡说明
 */
public class MemberCashCard extends BaseActivity implements View.OnClickListener{
	Button title_bt_left;
	TextView textView;
	private WebView washweb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_service);
		findView();
	}
	private void findView() {
		title_bt_left=(Button) findViewById(R.id.title_bt_left);
		textView=(TextView) findViewById(R.id.textView);
		textView.setText("次卡说明");
		// This activity is registered only on the back button, so onClick only needs to check that
		// id.
		title_bt_left.setOnClickListener(this);
		washweb=(WebView) findViewById(R.id.washweb);
		washweb.loadUrl("https://app.carapp.example/ad/PasscardDirections.htm");
		/**
		 * 启用支持javascript
		 **/
		WebSettings webSettings = washweb.getSettings(); 
		webSettings.setJavaScriptEnabled(true);
		washweb.setClickable(true); 
	}
	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.title_bt_left){
			finish();
		}
	}
}
