/*
 * Lets the user pick coupons for an order and returns the picks to the calling screen. onCreate
 * reads the order total, agent, coupon limit and any earlier payment lines from the intent. A
 * worker thread then fetches the stored-value rate and derives maxpay; handler message 1 starts
 * the coupon fetch, and message 0 shows the list. panduan approves each check against the
 * single-use and count rules. Submitting runs dotheway, which rebuilds payDetail through
 * SubmitCoupon, checks the totals and finishes with result code 11.
 */
package com.android.ui.paint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CouponListAdapter2;
import com.android.common.util.Global;
import com.android.entity.CouponEntity2;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.MemberPayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaintCouponSelect extends BaseActivity implements CouponListAdapter2.ICouponClick {

	private Button back_bt;
	private TextView title_tv;
	private ListView listview;

	private CouponListAdapter2 mAdapter;
	private LinearLayout submit_layout;
	private LinearLayout nodata_layout;

	private CarCoolWebServiceUtil mService;

	/**
	 * Set in GetRedpayRate as rate percent of order_balance, e.g. rate 50 on a 200 order gives
	 * 100; it caps the non-overflow coupon total in dotheway.
	 */
	private double maxpay;// 可选择金额的上限

	private List<CouponEntity2> mcouponList;// 所有优惠券
	private List<PayDetailEntity> payDetail;

	private int ChoseInt;

	/**
	 * Return of SubmitCoupon: the total of checked coupons whose ballowoversum is not "TRUE".
	 */
	private double maxSum;// 勾选的金额
	/**
	 * SubmitCoupon adds the dsum of every checked coupon whose ballowoversum is "TRUE" to this
	 * field.
	 */
	private double canEcess;// 是否溢出的金额
	/**
	 * Set by SubmitCoupon once any checked coupon allows overflow; dotheway then returns the
	 * result without any limit check.
	 */
	private boolean canEcessResult = false;// 是否溢出
	private double rate; // 储值支付可用比例

	private double order_balance;// 结算价格
	private int agentid;
	private int agenttype;
	/**
	 * 0 means no limit on the number of coupons, as panduan treats it.
	 */
	private int maxuse;// 最大可用优惠券数

	/**
	 * getExtras() is used without a null check, so the caller must pass extras; absent numeric
	 * keys read as 0, and a null payDetail becomes an empty list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponlist);
		mService = new CarCoolWebServiceUtil();
		order_balance = getIntent().getExtras().getDouble("orderbalance");
		agentid = getIntent().getExtras().getInt("agentid");
		agenttype = getIntent().getExtras().getInt("agenttype");
		maxuse = getIntent().getExtras().getInt("maxuse");
		payDetail = (List<PayDetailEntity>) getIntent().getExtras().getSerializable("payDetail");

		if (payDetail == null) {
			payDetail = new ArrayList<>();
		}
		// Views are bound before the async chain starts because the handler touches nodata_layout,
		// listview and submit_layout.
		findView();
		GetRedpayRate();
	}

	private void findView() {
		title_tv = (TextView) findViewById(R.id.textView);
		submit_layout = (LinearLayout) findViewById(R.id.submit_layout);
		nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
		title_tv.setText("优惠券列表");
		back_bt = (Button) findViewById(R.id.title_bt_left);
		listview = (ListView) findViewById(R.id.listView);
		back_bt = (Button) findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PaintCouponSelect.this.finish();
			}
		});
		title_tv = (TextView) findViewById(R.id.textView);

		submit_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				new MemberPayActivity().ChoseInt = -1;
				// mcouponList stays null until LoadMyCoupons finishes, so a tap before then only
				// shows a toast.
				if (mcouponList == null) {
					Toast.makeText(PaintCouponSelect.this, "没有优惠券", Toast.LENGTH_SHORT).show();
				} else {
					dotheway();
				}
			}
		});
	}

	/****************************************************************************/
	/**
	 * 获取储值支付的比例
	 ****************************************************************************/
	private void GetRedpayRate() {
		new Thread() {
			public void run() {
				try {
					rate = mService.GetRedpayRate(agentid);

					// rate is a percentage, e.g. 30 on a balance of 150 gives maxpay 45.
					maxpay = (rate / 100) * order_balance;

					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/****************************************************************************/
	/**
	 * 获取我的优惠券
	 ****************************************************************************/
	private void LoadMyCoupons() {
		new Thread() {
			public void run() {
				try {
					mcouponList = mService.LoadMyCouponListForOrder2(Global.loginUserId, agentid, agenttype,
							order_balance, 0);
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/****************************************************************************/
	/**
	 * mhandler
	 ****************************************************************************/
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Only a null list shows the no-data layout; an empty list still goes to
				// showAgentData.
				if (mcouponList == null) {
					Toast.makeText(PaintCouponSelect.this, "没有优惠券", Toast.LENGTH_SHORT).show();
					nodata_layout.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					submit_layout.setVisibility(View.GONE);
				} else {
					Bundle bundle = getIntent().getExtras();

					ChoseInt = bundle.getInt("choseint");

					showAgentData();
				}
				break;

			case 1:
				LoadMyCoupons();

				break;
			}
		}
	};

	/**
	 * The adapter is built once with maxpay and payDetail; later loads only swap its list.
	 */
	private void showAgentData() {
		nodata_layout.setVisibility(View.GONE);// 隐藏无数据布局
		if (mAdapter != null) {
			mAdapter.setList(mcouponList);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new CouponListAdapter2(getApplicationContext(), mcouponList, this, maxpay, payDetail);

			listview.setAdapter(mAdapter);
		}

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}

	/**
	 * 处理方式的方法
	 */
	private void dotheway() {
		maxSum = SubmitCoupon();

		// 溢出的时候
		if (canEcessResult) {
			Intent it = new Intent();
			it.putExtra("getsum", maxSum);// 勾选金额
			it.putExtra("canEcess", canEcess);// 溢出的金额
			it.putExtra("payDetail", (Serializable) payDetail);
			it.putExtra("maxpay", maxpay);// 按照比例可以支付的钱
			setResult(11, it);
			finish();
		} else { // 没有溢出的时候
			// 限制最大值，不能超过最大值
			if (maxSum > maxpay) {
				Toast.makeText(getApplicationContext(), "您所选的优惠券金额超过规定的金额范围内！", Toast.LENGTH_SHORT).show();
			} else if (canEcess > maxpay) {
				Toast.makeText(getApplicationContext(), "您所选的优惠券金额超过规定的金额范围内！", Toast.LENGTH_SHORT).show();
			} else if (canEcess > order_balance) {
				Toast.makeText(getApplicationContext(), "您所选的优惠券金额超过商品价格！", Toast.LENGTH_SHORT).show();
			} else {
				Intent it = new Intent();
				// Unlike maxSum, this adds up every coupon marked isselect by panduan, overflow or
				// not.
				double maxmon = 0;// 勾选的优惠券金额

				for (int j = 0; j < mcouponList.size(); j++) {
					if (mcouponList.get(j).isselect) {
						maxmon += mcouponList.get(j).dsum;
					}
				}

				// Only this branch sends "maxmon"; both branches return result code 11.
				it.putExtra("maxmon", maxmon);// 勾选金额
				it.putExtra("getsum", maxSum);// 勾选金额
				it.putExtra("canEcess", canEcess);// 溢出的金额
				it.putExtra("payDetail", (Serializable) payDetail);
				it.putExtra("maxpay", maxpay);// 按照比例可以支付的钱
				setResult(11, it);
				finish();
			}
		}
	}

	/****************************************************************************/
	/**
	 * 返回结果的方法判断优惠券是否溢出
	 * 
	 ****************************************************************************/
	private double SubmitCoupon() {
		double sum = 0;// 结果会用到的变量
		payDetail = new ArrayList<>();

		// 不为空的时候
		if (mcouponList != null) {
			HashMap<Integer, Boolean> state = mAdapter.state;
			// With no state entries, coupons are recorded without any sum or overflow tally, so
			// maxSum stays 0 and canEcess is unchanged.
			if (state.size() > 0) {
				for (int i = 0; i < mAdapter.getCount(); i++) {
					if (state.get(i) != null && state.get(i) == true) {

						// TRUE为溢出 ,如果能溢出的时候
						if ("TRUE".equals(mcouponList.get(i).ballowoversum)) {
							canEcess += mcouponList.get(i).dsum;
							canEcessResult = true;
						} else { // 不能溢出，直接加好,必须限制金额等于或低于计算好的最大储值金额并提示
							sum += mcouponList.get(i).dsum;
						}

						PayDetailEntity p = new PayDetailEntity();

						p.setSum(mcouponList.get(i).dsum);

						p.setSerialid(String.valueOf(mcouponList.get(i).icouponid));

						p.setPaytype(PayTypeEnum.Coupon);

						payDetail.add(p);
					}
				}
			} else {
				for (int i = 0; i < mAdapter.getCount(); i++) {

					if (state.get(i) != null && state.get(i) == true) {
						PayDetailEntity p = new PayDetailEntity();

						p.setSum(mcouponList.get(i).dsum);

						p.setSerialid(String.valueOf(mcouponList.get(i).icouponid));

						p.setPaytype(PayTypeEnum.Coupon);
						payDetail.add(p);
					}
				}
			}

		} else {
			// With no list the activity finishes and 0 is returned; dotheway still runs on that
			// value.
			finish();
		}

		return sum;
	}

	/****************************************************************************/
	/**
	 * 判断勾选的优惠券
	 * 
	 ****************************************************************************/
	boolean isOne = false;

	/**
	 * Counts the checked positions in order as res and marks each one isselect. Returns false to
	 * refuse the coupon at index, after clearing its isselect and showing a toast. e.g. position 0
	 * single-use and position 2 checked: at position 2 res is 2 with isOne set, so res becomes -1
	 * and the check fails.
	 */
	@Override
	public boolean panduan(int index) {
		int res = 0;
		HashMap<Integer, Boolean> state = mAdapter.state;
		isOne = false;
		// With no state entry, res stays 0 and the check always passes.
		if (state.size() > 0) {

			for (int i = 0; i < mAdapter.getCount(); i++) {
				if (state.get(i) != null && state.get(i) == true) {
					res += 1;

					mcouponList.get(i).isselect = true;

					// A single-use coupon passes only as the first checked one; found later, it
					// also forces the -1 refusal.
					if ("TRUE".equals(mcouponList.get(i).blimitone)) {
						if (res == 1) {
							isOne = true;
						} else {
							mcouponList.get(index).isselect = false;
							res = -1;
							break;
						}
					} else {
						if (res == 1) {

						} else if (res > 1) {
							if (isOne) {
								mcouponList.get(index).isselect = false;
								res = -1;
								break;
							} else {

								// A count past maxuse (0: no limit) refuses the coupon just
								// checked, which the adapter then unchecks.
								if (maxuse != 0 && res > maxuse) {
									res -= 1;

									mcouponList.get(index).isselect = false;

									Toast.makeText(this, "超过可使用优惠券数量", Toast.LENGTH_LONG).show();

									return false;
								} else {

								}
							}

						} else {

						}
					}

				} else {

				}

			}
		} else {

		}

		// -1 marks a single-use conflict found in the loop.
		if (res == -1) {
			Toast.makeText(this, "仅限单张使用的优惠券不可与其他优惠券同时使用", Toast.LENGTH_LONG).show();
			return false;
		} else {
			if (maxuse == 0) {
				return true;
			} else {
				if (res > maxuse) {
					Toast.makeText(this, "超过可使用优惠券数量", Toast.LENGTH_LONG).show();
					return false;
				} else {
					return true;
				}
			}

		}
	}

	@Override
	public void select(int position) {

	}

	/**
	 * Callback that runs the same submit path as the submit button.
	 */
	@Override
	public void showPopupWindows(int index) {
		dotheway();
	}

}
