/*
 * Invoice detail screen. onCreate inflates the layout, and findView looks up the header and the
 * four detail TextViews, then starts loadMyInvoiceInfo. That method sends message 1 to mHandler
 * from a background thread, so handleMessage runs on the main thread, where views may be touched.
 */
package com.android.ui.invoice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 发票信息
 */
public class InvoiceInfoActivity extends BaseActivity {
	private LinearLayout layout_top_back;// 返回
	private TextView layout_top_title;// 标题
	private TextView invoice_info_sum;// 开票总额
	private TextView invoice_info_type;// 发票类型
	private TextView invoice_info_from;// 开票来源
	private TextView invoice_info_sum1;// 发票总额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_info);
		findView();
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		layout_top_back = (LinearLayout) findViewById(R.id.layout_top_back);
		invoice_info_sum = (TextView) findViewById(R.id.invoice_info_sum);
		invoice_info_type = (TextView) findViewById(R.id.invoice_info_type);
		invoice_info_from = (TextView) findViewById(R.id.invoice_info_from);
		invoice_info_sum1 = (TextView) findViewById(R.id.invoice_info_sum1);
		layout_top_title = (TextView) findViewById(R.id.layout_top_title);

		// Loading starts only after every view has been found, so the handler can reach them when
		// message 1 arrives.
		loadMyInvoiceInfo();
	}

	/**
	 * 加载我的发票详细信息
	 */
	private void loadMyInvoiceInfo() {
		new Thread() {
			public void run() {
				try {
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * The Handler is built without a Looper argument while the activity is constructed on the main
	 * thread. It therefore binds to the main Looper, and handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1 is the only message code the loader thread sends.
			case 1:// 加载发票详细信息成功

				break;

			default:
				break;
			}

		};
	};

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}

}
