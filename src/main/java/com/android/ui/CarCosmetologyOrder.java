/*
 * Shows the details of one service order, looked up by the id passed in the intent, and offers
 * cancel, confirm, evaluate or pay depending on flags the server returns. Each onResume starts a
 * worker thread that loads the order, its detail rows, the agent and the evaluation, then posts
 * message 1 to mHandler, whose main-thread callback builds the screen in initView. initView starts
 * a second thread for the operation log, which posts message 10, so the progress panel is drawn
 * only after log data arrives. Cancelling goes through a dialog, and through a password check on
 * cHandler when a pay password is set, before DropOrder runs. Confirming calls FinishPayOrder and
 * reports back through message 5.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MemberOrderInfoAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.OrderLogEntity;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widght.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarCosmetologyOrder extends BaseActivity implements View.OnClickListener {

	/**
	 * Order header from LoadMyOrderInfo, replaced on every load in onResume and read by initView,
	 * the click handlers and the progress panel.
	 */
	private SaleOrderInfoEntity orderInfoEntity;
	/**
	 * Operation log from LoadMyOrderOPLog; showLog looks in it for the order-creation time.
	 */
	private List<OrderLogEntity> logEntity;
	// 控件
	private Button back_bt;
	private Button right_bt;
	private ListView cosmetology_order_detail_listview;
	private TextView order_type_title;
	private TextView order_type_state;
	private TextView order_agent_title;
	private Button gotopay_btn;
	private TextView allcount_tv;
	private LinearLayout order_agent_info_layout;
	private TextView order_address;
	private Button add_info;
	private TextView title;

	/**
	 * Detail rows for the order; when this is null, initOrderDetail hides the list.
	 */
	private List<SaleOrderDetailInfoEntity> orderDetail;
	/**
	 * Agent record; only its goodevalrate is used, as the score bar's progress.
	 */
	private AgentEntity agent;
	private CarCoolWebServiceUtil cService;
	/**
	 * Key for every server call made here; it is set once in onCreate.
	 */
	private long orderId;

	private ProgressBar order_agent_score;
	private TextView order_agent_type;
	private CircleImageView order_agent_img;
	private ScrollView scrollview;
	/**
	 * May be null, in which case the progress panel leaves the evaluation fields untouched.
	 */
	private EvaluationEntity evaluationEntity;
	private LinearLayout zhifu_view;
	// 支付密码
	private DialogWidget mDialogWidget;

	/**
	 * Stage panels of the progress view; showTyreProgress hides the three main ones first, then
	 * reveals them by status, and swaps each 1/2 sub-layout pair once that stage is past.
	 */
	private LinearLayout tire_progress, tire_order_info_xiadan_layout, tire_order_info_fukuan_layout,
			tire_order_info_pingjia_layout, tire_order_info_xiadan_layout1, tire_order_info_xiadan_layout2,
			tire_order_info_fukuan_layout1, tire_order_info_fukuan_layout2;
	private TextView tire_order_info_xiadan_sum, tire_order_info_xiadan_sj,
			tire_order_info_zhifu_sj, tire_order_info_pingjia_sj, tire_order_info_pingjia_nr,
			tire_order_yuyue_sj;
	private ProgressBar tire_order_info_pingjia_pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cosmetology_order);

		// 控件初始化
		title = (TextView) findViewById(R.id.textView);
		title.setText("订单详情");
		back_bt = (Button) this.findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		right_bt = (Button) this.findViewById(R.id.title_bt_right);
		right_bt.setOnClickListener(this);

		// One service helper, shared by all the worker threads started from this activity.
		cService = new CarCoolWebServiceUtil();
		Bundle bd = this.getIntent().getExtras();
		// Bundle.getLong returns 0 when the "id" extra is absent.
		orderId = bd.getLong("id");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A user id of 0 means nobody is logged in, so the app's launch activity is started with
		// CLEAR_TOP; LoadOrderInfo still runs afterwards.
		if (HFUtils.getLoginUserId(getApplicationContext()) == 0) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		// Loading here rather than in onCreate re-fetches the order each time the screen comes
		// back to the front, for example after paying or evaluating, so flags and status match the
		// server.
		LoadOrderInfo();
	}

	/**
	 * Built as a field, so it is bound to the main thread and its callbacks may touch views; every
	 * message first hides the loading dialog. Codes: 1 order loaded, 401 network error, 8 cancel
	 * result, 5 confirm result, 10 log loaded.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 1: // 获取订单信息
				initView();
				break;
			case 401:
				Toast.makeText(CarCosmetologyOrder.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case 8: // 取消订单
				// The saved "AddressTo" value is cleared before the result is checked, so this
				// happens on failure too.
				ProfileUtil.updateValue(CarCosmetologyOrder.this, "AddressTo", "");
				// DropOrder's result string is empty on success; anything else is shown as the
				// error text. A successful XiChe cancel only shows a toast and stays on screen,
				// while other types broadcast "refreshorder" with the order id and close.
				if (msg.obj.toString().equals("")) {
					if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
						ToastUtils.showShort("支付金额已返还");
					} else {
						Intent intent = new Intent();
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						ToastUtils.showShort("已关闭");
						finish();
					}
				} else {
					ToastUtils.showShort(msg.obj.toString());
				}
				break;
			case 5: // 确认订单
				// A non-null FinishPayOrder result counts as success. XiChe orders go straight on
				// to the evaluation screen; other types broadcast "refreshorder" and close.
				if (msg.obj != null) {
					if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
						evaluationOrder();
					} else {
						Intent intent = new Intent();
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						ToastUtils.showShort("已确认");
						finish();
					}
				} else {
					ToastUtils.showShort("确认失败");
				}
				break;
			case 10: // 获取订单进度
				// Uses the op status and status index of the order loaded most recently.
				showTyreProgress(orderInfoEntity.getOpstatus(), orderInfoEntity.getStatusindex().getIndex());
				break;
			}
		}
	};

	/**
	 * Runs from initView on every successful load, so the lookups and listener registrations
	 * repeat on each resume.
	 */
	private void findView() {
		scrollview = (ScrollView) this.findViewById(R.id.scrollview);
		zhifu_view = (LinearLayout) this.findViewById(R.id.zhifu_view);
		allcount_tv = (TextView) this.findViewById(R.id.allcount_tv);
		gotopay_btn = (Button) this.findViewById(R.id.gotopay_btn);
		gotopay_btn.setOnClickListener(this);
		order_type_title = (TextView) this.findViewById(R.id.order_type_title);
		order_type_state = (TextView) this.findViewById(R.id.order_type_state);
		order_agent_info_layout = (LinearLayout) this.findViewById(R.id.order_agent_info_layout);
		order_agent_info_layout.setOnClickListener(this);
		order_agent_type = (TextView) this.findViewById(R.id.order_agent_type);
		order_agent_img = (CircleImageView) this.findViewById(R.id.order_agent_img);
		order_agent_title = (TextView) this.findViewById(R.id.order_agent_title);
		order_agent_score = (ProgressBar) this.findViewById(R.id.order_agent_score);
		order_address = (TextView) this.findViewById(R.id.order_address);
		add_info = (Button) this.findViewById(R.id.add_info);
		cosmetology_order_detail_listview = (ListView) this.findViewById(R.id.order_detail_listview);

		tire_progress = (LinearLayout) this.findViewById(R.id.tire_progress);
		tire_order_info_xiadan_layout = (LinearLayout) this.findViewById(R.id.tire_order_info_xiadan_layout);
		tire_order_info_fukuan_layout = (LinearLayout) this.findViewById(R.id.tire_order_info_fukuan_layout);
		tire_order_info_pingjia_layout = (LinearLayout) this.findViewById(R.id.tire_order_info_pingjia_layout);

		tire_order_info_xiadan_sum = (TextView) this.findViewById(R.id.tire_order_info_xiadan_sum);
		tire_order_info_xiadan_sj = (TextView) this.findViewById(R.id.tire_order_info_xiadan_sj);
		tire_order_yuyue_sj = (TextView) this.findViewById(R.id.tire_order_yuyue_sj);
		tire_order_info_pingjia_sj = (TextView) this.findViewById(R.id.tire_order_info_pingjia_sj);
		tire_order_info_pingjia_nr = (TextView) this.findViewById(R.id.tire_order_info_pingjia_nr);
		tire_order_info_pingjia_pro = (ProgressBar) this.findViewById(R.id.tire_order_info_pingjia_pro);
		tire_order_info_zhifu_sj = (TextView) this.findViewById(R.id.tire_order_info_zhifu_sj);
		tire_order_info_xiadan_layout1 = (LinearLayout) this.findViewById(R.id.tire_order_info_xiadan_layout1);
		tire_order_info_xiadan_layout2 = (LinearLayout) this.findViewById(R.id.tire_order_info_xiadan_layout2);
		tire_order_info_fukuan_layout1 = (LinearLayout) this.findViewById(R.id.tire_order_info_fukuan_layout1);
		tire_order_info_fukuan_layout2 = (LinearLayout) this.findViewById(R.id.tire_order_info_fukuan_layout2);
	}

	private void initView() {

		findView();
		// The scroll view becomes visible only here, after the order data has arrived.
		scrollview.setVisibility(android.view.View.VISIBLE);
		initPayView();
		// 总计
		if (orderInfoEntity.getIallowop() == 1) {
			allcount_tv.setText("总计：待定");
		} else {
			allcount_tv.setText("总计：￥" + orderInfoEntity.getTotalsum() + "元");
		}

		String carplate = "车牌号:" + orderInfoEntity.getCarplate() + "(保养)";
		order_address.setText("停车位置:" + orderInfoEntity.getAddress());
		add_info.setOnClickListener(this);
		// iallowop picks the title-bar action. Its tag is what onClick reads: 0 cancel, 1 confirm,
		// 2 evaluate, 3 confirm for case 5. Only case 2 shows the pay panel.
		if (orderInfoEntity.getIallowop() == 0) {
			// With iallowop 0, the add_info button stays visible only while the order is still
			// New.
			if (orderInfoEntity.getStatusindex().getIndex() != OrderStatusEnum.New.getIndex()) {
				add_info.setVisibility(android.view.View.GONE);
			}
			right_bt.setVisibility(android.view.View.GONE);
			zhifu_view.setVisibility(android.view.View.GONE);
		} else if (orderInfoEntity.getIallowop() == 1) {
			right_bt.setText("取消订单");
			right_bt.setVisibility(android.view.View.VISIBLE);
			right_bt.setTag(0);
			zhifu_view.setVisibility(android.view.View.GONE);
		} else if (orderInfoEntity.getIallowop() == 2) {
			zhifu_view.setVisibility(android.view.View.VISIBLE);
			right_bt.setVisibility(android.view.View.GONE);
		} else if (orderInfoEntity.getIallowop() == 3) {
			right_bt.setText("确认");
			right_bt.setVisibility(android.view.View.VISIBLE);
			right_bt.setTag(1);
			zhifu_view.setVisibility(android.view.View.GONE);
		} else if (orderInfoEntity.getIallowop() == 4) {
			right_bt.setText("去评价");
			right_bt.setVisibility(android.view.View.VISIBLE);
			right_bt.setTag(2);
			zhifu_view.setVisibility(android.view.View.GONE);
		} else if (orderInfoEntity.getIallowop() == 5) {
			right_bt.setText("确认");
			right_bt.setVisibility(android.view.View.VISIBLE);
			right_bt.setTag(3);
			zhifu_view.setVisibility(android.view.View.GONE);
		}

		order_type_title.setText(carplate);
		// initOrderProgress only starts a thread; the progress panel is filled later, when message
		// 10 arrives, using the views found above.
		initOrderDetail();
		initOrderProgress();
		order_agent_type.setText("师傅详情");
		initOrderAgentInfo();

		order_type_state.setText(orderInfoEntity.getStatusName());
		// A closed order never shows the title-bar button, whatever the iallowop branch set.
		if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Close.getIndex())
			right_bt.setVisibility(android.view.View.GONE);
	}

	private void initOrderProgress() {
		loadOrderLog();
	}

	private void initOrderAgentInfo() {
		// An agent name equal to either of the two fixed strings makes the agent row unclickable;
		// any other name keeps this activity as its click listener.
		order_agent_title.setText(orderInfoEntity.getAgentname());
		if (orderInfoEntity.getAgentname().equals("示例商贸")
				|| orderInfoEntity.getAgentname().equals("示例商贸集团")) {
			order_agent_info_layout.setClickable(false);
		} else {
			order_agent_info_layout.setOnClickListener(this);
		}

		// The literal string "NULL" and an empty string both mean there is no image, so the avatar
		// keeps its default. Otherwise the image is loaded from Global.Host plus "image/agent/l/"
		// plus the file name.
		if (!orderInfoEntity.getImagefilename().equals("NULL") && orderInfoEntity.getImagefilename().length() > 0) {
			Glide.with(this).load(Global.Host + "image/agent/l/" + orderInfoEntity.getImagefilename())
					.into(order_agent_img);
		}
		// The cast truncates the rate, so 87.9 becomes 87.
		order_agent_score.setProgress((int) agent.getGoodevalrate());
	}

	private void initOrderDetail() {
		if (orderDetail != null) {
			// WeiXiu orders never show a detail list. Other types get a header row "订单明细", then
			// the detail rows, then a total row, so the list holds the detail count plus 2 rows.
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
				cosmetology_order_detail_listview.setVisibility(android.view.View.GONE);
			} else {
				List<SaleOrderDetailInfoEntity> list = new ArrayList<SaleOrderDetailInfoEntity>();
				SaleOrderDetailInfoEntity cosmetologyOrderEntity = new SaleOrderDetailInfoEntity();
				cosmetologyOrderEntity.setServiceitem("订单明细");
				list.add(cosmetologyOrderEntity);
				list.addAll(orderDetail);
				SaleOrderDetailInfoEntity cosmetologyOrdertotal = new SaleOrderDetailInfoEntity();
				cosmetologyOrdertotal.setServiceitem("总计：￥" + orderInfoEntity.getTotalsum());
				list.add(cosmetologyOrdertotal);

				android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) cosmetology_order_detail_listview
						.getLayoutParams();
				float scale = getApplicationContext().getResources().getDisplayMetrics().density; // 当前屏幕密度因子
				// The list is given a fixed height so all rows show inside the scroll view. Each
				// row takes 40dp, rounded to pixels: at density 2.0, (int)(80.5) is 80 px, so 3
				// detail rows give 5 rows and 400 px.
				lp.height = list.size() * (int) (scale * 40 + 0.5f);
				cosmetology_order_detail_listview.setLayoutParams(lp);
				cosmetology_order_detail_listview
						.setAdapter(new MemberOrderInfoAdapter(getApplicationContext(), list));
				cosmetology_order_detail_listview.setVisibility(android.view.View.VISIBLE);
			}
		} else {
			cosmetology_order_detail_listview.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * The four calls run in sequence, and the agent lookup needs the agent id from the first
	 * result. Any exception posts 401 instead of 1, so the screen is not built.
	 */
	private void LoadOrderInfo() {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					orderInfoEntity = cService.LoadMyOrderInfo(orderId);
					orderDetail = cService.LoadMyOrderDetail(orderId);
					agent = cService.LoadAgentInfo(orderInfoEntity.getAgentid());
					evaluationEntity = cService.LoadOrderEvaluation(orderId);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void onClick(View v) {
		// Picks the action by the id of the clicked view.
		switch (v.getId()) {
		case R.id.add_info:
			// Opens the item screen only when cmemo is non-empty; cmemo must then hold an integer,
			// which is passed as "select" with request code 23.
			if (!orderInfoEntity.getCmemo().equals("")) {
				Intent intent = new Intent(this, CarCosmetologyItemOther.class);
				intent.putExtra("type", 1);
				intent.putExtra("orderId", orderInfoEntity.getOrderid());
				intent.putExtra("select", Integer.valueOf(orderInfoEntity.getCmemo()));
				startActivityForResult(intent, 23);
			}
			break;
		case R.id.gotopay_btn:
			// 付款
			Intent iGoToPay = new Intent();
			iGoToPay.setClass(this, MemberPayActivity.class);
			Bundle b = new Bundle();
			// The pay screen receives the whole order entity as a Serializable extra.
			b.putSerializable("orderEntity", orderInfoEntity);
			iGoToPay.putExtras(b);
			startActivity(iGoToPay);
			break;
		case R.id.title_bt_left:
			this.finish();
			break;
		case R.id.voice_linearlayout:
			// 语音
			Intent i = new Intent();
			i.setClass(this, CarRepairSpeech.class);
			i.putExtra("id", orderInfoEntity.getOrderid());
			i.putExtra("op", orderInfoEntity.getOpstatus());
			startActivity(i);
			break;
		case R.id.order_agent_info_layout:
			// 师傅详情
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
				Intent intentDriver = new Intent();
				intentDriver.setClass(this, DrivingDetailActivity.class);
				intentDriver.putExtra("px", orderInfoEntity.getPx());
				intentDriver.putExtra("py", orderInfoEntity.getPy());
				intentDriver.putExtra("id", orderInfoEntity.getAgentid());
				startActivity(intentDriver);
			} else {
				Intent i1 = new Intent();
				i1.setClass(this, AgentDetailActivity.class);
				OrderTypeEnum t = orderInfoEntity.getOrdertype();
				i1.putExtra("id", orderInfoEntity.getAgentid());
				i1.putExtra("type", t);
				startActivity(i1);
			}
			break;
		case R.id.repair_order_info_confirm_layout:
			// 维修订单
			Intent i2 = new Intent();
			i2.setClass(this, CarRepairOrderInfo.class);
			long oid = orderInfoEntity.getOrderid();
			i2.putExtra("orderEntity", orderInfoEntity);
			i2.putExtra("id", oid);
			startActivity(i2);
			break;
		case R.id.title_bt_right:
			// 标题栏右侧按钮动作
			int type = Integer.valueOf(v.getTag().toString());
			switch (type) {
			case 0:
				ishasPassword();
				break;
			case 1:
			case 3:
				okOeder();
				break;
			case 2:
				evaluationOrder();
				break;

			}
			break;

		}
	}

	/**
	 * 确认取消订单，设置了支付密码时先验证密码
	 */
	private void ishasPassword() {
		MaterialDialog Dialog = new MaterialDialog(CarCosmetologyOrder.this, "确定取消订单？", "确定", "取消",
				new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog mDialog) {
						mDialog.dismiss();
						// The stored flag is compared as the string "true". When it matches, the
						// order is cancelled only after the password check posts 6 to cHandler.
						if (ProfileUtil.getValue(CarCosmetologyOrder.this, "isHasPassword").equals("true")) {
							mDialogWidget = new DialogWidget(CarCosmetologyOrder.this, getDecorViewDialog());
							mDialogWidget.show();
						} else {
							cancelOrder();
						}
					}
				}, new MaterialDialog.OnCloseListener() {

					@Override
					public void click(MaterialDialog mDialog) {
						mDialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle);

		Dialog.show();
	}

	/**
	 * Posts message 8 carrying DropOrder's return value; any exception posts 401 instead.
	 */
	private void cancelOrder() {

		// 取消订单
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = cService.DropOrder(orderId);
					msg.what = 8;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 支付密码输入视图
	 */
	protected View getDecorViewDialog() {
		// Entering a password dismisses the dialog and clears mDialogWidget before checking it;
		// ishasPassword builds a new widget for the next attempt.
		return PayPasswordView.getInstance("", CarCosmetologyOrder.this, new PayPasswordView.OnPayListener() {

			@Override
			public void onSurePay(String mPass) {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				checkPWD(mPass);
			}

			@Override
			public void onCancelPay() {
				mDialogWidget.dismiss();
			}

			@Override
			public void ForgetPassWord() {
				// Opens the password-change screen and closes the dialog without cancelling the
				// order.
				Intent iSet = new Intent(CarCosmetologyOrder.this, ChangePasswordActivity.class);
				startActivity(iSet);
				mDialogWidget.dismiss();
			}
		}).getView();
	}

	/**
	 * 验证支付密码
	 */
	private void checkPWD(final String mPass) {
		showDialogLoading("验证中...");
		new Thread() {
			public void run() {
				try {
					// Verification uses Global.loginUserId: true posts 6, false posts -6, and an
					// exception posts 401.
					if (cService.verifyUser(Global.loginUserId, mPass))
						cHandler.sendEmptyMessage(6);
					else
						cHandler.sendEmptyMessage(-6);
				} catch (Exception e) {
					cHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Handles only the password check. Code 6 starts the cancel thread, whose result then comes
	 * back on mHandler as message 8.
	 */
	private Handler cHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 6:
				cancelOrder();
				break;
			case 401:
				Toast.makeText(CarCosmetologyOrder.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			case -6:
				Toast.makeText(CarCosmetologyOrder.this, "密码错误", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * 确认订单
	 */
	private void okOeder() {
		MaterialDialog Dialog = new MaterialDialog(CarCosmetologyOrder.this, "确定确认订单？", "确定", "取消",
				new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog mDialog) {
						mDialog.dismiss();

						// The loading dialog is hidden by mHandler when message 5 or 401 arrives.
						showDialogLoading("正在确认...");

						new Thread() {
							public void run() {
								Message msg = new Message();
								try {
									// Confirming is keyed by payorderid, not by orderId.
									msg.obj = cService.FinishPayOrder(orderInfoEntity.getPayorderid());
									msg.what = 5;
									mHandler.sendMessage(msg);
								} catch (Exception e) {
									mHandler.sendEmptyMessage(401);
									e.printStackTrace();
								}
							}
						}.start();
					}
				}, new MaterialDialog.OnCloseListener() {

					@Override
					public void click(MaterialDialog mDialog) {
						mDialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle);

		Dialog.show();
	}

	/**
	 * 对订单进行评价操作
	 */
	private void evaluationOrder() {
		Intent iEvaluation = new Intent();
		iEvaluation.setClass(CarCosmetologyOrder.this, MemberOrderEvaluationActivity.class);
		iEvaluation.putExtra("payorderid", orderInfoEntity.getPayorderid());
		iEvaluation.putExtra("orderid", orderInfoEntity.getOrderid());
		// When this screen is left, onResume runs again and reloads the order, so the new status
		// appears.
		startActivityForResult(iEvaluation, Global.FINISHACTIVITY);

	}

	/**
	 * 显示下单时间
	 */
	private void showLog() {
		// Every entry is scanned, so when several are marked "添加" the last one's date is shown.
		if (logEntity != null) {
			for (int i = 0; i < logEntity.size(); i++) {
				if (logEntity.get(i).getCopstyle().equals("添加")) {
					tire_order_info_xiadan_sj.setText(transformationTime(logEntity.get(i).getDdate()));
				}
			}
		}
	}

	/**
	 * 显示订单进度
	 */
	private void showTyreProgress(int opType, int indexStatus) {
		// After the reset below: New with op 0, 1 or 2 shows the order stage, and op 1 or 2 also
		// swaps its sub-layouts. Finish with op 2 adds the payment stage. Evaluate shows all three
		// stages whatever the op. Any other pair leaves the container visible but all three stages
		// hidden.
		showLog();
		tire_progress.setVisibility(android.view.View.VISIBLE);
		tire_order_info_xiadan_layout.setVisibility(android.view.View.GONE);
		tire_order_info_fukuan_layout.setVisibility(android.view.View.GONE);
		tire_order_info_pingjia_layout.setVisibility(android.view.View.GONE);
		if (indexStatus == OrderStatusEnum.New.getIndex() && opType == 0) {

			tire_order_info_xiadan_layout.setVisibility(android.view.View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥" + orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间" + transformationTime(orderInfoEntity.getDestimatedtime()));

		} else if (indexStatus == OrderStatusEnum.New.getIndex() && opType == 1) {

			tire_order_info_xiadan_layout.setVisibility(android.view.View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥" + orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间" + transformationTime(orderInfoEntity.getDestimatedtime()));
			tire_order_info_xiadan_layout1.setVisibility(android.view.View.GONE);
			tire_order_info_xiadan_layout2.setVisibility(android.view.View.VISIBLE);

		} else if (indexStatus == OrderStatusEnum.New.getIndex() && opType == 2) {
			tire_order_info_xiadan_layout.setVisibility(android.view.View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥" + orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间" + transformationTime(orderInfoEntity.getDestimatedtime()));
			tire_order_info_xiadan_layout1.setVisibility(android.view.View.GONE);
			tire_order_info_xiadan_layout2.setVisibility(android.view.View.VISIBLE);

		} else if (indexStatus == OrderStatusEnum.Finish.getIndex() && opType == 2) {
			tire_order_info_xiadan_layout.setVisibility(android.view.View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥" + orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间" + transformationTime(orderInfoEntity.getDestimatedtime()));
			tire_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
			tire_order_info_fukuan_layout.setVisibility(android.view.View.VISIBLE);
			tire_order_info_xiadan_layout1.setVisibility(android.view.View.GONE);
			tire_order_info_xiadan_layout2.setVisibility(android.view.View.VISIBLE);

		} else if (indexStatus == OrderStatusEnum.Evaluate.getIndex()) {
			tire_order_info_xiadan_layout.setVisibility(android.view.View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥" + orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间" + transformationTime(orderInfoEntity.getDestimatedtime()));
			tire_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
			tire_order_info_fukuan_layout.setVisibility(android.view.View.VISIBLE);
			tire_order_info_pingjia_layout.setVisibility(android.view.View.VISIBLE);
			// Evaluation time, score and text are set only when an evaluation record was loaded.
			if (evaluationEntity != null) {
				tire_order_info_pingjia_sj.setText(transformationTime(evaluationEntity.getEvaldate()));
				tire_order_info_pingjia_pro.setProgress(evaluationEntity.getScore());
				tire_order_info_pingjia_nr.setText(evaluationEntity.getEvaluation());
			}
			tire_order_info_xiadan_layout1.setVisibility(android.view.View.GONE);
			tire_order_info_xiadan_layout2.setVisibility(android.view.View.VISIBLE);
			tire_order_info_fukuan_layout1.setVisibility(android.view.View.GONE);
			tire_order_info_fukuan_layout2.setVisibility(android.view.View.VISIBLE);
		}
	}

	/**
	 * 获取订单进度
	 */
	private void loadOrderLog() {
		// Posts 10 once the log is stored in logEntity, and 401 on any exception.
		new Thread() {
			public void run() {
				try {
					logEntity = cService.LoadMyOrderOPLog(orderId);
					mHandler.sendEmptyMessage(10);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" timestamp as "MM-dd HH:mm", dropping the year and seconds.
	 * Text that fails to parse returns "00:00".
	 */
	private String transformationTime(String time) {
		String showOrderTime = "00:00";
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = format.parse(time);
			SimpleDateFormat afterFormat = new SimpleDateFormat("MM-dd HH:mm");
			showOrderTime = afterFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return showOrderTime;
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
	}

	private void initPayView() {

	}
}
