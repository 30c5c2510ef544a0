/*
 * Invoice menu screen. findView looks up the header title, the two menu rows and the back row,
 * registers this activity as the click listener on all three rows, and sets the title. onClick
 * dispatches by view id. The back row finishes the activity. Each menu row starts its own screen
 * with an explicit Intent: the order-based invoicing screen or the invoice history screen.
 */
package com.android.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 开具发票
 */
public class InvoiceMainActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout invoice_main_gotoinvoice;// 前往开票
	private LinearLayout invoice_main_history;// 开票历史
	private LinearLayout layout_top_back;// 返回
	private TextView title;// 标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_main);
		findView();
		
	}
	
	/**
	 * 初始化控件
	 */
	private void findView() {
		title = (TextView) findViewById(R.id.layout_top_title);
		
		invoice_main_gotoinvoice = (LinearLayout) findViewById(R.id.invoice_main_gotoinvoice);
		invoice_main_history = (LinearLayout) findViewById(R.id.invoice_main_history);
		layout_top_back = (LinearLayout) findViewById(R.id.layout_top_back);
		
		layout_top_back = (LinearLayout) findViewById(R.id.layout_top_back);
		
		// These entries and the back row get a click listener, so they reach onClick from this
		// screen.
		invoice_main_gotoinvoice.setOnClickListener(this);
		layout_top_back.setOnClickListener(this);
		invoice_main_history.setOnClickListener(this);
		title.setText("开具发票");
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}

	@Override
	public void onClick(View v) {
		// intent stays null on the back and default paths and is built only for the two navigation
		// cases.
		Intent intent=null;
		switch (v.getId()) {
		//返回
		case R.id.layout_top_back:
			finish();
			break;
		//前往开票
		case R.id.invoice_main_gotoinvoice:
			intent= new Intent();
			intent.setClass(InvoiceMainActivity.this, InvoiceCanDoActivity.class);
			// This screen stays on the back stack, so pressing back on the started screen returns
			// here.
			startActivity(intent);
			break;
		//开票历史
		case R.id.invoice_main_history:
			intent= new Intent();
			intent.setClass(InvoiceMainActivity.this, InvoiceHistoryActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

}
