/*
 * Shows the detail screen for one store car-wash order and lets the user pay for, cancel, confirm
 * or evaluate it. The order id comes from the launching intent. Each onResume starts a worker
 * thread that loads the order, its line items, the agent, the evaluation and the queue count, then
 * posts message 1. Message 1 makes initView bind every section and start the operation-log fetch,
 * and message 10 then draws the progress timeline. Worker threads store their results in fields
 * and hand control back through message codes on mHandler, or on cHandler for the password check,
 * so views are only touched on the main thread. A cancel can run DropOrder directly or only after
 * a successful pay-password check; either way it ends in message 8, which broadcasts
 * "refreshorder" and closes the screen.
 */
package com.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.GridAdapter;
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
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.wash.ShangjiaActivity;
import com.android.widget.CircleImageView;
import com.android.widght.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks on its own buttons and layouts, and item clicks on the two wash photo grids.
 * Results loaded by worker threads are kept in plain fields and read back on the main thread by
 * the handlers.
 */
public class WashCarStoreOrder extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button back_bt, right_bt;
	private TextView title, allcount_tv;

	/**
	 * Written by LoadOrderInfo's worker thread before message 1 is posted; initView, the click
	 * handlers and the progress display all read it, so they depend on a finished load.
	 */
	private SaleOrderInfoEntity orderInfoEntity;
	/**
	 * Line items for the detail list; initOrderDetail hides the list when this is null.
	 */
	private List<SaleOrderDetailInfoEntity> orderDetail;
	/**
	 * Created once in onCreate; every network call goes through it on a background thread.
	 */
	private CarCoolWebServiceUtil cService;

	/**
	 * Read from the long "id" extra; used as the key for the service calls and sent as "orderid"
	 * in the refresh broadcast.
	 */
	private long orderId;

	// 订单详情
	private TextView order_type_title, order_type_state, order_type_address,
			order_agent_title;
	private ListView order_detail_listview;
	private Button gotopay_btn;
	// 维修店信息
	private LinearLayout order_agent_info_layout;
	private TextView order_agent_type;
	private CircleImageView order_agent_img;
	private ProgressBar order_agent_score;
	/**
	 * Loaded with the order from its agent id; its good-evaluation rate fills order_agent_score.
	 */
	private AgentEntity agent;

	/**
	 * Runs worker results on the main thread: 1 binds the view, 401 reports a network error, 5
	 * handles the confirm result, 6 and 7 show or hide the wash photos, 8 handles the cancel
	 * result, and 10 and 11 redraw the progress timeline.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Runs for every code, including 10 and 11, whose loads never show a dialog
			// themselves.
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 401:
				Toast.makeText(WashCarStoreOrder.this, "网络异常",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:// 验证确认

				// Any non-null result from FinishPayOrder is treated as confirmed. A null result
				// leaves the screen unchanged and silent. Store washes then go on to evaluation.
				if (msg.obj != null && orderInfoEntity.getOrdertype() == OrderTypeEnum.DaoDianXiChe) {
					evaluationOrder();
				} else if (msg.obj != null) {
					// Listeners for "refreshorder" get the order id so they can reload it before
					// this screen closes.
					Intent intent = new Intent();
					intent.setAction("refreshorder");
					intent.putExtra("orderid", orderId);
					sendBroadcast(intent);
					ToastUtils.showShort("已确认");
					finish();
				}
				break;
			case 6:
				// Both lists are rebuilt from scratch on each message 6, so photos from an earlier
				// load never carry over.
				washStartImgs = new ArrayList<String>();
				washEndImgs = new ArrayList<String>();

				// Sorts images by the first two characters of their type: "WA" goes to the end
				// list shown in wash_gridview1, and "WB" goes to the start list shown in
				// wash_gridview2. For example, a type of "WB1" lands in washStartImgs. Any other
				// prefix is dropped.
				for (int i = 0; i < washImageEntitys.size(); i++) {
					if (washImageEntitys.get(i).getImgtype()
							.substring(0, 2)
							.equals("WA")) {
						washEndImgs
								.add(Global.Host
										+ "/image/order/l/"
										+ washImageEntitys
												.get(i)
												.getImgfilename());
					}
					if (washImageEntitys.get(i).getImgtype()
							.substring(0, 2)
							.equals("WB")) {
						washStartImgs
								.add(Global.Host
										+ "/image/order/l/"
										+ washImageEntitys
												.get(i)
												.getImgfilename());
					}
				}

				// Each cell is a quarter of the screen width minus 20 px; on a 1080 px wide screen
				// that gives 250 px.
				wash_gridview1.setAdapter(new GridAdapter(WashCarStoreOrder.this,
						washEndImgs, width / 4 - 20));
				wash_gridview1.setOnItemClickListener(WashCarStoreOrder.this);
				
				
				wash_gridview2.setAdapter(new GridAdapter(WashCarStoreOrder.this,
						washStartImgs, width / 4 - 20));
				wash_gridview2.setOnItemClickListener(WashCarStoreOrder.this);
				
				// Each photo section is visible only when its list has at least one image.
				if (washStartImgs.size() > 0) {
					washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
				} else {
					washcar_order_info_kaishi_layout.setVisibility(View.GONE);
				}
				if (washEndImgs.size() > 0) {
					washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
				} else {
					washcar_order_info_wancheng_layout.setVisibility(View.GONE);
				}
				break;
			case 7:
				// Reached when the image list is empty or the load failed, so neither photo
				// section shows.
				washcar_order_info_kaishi_layout.setVisibility(View.GONE);
				washcar_order_info_wancheng_layout.setVisibility(View.GONE);
				break;
			case 8:
				// The stored "AddressTo" value is cleared whatever the cancel result is.
				ProfileUtil.updateValue(WashCarStoreOrder.this,"AddressTo","");
				// DropOrder reports success with an empty string; any other text is shown as a
				// failed close and the screen stays open.
				if (msg.obj.toString().equals("")) {
					// An order whose opstatus is no longer New's index gets the message saying the
					// paid amount was returned; a new order just gets the closed message.
					if(orderInfoEntity.getOpstatus() != OrderStatusEnum.New.getIndex()){
						Intent intent = new Intent();
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						ToastUtils.showShort("支付金额已返还");
						finish();
					}else {
						Intent intent = new Intent();
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						ToastUtils.showShort("已关闭");
						finish();
					}
				} else {
					ToastUtils.showShort("关闭失败");
				}
				break;
			// 10 follows the log load and 11 follows the estimated-time load; both redraw the
			// whole timeline with whatever has arrived so far.
			case 10:
				initOrderProgress();
				break;		
			case 11:
				initOrderProgress();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Made visible in initView, after the first successful load.
	 */
	private ScrollView scrollview;
	private LinearLayout zhifu_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the title bar is bound here; the other views are looked up in findView once the
		// order has loaded.
		setContentView(R.layout.activity_washcar_store);

		title = (TextView) this.findViewById(R.id.textView);
		String content = "订单详情";
		title.setText(content);
		back_bt = (Button) this.findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);

		right_bt = (Button) this.findViewById(R.id.title_bt_right);
		right_bt.setOnClickListener(this);
		 new DisplayImageOptions.Builder()
		 .cacheInMemory(true)
		 .showImageOnLoading(R.drawable.order_default) // 设置图片在下载期间显示的图片
		 .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		 .considerExifParams(true)
		 .imageScaleType(ImageScaleType.EXACTLY)
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .resetViewBeforeLoading(true)
		 .displayer(new FadeInBitmapDisplayer(100)) // 图片加载好后渐入的动画时间
		 .build(); // 构建完成

		// Stored in the static width field and later used to size the photo grid cells.
		width = getWindowManager().getDefaultDisplay().getWidth();

		cService = new CarCoolWebServiceUtil();

		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry extras with a long "id"; if the key is missing, getLong
		// returns 0.
		orderId = bundle.getLong("id");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the order shows fresh data after returning from the pay,
		// evaluation or store screens.
		LoadOrderInfo();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// evaluationOrder starts its child with Global.FINISHACTIVITY as the request code. When a
		// child returns that result code, it is passed on to this screen's caller and this screen
		// closes too.
		if(resultCode == Global.FINISHACTIVITY){
			Intent intent = new Intent();
			setResult(Global.FINISHACTIVITY, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called at the start of every initView, so lookups and the pay-button listener are redone on
	 * each reload; every view field used later must be bound here.
	 */
	private void findView() {
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		zhifu_view = (LinearLayout) findViewById(R.id.zhifu_view);
		allcount_tv = (TextView) findViewById(R.id.allcount_tv);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
		gotopay_btn.setOnClickListener(this);
		
		// 订单信息
		order_type_title = (TextView) findViewById(R.id.order_type_title);
		order_type_address = (TextView) findViewById(R.id.order_type_address);
		order_type_state = (TextView) findViewById(R.id.order_type_state);
		// 维修店信息
		order_agent_info_layout = (LinearLayout) findViewById(R.id.order_agent_info_layout);

		order_agent_type = (TextView) findViewById(R.id.order_agent_type);
		order_agent_img = (CircleImageView) findViewById(R.id.order_agent_img);
		order_agent_title = (TextView) findViewById(R.id.order_agent_title);
		order_agent_score = (ProgressBar) findViewById(R.id.order_agent_score);
		// 订单详情列表
		wash_before = (TextView) findViewById(R.id.wash_before);
		wash_before_linear = (LinearLayout) findViewById(R.id.wash_before_linear);
		order_detail_listview = (ListView) findViewById(R.id.order_detail_listview);
		
		washcar_progress = (LinearLayout) findViewById(R.id.washcar_progress);
		driving_progress = (LinearLayout) findViewById(R.id.driving_progress);
		repair_progress = (LinearLayout) findViewById(R.id.repair_progress);
		
		
		//洗车流程
		washcar_order_info_pingjia_layout = (LinearLayout) findViewById(R.id.washcar_order_info_pingjia_layout);
		washcar_order_info_wancheng_layout = (LinearLayout) findViewById(R.id.washcar_order_info_wancheng_layout);
		washcar_order_info_kaishi_layout = (LinearLayout) findViewById(R.id.washcar_order_info_kaishi_layout);
		washcar_order_info_xiadan_layout = (LinearLayout) findViewById(R.id.washcar_order_info_xiadan_layout);
		washcar_order_info_jiedan_layout = (LinearLayout) findViewById(R.id.washcar_order_info_jiedan_layout);
		washcar_order_info_zhifu_layout = (LinearLayout) findViewById(R.id.washcar_order_info_zhifu_layout);
		washcar_order_info_zhifu_sj = (TextView) findViewById(R.id.washcar_order_info_zhifu_sj);//支付时间
		washcar_order_info_pingjia_sj = (TextView) findViewById(R.id.washcar_order_info_pingjia_sj);//评价时间
		washcar_order_info_pingjia_pro = (ProgressBar) findViewById(R.id.washcar_order_info_pingjia_pro);//评价星级
		washcar_order_info_pingjia_nr = (TextView) findViewById(R.id.washcar_order_info_pingjia_nr);//评价内容
		washcar_order_info_xiadan_sj = (TextView) findViewById(R.id.washcar_order_info_xiadan_sj);
		washcar_order_info_xiadan_sum = (TextView) findViewById(R.id.washcar_order_info_xiadan_sum);//洗车总计
		washcar_order_info_xiadan_info = (TextView) findViewById(R.id.washcar_order_info_xiadan_info);//洗车车牌号
		washcar_order_yuyue_sj = (TextView) findViewById(R.id.washcar_order_yuyue_sj);//预约时间
		washcar_order_info_jiedan_sj = (TextView) findViewById(R.id.washcar_order_info_jiedan_sj);//接单时间
		washcar_order_info_kaishi_sj = (TextView) findViewById(R.id.washcar_order_info_kaishi_sj);//开始时间
		washcar_order_info_wancheng_sj = (TextView) findViewById(R.id.washcar_order_info_wancheng_sj);//完成时间
		
		washing_huifu = (TextView) findViewById(R.id.washing_huifu);//恢复洗车
		
		washcar_order_info_xiadan_layout_1 = (LinearLayout) findViewById(R.id.washcar_order_info_xiadan_layout_1);//洗车下单 前（预约）
		washcar_order_info_xiadan_layout_2 = (LinearLayout) findViewById(R.id.washcar_order_info_xiadan_layout_2);//洗车下单 后（预约）
		washcar_order_info_wancheng_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_wancheng_layout1);//完成   前
		washcar_order_info_wancheng_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_wancheng_layout2);//完成   后
		washcar_order_info_kaishi_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_kaishi_layout1);//开始     前
		washcar_order_info_kaishi_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_kaishi_layout2);//开始     后
		washcar_order_info_jiedan_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_jiedan_layout1);//接单     前
		washcar_order_info_jiedan_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_jiedan_layout2);//接单     后
		washcar_order_info_zhifu_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_zhifu_layout1);//支付     前
		washcar_order_info_zhifu_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_zhifu_layout2);//支付     后
	}

	/**
	 * Static, so it is shared by all instances; onCreate overwrites it each time.
	 */
	public static int width;
	/**
	 * Password dialog for cancelling. cancelOrder creates a new one each time, and onSurePay
	 * clears it to null.
	 */
	private DialogWidget mDialogWidget;
	/**
	 * Order matters: findView must come first, and the Close check at the end hides the title-bar
	 * button whatever the earlier branches chose.
	 */
	private void initView() {
		findView();
		scrollview.setVisibility(View.VISIBLE);
		
		
		Integer tagFlag = 0;
		initPayView();
		
		// The total is written both here, on the pay bar, and in the detail list's last row.
		allcount_tv.setText("总计：￥"+orderInfoEntity.getTotalsum()+"元");
		
		String order_title = "车牌号："+orderInfoEntity.getCarplate()+ "(到店洗车)";
		// Sets the title bar action. Tag 0 means cancel, 1 confirm, 2 evaluate. onClick chooses
		// its action from getBallowdrop(), getIallowop() and the order type, not from this tag.
		if(orderInfoEntity.getBallowdrop().equals("TRUE")){
			// Ballowdrop must be exactly "TRUE"; any other value, lowercase included, falls
			// through to the iallowop branches.
			right_bt.setText("取消订单");
			right_bt.setVisibility(View.VISIBLE);
			tagFlag = 0;
			right_bt.setTag(tagFlag);
		}else{
			// With iallowop 0 there is no action to offer.
			if(orderInfoEntity.getIallowop() == 0){
				right_bt.setVisibility(View.GONE);
			}else{
				// iallowop 2 pairs with initPayView, which shows the pay bar when the status is
				// also New.
				if(orderInfoEntity.getIallowop() == 2){
					if(orderInfoEntity.getBallowdrop().equals("TRUE")){
						right_bt.setText("取消订单");
						right_bt.setVisibility(View.VISIBLE);
						tagFlag = 0;
						right_bt.setTag(tagFlag);
					}else{
						right_bt.setVisibility(View.GONE);
					}
				}else if(orderInfoEntity.getIallowop() == 1){
					right_bt.setText("取消订单");
					right_bt.setVisibility(View.VISIBLE);
					tagFlag = 0;
					right_bt.setTag(tagFlag);
				}else if(orderInfoEntity.getIallowop() == 3){
					//确认完成
					tagFlag = 1;
					right_bt.setVisibility(View.VISIBLE);
					if(orderInfoEntity.getOrdertype() == OrderTypeEnum.DaoDianXiChe){
						right_bt.setText("去评价");
					}else {
						right_bt.setText("确认");
					}
					right_bt.setTag(tagFlag);
				}else if (orderInfoEntity.getIallowop() == 4) {
					// Once the status is Evaluate, the order has been rated and the button stays
					// hidden.
					if(orderInfoEntity.getStatusindex() == OrderStatusEnum.Evaluate){
						right_bt.setVisibility(View.GONE);
					}else {
						//评价
						tagFlag = 2;
						right_bt.setText("去评价");
						right_bt.setVisibility(View.VISIBLE);
						right_bt.setTag(tagFlag);
					}
				}
			}
		}

		order_type_title.setText(order_title);
		order_type_address.setText(orderInfoEntity.getAddress());

		// loadLog only starts a fetch; the timeline is drawn later, when message 10 arrives.
		initOrderDetail();
		loadLog();
		
		order_agent_type
		.setText("师傅详情");
		
		initOrderAgentInfo();
		order_type_state.setText(orderInfoEntity.getStatusName());
		// Compares indexes, so a closed order never shows the title-bar action.
		if(orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Close.getIndex()){
			right_bt.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the pay bar only when iallowop is 2 and the status index equals New's; every other
	 * combination hides it.
	 */
	private void initPayView(){
		if(orderInfoEntity.getIallowop() == 2){
			if(orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.New.getIndex()){
				zhifu_view.setVisibility(View.VISIBLE);
			}else {
				zhifu_view.setVisibility(View.GONE);
			}
		}else {
			zhifu_view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Passes the order's opstatus and its status index to showWashCarProgress.
	 */
	private void initOrderProgress() {
		showWashCarProgress(orderInfoEntity.getOpstatus(),
				orderInfoEntity.getStatusindex().getIndex());
	}
	
	/**
	 * Filled by loadLog's worker thread; showWashCarProgress reads it only when it is not null.
	 */
	private List<OrderLogEntity> logEntity;
	/**
	 * If the fetch throws, the error is only printed and no message is posted, so the timeline
	 * from this load is never drawn.
	 */
	private void loadLog() {
		new Thread() {
			@Override
			public void run() {
				try {
					logEntity = cService.LoadMyOrderOPLog(orderId);
					mHandler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * The agent layout opens the store page only when the agent name differs from one fixed name.
	 * The photo loads only when the file name is not empty and not the literal "NULL". The score
	 * bar takes the rate cast to int, so 97.6 becomes 97.
	 */
	private void initOrderAgentInfo() {
		order_agent_title.setText(orderInfoEntity.getAgentname());
		if (!orderInfoEntity.getAgentname().equals(
				"示例网络科技")) {
			order_agent_info_layout.setOnClickListener(this);
		}
		if (!orderInfoEntity.getImagefilename().equals("NULL")
				&& orderInfoEntity.getImagefilename().length() > 0) {
			Glide.with(this).load(Global.Host + "image/agent/l/" + orderInfoEntity.getImagefilename())
					.into(order_agent_img);
		}
		order_agent_score.setProgress((int) agent.getGoodevalrate());
	}

	/**
	 * Wraps the line items with a header row and a total row. For WeiXiu orders, or when the line
	 * items are null, the list is hidden.
	 */
	private void initOrderDetail() {
		if (orderDetail != null) {
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
				order_detail_listview.setVisibility(View.GONE);
			} else {
				List<SaleOrderDetailInfoEntity> entitys = new ArrayList<SaleOrderDetailInfoEntity>();
				SaleOrderDetailInfoEntity entity = new SaleOrderDetailInfoEntity();
				entity.setServiceitem("订单明细");
				entitys.add(entity);

				entitys.addAll(orderDetail);

				SaleOrderDetailInfoEntity entityz = new SaleOrderDetailInfoEntity();
				entityz.setServiceitem("总计：￥" + orderInfoEntity.getTotalsum());
				entitys.add(entityz);

				// Sets the list tall enough for every row at 40 dp each. For example, three line
				// items give five rows, and at density 2.0 each row is 80 px, so the list is 400
				// px tall.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) order_detail_listview.getLayoutParams();
				float scale = getApplicationContext().getResources().getDisplayMetrics().density;
				lp.height = entitys.size() * (int) (40 * scale + 0.5f);
				order_detail_listview.setLayoutParams(lp);
				order_detail_listview.setAdapter(new MemberOrderInfoAdapter(
						getApplicationContext(), entitys));
				order_detail_listview.setVisibility(View.VISIBLE);
			}
		} else {
			order_detail_listview.setVisibility(View.GONE);
		}
	}

	/**
	 * The calls run in sequence, and the agent lookup needs the agent id from the order, so the
	 * order must load first. Any exception skips the remaining calls, posts only 401, and leaves
	 * fields from any earlier load in place.
	 */
	private void LoadOrderInfo() {
		showDialogLoading("加载中...");
		new Thread() {
			@Override
			public void run() {
				try {
					orderInfoEntity = cService.LoadMyOrderInfo(orderId);
					orderDetail = cService.LoadMyOrderDetail(orderId);
					agent = cService.LoadAgentInfo(orderInfoEntity.getAgentid());
					evaluationEntity = cService.LoadOrderEvaluation(orderId);
					washnum = cService.GetCountInFrontOfCurrentOrder(orderId);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private ArrayList<String> washStartImgs,washEndImgs;
	/**
	 * An empty list and a failed load both post 7, which hides both photo sections.
	 */
	private void loadWashImage(){
		new Thread(){
			@Override
			public void run() {
				try {
					washImageEntitys = cService.LoadOrderImageList(orderId);
					if(washImageEntitys.size() != 0){
						mHandler.sendEmptyMessage(6);
					}else {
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the pager at the tapped position, with the URL list that belongs to the grid that
		// was tapped.
		Intent intent = new Intent(this, MemberOrderInfoImagePagerActivity.class);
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

	private GridView wash_gridview1, wash_gridview2;
	private TextView wash_before;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.order_agent_info_layout:
			// Only reachable when initOrderAgentInfo registered this layout's listener.
			ShangjiaActivity.actStart(this,orderInfoEntity.getAgentid());
			break;
		case R.id.repair_order_info_confirm_layout:
			Intent intent = new Intent();
			intent.setClass(this, CarRepairOrderInfo.class);

			long id_long = orderInfoEntity.getOrderid();
			intent.putExtra("orderEntity", orderInfoEntity);
			intent.putExtra("id", id_long);
			startActivity(intent);
			break;
			
		case R.id.title_bt_left:
			this.finish();
			break;
		case R.id.title_bt_right:
			
			// An order that allows drop always cancels. Otherwise the dispatch keys on iallowop:
			// 1 cancels, 2 cancels only if drop is allowed, 3 confirms (store washes then open
			// evaluation), 4 opens evaluation.
			if(orderInfoEntity.getBallowdrop().equals("TRUE")){
				cancelOrder();
				break;
			}
			switch (orderInfoEntity.getIallowop()) {
			case 1://Cancel
				cancelOrder();
				break;
			case 2:
				if(orderInfoEntity.getBallowdrop().equals("TRUE")){
					cancelOrder();
				}
				break;
			case 3:
				okOeder();
				break;
			case 4:
				evaluationOrder();
				break;
			default:
				break;
			}
			break;
		case R.id.voice_linearlayout:
			Intent intent2 = new Intent();
			intent2.setClass(this, CarRepairSpeech.class);
			intent2.putExtra("id", orderInfoEntity.getOrderid());
			intent2.putExtra("op", orderInfoEntity.getOpstatus());
			startActivity(intent2);
			break;
		case R.id.gotopay_btn:
			// Passes the whole order as a Serializable under "orderEntity"; onResume reloads the
			// order when the user returns.
			Intent intentPay = new Intent();
			intentPay.setClass(this, MemberPayActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("orderEntity", orderInfoEntity);
			intentPay.putExtras(b);
			startActivity(intentPay);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Both branches ask for confirmation first. When "isHasPassword" is "true", confirming opens
	 * the pay-password dialog, and the order is dropped only after checkPWD succeeds. Otherwise
	 * confirming calls DropOrder at once. Within each branch, opstatus 0 versus any other value
	 * changes only the dialog text: the second text warns that any paid amount goes back to the
	 * account balance.
	 */
	private void cancelOrder(){
		//判断是否设置支付密码
		if(ProfileUtil.getValue(WashCarStoreOrder.this,"isHasPassword").equals("true")){
			//设置了取消订单必须弹出输入支付密码的框
			if(orderInfoEntity.getOpstatus() == 0){
				new MaterialDialog(WashCarStoreOrder.this,"确定取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						//弹出输入密码的框  取消订单
						mDialogWidget = new DialogWidget(WashCarStoreOrder.this,getDecorViewDialog());
						mDialogWidget.show();
						
					}
				}, new MaterialDialog.OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
			}else {
				new MaterialDialog(WashCarStoreOrder.this,"确定取消订单？取消后已付款的金额会退回账号余额？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						// This loading dialog stays up behind the password prompt; onCancelPay and
						// ForgetPassWord hide it, and checkPWD shows its own.
						showDialogLoading("正在取消...");
						//弹出输入密码的框  取消订单
						mDialogWidget = new DialogWidget(WashCarStoreOrder.this,getDecorViewDialog());
						mDialogWidget.show();
						
					}
				}, new MaterialDialog.OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
			}
		}else {
			if(orderInfoEntity.getOpstatus() == 0){
				new MaterialDialog(WashCarStoreOrder.this,"确定取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						showDialogLoading("正在取消...");
						// The DropOrder result goes to message 8; an exception goes to 401
						// instead.
						new Thread() {
							@Override
							public void run() {
								Message msg = new Message();
								try {
									String result = cService.DropOrder(orderId);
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
				}, new MaterialDialog.OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
			}else {
				new MaterialDialog(WashCarStoreOrder.this,"确定取消订单？取消后已付款的金额会退回账号余额？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						showDialogLoading("正在取消...");
						new Thread() {
							@Override
							public void run() {
								Message msg = new Message();
								try {
									String result = cService.DropOrder(orderId);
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
				}, new MaterialDialog.OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
			}
		}
	}
	
	/**
	 * Runs the same DropOrder call as the no-password path; it is called from cHandler once the
	 * password has been verified.
	 */
	private void quxiao(){
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String result = cService.DropOrder(orderId);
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
	 * Sends the pay-order id, not orderId, to FinishPayOrder, and posts the result as message 5.
	 */
	private void okOeder() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String result = cService.FinishPayOrder(orderInfoEntity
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

	private String washnum;

	/**
	 * Uses Global.FINISHACTIVITY as the request code; onActivityResult closes this screen when the
	 * evaluation screen returns that result code.
	 */
	private void evaluationOrder() {
		Intent intent = new Intent();
		intent.setClass(this, MemberOrderEvaluationActivity.class);
		intent.putExtra("payorderid", orderInfoEntity.getPayorderid());
		intent.putExtra("orderid", orderInfoEntity.getOrderid());
		intent.putExtra("type", orderInfoEntity.getOrdertype().getIndex());
		startActivityForResult(intent, Global.FINISHACTIVITY);
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {
	}

	private List<SaleOrderImageEntity> washImageEntitys;

	
	private LinearLayout washcar_progress, driving_progress, repair_progress,wash_before_linear;
	private TextView washcar_order_info_zhifu_sj, washcar_order_info_pingjia_sj, washcar_order_info_xiadan_sj, washcar_order_info_xiadan_sum, washcar_order_info_xiadan_info,
					washcar_order_yuyue_sj, washcar_order_info_jiedan_sj, washcar_order_info_kaishi_sj, washcar_order_info_wancheng_sj,washing_huifu,
					washcar_order_info_pingjia_nr;
	private ProgressBar washcar_order_info_pingjia_pro;
	
	private LinearLayout washcar_order_info_pingjia_layout,washcar_order_info_wancheng_layout,washcar_order_info_kaishi_layout,
	washcar_order_info_xiadan_layout,washcar_order_info_jiedan_layout,washcar_order_info_zhifu_layout,washcar_order_info_xiadan_layout_1,
	washcar_order_info_xiadan_layout_2,washcar_order_info_wancheng_layout1,washcar_order_info_wancheng_layout2,washcar_order_info_kaishi_layout1,
	washcar_order_info_kaishi_layout2,washcar_order_info_jiedan_layout1,washcar_order_info_jiedan_layout2,washcar_order_info_zhifu_layout1,
	washcar_order_info_zhifu_layout2;
	
	/**
	 * Estimated-time caption; while it is null, the reservation-time line stays hidden.
	 */
	private String timeShow;
	private EvaluationEntity evaluationEntity;
	/**
	 * Posts 11 on success; if the call fails, timeShow keeps its old value and no message is
	 * posted.
	 */
	private void getWashTime(final String timeSel){
		new Thread(){
			@Override
			public void run() {
				try {
					timeShow = cService.GetEstimatedtimeCaption(OrderTypeEnum.DaoDianXiChe.getIndex(),timeSel);
					mHandler.sendEmptyMessage(11);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * 显示洗车进度
	 * 
	 * @param op
	 *            操作状态
	 * @param status
	 *            当前状态
	 */
	private void showWashCarProgress(int op, int status) {
		// Every section is reset to GONE first, so each redraw starts clean and the status
		// branches below reveal only what applies.
		washcar_progress.setVisibility(View.VISIBLE);
		washcar_order_info_xiadan_layout.setVisibility(View.GONE);
		washcar_order_info_zhifu_layout.setVisibility(View.GONE);
		washcar_order_info_jiedan_layout.setVisibility(View.GONE);
		washcar_order_info_kaishi_layout.setVisibility(View.GONE);
		washcar_order_info_wancheng_layout.setVisibility(View.GONE);
		washcar_order_info_pingjia_layout.setVisibility(View.GONE);
		wash_before_linear.setVisibility(View.GONE);
		washing_huifu.setVisibility(View.GONE);
		// Timestamps are filled only after the operation log has arrived.
		if(logEntity != null){
			showWashTime();
		}
		
		// For a New order with op 0, only the order-placed section shows, in its before form. Any
		// other op under New shows nothing beyond the reset.
		if (status == OrderStatusEnum.New.getIndex()) {
			if(op == 0){
				washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
				washcar_order_info_xiadan_sum.setText("总计：￥"+orderInfoEntity.getTotalsum());
				washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo() + "  " + orderInfoEntity.getCarplate());
				washcar_order_yuyue_sj.setVisibility(View.GONE);
				
				washcar_order_info_xiadan_layout_1.setVisibility(View.VISIBLE);
				wash_before_linear.setVisibility(View.GONE);
				wash_before.setVisibility(View.GONE);
			}
		} else if (status == OrderStatusEnum.Finish.getIndex()) {
			if(op == 0){
				washcar_order_info_xiadan_sum.setText("总计：￥"+orderInfoEntity.getTotalsum());
				washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo() + "  " + orderInfoEntity.getCarplate());
				if(timeShow != null){
					washcar_order_yuyue_sj.setText("预约时间:"+timeShow);
					washcar_order_yuyue_sj.setVisibility(View.VISIBLE);
				}else {
					washcar_order_yuyue_sj.setVisibility(View.GONE);
				}
				
				washcar_order_info_xiadan_layout_1.setVisibility(View.GONE);
				washcar_order_info_xiadan_layout_2.setVisibility(View.VISIBLE);
				
				washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
				washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
				wash_before_linear.setVisibility(View.GONE);
				wash_before.setVisibility(View.GONE);
			}
		} else if (status == OrderStatusEnum.Evaluate.getIndex()) {
			if(op == 0){
				washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
				washcar_order_info_xiadan_sum.setText("总计：￥"+orderInfoEntity.getTotalsum());
				washcar_order_yuyue_sj.setVisibility(View.GONE);
				washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo() + "  " + orderInfoEntity.getCarplate());
				washcar_order_info_zhifu_layout.setVisibility(View.GONE);
				washcar_order_info_jiedan_layout.setVisibility(View.GONE);
				washcar_order_info_kaishi_layout.setVisibility(View.GONE);
				washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
				
				
				washcar_order_info_pingjia_layout.setVisibility(View.VISIBLE);
				if(evaluationEntity != null){
					
					// The evaluation date goes through the same reformatting as the log
					// timestamps.
					washcar_order_info_pingjia_sj.setText(transformationTime(evaluationEntity.getEvaldate()));
					washcar_order_info_pingjia_pro.setProgress(evaluationEntity.getScore());
					washcar_order_info_pingjia_nr.setText(evaluationEntity.getEvaluation());
				}
				
				washcar_order_info_xiadan_layout_1.setVisibility(View.GONE);
				washcar_order_info_xiadan_layout_2.setVisibility(View.VISIBLE);
				
				washcar_order_info_wancheng_layout1.setVisibility(View.GONE);
				washcar_order_info_wancheng_layout2.setVisibility(View.VISIBLE);
				
				washcar_order_info_kaishi_layout1.setVisibility(View.GONE);
				washcar_order_info_kaishi_layout2.setVisibility(View.GONE);
				
				washcar_order_info_jiedan_layout1.setVisibility(View.GONE);
				washcar_order_info_jiedan_layout2.setVisibility(View.GONE);
				
				washcar_order_info_zhifu_layout1.setVisibility(View.GONE);
				washcar_order_info_zhifu_layout2.setVisibility(View.GONE);
				
				wash_before_linear.setVisibility(View.GONE);
				wash_before.setVisibility(View.GONE);
			}
		} else if (status == OrderStatusEnum.Close.getIndex()) {//关闭
			wash_before_linear.setVisibility(View.GONE);
			wash_before.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Matches each log entry's copstyle label to one timeline row. If a label appears more than
	 * once, the last entry wins; unknown labels are ignored.
	 */
	private void showWashTime(){
		for (int i = 0; i < logEntity.size(); i++) {
			if(logEntity.get(i).getCopstyle().equals("添加")){
				washcar_order_info_xiadan_sj.setText(transformationTime(logEntity.get(i).getDdate()));
			}else if(logEntity.get(i).getCopstyle().equals("付款")){
				washcar_order_info_zhifu_sj.setText(transformationTime(logEntity.get(i).getDdate()));
			}else if(logEntity.get(i).getCopstyle().equals("派单")){
				washcar_order_info_jiedan_sj.setText(transformationTime(logEntity.get(i).getDdate()));
			}else if(logEntity.get(i).getCopstyle().equals("开始")){
				washcar_order_info_kaishi_sj.setText(transformationTime(logEntity.get(i).getDdate()));
			}else if(logEntity.get(i).getCopstyle().equals("完成")){
				washcar_order_info_wancheng_sj.setText(transformationTime(logEntity.get(i).getDdate()));
			}
		}
		
		// This repeats the reservation-time logic so the line is right even for statuses that skip
		// it below.
		if (timeShow != null) {
			washcar_order_yuyue_sj.setText("预约时间:"+timeShow);
			washcar_order_yuyue_sj.setVisibility(View.VISIBLE);
		}else {
			washcar_order_yuyue_sj.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Turns "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm". DateFormat.parse ignores any text after the
	 * seconds, such as a fraction. Input that does not parse returns "00:00".
	 */
	private String transformationTime(String endTime){
		String content = "00:00";
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			return format.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Builds the password entry view. A submit closes the dialog and runs checkPWD. Cancel, and
	 * forgotten password, close it and hide the loading dialog; forgotten password also opens the
	 * change-password screen.
	 */
	protected View getDecorViewDialog() {
		return PayPasswordView.getInstance("", this,
				new PayPasswordView.OnPayListener() {
					@Override
					public void onSurePay(String password) {
						// Cleared after a submit; cancelOrder builds a new dialog for the next
						// attempt.
						mDialogWidget.dismiss();
						mDialogWidget = null;
						checkPWD(password);
					}
					@Override
					public void onCancelPay() {
						mDialogWidget.dismiss();
						hideProgressDialog();
					}
					@Override
					public void ForgetPassWord() {
						Intent intent = new Intent(WashCarStoreOrder.this,ChangePasswordActivity.class);
						startActivity(intent);
						mDialogWidget.dismiss();
						hideProgressDialog();
					}
				}).getView();
	}
	
	/**
	 * Checks the password for Global.loginUserId on a worker thread and posts 6, -6 or 401 to
	 * cHandler.
	 */
	private void checkPWD(final String password){
		showDialogLoading("验证中...");
		new Thread(){
			@Override
			public void run() {
				try {
					if(cService.verifyUser(Global.loginUserId, password)){
						cHandler.sendEmptyMessage(6);
					}else {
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
	 * Kept apart from mHandler because code 6 there means that wash images have loaded, while here
	 * it means the password was accepted.
	 */
	private Handler cHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 6:
				//密码验证通过，取消订单
				quxiao();
				break;
			case -6:
				Toast.makeText(WashCarStoreOrder.this, "密码错误", Toast.LENGTH_SHORT).show();
				break;
			case 401:
				Toast.makeText(WashCarStoreOrder.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

}
