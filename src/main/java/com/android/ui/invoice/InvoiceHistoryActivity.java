/*
 * Screen listing the invoice history. onCreate inflates the layout, then findView wires the back
 * row to finish the activity, sets the header title and attaches an InvoiceHistoryAdapter to the
 * list. The adapter reports a fixed count of five rows. It inflates a row from the item layout
 * only when the list has no view to recycle.
 */
package com.android.ui.invoice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class InvoiceHistoryActivity extends BaseActivity {

	private LinearLayout layout_top_back;// 返回
	private TextView layout_top_title;// 标题
	private ListView invoice_history_list;// 开票历史记录
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_history);
		findView();
		
	}
	/**
	 * 初始化控件
	 */
	private void findView() {
		layout_top_back = (LinearLayout) findViewById(R.id.layout_top_back);
		layout_top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layout_top_title = (TextView) findViewById(R.id.layout_top_title);
		layout_top_title.setText("开票历史");
		invoice_history_list = (ListView) findViewById(R.id.invoice_history_list);
		// The adapter gets this activity as its Context so that it can obtain a LayoutInflater for
		// the rows.
		invoice_history_list.setAdapter(new InvoiceHistoryAdapter(InvoiceHistoryActivity.this));
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}
	
	
	public class InvoiceHistoryAdapter extends BaseAdapter{
		private Context context;
		public InvoiceHistoryAdapter(Context context) {
			this.context=context;
		}

		@Override
		public int getCount() {


			// A constant count, so the list always shows exactly five rows.
			return 5;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the position itself, so the row at position 3 has
			// item value 3 and id 3.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row handed back by the ListView for reuse is returned unchanged, and only a
			// missing row is inflated. With a null root, the layout attributes on the item
			// layout's root are not applied against the list.
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.item_invoice_history, null);
				TextView item_invoice_history_type=(TextView) convertView.findViewById(R.id.item_invoice_history_type);
				TextView item_invoice_history_time=(TextView) convertView.findViewById(R.id.item_invoice_history_time);
				TextView item_invoice_history_state=(TextView) convertView.findViewById(R.id.item_invoice_history_state);
				TextView item_invoice_history_name=(TextView) convertView.findViewById(R.id.item_invoice_history_name);
				TextView item_invoice_history_sum=(TextView) convertView.findViewById(R.id.item_invoice_history_sum);
			}
			return convertView;
		}
		
	}

}
