/*
 * Shows the detail screen for one order, chosen by the long "id" extra. LoadOrderInfo fetches the
 * order, its detail lines, its agent and its evaluation on a worker thread, and message 1 to
 * mHandler then renders them through initView. initView binds the views, sets up the pay panel,
 * the detail list, the agent card and the title's right button, then starts loadLog; log message
 * 10 or 11 draws the chauffeur-order timeline. The right button's action follows getIallowop:
 * cancel (with an optional pay-password check through cHandler), confirm payment, evaluate, or
 * confirm a work order. Fields are written on worker threads and read on the main thread only
 * after the matching handler message, and onResume reloads everything each time the screen becomes
 * visible.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.android.entity.SaleOrderImageEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.AgentWebServiceUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widght.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the title buttons, the pay button and the agent card, and as the
 * item-click listener for the two wash-image grids handled in onItemClick.
 */
public class DrivingOrder extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView title;
	private Button back_bt, right_bt;
	private TextView order_type_title, order_type_address, order_type_state,
	allcount_tv;
	private LinearLayout order_agent_info_layout;
	private LinearLayout zhifu_view;
	private TextView order_agent_type;
	private CircleImageView order_agent_img;
	private TextView order_agent_title;
	private ProgressBar order_agent_score;
	private ListView order_detail_listview;
	private Button gotopay_btn;
	/**
	 * Read from the launching intent in onCreate and passed to every load, cancel and confirm
	 * call, so all server traffic on this screen targets this one order.
	 */
	private long orderId;
	private ScrollView scrollview;

	/**
	 * Written by LoadOrderInfo's worker thread and read by rendering and by most click branches;
	 * it stays null until the first load succeeds, so those paths run only after message 1 has
	 * arrived.
	 */
	private SaleOrderInfoEntity orderInfoEntity;
	private EvaluationEntity evaluationEntity;
	/**
	 * Loaded in LoadOrderInfo from the order's agent id; only its good-evaluation rate is used, to
	 * fill order_agent_score.
	 */
	private AgentEntity agent;
	/**
	 * When non-null it is shown between a header row and a total row built in initOrderDetail;
	 * when null the list is hidden.
	 */
	private List<SaleOrderDetailInfoEntity> orderDetail;
	/**
	 * Rebuilt in mHandler case 6 from images whose type starts with "WA"; handed to the image
	 * pager when wash_gridview1 is tapped.
	 */
	private ArrayList<String> washEndImgs;
	/**
	 * Rebuilt in mHandler case 6 from images whose type starts with "WB"; handed to the image
	 * pager when wash_gridview2 is tapped.
	 */
	private ArrayList<String> washStartImgs;
	/**
	 * Filled by loadWashImage's worker thread and split into the two URL lists by mHandler case 6.
	 */
	private List<SaleOrderImageEntity> washImageEntitys;// 图片数据源

	private DisplayImageOptions options;
	private LinearLayout driving_progress;// 代驾 订单跟踪进度
	private LinearLayout driving_order_info_xiadan_layout;// 下单地址信息
	private TextView driving_order_info_xiadan_sum;// 下单-总计
	private TextView driving_order_info_xiadan_sj;// 下单-时间
	private LinearLayout driving_order_info_jiedan_layout;// 接单
	private TextView driving_order_info_jiedan_sj;// 接单时间
	private LinearLayout driving_order_info_daochang_layout;// 到场
	private TextView driving_order_info_danchang_sj;// 到场时间
	private LinearLayout driving_order_info_kaishi_layout;// 开始
	private TextView driving_order_info_kaishi_sj;// 开始时间
	private LinearLayout driving_order_info_wancheng_layout;// 完成
	private TextView driving_order_info_wancheng_sj;// 完成时间
	private LinearLayout driving_order_info_zhifu_layout;// 支付
	private TextView driving_order_info_zhifu_sj;// 支付时间
	private LinearLayout driving_order_info_pingjia_layout;// 评价
	private TextView driving_order_info_pingjia_sj;// 评价时间
	private TextView driving_order_info_pingjia_nr;// 评价内容
	private ProgressBar driving_order_info_pingjia_pro;// 评价程度
	private TextView driving_order_info_address1;// 出发地
	private TextView driving_order_info_address2;// 目的地

	/**
	 * Each timeline step has a layout1/layout2 pair: showDrivingProgress hides layout1 and shows
	 * layout2 for every step that has been passed, and leaves the pair as inflated for the current
	 * last step.
	 */
	private LinearLayout driving_order_info_xiadan_layout1;
	private LinearLayout driving_order_info_xiadan_layout2;
	private LinearLayout driving_order_info_jiedan_layout1;
	private LinearLayout driving_order_info_jiedan_layout2;
	private LinearLayout driving_order_info_daochang_layout1;
	private LinearLayout driving_order_info_daochang_layout2;
	private LinearLayout driving_order_info_kaishi_layout1;
	private LinearLayout driving_order_info_kaishi_layout2;
	private LinearLayout driving_order_info_wancheng_layout1;
	private LinearLayout driving_order_info_wancheng_layout2;
	private LinearLayout driving_order_info_zhifu_layout1;
	private LinearLayout driving_order_info_zhifu_layout2;

	/**
	 * Operation log from LoadMyOrderOPLog; showDrivingTime matches each entry's getCopstyle text
	 * to one of four timeline rows and writes its formatted date there.
	 */
	private List<OrderLogEntity> logEntity;

	private CarCoolWebServiceUtil cService;
	private AgentWebServiceUtil aService;

	public static int width;
	/**
	 * Pay-password dialog created in ishasPassword; onSurePay dismisses it and clears this
	 * reference before checkPWD runs, so the next cancel builds a fresh one.
	 */
	private DialogWidget mDialogWidget;

	/**
	 * 订单数据加载及操作结果处理
	 */
	private Handler mHandler = new Handler() {
		// Every message first hides the progress dialog, then dispatches on what: 1 renders the
		// page, 10 and 11 draw the timeline, 6 builds the image URL lists, 5 handles a confirm
		// result, 8 a cancel result and 401 any worker exception; 7 falls through to default, so
		// it only hides the dialog.
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				// Message 1 is sent only after all four loads in LoadOrderInfo return, so initView
				// can read every loaded field.
				initView();
				break;
			// Sent by loadLog on success, after logEntity has been replaced with the fresh log.
			case 10:
				initOrderProgress();
				break;
			// substring(0, 2) requires each image type to have at least two characters. Example:
			// type "WA1" with file name "a.jpg" adds Global.Host + "/image/order/l/a.jpg" to
			// washEndImgs; types with other prefixes are skipped. The lists are recreated here, so
			// a repeated message does not duplicate entries.
			case 6:
				washStartImgs = new ArrayList<String>();
				washEndImgs = new ArrayList<String>();
				for (int i = 0; i < washImageEntitys.size(); i++) {
					if (washImageEntitys.get(i).getImgtype().substring(0, 2)
							.equals("WA")) {
						washEndImgs.add(Global.Host + "/image/order/l/"
								+ washImageEntitys.get(i).getImgfilename());
					}
					if (washImageEntitys.get(i).getImgtype().substring(0, 2)
							.equals("WB")) {
						washStartImgs.add(Global.Host + "/image/order/l/"
								+ washImageEntitys.get(i).getImgfilename());
					}
				}
				break;
			// Sent by loadLog when the log call throws; logEntity then keeps its earlier value,
			// null on the first load, and showDrivingProgress skips the step times.
			case 11:
				initOrderProgress();
				break;
			// msg.obj carries the result of FinishPayOrder or OrderOP_AgreeRepair; any non-null
			// value takes the success path. For XiChe orders a successful confirm leads straight
			// into the evaluation screen, which is why initView labels button state 3 as evaluate
			// for that type.
			case 5:
				if (msg.obj != null) {
					if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
						evaluationOrder();// 评价
					} else {
						// 确认工单、代驾成功 订单完成
						Intent intent = new Intent();
						// Other screens listening for action "refreshorder" receive this order id,
						// so they can reload it after this screen closes.
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						Toast.makeText(DrivingOrder.this, "已确认", 1000).show();
						finish();
						showDialogLoading("加载中...");
						LoadOrderInfo();
					}
				} else {
					Toast.makeText(DrivingOrder.this, "确认失败", 1000).show();
				}
				break;
			// Reached from every worker in the main handler's flows, since each one catches
			// Exception and sends 401 instead of its result code.
			case 401:
				Toast.makeText(DrivingOrder.this, "网络异常", 0).show();
				break;
			case 8:
				// The saved "AddressTo" profile value is cleared before the result is checked, so
				// it is reset whether closing succeeds or fails.
				ProfileUtil.updateValue(DrivingOrder.this, "AddressTo", "");// 清除重选
				// 取消订单
				if (msg.obj.toString().equals("")) {
					// XiChe orders finish after the refund toast without sending the refresh
					// broadcast that other order types send.
					if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
						// 支付的 退款
						Toast.makeText(DrivingOrder.this, "支付金额已返还", 1000)
								.show();
						finish();
					} else {
						Intent intent = new Intent();
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						Toast.makeText(DrivingOrder.this, "已关闭", 1000).show();
						finish();
					}
				} else {
					Toast.makeText(DrivingOrder.this, "关闭失败", 1000).show();
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 支付密码验证结果处理
	 */
	private Handler cHandler = new Handler() {
		// Receives only checkPWD's results: 6 means the password was accepted and cancelOrder
		// runs, -6 means it was rejected, and 401 means the verify call threw.
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 6:
				cancelOrder();
				break;
			case -6:
				Toast.makeText(DrivingOrder.this, "密码错误", 0).show();
				break;
			case 401:
				Toast.makeText(DrivingOrder.this, "请检查网络是否连接", 0).show();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driving_order);
		title = (TextView) findViewById(R.id.textView);
		title.setText("订单详情");
		back_bt = (Button) findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		right_bt = (Button) findViewById(R.id.title_bt_right);
		right_bt.setOnClickListener(this);
		aService = new AgentWebServiceUtil();
		cService = new CarCoolWebServiceUtil();

		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry extras; Bundle.getLong returns 0 when "id" is absent,
		// and that 0 would then be sent to every service call.
		orderId = bundle.getLong("id");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A login user id of 0 restarts the app's launch activity with CLEAR_TOP, but execution
		// continues and LoadOrderInfo still runs below.
		if (HFUtils.getLoginUserId(getApplicationContext()) == 0) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Reloading on every resume refreshes the page after returning from the pay, evaluation or
		// agent screens.
		LoadOrderInfo();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// evaluationOrder starts its child with request code Global.FINISHACTIVITY; when a child
		// replies with that same value as result code, it is passed on to this screen's caller and
		// this screen closes too.
		if (resultCode == Global.FINISHACTIVITY) {
			Intent intent = new Intent();
			this.setResult(Global.FINISHACTIVITY, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called from initView on each render, so the views are looked up again after every reload; it
	 * also registers the pay button's click listener.
	 */
	private void findView() {

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		zhifu_view = (LinearLayout) findViewById(R.id.zhifu_view);
		allcount_tv = (TextView) findViewById(R.id.allcount_tv);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
		gotopay_btn.setOnClickListener(this);
		order_type_title = (TextView) findViewById(R.id.order_type_title);
		order_type_address = (TextView) findViewById(R.id.order_type_address);
		order_type_state = (TextView) findViewById(R.id.order_type_state);
		order_agent_info_layout = (LinearLayout) findViewById(R.id.order_agent_info_layout);
		order_agent_type = (TextView) findViewById(R.id.order_agent_type);
		order_agent_img = (CircleImageView) findViewById(R.id.order_agent_img);
		order_agent_title = (TextView) findViewById(R.id.order_agent_title);
		order_agent_score = (ProgressBar) findViewById(R.id.order_agent_score);
		order_detail_listview = (ListView) findViewById(R.id.order_detail_listview);
		// 订单跟踪进度
		driving_progress = (LinearLayout) findViewById(R.id.driving_progress);
		driving_order_info_xiadan_layout = (LinearLayout) findViewById(R.id.driving_order_info_xiadan_layout);
		driving_order_info_jiedan_layout = (LinearLayout) findViewById(R.id.driving_order_info_jiedan_layout);
		driving_order_info_kaishi_layout = (LinearLayout) findViewById(R.id.driving_order_info_kaishi_layout);
		driving_order_info_wancheng_layout = (LinearLayout) findViewById(R.id.driving_order_info_wancheng_layout);
		driving_order_info_zhifu_layout = (LinearLayout) findViewById(R.id.driving_order_info_zhifu_layout);
		driving_order_info_pingjia_layout = (LinearLayout) findViewById(R.id.driving_order_info_pingjia_layout);
		driving_order_info_daochang_layout = (LinearLayout) findViewById(R.id.driving_order_info_daochang_layout);

		driving_order_info_xiadan_sum = (TextView) findViewById(R.id.driving_order_info_xiadan_sum);// 下单-总计
		driving_order_info_xiadan_sj = (TextView) findViewById(R.id.driving_order_info_xiadan_sj);// 下单-时间
		driving_order_info_pingjia_sj = (TextView) findViewById(R.id.driving_order_info_pingjia_sj);// 评价-时间
		driving_order_info_pingjia_nr = (TextView) findViewById(R.id.driving_order_info_pingjia_nr);// 评价-内容
		driving_order_info_pingjia_pro = (ProgressBar) findViewById(R.id.driving_order_info_pingjia_pro);// 评价-进程
		driving_order_info_zhifu_sj = (TextView) findViewById(R.id.driving_order_info_zhifu_sj);// 支付-时间
		driving_order_info_address1 = (TextView) findViewById(R.id.driving_order_info_address1);// 地址-1
		driving_order_info_address2 = (TextView) findViewById(R.id.driving_order_info_address2);// 地址-2
		driving_order_info_jiedan_sj = (TextView) findViewById(R.id.driving_order_info_jiedan_sj);// 接单-时间
		driving_order_info_danchang_sj = (TextView) findViewById(R.id.driving_order_info_danchang_sj);// 到场-时间
		driving_order_info_kaishi_sj = (TextView) findViewById(R.id.driving_order_info_kaishi_sj);// 开始-时间
		driving_order_info_wancheng_sj = (TextView) findViewById(R.id.driving_order_info_wancheng_sj);// 完成-时间

		driving_order_info_xiadan_layout1 = (LinearLayout) findViewById(R.id.driving_order_info_xiadan_layout1);
		driving_order_info_xiadan_layout2 = (LinearLayout) findViewById(R.id.driving_order_info_xiadan_layout2);
		driving_order_info_jiedan_layout1 = (LinearLayout) findViewById(R.id.driving_order_info_jiedan_layout1);
		driving_order_info_jiedan_layout2 = (LinearLayout) findViewById(R.id.driving_order_info_jiedan_layout2);
		driving_order_info_daochang_layout1 = (LinearLayout) findViewById(R.id.driving_order_info_daochang_layout1);
		driving_order_info_daochang_layout2 = (LinearLayout) findViewById(R.id.driving_order_info_daochang_layout2);
		driving_order_info_kaishi_layout1 = (LinearLayout) findViewById(R.id.driving_order_info_kaishi_layout1);
		driving_order_info_kaishi_layout2 = (LinearLayout) findViewById(R.id.driving_order_info_kaishi_layout2);
		driving_order_info_wancheng_layout1 = (LinearLayout) findViewById(R.id.driving_order_info_wancheng_layout1);
		driving_order_info_wancheng_layout2 = (LinearLayout) findViewById(R.id.driving_order_info_wancheng_layout2);
		driving_order_info_zhifu_layout1 = (LinearLayout) findViewById(R.id.driving_order_info_zhifu_layout1);
		driving_order_info_zhifu_layout2 = (LinearLayout) findViewById(R.id.driving_order_info_zhifu_layout2);
	}

	/**
	 * Order matters: views are bound first, then the pay panel, button, header, detail list and
	 * log load are set up, and the Close check runs last so it overrides the button state chosen
	 * from getIallowop.
	 */
	private void initView() {
		findView();

		scrollview.setVisibility(View.VISIBLE);

		initPayView();// 初始化支付界面显示

		allcount_tv.setText("总计：￥" + orderInfoEntity.getTotalsum() + "元");
		String title = "";
		String agent_title = "";
		// Only DaiJia orders get a title and agent label; other types leave both texts empty.
		if (orderInfoEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
			title = "代驾";
			agent_title = "司机详情";
		}
		// Button mapping by getIallowop: 0 and 2 hide it, 1 shows cancel, 3 shows confirm
		// (evaluate for XiChe), 4 shows evaluate unless already evaluated, 5 shows confirm. Any
		// other value leaves the button as it was. The tags are set, but onClick dispatches on
		// getIallowop again, not on them.
		if (orderInfoEntity.getIallowop() == 0) {

			right_bt.setVisibility(View.GONE);

		} else if (orderInfoEntity.getIallowop() == 1) {

			right_bt.setText("取消订单");
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(0);

		} else if (orderInfoEntity.getIallowop() == 2) {

			right_bt.setVisibility(View.GONE);

		} else if (orderInfoEntity.getIallowop() == 3) {
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
				right_bt.setText("去评价");
			} else {
				right_bt.setText("确认");
			}
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(1);

		} else if (orderInfoEntity.getIallowop() == 4) {

			if (orderInfoEntity.getStatusindex() == OrderStatusEnum.Evaluate) {

				right_bt.setVisibility(View.GONE);

			} else {

				right_bt.setText("去评价");
				right_bt.setVisibility(View.VISIBLE);
				right_bt.setTag(2);
			}
		} else if (orderInfoEntity.getIallowop() == 5) {

			right_bt.setText("确认");
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(3);

		}

		order_type_title.setText(title);
		order_type_address.setText(orderInfoEntity.getAddress());

		initOrderDetail();// 初始化订单明细

		// Started after the views are bound, so the timeline drawn on message 10 or 11 finds its
		// views already looked up.
		loadLog();

		order_agent_type.setText(agent_title);
		initOrderAgentInfo();
		order_type_state.setText(orderInfoEntity.getStatusName());

		// A closed order never offers an action, whatever getIallowop returned above.
		if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Close
				.getIndex()) {
			right_bt.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化支付界面显示
	 */
	private void initPayView() {

		// Rules for the pay panel: New DaiJia orders show it only at opstatus 4, New WeiXiu orders
		// only at opstatus 5, other New orders always; Pay status hides it. Finish, Evaluate and
		// Close leave its visibility unchanged. Example: a New DaiJia order at opstatus 2 hides
		// the panel.
		if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.New
				.getIndex()) {
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.DaiJia
					&& orderInfoEntity.getOpstatus() != 4) {
				zhifu_view.setVisibility(View.GONE);
			} else if (orderInfoEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
				// 维修订单 操作状态为5时才显示支付
				if (orderInfoEntity.getOpstatus() != 5) {
					zhifu_view.setVisibility(View.GONE);
				} else {
					zhifu_view.setVisibility(View.VISIBLE);
				}
			} else {
				zhifu_view.setVisibility(View.VISIBLE);
			}

		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Pay
				.getIndex()) {
			zhifu_view.setVisibility(View.GONE);
		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Finish
				.getIndex()
				|| orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Evaluate
				.getIndex()) {

		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Close
				.getIndex()) {

		}

	}

	/**
	 * 订单进度
	 */
	private void initOrderProgress() {
		// Only DaiJia orders draw the timeline; for other types messages 10 and 11 change nothing
		// on screen.
		if (orderInfoEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
			// 代驾 进度
			showDrivingProgress(orderInfoEntity.getOpstatus(),
					orderInfoEntity.getStatusindex().getIndex());
		}
	}

	/**
	 * 日志
	 */
	private void loadLog() {
		// Success sends 10 and failure sends 11; both end in initOrderProgress, so the timeline is
		// drawn even without log times.
		new Thread() {
			@Override
			public void run() {
				try {
					logEntity = cService
							.LoadMyOrderOPLog(orderId );
					mHandler.sendEmptyMessage(10);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(11);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 初始化商户信息
	 */
	private void initOrderAgentInfo() {

		// The agent name must be non-null, since equals is called on it next.
		order_agent_title.setText(orderInfoEntity.getAgentname());

		// Orders whose agent name matches either of these two fixed strings get no click listener,
		// so their agent card does not open a detail screen.
		if (orderInfoEntity.getAgentname().equals("慧峰电子商务")
				|| orderInfoEntity.getAgentname().equals("慧峰电子商务有限公司")) {

		} else {

			order_agent_info_layout.setOnClickListener(this);

		}

		// A file name that is the literal "NULL" or empty falls back to the bundled default image;
		// otherwise the image URL is Global.Host + "image/agent/l/" + file name.
		if (!orderInfoEntity.getImagefilename().equals("NULL")
				&& orderInfoEntity.getImagefilename().length() > 0) {
			ImageLoader.getInstance().displayImage(
					Global.Host + "image/agent/l/"
							+ orderInfoEntity.getImagefilename(), order_agent_img,
					options);
		} else {
			order_agent_img.setImageResource(R.drawable.order_default);
		}
		// The rate is cast to int, so the fraction is dropped; for example 87.9 becomes progress
		// 87.
		order_agent_score.setProgress((int) agent.getGoodevalrate());

	}

	/**
	 * 初始化订单明细
	 */
	private void initOrderDetail() {

		// The adapter receives a header row, every detail row and a total row, and the list is
		// given a fixed height for all of them so it shows every row inside the scroll view.
		if (orderDetail != null) {
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
				order_detail_listview.setVisibility(View.GONE);
			} else {
				List<SaleOrderDetailInfoEntity> entities = new ArrayList<SaleOrderDetailInfoEntity>();
				SaleOrderDetailInfoEntity entity = new SaleOrderDetailInfoEntity();
				entity.setServiceitem("订单明细");
				entities.add(entity);
				entities.addAll(orderDetail);
				entity = new SaleOrderDetailInfoEntity();
				entity.setServiceitem("总计：￥" + orderInfoEntity.getTotalsum());
				entities.add(entity);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) order_detail_listview.getLayoutParams();
				final float scale = getApplicationContext().getResources()
						.getDisplayMetrics().density;
				// Each row is 40dp converted to pixels and rounded. Example: 3 details give 5
				// rows; at density 2.0 each row is (int)(80 + 0.5) = 80 px, so the list is 400 px
				// tall.
				int pxtitleheight = (int) (40 * scale + 0.5f);
				params.height = entities.size() * pxtitleheight;
				order_detail_listview.setLayoutParams(params);

				order_detail_listview.setAdapter(new MemberOrderInfoAdapter(
						getApplicationContext(), entities));
				order_detail_listview.setVisibility(View.VISIBLE);
			}

		} else {
			order_detail_listview.setVisibility(View.GONE);
		}

	}

	/**
	 * 加载订单信息
	 */
	private void LoadOrderInfo() {
		// The loading dialog opened here is hidden by mHandler when message 1 or 401 arrives.
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					// The calls run in sequence and the agent lookup needs the agent id from the
					// first result. If any call throws, 401 is sent and nothing is rendered,
					// though fields set before the failure keep their new values.
					orderInfoEntity = cService.LoadMyOrderInfo(orderId);

					orderDetail = cService.LoadMyOrderDetail(orderId);

					agent = cService.LoadAgentInfo(orderInfoEntity
							.getAgentid());

					evaluationEntity = cService
							.LoadOrderEvaluation(orderId);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Sends 6 when the list has items, and 7 when it is empty or the call throws; 7 only hides the
	 * progress dialog.
	 */
	private void loadWashImage() {
		new Thread() {
			public void run() {

				try {

					washImageEntitys = cService
							.LoadOrderImageList(orderId);
					if (washImageEntitys.size() != 0) {
						mHandler.sendEmptyMessage(6);
					} else {
						mHandler.sendEmptyMessage(7);
					}

				} catch (Exception e) {
					mHandler.sendEmptyMessage(7);
					e.printStackTrace();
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position becomes "image_index"; the URL list depends on which grid was
		// tapped, and any other parent opens the pager without a URL list.
		Intent intent = new Intent(DrivingOrder.this,
				MemberOrderInfoImagePagerActivity.class);
		intent.putExtra("image_index", position);
		switch (parent.getId()) {
		case R.id.wash_gridview1:
			intent.putExtra("image_urls", washEndImgs);
			break;
		case R.id.wash_gridview2:
			intent.putExtra("image_urls", washStartImgs);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 支付
		case R.id.gotopay_btn:
			intent = new Intent();
			intent.setClass(DrivingOrder.this, MemberPayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderEntity", orderInfoEntity);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// 商户信息
		case R.id.order_agent_info_layout:
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
				intent = new Intent();
				intent.setClass(this, DrivingDetailActivity.class);
				intent.putExtra("px", orderInfoEntity.getPx());
				intent.putExtra("py", orderInfoEntity.getPy());
				intent.putExtra("id",orderInfoEntity.getAgentid());
				startActivity(intent);
			} else if (orderInfoEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {

			} else {
				intent = new Intent();
				intent.setClass(this, AgentDetailActivity.class);
				OrderTypeEnum type = orderInfoEntity.getOrdertype();
				intent.putExtra("id", orderInfoEntity.getAgentid());
				intent.putExtra("type", type);
				startActivity(intent);
			}
			break;
		// 返回
		case R.id.title_bt_left:
			finish();
			break;
		// 右侧操作按钮：取消、确认或评价
		case R.id.title_bt_right:

			// Dispatches on the current getIallowop: 1 starts the cancel flow, 3 confirms payment,
			// 4 evaluates and 5 confirms the work order; any other value does nothing.
			switch (orderInfoEntity.getIallowop()) {
			case 1:
				ishasPassword();
				break;
			case 3:
				okOeder();
				break;
			case 4:
				evaluationOrder();
				break;
			case 5:
				okGongdan();
				break;
			}
			break;
		// 查看语音
		case R.id.voice_linearlayout:
			intent= new Intent();
			intent.setClass(DrivingOrder.this, CarRepairSpeech.class);
			intent.putExtra("id", orderInfoEntity.getOrderid());
			intent.putExtra("op",orderInfoEntity.getOpstatus());
			startActivity(intent);
			break;
		// 查看工单
		case R.id.repair_order_info_confirm_layout:
			intent = new Intent();
			intent.setClass(DrivingOrder.this, CarRepairOrderInfo.class);
			long id = orderInfoEntity.getOrderid();
			intent.putExtra("orderEntity", orderInfoEntity);
			intent.putExtra("id", id);
			startActivity(intent);
			break;

		}
	}

	/**
	 * 是否有支付密码
	 */
	private void ishasPassword() {
		new MaterialDialog(DrivingOrder.this, "确定取消订单？", "确定", "取消",
				new MaterialDialog.OnSureListener() {

					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						if ((ProfileUtil.getValue(DrivingOrder.this,
								"isHasPassword").equals("true"))) {
							mDialogWidget = new DialogWidget(DrivingOrder.this,
									getDecorViewDialog());
							mDialogWidget.show();
						} else {
							cancelOrder();
						}
					}
				}, new MaterialDialog.OnCloseListener() {

					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				Object result = null;
				try {
					result = cService
							.DropOrder(orderId);
					msg.obj = result;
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
	 * onSurePay dismisses and clears mDialogWidget before verifying, while cancel and
	 * forgot-password only dismiss it and keep the reference.
	 */
	protected View getDecorViewDialog() {
		PayPasswordView.OnPayListener mOnPayListener = new PayPasswordView.OnPayListener() {

			@Override
			public void onSurePay(String password) {
				mDialogWidget.dismiss();
				mDialogWidget = null;// 隐藏
				checkPWD(password);

			}

			@Override
			public void onCancelPay() {
				mDialogWidget.dismiss(); // 隐藏
			}

			@Override
			public void ForgetPassWord() {
				Intent intent = new Intent(DrivingOrder.this,
						ChangePasswordActivity.class);
				startActivity(intent);
				mDialogWidget.dismiss(); // 隐藏

			}
		};
		return PayPasswordView
				.getInstance("", this, mOnPayListener).getView();
	}

	/**
	 * 检查支付密码
	 */
	private void checkPWD(final String payPWD) {
		// The dialog shown here is hidden by cHandler. verifyUser returning true sends 6, false
		// sends -6, and an exception sends 401.
		showDialogLoading("验证中...");

		new Thread() {
			@Override
			public void run() {
				try {
					if (cService
							.verifyUser(Global.loginUserId,
									payPWD)) {
						cHandler.sendEmptyMessage(6);
					} else {
						cHandler.sendEmptyMessage(-6);
					}
				} catch (Exception e) {
					cHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 确认支付订单
	 */
	private void okOeder() {
		// Confirms through the order's pay-order id, not orderId; the result reaches mHandler as
		// message 5 and an exception sends 401.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				Object result = null;
				try {
					result = cService
							.FinishPayOrder(orderInfoEntity
									.getPayorderid());
					msg.obj = result;
					msg.what = 5;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 确认工单
	 */
	private void okGongdan() {
		// After the user confirms, OrderOP_AgreeRepair runs through aService with orderId and the
		// logged-in user id; its result shares message 5 with okOeder.
		new MaterialDialog(DrivingOrder.this, "确定确认订单？", "确定", "取消",
				new MaterialDialog.OnSureListener() {

					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						showDialogLoading("正在确认...");
						new Thread() {
							@Override
							public void run() {
								Message msg = new Message();
								Object result = null;
								try {
									result = aService
											.OrderOP_AgreeRepair(
													orderId,
													Global.loginUserId);
									msg.obj = result;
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
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}

	/**
	 * 评论
	 */
	private void evaluationOrder() {

		// Started for a result with request code Global.FINISHACTIVITY, which onActivityResult
		// uses to close this screen too; the order type is sent as its index.
		Intent intent = new Intent();
		intent.setClass(DrivingOrder.this,
				MemberOrderEvaluationActivity.class);
		intent.putExtra("payorderid", orderInfoEntity.getPayorderid());
		intent.putExtra("orderid", orderInfoEntity.getOrderid());
		intent.putExtra("type", orderInfoEntity.getOrdertype().getIndex());
		startActivityForResult(intent, Global.FINISHACTIVITY);
	}

	private void showDrivingTime() {
		// Entries whose style text is not one of the four step names are ignored, and a later
		// entry with the same style overwrites an earlier one's time.
		for (int i = 0; i < logEntity.size(); i++) {
			if (logEntity.get(i).getCopstyle().equals("接单")) {
				driving_order_info_jiedan_sj.setText(transformationTime(logEntity.get(i).getDdate()));// 接单时间
			} else if (logEntity.get(i).getCopstyle().equals("到场")) {
				driving_order_info_danchang_sj.setText(transformationTime(logEntity.get(i).getDdate()));// 到场时间
			} else if (logEntity.get(i).getCopstyle().equals("开始")) {
				driving_order_info_kaishi_sj.setText(transformationTime(logEntity.get(i).getDdate()));// 开始时间
			} else if (logEntity.get(i).getCopstyle().equals("完成")) {
				driving_order_info_wancheng_sj.setText(transformationTime(logEntity.get(i).getDdate()));// 完成时间
			}
		}
	}

	/**
	 * All seven step rows are hidden first, then rows up to the current step are shown. Under New,
	 * opStatus 0 to 4 adds one row per step; Pay or Finish at opStatus 4, and Finish at 5, add the
	 * pay row; Evaluate adds the evaluation row. Example: New at opStatus 2 shows the ordered,
	 * accepted and arrived rows. Other combinations leave only the empty container visible.
	 */
	private void showDrivingProgress(int opStatus, int statusIndex) {
		if (logEntity != null) {
			showDrivingTime();
		}
		driving_progress.setVisibility(View.VISIBLE);
		driving_order_info_xiadan_layout.setVisibility(View.GONE);
		driving_order_info_jiedan_layout.setVisibility(View.GONE);
		driving_order_info_daochang_layout.setVisibility(View.GONE);
		driving_order_info_kaishi_layout.setVisibility(View.GONE);
		driving_order_info_wancheng_layout.setVisibility(View.GONE);
		driving_order_info_zhifu_layout.setVisibility(View.GONE);
		driving_order_info_pingjia_layout.setVisibility(View.GONE);

		// 订单进度
		if (statusIndex == OrderStatusEnum.New.getIndex() && opStatus == 0) {// 下单

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			// The order total is hidden through opStatus 3 and shown from opStatus 4 onward, where
			// it reads "总计：￥" plus getTotalsum.
			driving_order_info_xiadan_sum.setVisibility(View.GONE);
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_address1.setText("出发地：" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());

		} else if (statusIndex == OrderStatusEnum.New.getIndex()
				&& opStatus == 1) {// 接单

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_sum.setVisibility(View.GONE);
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			driving_order_info_address1.setText("出发地：" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());
			driving_order_info_xiadan_layout1.setVisibility(View.GONE);
			driving_order_info_xiadan_layout2.setVisibility(View.VISIBLE);

		} else if (statusIndex == OrderStatusEnum.New.getIndex()
				&& opStatus == 2) {// 到场

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_sum.setVisibility(View.GONE);
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout.setVisibility(View.VISIBLE);
			driving_order_info_address1.setText("出发地：" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());
			driving_order_info_xiadan_layout1.setVisibility(View.GONE);
			driving_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_jiedan_layout1.setVisibility(View.GONE);
			driving_order_info_jiedan_layout2.setVisibility(View.VISIBLE);

		} else if (statusIndex == OrderStatusEnum.New.getIndex()
				&& opStatus == 3) {// 开始

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_sum.setVisibility(View.GONE);
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout.setVisibility(View.VISIBLE);
			driving_order_info_address1.setText("出发地：" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());
			driving_order_info_xiadan_layout1.setVisibility(View.GONE);
			driving_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_jiedan_layout1.setVisibility(View.GONE);
			driving_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout1.setVisibility(View.GONE);
			driving_order_info_daochang_layout2.setVisibility(View.VISIBLE);

		} else if (statusIndex == OrderStatusEnum.New.getIndex()
				&& opStatus == 4) {// 收费

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_sum.setText("总计：￥"
					+ orderInfoEntity.getTotalsum());
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout.setVisibility(View.VISIBLE);
			driving_order_info_address1.setText("出发地：" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());
			driving_order_info_xiadan_layout1.setVisibility(View.GONE);
			driving_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_jiedan_layout1.setVisibility(View.GONE);
			driving_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout1.setVisibility(View.GONE);
			driving_order_info_daochang_layout2.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout1.setVisibility(View.GONE);
			driving_order_info_kaishi_layout2.setVisibility(View.VISIBLE);

		} else if (statusIndex == OrderStatusEnum.Pay.getIndex()
				&& opStatus == 4) {// 支付

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_sum.setText("总计：￥"
					+ orderInfoEntity.getTotalsum());
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout.setVisibility(View.VISIBLE);
			driving_order_info_zhifu_sj.setText(transformationTime(
					orderInfoEntity.getPaydate()));
			driving_order_info_address1.setText("出发地:" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());
			driving_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout1.setVisibility(View.GONE);
			driving_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_jiedan_layout1.setVisibility(View.GONE);
			driving_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout1.setVisibility(View.GONE);
			driving_order_info_daochang_layout2.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout1.setVisibility(View.GONE);
			driving_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout1.setVisibility(View.GONE);
			driving_order_info_wancheng_layout2.setVisibility(View.VISIBLE);

		} else if (statusIndex == OrderStatusEnum.Finish.getIndex()
				&& opStatus == 4) {// 完成

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_sum.setText("总计：￥"
					+ orderInfoEntity.getTotalsum());
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout.setVisibility(View.VISIBLE);
			driving_order_info_zhifu_sj.setText(transformationTime(
					orderInfoEntity.getPaydate()));
			driving_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			driving_order_info_address1.setText("出发地：" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());
			driving_order_info_xiadan_layout1.setVisibility(View.GONE);
			driving_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_jiedan_layout1.setVisibility(View.GONE);
			driving_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout1.setVisibility(View.GONE);
			driving_order_info_daochang_layout2.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout1.setVisibility(View.GONE);
			driving_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout1.setVisibility(View.GONE);
			driving_order_info_wancheng_layout2.setVisibility(View.VISIBLE);

		} else if (statusIndex == OrderStatusEnum.Finish.getIndex()
				&& opStatus == 5) {// 完成

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_sum.setText("总计：￥"
					+ orderInfoEntity.getTotalsum());
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout.setVisibility(View.VISIBLE);
			driving_order_info_zhifu_sj.setText(transformationTime(
					orderInfoEntity.getPaydate()));
			driving_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			driving_order_info_address1.setText("出发地：" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());
			driving_order_info_xiadan_layout1.setVisibility(View.GONE);
			driving_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_jiedan_layout1.setVisibility(View.GONE);
			driving_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout1.setVisibility(View.GONE);
			driving_order_info_daochang_layout2.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout1.setVisibility(View.GONE);
			driving_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout1.setVisibility(View.GONE);
			driving_order_info_wancheng_layout2.setVisibility(View.VISIBLE);

		} else if (statusIndex == OrderStatusEnum.Evaluate.getIndex()) {// 评价

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_sum.setText("总计：￥"
					+ orderInfoEntity.getTotalsum());
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout.setVisibility(View.VISIBLE);
			driving_order_info_zhifu_sj.setText(transformationTime(
					orderInfoEntity.getPaydate()));
			driving_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			driving_order_info_pingjia_layout.setVisibility(View.VISIBLE);
			driving_order_info_address1.setText("出发地：" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());
			// 评价
			if (evaluationEntity != null) {
				driving_order_info_pingjia_sj.setText(transformationTime(
						evaluationEntity.getEvaldate()));
				driving_order_info_pingjia_pro.setProgress(evaluationEntity
						.getScore());
				driving_order_info_pingjia_nr.setText(evaluationEntity
						.getEvaluation());
			}
			driving_order_info_xiadan_layout1.setVisibility(View.GONE);
			driving_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_jiedan_layout1.setVisibility(View.GONE);
			driving_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout1.setVisibility(View.GONE);
			driving_order_info_daochang_layout2.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout1.setVisibility(View.GONE);
			driving_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout1.setVisibility(View.GONE);
			driving_order_info_wancheng_layout2.setVisibility(View.VISIBLE);
			driving_order_info_zhifu_layout1.setVisibility(View.GONE);
			driving_order_info_zhifu_layout2.setVisibility(View.VISIBLE);

		} else if (statusIndex == OrderStatusEnum.Evaluate.getIndex()
				&& opStatus == 5) {// 评价

			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			driving_order_info_xiadan_sum.setText("总计：￥"
					+ orderInfoEntity.getTotalsum());
			driving_order_info_xiadan_sj.setText(transformationTime(orderInfoEntity.getCreatedate()));
			driving_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout.setVisibility(View.VISIBLE);
			driving_order_info_zhifu_sj.setText(transformationTime(
					orderInfoEntity.getPaydate()));
			driving_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			driving_order_info_pingjia_layout.setVisibility(View.VISIBLE);
			driving_order_info_address1.setText("出发地：" + orderInfoEntity.getAddress());
			driving_order_info_address2.setText("目的地：" + orderInfoEntity.getAddress1());
			// 评价
			if (evaluationEntity != null) {
				driving_order_info_pingjia_sj.setText(transformationTime(
						evaluationEntity.getEvaldate()));
				driving_order_info_pingjia_pro.setProgress(evaluationEntity
						.getScore());
				driving_order_info_pingjia_nr.setText(evaluationEntity
						.getEvaluation());
			}
			driving_order_info_xiadan_layout1.setVisibility(View.GONE);
			driving_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_jiedan_layout1.setVisibility(View.GONE);
			driving_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			driving_order_info_daochang_layout1.setVisibility(View.GONE);
			driving_order_info_daochang_layout2.setVisibility(View.VISIBLE);
			driving_order_info_kaishi_layout1.setVisibility(View.GONE);
			driving_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
			driving_order_info_wancheng_layout1.setVisibility(View.GONE);
			driving_order_info_wancheng_layout2.setVisibility(View.VISIBLE);
			driving_order_info_zhifu_layout1.setVisibility(View.GONE);
			driving_order_info_zhifu_layout2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reformats a value in the pattern yyyy-MM-dd HH:mm:ss to MM-dd HH:mm, dropping year and
	 * seconds; both formats use the default time zone, so the time is not shifted.
	 */
	private String transformationTime(String time) {
		Date currentTime;
		// Returned when parsing fails, so a malformed date shows as "00:00" instead of raising an
		// error.
		String dateString = "00:00";
		try {
			currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
			.parse(time);
			dateString = new SimpleDateFormat("MM-dd HH:mm")
			.format(currentTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}
}
