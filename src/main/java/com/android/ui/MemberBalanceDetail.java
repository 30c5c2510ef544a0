/*
 * Shows the logged-in user's balance and a list of transactions, and opens the withdraw and
 * recharge screens from two clickable views. On each resume, two background threads fetch the
 * balance list and the transaction details. Both report to mHandler on the main thread, which
 * writes the first balance into tv0 or rebuilds the list adapter. onCreate first sets an adapter
 * over an empty list, so the list stays empty until a load succeeds.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.adapter.MemberDetailAdapter;
import com.android.common.util.Global;
import com.android.entity.MemberDetailEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberBalanceDetail extends BaseActivity implements View.OnClickListener{

	private TextView title;
	private Button leftBtn;
	private ListView listView;
	private CarCoolWebServiceUtil mService;
	private List<MemberDetailEntity> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_detial);
		ButterKnife.bind(this);
		mService = new CarCoolWebServiceUtil();
		mList = new ArrayList<MemberDetailEntity>();
		findView();
		initdata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getAgentData();
		loadDetail();
	}

	private void findView() {
		title = (TextView) findViewById(R.id.textView);
		leftBtn = (Button) findViewById(R.id.title_bt_left);
		listView = (ListView) findViewById(R.id.balance_detail_list);
		title.setText("余额");
		leftBtn.setOnClickListener(this);

	}
	/**
	 * Filled by getAgentData; element 0 is the balance shown in tv0 and passed on to the withdraw
	 * screen. It is null until the first fetch returns a list.
	 */
	List<Double> list;
	private void getAgentData() {
		new Thread() {
			public void run() {
				try {

					list = mService.GetCustomerBalance(Global.loginUserId);

					if (list != null) {
						// An empty but non-null list still sends 10; the get(0) failure that
						// follows is caught in mHandler.
						mHandler.sendEmptyMessage(10);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// bound by MemberBalanceDetail_ViewBinding
	TextView tv0;
	/**
	 * Bound by ButterKnife to the tv1 click; does nothing until the balance has loaded.
	 */
	public void tv1() {
	// Reads the field once into a local, so the null check, the empty check and get(0) all see the
	// same list even if the fetch thread replaces it.
	List<Double> balance = list;
	if (balance == null || balance.isEmpty()) {
		return;
	}
	Intent intent = new Intent(MemberBalanceDetail.this,
			TixianActivity.class);
		intent.putExtra("ketijine",balance.get(0));
	startActivity(intent);
}
	public void tv2() {
		Intent intentXiaofei = new Intent(MemberBalanceDetail.this, ChongzhiActivity.class);
		startActivity(intentXiaofei);
	}




	private void loadDetail() {
		new Thread() {
			public void run() {
				try {
					// A non-empty result rebuilds the adapter (0), null or empty shows a
					// no-records toast (-1), and an exception sends no message.
					mList = mService.LoadMyBalanceDetail(Global.loginUserId);

					if (mList != null && mList.size() > 0) {
						mHandler.sendEmptyMessage(0);
					} else {
						mHandler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is hidden for every message, whichever case follows.
			hideProgressDialog();
			switch (msg.what) {
				case 0:
					initdata();
					break;
				case -1:
					Toast.makeText(getApplicationContext(), "暂无交易记录！", Toast.LENGTH_SHORT)
							.show();
					break;
				case 10:
					try {
						tv0.setText(""+String.valueOf(list.get(0)));
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
			}
		};
	};

	/**
	 * Builds a new adapter over whatever mList holds at the time; this runs at creation and after
	 * each non-empty detail load.
	 */
	private void initdata() {
		MemberDetailAdapter adaptet = new MemberDetailAdapter(
				getApplicationContext(), mList);
		listView.setAdapter(adaptet);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;

		default:
			break;
		}
	}
	
}
