/*
 * Shows the merchant agreement page in a WebView. When the user agrees, it records consent for the
 * chosen business and opens that business's registration screen. selectId from the Intent picks
 * the business: 1 代驾, 2 维修, 3 轮胎, 4 美容. The consent flags are static, so they stay set for the
 * rest of the process and can be read through the static getters.
 */
package com.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;

public class MerchantsSettledAgreement extends Activity implements View.OnClickListener{
	/**
	 * Set to true when the user agrees and never reset here, so each flag outlives this activity.
	 */
	private static Boolean isAgreeDAIJIA = false;
	private static Boolean isAgreeWEIXIU = false;
	private static Boolean isAgreeLUNTAI = false;
	private static Boolean isAgreeMEIRONG = false;

	private WebView agreementWv;
	private Button backBtn;
	private Button agreeBtn;
	private TextView titleTv;
	private int selectId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchants_settled_agreement);
		findView();
		initData();
	}

	private void initData() {
		titleTv.setText("商户入驻协议");
		WebSettings webSettings = agreementWv.getSettings();
		
		
		// GB2312 is used for pages that declare no charset.
		webSettings.setDefaultTextEncodingName("GB2312");
		agreementWv.loadUrl(Global.Host + "/contract/agentadd.htm");
		// A cached copy is used when one exists, even if it is stale; otherwise the page comes
		// from the network.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		agreementWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Every link opens in this same WebView instead of going out to a browser.
				view.loadUrl(url);
				return true;
			}
		});
		// Requires extras. A missing selectId reads as 0, matches no case, and the agree button
		// then does nothing.
		selectId = getIntent().getExtras().getInt("selectId");
		
		
		
		agreeBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	private void findView() {
		agreementWv = (WebView) findViewById(R.id.agreementwebview);
		agreeBtn = (Button) findViewById(R.id.merchants_settled_agree);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		titleTv = (TextView) findViewById(R.id.textView);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.merchants_settled_agree:
			gotoAgentAllRegisteredSubmit();
			break;
		case R.id.title_bt_left:
			finish();
			break;
		default:
			break;
		}
	}

	public static Boolean isAgreeDAIJIA() {
		return isAgreeDAIJIA;
	}
	
	public static Boolean isAgreeLUNTAI() {
		return isAgreeLUNTAI;
	}
	
	public static Boolean isAgreeWEIXIU() {
		return isAgreeWEIXIU;
	}
	
	public static Boolean isAgreeMEIRONG() {
		return isAgreeMEIRONG;
	}
	
	/**
	 * 按所选业务记录同意并跳转到对应的注册页
	 */
	private void gotoAgentAllRegisteredSubmit() {
		
		// Each case sets its flag, starts the next screen and then finishes this one.
		switch(selectId){
		case 1://代驾
			isAgreeDAIJIA = true;
			Intent dIntent = new Intent(this, AgentDrivingRegisteredSMS.class);
			startActivity(dIntent);
			finish();
			break;
		case 2://维修
			isAgreeWEIXIU = true;
			Intent wIntent2 = new Intent(this, AgentAllRegisteredSubmit.class);
			// WeiXiu passes type as an int index, while case 4 forwards the caller's type extra as
			// a String.
			wIntent2.putExtra("type",  OrderTypeEnum.WeiXiu.getIndex());
			startActivity(wIntent2);
			finish();
			break;
		case 3://轮胎
			isAgreeLUNTAI = true;
			startActivity(new Intent(this,WashCarJiameng.class));
			finish();
			break;
		case 4://美容
			isAgreeMEIRONG = true;
			// type is read as a String from the incoming extras; if it is absent, null is
			// forwarded.
			String type = getIntent().getExtras().getString("type");
					Intent wIntent = new Intent(this,
							AgentAllRegisteredSubmit.class);
					wIntent.putExtra("type", type);
					startActivity(wIntent);
					finish();
			
			break;
		}
		
		

	}
}
