/*
 * Shows the detail screen for one tire order, identified by the "orderId" extra. onResume starts a
 * worker thread that fetches the order, its detail lines, the agent and the evaluation, then posts
 * message 1 to mHandler, which binds the views on the UI thread through initView. initView starts
 * a second fetch of the operation log, and its message 10 draws the progress timeline. The title
 * bar's right button carries an int tag chosen from the order's allowed operation, and onClick
 * uses it to cancel (with an optional pay-password check through cHandler), confirm or evaluate.
 * Worker threads write the shared order fields, and the handlers read them only after the matching
 * message arrives.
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
 * 轮胎订单
 */
public class CarTireOrder extends BaseActivity implements View.OnClickListener {
	
	
	private ScrollView scrollview;
	private LinearLayout zhifu_view;
    private TextView allcount_tv;
    private Button gotopay_btn;
	private TextView order_type_title;
	private TextView order_type_state;
	private LinearLayout order_agent_info_layout;
	private TextView order_agent_type;
	private CircleImageView order_agent_img;
	private TextView order_agent_title;
	private ProgressBar order_agent_score;
	private TextView title;
	private Button back_bt, right_bt;
	private ListView order_detail_listview;
	private AgentWebServiceUtil aService;
	private CarCoolWebServiceUtil cService;
	/**
	 * Read once in onCreate and passed to every service call; the confirm call uses the pay order
	 * id instead.
	 */
	private long orderId;
	/**
	 * Assigned on the LoadOrderInfo worker thread, so it is null until message 1 has been handled;
	 * every UI method that reads it relies on that ordering.
	 */
	private SaleOrderInfoEntity orderInfoEntity;
	private List<SaleOrderDetailInfoEntity> orderDetail;
	/**
	 * Read only for the score bar in initOrderAgentInfo, so LoadAgentInfo must have returned an
	 * entity before message 1 is handled.
	 */
	private AgentEntity agent;
	private EvaluationEntity evaluationEntity;
	/**
	 * Created when the pay-password dialog is shown; onSurePay clears it after dismissing.
	 */
	private DialogWidget mDialogWidget;
	private DisplayImageOptions options;
	// 订单进度
	private LinearLayout tire_progress;
	private LinearLayout tire_order_info_xiadan_layout;
	private LinearLayout tire_order_info_jiedan_layout;
	private LinearLayout tire_order_info_fukuan_layout;
	private LinearLayout tire_order_info_pingjia_layout;
	private TextView tire_order_info_xiadan_sum;
	private TextView tire_order_info_xiadan_sj;
	private TextView tire_order_info_jiedan_sj;
	private TextView tire_order_yuyue_sj;
	private TextView tire_order_info_pingjia_sj;
	private TextView tire_order_info_pingjia_nr;
	private ProgressBar tire_order_info_pingjia_pro;
	/**
	 * Filled by loadOrderLog before message 10 is posted; showLog tolerates null.
	 */
	private List<OrderLogEntity> logEntity;
	/**
	 * Each step has a "1"/"2" pair of inner layouts; showTyreProgress hides the first and shows
	 * the second once a later step is reached.
	 */
	private LinearLayout tire_order_info_xiadan_layout1;
	private LinearLayout tire_order_info_xiadan_layout2;
	private LinearLayout tire_order_info_jiedan_layout1;
	private LinearLayout tire_order_info_jiedan_layout2;
	private LinearLayout tire_order_info_fukuan_layout1;
	private LinearLayout tire_order_info_fukuan_layout2;
	private TextView tire_order_info_zhifu_sj;
	private LinearLayout tire_order_info_anzhuang_layout;
	/**
	 * 界面Handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including 10, which no loading dialog precedes.
			hideProgressDialog();
			switch (msg.what) {
			/**
			 * 加载订单信息
			 */
			case 1:
				// Runs after every reload triggered by onResume, so view lookup and binding repeat
				// each time the screen returns to the foreground.
				initView();
				break;
				
				/**
				 * 显示订单进度
				 */
			case 10:
				// Message 10 is only sent by loadOrderLog, which initView starts, so the views are
				// already bound here.
				showTyreProgress(orderInfoEntity.getOpstatus(),orderInfoEntity.getStatusindex().getIndex());
				break;
			/**
			 * 订单确认
			 */
			case 5:
				// A non-null FinishPayOrder result counts as success; XiChe orders go straight on
				// to evaluation instead of closing the screen.
				if (msg.obj != null) {
					if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
						evaluationOrder();
					} else {
						// Receivers registered for the "refreshorder" action get the order id and
						// can reload their own copy of the order.
						Intent intent = new Intent();
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						Toast.makeText(CarTireOrder.this, "已确认", 1000).show();
						finish();
						showDialogLoading("加载中...");
						LoadOrderInfo();
					}
				} else {
					Toast.makeText(CarTireOrder.this, "确认失败", 1000).show();
				}
				break;
			//取消订单
			case 8:
				// The stored "AddressTo" profile value is cleared whatever the cancel result turns
				// out to be.
				ProfileUtil.updateValue(CarTireOrder.this, "AddressTo", "");
				// An empty DropOrder result is treated as success; any other text is shown to the
				// user as the failure reason.
				if(msg.obj.toString().equals(""))
				{	
					if(orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe){
						Toast.makeText(CarTireOrder.this, "支付金额已返还", 1000).show();
					}else{
						Intent intent = new Intent();
						intent.setAction("refreshorder");
						intent.putExtra("orderid", orderId);
						sendBroadcast(intent);
						Toast.makeText(CarTireOrder.this, "已关闭", 1000).show();
						finish();
					}
						
				}
				else
					Toast.makeText(CarTireOrder.this, msg.obj.toString(), 1000).show();
				break;
			// Posted by the catch block of the order, log, cancel and confirm worker threads.
			case 401:
				Toast.makeText(CarTireOrder.this, "网络异常", 0).show();
				break;
			}
		}

		;
	};

	@Override
	public void init() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tire_myorder);
		title = (TextView) findViewById(R.id.textView);
		title.setText("订单详情");
		back_bt = (Button) findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		right_bt = (Button) findViewById(R.id.title_bt_right);
		right_bt.setOnClickListener(this);
		aService = new AgentWebServiceUtil();
		cService = new CarCoolWebServiceUtil();
		Bundle b = getIntent().getExtras();
		// getLong returns 0 when the key is absent, so the launching intent must supply a long
		// "orderId".
		orderId = b.getLong("orderId");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// An id of 0 means no logged-in user; the app's launch activity is brought up with
		// CLEAR_TOP, but loading below still proceeds.
		long id = HFUtils.getLoginUserId(getApplicationContext());
		if (id == 0) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Reloading on every resume refreshes the state after returning from the pay or evaluation
		// screens.
		LoadOrderInfo();
	}

	/**
	 * Must run before any view field is used; initView calls it first. It also attaches this
	 * activity as click listener for the pay button and the agent row.
	 */
	private void findView() {
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		zhifu_view = (LinearLayout) findViewById(R.id.zhifu_view);
		allcount_tv = (TextView) findViewById(R.id.allcount_tv);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
		gotopay_btn.setOnClickListener(this);
		order_type_title = (TextView) findViewById(R.id.order_type_title);
		order_type_state = (TextView) findViewById(R.id.order_type_state);
		order_agent_info_layout = (LinearLayout) findViewById(R.id.order_agent_info_layout);
		order_agent_info_layout.setOnClickListener(this);
		order_agent_type = (TextView) findViewById(R.id.order_agent_type);
		order_agent_img = (CircleImageView) findViewById(R.id.order_agent_img);
		order_agent_title = (TextView) findViewById(R.id.order_agent_title);
		order_agent_score = (ProgressBar) findViewById(R.id.order_agent_score);
		order_detail_listview = (ListView) findViewById(R.id.order_detail_listview);
		tire_progress = (LinearLayout) findViewById(R.id.tire_progress);
		tire_order_info_xiadan_layout = (LinearLayout) findViewById(R.id.tire_order_info_xiadan_layout);
		tire_order_info_jiedan_layout = (LinearLayout) findViewById(R.id.tire_order_info_jiedan_layout);
		tire_order_info_fukuan_layout = (LinearLayout) findViewById(R.id.tire_order_info_fukuan_layout);
		tire_order_info_pingjia_layout = (LinearLayout) findViewById(R.id.tire_order_info_pingjia_layout);
		tire_order_info_xiadan_sum = (TextView) findViewById(R.id.tire_order_info_xiadan_sum);
		tire_order_info_xiadan_sj = (TextView) findViewById(R.id.tire_order_info_xiadan_sj);
		tire_order_info_jiedan_sj = (TextView) findViewById(R.id.tire_order_info_jiedan_sj);
		tire_order_yuyue_sj = (TextView) findViewById(R.id.tire_order_yuyue_sj);
		tire_order_info_pingjia_sj = (TextView) findViewById(R.id.tire_order_info_pingjia_sj);
		tire_order_info_pingjia_nr = (TextView) findViewById(R.id.tire_order_info_pingjia_nr);
		tire_order_info_pingjia_pro = (ProgressBar) findViewById(R.id.tire_order_info_pingjia_pro);
		tire_order_info_zhifu_sj = (TextView) findViewById(R.id.tire_order_info_zhifu_sj);
		tire_order_info_xiadan_layout1 = (LinearLayout) findViewById(R.id.tire_order_info_xiadan_layout1);
		tire_order_info_xiadan_layout2 = (LinearLayout) findViewById(R.id.tire_order_info_xiadan_layout2);
		tire_order_info_jiedan_layout1 = (LinearLayout) findViewById(R.id.tire_order_info_jiedan_layout1);
		tire_order_info_jiedan_layout2 = (LinearLayout) findViewById(R.id.tire_order_info_jiedan_layout2);
		tire_order_info_fukuan_layout1 = (LinearLayout) findViewById(R.id.tire_order_info_fukuan_layout1);
		tire_order_info_fukuan_layout2 = (LinearLayout) findViewById(R.id.tire_order_info_fukuan_layout2);

	}

	/**
	 * Binds the loaded order to the screen; findView has to come first because every later step
	 * writes to the looked-up views.
	 */
	private void initView() {
		findView();
		scrollview.setVisibility(View.VISIBLE);
		initPayView();
		allcount_tv.setText("总计：￥"+ orderInfoEntity.getTotalsum()+"元");
		String carNum = "车牌号:"+ orderInfoEntity.getCarplate()+"(轮胎)";
		// Maps the allowed operation to the right button: 1 cancel, 2 hidden, 3 and 5 confirm, 4
		// evaluate; 0 and other values leave the button as it was.
		if (orderInfoEntity.getIallowop() == 0) {
           
		} else if (orderInfoEntity.getIallowop() == 1) {
			right_bt.setText("取消订单");
			right_bt.setVisibility(View.VISIBLE);
			// onClick reads this tag as an int, so every visible state must set one; tag 3
			// confirms the order like tag 1.
			right_bt.setTag(0);
		} else if (orderInfoEntity.getIallowop() == 2) {
			right_bt.setVisibility(View.GONE);
		} else if (orderInfoEntity.getIallowop() == 3) {
			right_bt.setText("确认");
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(1);
		}else if (orderInfoEntity.getIallowop() == 4) {
			right_bt.setText("去评价");
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(2);
		}else if (orderInfoEntity.getIallowop() == 5) {
			right_bt.setText("确认");
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setTag(3);
		}
		// The car plate line is built before the branch above and shown only now.
		order_type_title.setText(carNum);
		initOrderDetail();
		// Only starts the asynchronous log fetch; the timeline itself is drawn later, when message
		// 10 arrives.
		initOrderProgress();
		order_agent_type.setText("师傅详情");
		initOrderAgentInfo();
		order_type_state.setText(orderInfoEntity.getStatusName());
		// Checked last so that a closed order hides the button whatever the allowed-operation
		// branch set.
		if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Close.getIndex())
			right_bt.setVisibility(View.GONE);
	}

	/**
	 * The pay bar appears only for a New order whose opstatus is at least 2; for example, New with
	 * opstatus 1 hides it and New with opstatus 2 shows it. A status outside the listed five
	 * leaves the visibility unchanged.
	 */
	private void initPayView() {
		if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.New.getIndex()) {
			if (orderInfoEntity.getOpstatus() < 2)
				zhifu_view.setVisibility(View.GONE);
			else
				zhifu_view.setVisibility(View.VISIBLE);
		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Pay.getIndex()) {
			zhifu_view.setVisibility(View.GONE);
		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Finish.getIndex()) {
			zhifu_view.setVisibility(View.GONE);
		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Evaluate.getIndex()) {
			zhifu_view.setVisibility(View.GONE);
		} else if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Close.getIndex()) {
			zhifu_view.setVisibility(View.GONE);
		}
	}

	private void initOrderProgress() {
		loadOrderLog();
		
	}

	private void initOrderAgentInfo() {
		order_agent_title.setText(orderInfoEntity.getAgentname());
		// For two fixed agent names the row is made unclickable, so no agent detail screen opens;
		// any other name gets the click listener.
		if(orderInfoEntity.getAgentname().equals("慧峰电子商务")||orderInfoEntity.getAgentname().equals("慧峰电子商务有限公司"))
		{
			order_agent_info_layout.setClickable(false);
		}
		else{
			order_agent_info_layout.setOnClickListener(this);
		}
		
		// The literal text "NULL" and an empty name both fall back to the bundled default
		// drawable; otherwise the image is loaded from the host's agent image path.
		if (!orderInfoEntity.getImagefilename().equals("NULL")
				&& orderInfoEntity.getImagefilename().length() > 0)
			ImageLoader
					.getInstance()
					.displayImage(Global.Host + "image/agent/l/"
							+ orderInfoEntity.getImagefilename(), order_agent_img,
							options);
		else
			order_agent_img.setImageResource(R.drawable.order_default);
		// The agent's good-evaluation rate is cast to int, dropping the fraction, and used
		// directly as the bar's progress.
		order_agent_score.setProgress((int) agent.getGoodevalrate());
	}

	/**
	 * Shows nothing when the detail list is null or the order type is WeiXiu; otherwise the detail
	 * lines are wrapped between a header row and a total row.
	 */
	private void initOrderDetail() {
		if (orderDetail != null) {
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
				order_detail_listview.setVisibility(View.GONE);
			} else {
				List<SaleOrderDetailInfoEntity> tenpList = new ArrayList<SaleOrderDetailInfoEntity>();
				SaleOrderDetailInfoEntity tenpEntity = new SaleOrderDetailInfoEntity();
				tenpEntity.setServiceitem("订单明细");
				tenpList.add(tenpEntity);
				tenpList.addAll(orderDetail);
				tenpEntity = new SaleOrderDetailInfoEntity();
				tenpEntity.setServiceitem("总计：￥"+ orderInfoEntity.getTotalsum());
				tenpList.add(tenpEntity);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) order_detail_listview.getLayoutParams();
				float density = getApplicationContext().getResources()
						.getDisplayMetrics().density;
				// Fixes the list height to 40dp per row, rounded to pixels, so every row shows
				// inside the scroll view. For example, 3 detail lines give 5 rows; at density 2.0
				// each row is (int)(80.5) = 80 px, giving 400 px.
				params.height = tenpList.size() * (int) (40 * density + 0.5f);
				order_detail_listview.setLayoutParams(params);
				MemberOrderInfoAdapter adapter = new MemberOrderInfoAdapter(
						getApplicationContext(), tenpList);
				order_detail_listview.setAdapter(adapter);
				order_detail_listview.setVisibility(View.VISIBLE);
			}
		} else
			order_detail_listview.setVisibility(View.GONE);
	}

	/**
	 * The four calls run in order because the agent lookup needs the agent id from the first
	 * result. Any exception stops the sequence and posts 401, and only full success posts 1.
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

	@Override
	public void refresh(Object... params) {

	}

	/** 按钮事件处理 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			this.finish();
			break;
		case R.id.title_bt_right:
			// The tag is parsed from its string form, so it must be set as an int before the
			// button is tapped.
			int tag = Integer.valueOf(v.getTag().toString());
			switch (tag) {
			case 0:
				// Tag 0 is the cancel path, which asks for confirmation before anything is sent.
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
		case R.id.voice_linearlayout: {
			Intent intent = new Intent();
			intent.setClass(this, CarRepairSpeech.class);
			intent.putExtra("id", orderInfoEntity.getOrderid());
			intent.putExtra("op", orderInfoEntity.getOpstatus());
			startActivity(intent);
			break;
		}
		case R.id.order_agent_info_layout:
			// DaiJia orders open the driving detail screen with the order's coordinates; every
			// other type opens the agent detail screen and passes the order type along.
			if (orderInfoEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
				Intent intent = new Intent();
				intent.setClass(this, DrivingDetailActivity.class);
				intent.putExtra("px", orderInfoEntity.getPx());
				intent.putExtra("py", orderInfoEntity.getPy());
				intent.putExtra("id", orderInfoEntity.getAgentid());
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, AgentDetailActivity.class);
				OrderTypeEnum temp = orderInfoEntity.getOrdertype();
				intent.putExtra("id", orderInfoEntity.getAgentid());
				intent.putExtra("type", temp);
				startActivity(intent);
			}
			break;

		case R.id.gotopay_btn: {
			Intent intent = new Intent();
			intent.setClass(this, MemberPayActivity.class);
			Bundle b = new Bundle();
			// The whole order entity is passed as a Serializable; once payment returns, onResume
			// reloads the order.
			b.putSerializable("orderEntity", orderInfoEntity);
			intent.putExtras(b);
			startActivity(intent);
			
			break;
		}
		case R.id.repair_order_info_confirm_layout: {
			Intent intent = new Intent();
			intent.setClass(this, CarRepairOrderInfo.class);
			long id = orderInfoEntity.getOrderid();
			intent.putExtra("orderEntity", orderInfoEntity);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		}
		
		default:
			break;

		}
	}
	
	/**
	 * After the user agrees, the profile flag "isHasPassword" decides the path. Only the exact
	 * text "true" leads to the pay-password dialog; any other value cancels directly.
	 */
	private void ishasPassword(){
		MaterialDialog materialDialog = new MaterialDialog(this, "确定取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {

			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				if(ProfileUtil.getValue(CarTireOrder.this, "isHasPassword").equals("true")){
					// mDialogWidget is assigned before it is shown, so the password callbacks,
					// which can only fire afterwards, find it set.
					mDialogWidget = new DialogWidget(CarTireOrder.this, getDecorViewDialog());
					mDialogWidget.show();
				}else{
					cancelOrder();
				}
					
			}
		}, new MaterialDialog.OnCloseListener() {

			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
			}
		}, com.android.hfbaseapi.R.style.MyDialogStyle);
		materialDialog.show();
	}

	/**
	 * The DropOrder result goes to mHandler as message 8, where its text decides between success
	 * and an error toast.
	 */
	private void cancelOrder() {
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
	 * Builds the pay-password view whose callbacks drive the cancel flow. Confirming dismisses the
	 * dialog and clears the field before verification starts; forgetting the password opens the
	 * change-password screen.
	 */
	protected View getDecorViewDialog() {
		
		return PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {

			@Override
			public void onSurePay(String password) {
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
				Intent intent = new Intent(CarTireOrder.this, ChangePasswordActivity.class);
				startActivity(intent);
				mDialogWidget.dismiss();
			}
		}).getView();
	}
	
	
	/**
	 * Verifies against the global login user id and reports on cHandler: 6 when verification
	 * passes, -6 when it fails, 401 on an exception.
	 */
	private void checkPWD(final String pwd) {
		showDialogLoading("验证中...");
		new Thread() {
			@Override
			public void run() {
				try {
					if (cService.verifyUser(Global.loginUserId, pwd))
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
	 * Kept apart from mHandler so that password results reuse neither its message codes nor its
	 * toasts; a passed check continues into cancelOrder, whose result then arrives at mHandler.
	 */
	private Handler cHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 6:
				cancelOrder();
				break;
			case -6:
				Toast.makeText(CarTireOrder.this, "密码错误", 0).show();
				break;
			case 401:
				Toast.makeText(CarTireOrder.this, "请检查网络是否连接", 0).show();
				break;
			}
		};
	};
	
	/**
	 * Confirmation sends the pay order id, not orderId, to FinishPayOrder, and the result is
	 * handled as message 5.
	 */
	private void okOeder() {
		MaterialDialog materialDialog = new MaterialDialog(this, "确定确认订单？", "确定", "取消", new MaterialDialog.OnSureListener() {

			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				showDialogLoading("正在确认...");
				new Thread() {
					public void run() {
						Message msg = new Message();
						try {
							// Runs off the UI thread and reads orderInfoEntity, so the order must
							// have been loaded before the confirm button became visible.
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
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
			}
		}, com.android.hfbaseapi.R.style.MyDialogStyle);
		materialDialog.show();

	}
	
	/**
	 * Opens the evaluation screen with both the pay order id and the order id, started for a
	 * result with Global.FINISHACTIVITY as the request code.
	 */
	private void evaluationOrder(){
		Intent intent = new Intent();
		intent.setClass(CarTireOrder.this,
				MemberOrderEvaluationActivity.class);
		intent.putExtra("payorderid", orderInfoEntity.getPayorderid());
		intent.putExtra("orderid", orderInfoEntity.getOrderid());
		startActivityForResult(intent, Global.FINISHACTIVITY);
	}
	
	
	/**
	 * Walks the log in order. Entries whose copstyle is "添加" fill the xiadan time, and "接单"
	 * entries fill the jiedan time, so a later entry of the same kind overwrites an earlier one.
	 * "完成" entries change nothing.
	 */
	private void showLog(){
		if(logEntity != null){
			for(int i=0;i<logEntity.size();i++){
				if(logEntity.get(i).getCopstyle().equals("添加")){
					tire_order_info_xiadan_sj.setText(transformationTime(logEntity.get(i).getDdate()));
				}else if(logEntity.get(i).getCopstyle().equals("接单")){
					tire_order_info_jiedan_sj.setText(transformationTime(logEntity.get(i).getDdate()));
				}else if(logEntity.get(i).getCopstyle().equals("完成")){
					
				}
			}
		}
		
	}
	
	
	/**
	 * Hides all four steps, then reveals them cumulatively. New with opstatus 0 shows the first
	 * step, 1 adds the jiedan step, and 2 also swaps the jiedan inner layouts. Finish with
	 * opstatus 2 adds the payment step, and Evaluate with any opstatus adds the evaluation step.
	 * Any other combination leaves all four steps hidden.
	 */
	private void showTyreProgress(int opstatus,int status){
		showLog();
		tire_progress.setVisibility(View.VISIBLE);
		tire_order_info_xiadan_layout.setVisibility(View.GONE);
		tire_order_info_jiedan_layout.setVisibility(View.GONE);
		tire_order_info_fukuan_layout.setVisibility(View.GONE);
		tire_order_info_pingjia_layout.setVisibility(View.GONE);
		if(status == OrderStatusEnum.New.getIndex() && opstatus ==0 ){
			tire_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥"+orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间"+transformationTime(orderInfoEntity.getDestimatedtime()));
		}else if (status == OrderStatusEnum.New.getIndex() && opstatus ==1){
			tire_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥"+orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间"+transformationTime(orderInfoEntity.getDestimatedtime()));
			tire_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			tire_order_info_xiadan_layout1.setVisibility(View.GONE);
			tire_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
		}else if (status == OrderStatusEnum.New.getIndex() && opstatus ==2){
			tire_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥"+orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间"+transformationTime(orderInfoEntity.getDestimatedtime()));
			tire_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			tire_order_info_xiadan_layout1.setVisibility(View.GONE);
			tire_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			tire_order_info_jiedan_layout1.setVisibility(View.GONE);
			tire_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
		}else if (status == OrderStatusEnum.Finish.getIndex() && opstatus ==2){
			tire_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥"+orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间"+transformationTime(orderInfoEntity.getDestimatedtime()));
			tire_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			tire_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
			tire_order_info_fukuan_layout.setVisibility(View.VISIBLE);
			tire_order_info_xiadan_layout1.setVisibility(View.GONE);
			tire_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			tire_order_info_jiedan_layout1.setVisibility(View.GONE);
			tire_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
		}else if (status == OrderStatusEnum.Evaluate.getIndex()){
			tire_order_info_xiadan_layout.setVisibility(View.VISIBLE);
			tire_order_info_xiadan_sum.setText("总计：￥"+orderInfoEntity.getTotalsum());
			tire_order_yuyue_sj.setText("预约时间"+transformationTime(orderInfoEntity.getDestimatedtime()));
			tire_order_info_jiedan_layout.setVisibility(View.VISIBLE);
			tire_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
			tire_order_info_fukuan_layout.setVisibility(View.VISIBLE);
			tire_order_info_pingjia_layout.setVisibility(View.VISIBLE);
			// The evaluation fetch may return null; the step is then shown without its time, score
			// or text.
			if(evaluationEntity!=null){
				tire_order_info_pingjia_sj.setText(transformationTime(evaluationEntity.getEvaldate()));
				tire_order_info_pingjia_pro.setProgress(evaluationEntity.getScore());
				tire_order_info_pingjia_nr.setText(evaluationEntity.getEvaluation());
			}
			tire_order_info_xiadan_layout1.setVisibility(View.GONE);
			tire_order_info_xiadan_layout2.setVisibility(View.VISIBLE);
			tire_order_info_jiedan_layout1.setVisibility(View.GONE);
			tire_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
			tire_order_info_fukuan_layout1.setVisibility(View.GONE);
			tire_order_info_fukuan_layout2.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Stores the log in the shared field before posting 10, so showLog sees it when the handler
	 * runs.
	 */
	private void loadOrderLog(){
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					logEntity = cService.LoadMyOrderOPLog(orderId);
					msg.what = 10;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();

				}

			}
		}.start();
	}
	
	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" timestamp to "MM-dd HH:mm", dropping the year and seconds.
	 * On a ParseException it returns "00:00".
	 */
	private String transformationTime(String time){
		Date date = null;
		String str ="00:00";
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
			str = formatter.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}
	
}
