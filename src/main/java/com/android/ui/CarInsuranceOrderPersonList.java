/*
 * Loads the logged-in customer's insured persons on a worker thread and lists them; tapping one
 * returns it with RESULT_OK. loadPerson replaces personList on the worker before posting message
 * 1, so the main-thread handler builds the adapter only once the list is set. On failure it posts
 * 0 and leaves the list untouched.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.InsurancePersonAdapter;
import com.android.common.util.Global;
import com.android.entity.InsurancePersonEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择被保险人：列出客户的被保险人，点一个以 "recId" 交回
 */
public class CarInsuranceOrderPersonList extends BaseActivity {

	private Button backBtn;
	private TextView title, person_empty;
	private ListView person_list;
	private CarCoolWebServiceUtil mService;
	/**
	 * Starts empty and is replaced, never appended to, by loadPerson; item clicks index into it.
	 */
	private List<InsurancePersonEntity> personList = new ArrayList<InsurancePersonEntity>();

	/**
	 * Message 0 means any exception during the load. Message 1 means personList holds the result,
	 * possibly empty, in which case the empty-state text shows.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				Toast.makeText(CarInsuranceOrderPersonList.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				person_empty.setVisibility(personList.size() == 0 ? View.VISIBLE : View.GONE);
				person_list.setAdapter(new InsurancePersonAdapter(CarInsuranceOrderPersonList.this, personList));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_person_list);
		mService = new CarCoolWebServiceUtil();
		title = (TextView) findViewById(R.id.textView);
		title.setText("选择被保险人");
		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		person_empty = (TextView) findViewById(R.id.person_empty);
		person_list = (ListView) findViewById(R.id.person_list);
		person_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The whole entity goes under "recId", not a numeric id, so the caller must read
				// it back as that type.
				intent.putExtra("recId", personList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		loadPerson();
	}

	private void loadPerson() {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					// Uses the id in Global, so a login or loadLocalUserInfo must already have set
					// it.
					List<InsurancePersonEntity> list = mService.LoadCustomerRecognizeeList(Global.loginUserId);
					// A null reply becomes an empty list so the handler can call size() and show
					// the empty state.
					personList = list == null ? new ArrayList<InsurancePersonEntity>() : list;
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
