/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list filtered by a status tab, and
 * lets the user open, confirm or cancel an order. Each reset clears orderList, bumps loadGen and
 * starts a LoadDataThread. That thread fetches one page off the UI thread and posts it to handler,
 * which appends it only if its generation still matches and then shows the list or an empty or
 * error view. Confirm and cancel run web calls on worker threads, then send a refreshorder
 * broadcast that this activity's own receiver answers by reloading that order's status. When a pay
 * password is set, cancels first pass a password check handled by mHandler.
 */
package com.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MemberOrderAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfbaseapi.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.agency.AgencyOrderActivity;
import com.android.ui.currency.OrderInfoForCouponNewActivity;
import com.android.ui.currency.OrderPayBeforeActivity;
import com.android.ui.security.SecurityMainActivity;
import com.android.widght.MaterialDialog;
import com.android.widght.XListView;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the XListView's refresh and load-more listener, as the click listener for the tabs and
 * back button, and as the adapter's callback for the confirm and cancel actions on a row.
 */
public class HomepageMyorderlist extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener, MemberOrderAdapter.AdapterStartThread {

	private XListView wddd_xlistview;
	private CarCoolWebServiceUtil mService;
	private OrderStatusEnum type;		//订单状态
	private List<SaleOrderInfoEntity> orderList;		//订单信息列表
	private MemberOrderAdapter adapter;	//订单适配器
	SaleOrderInfoEntity orderInfoEntity;	//订单实体类
	private Button back_bt;
	private TextView title;

	/**
	 * Set by onLoadMore and cleared by onLoadEnd. While it is set, results update the footer and
	 * the existing adapter instead of rebuilding the adapter or showing the error view.
	 */
	private boolean isLoad = false;		//是否正在加载更多
	private boolean isRefresh = false;		//是否需要刷新
	private int pageSize = 10;		//每次获取数据大小
	/**
	 * Starts at 1 and is read by LoadDataThread only when it runs. showData expects orderList to
	 * hold pageSize * pageIndex items whenever more pages may exist.
	 */
	private int pageIndex = 1;		//第几次刷新读取数据

	/**
	 * Cleared when a row is opened, so the next onResume skips one reload and sets it back. Tab
	 * taps set it true.
	 */
	private boolean needRefresh = true;
	/**
	 * Each LoadDataThread copies this value when it is constructed and returns it as arg1 of
	 * message 0, so a page requested before a reset can be recognised.
	 */
	private int loadGen;		//当前加载批次，清空列表时加一

	private LinearLayout member_all;		//全部View
	private LinearLayout member_doing;		//进行中View
	private LinearLayout member_needpay;		//待付款View
	private LinearLayout member_say;		//待评价View
	private LinearLayout member_finish;		//已完成View
	private ImageView member_all_sel;		//全部
	private ImageView member_doing_sel;		//进行中
	private ImageView member_say_sel;		//待评价
	private ImageView member_finish_sel;		//已完成
	private ImageView member_needpay_sel;		//待付款
	private RefreshOrderBroadcastReceiver refreshOrderBroadcastReceiver;
	private OrderTypeEnum orderTypeEnum;		//订单类型
	private LinearLayout error_view;		//异常视图
	private ImageView error_img;		//异常类型图标
	private TextView error_msg;		// 异常信息TextView

	/**
	 * Kept in fields because quxiao runs later from mHandler after the password check and reads
	 * quxiaoId. Handler case 4 reads quxiaoType to choose its toast.
	 */
	private int quxiaoType;		//取消类型 1  ->  免费取消,2 -> 退款取消
	private long quxiaoId;		//待取消订单

	/**
	 * Created on the UI thread, so every worker result is handled there. It hides the progress
	 * dialog before acting on any message, including 6, which then shows it again.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			hideProgressDialog();

			switch (msg.what) {
			// Result of the receiver's single-order reload. It copies five status fields onto each
			// list entry with the same order id and leaves the list order unchanged.
			case 5:
				//刷新订单状态
				SaleOrderInfoEntity item = (SaleOrderInfoEntity) msg.obj;
				for (int i = 0; i < orderList.size(); i++) {
					if (orderList.get(i).getOrderid() == item.getOrderid()) {
						orderList.get(i).setOpstatus(item.getOpstatus());
						orderList.get(i).setStatusindex(item.getStatusindex());
						orderList.get(i).setStatus(item.getStatus());
						orderList.get(i).setStatusName(item.getStatusName());
						orderList.get(i).setIallowop(item.getIallowop());
					}
				}
				break;
			case 6:
				showDialogLoading("加载中...");
				break;
			case 0:		//加载完成
				// A page from a load that a later reset superseded is dropped.
				if (msg.arg1 != loadGen) {
					// A stale page still ends the load-more footer as a success, so pageIndex
					// keeps its advanced value.
					if (isLoad) {
						onLoadEnd(true);
					}
					break;
				}
				// On a fresh load an empty page leaves the list empty, which shows the no-orders
				// view instead of an adapter.
				orderList.addAll((List<SaleOrderInfoEntity>) msg.obj);
				//当前列表大小为空
				if (orderList.size() == 0) {
					showErrorView(R.drawable.no_order, "暂无订单");
				} else {
					showData();
				}
				break;
			case 1:		//当前列表异常
				// Sent when the service returned null. It carries no generation, so it is acted on
				// whichever load sent it. During load-more, onLoadEnd(false) steps pageIndex back
				// so the same page is requested again.
				if (isLoad) {
					onLoadEnd(false);
					Toast.makeText(HomepageMyorderlist.this,
							"暂无订单", Toast.LENGTH_LONG).show();
				} else {
					showErrorView(R.drawable.no_order, "暂无订单");
				}

				// 服务器无数据
				break;
			case 2:		//网络异常
				if (isLoad) {
					onLoadEnd(false);
					Toast.makeText(HomepageMyorderlist.this, "网络异常",
							Toast.LENGTH_LONG).show();
				} else {
					showErrorView(R.drawable.network_error, "网络异常");
				}

				// 网络异常
				break;
			case 3:		//完成订单
				// Confirmation succeeded. The broadcast reaches RefreshOrderBroadcastReceiver in
				// this activity, which reloads that order and ends in case 5.
				Intent intent = new Intent();
				intent.setAction("refreshorder");
				intent.putExtra("orderid", Long.valueOf(msg.obj.toString()));
				sendBroadcast(intent);
				break;
			case 4:		//取消订单
				// Clears the saved AddressTo profile value before announcing the cancelled order.
				ProfileUtil.updateValue(HomepageMyorderlist.this, "AddressTo",
						"");

				Intent intent4 = new Intent();
				intent4.setAction("refreshorder");
				intent4.putExtra("orderid", Long.valueOf(msg.obj.toString()));
				sendBroadcast(intent4);
				if (quxiaoType == 2) {
					Toast.makeText(HomepageMyorderlist.this, "取消成功，已支付的金额将会退至您的账户余额",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(HomepageMyorderlist.this, "取消成功",
							Toast.LENGTH_LONG).show();
				}
				// Besides the single-order reload triggered by the broadcast, the whole current
				// tab is reloaded from page 1.
				onRefresh();
				break;
			case 401:
				Toast.makeText(HomepageMyorderlist.this, "网络异常",
						Toast.LENGTH_LONG).show();
				break;
			// Codes -3 and -4 come from confirm and cancel calls whose service reply was a
			// non-empty string.
			case -3:
				showErrorView(R.drawable.network_error, "确认失败！");
				break;
			case -4:
				showErrorView(R.drawable.network_error, "取消失败！");
				break;
			case 112:		//订单状态错误
				Toast.makeText(HomepageMyorderlist.this, "订单状态错误",
						Toast.LENGTH_LONG).show();
				break;
			case 7:
				// Performs the same reset as dotheway and also restores the paging defaults.
				pageSize = 10;
				pageIndex = 1;
				if (orderList != null) {
					orderList.clear();
				}
				loadGen++;
				showDialogLoading("加载中...");
				new LoadDataThread().start();
				break;
			}

		}

	};
	/**
	 * Receives only password-check results from checkPWD. Code 6 means the password matched and
	 * continues with the stored cancel.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case -6:
				Toast.makeText(HomepageMyorderlist.this, "密码错误",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				quxiao();
				break;
			case 401:
				Toast.makeText(HomepageMyorderlist.this, "请检查网络是否连接",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	private DialogWidget mDialogWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.android.hfcarcool.R.layout.activity_home_orderlist);

		// The receiver stays registered until onDestroy, so refreshorder broadcasts sent while
		// another screen is in front still patch this list.
		refreshOrderBroadcastReceiver = new RefreshOrderBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter("refreshorder");
		registerReceiver(refreshOrderBroadcastReceiver, intentFilter);

		// Both setup calls must run before onResume, which uses orderList and mService when it
		// starts the first load.
		setupViews();
		initData();
	}

	private void initData() {
		mService = new CarCoolWebServiceUtil();
		orderInfoEntity = new SaleOrderInfoEntity();

		wddd_xlistview = (XListView) findViewById(com.android.hfcarcool.R.id.wddd_xlistview);

		member_all = (LinearLayout) findViewById(com.android.hfcarcool.R.id.member_all);
		member_all.setOnClickListener(this);
		member_doing = (LinearLayout) findViewById(com.android.hfcarcool.R.id.member_doing);
		member_doing.setOnClickListener(this);
		member_say = (LinearLayout) findViewById(com.android.hfcarcool.R.id.member_say);
		member_say.setOnClickListener(this);
		member_all_sel = (ImageView) findViewById(com.android.hfcarcool.R.id.member_all_sel);
		member_doing_sel = (ImageView) findViewById(com.android.hfcarcool.R.id.member_doing_sel);
		member_say_sel = (ImageView) findViewById(com.android.hfcarcool.R.id.member_say_sel);
		member_needpay = (LinearLayout) findViewById(com.android.hfcarcool.R.id.member_needpay);
		member_needpay.setOnClickListener(this);
		member_needpay_sel = (ImageView) findViewById(com.android.hfcarcool.R.id.member_needpay_sel);
		member_finish = (LinearLayout) findViewById(com.android.hfcarcool.R.id.member_finish);
		member_finish.setOnClickListener(this);
		member_finish_sel = (ImageView) findViewById(com.android.hfcarcool.R.id.member_finish_sel);
		wddd_xlistview.setPullRefreshEnable(true);
		wddd_xlistview.setPullLoadEnable(true);
		wddd_xlistview.setXListViewListener(this);
		// Starts on the all-orders tab. orderTypeEnum is only set here, and LoadDataThread passes
		// OrderTypeEnum.All itself.
		type = OrderStatusEnum.All;
		if (orderTypeEnum == null) {
			orderTypeEnum = OrderTypeEnum.All;
		}
		orderList = new ArrayList<SaleOrderInfoEntity>();
	}

	/**
	 * Shared reset. It empties the list in place, because the adapter holds this same instance,
	 * and bumps loadGen so pages still in flight are dropped. It then shows the loading dialog and
	 * fetches the page that pageIndex currently names, so callers set pageIndex to 1 first.
	 */
	private void dotheway() {
		if (orderList != null) {
			orderList.clear();
		}
		loadGen++;
		showDialogLoading("加载中...");
		new LoadDataThread().start();
	}

	@Override
	protected void onResume() {

		// A zero login id means no user is known. The local user store is read once, and if the id
		// is still zero the login screen opens and no load starts.
		if (HFUtils.getLoginUserId(this) == 0) {
			UserUtil user = new UserUtil();
			user.loadLocalUserInfo(getApplicationContext());
			if (HFUtils.getLoginUserId(this) == 0) {
				Toast.makeText(getApplicationContext(), "请先登录",
						Toast.LENGTH_SHORT).show();
				Intent intent2 = new Intent();
				intent2.setClass(HomepageMyorderlist.this,
						LoginActivity.class);
				startActivity(intent2);
			} else {
				// A false value means the user is returning from an order screen opened from this
				// list, so the list is kept once and the flag is rearmed.
				if (needRefresh == false) {
					needRefresh = true;
				} else {
					pageIndex = 1;
					dotheway();
					isRefresh = false;
				}
			}
		} else {
			if (needRefresh == false) {
				needRefresh = true;
			} else {
				pageIndex = 1;
				dotheway();
				isRefresh = false;
			}
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		unregisterReceiver(refreshOrderBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * Resets pageIndex to 1 so a retry asks for the first page. Tapping the view retries without
	 * clearing the list or bumping loadGen, so the retried page is accepted by the current
	 * generation.
	 */
	private void showErrorView(int iconId, String error) {
		pageIndex = 1;
		error_view = (LinearLayout) findViewById(com.android.hfcarcool.R.id.error_view);
		error_view.setVisibility(View.VISIBLE);
		error_img = (ImageView) findViewById(R.id.error_img);
		error_img.setImageResource(iconId);
		error_msg = (TextView) findViewById(com.android.hfcarcool.R.id.error_msg);
		error_msg.setText(error);
		error_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				error_view.setVisibility(View.GONE);
				showDialogLoading("加载中");
				new LoadDataThread().start();
			}
		});
	}

	/**
	 * On failure pageIndex is stepped back: a failed load of page 3 leaves pageIndex at 2, so the
	 * next load-more requests page 3 again.
	 */
	private void onLoadEnd(boolean sucess) {
		wddd_xlistview.stopLoadMore();
		isLoad = false;
		if (!sucess) {
			pageIndex--;
		}
	}

	/**
	 * Pull-to-refresh empties the list the adapter shows and restarts at page 1. isRefresh tells
	 * showData to stop the refresh header.
	 */
	@Override
	public void onRefresh() {
		if (orderList != null) {
			orderList.clear();
		}
		if (adapter != null) {
			// Notifying right away keeps the ListView in step with the emptied list while the new
			// page loads.
			adapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		isRefresh = true;
		// Bumping the generation makes handler drop any page still arriving for the earlier list.
		loadGen++;
		new LoadDataThread().start();
	}

	/**
	 * Fetches one page for the current tab. Only gen is fixed when the thread is created;
	 * pageSize, pageIndex and type are read when run executes on the worker thread.
	 */
	class LoadDataThread extends Thread {
		/**
		 * Field initialisers run in the constructor, so this captures loadGen on the creating
		 * thread, which is the UI thread for every caller here.
		 */
		private final int gen = loadGen;

		@Override
		public void run() {

			try {

				List<SaleOrderInfoEntity> orderLists = new ArrayList<SaleOrderInfoEntity>();
				orderLists = mService.LoadMyOrderList(Global.loginUserId, type,
						OrderTypeEnum.All, pageSize, pageIndex);
				if (orderLists == null) {
					handler.sendEmptyMessage(1);
				} else {
					// The page is handed to the UI thread, which appends it and then rebuilds or
					// notifies the adapter when message 0 arrives.
					handler.sendMessage(handler.obtainMessage(0, gen, 0, orderLists));
				}

			} catch (Exception e) {
				// Any exception, including one from the service call, becomes message 2, the
				// network error.
				handler.sendEmptyMessage(2);
				e.printStackTrace();
			}

			super.run();
		}
	}

	@Override
	public void onLoadMore() {
		// Advances to the next page without bumping loadGen, so the returned page is appended to
		// the current list.
		pageIndex++;
		isLoad = true;
		new LoadDataThread().start();
	}

	private void showData() {

		// More pages are offered only when the list is exactly full. With pageSize 10 and
		// pageIndex 2, 20 items keep load-more on and 17 turn it off.
		if (orderList.size() != pageSize * pageIndex) {
			wddd_xlistview.setPullLoadEnable(false);
		} else {
			wddd_xlistview.setPullLoadEnable(true);
		}
		if (isRefresh) {
			wddd_xlistview.stopRefresh();
			isRefresh = false;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		// Load-more keeps the existing adapter and only notifies it. Every other load builds a new
		// adapter and click listener over the current orderList instance.
		if (isLoad) {
			onLoadEnd(true);
			adapter.notifyDataSetChanged();
		} else {
			adapter = new MemberOrderAdapter(this, orderList, this);
			wddd_xlistview.setAdapter(adapter);
			wddd_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Stops the next onResume from reloading, so returning from the order screen
					// keeps the current list.
					needRefresh = false;
					// 列表首项为下拉刷新头，故下标减一
					if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.BaoXian) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								CarInsuranceOrderForInsurance.class);
						intent.putExtra("orderId",
								orderList.get(position - 1).getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.LunTai) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								CarTireOrder.class);
						intent.putExtra("orderId",
								orderList.get(position - 1).getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.XiChe) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								WashCarOrder.class);
						intent.putExtra("id", orderList.get(position - 1)
								.getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DaiJia) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								DrivingOrder.class);
						intent.putExtra("id", orderList.get(position - 1)
								.getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.WeiXiu) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								CarRepairMyOrder.class);
						intent.putExtra("id", orderList.get(position - 1)
								.getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.BaoXian) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								CarInsuranceOrderForInsurance.class);
						intent.putExtra("id", orderList.get(position - 1)
								.getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.MeiRong) {

						// MeiRong orders whose status is 待付款 open OrderPayBeforeActivity; any
						// other status opens OrderInfoForCouponNewActivity.
						if (orderList.get(position - 1).getStatus().equals("待付款")) {
							Intent intent = new Intent();
							intent.setClass(HomepageMyorderlist.this,
									OrderPayBeforeActivity.class);
							intent.putExtra("orderId",
									orderList.get(position - 1).getOrderid());
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									HomepageMyorderlist.this,
									OrderInfoForCouponNewActivity.class);
							intent.putExtra("orderId",
									orderList.get(position - 1).getOrderid());
							startActivity(intent);
						}
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.PenQi) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								OrderInfoForCouponNewActivity.class);
						intent.putExtra("orderId",
								orderList.get(position - 1).getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DaoLuJiuYuan) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								CarHelpOrder.class);
						intent.putExtra("id", orderList.get(position - 1)
								.getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DaiBanCheWu) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								AgencyOrderActivity.class);
						intent.putExtra("id", orderList.get(position - 1)
								.getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.ErShouChe) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								CarUsedOrder.class);
						intent.putExtra("orderId",
								orderList.get(position - 1).getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DiYaDaiKuan) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								CarFinanceOrder.class);
						intent.putExtra("orderId",
								orderList.get(position - 1).getOrderid());
						startActivity(intent);
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DaoDianXiChe) {
						// DaoDianXiChe orders with a non-empty status name open the coupon detail.
						// An empty status name falls back to WashCarOrder with the id key.
						if (!orderList.get(position - 1).getStatusName()
								.equals("")) {
							Intent intent2 = new Intent(
									getApplicationContext(),
									OrderInfoForCouponNewActivity.class);
							intent2.putExtra("orderId",
									orderList.get(position - 1).getOrderid());
							startActivity(intent2);
						} else {
							Intent intent2 = new Intent();
							intent2.setClass(getApplicationContext(),
									WashCarOrder.class);
							intent2.putExtra("id", orderList.get(position - 1)
									.getOrderid());
							startActivity(intent2);
						}

					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.Tingcheyuyue) {
						// Tingcheyuyue rows react only while the status is 待付款 and pass the id as
						// a String; other statuses open nothing.
						if (orderList.get(position - 1).getStatus().equals("待付款")) {
							Intent intent = new Intent(HomepageMyorderlist.this,
									CarParkPay.class);
							intent.putExtra("orderId",
									String.valueOf(orderList.get(position - 1)
											.getOrderid()));
							startActivity(intent);

						}

					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.Tingche) {
						// Tingche rows follow the same rule, opening CarParkPayOrder only while
						// the status is 待付款.
						if (orderList.get(position - 1).getStatus().equals("待付款")) {
							Intent intent = new Intent(HomepageMyorderlist.this,
									CarParkPayOrder.class);
							intent.putExtra("orderId",
									String.valueOf(orderList.get(position - 1)
											.getOrderid()));
							startActivity(intent);

						}
					} else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.JianCe) {
						Intent intent = new Intent(HomepageMyorderlist.this,
								SecurityMainActivity.class);
						intent.putExtra("orderId", String.valueOf(orderList
								.get(position - 1).getOrderid()));
						startActivity(intent);
					} else {
						// Any type not matched above opens CoolMallOrderInfo.
						Intent intent = new Intent(HomepageMyorderlist.this,
								CoolMallOrderInfo.class);
						intent.putExtra("id", orderList.get(position - 1)
								.getOrderid());
						startActivity(intent);
					}
				}

			});

		}

	}

	private void setupViews() {
		title = (TextView) findViewById(com.android.hfcarcool.R.id.textView);
		title.setText("我的订单");
		back_bt = (Button) findViewById(com.android.hfcarcool.R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		// The back button shows only when the launching intent carries showback set to true.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getBoolean("showback")) {
				back_bt.setVisibility(View.VISIBLE);
			} else {
				back_bt.setVisibility(View.GONE);
			}
		} else {
			back_bt.setVisibility(View.GONE);
		}

	}

	@Override
	public void
			init() {
	}

	@Override
	public void
			refresh(Object... objects) {

	}

	@Override
	public void onClick(View v) {
		// Each tab shows only its own indicator, sets type, restores paging to page 1 of 10,
		// reloads through dotheway and hides any visible error view.
		switch (v.getId()) {
		case com.android.hfcarcool.R.id.member_all:
			needRefresh = true;
			member_doing_sel.setVisibility(View.GONE);
			member_say_sel.setVisibility(View.GONE);
			member_all_sel
					.setBackgroundResource(com.android.hfcarcool.R.drawable.background_orderlist_sel);
			member_all_sel.setVisibility(View.VISIBLE);
			member_needpay_sel.setVisibility(View.GONE);
			member_finish_sel.setVisibility(View.GONE);
			type = OrderStatusEnum.All;

			pageSize = 10;
			pageIndex = 1;
			dotheway();
			if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
				error_view.setVisibility(View.GONE);
			}
			break;
		case com.android.hfcarcool.R.id.member_doing:
			needRefresh = true;
			member_doing_sel
					.setBackgroundResource(com.android.hfcarcool.R.drawable.background_orderlist_sel);
			member_doing_sel.setVisibility(View.VISIBLE);
			member_say_sel.setVisibility(View.GONE);
			member_all_sel.setVisibility(View.GONE);
			member_needpay_sel.setVisibility(View.GONE);
			member_finish_sel.setVisibility(View.GONE);
			type = OrderStatusEnum.Doing;
			pageSize = 10;
			pageIndex = 1;
			if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
				error_view.setVisibility(View.GONE);
			}
			dotheway();
			pageSize = 10;
			pageIndex = 1;
			if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
				error_view.setVisibility(View.GONE);
			}
			break;
		case com.android.hfcarcool.R.id.member_finish:
			needRefresh = true;
			member_finish_sel
					.setBackgroundResource(com.android.hfcarcool.R.drawable.background_orderlist_sel);
			member_doing_sel.setVisibility(View.GONE);
			member_say_sel.setVisibility(View.GONE);
			member_all_sel.setVisibility(View.GONE);
			member_needpay_sel.setVisibility(View.GONE);
			member_finish_sel.setVisibility(View.VISIBLE);
			// The member_finish tab filters by OrderStatusEnum.Evaluate, while member_say below
			// uses OrderStatusEnum.Finish.
			type = OrderStatusEnum.Evaluate;
			pageSize = 10;
			pageIndex = 1;
			if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
				error_view.setVisibility(View.GONE);
			}
			dotheway();
			pageSize = 10;
			pageIndex = 1;
			if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
				error_view.setVisibility(View.GONE);
			}
			break;
		case com.android.hfcarcool.R.id.member_needpay:
			needRefresh = true;
			member_needpay_sel
					.setBackgroundResource(com.android.hfcarcool.R.drawable.background_orderlist_sel);
			member_doing_sel.setVisibility(View.GONE);
			member_say_sel.setVisibility(View.GONE);
			member_all_sel.setVisibility(View.GONE);
			member_needpay_sel.setVisibility(View.VISIBLE);
			member_finish_sel.setVisibility(View.GONE);
			type = OrderStatusEnum.New;
			pageSize = 10;
			pageIndex = 1;
			if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
				error_view.setVisibility(View.GONE);
			}
			dotheway();
			pageSize = 10;
			pageIndex = 1;
			if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
				error_view.setVisibility(View.GONE);
			}
			break;
		case com.android.hfcarcool.R.id.member_say:
			needRefresh = true;
			member_doing_sel.setVisibility(View.GONE);
			member_say_sel
					.setBackgroundResource(com.android.hfcarcool.R.drawable.background_orderlist_sel);
			member_say_sel.setVisibility(View.VISIBLE);
			member_all_sel.setVisibility(View.GONE);
			member_needpay_sel.setVisibility(View.GONE);
			member_finish_sel.setVisibility(View.GONE);
			type = OrderStatusEnum.Finish;
			pageSize = 10;
			pageIndex = 1;
			dotheway();
			if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
				error_view.setVisibility(View.GONE);
			}
			break;
		case com.android.hfcarcool.R.id.title_bt_left:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	@Deprecated
	public void onClickOkOrder(final long payorderid, final long orderid) {

		new Thread() {

			@Override
			public void run() {

				Message message = new Message();
				try {
					String falg = mService.FinishPayOrder(payorderid);
					message.what = 3;
					if (falg.equals("")) {
						message.obj = orderid;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(-3);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onClickCancelOeder(final long orderid, int quxiaoType) {
		// 取消类型 1  ->  免费取消
		this.quxiaoType = quxiaoType;
		quxiaoId = orderid;
		// There are four paths. With a pay password set, type 2 and type 1 both show a confirm
		// dialog and then the password dialog, whose success runs quxiao. Without a password, type
		// 1 cancels right after confirmation. Every remaining case uses the refund wording and
		// also cancels right after confirmation.
		if (ProfileUtil.getValue(this, "isHasPassword").equals("true")
				&& this.quxiaoType == 2) {
			new MaterialDialog(HomepageMyorderlist.this, "是否确定取消订单？取消后优惠券将退回",
					"确定", "取消", new MaterialDialog.OnSureListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();
							mDialogWidget = new DialogWidget(HomepageMyorderlist.this, getDecorViewDialog());
							mDialogWidget.show();
						}
					}, new MaterialDialog.OnCloseListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();

						}
					}, R.style.MyDialogStyle).show();

		} else if (ProfileUtil.getValue(this, "isHasPassword").equals("true")
				&& this.quxiaoType == 1) {
			new MaterialDialog(HomepageMyorderlist.this, "确定取消订单？", "确定", "取消",
					new MaterialDialog.OnSureListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();
							// This loading dialog stays up behind the password dialog until
							// onCancelPay or a mHandler message hides it.
							showDialogLoading("正在取消...");
							mDialogWidget = new DialogWidget(HomepageMyorderlist.this, getDecorViewDialog());
							mDialogWidget.show();
						}
					}, new MaterialDialog.OnCloseListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();

						}
					}, R.style.MyDialogStyle).show();

		} else if (this.quxiaoType == 1) {
			new MaterialDialog(HomepageMyorderlist.this, "确定取消订单？", "确定", "取消",
					new MaterialDialog.OnSureListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();
							showDialogLoading("正在取消...");
							new Thread() {

								@Override
								public void run() {

									Message message = new Message();
									try {
										String isCancelOeder = mService
												.DropOrder(orderid);
										message.what = 4;
										// An empty reply from DropOrder means success: message 4
										// carries the order id for the broadcast, the reload and
										// the toast.
										if (isCancelOeder.equals("")) {
											message.obj = orderid;
											handler.sendMessage(message);
										} else {
											handler.sendEmptyMessage(-4);
										}
									} catch (Exception e) {
										handler.sendEmptyMessage(401);
										e.printStackTrace();
									}
								}
							}.start();
						}
					}, new MaterialDialog.OnCloseListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();

						}
					}, R.style.MyDialogStyle).show();

		} else {
			new MaterialDialog(HomepageMyorderlist.this,
					"确定取消订单？取消订单后已付款的金额会退回账号余额？", "确定", "取消",
					new MaterialDialog.OnSureListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();
							showDialogLoading("正在取消...");
							new Thread() {

								@Override
								public void run() {

									Message message = new Message();
									try {
										String isCancelOeder = mService
												.DropOrder(orderid);
										message.what = 4;
										if (isCancelOeder.equals("")) {
											message.obj = orderid;
											handler.sendMessage(message);
										} else {
											handler.sendEmptyMessage(-4);
										}
									} catch (Exception e) {
										handler.sendEmptyMessage(401);
										e.printStackTrace();
									}
								}
							}.start();
						}
					}, new MaterialDialog.OnCloseListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();

						}
					}, R.style.MyDialogStyle).show();

		}
	}
	
	/**
	 * Builds the password entry view placed inside DialogWidget. Its callbacks use mDialogWidget,
	 * which each caller assigns before calling show.
	 */
	protected View getDecorViewDialog() {
		PayPasswordView ppv = PayPasswordView.getInstance("",
				this, new PayPasswordView.OnPayListener() {

					@Override
					public void onSurePay(final String psw) {
						// The widget is dismissed and dropped before the background check starts,
						// so a later cancel builds a fresh one.
						mDialogWidget.dismiss();
						mDialogWidget = null;
						checkPWD(psw);
					}

					@Override
					public void onCancelPay() {
						mDialogWidget.dismiss();
						hideProgressDialog();
					}

					@Override
					public void ForgetPassWord() {
						Intent i = new Intent(HomepageMyorderlist.this,
								ChangePasswordActivity.class);
						startActivity(i);
						mDialogWidget.dismiss();

					}
				});
		View decorView = ppv.getView();
		return decorView;
	}
	/**
	 * Verifies the password for Global.loginUserId on a worker thread and reports 6, -6 or 401 to
	 * mHandler, whose case 6 continues with quxiao.
	 */
	private void checkPWD(final String psw) {
		showDialogLoading("验证中...");
		new Thread() {

			@Override
			public void run() {

				try {
					boolean verify = mService.verifyUser(Global.loginUserId, psw);
					if (verify) {
						mHandler.sendEmptyMessage(6);
					} else {
						mHandler.sendEmptyMessage(-6);
					}

				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();

	}
	/**
	 * Cancels the order stored in quxiaoId by onClickCancelOeder, because it runs after the
	 * password round trip rather than inside the dialog that knew the id. Its results go to
	 * handler in the same way as the direct cancel paths.
	 */
	public void quxiao() {
		new Thread() {

			@Override
			public void run() {

				Message message = new Message();
				try {
					String isCancelOeder = mService.DropOrder(quxiaoId);
					message.what = 4;

					if (isCancelOeder.equals("")) {
						message.obj = quxiaoId;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(-4);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Handles refreshorder broadcasts, including the ones this activity sends after a confirm or
	 * cancel.
	 */
	public class RefreshOrderBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final long orderid = intent.getLongExtra("orderid", 0);
			// A missing orderid extra reads as 0 and is ignored. Message 6 shows the loading
			// dialog; the LoadMyOrderInfo result goes to case 5, while a null result or an
			// exception goes to 401.
			if (orderid != 0) {
				handler.sendEmptyMessage(6);
				new Thread() {

					@Override
					public void run() {
						Message message = new Message();
						try {
							message.obj = mService
									.LoadMyOrderInfo(orderid);
							message.what = 5;
							if (message.obj != null) {
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(401);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(401);
							e.printStackTrace();
						}
					}
				}.start();
			}
		}

	}
}
