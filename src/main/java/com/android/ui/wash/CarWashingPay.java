/*
 * Runs the checkout screen for one order: it loads the order and the user's balance on background
 * threads, shows the amount due with a countdown to the payment deadline, lets the user pick
 * balance, ZFB or WeiXin, and then settles the order on the server. Worker threads never touch
 * views; they post message codes to mHandler, which runs on the main thread and starts the next
 * step. A tap on pay flows mosaicPayDetail, then insertPayDetail, then orderPay, which hands off
 * to ZFB, WeiXin or the balance password check, and every success ends in PayFor, whose PAYFOR
 * message leaves for the next screen. orderEntity, payEntity, needpay and serialidPayId are shared
 * fields that earlier steps set and later steps read, so this order of calls matters.
 */
package com.android.ui.wash;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;

import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.ZfbPayHelper;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.ChangePasswordActivity;
import com.android.ui.ChongzhiActivity;
import com.android.ui.MemberPayAfter;
import com.android.ui.currency.OrderDaodianActivity;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;
import com.tools.payfor.PayPasswordView.OnPayListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

//洗车-支付(余额支付、支付宝支付 or 微信支付)
public class CarWashingPay extends BaseActivity implements OnClickListener{
	private Button backBtn;
	private TextView textView;//标题title

	private TextView washingpay_sum,washingpay_pay_sum;//小计，实付
	private LinearLayout washingpay_yue,washingpay_zfb,washingpay_wx,washingpay_pay;//余额支付,支付宝支付，微信支付，立即支付
	private CheckBox washingpay_yue_click,washingpay_zfb_click,washingpay_wx_click;//余额支付单选框,支付宝支付单选框，微信支付单选框

	private TextView washingpay_name;
	private TextView washingpay_balance;//用户余额
	private LinearLayout washingpay_chongzhi;
	private TextView  washingpay_time;//支付剩余时间
	/**
	 * Runs the countdown task once per second after showOrderInfo schedules it; it is cancelled
	 * when the deadline passes and in onDestroy.
	 */
	Timer timer = new Timer();
	private CarCoolWebServiceUtil mService;

	/**
	 * A second inflation of the same layout, separate from the views on screen; it is only passed
	 * to Zfb.pay.
	 */
	private View view;//支付宝支付需要的视图

	private Dialog passwordDialog;
	private Button password_cancle,password_ok;
	private CheckBox password_checkbox;//自定义复选框
	private LinearLayout password_linear;

	private DialogWidget mDialogWidget;

	/**
	 * payDetail feeds the resubmit-after-failure path, while payDetailIn is rebuilt on every tap
	 * of pay and sent by insertPayDetail.
	 */
	private List<PayDetailEntity> payDetail,payCouponList,payDetailIn;
	private double couponSum ;
	private long orderId;
	private SaleOrderInfoEntity orderEntity;
	/**
	 * payEntity is the first pay-detail row the server already holds for this pay order, or null;
	 * restPayDetail is the row built for the amount still due.
	 */
	private PayDetailEntity payEntity,restPayDetail; 
	private double sum=0;
	/**
	 * Amount still due, set when PAYDETAIL arrives; it is displayed, sent to ZFB, converted to
	 * cents for WeiXin and shown in the password view.
	 */
	private double needpay=0;
	/**
	 * Built in mosaicPayDetail and reused unchanged as the trade number given to ZFB and WeiXin,
	 * so both sides refer to the same serial.
	 */
	private String serialidPayId="";

	private double user_balance;
	private List<Double> balance;

	/**
	 * Message codes for mHandler; negative values are the error variants, network failures use the
	 * literal 401, and PAYFORERROR and PAYFORERROR2 are declared further down.
	 */
	private final int ORDERINFO = 1;
	private final int PAYDETAIL = 2;
	private final int SELECTPAY = 3;
	private final int SELECTPAYERROR = -3;
	private final int PAYFOR = 4;
	private final int CHECKPWD = 5;
	private final int SHOWMYBALANCE = 6;
	private final int SHOWMYBALANCEERROR = -6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.activity_carwashing_pay,null);
		setContentView(R.layout.activity_carwashing_pay);
		mService = new CarCoolWebServiceUtil();
		// Defaults to 0 when the extra is missing. The two loads below run on independent threads,
		// so ORDERINFO and SHOWMYBALANCE can arrive in either order.
		orderId = getIntent().getLongExtra("orderId", 0l);
		findView();
		loadOrderInfo();
		loadYue();
	}

	/**
	 * On success posts ORDERINFO, which starts getPayDetail; on any exception posts 401 and the
	 * chain stops, leaving orderEntity null so the pay button does nothing.
	 */
	private void loadOrderInfo(){
		new Thread() {
			public void run() {
				try {
					orderEntity = mService.LoadMyOrderInfo(orderId);
					mHandler.sendEmptyMessage(ORDERINFO);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	@SuppressLint("WrongViewCast")
	private void findView() {
		// Created here so the clear() calls on later paths always have a list to work on.
		payDetail = new ArrayList<PayDetailEntity>();
		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.textView);
		textView.setText("支付订单");

		washingpay_pay_sum = (TextView) findViewById(R.id.washingpay_pay_sum);
		washingpay_yue = (LinearLayout) findViewById(R.id.washingpay_yue);//当前余额支付布局
		washingpay_yue.setOnClickListener(this);
		washingpay_yue_click = (CheckBox) findViewById(R.id.washingpay_yue_click);//余额支付的checkBox点击

		washingpay_zfb = (LinearLayout) findViewById(R.id.washingpay_zfb);//支付宝支付布局
		washingpay_zfb.setOnClickListener(this);
		washingpay_zfb_click = (CheckBox) findViewById(R.id.washingpay_zfb_click);//支付宝支付的checkBox点击

		washingpay_wx = (LinearLayout) findViewById(R.id.washingpay_wx);//微信支付布局
		washingpay_wx.setOnClickListener(this);//微信支付checkBox点击
		washingpay_wx_click = (CheckBox) findViewById(R.id.washingpay_wx_click);



		washingpay_pay = (LinearLayout) findViewById(R.id.washingpay_pay);
		washingpay_pay.setOnClickListener(this);

		washingpay_name = (TextView) findViewById(R.id.washingpay_name);
		washingpay_balance = (TextView) findViewById(R.id.washingpay_balance);
		washingpay_chongzhi = (LinearLayout) findViewById(R.id.washingpay_chongzhi);
		washingpay_chongzhi.setOnClickListener(this);
		washingpay_time = (TextView) findViewById(R.id.washingpay_time);

		washingpay_sum = (TextView) findViewById(R.id.washingpay_sum);
	}
	@Override
	public void onClick(View v) {
		// The three payment rows behave as a radio group: each tap checks its own box and unchecks
		// the other two.
		Intent it = null;
		switch(v.getId()){
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.washingpay_chongzhi:
			it = new Intent(CarWashingPay.this,ChongzhiActivity.class);
			startActivity(it);
			break;
		case R.id.washingpay_pay:	//立即支付
			// Taps on pay are ignored until the order has loaded.
			if(orderEntity!=null){
				mosaicPayDetail();
			}
			break;
		case R.id.washingpay_wx:			
			washingpay_yue_click.setChecked(false);
			washingpay_zfb_click.setChecked(false);
			washingpay_wx_click.setChecked(true);
			break;
		case R.id.washingpay_yue:
			washingpay_yue_click.setChecked(true);
			washingpay_zfb_click.setChecked(false);
			washingpay_wx_click.setChecked(false);
			break;
		case R.id.washingpay_zfb:
			washingpay_yue_click.setChecked(false);
			washingpay_zfb_click.setChecked(true);
			washingpay_wx_click.setChecked(false);
			break;
		}
	}
	/** 
	 * 判断设备是否存在微信客户端 
	 * @param context 
	 * @return 存在返回 true，不存在返回 false 
	 */  
	public static boolean isWeixinAvilible(Context context) {  
		// 获取packagemanager  
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息  
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);  
		// Scans every installed package for an exact name match; a null list is treated as not
		// installed.
		if (pinfo != null) {  
			for (int i = 0; i < pinfo.size(); i++) {  
				if (pinfo.get(i).packageName.equals("com.tencent.mm")) {  
					return true;  
				}  
			}  
		}  
		return false;  
	}  
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and may
	 * update views.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ORDERINFO:
				getPayDetail();
				break;				
			case SELECTPAY:
				orderPay((PayTypeEnum)msg.obj);
				break;
			case SELECTPAYERROR:
				hideProgressDialog();
				Toast.makeText(CarWashingPay.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case PAYFOR:
				// DaoDianXiChe orders return to that order's page; every other type goes to
				// MemberPayAfter tagged as XiChe with the order total.
				if(orderEntity.getOrdertype()==OrderTypeEnum.DaoDianXiChe){//返回到到店洗车页面
					OrderDaodianActivity.actStart(CarWashingPay.this, orderEntity.getOrderid());
					finish();
				}else{
					Intent it = new Intent(CarWashingPay.this,MemberPayAfter.class);
					it.putExtra("orderid",orderEntity.getOrderid());
					it.putExtra("type",OrderTypeEnum.XiChe.getIndex());
					it.putExtra("sum",orderEntity.getTotalsum());
					startActivity(it);
					finish();
				}
				break;
			case PAYDETAIL://成功之后返回来的拼接数组
				// Only an existing Coupon row lowers the amount due: a total of 30 with a coupon
				// row of 10 gives needpay 20; any other row, or no row, leaves needpay equal to
				// the total.
				if(payEntity!=null){
					if(payEntity.getPaytype()==PayTypeEnum.SumBalance){
						needpay = orderEntity.getTotalsum();
					}
					else if(payEntity.getPaytype()==PayTypeEnum.ZFB){
						needpay = orderEntity.getTotalsum();
					}else if(payEntity.getPaytype()==PayTypeEnum.WeiXin){
						needpay = orderEntity.getTotalsum();
					}else if(payEntity.getPaytype()==PayTypeEnum.Coupon){
						needpay = orderEntity.getTotalsum()-payEntity.getSum();
					}else{
						needpay = orderEntity.getTotalsum();
					}
				}else{
					needpay = orderEntity.getTotalsum();
				}
				sum = orderEntity.getTotalsum();
				showOrderInfo();
				break;
			case SHOWMYBALANCE:
				washingpay_balance.setText("当前余额￥" +user_balance);
				break;
			case SHOWMYBALANCEERROR:
				hideProgressDialog();
				// Posted by checkPWD when the password is rejected, not by loadYue.
				Toast.makeText(CarWashingPay.this, "密码验证失败！", Toast.LENGTH_LONG).show();
				break;
			case PAYFORERROR:
				hideProgressDialog();
				Toast.makeText(CarWashingPay.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case PAYFORERROR2:
				hideProgressDialog();
				Toast.makeText(CarWashingPay.this, "支付确认失败，请稍后重试", Toast.LENGTH_LONG).show();
				break;
			case 401:
				hideProgressDialog();
				Toast.makeText(CarWashingPay.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
				break;
			case CHECKPWD:
				PayFor(true);//是否跳过微信或者支付宝支付标记(支付宝，微信，余额支付=false,点击登录密码确定时=true)
				break;
			}
		}
	};
	/**
	 * 显示订单详细信息
	 */
	private void showOrderInfo(){
		// Starts the one-second countdown; the labels below both show needpay, not the raw total.
		timer.schedule(task, 1000, 1000);
		washingpay_name.setText(orderEntity.getcDetailmemo());
		washingpay_sum.setText(""+needpay);//订单金额			
		washingpay_pay_sum.setText("" + needpay);//实付
		// The balance and top-up rows appear only when the server flag is exactly "TRUE", since
		// equals is case-sensitive.
		if(orderEntity.getBallowpay_balance().equals("TRUE")){
			washingpay_yue.setVisibility(View.VISIBLE);
			washingpay_chongzhi.setVisibility(View.VISIBLE);
		}else{
			washingpay_yue.setVisibility(View.GONE);
			washingpay_chongzhi.setVisibility(View.GONE);
		}
	}

	/**
	 * 定时器去检查时间
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// The timer fires on its own thread, so the work hops to the UI thread before touching
			// views.
			runOnUiThread(new Runnable() {      // UI thread
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						Date nowDate = new Date(System.currentTimeMillis());
						// The deadline is parsed with the device's default time zone; any parse or
						// null failure is swallowed and the label keeps its previous text.
						Date outDate = sdf.parse(orderEntity.getDpaylasttime());
						// Once past the deadline the timer stops and the label is hidden, but the
						// rest of this run still executes once with a negative difference.
						if(nowDate.getTime()>outDate.getTime()){
							timer.cancel();
							washingpay_time.setVisibility(View.INVISIBLE);
						}
						// The difference is split into days, hours, minutes and seconds, yet only
						// minutes and unpadded seconds are shown: 125000 ms gives "2:5", and
						// 3725000 ms gives hour 1, min 2, s 5, also shown as "2:5".
						long l=outDate.getTime()-nowDate.getTime(); //获取相差的毫秒
						long day=l/(24*60*60*1000);
						l=l-day*24*60*60*1000;

						long hour=l/(60*60*1000);
						l=l-hour*60*60*1000;

						long min=l/(60*1000);
						l=l-min*60*1000;

						long s=l/1000;

						washingpay_time.setText("支付剩余时间"+min+":"+s);
					} catch (Exception e) { 
					} 
				}
			});
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer thread keeps the task from touching this activity after it is gone.
		timer.cancel();
	}
	/**
	 * 选择完支付类型后，执行需要调用第三方支付 or 余额支付
	 */
	private void orderPay(PayTypeEnum pte) {//微信或者支付宝
		// Reached through SELECTPAY only after the server accepted the pay details and reported
		// the order still open.
		if(pte==PayTypeEnum.WeiXin){
			wxPay();
		}
		else if(pte==PayTypeEnum.ZFB){
			zfbPay();
		}
		else{
			// For SumBalance or Coupon, the balance box rather than the type decides: checked goes
			// through the password flow, otherwise the order is confirmed at once, as when a
			// coupon covers the whole total.
			if(washingpay_yue_click.isChecked()){//余额支付先判断是否设置过登录密码
				hasPasswod();
			}else{
				PayFor(true);//是否跳过微信或者支付宝支付标记(支付宝，微信，余额支付=false,点击登录密码确定时=true)
			}
		}
	}
	/**
	 * 查询支付明细
	 */
	private void getPayDetail() {
		new Thread() {
			public void run() {
				try {
					final List<PayDetailEntity> infoTmp = new ArrayList<PayDetailEntity>();
					// Only the first returned row is kept; an empty result leaves payEntity as it
					// was, null on first load.
					List<PayDetailEntity> paydTmp = mService.LoadPayDetail(orderEntity.getPayorderid());
					if(paydTmp!=null && paydTmp.size()>0){
						payEntity = paydTmp.get(0);
					}
					mHandler.sendEmptyMessage(PAYDETAIL);
				} catch (Exception e) {
					// A failure here posts nothing, so the amounts and countdown never appear.
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * 微信，支付宝遇到失败用
	 * 重新提交原有的支付明细
	 */
	private void mosaicPayDetailError(){
		// Resubmits only an existing non-cash row such as a coupon, replacing payDetail with that
		// single row; a null payEntity or a balance, ZFB or WeiXin row sends nothing.
		if(payEntity!=null){
			if(payEntity.getPaytype()!=PayTypeEnum.SumBalance && payEntity.getPaytype()!=PayTypeEnum.WeiXin&&payEntity.getPaytype()!=PayTypeEnum.ZFB){
				payDetail.clear();
				payDetail.add(payEntity);
				insertPayDetailError(PayTypeEnum.Coupon);

			}
		}
	}
	/**
	 * 支付宝，微信插入支付明细失败用
	 */
	private void insertPayDetailError(final PayTypeEnum payType) {
		showDialogLoading("加载中...");
		new Thread() {
			@SuppressWarnings("deprecation")
			public void run() {
				try {
					// The returned string is not checked; the loading dialog is hidden from the
					// finally block on the main thread whether the call succeeded or threw.
					mService.InsertPayDetail(orderEntity.getPayorderid(), payDetail);//支付明细                                                                															
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				} finally {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							hideProgressDialog();
						}
					});
				}
			}
		}.start();
	}
	/**
	 * 拼接支付明细集合
	 */
	private void mosaicPayDetail(){
		// A fresh list on every tap: the existing non-cash row goes first, then the row for the
		// rest.
		payDetailIn = new ArrayList<PayDetailEntity>();
		if(payEntity!=null){
			if(payEntity.getPaytype()!=PayTypeEnum.SumBalance && payEntity.getPaytype()!=PayTypeEnum.WeiXin && payEntity.getPaytype()!=PayTypeEnum.ZFB){
				payDetailIn.add(payEntity);
			}
		}
		// With needpay 20 and ZFB checked, the list sent is the existing coupon row followed by a
		// ZFB row of 20.
		if(needpay>0){//还有余额，需要支付
			restPayDetail = null;

			// The serial is "0", then the yyyyMMddHHmmss local time, then the pay order id.
			serialidPayId = getOutTradeNo()+orderEntity.getPayorderid();

			if(washingpay_yue_click.isChecked()){
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.SumBalance);
				restPayDetail.setSum(needpay);
				restPayDetail.setSerialid(serialidPayId);
			}
			else if(washingpay_zfb_click.isChecked()){
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.ZFB);
				restPayDetail.setSum(needpay);
				restPayDetail.setSerialid(serialidPayId);
			}
			else if(washingpay_wx_click.isChecked()){
				// A missing client stops here, before anything is sent to the server.
				if(!isWeixinAvilible(getApplication())){
					Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信",Toast.LENGTH_LONG).show();
					return ;
				}else{
					restPayDetail = new PayDetailEntity();
					restPayDetail.setPaytype(PayTypeEnum.WeiXin);
					restPayDetail.setSum(needpay);
					restPayDetail.setSerialid(serialidPayId);
				}
			}

			if(restPayDetail!=null){
				payDetailIn.add(restPayDetail);			
				insertPayDetail(restPayDetail.getPaytype());
			}else{
				// No payment box checked means nothing is sent.
				Toast.makeText(this,"请选择支付方式",Toast.LENGTH_SHORT).show();
			}
		}else{//不需要调用第三方支付
			// Nothing left to pay: the list holds only the existing row and the Coupon type routes
			// orderPay to its last branch.
			insertPayDetail(PayTypeEnum.Coupon);
		}
	}

	/**
	 * 插入支付方式
	 */
	private void insertPayDetail(final PayTypeEnum payType) {
		showDialogLoading("加载中...");
		new Thread() {
			@SuppressWarnings("deprecation")
			public void run() {
				try {
					// A non-blank result is an error message shown to the user; an empty string or
					// a single space means the details were accepted.
					String result = mService.InsertPayDetail(orderEntity.getPayorderid(), payDetailIn);//支付明细
					if(!result.equals("")&&!result.equals(" ")){
						Message msg = new Message();
						msg.obj = result;
						msg.what = SELECTPAYERROR;
						mHandler.sendMessage(msg);
					}else{
						String tmpPayOrder = mService.CheckPayOrder(orderEntity.getPayorderid());//检查订单是否提前支付完成了
						Message msg = new Message();
						// The order is checked again after inserting: a blank answer continues to
						// orderPay with the chosen type, anything else is shown as the reason to
						// stop.
						if(tmpPayOrder.equals(" ")||tmpPayOrder.equals("")){

							msg.obj = payType;
							msg.what = SELECTPAY;
							mHandler.sendMessage(msg);

						}else{
							msg.obj = tmpPayOrder;
							msg.what = SELECTPAYERROR;
							mHandler.sendMessage(msg);
						}
					}						
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}
	public String getOutTradeNo() { //订单号   
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",  Locale.getDefault());   
		// Always 15 characters; two taps within the same second produce the same prefix.
		String out_trade_no = "0"+format.format(new Date());   
		return out_trade_no;    
	} 
	/**
	 * 判断是设置过登录密码
	 */
	private void hasPasswod(){
		// Stored "true" opens password entry; null or "false" offers to set a password; any other
		// value, such as "skip" written by the dialog, confirms the order directly.
		if(ProfileUtil.getValue(this, "isHasPassword")!=null&&ProfileUtil.getValue(this, "isHasPassword").equals("true")){//已经设置过
			accountPay();
		}else if(ProfileUtil.getValue(this, "isHasPassword")==null){//没有设置过
			passwordDialog();
		}else if(ProfileUtil.getValue(this, "isHasPassword").equals("false")){
			passwordDialog();
		}else{
			PayFor(true);//是否跳过微信或者支付宝支付标记(支付宝，微信，余额支付=false,点击登录密码确定时=true)
		}
	}
	/**
	 * 弹框提示
	 */
	private void passwordDialog(){
		passwordDialog = new Dialog(this,R.style.Dialog_Fullscreen_NoTitle);
		passwordDialog.setCancelable(true);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_password, null);
		// Android requires window features to be requested before content is set on the dialog.
		passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//在最前面调用无标题栏没效果了

		password_cancle = (Button) v.findViewById(R.id.password_cancle);
		password_ok = (Button) v.findViewById(R.id.password_ok);
		password_checkbox = (CheckBox) v.findViewById(R.id.password_checkbox);
		password_linear = (LinearLayout) v.findViewById(R.id.password_linear);
		// The whole row toggles the checkbox, not just the box itself.
		password_linear.setOnClickListener(new OnClickListener() {//自定义实现CheckBox


			@Override
			public void onClick(View arg0) {
				if(password_checkbox.isChecked()){
					password_checkbox.setChecked(false);
				}
				else{
					password_checkbox.setChecked(true);
				}

			}
		});
		password_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel confirms the payment in both branches; a checked box also stores "skip"
				// so later payments bypass this dialog via hasPasswod.
				passwordDialog.dismiss();
				if(password_checkbox.isChecked()){
					ProfileUtil.updateValue(CarWashingPay.this, "isHasPassword", "skip");
					PayFor(true);//是否跳过微信或者支付宝支付标记(支付宝，微信，余额支付=false,点击登录密码确定时=true)
				}else{
					PayFor(true);//是否跳过微信或者支付宝支付标记(支付宝，微信，余额支付=false,点击登录密码确定时=true)
				}
			}
		});
		password_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// OK only opens the password screen; nothing is paid until the user taps pay
				// again.
				passwordDialog.dismiss();
				Intent it = new Intent(CarWashingPay.this,ChangePasswordActivity.class);
				startActivity(it);
			}
		});
		passwordDialog.setContentView(v);
		passwordDialog.show();
	}
	/**
	 * 账户密码支付 
	 */
	private void accountPay(){
		// Shows the password pad built by getDecorViewDialog for the current needpay.
		mDialogWidget = new DialogWidget(this,getDecorViewDialog());
		mDialogWidget.show();
	}
	/**
	 * 验证密码
	 * @param PWD
	 */
	private void checkPWD(final String PWD) {

		showDialogLoading("验证中...");
		new Thread() {
			public void run() {
				try {
					// true leads through CHECKPWD to PayFor; false shows the password-failure
					// toast.
					if(mService.verifyUser(Global.loginUserId,PWD)){
						//调用支付已购买，去跟新状态
						mHandler.sendEmptyMessage(CHECKPWD);
					}else{
						mHandler.sendEmptyMessage(SHOWMYBALANCEERROR);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}
	protected View getDecorViewDialog() {
		// The amount is shown as String.valueOf(needpay), so 20 appears as "20.0".
		return PayPasswordView.getInstance(String.valueOf(needpay), this,
				new OnPayListener() {

					@Override
					public void onSurePay(String password) {
						// The widget is dismissed and cleared before the server check starts.
						mDialogWidget.dismiss();
						mDialogWidget = null;
						checkPWD(password);
					}

					@Override
					public void onCancelPay() {

						showCalPayDialog();
					}

					@Override
					public void ForgetPassWord() {
						Intent it= new Intent(CarWashingPay.this,ChangePasswordActivity.class);
						startActivity(it);
						mDialogWidget.dismiss();
					}
				}).getView();


	}
	private void showCalPayDialog() {

		hideProgressDialog();
		payDetail.clear();
		// payDetail is replaced by whatever list the launching intent carried under "payDetail".
		payDetail = (List<PayDetailEntity>) getIntent().getSerializableExtra("payDetail");
		Toast.makeText(getApplicationContext(),"交易已取消",Toast.LENGTH_SHORT).show();
		mDialogWidget.dismiss();
	}
	/**
	 * 支付宝支付
	 */
	private void zfbPay() {
		ZfbPayHelper Zfb = new ZfbPayHelper(this);
		// The amount text and serial id must match what insertPayDetail already recorded for this
		// payment.
		Zfb.setPayOrderInfo("车酷(洗车)","车酷服务业务支付"+"("+Global.loginUserName+")",String.valueOf(needpay), String.valueOf(serialidPayId));
		Zfb.setPayResultCallback(new EventHandler() {			
			@Override
			public void afterEvent(int event, int result, Object data) {
				// Result 1 carries the raw result string, which PayResult parses into a status.
				switch (result) {
				case 1:
					String orderInfo = (String) data;
					PayResult payResult = new PayResult(orderInfo);
					// 判断resultStatus 为9000则代表支付成功
					@SuppressWarnings("unused")
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(CarWashingPay.this, "支付成功",Toast.LENGTH_SHORT).show();
						PayFor(true);//是否跳过微信或者支付宝支付标记(支付宝，微信，余额支付=false,点击登录密码确定时=true)
					} else {
						// On any non-success status the earlier non-cash row is resubmitted before
						// the user is told.
						mosaicPayDetailError();//支付宝支付失败，重新提交原有支付明细
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(CarWashingPay.this, "支付结果确认中",Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(CarWashingPay.this, "支付失败!",Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 2:
					// 支付结果查询
					Toast.makeText(CarWashingPay.this, "检查结果为："+data, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}			}
		});
		// Passes the separately inflated view, not the displayed content.
		Zfb.pay(view);
	}

	/**
	 * 微信支付
	 */
	private void wxPay() {
		WeixinHelper wx = new WeixinHelper(this);
		// Rounding before the cast matters: 19.99 times 100 is 1998.9999999999998 in double, which
		// a plain cast would turn into 1998; Math.round gives 1999.
		int cost = (int) Math.round(needpay*100);// 以分为单位，所以需要乘以100
		// The outcome does not come back here; it arrives as Global.WeixinIsSuccess, read in
		// onResume.
		wx.GetWeixin("车酷洗车"+"("+Global.loginUserName+")", String.valueOf(cost), String.valueOf(serialidPayId));
	}

	/**
	 * 返回界面时处理微信支付结果
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Clears any loading dialog still up when the user returns from another app or screen.
		hideProgressDialog();
		if(Global.WeixinIsSuccess == 1){//微信支付成功
			// The flag is reset before acting so a later resume does not confirm or roll back the
			// payment a second time.
			Global.WeixinIsSuccess=0;
			PayFor(true);
		}			
		else if(Global.WeixinIsSuccess == 2){//微信支付失败
			Global.WeixinIsSuccess=0;
			Toast.makeText(this, "支付失败!", Toast.LENGTH_SHORT).show();
			mosaicPayDetailError();//微信支付失败，重新提交原有支付明细
		}
	}
	private final int PAYFORERROR = -4;
	private final int PAYFORERROR2 = -5;
	/**
	 * 确认支付订单
	 */
	private void PayFor(Boolean doPay){
		// false would skip the server confirmation and go straight to PAYFOR; every call in this
		// class passes true.
		if(!doPay){
			mHandler.sendEmptyMessage(PAYFOR);
			return;
		}
		showDialogLoading("支付确认中...");
		new Thread() {
			public void run() {
				try {
					// An empty result means the server confirmed the order and PAYFOR navigates
					// away; any other text is shown as the error, and an exception gets the
					// generic retry message.
					String result = mService.PayFor(orderEntity.getPayorderid(),orderEntity.getBneedfinish());

					if(result.equals("")){
						mHandler.sendEmptyMessage(PAYFOR);
					}else{
						Message msg = new Message();
						msg.obj = result;
						msg.what = PAYFORERROR;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(PAYFORERROR2);
				}

			}
		}.start();		
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... value) {

	}

	/**
	 * 加载余额
	 */
	private void loadYue() {	
		new Thread() {
			public void run() {
				try {
					balance = mService.GetCustomerBalance(Global.loginUserId);
					// Only the first element is used; an empty list throws and shows the network
					// error toast.
					user_balance = balance.get(0);
					mHandler.sendEmptyMessage(SHOWMYBALANCE);		
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
				}

			}
		}.start();

	}

}
