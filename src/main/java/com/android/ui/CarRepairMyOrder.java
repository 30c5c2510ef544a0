/*
 * Shows one order (its long "id" extra) with a header, an agent card, a detail list, a pay
 * section, a step-by-step progress section, and an action button whose label and action follow
 * getIallowop(). Each onResume starts a worker thread that loads the order, its detail rows, its
 * agent and its evaluation, then posts message 1 to mHandler, which finds the views again and
 * fills them in initView on the main thread. initView starts a log fetch whose reply (message 10)
 * draws the progress section, sometimes after an estimated-time caption fetch (message 11), and
 * that section may start a pickup-person fetch (message 9). Cancel, confirm, okGongdan and
 * evaluate actions run their remote calls on worker threads and report to mHandler; the
 * payment-password check alone reports to cHandler. Worker threads write shared fields before
 * posting, and the handler code reads those fields only after the matching message arrives.
 */
package com.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import com.android.entity.SaleOrderImageEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.AgentWebServiceUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widget.MaterialListDialog;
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
 * Activity that is its own click listener and list-item listener, so onClick and onItemClick both
 * branch on the id of the view that was touched.
 */
public class CarRepairMyOrder extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Button in zhifu_view; it opens the payment screen with the current order entity.
	 */
	private Button gotopay_btn;
	private TextView allcount_tv;
	/**
	 * Round images for the pickup person's photo and the agent's picture, loaded by URL through
	 * ImageLoader, or set to a default drawable when the file name is the string "NULL".
	 */
	private CircleImageView getcar_img, order_agent_img;
	private TextView getcar_name, getcar_phone;
	/**
	 * Header texts plus step timestamps: xiadan, quche, yujian, gongdan and huanche times and
	 * repair_order_info_repair_text come from the operation log in showRepairTime, zhifu_sj from
	 * the pay date, and the pingjia fields from the evaluation.
	 */
	private TextView title, order_type_title,order_type_address, order_type_danhao, order_type_time,
			order_type_plate, order_type_phone, order_type_platetime,
			order_agent_type, order_agent_title,
			repair_order_info_repair_text,
			repair_order_info_zhifu_sj, repair_order_info_xiadan_sj,
			repair_order_info_quche_sj, repair_order_info_yujian_sj,
			repair_order_info_gongdan_sj, repair_order_info_huanche_sj,
			repair_order_info_pingjia_sj, repair_order_info_pingjia_nr, order_type_state;
	/**
	 * Label of the huanche step; set to "等待提车中" for the opStatus 15 pairs.
	 */
	private TextView       huanche;
	/**
	 * order_agent_score shows the agent's good-evaluation rate cut to an int;
	 * repair_order_info_pingjia_pro shows the evaluation score.
	 */
	private ProgressBar order_agent_score, repair_order_info_pingjia_pro;
	/**
	 * Each progress step has an outer layout plus two inner variants ending in 1 and 2;
	 * showRepairProgress hides all outer layouts first, then for every visible step except the
	 * newest it hides variant 1 and shows variant 2.
	 */
	private LinearLayout order_agent_info_layout,voice_linearlayout,getcar_layout, zhifu_view,
			repair_order_info_repair_layout,order_detail_linear,order_type_platetime_linear,repair_order_info_confirm_layout,
			repair_order_info_zhifu_layout, repair_progress,
			repair_order_info_yujiancar_layout,
			repair_order_info_yuyue_layout, repair_order_info_getcar_layout,
			repair_order_info_huanche_layout, repair_order_info_pingjia_layout,
			repair_order_info_yuyue_layout1, repair_order_info_yuyue_layout2,
			repair_order_info_getcar_layout1, repair_order_info_getcar_layout2,repair_order_info_huanche_layout1,repair_order_info_huanche_layout2,
			repair_order_info_yujiancar_layout1, repair_order_info_yujiancar_layout2,
			repair_order_info_confirm_layout1,repair_order_info_confirm_layout2,
			repair_order_info_repair_layout1,repair_order_info_repair_layout2,repair_order_info_zhifu_layout1,repair_order_info_zhifu_layout2;

	/**
	 * back_bt closes the screen; right_bt is the action button whose text, visibility and action
	 * all depend on getIallowop().
	 */
	private Button back_bt, right_bt;
	/**
	 * initView makes it visible once order data has arrived.
	 */
	private ScrollView scrollview;
	/**
	 * Operation log rows, written by the loadLog worker thread and read on the main thread after
	 * message 10; null until a log load has succeeded.
	 */
	private List<OrderLogEntity>logEntity;
	/**
	 * Detail rows; LoadOrderInfo resets it to an empty list before each fetch, and the worker
	 * thread then replaces it with the service result.
	 */
	private List<SaleOrderDetailInfoEntity> orderDetail;
	/**
	 * The order being shown; initView and the click actions read it, so they rely on message 1
	 * having been handled first.
	 */
	private SaleOrderInfoEntity orderInfoEntity;
	/**
	 * Evaluation of the order, shown only in the two Evaluate branches of showRepairProgress and
	 * only when non-null.
	 */
	private EvaluationEntity evaluationEntity;
	/**
	 * Image records that message 6 of mHandler splits into two URL lists by the first two
	 * characters of their type.
	 */
	private List<SaleOrderImageEntity> washImageEntitys;//展示图片bean
	/**
	 * Full URLs of images whose type starts with "WB"; handed to the image pager for
	 * wash_gridview2.
	 */
	private ArrayList<String> washStartImgs;
	/**
	 * Full URLs of images whose type starts with "WA"; handed to the image pager for
	 * wash_gridview1.
	 */
	private ArrayList<String> washEndImgs;
	/**
	 * Used by the load, log, pickup-person, cancel and okGongdan calls; confirming payment uses
	 * the pay order id instead.
	 */
	private long orderId;
	/**
	 * Password dialog for cancelling; created in ishasPassword and set to null once a password has
	 * been submitted.
	 */
	private DialogWidget mDialogWidget;
	/**
	 * Pickup person returned by LoadGetCarPersonOfMyOrder; showPerson draws it when message 9
	 * arrives.
	 */
	private GetCarPersonEntity getCarPersonEntity;
	private ListView order_detail_listview;
	
	
	/**
	 * Display options passed to both ImageLoader.displayImage calls in this class.
	 */
	private DisplayImageOptions options;
	/**
	 * aService is used only by okGongdan; cService handles every other remote call here.
	 */
	private AgentWebServiceUtil aService;
	private CarCoolWebServiceUtil cService;
	/**
	 * Agent record loaded together with the order; initOrderAgentInfo reads its good-evaluation
	 * rate.
	 */
	private AgentEntity agent;
	public static int width;
	/**
	 * Hint inside the voice row; hidden from the opStatus 5 and 15 pairs on, and no branch shows
	 * it again.
	 */
	private TextView voice_click;
	/**
	 * Binds the title bar and creates the service helpers. The order is loaded in onResume, not
	 * here, so the first display and every return to this screen take the same path. The launching
	 * intent must carry extras holding the order id under "id".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_repair_order);
		title = (TextView) findViewById(R.id.textView);
		title.setText("订单详情");
		back_bt = (Button) findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		right_bt = (Button) findViewById(R.id.title_bt_right);
		right_bt.setOnClickListener(this);
		aService=new AgentWebServiceUtil();
		cService=new CarCoolWebServiceUtil();
		orderId = getIntent().getExtras().getLong("id");
	}

	/**
	 * Reloads the order each time the screen returns to the foreground, so changes made on the
	 * pay, evaluation or other screens opened from here appear on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LoadOrderInfo();
	}

	/**
	 * When a child screen returns result code Global.FINISHACTIVITY, this screen passes the same
	 * code to its own caller and closes, so the whole chain of screens unwinds.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Global.FINISHACTIVITY) {
			Intent intent = new Intent();
			setResult(Global.FINISHACTIVITY, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Looks up every view this screen writes to. It runs inside initView on each successful load,
	 * which is also where the pay button gets its listener.
	 */
	private void findView() {
		scrollview=(ScrollView) findViewById(R.id.scrollview);
		zhifu_view = (LinearLayout) findViewById(R.id.zhifu_view);
		allcount_tv = (TextView) findViewById(R.id.allcount_tv);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
		gotopay_btn.setOnClickListener(this);
		order_type_title=(TextView)findViewById(R.id.order_type_title);
		order_type_address=(TextView)findViewById(R.id.order_type_address);
		order_type_state = (TextView) findViewById(R.id.order_type_state);
		order_type_danhao = (TextView) findViewById(R.id.order_type_danhao);
		order_type_time = (TextView) findViewById(R.id.order_type_time);
		order_type_plate = (TextView) findViewById(R.id.order_type_plate);
		order_type_phone = (TextView) findViewById(R.id.order_type_phone);
		order_type_platetime = (TextView) findViewById(R.id.order_type_platetime);
		order_agent_info_layout = (LinearLayout) findViewById(R.id.order_agent_info_layout);
		order_agent_type = (TextView) findViewById(R.id.order_agent_type);
		order_agent_img = (CircleImageView) findViewById(R.id.order_agent_img);
		order_agent_title = (TextView) findViewById(R.id.order_agent_title);
		order_agent_score = (ProgressBar) findViewById(R.id.order_agent_score);
		order_detail_listview = (ListView) findViewById(R.id.order_detail_listview);
		
		repair_progress = (LinearLayout) findViewById(R.id.repair_progress);
		repair_order_info_yujiancar_layout = (LinearLayout) findViewById(R.id.repair_order_info_yujiancar_layout);
		repair_order_info_yuyue_layout = (LinearLayout) findViewById(R.id.repair_order_info_yuyue_layout);
		repair_order_info_getcar_layout = (LinearLayout) findViewById(R.id.repair_order_info_getcar_layout);
		repair_order_info_confirm_layout = (LinearLayout) findViewById(R.id.repair_order_info_confirm_layout);
		repair_order_info_repair_layout = (LinearLayout) findViewById(R.id.repair_order_info_repair_layout);
		repair_order_info_huanche_layout = (LinearLayout) findViewById(R.id.repair_order_info_huanche_layout);
		repair_order_info_zhifu_layout = (LinearLayout) findViewById(R.id.repair_order_info_zhifu_layout);
		repair_order_info_pingjia_layout = (LinearLayout) findViewById(R.id.repair_order_info_pingjia_layout);
		getcar_name = (TextView) findViewById(R.id.getcar_name);
		getcar_img = (CircleImageView) findViewById(R.id.getcar_img);
		getcar_phone = (TextView) findViewById(R.id.getcar_phone);
		getcar_layout = (LinearLayout) findViewById(R.id.getcar_layout);
		voice_click = (TextView) findViewById(R.id.voice_click);
		repair_order_info_repair_text = (TextView) findViewById(R.id.repair_order_info_repair_text);
		repair_order_info_zhifu_sj = (TextView) findViewById(R.id.repair_order_info_zhifu_sj);
		repair_order_info_xiadan_sj = (TextView) findViewById(R.id.repair_order_info_xiadan_sj);
		repair_order_info_quche_sj = (TextView) findViewById(R.id.repair_order_info_quche_sj);
		repair_order_info_yujian_sj = (TextView) findViewById(R.id.repair_order_info_yujian_sj);
		repair_order_info_gongdan_sj = (TextView) findViewById(R.id.repair_order_info_gongdan_sj);
		repair_order_info_huanche_sj = (TextView) findViewById(R.id.repair_order_info_huanche_sj);
		repair_order_info_pingjia_sj = (TextView) findViewById(R.id.repair_order_info_pingjia_sj);
		repair_order_info_pingjia_nr = (TextView) findViewById(R.id.repair_order_info_pingjia_nr);
		repair_order_info_pingjia_pro = (ProgressBar) findViewById(R.id.repair_order_info_pingjia_pro);
		order_type_platetime_linear = (LinearLayout) findViewById(R.id.order_type_platetime_linear);
		huanche= (TextView) findViewById(R.id.huanche);
		order_detail_linear = (LinearLayout) findViewById(R.id.order_detail_linear);
		voice_linearlayout = (LinearLayout) findViewById(R.id.voice_linearlayout);
		repair_order_info_yuyue_layout1 = (LinearLayout) findViewById(R.id.repair_order_info_yuyue_layout1);
		repair_order_info_yuyue_layout2 = (LinearLayout) findViewById(R.id.repair_order_info_yuyue_layout2);
		repair_order_info_getcar_layout1 = (LinearLayout) findViewById(R.id.repair_order_info_getcar_layout1);
		repair_order_info_getcar_layout2 = (LinearLayout) findViewById(R.id.repair_order_info_getcar_layout2);
		repair_order_info_yujiancar_layout1 = (LinearLayout) findViewById(R.id.repair_order_info_yujiancar_layout1);
		repair_order_info_yujiancar_layout2 = (LinearLayout) findViewById(R.id.repair_order_info_yujiancar_layout2);
		repair_order_info_confirm_layout1 = (LinearLayout) findViewById(R.id.repair_order_info_confirm_layout1);
		repair_order_info_confirm_layout2 = (LinearLayout) findViewById(R.id.repair_order_info_confirm_layout2);
		repair_order_info_repair_layout1 = (LinearLayout) findViewById(R.id.repair_order_info_repair_layout1);
		repair_order_info_repair_layout2 = (LinearLayout) findViewById(R.id.repair_order_info_repair_layout2);
		repair_order_info_huanche_layout1 = (LinearLayout) findViewById(R.id.repair_order_info_huanche_layout1);
		repair_order_info_huanche_layout2 = (LinearLayout) findViewById(R.id.repair_order_info_huanche_layout2);
		repair_order_info_zhifu_layout1 = (LinearLayout) findViewById(R.id.repair_order_info_zhifu_layout1);
		repair_order_info_zhifu_layout2 = (LinearLayout) findViewById(R.id.repair_order_info_zhifu_layout2);
	}
	/**
	 * Runs on the main thread after message 1, once orderInfoEntity, orderDetail and agent hold
	 * fresh data. It fills the header, sets up the action button, starts the log fetch, and fills
	 * the agent card and detail list; the progress section is drawn later, when the log reply
	 * arrives.
	 */
	private void initView(){
		findView();
		scrollview.setVisibility(View.VISIBLE);
		initPayView();
		// Shows "总计：￥" + total + "元"; the detail list's last row repeats the same amount.
		allcount_tv.setText("总计：￥" + orderInfoEntity.getTotalsum() + "元");
		String orderTitle = "车牌号：" + orderInfoEntity.getCarplate() + "(维修)";
		// Maps getIallowop() to the action button: 0 and 2 hide it, 1 shows "取消订单", 3 shows "去评价"
		// for XiChe orders and "确认" otherwise, 4 shows "去评价" unless the status is already
		// Evaluate, and 5 shows "确认工单". Any other value leaves the button as it was. Tags are set,
		// but onClick branches on getIallowop() again.
		if(orderInfoEntity.getIallowop()==0){
			right_bt.setVisibility(View.GONE);
		}else if(orderInfoEntity.getIallowop()==1){
			right_bt.setText("取消订单");
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(0);
		}else if(orderInfoEntity.getIallowop()==2){
			right_bt.setVisibility(View.GONE);
		}else if(orderInfoEntity.getIallowop()==3){
			if(orderInfoEntity.getOrdertype()==OrderTypeEnum.XiChe){
				right_bt.setText("去评价");
			}else{
				right_bt.setText("确认");
			}
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(1);
		}else if(orderInfoEntity.getIallowop()==4){
			if(orderInfoEntity.getStatusindex()==OrderStatusEnum.Evaluate){
				right_bt.setVisibility(View.GONE);
			}else{
				right_bt.setText("去评价");
				right_bt.setVisibility(View.VISIBLE);
				right_bt.setTag(2);
			}
		}else if(orderInfoEntity.getIallowop()==5){
			right_bt.setText("确认工单");
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(3);
		}
		order_type_title.setText(orderTitle);
		order_type_address.setText(orderInfoEntity.getAddress());
		// Appending "" turns the numeric order id into text.
		order_type_danhao.setText(orderInfoEntity.getOrderid() + "");
		order_type_time.setText(transformationTime(orderInfoEntity.getCreatedate()));
		order_type_plate.setText(orderInfoEntity.getCarplate());
		order_type_phone.setText(orderInfoEntity.getUsphone());
		// The string "NULL" counts as no estimated time; passing it to transformationTime would
		// show "00:00", so the whole row is hidden instead.
		if(!orderInfoEntity.getDestimatedtime().equals("NULL")){
			order_type_platetime.setText(transformationTime(orderInfoEntity.getDestimatedtime()));
		}else{
			order_type_platetime_linear.setVisibility(View.GONE);
		}
		// Starts the log fetch before the rest of the view is filled; its reply cannot be handled
		// until initView returns, because both run through the main thread's message queue.
		loadLog();//日志信息
		order_agent_type.setText("门店详情");
		
		initOrderAgentInfo();
		//订单状态
		order_type_state.setText(orderInfoEntity.getStatusName());
		// Checked after the mapping above, so a closed order hides the action button whatever
		// getIallowop() said.
		if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Close.getIndex()){
			right_bt.setVisibility(View.GONE);
		}
		loadDetailInfo();
	}
	
	/**
	 * Builds the rows for the detail list: a copy of orderDetail followed by a total row, with a
	 * "维修项目" header inserted before the first row whose getNum() is 0. When orderDetail is null,
	 * the section is left untouched.
	 */
	private void loadDetailInfo(){
		if(orderDetail!=null){
			order_detail_linear.setVisibility(View.VISIBLE);
			List<SaleOrderDetailInfoEntity>entitys=new ArrayList<SaleOrderDetailInfoEntity>();
			
			SaleOrderDetailInfoEntity entity1 = new SaleOrderDetailInfoEntity();
			entitys.addAll(orderDetail);
			SaleOrderDetailInfoEntity hj=new SaleOrderDetailInfoEntity();
			// The total row carries only its text, in serviceitem.
			hj.setServiceitem("总计：￥"+orderInfoEntity.getTotalsum());
			entitys.add(hj);
			// The break is required: after an insert at i, the zero row moves to i+1, so the loop
			// would find it again and keep inserting headers. Example: rows A (num 2) and B (num
			// 0) plus the total give [A, B, total]; a header goes in at index 1, giving four rows.
			for(int i=0;i<entitys.size();i++){
				if(entitys.get(i).getNum()==0)
				{
					SaleOrderDetailInfoEntity entity2=new SaleOrderDetailInfoEntity();
					entity2.setServiceitem("维修项目");
					entitys.add(i,entity2);
					break;
				}	 
				
			}
			
			// 设置订货单Listview展示行数
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) order_detail_listview.getLayoutParams();
			// Sizes the list so every row shows at once at 40 dp per row, and the list needs no
			// scrolling of its own inside the ScrollView. Example: density 2.0 gives (int)(80 +
			// 0.5) = 80 px per row, so 4 rows make 320 px; density 1.5 gives 60 px per row.
			float scale = getApplicationContext().getResources().getDisplayMetrics().density;
			params.height = entitys.size() * ((int) (40 * scale + 0.5f));
			order_detail_listview.setLayoutParams(params);
			order_detail_listview.setAdapter(new CarRepairOrderInfoAdapter(getApplicationContext(), entitys));
		}
	}
	/**
	 * Decides whether zhifu_view is shown. For status New: DaiJia orders show it only when
	 * getOpstatus() is 4, because that case falls through to the last else; WeiXiu orders show it
	 * only when getIallowop() is 2; every other type shows it. Status Pay hides it. Finish,
	 * Evaluate, Close and any other status leave it as it already was.
	 */
	private void initPayView() {
		if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.New.getIndex()) {
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.DaiJia && orderInfoEntity.getOpstatus()!=4) {
				zhifu_view.setVisibility(View.GONE);
			}else if(orderInfoEntity.getOrdertype() == OrderTypeEnum.WeiXiu){
				if(orderInfoEntity.getIallowop()==2){
					zhifu_view.setVisibility(View.VISIBLE);
				}else{
					zhifu_view.setVisibility(View.GONE);
				}
			} else {
				zhifu_view.setVisibility(View.VISIBLE);
			}
		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Pay.getIndex()) {
			zhifu_view.setVisibility(View.GONE);
		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Finish.getIndex()
				|| orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Evaluate.getIndex()) {
		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Close.getIndex()) {
		} else {
			
		}
	}
	/**
	 * 修改状态显示展示
	 */
	private void initOrderProgress() {
		// Only WeiXiu orders get the progress section drawn; for other types it is left unchanged.
		if(orderInfoEntity.getOrdertype() == OrderTypeEnum.WeiXiu){
			showRepairProgress(orderInfoEntity.getOpstatus(), orderInfoEntity.getStatusindex().getIndex());	
		}
	}
	/**
	 * 加载维修日志
	 */
	private void loadLog(){
		// Fetches the operation log on a worker thread and posts message 10 on success. A failure
		// is only printed, so no message is sent and the progress section is not drawn for this
		// load.
		new Thread(){
			public void run() {
				try {
					logEntity=cService.LoadMyOrderOPLog(orderId);
					mHandler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Fills the agent card from orderInfoEntity and agent, so both must already be loaded.
	 */
	private void initOrderAgentInfo() {
		order_agent_title.setText(orderInfoEntity.getAgentname());
		// The card gets this screen as its click listener only when the agent name matches neither
		// of the two literals listed here.
		if(!(orderInfoEntity.getAgentname().equals("示例商城")||orderInfoEntity.getAgentname().equals("示例商城有限公司"))){
			order_agent_info_layout.setOnClickListener(this);
		}
		// The "NULL" check runs first; both "NULL" and an empty file name fall back to the default
		// drawable. Otherwise the URL is Global.Host plus "image/agent/l/" plus the file name.
		if (!orderInfoEntity.getImagefilename().equals("NULL")&&orderInfoEntity.getImagefilename().length()>0) {
			ImageLoader.getInstance().displayImage(Global.Host+ "image/agent/l/"
					+ orderInfoEntity.getImagefilename(), order_agent_img, options);
		}else{
			order_agent_img.setImageResource(R.drawable.order_default);
		}
		// The cast drops any fraction, so a rate of 97.8 would show as 97.
		order_agent_score.setProgress((int)agent.getGoodevalrate());
	}

	/**
	 * Builds the same rows as loadDetailInfo, but hides the list view when orderDetail is null
	 * instead of leaving it as it is.
	 */
	private void initOrderDetail() {
		if(orderDetail!=null){
			order_detail_linear.setVisibility(View.VISIBLE);
			List<SaleOrderDetailInfoEntity>entitys=new ArrayList<SaleOrderDetailInfoEntity>();
			SaleOrderDetailInfoEntity entity1 = new SaleOrderDetailInfoEntity();
			
			entitys.addAll(orderDetail);
			SaleOrderDetailInfoEntity hj=new SaleOrderDetailInfoEntity();
			hj.setServiceitem("总计：￥"+orderInfoEntity.getTotalsum());
			entitys.add(hj);
			for(int i=0;i<entitys.size();i++){
				if(entitys.get(i).getNum()==0)
				{
					SaleOrderDetailInfoEntity entity2=new SaleOrderDetailInfoEntity();
					entity2.setServiceitem("维修项目");
					entitys.add(i,entity2);
					break;
				}	 
				
			}
			
			// 设置订货单Listview展示行数
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) order_detail_listview.getLayoutParams();
			float scale = getApplicationContext().getResources().getDisplayMetrics().density;
			params.height = entitys.size() * ((int) (40 * scale + 0.5f));
			order_detail_listview.setLayoutParams(params);
			order_detail_listview.setAdapter(new CarRepairOrderInfoAdapter(getApplicationContext(), entitys));
			
		}else{
			order_detail_listview.setVisibility(View.GONE);
		}
	}
	/**
	 * 加载维修订单详情信息
	 */
	private void LoadOrderInfo() {
		// Shows the loading dialog; every mHandler message hides it again, so both the success
		// reply and the failure reply close it.
		showDialogLoading("加载中...");
		orderDetail =new ArrayList<SaleOrderDetailInfoEntity>();
		new Thread() {
			@Override
			public void run() {
				// The four calls run one after another on one thread; LoadAgentInfo needs the
				// agent id from the order just loaded, so it must stay after LoadMyOrderInfo. An
				// exception from any call posts 401 instead of 1, and initView does not run.
				try {
					orderInfoEntity = cService.LoadMyOrderInfo(orderId);
					orderDetail = cService.LoadMyOrderDetail(orderId);
					agent=cService.LoadAgentInfo(orderInfoEntity.getAgentid());
					evaluationEntity = cService.LoadOrderEvaluation(orderId);
					//窗口显示
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Fetches the pickup person on a worker thread; a non-null result posts message 9 so
	 * showPerson draws it, and a null result hides the pickup card.
	 */
	private void getCarPerson(){
		new Thread(){
			public void run() {
				try {
					getCarPersonEntity=cService.LoadGetCarPersonOfMyOrder(orderId);
					if(getCarPersonEntity!=null){
						mHandler.sendEmptyMessage(9);
					}else{
						getcar_layout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Shows the pickup card with photo, name and phone, and makes the phone text clickable for
	 * dialing. The photo URL is Global.Host plus "image/agentperson/" plus the file name, unless
	 * that name is "NULL".
	 */
	private void showPerson(){
		if(getCarPersonEntity!=null){
			getcar_layout.setVisibility(View.VISIBLE);
			if(!getCarPersonEntity.getCimgfilename().equals("NULL")){
				ImageLoader.getInstance().displayImage(Global.Host+"image/agentperson/"+getCarPersonEntity.getCimgfilename(), getcar_img, options);
			}else{
				getcar_img.setImageResource(R.drawable.order_default);
			}
			getcar_phone.setText(getCarPersonEntity.getCphone());
			getcar_name.setText(getCarPersonEntity.getCpsnname());
			getcar_phone.setOnClickListener(this);
		}
	}
	/**
	 * Main-thread handler for every worker-thread reply except the password check; each message
	 * first hides the progress dialog. Codes: 1 order loaded, 401 network failure, 5 confirm
	 * result, 8 cancel result, 9 pickup person, 10 log loaded, 11 time caption, 6 image lists.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			//加载维修订单详细信息
			case 1:
				initView();
				break;
				//网络异常
			case 401:
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(CarRepairMyOrder.this, "网络异常", 0).show();
				break;
				//确认结果
			case 5:
				// A non-null result counts as success. Code 5 comes from both okOeder and
				// okGongdan. On success, XiChe orders go straight to the evaluation screen; other
				// orders send a "refreshorder" broadcast carrying the order id, then reload the
				// order.
				if(msg.obj!=null){
					if(orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe){
						evaluationOrder();
					}else{
					Intent intent = new Intent();
					intent.setAction("refreshorder");
					intent.putExtra("orderid", orderId);
					sendBroadcast(intent);
					Toast.makeText(CarRepairMyOrder.this, "已确认", 1000).show();
					showDialogLoading("加载中...");
					LoadOrderInfo();
					}
				}else{
					Toast.makeText(CarRepairMyOrder.this, "确认失败", 1000).show();
				}
				break;
				//取消订单
			case 8:
				// The stored "AddressTo" value is cleared whatever the cancel result is.
				ProfileUtil.updateValue(CarRepairMyOrder.this, "AddressTo", "");
				// An empty string from DropOrder means success, and any other text counts as
				// failure. Both success paths close the screen; non-XiChe orders send the
				// "refreshorder" broadcast first.
				if(msg.obj.toString().equals("")){
					if(orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe){
					Toast.makeText(CarRepairMyOrder.this, "支付金额已返还",  1000).show();
					finish();
					}else{
					Intent intent = new Intent();
					intent.setAction("refreshorder");
					intent.putExtra("orderid", orderId);
					sendBroadcast(intent);
					Toast.makeText(CarRepairMyOrder.this, "已关闭",  1000).show();
					finish();
					}
				}else{
					Toast.makeText(CarRepairMyOrder.this, "关闭失败", 1000).show();
				}
				break;
				//取车人信息
			case 9:
				showPerson();
				break;
				//维修日志
			case 10:
				// The caption fetch runs only for XiChe orders that have an estimated time other
				// than "NULL"; every other order goes straight to initOrderProgress.
				if(orderInfoEntity.getDestimatedtime().toString().equals("NULL") || orderInfoEntity.getOrdertype()!= OrderTypeEnum.XiChe){
					initOrderProgress();
				}else {
					getWashTime(orderInfoEntity.getDestimatedtime().toString());
				}
				break;
			//洗车时间显示
			case 11:
				// Reached after getWashTime has stored the caption in timeShow.
				initOrderProgress();
				break;
			//camera图片加载
			case 6:
				//数据初始化
				washStartImgs = new ArrayList<String>();
				washEndImgs = new ArrayList<String>();
					for (int i = 0; i < washImageEntitys.size(); i++) {
						if(washImageEntitys.get(i).getImgtype().substring(0, 2).equals("WA")){
							washEndImgs.add(Global.Host + "/image/order/l/"+ washImageEntitys.get(i).getImgfilename());
						}
						if (washImageEntitys.get(i).getImgtype().substring(0, 2).equals("WB")) {
							washStartImgs.add(Global.Host + "/image/order/l/" + washImageEntitys.get(i).getImgfilename());
						}
					}
				break;
			}
		}
	};
	/**
	 * 查看洗车图片
	 */
	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position,
			long arg3) {
		// Opens the image pager at the tapped position with the URL list for the grid that was
		// tapped; a grid with any other id gets no URL list.
		Intent intent = new Intent(this, MemberOrderInfoImagePagerActivity.class);
		// 设置图片下标
		intent.putExtra("image_index", position);
		switch (view.getId()) {
		//洗车后图片数据展示
		case R.id.wash_gridview1:
			// 设置图片url地址
			intent.putExtra("image_urls", washEndImgs);
			break;
			//洗车前图片展示
		case R.id.wash_gridview2:
			// 设置图片url地址
			intent.putExtra("image_urls", washStartImgs);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	
	@Override
	public void onClick(View v) {
		// Branches on the touched view's id; most branches read orderInfoEntity and so assume an
		// order has been loaded.
		switch (v.getId()) {
		case R.id.title_bt_left:
			this.finish();
			break;
		case R.id.gotopay_btn:
			Intent intent = new Intent();
			intent.setClass(CarRepairMyOrder.this, MemberPayActivity.class);
			Bundle bundle=new Bundle();
			// The pay screen receives the whole order entity, serialized into the bundle; onResume
			// reloads the order when the user comes back.
			bundle.putSerializable("orderEntity", orderInfoEntity);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.getcar_phone:
			callGreCarPerson();
			break;
		case R.id.order_agent_info_layout:// 进入门店详情
			// DaiJia orders open the driving detail with the order's px, py and agent id;
			// GoodsOrder opens nothing; every other type opens the agent detail with the agent id
			// and the order type enum.
			OrderTypeEnum type;
			if(orderInfoEntity.getOrdertype() == OrderTypeEnum.DaiJia){
				Intent in = new Intent();
				in.setClass(CarRepairMyOrder.this,DrivingDetailActivity.class);
				in.putExtra("px",orderInfoEntity.getPx());
				in.putExtra("py",orderInfoEntity.getPy());
				in.putExtra("id", orderInfoEntity.getAgentid());
				startActivity(in);
			}else if(orderInfoEntity.getOrdertype() == OrderTypeEnum.GoodsOrder){
				
			}else{
			Intent intent2 = new Intent();
			intent2.setClass(CarRepairMyOrder.this, AgentDetailActivity.class);
			type = orderInfoEntity.getOrdertype();
			intent2.putExtra("id", orderInfoEntity.getAgentid());// 门店id
			intent2.putExtra("type", type);// 订单类型
			startActivity(intent2);
			}
			break;
		case R.id.voice_linearlayout:
			Intent intent7 = new Intent();
			intent7.setClass(this, CarRepairSpeech.class);
			// The speech screen receives the order id and the current operation status.
			intent7.putExtra("id", orderInfoEntity.getOrderid());
			intent7.putExtra("op", orderInfoEntity.getOpstatus());
			startActivity(intent7);
			break;
		case R.id.repair_order_info_confirm_layout:
			Intent intent6 = new Intent();
			intent6.setClass(this, CarRepairOrderInfo.class);
			// The order-info screen receives both the entity and its id.
			long orderid = orderInfoEntity.getOrderid();
			intent6.putExtra("orderEntity", orderInfoEntity);
			intent6.putExtra("id", orderid);
			startActivity(intent6);
			break;
		case R.id.title_bt_right:
			// Uses the same getIallowop() value that initView used for the label, so text and
			// action match: 1 cancels, 3 confirms payment, 4 evaluates, 5 runs okGongdan, and 0 or
			// 2 do nothing.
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

			default:
				break;
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Asks for confirmation, then cancels either straight away or after a payment-password check,
	 * depending on whether the stored "isHasPassword" value is the string "true". With a password,
	 * the flow is DialogWidget, checkPWD, cHandler code 6, cancelOrder, then mHandler code 8.
	 */
	private void ishasPassword() {
		new MaterialDialog(this,
				"确定取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						if (ProfileUtil.getValue(CarRepairMyOrder.this,
								"isHasPassword").equals("true")) {
							mDialogWidget = new DialogWidget(
									CarRepairMyOrder.this,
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
	 * Calls DropOrder on a worker thread and posts its result as message 8; an exception posts 401
	 * instead.
	 */
	private void cancelOrder() {
		new Thread(){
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
	 * Builds the password-entry view shown in mDialogWidget. Submitting dismisses the dialog and
	 * sets mDialogWidget to null before checkPWD starts, so the next cancel attempt builds a new
	 * dialog; cancelling or choosing the forgotten-password path only dismisses it, and the latter
	 * also opens ChangePasswordActivity.
	 */
	protected View getDecorViewDialog() {
		return PayPasswordView.getInstance("", this,
				new PayPasswordView.OnPayListener() {
					@Override
					public void onSurePay(String psw) {
						mDialogWidget.dismiss();
						mDialogWidget = null;
						checkPWD(psw);
					}

					@Override
					public void onCancelPay() {
						mDialogWidget.dismiss();
					}

					@Override
					public void ForgetPassWord() {
						Intent intent = new Intent(CarRepairMyOrder.this,
								ChangePasswordActivity.class);
						CarRepairMyOrder.this.startActivity(intent);
						mDialogWidget.dismiss();
					}
				}).getView();
	}

	/**
	 * Separate handler for the password check: in mHandler, code 6 rebuilds the image lists, so
	 * the verification success code is sent here instead, where 6 means go on to cancel. -6 means
	 * wrong password and 401 a network error.
	 */
	private Handler cHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case -6:
				Toast.makeText(CarRepairMyOrder.this, "密码错误", 0).show();
				break;
			case 401:
				Toast.makeText(CarRepairMyOrder.this, "请检查网络是否连接", 0).show();
				break;
			case 6:
				cancelOrder();
				break;
			}
		};
	};
	
	
	
	/**
	 * Verifies the entered password for Global.loginUserId on a worker thread. True posts 6, false
	 * posts -6 and an exception posts 401, all to cHandler, which also hides the "验证中..." dialog.
	 */
	private void checkPWD(final String psw) {
		showDialogLoading("验证中...");
		new Thread() {
			@Override
			public void run() {
				try {
					if (cService.verifyUser(Global.loginUserId, psw)) {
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
	 * 确认订单
	 */
	private void okOeder() {
		// Confirms through FinishPayOrder with the pay order id rather than orderId; the result
		// reaches mHandler as code 5, and an exception as 401.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = cService.FinishPayOrder(orderInfoEntity
							.getPayorderid());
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
		// After the user agrees, calls OrderOP_AgreeRepair through aService with orderId and the
		// logged-in user id. The result shares code 5 with okOeder, so mHandler handles both the
		// same way.
		new MaterialDialog(this,
				"确定确认工单？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						showDialogLoading("正在确认...");
						new Thread() {
							public void run() {
								Message msg = new Message();
								try {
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
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}

	/**
	 * Opens the evaluation screen with the pay order id, order id and order type index. It is
	 * started for a result, so onActivityResult can close this screen when the evaluation screen
	 * returns result code Global.FINISHACTIVITY.
	 */
	private void evaluationOrder() {
		Intent intent = new Intent();
		intent.setClass(CarRepairMyOrder.this,
				MemberOrderEvaluationActivity.class);
		intent.putExtra("payorderid", orderInfoEntity.getPayorderid());
		intent.putExtra("orderid", orderInfoEntity.getOrderid());
		intent.putExtra("type", orderInfoEntity.getOrdertype().getIndex());
		startActivityForResult(intent, Global.FINISHACTIVITY);
	}

	/**
	 * Offers each comma-separated part of the shown phone text as a choice and dials the chosen
	 * one with ACTION_CALL, which places the call directly and needs the CALL_PHONE permission.
	 * Example: text "a,,b" gives three choices, and picking the empty middle one does nothing.
	 * Empty text shows no dialog.
	 */
	private void callGreCarPerson() {
		String phontStr = getcar_phone.getText().toString();
		if (!TextUtils.isEmpty(phontStr)) {
			final String[] items = phontStr.split(",");
			new MaterialListDialog(
					CarRepairMyOrder.this,
					"是否拨打电话",
					items,
					"取消",
					new MaterialListDialog.OnCloseListener() {
						@Override
						public void click(MaterialListDialog dialog) {
							dialog.dismiss();
						}
					},
					new MaterialListDialog.OnSureListener() {
						@Override
						public void click(MaterialListDialog dialog, int index) {
							dialog.dismiss();
							if (!TextUtils.isEmpty(items[index])) {
								Intent intent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:" + items[index]));
								CarRepairMyOrder.this.startActivity(intent);
							}
						}
					}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
		}
	}
	/**
	 * Estimated-time caption, written by the getWashTime worker thread before it posts message 11.
	 */
	private String timeShow;
	//获取洗车时间
	private void getWashTime(final String timeSel) {
		// Asks the service for the XiChe estimated-time caption; a failure is only printed, so
		// message 11 is not sent and initOrderProgress does not run for this load.
		new Thread(){
			public void run() {
				try {
					timeShow=cService.GetEstimatedtimeCaption(OrderTypeEnum.XiChe.getIndex(), timeSel);
					mHandler.sendEmptyMessage(11);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * 设置维修进度控制
	 */
	private void showRepairProgress(int opStatus, int statusIndex) {
		// Starts from a blank state: the pickup card and every step layout are hidden, while the
		// progress and voice rows are shown; then the (statusIndex, opStatus) pair picks which
		// steps reappear. Handled pairs: New with 0, 1, 2, 3, 4, 15 or 5; Pay with 5; Finish with
		// 5 or 15; Evaluate with 5 or 15. Any other pair leaves just the progress and voice rows,
		// with no step inside.
		getcar_layout.setVisibility(View.GONE);
		// 维修行程
		repair_progress.setVisibility(View.VISIBLE);
		voice_linearlayout.setVisibility(View.VISIBLE);
		// 预约
		repair_order_info_yuyue_layout.setVisibility(View.GONE);
		// 去取车
		repair_order_info_getcar_layout.setVisibility(View.GONE);
		repair_order_info_confirm_layout.setVisibility(View.GONE);
		// 维修
		repair_order_info_repair_layout.setVisibility(View.GONE);
		// 维修完成
		repair_order_info_huanche_layout.setVisibility(View.GONE);
		// 支付 支付完成
		repair_order_info_zhifu_layout.setVisibility(View.GONE);
		// 评价 已评价
		repair_order_info_pingjia_layout.setVisibility(View.GONE);
		// 车辆预检
		repair_order_info_yujiancar_layout.setVisibility(View.GONE);
		//维修日志
		if(logEntity!=null){
			showRepairTime();
		}
		
		// The pairs New with opStatus 0 and New with opStatus 2 do not fetch the pickup person, so
		// the pickup card stays hidden for them; every other handled pair calls getCarPerson,
		// which may show it again.
		if (statusIndex == OrderStatusEnum.New.getIndex() && opStatus == 0 ) {
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			voice_linearlayout.setOnClickListener(this);
		} else if (statusIndex == OrderStatusEnum.New.getIndex() && opStatus == 1 ) {
			voice_linearlayout.setOnClickListener(this);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.New.getIndex() && opStatus == 2 ) {
			// 预约
			voice_linearlayout.setOnClickListener(this);
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.New.getIndex() && opStatus == 3 ) {
			voice_linearlayout.setOnClickListener(this);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			// From opStatus 3 on, tapping the confirm step opens the order-info screen.
			repair_order_info_confirm_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setOnClickListener(this);
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_yujiancar_layout1.setVisibility(View.GONE);
			repair_order_info_yujiancar_layout2.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.New.getIndex() && opStatus == 4) {//显示同意维修按钮
			voice_linearlayout.setOnClickListener(this);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setOnClickListener(this);
			repair_order_info_repair_layout.setVisibility(View.VISIBLE);
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_yujiancar_layout1.setVisibility(View.GONE);
			repair_order_info_yujiancar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout1.setVisibility(View.GONE);
			repair_order_info_confirm_layout2.setVisibility(View.VISIBLE);
		}else if(statusIndex == OrderStatusEnum.New.getIndex() && opStatus == 15){//等待提车中步骤
			voice_linearlayout.setOnClickListener(this);
			// opStatus 15 shows the same steps as opStatus 5 under New, plus the "等待提车中" text on
			// the huanche step.
			voice_click.setVisibility(View.GONE);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setOnClickListener(this);
			repair_order_info_repair_layout.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout.setVisibility(View.VISIBLE);
			huanche.setText("等待提车中");
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_yujiancar_layout1.setVisibility(View.GONE);
			repair_order_info_yujiancar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout1.setVisibility(View.GONE);
			repair_order_info_confirm_layout2.setVisibility(View.VISIBLE);
			repair_order_info_repair_layout1.setVisibility(View.GONE);
			repair_order_info_repair_layout2.setVisibility(View.VISIBLE);
		}else if (statusIndex == OrderStatusEnum.New.getIndex() && opStatus == 5) {//维修完成
			voice_linearlayout.setOnClickListener(this);
			voice_click.setVisibility(View.GONE);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setOnClickListener(this);
			repair_order_info_repair_layout.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout.setVisibility(View.VISIBLE);
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_yujiancar_layout1.setVisibility(View.GONE);
			repair_order_info_yujiancar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout1.setVisibility(View.GONE);
			repair_order_info_confirm_layout2.setVisibility(View.VISIBLE);
			repair_order_info_repair_layout1.setVisibility(View.GONE);
			repair_order_info_repair_layout2.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.Pay.getIndex()
				&& opStatus == 5) {//维修完成
			// Pay adds the zhifu step without a time; the Finish and Evaluate pairs also fill that
			// time from the order's pay date.
			voice_linearlayout.setOnClickListener(this);
			voice_click.setVisibility(View.GONE);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setOnClickListener(this);
			repair_order_info_repair_layout.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_yujiancar_layout1.setVisibility(View.GONE);
			repair_order_info_yujiancar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout1.setVisibility(View.GONE);
			repair_order_info_confirm_layout2.setVisibility(View.VISIBLE);
			repair_order_info_repair_layout1.setVisibility(View.GONE);
			repair_order_info_repair_layout2.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout1.setVisibility(View.GONE);
			repair_order_info_huanche_layout2.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.Finish.getIndex()
				&& opStatus == 5) {
			voice_linearlayout.setOnClickListener(this);
			voice_click.setVisibility(View.GONE);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setOnClickListener(this);
			repair_order_info_repair_layout.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity
					.getPaydate()));
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_yujiancar_layout1.setVisibility(View.GONE);
			repair_order_info_yujiancar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout1.setVisibility(View.GONE);
			repair_order_info_confirm_layout2.setVisibility(View.VISIBLE);
			repair_order_info_repair_layout1.setVisibility(View.GONE);
			repair_order_info_repair_layout2.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout1.setVisibility(View.GONE);
			repair_order_info_huanche_layout2.setVisibility(View.VISIBLE);
		}else if (statusIndex == OrderStatusEnum.Finish.getIndex()
				&& opStatus == 15) {
			voice_linearlayout.setOnClickListener(this);
			voice_click.setVisibility(View.GONE);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setOnClickListener(this);
			huanche.setText("等待提车中");
			repair_order_info_repair_layout.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity
					.getPaydate()));
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_yujiancar_layout1.setVisibility(View.GONE);
			repair_order_info_yujiancar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout1.setVisibility(View.GONE);
			repair_order_info_confirm_layout2.setVisibility(View.VISIBLE);
			repair_order_info_repair_layout1.setVisibility(View.GONE);
			repair_order_info_repair_layout2.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout1.setVisibility(View.GONE);
			repair_order_info_huanche_layout2.setVisibility(View.VISIBLE);
		} else if (statusIndex == OrderStatusEnum.Evaluate.getIndex()
				&& opStatus == 5) {
			voice_click.setVisibility(View.GONE);
			voice_linearlayout.setOnClickListener(this);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setOnClickListener(this);
			repair_order_info_repair_layout.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity
					.getPaydate()));
			//  已评价
			repair_order_info_pingjia_layout.setVisibility(View.VISIBLE);
			// The Evaluate pairs also show the pingjia step, with date, score and text filled only
			// when an evaluation was loaded.
			if (evaluationEntity!=null) {
				repair_order_info_pingjia_sj
				.setText(transformationTime(evaluationEntity.getEvaldate()));
				repair_order_info_pingjia_pro.setProgress(evaluationEntity
						.getScore());
				repair_order_info_pingjia_nr
						.setText(evaluationEntity.getEvaluation());
			}
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_yujiancar_layout1.setVisibility(View.GONE);
			repair_order_info_yujiancar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout1.setVisibility(View.GONE);
			repair_order_info_confirm_layout2.setVisibility(View.VISIBLE);
			repair_order_info_repair_layout1.setVisibility(View.GONE);
			repair_order_info_repair_layout2.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout1.setVisibility(View.GONE);
			repair_order_info_huanche_layout2.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_layout1.setVisibility(View.GONE);
			repair_order_info_zhifu_layout2.setVisibility(View.VISIBLE);
		}else if (statusIndex == OrderStatusEnum.Evaluate.getIndex()
				&& opStatus == 15) {
			voice_click.setVisibility(View.GONE);
			voice_linearlayout.setOnClickListener(this);
			getCarPerson();
			// 预约
			repair_order_info_yuyue_layout.setVisibility(View.VISIBLE);
			// 去取车
			repair_order_info_getcar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setVisibility(View.VISIBLE);
			// 车辆预检
			repair_order_info_yujiancar_layout.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout.setOnClickListener(this);
			repair_order_info_repair_layout.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_layout.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity
					.getPaydate()));
			//  已评价
			repair_order_info_pingjia_layout.setVisibility(View.VISIBLE);
			huanche.setText("等待提车中");
			if (evaluationEntity!=null) {
				repair_order_info_pingjia_sj
				.setText(transformationTime(evaluationEntity.getEvaldate()));
				repair_order_info_pingjia_pro.setProgress(evaluationEntity
						.getScore());
				repair_order_info_pingjia_nr
						.setText(evaluationEntity.getEvaluation());
			}
			// 预约
			repair_order_info_yuyue_layout1.setVisibility(View.GONE);
			repair_order_info_yuyue_layout2.setVisibility(View.VISIBLE);
			repair_order_info_getcar_layout1.setVisibility(View.GONE);
			repair_order_info_getcar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_yujiancar_layout1.setVisibility(View.GONE);
			repair_order_info_yujiancar_layout2.setVisibility(View.VISIBLE);
			repair_order_info_confirm_layout1.setVisibility(View.GONE);
			repair_order_info_confirm_layout2.setVisibility(View.VISIBLE);
			repair_order_info_repair_layout1.setVisibility(View.GONE);
			repair_order_info_repair_layout2.setVisibility(View.VISIBLE);
			repair_order_info_huanche_layout1.setVisibility(View.GONE);
			repair_order_info_huanche_layout2.setVisibility(View.VISIBLE);
			repair_order_info_zhifu_layout1.setVisibility(View.GONE);
			repair_order_info_zhifu_layout2.setVisibility(View.VISIBLE);
		} 
	}
	/**
	 * 加载日志展示
	 */
	private void showRepairTime(){
		// Walks the log in order and writes the date of each recognised getCopstyle() value to its
		// step. When two entries share a style, the later one wins; unrecognised styles are
		// skipped.
		if(logEntity!=null){
			for(int i=0;i<logEntity.size();i++){
				if(logEntity.get(i).getCopstyle().equals("添加")){
					repair_order_info_xiadan_sj.setText(transformationTime(logEntity.get(i).getDdate()));	
				}else if(logEntity.get(i).getCopstyle().equals("接单")){
					repair_order_info_quche_sj.setText(transformationTime(logEntity.get(i).getDdate()));	
				}else if(logEntity.get(i).getCopstyle().equals("入厂")){
					repair_order_info_yujian_sj.setText(transformationTime(logEntity.get(i).getDdate()));	
				}else if(logEntity.get(i).getCopstyle().equals("预检录入")){
					repair_order_info_gongdan_sj.setText(transformationTime(logEntity.get(i).getDdate()));	
				}else if(logEntity.get(i).getCopstyle().equals("同意维修")){
					repair_order_info_repair_text.setText(transformationTime(logEntity.get(i).getDdate()));	
				}else if(logEntity.get(i).getCopstyle().equals("完成")){
					repair_order_info_huanche_sj.setText(transformationTime(logEntity.get(i).getDdate()));	
				}
			}
		}
	}
	
	// 时间处理
	private String transformationTime(String time) {
		// Reformats a "yyyy-MM-dd HH:mm:ss" string as "yyyy-MM-dd HH:mm", dropping the seconds, so
		// a time part of 14:05:59 becomes 14:05. A string that does not parse, such as "NULL",
		// yields "00:00" instead of a date.
		Date date = null;
		String strDtae = "00:00";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = sdf.parse(time);
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			strDtae = sdf1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDtae;
	}

	/**
	 * Empty; this screen does its loading in onResume instead.
	 */
	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... os) {
	}
}
