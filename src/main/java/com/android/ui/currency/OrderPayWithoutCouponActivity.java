/*
 * Loads one order, takes off the coupon payments already on it, and lets the user pay the rest by
 * account balance, Alipay or WeChat. Network calls run on short worker threads, and each posts an
 * int code to mHandler, which does the follow-up work on the main thread. After the order loads,
 * its coupon lines are fetched, summed into couponSum and subtracted to give needpay. The pay
 * button then builds payDetail, submits and checks it, and starts the chosen payment. Every
 * successful path ends in PayFor, whose PAYFOR message picks the next screen by order type.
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
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.ChangePasswordActivity;
import com.android.ui.ChongzhiActivity;
import com.android.ui.MainPagesActivity;
import com.android.ui.coupon.CouponDaibanQRcode;
import com.android.widght.MaterialDialog;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class OrderPayWithoutCouponActivity extends BaseActivity implements OnClickListener{
	/**
	 * A second inflation of the layout, separate from the tree that setContentView shows; it is
	 * only handed to ZfbPayHelper.pay.
	 */
	private View view;
	private Button backBtn;//标题
	
	private LinearLayout washingpay_yue;
	private CheckBox washingpay_yue_click;
	private LinearLayout washingpay_zfb;
	private CheckBox washingpay_zfb_click;
	private LinearLayout washingpay_wx;
	private CheckBox washingpay_wx_click;
	private LinearLayout washingpay_pay;
	private TextView textView;
	private TextView washingpay_sum ;/* 支付金额*/
	private TextView washingpay_pay_sum ;/* 支付金额*/
	private TextView washingpay_balance; /*账户余额*/

	private TextView washingpay_name;//服务名称
	private LinearLayout washingpay_chongzhi;//充值
	private TextView washingpay_time;/*剩余时间*/
	
	/**
	 * 密码支付
	 */
	private DialogWidget mDialogWidget;
	private Dialog passwordDialog;
	private Button password_cancle;
	private Button password_ok;
	private CheckBox password_checkbox;
	private LinearLayout password_linear;
	
	private CarCoolWebServiceUtil mService;
	private SaleOrderInfoEntity orderEntity;
	private List<SaleOrderDetailInfoEntity> orderDetail;
	/**
	 * Only element 0 is read, into user_balance.
	 */
	private List<Double> balance;//余额
	private List<PayDetailEntity> couponPayDetail;//优惠券payDetail

	private long orderId;
	private List<PayDetailEntity> payDetail;

	/**
	 * Order total minus couponSum, set in showOrderInfo; it stays 0 until then. It is the sum on
	 * the non-coupon pay line, the Alipay amount, the WeChat fee and the amount shown in the
	 * password view.
	 */
	private double needpay = 0;
	private double user_balance;//用户真实余额
	
	/**
	 * Scheduled once, with task, in showOrderInfo, and cancelled either in onDestroy or when the
	 * payment deadline has passed.
	 */
	Timer timer = new Timer();
	/**
	 * Message codes handled by mHandler; 7 is used for the order-detail result.
	 */
	private final int ORDERINFO = 1;
	private final int PAYDETAIL = 2;
	private final int SELECTPAY = 3;
	private final int SELECTPAYERROR = -3;
	private final int PAYFOR = 4;
	private final int CHECKPWD = 5;
	private final int SHOWMYBALANCE =6;
	/**
	 * Added to in the PAYDETAIL branch and never reset, so each PAYDETAIL message adds the coupon
	 * lines again.
	 */
	private double couponSum = 0;
	/**
	 * The single non-coupon line covering needpay; it stays null when no payment method box is
	 * ticked.
	 */
	private PayDetailEntity restPayDetail;/*余下的支付单*/
	/**
	 * Built in mosaicPayDetail as getOutTradeNo() followed by the pay order id, and passed to
	 * Alipay and WeChat as the trade number.
	 */
	private String serialidPayId = "";/*交易流水号*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView below inflates its own tree, so view is not the one on screen.
		view = getLayoutInflater().inflate(R.layout.activity_carwashing_pay, null);
		setContentView(R.layout.activity_carwashing_pay);
		mService = new CarCoolWebServiceUtil();
		// Falls back to 0 when the launching intent has no "orderId".
		orderId = getIntent().getLongExtra("orderId", 0);
		// Views and the two lists must exist before the loads start, because their handler
		// callbacks write to them.
		findView();
		loadOrderInfo();
		loadYue();
	}
	
	
	/**
	 * On failure nothing is posted, so getPayDetail and showOrderInfo never run and the screen
	 * stays unfilled.
	 */
	private void loadOrderInfo() {
		new Thread()
		{
			public void run() {
				try 
				{
					// orderEntity is assigned on this worker thread before ORDERINFO is posted, so
					// the handler sees it set.
					orderEntity =  mService.LoadMyOrderInfo(orderId);
					mHandler.sendEmptyMessage(ORDERINFO);
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			};
		}.start();
	}


	private void findView() {
		// Created here, before any worker thread can add coupon lines to couponPayDetail.
		payDetail = new ArrayList<PayDetailEntity>();
		couponPayDetail = new ArrayList<PayDetailEntity>();
		
		backBtn=(Button)findViewById(R.id.title_bt_left);
		/*******************************button click********************************/
		backBtn.setOnClickListener(this);
		textView = (TextView)findViewById(R.id.textView);
		textView.setText("支付订单");
		washingpay_pay_sum = (TextView)findViewById(R.id.washingpay_pay_sum);
		washingpay_yue = (LinearLayout)findViewById(R.id.washingpay_yue);
		washingpay_yue.setOnClickListener(this);
		washingpay_yue_click = (CheckBox)findViewById(R.id.washingpay_yue_click);
		washingpay_zfb = (LinearLayout)findViewById(R.id.washingpay_zfb);
		washingpay_zfb.setOnClickListener(this);
		washingpay_zfb_click = (CheckBox)findViewById(R.id.washingpay_zfb_click);
		washingpay_wx = (LinearLayout)findViewById(R.id.washingpay_wx);
		washingpay_wx.setOnClickListener(this);
		washingpay_wx_click = (CheckBox)findViewById(R.id.washingpay_wx_click);
		washingpay_pay = (LinearLayout)findViewById(R.id.washingpay_pay);
		washingpay_pay.setOnClickListener(this);
		
		
		washingpay_name = (TextView)findViewById(R.id.washingpay_name);
		
		washingpay_balance = (TextView)findViewById(R.id.washingpay_balance);
		washingpay_chongzhi = (LinearLayout)findViewById(R.id.washingpay_chongzhi);
		washingpay_chongzhi.setOnClickListener(this);
		
		washingpay_time = (TextView)findViewById(R.id.washingpay_time);
		washingpay_sum = (TextView)findViewById(R.id.washingpay_sum);
	}

	/**
	 * Scans every installed package for the WeChat package name and stops at the first match; it
	 * returns false if the package list is null.
	 */
	public static boolean isWeixinAvilible(Context context) {  
	    final PackageManager packageManager = context.getPackageManager();// 获取packagemanager  
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息  
	    if(pinfo != null){  
	        for(int i = 0; i < pinfo.size(); i++){  
	            String pn = pinfo.get(i).packageName;  
	            if(pn.equals("com.tencent.mm")){  
	            	return true;
	            }  
	        }  
	    }  
	    return false;  
	}  

	

	
	@Override
	public void onClick(View v) {
		// The three method rows act as a radio group: tapping one ticks its box and clears the
		// other two. mosaicPayDetail then reads the boxes in the order balance, Alipay, WeChat.
		switch (v.getId()) 
		{
			case R.id.title_bt_left:
				finish();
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
				
			case R.id.washingpay_wx:
				washingpay_yue_click.setChecked(false);
				washingpay_zfb_click.setChecked(false);
				washingpay_wx_click.setChecked(true);
				break;
				
			case R.id.washingpay_chongzhi:
				Intent intent = new Intent(OrderPayWithoutCouponActivity.this,ChongzhiActivity.class);
				startActivity(intent);
				break;
				
			case R.id.washingpay_pay:
				// Each press rebuilds payDetail from scratch, so pressing again does not stack
				// lines from an earlier attempt.
				mosaicPayDetail();/*拼接支付单*/
				break;
			default:
				break;
		}
	}
	
	@Override
	public void init() {}


	private Handler mHandler = new Handler() 
	{
		// Runs on the main thread. The load chain is ORDERINFO, then getPayDetail, then PAYDETAIL,
		// then showOrderInfo. The pay chain is SELECTPAY, then orderPay, then PAYFOR.
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
			case ORDERINFO:
				getPayDetail();/*优惠券支付*/
				break;
			case PAYDETAIL:
				if(couponPayDetail != null&&couponPayDetail.size()>0)
				{
					for(int i = 0;i < couponPayDetail.size();i++)
					{
						// Example: coupon lines of 5.0 and 3.0 make couponSum 8.0.
						couponSum = couponSum + couponPayDetail.get(i).getSum();
					}
				}
				showOrderInfo();
				break;
			case SELECTPAY:
				PayTypeEnum pte = (PayTypeEnum)msg.obj;
				orderPay(pte);
				break;
				
			case SELECTPAYERROR:
				// Clears the loading dialog opened by insertPayDetail, checkPWD or PayFor before
				// showing the server's message.
				hideProgressDialog();
				Toast.makeText(OrderPayWithoutCouponActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
				
			case PAYFOR:
				// MeiRong, PenQi and DaoDianXiChe orders open the in-store order screen, goods
				// orders fetch their detail lines (reply 7), and every other type just closes.
				if(orderEntity.getOrdertype() == OrderTypeEnum.MeiRong
				|| orderEntity.getOrdertype() == OrderTypeEnum.PenQi
				|| orderEntity.getOrdertype() == OrderTypeEnum.DaoDianXiChe)
				{/*到店类订单*/
					OrderDaodianActivity.actStart(OrderPayWithoutCouponActivity.this, orderEntity.getOrderid());
					finish();
				}
				else if (orderEntity.getOrdertype()==OrderTypeEnum.GoodsOrder)
				{
					loadOrderDetail();
				}
				else
				{/*否则 等待完成*/
					finish();
				}
				break;
				
			case CHECKPWD:
				PayFor(true);
				break;
				
			case SHOWMYBALANCE:
				washingpay_balance.setText("当前余额¥"+user_balance);
				break;
			case 7:
				// A first detail line whose num is -1 offers to show the coupon with that line's
				// invid; any other result closes the screen.
				if (orderDetail!=null&&orderDetail.size()>0) {
					if (orderDetail.get(0).getNum()==-1) {
						showDialogGotoCoupon(orderDetail.get(0).getInvid());
					}else {
						finish();	
					}
					
				}else {
					finish();
				}
				
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Every second, on the UI thread, it parses dpaylasttime as "yyyy-MM-dd HH:mm:ss" and splits
	 * the remaining milliseconds into days, hours, minutes and seconds. Example: 125000 ms gives
	 * day 0, hour 0, min 125000/60000=2, s 125-120=5, shown as "支付剩余时间2:5". A parse failure is
	 * caught and that tick does nothing.
	 */
	TimerTask task = new TimerTask() {  
        public void run() {  
            runOnUiThread(new Runnable() { 
                public void run() {         //每秒刷新剩余支付时间  
                    
                	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                	try {
                		
                		Date now = new Date(System.currentTimeMillis());
                		Date endDate = format.parse(orderEntity.getDpaylasttime());
                		if(now.getTime()>endDate.getTime())
                		{
                			// After cancel, this tick still runs the lines below it.
                			timer.cancel();
                			washingpay_time.setVisibility(View.INVISIBLE);
                		}
                		long l=endDate.getTime()-now.getTime();  
                		long day=l/(24*60*60*1000);  
                		long hour=(l/(60*60*1000)-day*24);  
                		long min=((l/(60*1000))-day*24*60-hour*60);  
                		long s=(l/1000-day*24*60*60-hour*60*60-min*60);  
                		System.out.println(""+day+"天"+hour+"小时"+min+"分"+s+"秒"); 
                		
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
		// Stops the ticks, which would otherwise keep posting to a finished activity.
		timer.cancel();
	}

	private void showOrderInfo() 
	{
		// Example: total 30.0 minus couponSum 8.0 gives needpay 22.0, and the pay line reads
		// "22.0已选优惠(8.0元)".
		needpay = orderEntity.getTotalsum()-couponSum;
		// First tick comes one second after the order info is shown.
		timer.schedule(task, 1000, 1000);
		
		washingpay_name.setText(orderEntity.getcDetailmemo());
		washingpay_sum.setText(needpay+"");
		if(couponSum==0)
		{
			washingpay_pay_sum.setText(needpay+"");
		}else{
			washingpay_pay_sum.setText(needpay+"已选优惠"+"("+couponSum+"元)");
		}
		
		// Balance payment and top-up rows appear only when the flag is exactly "TRUE".
		if(orderEntity.getBallowpay_balance().equals("TRUE"))
		{//如果允许用余额支付
			washingpay_yue.setVisibility(View.VISIBLE);
			washingpay_chongzhi.setVisibility(View.VISIBLE);
		}
		else
		{//如果不允许用余额支付
			washingpay_yue.setVisibility(View.GONE);
			washingpay_chongzhi.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs after a goods order is paid. It posts 7 with orderDetail set, or posts nothing if the
	 * call throws.
	 */
	private void loadOrderDetail() {
		new Thread()
		{
			public void run() {
				try {
					orderDetail = mService.LoadMyOrderDetail(orderId);
				
					mHandler.sendEmptyMessage(7);
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
				
			};
		}.start();
	}
	
	/**
	 * Both buttons close this screen. Confirm opens CouponDaibanQRcode with couponId, and cancel
	 * goes to MainPagesActivity.
	 */
	private void showDialogGotoCoupon(final long couponId)
	{
		MaterialDialog md = new MaterialDialog(OrderPayWithoutCouponActivity.this, "支付成功\n查看优惠券", "确定", "取消", new MaterialDialog.OnSureListener() {
			
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				Intent intent  = new Intent(OrderPayWithoutCouponActivity.this, CouponDaibanQRcode.class);//优惠券代办后二维码
				intent.putExtra("couponId", couponId);
				startActivity(intent);
				finish();
			}
		}, new MaterialDialog.OnCloseListener() {
			
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				Intent intent = new Intent(OrderPayWithoutCouponActivity.this,MainPagesActivity.class);
				startActivity(intent);
				finish();
			}
		},com.android.hfbaseapi.R.style.MyDialogStyle );
		md.show();
	}
	
	
	
	/**
	 * 支付相关
	 */
	private void orderPay(PayTypeEnum pte)
	{
		if(pte == PayTypeEnum.WeiXin){
			wxPay();
		}else if(pte == PayTypeEnum.ZFB){
			zfbPay();
		}else{
			if(washingpay_yue_click.isChecked())
			{//余额支付 显示'是否使用设置的支付密码'
				hasPasswod();
			}else{//其他
				PayFor(true);
			}
		}
	}
	
	/**
	 * Keeps only Coupon and RedCoupon lines and appends them to couponPayDetail. PAYDETAIL is
	 * posted even when the server returns null, so showOrderInfo still runs with couponSum 0.
	 */
	private void getPayDetail()
	{
		new Thread()
		{
			public void run() {
				
				try {
					List<PayDetailEntity> payDetailtempList = new ArrayList<PayDetailEntity>();
					payDetailtempList=mService.LoadPayDetail(orderEntity.getPayorderid());
					if (payDetailtempList!=null) 
					{
						for (int i = 0; i < payDetailtempList.size(); i++) 
						{
							if (payDetailtempList.get(i).getPaytype()==PayTypeEnum.Coupon) 
							{
								couponPayDetail.add(payDetailtempList.get(i));
							}else if (payDetailtempList.get(i).getPaytype()==PayTypeEnum.RedCoupon) 
							{
								couponPayDetail.add(payDetailtempList.get(i));
							}
						}
					}
					mHandler.sendEmptyMessage(PAYDETAIL);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Coupon lines go first, then one line for needpay with the ticked method and a new serial id.
	 * When needpay is 0 or below, only the coupon lines are submitted, tagged Coupon. If WeChat is
	 * missing, or no method is ticked, nothing is sent to the server.
	 */
	private void mosaicPayDetail()
	{
		payDetail = new ArrayList<PayDetailEntity>();
		if(couponPayDetail!=null&&couponPayDetail.size()>0)
		{
			payDetail.addAll(couponPayDetail);
		}
		if(needpay>0){
			restPayDetail = null;
			// A new serial id is made on each press, so a retry carries a different trade number.
			serialidPayId = getOutTradeNo()+orderEntity.getPayorderid();
			
			if(washingpay_yue_click.isChecked())
			{
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.SumBalance);
				restPayDetail.setSum(needpay);
				restPayDetail.setSerialid(serialidPayId);
			}
			else if(washingpay_zfb_click.isChecked())
			{
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.ZFB);		
				restPayDetail.setSum(needpay);
				restPayDetail.setSerialid(serialidPayId);
			}
			else if(washingpay_wx_click.isChecked())
			{
				if(!isWeixinAvilible(getApplication())){
					Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信", Toast.LENGTH_LONG).show();
					return;
				}
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.WeiXin);		
				restPayDetail.setSum(needpay);
				restPayDetail.setSerialid(serialidPayId);
			}
			if(restPayDetail != null){
				payDetail.add(restPayDetail);//再将其他支付添加到payDetal里
				insertPayDetail(restPayDetail.getPaytype());
			}else{
				Toast.makeText(OrderPayWithoutCouponActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			}
		}else
		{
			insertPayDetail(PayTypeEnum.Coupon);
		}
	}
	
	/**
	 * An empty or single-space reply from InsertPayDetail counts as accepted, and CheckPayOrder is
	 * then called with the same rule. Any other text is the error message, delivered through
	 * SELECTPAYERROR.
	 */
	private void insertPayDetail(final PayTypeEnum payType)
	{
		showDialogLoading("加载中...");
		new Thread()
		{
			public void run() {
				try 
				{
					String resultString = mService.InsertPayDetail(orderEntity.getPayorderid(),payDetail);
					Message msg = new Message();
					if(resultString.equals("")||resultString.equals(" "))
					{
						resultString = mService.CheckPayOrder(orderEntity.getPayorderid());
						if(resultString.equals(" ")||resultString.equals(""))
						{
							msg.obj = payType;
							msg.what = SELECTPAY;
							mHandler.sendMessage(msg);
						}else
						{
							msg.obj = resultString;
							msg.what = SELECTPAYERROR;
							mHandler.sendMessage(msg);
						}
					}else
					{
						msg.obj = resultString;
						msg.what = SELECTPAYERROR;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) 
				{
					// Code 401 matches no branch in mHandler.
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 生成订单号的算法
	 * @return
	 */
	public String getOutTradeNo() {
	      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
	      Date date = new Date();
	      String key = format.format(date);
	      key ="0"+key;
	      return key;
	   }
	
	/**
	 * 余额支付部分
	 */
	private void hasPasswod()
	{
		if(ProfileUtil.getValue(OrderPayWithoutCouponActivity.this, "isHasPassword") != null
				&&ProfileUtil.getValue(OrderPayWithoutCouponActivity.this, "isHasPassword").equals("true"))
		{//有密码保存
			accountPay();//直接弹出密码输入框
		}
		else if(ProfileUtil.getValue(OrderPayWithoutCouponActivity.this, "isHasPassword") == null)
		{//没有密码保存，第一次使用余额支付
			passwordDialog();//弹出是否保存密码
		}
		else if(ProfileUtil.getValue(OrderPayWithoutCouponActivity.this, "isHasPassword").equals("false"))
		{//不保存密码
			passwordDialog();//弹出是否保存密码
		}
		else
		{
			PayFor(true);
		}
	}
	
	/**
	 * Cancel closes the prompt and pays without a password; with the box ticked it first stores
	 * "skip", so later balance payments skip this prompt. OK opens ChangePasswordActivity and does
	 * not call PayFor.
	 */
	private void passwordDialog(){
		passwordDialog = new Dialog(OrderPayWithoutCouponActivity.this, R.style.Dialog_Fullscreen_NoTitle);
		passwordDialog.setCancelable(true);
		LayoutInflater inflate = LayoutInflater.from(OrderPayWithoutCouponActivity.this);
		View v = inflate.inflate(R.layout.dialog_password, null);
		passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		password_cancle = (Button)v.findViewById(R.id.password_cancle);
		password_ok = (Button)v.findViewById(R.id.password_ok);
		password_checkbox = (CheckBox)v.findViewById(R.id.password_checkbox);
		password_linear = (LinearLayout)v.findViewById(R.id.password_linear);
		password_linear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(password_checkbox.isChecked())
				{
					password_checkbox.setChecked(false);
				}
				else
				{
					password_checkbox.setChecked(true);
				}
			}
		});
		password_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				passwordDialog.dismiss();
				if(password_checkbox.isChecked())
				{
					ProfileUtil.updateValue(OrderPayWithoutCouponActivity.this, "isHasPassword", "skip");
					PayFor(true);
				}else
				{
					PayFor(true);
				}
			}
		});
		password_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				passwordDialog.dismiss();
				Intent intent = new Intent(OrderPayWithoutCouponActivity.this,ChangePasswordActivity.class);
				startActivity(intent);
			}
		});
		passwordDialog.setContentView(v);
		passwordDialog.show();
	}	
	
	/**
	 * 弹出支付密码输入框
	 */
	private void accountPay()
	{
		// The dialog's content is the PayPasswordView from getDecorViewDialog, whose callbacks
		// lead to checkPWD or showCalPayDialog.
		mDialogWidget = new DialogWidget(this, getDecorViewDialog());
		mDialogWidget.show();
	}
	
	/**
	 * Checks the typed password against the logged-in user. A match posts CHECKPWD, which runs
	 * PayFor(true); a mismatch reports "支付密码错误" through SELECTPAYERROR.
	 */
	private void checkPWD(final String pwd)
	{
		showDialogLoading("验证中...");
		new Thread()
		{
			public void run() {
				try 
				{
					if(mService.verifyUser(Global.loginUserId, pwd))
					{
						mHandler.sendEmptyMessage(CHECKPWD);
					}else
					{
						mHandler.obtainMessage(SELECTPAYERROR, "支付密码错误").sendToTarget();
					}
				} catch (Exception e) 
				{
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * onSurePay closes the widget and nulls mDialogWidget before the check starts, and the view
	 * shows needpay as its amount.
	 */
	protected View getDecorViewDialog() {
		
	        // 支付密码输入框的回调
	        PayPasswordView.OnPayListener payListener = new PayPasswordView.OnPayListener() 
	        {

	            // 当点击确认支付按钮会执行这个方法，回传的参数即用户输入的支付密码
	            @Override
	            public void onSurePay(String password) 
	            {
	                mDialogWidget.dismiss();
	                mDialogWidget = null;
	                checkPWD(password);
	            }

	            // 取消支付
	            @Override
	            public void onCancelPay() 
	            {
	            	showCalPayDialog();
	            }

	    @Override
		public void ForgetPassWord() {
	    	Intent intent = new Intent(OrderPayWithoutCouponActivity.this,ChangePasswordActivity.class);
			startActivity(intent);
			mDialogWidget.dismiss();
			}
	        };

	        PayPasswordView payView = PayPasswordView.getInstance(
	                String.valueOf(needpay), this, payListener);

	        return payView.getView();
	}
	
	/**
	 * Swaps payDetail for whatever list the launching intent carried under "payDetail", then
	 * closes the password widget.
	 */
	private void showCalPayDialog()
	{
		hideProgressDialog();
		payDetail.clear();
		payDetail = (List<PayDetailEntity>) getIntent().getSerializableExtra("payDetail");
		Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
		mDialogWidget.dismiss();
	}
	
	
	/**
	 * 支付宝支付
	 */
	private void zfbPay()
	{
		ZfbPayHelper zfbPayHelper = new ZfbPayHelper(OrderPayWithoutCouponActivity.this);
		zfbPayHelper.setPayOrderInfo("车酷车管家",
				"车酷业务升级"+"("+ Global.loginUserName+")",String.valueOf(needpay),
				String.valueOf(serialidPayId));
		zfbPayHelper.setPayResultCallback(new EventHandler(){
			public void afterEvent(int result, int flag, Object data) 
			{
				switch(flag)
				{
					case 1:
						PayResult payResult = new PayResult((String) data);
						/**
						 * 同步返回的结果必须放置到服务端进行验证（验证的规则请看https://doc.open.alipay.com/doc2/
						 * detail.htm?spm=0.0.0.0.xdvAU6&treeId=59&articleId=103665&
						 * docType=1) 建议商户依赖异步通知
						 */
						String resultInfo = payResult.getResult();// 同步返回需要验证的信息

						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
						if (TextUtils.equals(resultStatus, "9000")) {
							Toast.makeText(OrderPayWithoutCouponActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
							PayFor(false);
						} else if(TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(OrderPayWithoutCouponActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						}else {
							// 判断resultStatus 为非"9000"则代表可能支付失败
							// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
							Toast.makeText(OrderPayWithoutCouponActivity.this, "支付失败!",Toast.LENGTH_SHORT).show();
						}
						break;
					case 2:
						Toast.makeText(OrderPayWithoutCouponActivity.this, "检查结果为：" + data, Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
			}
		});
		zfbPayHelper.pay(view);
	}
	
	/**
	 * 微信支付
	 */
	private void wxPay()
	{
		WeixinHelper weixinHelper = new WeixinHelper(OrderPayWithoutCouponActivity.this);

		/* 单位为分 */
		int orderFee = (int) Math.round(this.needpay * 100);
		
		weixinHelper.GetWeixin("车酷业务升级"+"("+ Global.loginUserName+")", String.valueOf(orderFee), String.valueOf(serialidPayId));
	}
	
	/**
	 * 微信 刷新页面后回调
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(Global.WeixinIsSuccess == 1)
		{
			Global.WeixinIsSuccess = 0;
			PayFor(false);
		}else if(Global.WeixinIsSuccess == 2)
		{
			Global.WeixinIsSuccess = 0;
			Toast.makeText(OrderPayWithoutCouponActivity.this, "支付失败!",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 支付效验
	 * @param needCheck是否需要效验
	 */
	private void PayFor(Boolean needCheck)
	{
		if(!needCheck)
		{
			mHandler.sendEmptyMessage(PAYFOR);
		}
		else
		{
			showDialogLoading("支付确认中...");
			new Thread()
			{
				public void run() {
					
					try 
					{
						String resultString = mService.PayFor(orderEntity.getPayorderid(),orderEntity.getBneedfinish());//第三步设置orderFinish
						if(resultString.equals(""))
						{
							mHandler.sendEmptyMessage(PAYFOR);
						}else
						{
							Message msg = new Message();
							msg.obj = resultString;
							msg.what = SELECTPAYERROR;
							mHandler.sendMessage(msg);
						}
					}catch (Exception e)
					{
						e.printStackTrace();
						mHandler.sendEmptyMessage(-5);
					}
			};
		}.start();
	}
	}
	
	/**
	 * Shows the first entry of the balance list. Any exception, including an empty list, sends 401
	 * instead of SHOWMYBALANCE.
	 */
	private void loadYue()
	{
		new Thread()
		{
			public void run() {
				try 
				{
					balance = mService.GetCustomerBalance(Global.loginUserId);
					user_balance = balance.get(0);
					mHandler.sendEmptyMessage(SHOWMYBALANCE);
				} catch (Exception e) 
				{
					mHandler.sendEmptyMessage(401);
				}
			};
		}.start();
	}
	
	
	@Override
	public void refresh(Object... param) {
		
	}
}
