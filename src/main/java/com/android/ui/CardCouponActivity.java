/*
 * Shows the user's pass cards and coupons on two tabs switched by loadCardOrCouponTv, and binds a
 * new card from a typed code. Cards and coupons are fetched on separate worker threads that store
 * results in fields and post codes to mHandler: 2 or 3 for the card list; 11 then 12 for coupons,
 * where the coupon list is shown only after the "viewed" date update returns. A bind whose server
 * reply parses as an integer posts 0, which reloads the cards. Any other reply posts 1, which
 * toasts the reply text.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MyCouponListAdapter;
import com.android.adapter.MyPassCardAndCouponAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CouponEntity;
import com.android.entity.MyPasscardEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 其他优惠拥有的金加卡
 */
public class CardCouponActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Created during construction on the UI thread, so handleMessage may update views that the
	 * worker threads must not touch.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A duration of 0 equals Toast.LENGTH_SHORT; result holds the non-numeric reply
				// from BindMyPasscard.
				Toast.makeText(CardCouponActivity.this, result, 0).show();
				break;
			case 0:
				Toast.makeText(CardCouponActivity.this, "激活成功！", 0).show();
				// Reloads the card list so the newly bound card appears.
				loadMyPasscard();
			break;
			case 2:
				doshowagain();
				// A new adapter is built on every card load instead of refreshing the old one.
				adapter = new MyPassCardAndCouponAdapter(getApplicationContext(),
						myPasscardEntities, myPasscardEntities_no);
				passcard_list.setAdapter(adapter);
				passcard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int positon, long l) {
						// Clicks return a card only in selection mode: the chosen entity is put in
						// the extra "cika", the result code is set to 2, and the screen closes.
						if (isSelect) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("cika",(Serializable)myPasscardEntities.get(positon));
							intent.putExtras(bundle);
							setResult(2, intent);
							finish();
						}
					}
				});
				break;
			case 3:
				doshow();
				break;	
			case 11:
				// Coupons are shown only after the server call that records this viewing has
				// finished.
				updateViewMyCouponDate();// 改变用户已查看过优惠券的表示
				break;
			case 12:
				showAgentData();// 显示已获取到的优惠券数据
				break;
			}
			super.handleMessage(msg);
		}
	};
	private ListView passcard_list;
	private MyPassCardAndCouponAdapter adapter;
	private TextView title;
	private Button backBtn;
	private LinearLayout passcard_no;
	private CarCoolWebServiceUtil mService;
	private List<MyPasscardEntity> myPasscardEntities,
			myPasscardEntities_no;
	private Button passcard_btn, rightBtn;
	private EditText passcard_et;
	private LinearLayout nodata_layout;
	LinearLayout cardLayout;
	LinearLayout couponLayout;
	TextView cardTv;
	TextView couponTV;
	View cardLine;
	View couponLine;
	LinearLayout couponChooseLayout;
	LinearLayout cardChooseLayout;
	/**
	 * Controls whether tapping a card returns it to the caller.
	 */
	private boolean isSelect;
	private ListView listview;
	private MyCouponListAdapter mAdapter;
	/**
	 * Starts empty here and is replaced by LoadMyCoupons's worker thread.
	 */
	private List<CouponEntity> mcouponList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_coupon);
		findView();
		initdata();
	}
	/**
	 * Also creates mService, so it must run before initdata starts the loaders that use it.
	 */
	private void findView() {
		mService = new CarCoolWebServiceUtil();
		passcard_et = (EditText) findViewById(R.id.passcard_et);
		passcard_btn = (Button) findViewById(R.id.passcard_btn);
		passcard_list = (ListView) findViewById(R.id.passcard_list);
		title = (TextView) findViewById(R.id.textView);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		passcard_no = (LinearLayout) findViewById(R.id.passcard_no);
		rightBtn = (Button) findViewById(R.id.title_bt_right);
		nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
		couponChooseLayout = (LinearLayout) findViewById(R.id.couponChooseLayout);
		cardChooseLayout = (LinearLayout) findViewById(R.id.cardChooseLayout);
		listview = (ListView) findViewById(R.id.listView);
		rightBtn = (Button) findViewById(R.id.title_bt_right);
		mcouponList = new ArrayList<CouponEntity>();
		rightBtn.setOnClickListener(this);
		cardLayout = (LinearLayout) findViewById(R.id.cardLayout);
		couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
		cardTv = (TextView) findViewById(R.id.cardTv);
		couponTV = (TextView) findViewById(R.id.couponTV);
		cardLine = (View) findViewById(R.id.cardLine);
		couponLine = (View) findViewById(R.id.couponLine);
		ProfileUtil.updateValue(this, "isclick", "true");
		// Opens on the card tab.
		loadCardOrCouponTv(0);
	}
	/**
	 * Type 0 selects the card tab and 1 the coupon tab: the chosen tab gets the title colour, its
	 * underline and its content, and the other is greyed and hidden. Any other value hides both.
	 */
	void loadCardOrCouponTv(int type) {
		cardTv.setTextColor(type ==0? getResources().getColor(R.color.title_background):getResources().getColor(com.android.hfbaseapi.R.color.black));
		couponTV.setTextColor(type ==1? getResources().getColor(R.color.title_background):getResources().getColor(com.android.hfbaseapi.R.color.black));
		cardLine.setVisibility(type ==0? View.VISIBLE:View.GONE);
		couponLine.setVisibility(type ==1? View.VISIBLE:View.GONE);
		cardChooseLayout.setVisibility(type ==0? View.VISIBLE:View.GONE);
		couponChooseLayout.setVisibility(type ==1? View.VISIBLE:View.GONE);
	}
	private void initdata() {
		title.setText("卡券");
		passcard_btn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		loadMyPasscard();
		LoadMyCoupons();
	}
	/**
	 * If the call throws, only the stack trace is printed and no message is posted, so the coupon
	 * list stays as the empty list from findView.
	 */
	private void LoadMyCoupons(){
		new Thread() {
			public void run() {
				try {
					mcouponList = mService.LoadMyCouponList(Global.loginUserId,
							AgentTypeEnum.All, 1);
					mHandler.sendEmptyMessage(11);// 改变用户已查看过代金券的表示
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();
	}
	private void loadMyPasscard() {
		new Thread() {
			public void run() {
				try {
					myPasscardEntities = mService.LoadMyPasscardList(
							Global.loginUserId, -1, 1);
					// The failure screen (3) appears only when both card lists are null, or when
					// the call throws.
					if (myPasscardEntities == null
							&& myPasscardEntities_no == null) {
						// 获取失败
						mHandler.sendEmptyMessage(3);
					} else {
						// 获取成功
						mHandler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(3);
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Posts 12 only if the update call returns without throwing.
	 */
	private void updateViewMyCouponDate() {
		new Thread() {
			public void run() {
				try {
					mService.UpdateViewMyCouponDate(Global.loginUserId);
					mHandler.sendEmptyMessage(12);// 显示已获取到的代金券数据
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * An empty or null list shows nodata_layout, but the adapter is still set. Later calls reuse
	 * the adapter through setList instead of creating a new one.
	 */
	private void showAgentData() {
		if (mcouponList==null||mcouponList.size()==0) {
			nodata_layout.setVisibility(View.VISIBLE);
		}
		if (mAdapter != null) {
			mAdapter.setList(mcouponList);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new MyCouponListAdapter(this, mcouponList);
			listview.setAdapter(mAdapter);
		}
	}
	/**
	 * Failure state: the empty-card view replaces the list.
	 */
	private void doshow() {
		passcard_no.setVisibility(View.VISIBLE);
		passcard_list.setVisibility(View.GONE);
	}
	private void doshowagain() {
		passcard_no.setVisibility(View.GONE);
		passcard_list.setVisibility(View.VISIBLE);
	}
	/**
	 * Reply from the last bind attempt, written on the worker thread and read in case 1.
	 */
	private String result;
	private void addPasscard() {
		new Thread() {
			public void run() {
				try {
					result = mService.BindMyPasscard(Global.loginUserId,
							passcard_et.getText().toString());
					// A numeric reply means the card was bound (0); any other text or null is
					// reported through case 1.
					if (result != null) {
						if (isInteger(result)) {
							mHandler.sendEmptyMessage(0);
						} else {
							mHandler.sendEmptyMessage(1);
						}
					} else {
						mHandler.sendEmptyMessage(1);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Example: "42" gives true, while "12a", "3000000000" (outside int range) and null give false,
	 * because Integer.parseInt throws NumberFormatException for each of them.
	 */
	public static boolean isInteger(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}

	}
	
	/**
	 * The bind button, back button and both tab headers are handled here; other views do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.passcard_btn:
			addPasscard();
			break;
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.cardLayout:
			loadCardOrCouponTv(0);
			break;
		case R.id.couponLayout:
			loadCardOrCouponTv(1);
			break;
		}
	}
	@Override
	public void init() {
		
	}
	@Override
	public void refresh(Object... vals) {
		
	}
}
