/*
 * Screen for invoicing by order. onCreate inflates the layout and wires the header and list views
 * through findView. Each onResume then calls loadCanInvoiceList, which starts a new background
 * thread every time the screen comes back to the foreground. The back row is registered with this
 * activity as its click listener, so its taps arrive in onClick.
 */
package com.android.ui.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 按订单开票
 */
public class InvoiceCanDoActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout layout_top_back;// 返回
	private TextView layout_top_title;// 标题
	private ListView invoice_cando_list;// 可开票订单列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_cando);
		// findView must run after setContentView, because findViewById searches only the inflated
		// layout.
		findView();
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		layout_top_back = (LinearLayout) findViewById(R.id.layout_top_back);
		// 发现控件
		layout_top_back.setOnClickListener(this);

		layout_top_title = (TextView) findViewById(R.id.layout_top_title);
		layout_top_title.setText("按订单开票");

		invoice_cando_list = (ListView) findViewById(R.id.invoice_cando_list);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading from onResume rather than onCreate repeats it whenever the user returns to this
		// screen, for example after leaving another activity.
		loadCanInvoiceList();// 加载数据
	}

	/**
	 * 加载可开票订单列表
	 */
	private void loadCanInvoiceList() {
		new Thread() {
			public void run() {
			};
		}.start();

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * 填入并显示可开票订单
	 */
	private void setCandoList() {

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}

}
