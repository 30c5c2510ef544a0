/*
 * Shows a fixed paint-service list page whose title is set in code and whose list_next button
 * opens CarPaintAddOrder; no data is loaded.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class CarPaintList extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private Button list_next, backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint_list);
		findView();
		initData();
	}

	private void findView() {
		list_next = (Button) findViewById(R.id.list_next);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		title = (TextView) findViewById(R.id.textView);
	}
	
	private void initData() {
		title.setText("\u253c\u0443\u043a\u0440");
		list_next.setOnClickListener(this);
	}

	/**
	 * initData registers this listener on list_next only, so the title_bt_left case runs only if
	 * other code attaches this listener to that button.
	 */
	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
			case R.id.list_next:
				in = new Intent(this,CarPaintAddOrder.class);
				startActivity(in);
				break;
	
			case R.id.title_bt_left:
				finish();
				break;
		}
	}

	/**
	 * Empty BaseActivity hooks; this screen has nothing to load or refresh.
	 */
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

}
