/*
 * Runs the add-oil-card form, which has two provider rows that exclude each other and a
 * card-number field. Tapping a row checks its checkbox, unchecks the other and colours its two
 * titles blue while the other pair turns grey. A text watcher regroups whatever is typed into the
 * number field into blocks of four characters. It uses the changed flag to skip the change event
 * that its own setText causes.
 */
package com.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class CarOilCardAdd extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private Button backBtn;
	private LinearLayout oil_add_shiyou;
	private LinearLayout oil_add_shihua;
	private CheckBox cnpc_check;
	private CheckBox sinopecu_check;
	private EditText oil_edit;
	private TextView oil_shiyou_title1;
	private TextView oil_shiyou_title2;
	private TextView oil_shihua_title1;
	private TextView oil_shihua_title2;
	/**
	 * True when the next onTextChanged comes from the user; it is set to false just before the
	 * watcher rewrites the text, so the echo from that rewrite only restores the flag and moves
	 * the cursor.
	 */
	private boolean changed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_add);
		findView();
		initData();
	}

	private void findView() {
		title = (TextView) findViewById(R.id.textView);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		oil_edit = (EditText) findViewById(R.id.oil_edit);
		cnpc_check = (CheckBox) findViewById(R.id.cnpc_check);
		sinopecu_check = (CheckBox) findViewById(R.id.sinopecu_check);
		oil_add_shiyou = (LinearLayout) findViewById(R.id.oil_add_shiyou);
		oil_add_shihua = (LinearLayout) findViewById(R.id.oil_add_shihua);
		oil_shiyou_title1 = (TextView) findViewById(R.id.oil_shiyou_title1);
		oil_shiyou_title2 = (TextView) findViewById(R.id.oil_shiyou_title2);
		oil_shihua_title1 = (TextView) findViewById(R.id.oil_shihua_title1);
		oil_shihua_title2 = (TextView) findViewById(R.id.oil_shihua_title2);
	}

	private void initData() {
		title.setText("添加油卡");
		oil_add_shiyou.setOnClickListener(this);
		oil_add_shihua.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		oil_edit.addTextChangedListener(watcher);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.oil_add_shihua:
			cnpc_check.setChecked(false);
			sinopecu_check.setChecked(true);
			oil_shiyou_title1.setTextColor(getResources().getColor(com.android.hfbaseapi.R.color.grey));
			oil_shiyou_title2.setTextColor(getResources().getColor(com.android.hfbaseapi.R.color.grey));
			// Color.rgb(0, 170, 239) highlights the selected provider's titles, while the other
			// pair takes the grey colour resource.
			oil_shihua_title1.setTextColor(Color.rgb(0, 170, 239));
			oil_shihua_title2.setTextColor(Color.rgb(0, 170, 239));
			break;
		case R.id.oil_add_shiyou:
			cnpc_check.setChecked(true);
			sinopecu_check.setChecked(false);
			oil_shiyou_title1.setTextColor(Color.rgb(0, 170, 239));
			oil_shiyou_title2.setTextColor(Color.rgb(0, 170, 239));
			oil_shihua_title1.setTextColor(getResources().getColor(com.android.hfbaseapi.R.color.grey));
			oil_shihua_title2.setTextColor(getResources().getColor(com.android.hfbaseapi.R.color.grey));
			break;
		}

	}

	/**
	 * Reformats the field after every user edit: spaces are stripped and one is inserted before
	 * every fourth character, so "123456789" becomes "1234 5678 9".
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if (changed) {
				String str = "";
				// Deletions (before > 0) and insertions build the same string by the same steps.
				if (before > 0) {
					String temp = s.toString().replace(" ", "");// 先去除空格
					for (int i = 0; i < temp.length(); i++) {
						// The test i % 4 == 0 with i != 0 puts a space before indexes 4, 8, 12 and
						// so on, and never at the start.
						if (i % 4 == 0 && i != 0) {
							str = str + " ";
						}
						str = str + temp.substring(i, i + 1);
					}
					changed = false;
					// setText fires onTextChanged again right away; with changed now false, that
					// nested call takes the else branch.
					oil_edit.setText(str);
				} else {
					String temp = s.toString().replace(" ", "");// 先去除空格
					for (int i = 0; i < temp.length(); i++) {
						if (i % 4 == 0 && i != 0) {
							str = str + " ";
						}
						str = str + temp.substring(i, i + 1);
					}
					changed = false;
					oil_edit.setText(str);
				}

			} else {
				changed = true;
				Editable etable = oil_edit.getText();
				// Puts the cursor at the end of the reformatted text, so even an edit in the
				// middle of the number leaves the cursor at the end.
				oil_edit.setSelection(etable.length());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}
}
