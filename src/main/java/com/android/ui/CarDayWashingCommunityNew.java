/*
 * Shows the contract page in a WebView under the community name passed in. When the join button is
 * tapped, it passes the same position, name and city on to CarDayWashingCommunityNewJoin and
 * closes itself, while the back button just closes it.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class CarDayWashingCommunityNew extends BaseActivity {
	private double px;
	private double py;
	private String name;
	private String city;
	private WebView community_web;
	private Button community_new_join, backBtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daywash_new);
		// getExtras() must be non-null here; a missing coordinate key reads as 0.0 and a missing
		// string key as null.
		px = getIntent().getExtras().getDouble("px");
		py = getIntent().getExtras().getDouble("py");
		name = getIntent().getExtras().getString("name");
		city = getIntent().getExtras().getString("city");
		findView();
		initData();
	}

	private void findView() {
		community_web = (WebView) findViewById(R.id.community_web);
		community_new_join = (Button) findViewById(R.id.community_new_join);
		title = (TextView) findViewById(R.id.textView);
		backBtn = (Button) findViewById(R.id.title_bt_left);
	}

	private void initData() {
		title.setText(name);
		community_web.loadUrl(Global.Host + "/contract/daywash.htm");// 包月洗车合同
		community_web.getSettings().setJavaScriptEnabled(true);
		community_web.setClickable(true);
		community_new_join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CarDayWashingCommunityNew.this,
						CarDayWashingCommunityNewJoin.class);
				intent.putExtra("py", py);
				intent.putExtra("px", px);
				intent.putExtra("name", name);
				intent.putExtra("city", city);
				startActivity(intent);
				// Because this screen closes itself here, backing out of the join screen skips the
				// contract page.
				finish();
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
