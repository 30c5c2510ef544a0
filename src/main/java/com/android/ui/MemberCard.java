/*
 * Lists the user's cards and coupons of one type and lets the user bind a pass card by entering
 * its number. The field type (0, 1 or 2) selects what loadMyCouponList fetches and how mHandler
 * lays out the screen. With a non-empty result, types 0 and 2 show only the list, while type 1
 * also shows the binding input. Loading runs on a background thread that stores myCard and
 * niankaId, then posts 1 for a non-empty result or 2 otherwise. Binding posts 101 when the server
 * reply parses as an integer, which sets type to 1 and reloads; any other reply posts -101. Each
 * show method sizes the ListView to hold every row, using the screen density.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.adapter.coupon.MyCardCikaAdapter;
import com.android.adapter.coupon.MyCardNiankaAdapter;
import com.android.adapter.coupon.MyCardYouhuiquanAdapter;
import com.android.common.util.Global;
import com.android.entity.MyCardEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberCard extends BaseActivity implements View.OnClickListener{

	private Button member_card_back;
	private LinearLayout membercard_nocard;
	private LinearLayout cika_linear;
	private ListView nianka_list;
	private EditText cika_et;
	private Button cika_btn;
	private CarCoolWebServiceUtil mService;
	private List<MyCardEntity> myCard;
	/**
	 * Card type sent to LoadMyCouponListByType; it starts at 0 and becomes 1 only after a
	 * successful bind.
	 */
	private int type = 0;
	/**
	 * Goods id handed to the year-card adapter; each load overwrites it with GetGoodsIdOfYearCard.
	 */
	public int niankaId = 901;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_membercard);
		mService = new CarCoolWebServiceUtil();
		myCard = new ArrayList<MyCardEntity>();
		findView();
		initData();
	}

	private void findView() {
		member_card_back = (Button) findViewById(R.id.member_card_back);
		membercard_nocard = (LinearLayout) findViewById(R.id.membercard_nocard);
		cika_linear = (LinearLayout) findViewById(R.id.cika_linear);
		nianka_list = (ListView) findViewById(R.id.nianka_list);
		cika_btn = (Button) findViewById(R.id.cika_btn);
		cika_et = (EditText) findViewById(R.id.cika_et);
	}

	private void initData() {
		member_card_back.setOnClickListener(this);
		cika_btn.setOnClickListener(this);
		getCoupon(type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_card_back:
			finish();
			break;
		case R.id.cika_btn:
			addPassCard();
			break;
		}
	}

	private void addPassCard() {
		new Thread() {
			public void run() {
				try {

					// The entered text is read on the worker thread; an exception here posts no
					// message.
					result = mService.BindMyPasscard(Global.loginUserId, cika_et.getText().toString());
					if (result != null) {
						// Only a reply that Integer.parseInt accepts counts as success; any other
						// text stays in result and is shown as the -101 toast.
						if (isInteger(result)) {
							mHandler.sendEmptyMessage(101);
						} else {
							mHandler.sendEmptyMessage(-101);
						}
					} else {
						mHandler.sendEmptyMessage(-101);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Server reply of the last bind, read by the toasts for messages -101 and 4.
	 */
	private String result;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				membercard_nocard.setVisibility(View.GONE);
				if (type == 2) {
					nianka_list.setVisibility(View.VISIBLE);
					cika_linear.setVisibility(View.GONE);
					showNianka();
				} else if (type == 0) {
					nianka_list.setVisibility(View.VISIBLE);
					// The old adapter is dropped before showYouhuiquan resizes the list and sets
					// its own.
					nianka_list.setAdapter(null);
					cika_linear.setVisibility(View.GONE);
					showYouhuiquan();
				} else if (type == 1) {
					cika_linear.setVisibility(View.VISIBLE);
					nianka_list.setVisibility(View.VISIBLE);
					showCika();
				}
				break;
			// Empty result: types 0 and 1 hide the list and show the no-card view, type 1 keeps
			// the binding input, and type 2 still shows the year-card list holding only the
			// introduction entry.
			case 2:
				if (type == 2) {
					membercard_nocard.setVisibility(View.GONE);
					nianka_list.setVisibility(View.VISIBLE);
					cika_linear.setVisibility(View.GONE);
					showNianka();
				} else if (type == 0) {
					cika_linear.setVisibility(View.GONE);
					nianka_list.setVisibility(View.GONE);
					membercard_nocard.setVisibility(View.VISIBLE);
				} else if (type == 1) {
					cika_linear.setVisibility(View.VISIBLE);
					nianka_list.setVisibility(View.GONE);
					membercard_nocard.setVisibility(View.VISIBLE);
				} else if (type == 12) {
					membercard_nocard.setVisibility(View.GONE);
				}
				break;
			case 3:
				Toast.makeText(MemberCard.this, "激活成功！", Toast.LENGTH_SHORT).show();
				loadMyCouponList();
				break;
			case 4:
				Toast.makeText(MemberCard.this, result, Toast.LENGTH_SHORT).show();
				break;

			case 101:
				type = 1;
				getCoupon(type);
				Toast.makeText(MemberCard.this, "激活成功！", Toast.LENGTH_SHORT).show();
				break;
			case -101:
				Toast.makeText(MemberCard.this, result, Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Loading reads the type field; the parameter is not used.
	 */
	private void getCoupon(int type) {
		loadMyCouponList();
	}

	private void loadMyCouponList() {
		new Thread() {
			public void run() {
				try {
					myCard = new ArrayList<MyCardEntity>();
					myCard = mService.LoadMyCouponListByType(Global.loginUserId, type,0);
					niankaId = mService.GetGoodsIdOfYearCard(0);
					if (myCard != null && myCard.size() > 0) {
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					// The handler receives 1 or 2 even on failure, decided by whatever myCard held
					// when the exception was thrown.
					if (myCard != null && myCard.size() > 0) {
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(2);
					}
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void showNianka() {
		if(myCard == null){
			myCard = new ArrayList<MyCardEntity>();
		}
		// trailing introduction entry shown after the year cards
		MyCardEntity tmpCard = new MyCardEntity();
		tmpCard.setCtype("jieshao");
		myCard.add(tmpCard);
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) nianka_list
				.getLayoutParams();
		float density = getApplicationContext().getResources().getDisplayMetrics().density;
		// Example at density 2: each card row is (int)(392 + 10) = 402 px. Three cards plus the
		// introduction entry give 3 × 402 + 660 = 1866 px. The 330 term truncates density first,
		// so density 1.5 adds only 330 px.
		params.height = (int) ((myCard.size() - 1) * (int) (density * 196 + density * 5))
				+ (int) density * 330;
		nianka_list.setLayoutParams(params);
		MyCardNiankaAdapter myCardNiankaAdapter = new MyCardNiankaAdapter(
				MemberCard.this, myCard, niankaId);
		nianka_list.setAdapter(myCardNiankaAdapter);
	}

	private void showYouhuiquan() {
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) nianka_list
				.getLayoutParams();
		float density = getApplicationContext().getResources().getDisplayMetrics().density;
		// The +0.5f rounds each row to the nearest pixel: at density 2 a row is (int)170.5 = 170
		// px, so 5 coupons take 850 px.
		params.height = myCard.size() * (int) (density * 85 + 0.5f);
		nianka_list.setLayoutParams(params);
		MyCardYouhuiquanAdapter myCardAdapter = new MyCardYouhuiquanAdapter(
				MemberCard.this, myCard, type);
		nianka_list.setAdapter(myCardAdapter);
	}

	private void showCika() {
		nianka_list.setAdapter(null);
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) nianka_list
				.getLayoutParams();
		float density = getApplicationContext().getResources().getDisplayMetrics().density;
		// At density 3 each pass-card row is (int)459.5 = 459 px, so 2 cards take 918 px.
		params.height = myCard.size() * (int) (density * 153 + 0.5f);
		nianka_list.setLayoutParams(params);
		MyCardCikaAdapter myCardAdapter = new MyCardCikaAdapter(
				MemberCard.this, myCard);
		nianka_list.setAdapter(myCardAdapter);
	}
	/**
	 * Returns false for null, non-numeric text, or a value outside the int range, since parseInt
	 * throws NumberFormatException for each of these.
	 */
	public static boolean isInteger(String str) {    
		try {    
			Integer.parseInt(str);    
			return true;    
		} catch (NumberFormatException e) {    
			return false;    
		}    
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void init() {
		
	}
	@Override
	public void refresh(Object... param) {

	}
}
