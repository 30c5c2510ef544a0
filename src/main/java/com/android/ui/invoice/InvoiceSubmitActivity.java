/*
 * Invoice entry form. onCreate inflates the layout. findView looks up the form rows, the text
 * fields, the submit button and the two type checkboxes, then registers this activity as the click
 * listener on the button and on four rows. onClick acts only on the company and personal rows,
 * which work as a pair of radio choices. After either row is tapped, exactly one type checkbox is
 * checked. Taps on the button, the amount row or the memo row fall to the default branch.
 */
package com.android.ui.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 填写发票
 */
public class InvoiceSubmitActivity extends BaseActivity implements
		View.OnClickListener {
	private Button invoice_submit_btn;// 开票按钮
	private TextView invoice_submit_address;// 配送地址
	private LinearLayout invoice_submit_sum_linear;// 发票金额
	private TextView invoice_submit_sum;// 发票金额
	private TextView invoice_submit_memo;// 备注
	private LinearLayout invoice_submit_memo_linear;// 备注
	private LinearLayout invoice_submit_company;// 单位
	private LinearLayout invoice_submit_personal;// 个人
	private CheckBox invoice_submit_personal_check;// 个人选择
	private CheckBox invoice_submit_company_check;// 单位选择

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_submit);
		findView();

	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		invoice_submit_btn = (Button) findViewById(R.id.invoice_submit_btn);
		invoice_submit_address = (TextView) findViewById(R.id.invoice_submit_address);
		invoice_submit_sum_linear = (LinearLayout) findViewById(R.id.invoice_submit_sum_linear);
		invoice_submit_sum = (TextView) findViewById(R.id.invoice_submit_sum);
		invoice_submit_memo = (TextView) findViewById(R.id.invoice_submit_memo);
		invoice_submit_memo_linear = (LinearLayout) findViewById(R.id.invoice_submit_memo_linear);
		invoice_submit_company = (LinearLayout) findViewById(R.id.invoice_submit_company);
		invoice_submit_personal = (LinearLayout) findViewById(R.id.invoice_submit_personal);
		invoice_submit_personal_check = (CheckBox) findViewById(R.id.invoice_submit_personal_check);
		invoice_submit_company_check = (CheckBox) findViewById(R.id.invoice_submit_company_check);

		// The listeners are set on the surrounding rows rather than on the checkboxes, so the
		// whole row area responds to a tap.
		invoice_submit_btn.setOnClickListener(this);
		invoice_submit_sum_linear.setOnClickListener(this);
		invoice_submit_memo_linear.setOnClickListener(this);
		invoice_submit_company.setOnClickListener(this);
		invoice_submit_personal.setOnClickListener(this);
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}

	@Override
	public void onClick(View v) {
		// Views are told apart by resource id, so a new clickable row needs both a
		// setOnClickListener call in findView and a case here.
		int id = v.getId();
		switch (id) {
		// 点击单位
		case R.id.invoice_submit_company:
			// Clearing the other box and checking this one keeps the two choices exclusive. For
			// example, with personal checked, tapping the company row leaves company checked and
			// personal cleared.
			invoice_submit_personal_check.setChecked(false);
			invoice_submit_company_check.setChecked(true);
			break;
		// 点击 个人
		case R.id.invoice_submit_personal:
			invoice_submit_personal_check.setChecked(true);
			invoice_submit_company_check.setChecked(false);
			break;

		default:
			break;
		}

	}

}
