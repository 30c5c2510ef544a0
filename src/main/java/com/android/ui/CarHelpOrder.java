/*
 * Shows the detail screen of one order, identified by the long "id" extra. Each onResume fetches
 * the order, its detail lines, its agent and its evaluation on a background thread, then posts
 * message 1 to mHandler, which builds the view on the main thread. Building the view starts a
 * second thread for the operation log, whose message 10 draws the step-by-step progress panel. The
 * right title button and the pay bar are chosen from the order's getIallowop value, and clicks on
 * that button dispatch on the same value to cancel, confirm or evaluate actions, each reporting
 * back through mHandler with its own message code. Background results are written into shared
 * fields that the handler cases read, so those cases rely on the load having finished first.
 */
package com.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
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

import com.android.adapter.MemberOrderInfoAdapter;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会员-->我的订单-->订单详情
 *
 */
public class CarHelpOrder extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	/**标题*/
	private TextView title;
	/**右标题*/
	private Button right_bt;
	/**返回按钮*/
	private Button back_bt;
	/**订单detailEntity*/
	private SaleOrderInfoEntity orderInfoEntity;
	/**评价内容*/
	private EvaluationEntity evaluationEntity;
	/**轨迹数据*/
	private List<OrderLogEntity> logEntity;
	/**订单明细*/
	private List<SaleOrderDetailInfoEntity> orderDetail;
	/**
	 * Read from the launching intent's "id" extra in onCreate; every load and drop request uses
	 * it, and it is 0 until then.
	 */
	private long orderId=0;
	/**
	 * Used for the order operations that carry Global.loginUserId (goods arrived, agree repair);
	 * cService below handles every load and the drop request.
	 */
	private AgentWebServiceUtil aService;
	private CarCoolWebServiceUtil cService;
	/**
	 * Filled by the load thread from the order's agent id; initOrderAgentInfo reads only its
	 * good-evaluation rate.
	 */
	private AgentEntity agent;
	private String timeShow;
	private GetCarPersonEntity getCarPersonEntity;
	private ScrollView scrollview;
	private List<SaleOrderImageEntity> washImageEntitys;
	/**
	 * These two lists are handed to the image pager by onItemClick, picked by which grid was
	 * tapped.
	 */
	private ArrayList<String> washStartImgs;
	private ArrayList<String> washEndImgs;
	/**
	 * Pay bar holding the total and the go-to-pay button; initView sets its visibility from
	 * getIallowop.
	 */
	private LinearLayout zhifu_view;
	private TextView allcount_tv;
	private Button gotopay_btn;
	private TextView order_type_title;
	private TextView order_type_address;
	private TextView order_type;
	private TextView order_type_state;
	private TextView getcar_name;
	private CircleImageView getcar_img;
	private TextView getcar_phone;
	private LinearLayout order_agent_info_layout;
	private TextView order_agent_type;
	private CircleImageView order_agent_img;
	private TextView order_agent_title;
	private ProgressBar order_agent_score;
	private ListView order_detail_listview;
	/**
	 * Container of the step groups; showRepairProgress makes it visible on each call and hides it
	 * only for a closed order.
	 */
	private LinearLayout washcar_progress;

	/**
	 * Each step group below (xiadan, finish, pay, jiedan, pingjia) has an outer layout, inner
	 * layouts that showRepairProgress swaps once the step is reached, and a time text filled from
	 * the log or evaluation.
	 */
	private LinearLayout help_order_info_xiadan_layout;

	private LinearLayout help_order_info_xiadan_layout1;

	private LinearLayout help_order_info_xiadan_layout2;

	private TextView help_order_info_xiadan_sj;

	private LinearLayout help_order_info_finish_layout;

	private LinearLayout help_order_info_finish_layout1;

	private LinearLayout help_order_info_finish_layout2;

	private TextView help_order_info_finish_sj;

	private LinearLayout help_order_info_pay_layout;

	private LinearLayout help_order_info_pay_layout1;

	private LinearLayout help_order_info_pay_layout2;

	private TextView help_order_info_pay_sj;

	private LinearLayout help_order_info_jiedan_layout;

	private LinearLayout help_order_info_jiedan_layout1;

	private LinearLayout help_order_info_jiedan_layout2;

	private TextView help_order_info_jiedan_sj;

	private LinearLayout help_order_info_pingjia_layout;

	private LinearLayout help_order_info_pingjia_layout1;

	private TextView help_order_info_pingjia_sj;

	private ProgressBar help_order_info_pingjia_pro;

	private TextView help_order_info_pingjia_nr;

	private TextView voice_click;

	private DisplayImageOptions options;
	/**
	 * Public static, set in onCreate to the default display width in pixels, so the value is
	 * shared by every instance.
	 */
	public static int width;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_order);
		title=(TextView)findViewById(R.id.textView);
		title.setText("订单详情");
		back_bt=(Button)findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		right_bt=(Button)findViewById(R.id.title_bt_right);
		right_bt.setOnClickListener(this);
		
		
		// Avatar image options: placeholder while loading, memory and disk caching, exact scaling,
		// RGB_565 to use two bytes per pixel instead of four, and a 100 ms fade-in.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageOnLoading(R.drawable.order_default)
		.cacheOnDisk(true) 
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new FadeInBitmapDisplayer(100))
		.build();
		width=this.getWindowManager().getDefaultDisplay().getWidth();
		
		aService=new AgentWebServiceUtil();
		cService=new CarCoolWebServiceUtil();
		// getExtras() is null when the intent carries no extras, so the launcher must supply them;
		// a missing "id" key reads as 0.
		orderId=getIntent().getExtras().getLong("id");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the order each time the user comes back,
		// for example after paying or evaluating in another screen.
		LoadOrderInfo();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a screen started for result returns FINISHACTIVITY, this screen returns the same
		// code and closes, so a chain of screens unwinds together.
		if(resultCode==Global.FINISHACTIVITY){
			Intent intent = new Intent();
			this.setResult(Global.FINISHACTIVITY, intent);
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Runs inside initView, so the lookups happen only once order data is present and repeat on
	 * every reload; only gotopay_btn gets its listener here.
	 */
	private void findView(){
		scrollview=(ScrollView)findViewById(R.id.scrollview);
		zhifu_view=(LinearLayout)findViewById(R.id.zhifu_view);
		allcount_tv=(TextView)findViewById(R.id.allcount_tv);
		gotopay_btn=(Button)findViewById(R.id.gotopay_btn);
		gotopay_btn.setOnClickListener(this);
		order_type_title=(TextView)findViewById(R.id.order_type_title);
		order_type_address=(TextView)findViewById(R.id.order_type_address);
		order_type=(TextView)findViewById(R.id.order_type);
		order_type_state=(TextView)findViewById(R.id.order_type_state);
		order_agent_info_layout=(LinearLayout)findViewById(R.id.order_agent_info_layout);
		order_agent_type=(TextView)findViewById(R.id.order_agent_type);
		order_agent_img=(CircleImageView)findViewById(R.id.order_agent_img);
		order_agent_title=(TextView)findViewById(R.id.order_agent_title);
		order_agent_score=(ProgressBar)findViewById(R.id.order_agent_score);
		order_detail_listview=(ListView)findViewById(R.id.order_detail_listview);
		washcar_progress=(LinearLayout)findViewById(R.id.washcar_progress);
		
		help_order_info_xiadan_layout=(LinearLayout) findViewById(R.id.help_order_info_xiadan_layout);
		help_order_info_xiadan_layout1=(LinearLayout) findViewById(R.id.help_order_info_xiadan_layout_1);
		help_order_info_xiadan_layout2=(LinearLayout) findViewById(R.id.help_order_info_xiadan_layout_2);
		help_order_info_xiadan_sj=(TextView) findViewById(R.id.help_order_info_xiadan_sj);
		
		help_order_info_finish_layout=(LinearLayout) findViewById(R.id.help_order_info_finish_layout);
		help_order_info_finish_layout1=(LinearLayout) findViewById(R.id.help_order_info_finish_layout1);
		help_order_info_finish_layout2=(LinearLayout) findViewById(R.id.help_order_info_finish_layout2);
		help_order_info_finish_sj=(TextView) findViewById(R.id.help_order_info_finish_sj);
		
		help_order_info_pay_layout=(LinearLayout) findViewById(R.id.help_order_info_pay_layout);
		help_order_info_pay_layout1=(LinearLayout) findViewById(R.id.help_order_info_pay_layout1);
		help_order_info_pay_layout2=(LinearLayout) findViewById(R.id.help_order_info_pay_layout2);
		help_order_info_pay_sj=(TextView) findViewById(R.id.help_order_info_pay_sj);
		
		help_order_info_jiedan_layout=(LinearLayout) findViewById(R.id.help_order_info_jiedan_layout);
		help_order_info_jiedan_layout1=(LinearLayout) findViewById(R.id.help_order_info_jiedan_layout1);
		help_order_info_jiedan_layout2=(LinearLayout) findViewById(R.id.help_order_info_jiedan_layout2);
		help_order_info_jiedan_sj=(TextView) findViewById(R.id.help_order_info_jiedan_sj);

		help_order_info_pingjia_layout=(LinearLayout) findViewById(R.id.help_order_info_pingjia_layout);
		help_order_info_pingjia_layout1=(LinearLayout) findViewById(R.id.help_order_info_pingjia_layout1);
		help_order_info_pingjia_sj=(TextView) findViewById(R.id.help_order_info_pingjia_sj);
		help_order_info_pingjia_pro=(ProgressBar) findViewById(R.id.help_order_info_pingjia_pro);
		help_order_info_pingjia_nr=(TextView) findViewById(R.id.help_order_info_pingjia_nr);
	}
	
	private void initView(){
		findView();
		scrollview.setVisibility(View.VISIBLE);
		allcount_tv.setText("总计：￥"+orderInfoEntity.getTotalsum()+"元");
        String markTitle = "车牌号码：" + orderInfoEntity.getCarplate() + "(救援)";
        order_type_title.setText(markTitle);
		order_type_state.setText(orderInfoEntity.getStatusName());
		order_type_address.setText(orderInfoEntity.getAddress());
		
		// Choice by getIallowop: 0 hides both; 1 offers cancel; 2 offers cancel only when
		// getBallowdrop is "TRUE" and shows the pay bar; 3 offers confirm when the status name
		// equals the fixed shipped-status text, otherwise evaluate; 4 offers evaluate unless
		// already evaluated; 5 offers confirm. Any other value leaves both as they were. onClick
		// re-reads getIallowop rather than these tags.
		if (orderInfoEntity.getIallowop() == 0)
		 {
		     this.right_bt.setVisibility(View.GONE);
		     zhifu_view.setVisibility(View.GONE);
		 }
		 else
		 {
		     if (orderInfoEntity.getIallowop() ==  1)
		     {
		         this.right_bt.setText("取消订单");
		         this.right_bt.setVisibility(View.VISIBLE);
		         this.right_bt.setTag(0);
		         zhifu_view.setVisibility(View.GONE);
		     }
		     else if (orderInfoEntity.getIallowop() ==  2)
		     {
		         // equals is case-sensitive, so any spelling other than exactly "TRUE" counts as
		         // not allowed.
		         if (orderInfoEntity.getBallowdrop().equals("TRUE"))
		         {
		             this.right_bt.setText("取消订单");
		             this.right_bt.setVisibility(View.VISIBLE);
		             this.right_bt.setTag(0);
		         }
		         else
		         {
		             this.right_bt.setVisibility(View.GONE);
		         }
		         zhifu_view.setVisibility(View.VISIBLE);
		     }
		     else if (orderInfoEntity.getIallowop() ==  3)
		     {
		         if (orderInfoEntity.getStatusName().equals("已发货"))
		         {
		             this.right_bt.setText("确认");
		             this.right_bt.setTag(3);
		         }
		         else
		         {
		             this.right_bt.setText("去评价");
		             this.right_bt.setTag(4);
		         }
		         this.right_bt.setVisibility(View.VISIBLE);
		         zhifu_view.setVisibility(View.GONE);
		     }
		     else if (orderInfoEntity.getIallowop() ==  4)
		     {
		         if (orderInfoEntity.getStatusindex() == OrderStatusEnum.Evaluate)
		         {
		             this.right_bt.setVisibility(View.GONE);
		         }
		         else
		         {
		             this.right_bt.setText("去评价");
		             this.right_bt.setVisibility(View.VISIBLE);
		             this.right_bt.setTag(2);
		         }
		         zhifu_view.setVisibility(View.GONE);
		     }
		     else if (orderInfoEntity.getIallowop() ==  5)
		     {
		    	 this.right_bt.setText("确认");
		         this.right_bt.setVisibility(View.VISIBLE);
		         this.right_bt.setTag(3);
		         zhifu_view.setVisibility(View.GONE);
		     }
		 }
		
		// Order matters: the detail list and agent block read orderInfoEntity and agent set by the
		// load thread, and loadLog starts only now, so its message 10 finds orderInfoEntity
		// already populated.
		initOrderDetail();
		
		loadLog();
		order_agent_type.setText("门店详情");
		initOrderAgentInfo();
		
		// A closed order hides the right button last, overriding the getIallowop branch above; 8
		// is the value of View.GONE.
		order_type_state.setText(orderInfoEntity.getStatusName());
		if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Close.getIndex()){
			this.right_bt.setVisibility(8);
		}
		
	}
	
	/**
	 * Pay bar rule by status: New hides it for DaiJia unless opstatus is 4 and for WeiXiu unless
	 * opstatus is 5, and shows it for other types; Pay hides it; Finish, Evaluate and Close leave
	 * it untouched. 8 is View.GONE and 0 is View.VISIBLE.
	 */
	private void initPayView(){
		if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.New.getIndex()){
			if(orderInfoEntity.getOrdertype()==OrderTypeEnum.DaiJia&&orderInfoEntity.getOpstatus()!=4){
				zhifu_view.setVisibility(8);
			}else if(orderInfoEntity.getOrdertype()==OrderTypeEnum.WeiXiu){
				if(orderInfoEntity.getOpstatus()!=5){
					zhifu_view.setVisibility(8);
				}else{
					zhifu_view.setVisibility(0);
				}
			}else{
				zhifu_view.setVisibility(0);
			}
		}else if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Pay.getIndex()){
			zhifu_view.setVisibility(8);
		}else if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Finish.getIndex()||
				orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Evaluate.getIndex()){
			
		}else if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Close.getIndex()){
			
		}
	}
	
	/**
	 * 修车订单状态
	 */
	private void initOrderProgress(){
		
		// The operation status and the order status index together pick which steps are drawn.
		showRepairProgress(orderInfoEntity.getOpstatus() ,orderInfoEntity.getStatusindex().getIndex());
	}
	
	/**
	* <p><b>描述</b>：订单状态</p>
	 */
	private void showRepairProgress(int opStatus, int statusIndex)
	{
		// Each call first hides the later step groups, and the branches below reveal only the ones
		// reached, so a redraw after a reload does not keep steps from the previous state.
		washcar_progress.setVisibility(View.VISIBLE);

		help_order_info_jiedan_layout.setVisibility(View.GONE);
		
		help_order_info_finish_layout.setVisibility(View.GONE);
		
		help_order_info_pay_layout.setVisibility(View.GONE);
		
		help_order_info_pingjia_layout.setVisibility(View.GONE);
		
		// Step times are filled only when the log has been loaded.
		if(logEntity!=null){
			showRepairTime();
		}
		
		// Branch order decides: opStatus 0 or 1 wins whatever the status; opStatus 2 then splits
		// on New, Finish or Evaluate; Close is reached only otherwise. Example: opStatus 2 with
		// Finish shows jiedan, finish and pay, swaps the xiadan, jiedan and finish inner layouts,
		// and leaves pingjia hidden; opStatus 1 with Close keeps the panel visible.
		if (opStatus ==  0)
		 {
		     //未下单
		 }
		 else if (opStatus ==  1)
		 {
		     //未接单
			 help_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			 
			 help_order_info_xiadan_layout1.setVisibility(View.GONE);
			 help_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
		 }
		 else if (statusIndex ==  OrderStatusEnum.New.getIndex() && opStatus == 2)
		 {
		     //接单
			 help_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			 
			 help_order_info_finish_layout.setVisibility(View.VISIBLE);
			 
			 help_order_info_xiadan_layout1.setVisibility(View.GONE);
			 help_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			 
			 help_order_info_jiedan_layout1.setVisibility(View.GONE);
			 help_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
		 }
		 else if (statusIndex ==  OrderStatusEnum.Finish.getIndex() && opStatus == 2)
		 {
		     //收车
			 help_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			 
			 help_order_info_finish_layout.setVisibility(View.VISIBLE);
			 
			 help_order_info_pay_layout.setVisibility(View.VISIBLE);
			 
			 help_order_info_xiadan_layout1.setVisibility(View.GONE);
			 help_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			 
			 help_order_info_jiedan_layout1.setVisibility(View.GONE);
			 help_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			 
			 help_order_info_finish_layout1.setVisibility(View.GONE);
			 help_order_info_finish_layout2.setVisibility(View.VISIBLE);
		 }
		 else if (opStatus == 2 && statusIndex == OrderStatusEnum.Evaluate.getIndex())
		 {
		     //已付,已评价
			 help_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			 
			 help_order_info_finish_layout.setVisibility(View.VISIBLE);
			 
			 help_order_info_pay_layout.setVisibility(View.VISIBLE);
			 
			 help_order_info_pingjia_layout.setVisibility(View.VISIBLE);
			 
			 // With no evaluation loaded the pingjia group is shown with whatever text and
			 // progress it already had.
			 if(evaluationEntity!=null){
				 help_order_info_pingjia_sj.setText(transformationTime(evaluationEntity.getEvaldate()));
				 help_order_info_pingjia_pro.setProgress(evaluationEntity.getScore());
				 help_order_info_pingjia_nr.setText(evaluationEntity.getEvaluation());
			 }
			 
			 help_order_info_xiadan_layout1.setVisibility(View.GONE);
			 help_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			 
			 help_order_info_jiedan_layout1.setVisibility(View.GONE);
			 help_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			 
			 help_order_info_finish_layout1.setVisibility(View.GONE);
			 help_order_info_finish_layout2.setVisibility(View.VISIBLE);
			 
			 help_order_info_pay_layout1.setVisibility(View.GONE);
			 help_order_info_pay_layout2.setVisibility(View.VISIBLE);
		 }
		 else if (statusIndex==OrderStatusEnum.Close.getIndex())
		 {
		     //订单关闭
			 washcar_progress.setVisibility(View.GONE);
		 }
	}
	
	/**
	* <p><b>描述</b>：订单时间</p>
	 */
	private void showRepairTime()
	{
		// Scans the whole log; when one operation style occurs more than once the last entry wins,
		// and entries with other styles are ignored.
		if(logEntity!=null){
			for(int i=0;i<logEntity.size();i++){
				if(logEntity.get(i).getCopstyle().equals("添加")){
					help_order_info_xiadan_sj.setText(transformationTime(logEntity.get(i).getDdate()));
				}else if(logEntity.get(i).getCopstyle().equals("接单")){
					help_order_info_jiedan_sj.setText(transformationTime(logEntity.get(i).getDdate()));
				}else if(logEntity.get(i).getCopstyle().equals("完成")){
					help_order_info_finish_sj.setText(transformationTime(logEntity.get(i).getDdate()));
				}
			}
		}
	}
	
	/**
	 * 订单轨迹
	 */
	private void loadLog(){
		// The network call runs off the main thread and message 10 hands drawing to the handler;
		// on an exception nothing is posted, so the progress panel is not drawn.
		new Thread(){
			@Override
			public void run() {
				try {
					logEntity=cService.LoadMyOrderOPLog(orderId);
					mHandler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private void initOrderAgentInfo() {
		order_agent_title.setText(orderInfoEntity.getAgentname());
		// Only agents whose name differs from one fixed name get the click listener; for that name
		// tapping the block does nothing.
		if(!orderInfoEntity.getAgentname().equals("慧峰电子商务")){
			order_agent_info_layout.setOnClickListener(this);
		}
		// A filename equal to the literal "NULL" or empty falls back to the placeholder; otherwise
		// the URL is Global.Host + "image/agent/l/" + filename.
		if(!orderInfoEntity.getImagefilename().equals("NULL")&&orderInfoEntity.getImagefilename().length()>0){
			ImageLoader.getInstance().displayImage(Global.Host+"image/agent/l/"+orderInfoEntity.getImagefilename(), order_agent_img, options);
		}else{
			order_agent_img.setImageResource(R.drawable.order_default);
		}
		// The cast truncates, so a rate of 87.9 shows as 87.
		order_agent_score.setProgress((int)agent.getGoodevalrate());		
	}
	
	private void initOrderDetail() {
		if(orderDetail!=null){
			// WeiXiu orders never show the detail list, even when detail lines were loaded.
			if(orderInfoEntity.getOrdertype()==OrderTypeEnum.WeiXiu){
				order_detail_listview.setVisibility(8);
			}else{
				// The adapter gets a header row, the loaded lines and a total row, so n detail
				// lines become n + 2 rows.
				List<SaleOrderDetailInfoEntity> list=new ArrayList<SaleOrderDetailInfoEntity>();
				SaleOrderDetailInfoEntity sodi_title=new SaleOrderDetailInfoEntity();
				sodi_title.setServiceitem("订单明细");
				list.add(sodi_title);
				list.addAll(orderDetail);
				SaleOrderDetailInfoEntity sodi_dw=new SaleOrderDetailInfoEntity();
				sodi_dw.setServiceitem("总计：￥"+orderInfoEntity.getTotalsum());
				list.add(sodi_dw);
				
				android.widget.LinearLayout.LayoutParams para;  
				para = (android.widget.LinearLayout.LayoutParams) order_detail_listview.getLayoutParams();  
				// The list is sized to show every row at 40 dp each, rounded to pixels, instead of
				// scrolling inside the ScrollView. Example: 3 detail lines make 5 rows; at density
				// 2.0 each row is (int)(80 + 0.5) = 80 px, so the height is 400 px.
				float scale =  getApplicationContext().getResources().getDisplayMetrics().density;
				int height=(int) (scale*40 + 0.5f);
				para.height = list.size()*height;  
				order_detail_listview.setLayoutParams(para);  
				
				order_detail_listview.setAdapter(new MemberOrderInfoAdapter(getApplicationContext(), list));
				order_detail_listview.setVisibility(0);
			}
		}else{
			order_detail_listview.setVisibility(8);
		}
	}
	
	private void LoadOrderInfo() {
		// The handler dismisses this dialog on whichever message arrives, success 1 or failure
		// 401.
		showDialogLoading("加载中...");
		new Thread(){
			@Override
			public void run() {
				try {
					// The four calls run in sequence, and the agent lookup needs the order's agent
					// id, so it must follow the order load. An exception skips the rest and posts
					// 401; fields already assigned keep their new values.
					orderInfoEntity=cService.LoadMyOrderInfo(orderId);
					orderDetail=cService.LoadMyOrderDetail(orderId);
					agent=cService.LoadAgentInfo(orderInfoEntity.getAgentid());
					evaluationEntity=cService.LoadOrderEvaluation(orderId);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Created while the activity is constructed, so it runs on the main looper and every case may
	 * touch views. Codes: 1 order loaded, 5 confirm result, 8 drop result, 10 log loaded, 11
	 * progress redraw, 401 network failure.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Every message hides the dialog first, including 10, which was sent without one.
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 5:
				// A non-null result counts as success; a XiChe order goes on to evaluation instead
				// of closing.
				if(msg.obj!=null){
					if(orderInfoEntity.getOrdertype()==OrderTypeEnum.XiChe){
						evaluationOrder();
					}else{
						Intent intent=new Intent();
						// The "refreshorder" broadcast carries the order id so receiving screens
						// can reload that order.
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);//刷新订单
			        	
						Toast.makeText(CarHelpOrder.this,"已确认",1000).show();
			        	finish();
					}
				}else{
					Toast.makeText(CarHelpOrder.this,"确认失败",1000).show();
				}
				break;
			case 8:
				// The stored "AddressTo" value is cleared before the result is checked, so it is
				// reset even when closing fails.
				ProfileUtil.updateValue(CarHelpOrder.this, "AddressTo", "");
				// An empty string from DropOrder means the drop succeeded; any other text is a
				// failure.
				if(msg.obj.toString().equals("")){
					if(orderInfoEntity.getOrdertype()==OrderTypeEnum.XiChe){
						Toast.makeText(CarHelpOrder.this,"支付金额已返还",1000).show();
						finish();
					}else{
						Intent intent=new Intent();
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);//刷新订单
			        	
			        	// getIallowop 2 is the state that showed the pay bar, so it gets the
			        	// refund message; other values get the closed message.
			        	if(orderInfoEntity.getIallowop()!=2){
			        		Toast.makeText(CarHelpOrder.this,"已关闭",1000).show();
			        	}else{
			        		Toast.makeText(CarHelpOrder.this,"支付金额已返还",1000).show();
			        	}
			        	finish();
					}
				}else{
					Toast.makeText(CarHelpOrder.this,"关闭失败",1000).show();
				}
				break;
			case 11:
				initOrderProgress();
				break;
			case 10:
				// The progress panel is drawn unless the order has an estimated time other than
				// the literal "NULL" and is a XiChe order.
				if(!orderInfoEntity.getDestimatedtime().toString().equals("NULL")){
					if(orderInfoEntity.getOrdertype()==OrderTypeEnum.XiChe){
						
					}else{
						initOrderProgress();
					}
				}else{
					initOrderProgress();
				}
				break;
			case 401:
				// Falls through into default, which only breaks.
				Toast.makeText(CarHelpOrder.this,"网络异常",Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		};
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position becomes the pager's start index; the URL list is chosen by grid id,
		// and any other parent sends none.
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

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.voice_linearlayout:
			intent=new Intent();
			intent.setClass(CarHelpOrder.this, CarRepairSpeech.class);
			intent.putExtra("id", orderInfoEntity.getOrderid());
			intent.putExtra("op", orderInfoEntity.getOpstatus());
			startActivity(intent);
			break;
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.gotopay_btn:
			Intent intent_pay = new Intent();
			intent_pay.setClass(CarHelpOrder.this, MemberPayActivity.class);
			Bundle mBundle=new Bundle();
			mBundle.putSerializable("orderEntity", orderInfoEntity);
			intent_pay.putExtras(mBundle);
			startActivity(intent_pay);
			break;
		case R.id.getcar_phone:
			callGreCarPerson();
			break;
		case R.id.title_bt_right:
			// Same getIallowop mapping as initView: 0 does nothing, 1 cancels, 2 cancels only when
			// dropping is allowed, 3 confirms goods arrival or evaluates by status name, 4
			// evaluates, 5 confirms the repair.
			switch (orderInfoEntity.getIallowop()) {
			 case 0:
			     break;
			 case 1:
			     cancelOrder();
			     break;
			 case 2:
			     //取消订单
			     if (orderInfoEntity.getBallowdrop().equals("TRUE"))
			     {
			         cancelOrder();
			     }
			     break;
			 case 3:
			     //确认订单
			     if (orderInfoEntity.getStatusName().equals("已发货"))
			     {
				 okOeder();
			     }
			     else
			     {
			         evaluationOrder();
			     }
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
		case R.id.repair_order_info_confirm_layout:
			intent=new Intent();
			intent.setClass(CarHelpOrder.this, CarRepairOrderInfo.class);
			long orderid=orderInfoEntity.getOrderid();
			intent.putExtra("orderEntity", orderInfoEntity);
			intent.putExtra("id", orderid);
			startActivity(intent);
			break;
		case R.id.order_agent_info_layout:
			// DaiJia opens the driving detail with the order's coordinates, GoodsOrder does
			// nothing, and every other type opens the agent detail with the order type.
			if(orderInfoEntity.getOrdertype()==OrderTypeEnum.DaiJia){
				intent=new Intent();
				intent.setClass(this, DrivingDetailActivity.class);
				intent.putExtra("px", orderInfoEntity.getPx());
				intent.putExtra("py", orderInfoEntity.getPy());
				intent.putExtra("id", orderInfoEntity.getAgentid());
				startActivity(intent);
			}else if(orderInfoEntity.getOrdertype()==OrderTypeEnum.GoodsOrder){
				
			}else{
				intent=new Intent();
				intent.setClass(this, AgentDetailActivity.class);
				OrderTypeEnum orderTypeEnum=orderInfoEntity.getOrdertype();
				intent.putExtra("id", orderInfoEntity.getAgentid());
				intent.putExtra("type", orderTypeEnum);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	private void cancelOrder(){
		// The drop request is sent only after the user confirms; its result arrives as message 8,
		// an exception as 401.
		new MaterialDialog(CarHelpOrder.this,"确定取消订单？","确定","取消",new MaterialDialog.OnSureListener(){
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				showDialogLoading("正在取消...");
				new Thread(){
					public void run() {
						Message msg=new Message();
				            try {
				            	msg.obj=cService.DropOrder(orderId);
				            	msg.what=8;
				            	mHandler.sendMessage(msg);
							} catch (Exception e) {
								mHandler.sendEmptyMessage(401);
								e.printStackTrace();
							}
					}
				}.start();
			}
		},new MaterialDialog.OnCloseListener(){
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
			}
		},com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}
	
	private void okOeder(){
		// Runs at once with no confirmation or loading dialog, unlike okGongdan, and uses the
		// entity's order id rather than orderId; the result arrives as message 5.
		new Thread(){
			public void run() {
				Message message=new Message();
				try {
					message.obj = aService.OrderOP_GoodsArrived(orderInfoEntity.getOrderid(), Global.loginUserId);
					message.what=5;
					mHandler.sendMessage(message);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			};
		}.start();
		
	}
	
	private void okGongdan(){
		// Asks for confirmation, then sends the agree-repair request with orderId and the
		// logged-in user; the result arrives as message 5.
		new MaterialDialog(CarHelpOrder.this,"确定确认订单？","确定","取消",new MaterialDialog.OnSureListener(){
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				showDialogLoading("正在确认...");
				new Thread(){
					public void run() {
						Message message=new Message();
						try {
							message.obj = aService.OrderOP_AgreeRepair(orderId, Global.loginUserId);
							message.what=5;
							mHandler.sendMessage(message);
						} catch (Exception e) {
							mHandler.sendEmptyMessage(401);
							e.printStackTrace();
						}
					};
				}.start();
			}
		},new MaterialDialog.OnCloseListener(){
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
			}
		}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}
	
	/**
	 * Started for result with code FINISHACTIVITY, so onActivityResult can close this screen when
	 * the evaluation returns that code.
	 */
	private void evaluationOrder() {
		Intent intent = new Intent();
		intent.setClass(this,MemberOrderEvaluationActivity.class);
		intent.putExtra("payorderid",orderInfoEntity.getPayorderid());
		intent.putExtra("orderid",orderInfoEntity.getOrderid());
		intent.putExtra("type",orderInfoEntity.getOrdertype().getIndex());
		startActivityForResult(intent,Global.FINISHACTIVITY);
	}
	
	private void callGreCarPerson() {
		// The phone text is split on commas and each piece becomes a choice, so "a,b" offers two;
		// an empty piece is skipped when chosen, and an empty text shows no dialog.
		final String phone = getcar_phone.getText().toString();
		if (!TextUtils.isEmpty(phone)) {
			final String[] items = phone.split(",");
			new MaterialListDialog(this,"是否拨打电话",items,"取消",new MaterialListDialog.OnCloseListener(){
				@Override
				public void click(MaterialListDialog dialog) {
					dialog.dismiss();
				}
			},new MaterialListDialog.OnSureListener(){
				@Override
				public void click(MaterialListDialog dialog, int i) {
					dialog.dismiss();
					if (!TextUtils.isEmpty(items[i])) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + items[i]));
						CarHelpOrder.this.startActivity(intent);
					}
				}
			}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
		}
	}

	/**
	 * Left empty; this screen does its setup in onCreate and its loading in onResume.
	 */
	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... obj) {
		
	}
	
	/**
	* <p><b>描述</b>：时间转换</p>
	 */
	private String transformationTime(String DateStr){
		// Parses the full "yyyy-MM-dd HH:mm:ss" text and reformats it as "MM-dd HH:mm", dropping
		// year and seconds; text that does not parse yields "00:00".
		String dateStr;
		try {
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			Date da = format1.parse(DateStr);
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");  
			dateStr = format.format(da);  
		} catch (ParseException e) {
			dateStr = "00:00";
			e.printStackTrace();
		}
		return dateStr;
	}
	
}
