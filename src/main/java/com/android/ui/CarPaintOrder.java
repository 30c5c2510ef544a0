/*
 * Shows the detail screen for one paint-job order, loads its data from the web services, and
 * offers the actions the server allows: pay, cancel, confirm, or evaluate. Every network call runs
 * on a new background Thread that stores its result in an activity field and then posts a message
 * code to mHandler or cHandler, so views are only touched on the main thread. Loading is chained:
 * onResume starts LoadOrderInfo; code 1 binds views through findView and initData; initData starts
 * loadLog; code 10 then draws the progress timeline. Cancelling may first verify a pay password
 * through DialogWidget and cHandler before calling DropOrder.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CarRepairOrderInfoAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.GetCarPersonEntity;
import com.android.entity.OrderLogEntity;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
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
 * Fields such as orderInfoEntity, orderDetail, agent, evaluationEntity and logEntity are written
 * by worker threads and read on the main thread only after the matching handler message arrives,
 * so they must not be used before that message.
 */
public class CarPaintOrder extends BaseActivity implements View.OnClickListener {
	/**
	 * Loaded together with the order in LoadOrderInfo; initOrderAgentInfo reads its
	 * good-evaluation rate for the rating bar, so it must be non-null by then.
	 */
	private AgentEntity agent;
	private SaleOrderInfoEntity orderInfoEntity;// 订单信息
	private List<SaleOrderDetailInfoEntity> orderDetail; // 维修项目详情
	private AgentWebServiceUtil aService;
	private CarCoolWebServiceUtil cService;
	private List<OrderLogEntity> logEntity;
	private GetCarPersonEntity getCarPersonEntity;
	private TextView title;
	private Button leftBtn;

	/**
	 * Read from the launching Intent's "id" extra and passed to every order-related service call;
	 * Bundle.getLong returns 0 when the key is absent.
	 */
	private long orderId;

	private TextView order_type_title;
	private TextView order_type_danhao;
	private TextView order_type_address;
	private TextView order_type_state;

	private Button gotopay_btn;
	
	private TextView order_agent_title;

	private TextView order_type_time;
	private TextView order_type_plate;
	private TextView order_type_phone;
	private TextView order_type_platetime;
	private TextView getcar_name;
	private TextView getcar_phone;

	private LinearLayout order_type_platetime_linear;
	private LinearLayout order_agent_info_layout;

	private LinearLayout order_detail_linear;
	private ListView order_detail_listview;

	private CircleImageView order_agent_img;
	private CircleImageView getcar_img;
	private Button rightBtn;
	private ProgressBar order_agent_score;// 喷漆师星级
	private DisplayImageOptions options;

	private LinearLayout paint_progress; // 进度条
	private TextView allcount_tv; // 总计

	private LinearLayout paint_order_info_yuyue_layout1;
	private LinearLayout paint_order_info_yuyue_layout2;
	private LinearLayout paint_order_info_paint_layout1;
	private LinearLayout paint_order_info_paint_layout2;
	private LinearLayout paint_order_info_huanche_layout1;
	private LinearLayout paint_order_info_huanche_layout2;
	private LinearLayout paint_order_info_zhifu_layout1;
	private LinearLayout paint_order_info_zhifu_layout2;

	private TextView paint_order_info_paint_text; // 喷漆文本
	private TextView paint_order_info_zhifu_sj; // 支付时间
	private TextView paint_order_info_xiadan_sj;// 下单时间
	private TextView paint_order_info_huanche_sj;// 	完成时间
	private TextView paint_order_info_pingjia_sj;// 评价时间
	private TextView paint_order_info_pingjia_nr;// 评价内容

	private ProgressBar paint_order_info_pingjia_pro;// 评价进度
	/**
	 * Holds the password dialog while it is open; the pay listener in getDecorViewDialog dismisses
	 * it through this field.
	 */
	private DialogWidget mDialogWidget;
	// 预约
	private LinearLayout paint_order_info_yuyue_layout;
	// 喷漆
	private LinearLayout paint_order_info_paint_layout;
	// 完成时间
	private LinearLayout paint_order_info_huanche_layout;
	// 支付
	private LinearLayout paint_order_info_zhifu_layout;
	// 评价
	private LinearLayout paint_order_info_pingjia_layout;
	/**
	 * Pay panel containing gotopay_btn; initData decides its visibility from getIallowop and the
	 * order status text.
	 */
	private LinearLayout zhifu_view;
	private LinearLayout getcar_layout;
	//评价所需参数
	private EvaluationEntity evaluationEntity;

	/**
	 * Built in initData from the plate number and set on order_type_title.
	 */
	private String orderTypeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint_order);
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getLong("id");
		aService = new AgentWebServiceUtil();
		cService = new CarCoolWebServiceUtil();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the order is reloaded after payment,
		// evaluation or password screens close, and the whole view binding repeats.
		LoadOrderInfo();// 加载订单数据
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		title = (TextView) findViewById(R.id.textView);
		zhifu_view = (LinearLayout) findViewById(R.id.zhifu_view);
		getcar_phone = (TextView) findViewById(R.id.getcar_phone);
		getcar_layout = (LinearLayout) findViewById(R.id.getcar_layout);
		order_type_title = (TextView) findViewById(R.id.order_type_title);
		order_type_state = (TextView) findViewById(R.id.order_type_state);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
		order_type_address = (TextView) findViewById(R.id.order_type_address);
		order_type_danhao = (TextView) findViewById(R.id.order_type_danhao);
		order_type_time = (TextView) findViewById(R.id.order_type_time);
		getcar_name = (TextView) findViewById(R.id.getcar_name);
		order_type_plate = (TextView) findViewById(R.id.order_type_plate);
		order_type_phone = (TextView) findViewById(R.id.order_type_phone);
		order_type_platetime = (TextView) findViewById(R.id.order_type_platetime);
		order_type_platetime_linear = (LinearLayout) findViewById(R.id.order_type_platetime_linear);

		order_agent_title = (TextView) findViewById(R.id.order_agent_title);

		rightBtn = (Button) findViewById(R.id.title_bt_right);

		order_agent_score = (ProgressBar) findViewById(R.id.order_agent_score);
		order_agent_img = (CircleImageView) findViewById(R.id.order_agent_img);
		getcar_img = (CircleImageView) findViewById(R.id.getcar_img);

		order_agent_info_layout = (LinearLayout) findViewById(R.id.order_agent_info_layout);

		order_detail_listview = (ListView) findViewById(R.id.order_detail_listview);
		order_detail_linear = (LinearLayout) findViewById(R.id.order_detail_linear);
		paint_progress = (LinearLayout) findViewById(R.id.paint_progress);

		leftBtn = (Button) findViewById(R.id.title_bt_left);

		allcount_tv = (TextView) findViewById(R.id.allcount_tv);

		// 预约
		paint_order_info_yuyue_layout1 = (LinearLayout) findViewById(R.id.paint_order_info_yuyue_layout1);
		paint_order_info_yuyue_layout2 = (LinearLayout) findViewById(R.id.paint_order_info_yuyue_layout2);
		// 喷漆
		paint_order_info_paint_layout1 = (LinearLayout) findViewById(R.id.paint_order_info_paint_layout1);
		paint_order_info_paint_layout2 = (LinearLayout) findViewById(R.id.paint_order_info_paint_layout2);
		// 完成
		paint_order_info_huanche_layout1 = (LinearLayout) findViewById(R.id.paint_order_info_huanche_layout1);
		paint_order_info_huanche_layout2 = (LinearLayout) findViewById(R.id.paint_order_info_huanche_layout2);
		// 支付
		paint_order_info_zhifu_layout1 = (LinearLayout) findViewById(R.id.paint_order_info_zhifu_layout1);
		paint_order_info_zhifu_layout2 = (LinearLayout) findViewById(R.id.paint_order_info_zhifu_layout2);

		// 喷漆时间
		paint_order_info_paint_text = (TextView) findViewById(R.id.paint_order_info_paint_text);
		// 支付时间
		paint_order_info_zhifu_sj = (TextView) findViewById(R.id.paint_order_info_zhifu_sj);
		// 下单时间
		paint_order_info_xiadan_sj = (TextView) findViewById(R.id.paint_order_info_xiadan_sj);
		// 完成时间
		paint_order_info_huanche_sj = (TextView) findViewById(R.id.paint_order_info_huanche_sj);
		// 评价时间
		paint_order_info_pingjia_sj = (TextView) findViewById(R.id.paint_order_info_pingjia_sj);
		// 评价内容
		paint_order_info_pingjia_nr = (TextView) findViewById(R.id.paint_order_info_pingjia_nr);
		// 评价进度
		paint_order_info_pingjia_pro = (ProgressBar) findViewById(R.id.paint_order_info_pingjia_pro);

		// 预约
		paint_order_info_yuyue_layout = (LinearLayout) findViewById(R.id.paint_order_info_yuyue_layout);
		// 喷漆
		paint_order_info_paint_layout = (LinearLayout) findViewById(R.id.paint_order_info_paint_layout);
		// 完成时间
		paint_order_info_huanche_layout = (LinearLayout) findViewById(R.id.paint_order_info_huanche_layout);
		// 支付
		paint_order_info_zhifu_layout = (LinearLayout) findViewById(R.id.paint_order_info_zhifu_layout);
		// 评价
		paint_order_info_pingjia_layout = (LinearLayout) findViewById(R.id.paint_order_info_pingjia_layout);

		// Must run after every findViewById above, because initData writes into these views
		// straight away.
		initData();
	}

	private void initData() {
		title.setText("订单详情");
		leftBtn.setOnClickListener(this);

		// 标题
		orderTypeStr = "车牌号码：" + orderInfoEntity.getCarplate() + "(喷漆)";
		order_type_title.setText(orderTypeStr);
		order_type_state.setText(orderInfoEntity.getStatusName());
		/******* 控制 支付/取消订单/去评价 *******/
		if (orderInfoEntity.getIallowop() == 0) {
			rightBtn.setVisibility(View.GONE);
			zhifu_view.setVisibility(View.GONE);
		} else if (orderInfoEntity.getIallowop() == 1) {
			rightBtn.setText("取消订单");
			rightBtn.setVisibility(View.VISIBLE);
			// The tags set here are not read by onClick, which switches on getIallowop again, so
			// both must stay in step.
			rightBtn.setTag(0);
			zhifu_view.setVisibility(View.GONE);
		} else if (orderInfoEntity.getIallowop() == 2) {
			rightBtn.setVisibility(View.GONE);
			zhifu_view.setVisibility(View.VISIBLE);
		} else if (orderInfoEntity.getIallowop() == 3) {
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
				rightBtn.setText("去评价");
			} else {
				rightBtn.setText("确认");
			}
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setTag(1);
			zhifu_view.setVisibility(View.GONE);
		} else if (orderInfoEntity.getIallowop() == 4) {
			if (orderInfoEntity.getStatusindex() == OrderStatusEnum.Evaluate) {
				rightBtn.setVisibility(View.GONE);
			} else {
				rightBtn.setText("去评价");
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setTag(2);
			}
			zhifu_view.setVisibility(View.GONE);
		} else if (orderInfoEntity.getIallowop() == 5) {
			rightBtn.setText("确认工单");
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setTag(3);
			zhifu_view.setVisibility(View.GONE);
		} 
		// A status text of "待付款" shows the pay panel whatever getIallowop chose above.
		if(orderInfoEntity.getStatus().equals("待付款")){
			zhifu_view.setVisibility(View.VISIBLE);
		}
		rightBtn.setOnClickListener(this);
		gotopay_btn.setOnClickListener(this);
		order_type_title.setText(orderTypeStr);

		// An empty address hides the row instead of showing a blank line.
		if (orderInfoEntity.getAddress().equals("")) {
			order_type_address.setVisibility(View.GONE);
		} else {
			order_type_address.setText(orderInfoEntity.getAddress());
		}
		order_type_danhao.setText("" + orderInfoEntity.getOrderid());

		allcount_tv.setText("总计:¥" + orderInfoEntity.getTotalsum());

		order_type_time.setText(transformationTime(orderInfoEntity.getCreatedate()));

		order_type_plate.setText(orderInfoEntity.getCarplate());

		order_type_phone.setText(orderInfoEntity.getUsphone());

		// Either way the estimated-time row stays hidden; the text is only filled when the value
		// is not the literal "NULL".
		if (!orderInfoEntity.getDestimatedtime().equals("NULL")) {
			order_type_platetime.setText(transformationTime(orderInfoEntity.getDestimatedtime()));
			order_type_platetime_linear.setVisibility(View.GONE);
		} else {
			order_type_platetime_linear.setVisibility(View.GONE);
		}
		
		// The log is fetched after the order itself, and its arrival (code 10) triggers the
		// timeline, so the timeline is always drawn after initData has set rightBtn and may
		// override its visibility.
		loadLog();
		// 加载代理商数据
		initOrderAgentInfo();
		// 加载详细数据
		loadDetailInfo();
	}

	private void loadLog() {
		new Thread() {
			public void run() {
				try {
					// A failure here is only printed: no message is sent, so the timeline stays as
					// the layout left it.
					logEntity = cService.LoadMyOrderOPLog(orderId);
					mHandler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * 初始化进度条
	 */
	private void initOrderProgress() {

		// The timeline is chosen from the pair (opstatus, status index) rather than from
		// getIallowop.
		showRepairProgress(orderInfoEntity.getOpstatus(), orderInfoEntity.getStatusindex().getIndex());
	}

	/**
	 * @Description: 根据状态索引显示进度条
	 */
	private void showRepairProgress(int opstatus, int statusIndex) {
		// Every node is hidden first so that a reload never leaves nodes from an earlier state
		// visible; a pair that matches no branch below keeps them all hidden.
		getcar_layout.setVisibility(View.GONE);
		paint_progress.setVisibility(View.VISIBLE);
		// 几个节点隐藏
		paint_order_info_yuyue_layout.setVisibility(View.GONE);
		paint_order_info_paint_layout.setVisibility(View.GONE);
		paint_order_info_huanche_layout.setVisibility(View.GONE);
		paint_order_info_zhifu_layout.setVisibility(View.GONE);
		paint_order_info_pingjia_layout.setVisibility(View.GONE); // 隐藏评价
		// 赋时间
		if (logEntity != null) {
			showRepairTime();
		}
		// Each later state reveals one more node than the one before. Each node has a layout1 and
		// a layout2 view, and a node the order has moved past shows layout2. For example, New with
		// opstatus 2 shows the yuyue, paint and huanche nodes, and flips yuyue and paint to
		// layout2.
		if (statusIndex == OrderStatusEnum.New.getIndex() && opstatus == 0) {
			paint_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			paint_order_info_yuyue_layout1.setVisibility(View.VISIBLE);
			paint_order_info_yuyue_layout2.setVisibility(View.GONE);

			rightBtn.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.New.getIndex() && opstatus == 1) {
			paint_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			paint_order_info_paint_layout.setVisibility(View.VISIBLE);

			paint_order_info_yuyue_layout1.setVisibility(View.GONE);
			paint_order_info_yuyue_layout2.setVisibility(View.VISIBLE);

			rightBtn.setVisibility(View.GONE);
		} else if (statusIndex == OrderStatusEnum.New.getIndex() && opstatus == 2) {
			paint_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			paint_order_info_paint_layout.setVisibility(View.VISIBLE);
			paint_order_info_huanche_layout.setVisibility(View.VISIBLE);

			paint_order_info_yuyue_layout1.setVisibility(View.GONE);
			paint_order_info_yuyue_layout2.setVisibility(View.VISIBLE);

			paint_order_info_paint_layout1.setVisibility(View.GONE);
			paint_order_info_paint_layout2.setVisibility(View.VISIBLE);
			
			rightBtn.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.Finish.getIndex() && opstatus == 2) {
			paint_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			paint_order_info_paint_layout.setVisibility(View.VISIBLE);
			paint_order_info_huanche_layout.setVisibility(View.VISIBLE);
			paint_order_info_zhifu_layout.setVisibility(View.VISIBLE);

			paint_order_info_yuyue_layout1.setVisibility(View.GONE);
			paint_order_info_yuyue_layout2.setVisibility(View.VISIBLE);

			paint_order_info_paint_layout1.setVisibility(View.GONE);
			paint_order_info_paint_layout2.setVisibility(View.VISIBLE);
			
			paint_order_info_huanche_layout1.setVisibility(View.GONE);
			paint_order_info_huanche_layout2.setVisibility(View.VISIBLE);

			rightBtn.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.Finish.getIndex() && opstatus == 2) {
			paint_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			paint_order_info_paint_layout.setVisibility(View.VISIBLE);
			paint_order_info_huanche_layout.setVisibility(View.VISIBLE);
			paint_order_info_zhifu_layout.setVisibility(View.VISIBLE);

			paint_order_info_yuyue_layout1.setVisibility(View.GONE);
			paint_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			
			paint_order_info_paint_layout1.setVisibility(View.GONE);
			paint_order_info_paint_layout2.setVisibility(View.VISIBLE);

			paint_order_info_huanche_layout1.setVisibility(View.GONE);
			paint_order_info_huanche_layout2.setVisibility(View.VISIBLE);
			
			rightBtn.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.Evaluate.getIndex() && opstatus == 2) {
			paint_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			paint_order_info_paint_layout.setVisibility(View.VISIBLE);
			paint_order_info_huanche_layout.setVisibility(View.VISIBLE);
			paint_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			paint_order_info_pingjia_layout.setVisibility(View.VISIBLE);// 评价
			
			// evaluationEntity comes from LoadOrderEvaluation and may be null, in which case the
			// rating node stays visible with its layout defaults.
			if(evaluationEntity!=null){
			paint_order_info_pingjia_sj.setText(transformationTime(evaluationEntity.getEvaldate())); // 评价时间
			paint_order_info_pingjia_pro.setProgress(evaluationEntity.getScore());
			paint_order_info_pingjia_nr.setText(evaluationEntity.getEvaluation());
			}

			rightBtn.setVisibility(View.GONE);
			
			paint_order_info_yuyue_layout1.setVisibility(View.GONE);
			paint_order_info_yuyue_layout2.setVisibility(View.VISIBLE);

			paint_order_info_paint_layout1.setVisibility(View.GONE);
			paint_order_info_paint_layout2.setVisibility(View.VISIBLE);
			
			paint_order_info_huanche_layout1.setVisibility(View.GONE);
			paint_order_info_huanche_layout2.setVisibility(View.VISIBLE);
			
			paint_order_info_zhifu_layout1.setVisibility(View.GONE);
			paint_order_info_zhifu_layout2.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * @Description:订单里面那个代理商信息
	 */
	private void initOrderAgentInfo() {
		// For certain agent names the header gets no click listener, so tapping it does nothing;
		// for all other names onClick receives it but has no case for its id.
		order_agent_title.setText(orderInfoEntity.getAgentname());
		//隐藏维修名称跳转
		if(orderInfoEntity.getAgentname().equals("示范商贸")||orderInfoEntity.getAgentname().equals("示范商贸集团")||orderInfoEntity.getAgentname().equals("示范商贸集团")){
		}else{
			order_agent_info_layout.setOnClickListener(this);
		}
		// The avatar URL is Global.Host plus "image/agent/l/" plus the file name; a file name of
		// "NULL" or "" shows the bundled default drawable.
		if (!orderInfoEntity.getImagefilename().equals("NULL") && orderInfoEntity.getImagefilename().length() > 0) {
			ImageLoader.getInstance().displayImage(Global.Host + "image/agent/l/" + orderInfoEntity.getImagefilename(),
					order_agent_img, options);
		} else {
			order_agent_img.setImageResource(R.drawable.order_default);// 默认图片
		}
		// The rate is truncated to int for the ProgressBar, so 87.9 shows as 87.
		order_agent_score.setProgress((int) agent.getGoodevalrate());
	}

	/**
	 * @Description:详细数据
	 */
	private void loadDetailInfo() {
		// LoadOrderInfo sets orderDetail to an empty list before loading, so this is skipped only
		// when the service itself returned null.
		if (orderDetail != null) {
			order_detail_linear.setVisibility(View.VISIBLE);

			List<SaleOrderDetailInfoEntity> saleOrderDetailInfoEntities = new ArrayList<SaleOrderDetailInfoEntity>();
			SaleOrderDetailInfoEntity infoEntity = new SaleOrderDetailInfoEntity();
			// addAll copies references, so the price change to orderDetail below also shows in
			// this list.
			saleOrderDetailInfoEntities.addAll(orderDetail);
			infoEntity = new SaleOrderDetailInfoEntity();
			// Past opstatus 1 the real total is shown; before that the total reads "待定" and the
			// first item's price is set to -1, which the adapter receives as-is.
			if (orderInfoEntity.getOpstatus() > 1) {
				infoEntity.setServiceitem("总计：￥" + orderInfoEntity.getTotalsum());
			} else {
				if (orderDetail.size() > 0) {
					orderDetail.get(0).setPrice(-1);
				}
				infoEntity.setServiceitem("总计：待定");
			}
			// The total row is always appended last, so the list has at least one row.
			saleOrderDetailInfoEntities.add(infoEntity);
			// The header row "维修项目" is inserted before the first row whose count is 0, never
			// before the total row, and at most once because of the break. For example, [count 2,
			// count 0, total] becomes [count 2, header, count 0, total].
			for (int i = 0; i < saleOrderDetailInfoEntities.size(); i++) {
				if (saleOrderDetailInfoEntities.get(i).getNum() == 0 && i != saleOrderDetailInfoEntities.size() - 1) {
					infoEntity = new SaleOrderDetailInfoEntity();
					infoEntity.setServiceitem("维修项目");
					saleOrderDetailInfoEntities.add(i, infoEntity);
					break;
				}
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) order_detail_listview.getLayoutParams();
			float density = this.getApplicationContext().getResources().getDisplayMetrics().density;
			// The ListView is sized to show every row without scrolling: each row is 40dp rounded
			// to pixels, so at density 2.0 a row is (int)(80.5) = 80 px and five rows give 400 px.
			params.height = saleOrderDetailInfoEntities.size() * (int) (40 * density + 0.5f); // 设置高度
			order_detail_listview.setLayoutParams(params);
			order_detail_listview.setAdapter(new CarRepairOrderInfoAdapter(getApplicationContext(), saleOrderDetailInfoEntities));
		}

	}

	/**
	 * @Description:根据orderid加载数据
	 */
	private void LoadOrderInfo() {
		// The loading dialog is hidden by mHandler, which calls hideProgressDialog for every
		// message code.
		this.showDialogLoading("加载中...");
		// The list is reset before the thread starts, so a screen drawn before the reply finishes
		// sees an empty list rather than the previous order's items.
		orderDetail = new ArrayList<SaleOrderDetailInfoEntity>();
		new Thread() {
			public void run() {
				try {
					// The four loads run one after another on one thread; the agent load needs the
					// agent id from the order, so the order must come first.
					orderInfoEntity = cService.LoadMyOrderInfo(orderId);
					orderDetail = cService.LoadMyOrderDetail(orderId);
					agent = cService.LoadAgentInfo(orderInfoEntity.getAgentid());
					evaluationEntity = cService.LoadOrderEvaluation(orderId);

					// Code 1 is sent only when all four calls return without throwing.
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					// On any failure, code 401 reaches mHandler, which has no case for it and only
					// hides the loading dialog, so the screen is never bound.
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			};
		}.start();
	}

	// 格式化时间字符串
	private String transformationTime(String time) {
		// Input must match yyyy-MM-dd HH:mm:ss; the output drops the seconds.
		String tStr = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(tStr);
		Date d;
		// Returned unchanged when parsing fails, for example for the literal "NULL" the server
		// sends for missing times.
		String date = "00-00-00 00:00";
		try {
			d = sdf.parse(time);
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			date = sdf.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	// 取车人
	private void getCarPerson() {
		new Thread() {
			public void run() {
				try {
					// Loads the person who collects the car; a non-null result goes to showPerson
					// on the main thread through code 9.
					getCarPersonEntity = cService.LoadGetCarPersonOfMyOrder(orderId);
					if (getCarPersonEntity != null) {
						mHandler.sendEmptyMessage(9);
					} else {
						getcar_layout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	}

	// 取车人:显示
	private void showPerson() {
		if (getCarPersonEntity != null) {
			getcar_layout.setVisibility(View.VISIBLE);
			// A picture name of "NULL" falls back to the default drawable; otherwise the picture
			// is loaded from the agentperson image path on Global.Host.
			if (!getCarPersonEntity.getCimgfilename().equals("NULL")) {
				ImageLoader.getInstance().displayImage(Global.Host + "image/agentperson/" + getCarPersonEntity.getCimgfilename(), getcar_img,
						options);
			} else {
				getcar_img.setImageResource(R.drawable.order_default);// 默认图片
			}
			getcar_phone.setText(getCarPersonEntity.getCphone());
			getcar_name.setText(getCarPersonEntity.getCpsnname());
			// The phone field becomes clickable, but onClick has no case for its id, so taps fall
			// to default.
			getcar_phone.setOnClickListener(this);
		}
	}
	
	/**
	 * 显示进度时间
	 */
	private void showRepairTime() {
		// 显示时间
		if (logEntity != null) {
			// Entries are matched by their operation-style text; if the same style appears twice,
			// the later entry's time overwrites the earlier one.
			for (int i = 0; i < logEntity.size(); i++) {
				if (logEntity.get(i).getCopstyle().equals("添加")) {
					paint_order_info_xiadan_sj.setText(transformationTime(logEntity.get(i).getDdate())); // 下单时间
				} else if (logEntity.get(i).getCopstyle().equals("接单")) {
					paint_order_info_paint_text.setText(transformationTime(logEntity.get(i).getDdate())); // 接单开始喷漆的时间
				} else if (logEntity.get(i).getCopstyle().equals("完成")) {
					paint_order_info_huanche_sj.setText(transformationTime(logEntity.get(i).getDdate())); // 项目维修完成，提车时间
				} else if (logEntity.get(i).getCopstyle().equals("支付")) {
					paint_order_info_zhifu_sj.setText(transformationTime(logEntity.get(i).getDdate())); // 支付时间
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The whole order entity goes to MemberPayActivity as a Serializable under "orderEntity".
		case R.id.gotopay_btn: {
			Intent intent = new Intent();
			intent.setClass(this, MemberPayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderEntity", orderInfoEntity);
			intent.putExtras(bundle);
			startActivity(intent);
		}
			break;
		case R.id.title_bt_left:
			this.finish();
			break;
		case R.id.title_bt_right:
			/******* 控制 支付/取消订单/去评价 *******/
			/**
			 * 2:支付 1：取消订单  3:确认/去评价 (洗车)  4：去评价  5：确认工单
			 */
			switch (orderInfoEntity.getIallowop()) {
			case 1:
				ishasPassword();
				break;
			case 3:
				okOeder();
				break;
			case 4:// 去评价
				evaluationOrder();	
				break;
			case 5:// 确认工单
				okGongdan();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}
	
	//确认收款
	private void okOeder(){
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					// Confirms using the pay-order id, not orderId; the result object decides
					// success in mHandler case 5.
					msg.obj = cService.FinishPayOrder(orderInfoEntity.getPayorderid());
					msg.what = 5;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	
	/**
	 * Passes payorderid, orderid and the order-type index; whatever the evaluation screen returns,
	 * onResume reloads the order when this screen comes back.
	 */
	private void evaluationOrder(){
		Intent intent = new Intent();
		intent.setClass(this, MemberOrderEvaluationActivity.class);
		intent.putExtra("payorderid", orderInfoEntity.getPayorderid());
		intent.putExtra("orderid", orderInfoEntity.getOrderid());
		intent.putExtra("type", orderInfoEntity.getOrdertype().getIndex()); 
		// The request code Global.FINISHACTIVITY is used with startActivityForResult.
		startActivityForResult(intent, Global.FINISHACTIVITY);
	}
	
	// 确认工单
	private void okGongdan() {
		// The network call starts only from the confirm button; closing the dialog just dismisses
		// it.
		new MaterialDialog(CarPaintOrder.this, "确定确认工单？", "确定", "取消", new MaterialDialog.OnSureListener() {

			@Override
			public void click(MaterialDialog view) {
				view.dismiss();
				showDialogLoading("正在确认...");
				new Thread() {
					public void run() {
						Message msg = new Message();
						try {
							// Agrees to the repair as Global.loginUserId and reuses code 5, so
							// success and failure are reported the same way as okOeder.
							msg.obj = aService.OrderOP_AgreeRepair(orderId, Global.loginUserId);
							msg.what = 5;
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							mHandler.sendEmptyMessage(401);
							e.printStackTrace();
						}
					};
				}.start();
			}
		}, new MaterialDialog.OnCloseListener() {

			@Override
			public void click(MaterialDialog view) {
				view.dismiss();
			}
		}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}

	private void cancelOrder() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// DropOrder's result goes out as code 8, which mHandler has no case for, so
					// the handler only hides the progress dialog.
					msg.obj = cService.DropOrder(orderId);
					msg.what = 8;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * After the user confirms, the "isHasPassword" profile value decides the path: "true" asks for
	 * the pay password before cancelling, and any other value cancels at once.
	 */
	private void ishasPassword() {
		new MaterialDialog(CarPaintOrder.this, "确定取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {

			@Override
			public void click(MaterialDialog view) {
				view.dismiss();
				if (ProfileUtil.getValue(CarPaintOrder.this, "isHasPassword").equals("true")) {
					mDialogWidget = new DialogWidget(CarPaintOrder.this, getDecorViewDialog());
					mDialogWidget.show();
				} else {
					cancelOrder();
				}
			}
		}, new MaterialDialog.OnCloseListener() {

			@Override
			public void click(MaterialDialog view) {
				view.dismiss();
			}
		}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}

	/**
	 * Builds the password view that ishasPassword places inside DialogWidget; its callbacks work
	 * on mDialogWidget, so that field must be set when they fire.
	 */
	protected View getDecorViewDialog() {
		return PayPasswordView.getInstance("", CarPaintOrder.this, new PayPasswordView.OnPayListener() {

			@Override
			public void onSurePay(String password) {
				// The widget is dismissed and released before checking, so the check always starts
				// with no password dialog on screen.
				mDialogWidget.dismiss();
				mDialogWidget = null;
				checkPWD(password);
			}

			@Override
			public void onCancelPay() {
				mDialogWidget.dismiss();
			}

			@Override
			public void ForgetPassWord() {
				Intent intent = new Intent(CarPaintOrder.this, ChangePasswordActivity.class);
				startActivity(intent);
				mDialogWidget.dismiss();
			}
		}).getView();
	}

	/**
	 *  取消订单先验证密码 
	 * @param password
	 */
	private void checkPWD(final String password) {
		// Results go to cHandler rather than mHandler: code 6 for a correct password, -6 for a
		// wrong one, and 401 when the call throws.
		showDialogLoading("验证中...");
		new Thread() {
			public void run() {
				try {
					// The password is checked against Global.loginUserId, not against this order.
					if (cService.verifyUser(Global.loginUserId, password)) {
						cHandler.sendEmptyMessage(6);
					} else {
						cHandler.sendEmptyMessage(-6);
					}
				} catch (Exception e) {
					cHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Every message first hides the loading dialog, so each background task must send exactly one
	 * message to close it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 8 and 401 have no case below and only hide the loading dialog.
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				findView();
				break;
			case 10:
				// The timeline is drawn when the estimated time is the literal "NULL" or the order
				// is not a XiChe order; the toString call throws if getDestimatedtime returns
				// null.
				if (orderInfoEntity.getDestimatedtime().toString().equals("NULL")
						|| orderInfoEntity.getOrdertype() != OrderTypeEnum.XiChe)
					initOrderProgress();
				break;
			case 5:
				// A null result object from the service counts as failure and shows "确认失败".
				if (msg.obj != null) {
					// XiChe orders go straight to evaluation after confirmation; other types
					// broadcast "refreshorder" with the order id so other screens can refresh,
					// then reload this one.
					if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
						evaluationOrder();
					} else {
						Intent intent = new Intent();
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						Toast.makeText(CarPaintOrder.this, "已确认", Toast.LENGTH_LONG).show();
						showDialogLoading("加载中...");
						// LoadOrderInfo opens its own loading dialog as well, so two show calls
						// happen here.
						LoadOrderInfo();
					}
				} else {
					Toast.makeText(CarPaintOrder.this, "确认失败", Toast.LENGTH_LONG).show();
				}
				break;
			case 9:
				showPerson();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Handles only the password-check results from checkPWD.
	 */
	private Handler cHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			// A correct password leads straight to cancelOrder, whose result then goes to mHandler
			// as code 8.
			case 6:// 取消订单
				cancelOrder();
				break;
			case -6:
				Toast.makeText(CarPaintOrder.this, "密码错误", Toast.LENGTH_SHORT).show();
				break;
			// A thrown exception in the password check is reported as a network problem.
			case 401:
				Toast.makeText(CarPaintOrder.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
