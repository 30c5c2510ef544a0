/*
 * Shows the inspection items recorded for one car plate and the coupon used on the order. onCreate
 * reads the carplate, couponname and payorderId extras and starts loadItem on a worker thread.
 * When the thread finishes it posts message 1, and mHandler then calls showView on the main
 * thread. The coupon name comes straight from the extra when it is non-empty. Otherwise
 * loadCouponInfo fetches the pay details, then the coupon for the first entry's serial id, and
 * posts message 2 so showCouponName can display it. showView flags the items that match the static
 * SecurityOrderInfoActivity.orderDetail list, and tapping a flagged item opens
 * SecurityOrderDetailErrorActivity with that entry's details.
 */
package com.android.ui.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.CouponInfoEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.SecurityItemEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史检测详情
 * **/

public class SecurityOrderDetailActivity extends BaseActivity {

	private ImageView security_orderdetail_back;
	private GridView security_orderdetail_gridview;
	private TextView security_orderdetail_plate;
	private TextView security_orderdetail_couponname;

	private List<SecurityItemEntity> itemEntityList;
	private CarCoolWebServiceUtil mService;
	private String carplate;

	/**
	 * Assigned only on the loadCouponInfo worker thread and read in showCouponName after message 2
	 * arrives.
	 */
	private CouponInfoEntity couponInfoEntity;// 优惠券信息

	/**
	 * Stays -1 unless onCreate reads the payorderId extra, which it does only when no coupon name
	 * was passed.
	 */
	private long payorderId = -1;
	private String couponname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_orderdetail);
		// getExtras must return a non-null Bundle, so the launching intent has to carry extras. A
		// missing carplate gives null, which findView shows as the text "null".
		carplate = this.getIntent().getExtras().getString("carplate");
		couponname = this.getIntent().getExtras().getString("couponname");
		mService = new CarCoolWebServiceUtil();
		findView();
		loadItem();// 获取订单详细检测项
		// A non-empty coupon name extra is shown at once and skips the network lookup; otherwise
		// payorderId is read and the coupon is fetched.
		if (couponname != null && !couponname.equals("")) {
			showCouponName();
		} else {
			payorderId = this.getIntent().getExtras().getLong("payorderId", -1);
			loadCouponInfo();// 获取优惠劵
		}
	}

	private void findView() {
		security_orderdetail_gridview = (GridView) this
				.findViewById(R.id.security_orderdetail_gridview);
		security_orderdetail_plate = (TextView) this
				.findViewById(R.id.security_orderdetail_plate);
		security_orderdetail_back = (ImageView) this
				.findViewById(R.id.security_orderdetail_back);
		security_orderdetail_couponname = (TextView) this
				.findViewById(R.id.security_orderdetail_couponname);

		security_orderdetail_plate.setText("" + carplate);
		security_orderdetail_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadItem() {
		new Thread() {
			public void run() {
				try {
					itemEntityList = new ArrayList<SecurityItemEntity>();
					// The service result replaces the empty list made above. If the call throws,
					// no message is sent and the grid stays unset.
					itemEntityList = mService
							.LoadMyExpenseItem(OrderTypeEnum.JianCe.getIndex(),
									Global.loginUserId, carplate);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void loadCouponInfo() {
		new Thread() {
			public void run() {
				try {
					List<PayDetailEntity> payDetailEntityList = mService
							.LoadPayDetail(payorderId);
					// Only the first pay detail's serial id is used. An empty list throws inside
					// the try, so message 2 is never sent and the coupon label stays blank.
					couponInfoEntity = mService.LoadCouponInfo(Long.valueOf(payDetailEntityList
							.get(0).getSerialid()));
					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void init() {

	}

	// 刷新活动
	@Override
	public void refresh(Object... param) {

	}

	// 异步消息处理机制
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showView();
				break;
			case 2:
				showCouponName();
				break;
			}
		};
	};

	private void showView() {
		// An empty or null item list leaves the grid untouched.
		if (itemEntityList != null && itemEntityList.size() > 0) {

			if (SecurityOrderInfoActivity.orderDetail != null
					&& SecurityOrderInfoActivity.orderDetail.size() > 0) {
				// Every item whose iexpid equals the invid of any orderDetail entry is flagged;
				// for example, an orderDetail entry with invid 7 flags the item with iexpid 7,
				// which then shows the edit icon.
				for (int i = 0; i < SecurityOrderInfoActivity.orderDetail
						.size(); i++) {
					for (int j = 0; j < itemEntityList.size(); j++) {
						if (SecurityOrderInfoActivity.orderDetail.get(i)
								.getInvid() == itemEntityList.get(j)
								.getIexpid()) {
							itemEntityList.get(j).setBdefault(true);
						}
					}
				}
			}
			LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) security_orderdetail_gridview
					.getLayoutParams();
			float scale = getApplicationContext().getResources()
					.getDisplayMetrics().density;
			// Two items per grid row, rounded up so an odd last item gets its own row, e.g. 5 items
			// give 3 rows. Each row is 37.17 dp rounded to px, e.g. density 2 gives 74 px per row.
			int maxLine = (itemEntityList.size() + 1) / 2;
			params0.height = maxLine * (int) (37.166666666 * scale + 0.5);
			security_orderdetail_gridview.setLayoutParams(params0);

			// The adapter shares this same list, so the flags set above decide each row's icon.
			security_orderdetail_gridview
					.setAdapter(new SecurityItemAdapter(this, itemEntityList));
			security_orderdetail_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							SecurityItemEntity itemEntity = itemEntityList
									.get(position);
							// Only flagged items react to a tap. The loop finds the first
							// orderDetail entry whose invid matches the item and passes its
							// serviceitem, csuggest, memo and cmemo1 as the expname, suggest, memo
							// and memo1 extras. The return stops the search after that first
							// match.
							if (itemEntity.isBdefault()) {
								for (int i = 0; i < SecurityOrderInfoActivity.orderDetail
										.size(); i++) {
									if (SecurityOrderInfoActivity.orderDetail
											.get(i).getInvid() == itemEntityList
											.get(position).getIexpid()) {
										Intent defaultIntent = new Intent(
												SecurityOrderDetailActivity.this,
												SecurityOrderDetailErrorActivity.class);
										defaultIntent
												.putExtra(
														"expname",
														SecurityOrderInfoActivity.orderDetail
																.get(i)
																.getServiceitem());

										defaultIntent
												.putExtra(
														"suggest",
														SecurityOrderInfoActivity.orderDetail
																.get(i)
																.getCsuggest());
										defaultIntent
												.putExtra(
														"memo",
														SecurityOrderInfoActivity.orderDetail
																.get(i)
																.getMemo());
										defaultIntent
												.putExtra(
														"memo1",
														SecurityOrderInfoActivity.orderDetail
																.get(i)
																.getCmemo1());
										startActivity(defaultIntent);
										return;
									}
								}
							}
						}
					});
		}
	}

	private void showCouponName() {
		// The extra takes priority. Otherwise couponInfoEntity is read, which on this path is
		// reached only after loadCouponInfo has assigned it.
		if (couponname != null && !couponname.equals("")) {
			security_orderdetail_couponname.setText("" + couponname);
		} else {
			security_orderdetail_couponname.setText(""
					+ couponInfoEntity.getCcouponname());
		}
	}

	/**
	 * Turns each SecurityItemEntity into a grid cell made of a state icon and the item name, using
	 * each position as its item id.
	 */
	public class SecurityItemAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<SecurityItemEntity> itemEntityList;

		public SecurityItemAdapter(Context context,
				List<SecurityItemEntity> itemEntityList) {
			this.inflater = LayoutInflater.from(context);
			this.itemEntityList = itemEntityList;
		}

		@Override
		public int getCount() {
			return itemEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemEntityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new row on every call rather than reusing convertView.
			View view = inflater.inflate(R.layout.item_security_detaillist,
					null);
			ImageView stateImg = (ImageView) view
					.findViewById(R.id.item_security_detaillist_img);
			TextView nameTxt = (TextView) view
					.findViewById(R.id.item_security_detaillist_mane);

			// A flagged item shows the edit icon and any other item shows the "no" icon, so a
			// tapped cell that opens the detail screen is always one with the edit icon.
			if (itemEntityList.get(position).isBdefault()) {
				stateImg.setImageResource(R.drawable.item_security_edit);
			} else {
				stateImg.setImageResource(R.drawable.item_security_no);
			}
			nameTxt.setText("" + itemEntityList.get(position).getCexpname());
			return view;
		}
	}

}
