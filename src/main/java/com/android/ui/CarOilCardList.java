/*
 * Shows the saved oil cards in a list backed by CarOilAdapter, with a back button that calls
 * onBackPressed.
 */
package com.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.CarOilAdapter;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class CarOilCardList extends BaseActivity {

	private Button backBtn;
	private TextView title;
	private ListView oillist;
	private CarOilAdapter caroilAdaper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oillist);
		findView();
		initData();
		findView();
		initData();
	}
	private void findView() {
		title= (TextView) findViewById(R.id.textView);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		oillist = (ListView) findViewById(R.id.oillist);
	}
	private void initData() {
		// The adapter is built from the activity alone; no card data is passed in here.
		caroilAdaper = new CarOilAdapter(this);
		oillist.setAdapter(caroilAdaper);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
	}
	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void init() {
		
	}
}
