/*
 * Shows the detail screen for one order, whose id comes from the launching intent. Each onResume
 * loads the order, its detail lines and its agent on a background thread, and then fills the views
 * through mHandler on the main thread. Taps on the title-bar button start more background calls:
 * cancel, confirm receipt or confirm the work order. Each call reports back to the same handler by
 * message code: 1 for a loaded order, 5 for a confirmation, 8 for a cancel and 401 for an
 * exception. The right button's label comes from getIallowop in initView, and onClick switches on
 * that same value, so the two tables must change together. orderInfoEntity and the other loaded
 * fields stay null until the first load has finished.
 */
package com.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.android.entity.OrderLogEntity;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.AgentWebServiceUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.coupon.CouponDaibanQRcode;
import com.android.ui.currency.OrderPayWithCouponActivity;
import com.android.ui.currency.OrderPayWithoutCouponActivity;
import com.android.ui.currency.OrderPayWxActivity;
import com.android.widget.CircleImageView;
import com.android.widget.MaterialListDialog;
import com.android.widght.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves every clickable view, and onClick dispatches on the view id.
 */
public class CoolMallOrderInfo extends BaseActivity implements View.OnClickListener{
	private Button back_bt,right_bt,gotopay_btn;
	private TextView title,getcar_phone,getcar_name,allcount_tv,order_type_address;
	private TextView order_type_state,order_agent_title,order_agent_type;
	private ScrollView scrollview;
	/**
	 * Read once in onCreate from the intent extra "id". Every service call in this class that is
	 * keyed by the current order uses it.
	 */
	private long orderId;
	private CircleImageView getcar_img;
	private ProgressBar order_agent_score;
	private LinearLayout zhifu_view,order_type_address_linear;
	private CircleImageView order_agent_img;
	private DisplayImageOptions options;
	private ListView order_detail_listview;
	private SaleOrderInfoEntity orderInfoEntity;
	private List<SaleOrderDetailInfoEntity> orderDetail;
	private CarCoolWebServiceUtil cService;
	private AgentWebServiceUtil aService;
	private String timeShow;
	private AgentEntity agent;
	private TextView order_type_title,order_type;
	private TextView voice_click;
	private List<OrderLogEntity> logEntity;
	private LinearLayout order_agent_info_layout;
	/**
	 * Screen width in pixels, stored again by each onCreate; because it is static, all instances
	 * share the latest value.
	 */
	public static int width;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aaactivity);

		title=(TextView)findViewById(R.id.textView);
		title.setText("订单详情");
		back_bt=(Button)findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		right_bt = (Button) findViewById(R.id.title_bt_right);
		right_bt.setOnClickListener(this);
		
		width = this.getWindowManager().getDefaultDisplay().getWidth();
		aService = new AgentWebServiceUtil();
		cService = new CarCoolWebServiceUtil();
		// getExtras() must be non-null. If the "id" key is missing, getLong returns 0 and that id
		// is loaded.
		orderId=getIntent().getExtras().getLong("id");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A login user id of 0 restarts the app's launch activity with CLEAR_TOP. The method does
		// not return there, so LoadOrderInfo below still starts.
		if(HFUtils.getLoginUserId(getApplicationContext())==0){
			Intent intent = getPackageManager()  
	                .getLaunchIntentForPackage(getPackageName());  
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	        startActivity(intent); 
		}
		// Loading on every resume refreshes the screen after returning from payment, evaluation or
		// other child screens.
		LoadOrderInfo();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data) { 
		// A child that returns Global.FINISHACTIVITY makes this screen return the same code and
		// close, so a chain of screens unwinds together.
		if(resultCode == Global.FINISHACTIVITY){
			 Intent intent = new Intent();
			 setResult(Global.FINISHACTIVITY, intent);
			 finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Called from initView on each successful load, so the lookups repeat on every resume. The pay
	 * button gets its listener here, not in onCreate.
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
		order_type_address_linear=(LinearLayout)findViewById(R.id.order_type_address_linear);
	}
	
	/**
	 * Called only from the handler on the main thread once loading succeeded; agent is read later
	 * in initOrderAgentInfo.
	 */
	private void initView(){
		findView();
		scrollview.setVisibility(View.VISIBLE);
		// The total is concatenated exactly as getTotalsum returns it, with no number formatting.
		allcount_tv.setText("总计：￥"+orderInfoEntity.getTotalsum()+"元");
		// 设置界面动态视图开始
		String title_name = "",agentName="";
		// Only a GoodsOrder sets these two labels. Other order types keep empty strings.
		if (orderInfoEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
			title_name = "车酷商城";
			agentName = "门店详情";
		}

		// 设置支付按钮开始
		initPayView();
		// 设置支付按钮结束
		if(orderInfoEntity.getIallowop() == 0){
			// onClick does not read the tags set below; it switches on getIallowop again, so a
			// label change here needs the matching case there. A value outside 0–5 leaves the
			// button as the layout or the previous load left it.
			right_bt.setVisibility(View.GONE);
		}//0 不允许
		else if(orderInfoEntity.getIallowop() == 1){
			right_bt.setText("取消订单");
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(0);
		}//1 可取消
		else if(orderInfoEntity.getIallowop() == 2){
			// The drop flag must equal exactly "TRUE". Any other text, including other letter
			// cases, hides the button.
			if(orderInfoEntity.getBallowdrop().equals("TRUE")){
				right_bt.setText("取消订单");
				right_bt.setVisibility(View.VISIBLE);
				right_bt.setTag(0);
			}else{
				right_bt.setVisibility(View.GONE);
			}
		}//2 允许时可取消
		else if(orderInfoEntity.getIallowop() == 3){
			if(orderInfoEntity.getStatusName().equals("已发货")){
				right_bt.setText("确认收货");
				right_bt.setTag(3);
			}
			else{
				right_bt.setText("去评价");
				right_bt.setTag(4);
			}
			right_bt.setVisibility(View.VISIBLE);
		}//3 确认收货
		else if(orderInfoEntity.getIallowop() == 4){
			// Once the status is Evaluate, the evaluate button stays hidden even though iallowop
			// is 4.
			if(orderInfoEntity.getStatusindex() == OrderStatusEnum.Evaluate){
				right_bt.setVisibility(View.GONE);
			}else{
				right_bt.setText("去评价");
				right_bt.setVisibility(View.VISIBLE);
				right_bt.setTag(2);
			}
		}//4 去评价
		else if(orderInfoEntity.getIallowop() == 5){
			right_bt.setText("确认收货");
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(3);
		}

		order_type_title.setText(title_name);
		// 订单地址
		if (orderInfoEntity.getAddress().equals("")) {
			order_type_address_linear.setVisibility(View.GONE);
		}else{
			order_type_address.setText(orderInfoEntity.getAddress());
		}
		if (orderInfoEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
			order_type.setText("收货地址: ");
		}
		initOrderDetail();
		loadLog();
		order_agent_type.setText(agentName);
		// 订单门店信息
		initOrderAgentInfo();
		order_type_state.setText(orderInfoEntity.getStatusName());
		// A Close status hides the right button, overriding whatever the iallowop table above
		// chose.
		if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Close.getIndex()){
			right_bt.setVisibility(View.GONE);
		}
		
		// When the first detail line has num -1, its invid is passed on as the coupon id. For
		// status "已完成" this dialog and the one below both open, one on top of the other.
		if(orderInfoEntity.getStatusName().equals("已完成")){
			if(this.orderDetail!=null&&this.orderDetail.size()>0&&
					this.orderDetail.get(0).getNum() == -1){
				showDialogGotoCoupon(this.orderDetail.get(0).getInvid());
			}
		}
		if(orderInfoEntity.getStatusName().equals("已完成")||
				orderInfoEntity.getStatusName().equals("已付款")){
			showDialogToMain();
		}
	}
	
	private void showDialogToMain() {
		// Confirm sets the static MainPagesActivity.nowSelectPage to 4 before starting
		// MainPagesActivity, and then closes this screen.
		MaterialDialog dialog = new MaterialDialog(this,
				"订单已完成\n去查看使用优惠券","确定","取消",new MaterialDialog.OnSureListener() {
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				MainPagesActivity.nowSelectPage = 4;
				Intent intent = new Intent();
    	    	intent.setClass(CoolMallOrderInfo.this, MainPagesActivity.class);
    	    	startActivity(intent);
    	    	finish();
			}
		}, new MaterialDialog.OnCloseListener() {
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
			}
		},com.android.hfbaseapi.R.style.MyDialogStyle);
		dialog.show();
	}

	// 弹窗提示查看优惠券
	private void showDialogGotoCoupon(final long couponId) {
		// Confirm opens the coupon QR screen and keeps this screen on the back stack. Cancel goes
		// to the main screen and closes this one.
		MaterialDialog dialog = new MaterialDialog(this,
				"支付成功\n查看优惠券","确定","取消",new MaterialDialog.OnSureListener() {
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				Intent intent = new Intent(CoolMallOrderInfo.this,
						CouponDaibanQRcode.class);
				intent.putExtra("couponId", couponId);
				startActivity(intent);
			}
		}, new MaterialDialog.OnCloseListener() {
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				Intent intent = new Intent(CoolMallOrderInfo.this,MainPagesActivity.class);
				startActivity(intent);
				finish();
			}
		},com.android.hfbaseapi.R.style.MyDialogStyle);
		dialog.show();
	}
	
	/**
	 * Only a New status can show the pay panel: DaiJia needs opstatus 4, WeiXiu needs 5, and every
	 * other type always shows it. A status outside the five checked leaves the panel's visibility
	 * unchanged.
	 */
	private void initPayView(){
		if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.New.getIndex()){
			if(orderInfoEntity.getOrdertype()==OrderTypeEnum.DaiJia){
				if(orderInfoEntity.getOpstatus()==4){
					zhifu_view.setVisibility(View.VISIBLE);
				}else{
					zhifu_view.setVisibility(View.GONE);
				}
			}
			else if(orderInfoEntity.getOrdertype()==OrderTypeEnum.WeiXiu){
				if(orderInfoEntity.getOpstatus()==5){
					zhifu_view.setVisibility(View.VISIBLE);
				}else{
					zhifu_view.setVisibility(View.GONE);
				}
			}
			else{
				zhifu_view.setVisibility(View.VISIBLE);
			}
		}
		else if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Pay.getIndex()){
			zhifu_view.setVisibility(View.GONE);
		}
		else if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Finish.getIndex()){
			zhifu_view.setVisibility(View.GONE);
		}
		else if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Evaluate.getIndex()){
			zhifu_view.setVisibility(View.GONE);
		}
		else if(orderInfoEntity.getStatusindex().getIndex()==OrderStatusEnum.Close.getIndex()){
			zhifu_view.setVisibility(View.GONE);
		}
	}
	
	private void loadLog(){
		// The result is stored in logEntity and message 10 is sent. An exception is only printed,
		// and no 401 message follows.
		new Thread(){
			public void run() {
				try {
					logEntity = cService.LoadMyOrderOPLog(orderId);
					mHandler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	private void initOrderAgentInfo(){
		order_agent_title.setText(orderInfoEntity.getAgentname());
		// When the agent name equals this literal, no click listener is attached, so the agent row
		// does not respond to taps.
		if(!orderInfoEntity.getAgentname().equals("慧峰电子商务")){
			order_agent_info_layout.setOnClickListener(this);
		}
		
		// The file name is compared with the literal text "NULL", not with a null reference. A
		// usable name is loaded from Global.Host + "image/agent/l/" + name.
		if(!orderInfoEntity.getImagefilename().equals("NULL") && orderInfoEntity.getImagefilename().length()>0){
			ImageLoader.getInstance().displayImage(
					Global.Host + "image/agent/l/"
							+ orderInfoEntity.getImagefilename(),
					order_agent_img, options);
		}else{
			order_agent_img.setImageResource(R.drawable.order_default);
		}
		// agent is null when LoadAgentInfo knows no such agent; the score is then left as it is.
		if(agent!=null){
			// The cast drops the fraction, so a rate of 97.8 shows as progress 97.
			order_agent_score.setProgress((int)agent.getGoodevalrate());
		}
	}
	private void initOrderDetail(){
		List<SaleOrderDetailInfoEntity> orderDetailList;
		// A header row and a total row wrap the fetched lines.
		if (orderDetail != null) {
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
				order_detail_listview.setVisibility(View.GONE);
			} else {
				orderDetailList = new ArrayList<SaleOrderDetailInfoEntity>();
				SaleOrderDetailInfoEntity first = new SaleOrderDetailInfoEntity();
				first.setServiceitem("订单明细");
				orderDetailList.add(first);
				// 添加获取到的订单明细
				orderDetailList.addAll(orderDetail);
				// 添加总计
				SaleOrderDetailInfoEntity total = new SaleOrderDetailInfoEntity();
				total.setServiceitem("总计：￥" + orderInfoEntity.getTotalsum());
				orderDetailList.add(total);
				// 设置高度
				LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) order_detail_listview
						.getLayoutParams();
				final float scale = getApplicationContext().getResources()
						.getDisplayMetrics().density;
				// Every row is given 40dp, and adding 0.5 rounds the pixel value. For example, 3
				// fetched lines make 5 rows; at density 2.0 that is 5 × 80 = 400px. The fixed
				// height lets the list show all of its rows inside the ScrollView.
				para.height = orderDetailList.size()
						* (int) (40 * scale + 0.5f);
				order_detail_listview.setLayoutParams(para);
				// 设置适配器
				MemberOrderInfoAdapter memberOrderInfoAdapter = new MemberOrderInfoAdapter(
						getApplicationContext(), orderDetailList);
				order_detail_listview.setAdapter(memberOrderInfoAdapter);
				order_detail_listview.setVisibility(View.VISIBLE);
			}
		} else {
			order_detail_listview.setVisibility(View.GONE);
		}
	}
	
	private void LoadOrderInfo(){
		// The handler hides this dialog when it handles the load result, whether that is message 1
		// or 401.
		showDialogLoading("加载中...");
		new Thread(){
			public void run() {
				try{
					// These three calls run in order; agent depends on the loaded order's agent
					// id. Any exception posts what=401, so initView runs only after all three.
					orderInfoEntity = cService.LoadMyOrderInfo(orderId);
					orderDetail = cService.LoadMyOrderDetail(orderId);
					agent=cService.LoadAgentInfo(orderInfoEntity.getAgentid());
					
					mHandler.sendEmptyMessage(1);
				}catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * The Handler is created with the activity on the main thread, so handleMessage can touch
	 * views. Every message first hides the progress dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 5:
				if(msg.obj!=null){
					// Any non-null result counts as success. For a XiChe order, the evaluation
					// screen opens instead of the broadcast and close.
					if(orderInfoEntity.getOrdertype()==OrderTypeEnum.XiChe){
						evaluationOrder();
					}else{
						Intent intent=new Intent();
						// Broadcasts the action "refreshorder" with the order id under "orderid".
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						Toast.makeText(CoolMallOrderInfo.this,"已确认",Toast.LENGTH_LONG).show();
						// The screen closes; the order list reloads from the broadcast above.
						finish();
					}
				}else{
					Toast.makeText(CoolMallOrderInfo.this,"确认失败",Toast.LENGTH_LONG).show();
				}
				break;
				
			case 8:
				// The stored "AddressTo" value is cleared whether the cancel succeeded or not. An
				// empty result string means the order closed; any other text counts as a failure.
				ProfileUtil.updateValue(CoolMallOrderInfo.this, "AddressTo", "");
				if(msg.obj.toString().equals("")){
					Toast.makeText(CoolMallOrderInfo.this, "订单已关闭", Toast.LENGTH_LONG).show();
					finish();
				}else{
					Toast.makeText(CoolMallOrderInfo.this, "关闭失败", Toast.LENGTH_LONG).show();
				}
				break;
				
			case 11:
				initOrderProgress();
				break;
			case 401:
				Toast.makeText(CoolMallOrderInfo.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	public void init() {
	}
	
	@Override
	public void refresh(Object... param) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voice_linearlayout:
			Intent intent=new Intent();
			intent.setClass(this, CarRepairSpeech.class);
			intent.putExtra("id", orderInfoEntity.getOrderid());
			intent.putExtra("op",	orderInfoEntity.getOpstatus());
			startActivity(intent);
			break;
			
		case R.id.title_bt_left:
			finish();
			break;
			
		case R.id.gotopay_btn:
			Intent i = new Intent();
			
			// The offline-only flag counts when it is "1" or "TRUE", and then the WeChat pay
			// screen opens. Otherwise a coupon id of 0 picks the no-coupon screen, which alone
			// also gets "orderId". All three screens receive the entity under "orderEntity".
			if(orderInfoEntity.getBonlyallowofflinepay().equals("1") || orderInfoEntity.getBonlyallowofflinepay().equals("TRUE")){
				i.setClass(CoolMallOrderInfo.this, OrderPayWxActivity.class);
			}else{
				if(orderInfoEntity.getIcouponid()==0){
					i.setClass(CoolMallOrderInfo.this, OrderPayWithoutCouponActivity.class);
					i.putExtra("orderId", orderInfoEntity.getOrderid());
				}else{
					i.setClass(CoolMallOrderInfo.this, OrderPayWithCouponActivity.class);
				}
			}
			Bundle b = new Bundle();
			b.putSerializable("orderEntity", orderInfoEntity);
			i.putExtras(b);
			startActivity(i);
			break;
			
		case R.id.title_bt_right:
			// Case 0 and any unknown value do nothing. Case 2 checks the drop flag again, the same
			// way initView did.
			switch (orderInfoEntity.getIallowop()) {
			case 1:
				cancelOrder();
				break;
			case 2:
				if(orderInfoEntity.getBallowdrop().equals("TRUE")){
					cancelOrder();
				}
				break;
			case 3:// 确认收货
				okOeder();
				break;
			case 4:// 去评价
				evaluationOrder();
				break;
			case 5:// 确认工单
				okGongdan();
				break;
			}
			break;
		case R.id.order_agent_info_layout:
			// Driving orders open the driving detail with the order's px/py coordinates. Types
			// other than DaiJia and GoodsOrder open the agent detail with the type enum as an
			// extra.
			if(orderInfoEntity.getOrdertype()==OrderTypeEnum.DaiJia){
				Intent intent2=new Intent();
				intent2.setClass(this, DrivingDetailActivity.class);
				intent2.putExtra("px",orderInfoEntity.getPx());
				intent2.putExtra("py",orderInfoEntity.getPy());
				intent2.putExtra("id",orderInfoEntity.getAgentid());
				startActivity(intent2);
			}
			else if(orderInfoEntity.getOrdertype()==OrderTypeEnum.GoodsOrder){
				// 商城订单不跳转
			}else{
				Intent i2 = new Intent();
				i2.setClass(this, AgentDetailActivity.class);
				OrderTypeEnum orderType = orderInfoEntity.getOrdertype();
				i2.putExtra("id", orderInfoEntity.getAgentid());
				i2.putExtra("type", orderType);
				startActivity(i2);
			}
			break;
		case R.id.repair_order_info_confirm_layout:// 确认工单
			Intent i_order=new Intent();
			i_order.setClass(this, CarRepairOrderInfo.class);
			long id=orderInfoEntity.getOrderid();
			// The entity is put as an extra directly, so SaleOrderInfoEntity must be Serializable
			// or Parcelable, as the Bundle at the pay button already requires.
			i_order.putExtra("orderEntity", orderInfoEntity);
			i_order.putExtra("id", id);
			startActivity(i_order);
			break;
		case R.id.getcar_phone:
			this.callGreCarPerson();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Asks for confirmation first. Only the sure button starts DropOrder, whose result returns as
	 * message 8 with the server's string in obj.
	 */
	private void cancelOrder(){
		MaterialDialog gotoLogin = new MaterialDialog(this,
				"确定取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						showDialogLoading("正在取消...");
						new Thread(){
							@Override
							public void run() {
								Message m=new Message();
								try {
									m.obj = cService.DropOrder(orderId);
									m.what = 8;
									mHandler.sendMessage(m);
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
				},com.android.hfbaseapi.R.style.MyDialogStyle);
		gotoLogin.show();
	}
	
	/**
	 * Unlike the other actions, it shows no confirmation and no loading dialog. It passes the
	 * static Global.loginUserId, and its result returns as message 5.
	 */
	private void okOeder(){
		new Thread(){
			@Override
			public void run() {
				Message m=new Message();
				try {
					m.obj = aService.OrderOP_GoodsArrived(orderInfoEntity.getOrderid(),Global.loginUserId);
					m.what=5;
					mHandler.sendMessage(m);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Asks for confirmation, then calls OrderOP_AgreeRepair with the field orderId. Its result
	 * goes through the same message-5 branch as confirming receipt.
	 */
	private void okGongdan(){
		MaterialDialog gotoLogin = new MaterialDialog(this,
				"确定确认订单？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						showDialogLoading("正在确认...");
						new Thread() {
							@Override
							public void run() {
								Message m=new Message();
								try {
									m.obj = aService.OrderOP_AgreeRepair(orderId,Global.loginUserId);
									m.what=5;
									mHandler.sendMessage(m);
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
				},com.android.hfbaseapi.R.style.MyDialogStyle);
		gotoLogin.show();
	}
	
	private void initOrderProgress(){
	}
	
	/**
	 * Started for result with request code Global.FINISHACTIVITY, so that screen can close this
	 * one through onActivityResult. The type is passed as the enum's int index.
	 */
	private void evaluationOrder(){
		Intent intent=new Intent();
		intent.setClass(this, MemberOrderEvaluationActivity.class);
		intent.putExtra("payorderid", orderInfoEntity.getPayorderid());
		intent.putExtra("orderid", orderInfoEntity.getOrderid());
		intent.putExtra("type", orderInfoEntity.getOrdertype().getIndex());
		startActivityForResult(intent, Global.FINISHACTIVITY);
	}
	
	private void callGreCarPerson(){
		// The phone text is split on commas, and each part is offered as a call target. For "a,,b"
		// the list has three items, and the empty middle one does nothing when picked. ACTION_CALL
		// needs the CALL_PHONE permission.
		String s = getcar_phone.getText().toString();
		if(!TextUtils.isEmpty(s)){
			final String []ss = s.split(",");
			MaterialListDialog dialog = new MaterialListDialog(this,
					"是否拨打电话",ss, "取消", closeDialog -> closeDialog.dismiss(),
					(itemDialog, which) -> {
				itemDialog.dismiss();
				if(!TextUtils.isEmpty(ss[which])){
					startActivity(new Intent(android.content.Intent.ACTION_CALL, Uri
							.parse("tel:" + ss[which])));
				}
			}, com.android.hfbaseapi.R.style.MyDialogStyle);
			dialog.show();
		}
	}
}
