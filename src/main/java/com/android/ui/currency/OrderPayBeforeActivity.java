/*
 * Runs the checkout screen for one order, whose id arrives as the "orderId" intent extra. Work is
 * chained through mHandler: background threads load the order and then its coupon payments, and
 * the screen then shows the amount due and a countdown. Tapping pay rebuilds the payment list,
 * posts it to the server and checks it, then branches to the Alipay SDK, WeChat, or a balance
 * payment behind a password check. Every path ends in the PAYFOR message, which opens the matching
 * order screen or finishes. Worker threads never touch views; they only send message codes to
 * mHandler.
 */
package com.android.ui.currency;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.android.ui.agency.AgencyOrderActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener itself, so onClick handles every clickable row registered in
 * findView.
 */
public class OrderPayBeforeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Filled by the loader thread and read on the UI thread only after ORDERINFO is delivered, so
	 * handlers that run earlier must not touch it.
	 */
	private SaleOrderInfoEntity orderEntity;
	private long orderId;
	private CarCoolWebServiceUtil mService;
	/**
	 * payDetail is the list sent to InsertPayDetail, rebuilt on each pay tap; couponPayDetail
	 * holds only the Coupon and RedCoupon rows loaded from the server.
	 */
	private List<PayDetailEntity> payDetail,couponPayDetail;
	private PayDetailEntity restPayDetail;
	/**
	 * Order total minus couponSum; when it is zero or below, no extra payment row is created.
	 */
	private double needpay=0;
	private TextView textView,washingpay_pay_sum,washingpay_name,washingpay_time,
	washingpay_balance,washingpay_sum;//标题
	private Button backBtn;//返回按钮
	private LinearLayout washingpay_yue,washingpay_zfb,washingpay_wx,washingpay_pay,washingpay_chongzhi;
	private CheckBox washingpay_yue_click,washingpay_zfb_click,washingpay_wx_click;
	private Dialog passwordDialog;
	private Button password_ok,password_cancle;
	private LinearLayout password_linear;
	private CheckBox password_checkbox;
	private DialogWidget mDialogWidget;
	private List<Double> balance;
	private double user_balance;
	/**
	 * Trade number shared by the inserted payment row and by the Alipay and WeChat requests, so
	 * that all of them name the same payment.
	 */
	private String serialidPayId="";
	/**
	 * A second inflated copy of the layout, never set as content; it is passed to
	 * ZfbPayHelper.pay.
	 */
	private View view;
	Timer timer = new Timer();
	
	private final int ORDERINFO = 1;//获取订单详情
	private final int PAYDETAIL = 2; 	//获取显示明细
	private final int SELECTPAY = 3;//线上商城
	/**
	 * Negative codes and 401 mark failures; each one hides the progress dialog and shows a toast
	 * in mHandler.
	 */
	private final int SELECTPAYERROR = -3;//线上错误
	private final int PAYFOR = 4;//通知系统付款完成
	private final int CHECKPWD = 5;//验证密码
	private final int SHOWMYBALANCE = 6; //显示当前余额	
	private double couponSum= 0;
	/**
	 * Once a second, recomputes the time left until the order's last pay time and writes it as
	 * minutes:seconds. For example, 125000 ms left gives 0 days, 0 hours, 2 minutes and 5 seconds,
	 * shown as "支付剩余时间2:5" with no zero padding. A parse failure is swallowed, so the label just
	 * stops changing.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// TimerTask runs on the Timer's own thread, so the view update must be posted to the
			// UI thread.
			runOnUiThread(new Runnable(){      // UI thread
				@Override
				public void run() {
					SimpleDateFormat formatter =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date curDate = null;
					try {
						curDate = new Date(System.currentTimeMillis());
						Date sday = formatter.parse(orderEntity.getDpaylasttime());
						// Once the deadline has passed, the timer stops and the label is hidden.
						if(curDate.getTime() > sday.getTime()){
							timer.cancel();
							washingpay_time.setVisibility(View.INVISIBLE);
						}
						long deff = sday.getTime() - curDate.getTime();
						long days= deff/(1000*60*60*24);
						long mod1 = deff % (1000*60*60*24);
						long hours= mod1 / (1000*60*60);
						long mod2 = mod1 % (1000*60*60);
						long minutes= mod2/(1000*60);
						long mod3 = mod2 % (1000*60);    
						long seconds= mod3 / 1000;
						System.out.println(days+"天"+hours+"小时"+minutes+"分"+seconds+"秒");
						washingpay_time.setText("支付剩余时间"+minutes+":"+seconds);
					} catch (Exception e) {
						
					}
				}				
			});
		}       
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This copy is kept only for the Alipay call; setContentView inflates the visible layout
		// separately.
		view = getLayoutInflater().inflate(R.layout.activity_carwashing_pay, null); //取得Layout的相关函数	
		setContentView(R.layout.activity_carwashing_pay);
		mService = new CarCoolWebServiceUtil();
		// Defaults to 0 when the extra is missing, and that 0 is then passed to LoadMyOrderInfo.
		orderId=getIntent().getLongExtra("orderId", 0);
		findView();
		// Starts the chain ORDERINFO → getPayDetail → PAYDETAIL → showOrderInfo; the balance load
		// runs in parallel and does not depend on it.
		loadOrderInfo();
		loadYue();	
	}
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}
	/**
	 * 获取订单详情
	 */
	private void loadOrderInfo() {
		new Thread() {
			public void run() {
				try {
					//获取订单详情
					orderEntity = mService.LoadMyOrderInfo(orderId);
					// Sent only on success; if loading throws, the chain stops, and nothing shows
					// the order or starts the timer.
					mHandler.sendEmptyMessage(ORDERINFO);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * 找到控件
	 */
	private void findView() {
		// payDetail starts as the caller's list of payment rows; mosaicPayDetail later rebuilds it
		// from the same extra.
		payDetail = (List<PayDetailEntity>) getIntent().getSerializableExtra("payDetail");
		couponPayDetail= new ArrayList<>();
		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(this);
		textView = (TextView) findViewById(R.id.textView);
		textView.setText("支付订单");
		washingpay_pay_sum=(TextView) findViewById(R.id.washingpay_pay_sum);//支付金额
		washingpay_yue=(LinearLayout) findViewById(R.id.washingpay_yue);//余额
		washingpay_yue.setOnClickListener(this);
		washingpay_yue_click=(CheckBox) findViewById(R.id.washingpay_yue_click);
		washingpay_zfb=(LinearLayout) findViewById(R.id.washingpay_zfb);//支付宝
		washingpay_zfb.setOnClickListener(this);
		washingpay_zfb_click=(CheckBox) findViewById(R.id.washingpay_zfb_click);
		washingpay_wx=(LinearLayout) findViewById(R.id.washingpay_wx);//微信
		washingpay_wx.setOnClickListener(this);
		washingpay_wx_click=(CheckBox) findViewById(R.id.washingpay_wx_click);
		washingpay_pay=(LinearLayout) findViewById(R.id.washingpay_pay);//支付按钮
		washingpay_pay.setOnClickListener(this);
		washingpay_name=(TextView) findViewById(R.id.washingpay_name);//支付详情
		washingpay_balance=(TextView) findViewById(R.id.washingpay_balance);//余额
		washingpay_chongzhi=(LinearLayout) findViewById(R.id.washingpay_chongzhi);//充值
		washingpay_chongzhi.setOnClickListener(this);
		washingpay_time=(TextView) findViewById(R.id.washingpay_time);//剩余时间
		washingpay_sum=(TextView) findViewById(R.id.washingpay_sum);//金额
	}
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bt_left:
			finish();
			break;
		// The three method rows act as a radio group by hand: each tap checks its own box and
		// clears the other two.
		case R.id.washingpay_yue:
			washingpay_yue_click.setChecked(true);//余额
			washingpay_zfb_click.setChecked(false);
			washingpay_wx_click.setChecked(false);
			break;
		case R.id.washingpay_zfb:
			washingpay_yue_click.setChecked(false);//支付宝
			washingpay_zfb_click.setChecked(true);
			washingpay_wx_click.setChecked(false);
			break;
		case R.id.washingpay_wx:
			washingpay_yue_click.setChecked(false);//微信
			washingpay_zfb_click.setChecked(false);
			washingpay_wx_click.setChecked(true);
			break;
		case R.id.washingpay_pay:
			mosaicPayDetail();//组装支付详情
			break;	
		case R.id.washingpay_chongzhi:
			Intent intent=new Intent(this, ChongzhiActivity.class);
			startActivity(intent);
			break;
		default:
			break;		
		}
	}
	
	/**
	 * 判断是否有微信
	 */
	public static boolean isWeixinAvilible(Context context) {  
		PackageManager packageManager = context.getPackageManager();// 获取packagemanager  
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息  
		if (pinfo != null) {  
			for (int i = 0; i < pinfo.size(); i++) {  
				String pn = pinfo.get(i).packageName;  
				if (pn.equals("com.tencent.mm")) {  
					return true;  
				}  
			}  
		}  
		return false;  
	}  
	/**
	 * 显示订单详情
	 */
	private void showOrderInfo() {
		if (couponPayDetail!=null&&couponPayDetail.size()>0) {
			for (int i = 0; i < couponPayDetail.size(); i++) {
				// couponSum is a field and is never reset, so each call adds to it; this is
				// correct only if the method runs once per load.
				couponSum+= couponPayDetail.get(i).getSum();
			}
		}
		needpay = orderEntity.getTotalsum()-couponSum;
		timer.schedule(task, 1 * 1000, 1 * 1000);
		washingpay_name.setText(orderEntity.getcDetailmemo());
		washingpay_sum.setText(""+needpay);
		washingpay_pay_sum.setText(""+needpay+"已选优惠("+couponSum+"元)");
		// The balance and top-up rows appear only when the server flag is the exact string "TRUE";
		// a null flag would throw here.
		if (orderEntity.getBallowpay_balance().equals("TRUE")) {
			washingpay_yue.setVisibility(View.VISIBLE);
			washingpay_chongzhi.setVisibility(View.VISIBLE);
		}else {
			washingpay_yue.setVisibility(View.GONE);
			washingpay_chongzhi.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so the task no longer posts updates to a destroyed activity.
		timer.cancel();
	}
	/**
	 * 按所选支付方式发起支付
	 */
	private void orderPay(PayTypeEnum pte) {
		if(pte == PayTypeEnum.WeiXin){
			//微信
			wxPay();
		}else if(pte == PayTypeEnum.ZFB){
			//支付宝
			zfbPay();
		}else{
			//余额
			if(washingpay_yue_click.isChecked()){
				hasPasswod();//判断是否有支付密码
			}else{
				PayFor(true);
			}
		}
	}	
	/**
	 * 获取支付明细
	 */
	private void getPayDetail() {
		new Thread() {
			public void run() {
				try{
					//获取支付详情
					List<PayDetailEntity> tmp = new ArrayList<PayDetailEntity>();
					// Keeps only coupon-type rows from the server's existing payment details; all
					// other rows are ignored.
					tmp = mService.LoadPayDetail(orderEntity.getPayorderid());
					if (tmp!=null) {
						for (int i = 0; i < tmp.size(); i++) {
							if (tmp.get(i).getPaytype()== PayTypeEnum.Coupon) {
								couponPayDetail.add(tmp.get(i));
							}else if (tmp.get(i).getPaytype()== PayTypeEnum.RedCoupon) {
								couponPayDetail.add(tmp.get(i));
							}
						}
					}
					// Sent even when the server returns null, so the order still shows with
					// couponSum 0.
					mHandler.sendEmptyMessage(PAYDETAIL);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}.start();
	}
	/**
	 * 组装支付详情
	 */
	private void mosaicPayDetail() {
		// Starting from a fresh copy of the intent list stops repeated taps from piling up
		// duplicate rows.
		this.payDetail = new ArrayList<>();
		List<PayDetailEntity> originalPayDetail = (List<PayDetailEntity>) getIntent().getSerializableExtra("payDetail");
		if (originalPayDetail!=null) {
			this.payDetail.addAll(originalPayDetail);
		}
		if (this.couponPayDetail!=null&&this.couponPayDetail.size()>0) {
			this.payDetail.addAll(this.couponPayDetail);
		}
		if(needpay>0){
			restPayDetail=null;
			// Example: the 15-character getOutTradeNo value followed by the pay order id.
			serialidPayId=getOutTradeNo()+orderEntity.getPayorderid();
			if(washingpay_yue_click.isChecked()){
				//余额
				restPayDetail=new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.SumBalance);
				restPayDetail.setSum(needpay);
				restPayDetail.setSerialid(serialidPayId);
			}
			else if(washingpay_zfb_click.isChecked()){
				//支付宝
				restPayDetail=new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.ZFB);
				restPayDetail.setSum(needpay);
				restPayDetail.setSerialid(serialidPayId);
			}
			else if(washingpay_wx_click.isChecked()){
				//微信
				boolean hashWeixin=isWeixinAvilible(getApplication());
				// Returns before any row is added or any request is made, so the user can pick
				// another method.
				if(hashWeixin==false){
					Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信", Toast.LENGTH_LONG).show();
					return;
				}
				restPayDetail=new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.WeiXin);
				restPayDetail.setSum(needpay);
				restPayDetail.setSerialid(serialidPayId);

			}
			// With needpay > 0 and no box checked, nothing is sent to the server.
			if(restPayDetail!=null){
				payDetail.add(restPayDetail);
				//插入数据
				insertPayDetail(restPayDetail.getPaytype());	
			}else{
				Toast.makeText(OrderPayBeforeActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			}
		}else {
			// Coupons cover the whole amount, so only the existing rows are sent, and Coupon
			// routes orderPay to its direct-confirm branch.
			insertPayDetail(PayTypeEnum.Coupon);
		}
	}
	/**
	 * 插入支付细对
	 */
	private void insertPayDetail(final PayTypeEnum PayType) {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				// 提交数据
				try {
					String result = mService.InsertPayDetail(orderEntity.getPayorderid(), payDetail);
					Message msg = new Message();
					if (result.equals("") || result.equals(" ")) {
						result = mService.CheckPayOrder(orderEntity.getPayorderid());
						if (result.equals(" ") || result.equals("")) { // 成功
							// 通知服务器支付完成
							msg.obj =  PayType;
							msg.what = SELECTPAY;
							mHandler.sendMessage(msg);
						} else { // 失败
							msg.obj = result;
							msg.what = SELECTPAYERROR;
							mHandler.sendMessage(msg);
						}
					} else { // 失败
						msg.obj = result;
						msg.what = SELECTPAYERROR;
						mHandler.sendMessage(msg);
					}
				} catch (Exception ex) {
					// 401 is used here as a plain local code for "network error", handled together
					// with -5.
					mHandler.sendEmptyMessage(401);
					ex.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * 自定义订单号
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		StringBuilder sb;
		sb = new StringBuilder();
		sb.append("0");
		sb.append(key);
		key = sb.toString();
		return key;
	}

	/**
	 * 判断是否已经设置支付密码
	 */
	private void hasPasswod(){
		if(ProfileUtil.getValue(this, "isHasPassword")!=null && ProfileUtil.getValue(this, "isHasPassword").equals("true")){
			accountPay();
		}else if(ProfileUtil.getValue(this, "isHasPassword")==null){
			passwordDialog();
		}else if(ProfileUtil.getValue(this, "isHasPassword").equals("false")){
			passwordDialog();
		}else{
			PayFor(true);          
		}
	}
	/**
	 * 创建支付密码窗口
	 */
	private void passwordDialog(){
		passwordDialog=new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
		passwordDialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_password, null);
		passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		password_cancle=(Button) view.findViewById(R.id.password_cancle);
		password_ok=(Button) view.findViewById(R.id.password_ok);
		password_checkbox=(CheckBox) view.findViewById(R.id.password_checkbox);
		password_linear=(LinearLayout) view.findViewById(R.id.password_linear);
		//选择
		password_linear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(password_checkbox.isChecked()){
					password_checkbox.setChecked(false);	
				}else{
					password_checkbox.setChecked(true);	
				}
			}
		});
		//不设置支付密码，直接支付
		password_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordDialog.dismiss();
				// Both branches pay; the only difference is whether "skip" is saved first.
				if(password_checkbox.isChecked()){
					ProfileUtil.updateValue(OrderPayBeforeActivity.this, "isHasPassword", "skip");
					PayFor(true);              
				}else{
					PayFor(true);         
				}
			}
		});
		//设置支付密码
		password_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordDialog.dismiss();
				Intent intent = new Intent(OrderPayBeforeActivity.this, ChangePasswordActivity.class);
				startActivity(intent);
			}
		});
		passwordDialog.setContentView(view);
		passwordDialog.show();
	}
	/**
	 * 用户余额支付
	 */
	private void accountPay() {
		mDialogWidget = new DialogWidget(this, getDecorViewDialog());
		mDialogWidget.show();
	}
	/**
	 * 验证密码
	 */
	private void checkPWD(final String pwd) {
		showDialogLoading("验证中...");
		new Thread() {
			public void run() {
				try {
					boolean password=mService.verifyUser(Global.loginUserId,pwd);
					if(password == true){
						mHandler.sendEmptyMessage(5);
					}else{
						mHandler.sendEmptyMessage(-6);
					}
				} catch (Exception ex) {
					mHandler.sendEmptyMessage(401);
					ex.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 验证密码对话框
	 * 
	 * @return
	 */
	protected View getDecorViewDialog() {
		PayPasswordView.OnPayListener listener = new PayPasswordView.OnPayListener() {

			@Override
			public void onSurePay(String password) {
				// The widget is cleared before checkPWD, so a later dismissal does not touch it.
				mDialogWidget.dismiss();
				mDialogWidget = null;
				checkPWD(password);// 检查密码
			}

			@Override
			public void onCancelPay() {
				showCalPayDialog();
			}

			@Override
			public void ForgetPassWord() {
				Intent intent = new Intent(OrderPayBeforeActivity.this, ChangePasswordActivity.class);
				startActivity(intent);
				mDialogWidget.dismiss();
			}
		};
		// The pad shows needpay as the amount; its listener drives checkPWD, cancellation or the
		// password-change screen.
		return PayPasswordView.getInstance(String.valueOf(needpay), this, listener).getView();
	}
	/**
	 * 交易取消
	 */
	private void showCalPayDialog() {
		hideProgressDialog();// 隐藏进度条
		// Puts payDetail back to the caller's original rows after the user backs out of the
		// password pad.
		payDetail = (List<PayDetailEntity>) getIntent().getSerializableExtra("payDetail");
		Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
		mDialogWidget.dismiss();
	}
	/**
	 * 支付宝支付
	 */
	private void zfbPay() {
		ZfbPayHelper util = new ZfbPayHelper(this);
		// The amount is sent in yuan as needpay's string form, with serialidPayId as the trade
		// number.
		util.setPayOrderInfo("车酷(洗车)", "车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(needpay),
				String.valueOf(serialidPayId));
		util.setPayResultCallback(new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				switch (result) {
				case 1:// 支付返回结果
					PayResult payResult = new PayResult((String) data);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					@SuppressWarnings("unused")
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(OrderPayBeforeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						// false skips the server PayFor call and goes straight to the PAYFOR
						// navigation.
						PayFor(false);
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(OrderPayBeforeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(OrderPayBeforeActivity.this, "支付失败!", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 2:// 支付出错
					Toast.makeText(OrderPayBeforeActivity.this, "检查结果为：" + data, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

		});
		util.pay(view);
	}
	/**
	 * 微信支付
	 */
	private void wxPay() {
		WeixinHelper wxUtil = new WeixinHelper(this);
		// WeChat is charged in fen. Rounding absorbs float error: 19.9 × 100 is 1989.999…, which
		// rounds to 1990, while a plain cast would give 1989.
		int totalPrice = (int) Math.round(100 * needpay);
		wxUtil.GetWeixin("车酷洗车(" + Global.loginUserName + ")", String.valueOf(totalPrice),
				String.valueOf(serialidPayId));
	}
	/**
	 * 微信回调
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Global.WeixinIsSuccess is set elsewhere while WeChat is in front, and it is read here
		// when the screen comes back. Resetting it to 0 makes each result act only once.
		if (Global.WeixinIsSuccess == 1) { // 支付成功
			Global.WeixinIsSuccess = 0;
			PayFor(false);
		} else if (Global.WeixinIsSuccess == 2) {
			Global.WeixinIsSuccess = 0;
			Toast.makeText(this, "支付失败!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 通知系统付款完成
	 */
	private void PayFor(Boolean payResult) {
		Log.i("adiloglogloglog","PayFor: "+payResult);
		if(!payResult){
			mHandler.sendEmptyMessage(PAYFOR);
			return;
		}
		showDialogLoading("支付确认中...");
		new Thread() {
			@Override
			public void run() {
				try {
					String msg = mService.PayFor(orderEntity.getPayorderid(),orderEntity.getBneedfinish());
					if (msg.equals("")) {
						mHandler.sendEmptyMessage(PAYFOR);
						Log.i("adiloglogloglog","PayFor1: ");
					} else {
						Message msgMessage = new Message();
						msgMessage.obj = msg;
						msgMessage.what = -4;
						mHandler.sendMessage(msgMessage);
						Log.i("adiloglogloglog","PayFor2: ");
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(-5);
				}
			}
		}.start();
	}
	/**
	 * 加载用户余额
	 */
	private void loadYue() {
		new Thread() {
			@Override
			public void run() {
				try {
					balance = mService.GetCustomerBalance(Global.loginUserId);
					// Uses only the first balance entry; a null or empty list throws and ends up
					// as the 401 toast.
					user_balance=balance.get(0);
					mHandler.sendEmptyMessage(SHOWMYBALANCE);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
				}
			}
		}.start();
	}
	/**
	 * Built on the main thread, so every message from the worker threads is handled on the UI
	 * thread, where the views can be updated.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ORDERINFO:
				//获取支付明细
				getPayDetail();
				break;
			case PAYDETAIL:
				//显示订单详细
				showOrderInfo();
				break;
			case SELECTPAY: // 选择支付
				orderPay((PayTypeEnum) msg.obj);
				break;			
			case PAYFOR: 				
				// A "jifen" launch only shows a success toast and closes, without opening any
				// order screen.
				if(getIntent().getBooleanExtra("jifen", false)) {
					ToastUtils.showShort("兑换成功");
					OrderPayBeforeActivity.this.finish();
					return;
				}
				// Each of these service types opens its order details by order id; agency orders
				// open their own screen, and every other type just closes.
				if (orderEntity.getOrdertype() == OrderTypeEnum.MeiRong
						|| orderEntity.getOrdertype() == OrderTypeEnum.PenQi
						|| orderEntity.getOrdertype() == OrderTypeEnum.DaoDianXiChe) {
					OrderDaodianActivity.actStart(OrderPayBeforeActivity.this, orderEntity.getOrderid());
						OrderPayBeforeActivity.this.finish();
				}else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiBanCheWu) {
					Intent intent = new Intent(OrderPayBeforeActivity.this, AgencyOrderActivity.class);
					intent.putExtra("id", orderEntity.getOrderid());
					startActivity(intent);
					finish();
				}else {
					OrderPayBeforeActivity.this.finish();
				}
				break;	
			case CHECKPWD:
				//密码验证通过，确认支付
				PayFor(true);
				break;
			case SELECTPAYERROR: // Select pay error
				hideProgressDialog();
				// The literal 1 is passed as the toast duration.
				Toast.makeText(OrderPayBeforeActivity.this, msg.obj.toString(), 1).show();
				break;
			case SHOWMYBALANCE:
				washingpay_balance.setText("当前余额¥"+user_balance);
				break;
			case -4: // 支付确认失败
				hideProgressDialog();
				Toast.makeText(OrderPayBeforeActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case -5:
			case 401:
				hideProgressDialog();
				Toast.makeText(OrderPayBeforeActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			case -6: // 密码错误
				hideProgressDialog();
				Toast.makeText(OrderPayBeforeActivity.this, "支付密码错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
