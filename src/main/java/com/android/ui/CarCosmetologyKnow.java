/*
 * Shows the maintenance instructions page in a WebView under a fixed title, with JavaScript
 * enabled and a back button that just closes the screen.
 */
package com.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;

public class CarCosmetologyKnow extends Activity
{

	
	private Button backBtn;

	private WebView washweb;

	private TextView title, web1, web2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_service);
		title = (TextView) findViewById(R.id.textView);

		washweb = (WebView) findViewById(R.id.washweb);
		// The page loads from a fixed address; setJavaScriptEnabled is called after loadUrl
		// starts.
		washweb.loadUrl("https://app.maker.example/ad/MaintenanceKnow.htm");
		washweb.getSettings().setJavaScriptEnabled(true);
		washweb.setClickable(true);
		
		title.setText("保养说明");

		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				CarCosmetologyKnow.this.finish();
			}
		});

	}

}
