/*
 * Offers a single download link screen whose labels depend on the "type" extra. A value of 1 shows
 * the driver app titles, and any other value, including a missing extra, shows the merchant
 * desktop titles.
 */
package com.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 商户电脑端或代驾师傅APP下载
 */
public class CarCoolClientDownload extends BaseActivity implements OnClickListener{
	private Button back_bt,bt_download;
	private TextView title_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carcool_client_download);
		back_bt=(Button)findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		
		bt_download=(Button)findViewById(R.id.bt_download);
		bt_download.setOnClickListener(this);
		
		// Defaults to 0 when the extra is absent, which selects the merchant desktop labels.
		int from=getIntent().getIntExtra("type", 0);
		if(from==1){
			title_tv=(TextView)findViewById(R.id.textView);
			title_tv.setText("车酷代驾师傅APP下载");
			bt_download.setText("车酷代驾师傅APP下载");
		}else{
			title_tv=(TextView)findViewById(R.id.textView);
			title_tv.setText("商户电脑端下载");
			bt_download.setText("商户电脑端下载");
		}
	}
	
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.bt_download:
			// The view action lets the system pick an app for the address. If no installed app
			// handles it, startActivity throws ActivityNotFoundException.
			Intent intent = new Intent("android.intent.action.VIEW");  
	        intent.setData(Uri.parse("https://app.download.example/"));

	        startActivity(intent); 
			break;
		default:
			break;
		}
	}

}
