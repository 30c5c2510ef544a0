/*
 * Shows a merchant sign-up screen with a back button, a WebView that loads a fixed page, and a
 * button that offers three sign-up types in a list dialog. The dialog reports the chosen row
 * through click, which passes it to IntentTo. For the chosen type, IntentTo opens the agreement
 * screen until MerchantsSettledAgreement reports that agreement accepted, and opens the
 * registration screen after that.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.widget.MaterialListDialog;

/** 
 * 类功能说明  商家入住首页
 */

public class MainExtensionInfo extends BaseActivity implements View.OnClickListener,MaterialListDialog.OnSureListener {

	private Button bt_back;
	private Button agentRegistered;
	private WebView webview;
	private TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_extensioninfo);
		
		bt_back = (Button) findViewById(R.id.title_bt_left);
		bt_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.textView);
		tv_title.setText("商家入驻");
		agentRegistered = (Button) findViewById(R.id.agentRegistered);
		agentRegistered.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				String[] items;
				items = new String[]{"代驾司机加盟","汽车维修商户入驻","加盟上门洗车"};
				// Passing this activity as the listener routes the selection to click below, and
				// the order of items fixes the index that IntentTo receives.
				MaterialListDialog dialog = new MaterialListDialog(MainExtensionInfo.this, "选择您的入驻类型", items, null, null,  MainExtensionInfo.this,com.android.hfbaseapi.R.style.MyDialogStyle);
				dialog.show();
			}});
			
		webview = (WebView) findViewById(R.id.webview);
		
		webview.loadUrl("https://app.vendor.example/ad/ad2.htm");
		
		// Set after loadUrl, so it governs link navigation from the loaded page onward and keeps
		// that navigation inside this WebView.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false; 
			}
		});
		
	}

	
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}
	@Override
	protected void onDestroy() {
		// Releases the WebView's resources before the activity's own teardown runs.
		webview.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the title back button uses this listener; agentRegistered has its own.
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		}
	}

	@Override
	public void click(MaterialListDialog dialog, int which) {
		// Routes first and dismisses afterwards, using the row index the dialog passed in.
		IntentTo(which);
		dialog.dismiss();

	}
	
	/**
	 * Indexes 0, 1 and 2 match the dialog rows, and selectId 1, 2 and 3 tell the agreement screen
	 * which agreement to show. Any other index opens nothing.
	 */
	private void IntentTo(int index) {

		switch (index) {
		case 0:
			if (!MerchantsSettledAgreement.isAgreeDAIJIA()) {// 显示代驾司机加盟协议
				Intent intent = new Intent(MainExtensionInfo.this, MerchantsSettledAgreement.class);
				intent.putExtra("selectId",1);
				startActivity(intent);
			} else {
				startActivity(new Intent(MainExtensionInfo.this, AgentDrivingRegisteredSMS.class));
			}
			break;
		case 1:
			if (!MerchantsSettledAgreement.isAgreeWEIXIU()) {// 显示汽车维修商户入驻协议
				Intent intent = new Intent(MainExtensionInfo.this, MerchantsSettledAgreement.class);
				intent.putExtra("selectId",2);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MainExtensionInfo.this, AgentAllRegisteredSubmit.class);
				// Only the repair path passes a type extra, taken from OrderTypeEnum.WeiXiu.
				intent.putExtra("type",OrderTypeEnum.WeiXiu.getIndex());
				startActivity(intent);
			}
			break;
		case 2:
			if (!MerchantsSettledAgreement.isAgreeLUNTAI()) {// 显示加盟上门洗车协议
				Intent intent = new Intent(MainExtensionInfo.this, MerchantsSettledAgreement.class);
				intent.putExtra("selectId",3);
				startActivity(intent);
			} else {
				startActivity(new Intent(MainExtensionInfo.this, WashCarJiameng.class));
			}
			break;
		}
		
	}
	

}
