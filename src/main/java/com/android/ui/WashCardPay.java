/*
 * Payment screen for a wash order. It shows the web page given by the "url" extra and the amount
 * still due, and the pay button either creates an order on the server (when no SaleOrderInfoEntity
 * was passed in) or pays an existing one. Network calls run on plain worker threads, store results
 * in fields such as orderEntity and washcarResult, and post a code to mHandler, which picks the
 * next step on the UI thread. For the "shangmen" type the chain is insertOrder, then
 * mosaicPayDetail, then insertPayDetail, then wxPay, which hands the payment to WeixinHelper.
 * onResume reads the shared Global.WeixinIsSuccess flag, which is set outside this class, to learn
 * the WeChat result and then open WashCardPayAfter.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.AddWashOrderEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WashCardPay extends BaseActivity {

	private Button gotopay_btn,backBtn, cityBtn;
	private WebView washcard_web;
	private String url,type;
	/**
	 * Amount due in yuan, taken from the order total in onCreate. It is shown on screen, stored in
	 * the pay detail and converted to fen in wxPay.
	 */
	private double originalcost;// 原价
	private TextView allcount_tv, title;
	private SaleOrderInfoEntity orderEntity;
	private long agentId;
	private AddWashOrderEntity addWashOrderEntity;
	private CarCoolWebServiceUtil mService;
	private Dialog cityDialog;
	private List<PayDetailEntity> payDetail;
	/**
	 * The single WeiXin pay detail that mosaicPayDetail builds; payDetail holds only this entry.
	 */
	private PayDetailEntity restPayDetail;
	/**
	 * Server reply or error text written by the worker threads and shown by the handler for codes
	 * -2 and -3.
	 */
	private String washcarResult;
	private String rOrderId,payResult;
	/**
	 * Created on the main thread, so every code posted from a worker is handled on the UI thread.
	 * The progress dialog is hidden first, whatever the code.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 2: // 加载订单信息成功
				mosaicPayDetail();
				break;
			// Pay detail recorded, or an order loaded by AddOrderForCard: the WeChat payment
			// starts.
			case 3:
				wxPay();
				break;
			case -2:
				Toast.makeText(WashCardPay.this, washcarResult,
						Toast.LENGTH_SHORT).show();
				break;
			case -3:
				Toast.makeText(WashCardPay.this, washcarResult, 1).show();
				break;
			case -4:
				// Code -4 carries the server's PayFor reply text in msg.obj.
				Toast.makeText(WashCardPay.this, msg.obj.toString(), 1).show();
				break;
			case 401:
			case 408:
				Toast.makeText(WashCardPay.this, "网络异常，请稍候再试！",
						Toast.LENGTH_SHORT).show();
				break;
			// orderEntity must be set by this point, because its order id goes to WashCardPayAfter
			// as the "id" extra.
			case 4:// 微信支付后
				Toast.makeText(WashCardPay.this, "下单成功，请耐心等待师傅联系！", 1).show();
				Intent intent = new Intent(WashCardPay.this, WashCardPayAfter.class);
				intent.putExtra("id", orderEntity.getOrderid());
				startActivity(intent);
				finish();
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_washcardpay);
		mService = new CarCoolWebServiceUtil();
		// An existing order arrives as "orderEntity"; an order still to be created arrives as
		// "addWashOrderEntity". agentId and originalcost come from whichever one is present.
		orderEntity = (SaleOrderInfoEntity) getIntent().getSerializableExtra("orderEntity");
		type=getIntent().getStringExtra("type");
		url=getIntent().getStringExtra("url");
		// type must be non-null. Both branches read agentId and originalcost the same way, so type
		// only matters later, in the pay button's handler.
		if (type.equals("shangmen")) {
			if (orderEntity == null) {
				addWashOrderEntity = (AddWashOrderEntity) getIntent()
						.getSerializableExtra("addWashOrderEntity");
				agentId = addWashOrderEntity.getAgentId();
				originalcost = addWashOrderEntity.getTotalSum();
			} else {
				agentId = orderEntity.getAgentid();
				originalcost = orderEntity.getTotalsum();
			}
		}
		else {
			if (orderEntity == null) {
				addWashOrderEntity = (AddWashOrderEntity) getIntent()
						.getSerializableExtra("addWashOrderEntity");
				agentId = addWashOrderEntity.getAgentId();
				originalcost = addWashOrderEntity.getTotalSum();
			} else {
				agentId = orderEntity.getAgentid();
				originalcost = orderEntity.getTotalsum();
			}
		}
		findView();
		initData();
	}
	private void findView() {
		backBtn=(Button) findViewById(R.id.title_bt_left);
		allcount_tv = (TextView) findViewById(R.id.allcount_tv);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
		title = (TextView) findViewById(R.id.textView);
		washcard_web = (WebView) findViewById(R.id.washcard_web);
		WebSettings settings = washcard_web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// JavaScript and script-opened windows are enabled before the page from the url extra
		// loads.
		washcard_web.loadUrl(url);
	}
	private void initData(){
		title.setText("车酷支付");
		// The double is concatenated as it is, so originalcost 25.5 shows as 还需支付：¥25.5元.
		allcount_tv.setText("还需支付：" + "¥" + originalcost + "元");
		gotopay_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// There are four cases. Shangmen with no order creates one through insertOrder;
				// shangmen with an order goes straight to payment; any other type with no order
				// goes to AddOrderForCard; any other type with an order only shows the network
				// toast.
				if (type.equals("shangmen")) {
					if (orderEntity == null) {
						insertOrder();
					} else {
						mosaicPayDetail();
					}
				}
				else {
					if (orderEntity == null) {
						AddOrderForCard();
					} else {
						Toast.makeText(WashCardPay.this, "网络异常，请稍候再试！",Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		//返回
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 检查微信是否安装
	 * @param context
	 * @return
	 */
	public static boolean isWeixinAvilible(Context context) {   
        // Scans every installed package for the WeChat package name com.tencent.mm. A null list
        // counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager   
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息   
        if(pinfo != null){   
            for(int i = 0; i < pinfo.size(); i++){   
                String pn = pinfo.get(i).packageName;   
                if(pn.equals("com.tencent.mm"))   
                    return true;   
            }   
        }   
        return false;   
    }
	/** 会员卡界面
	 * 点击“立即支付”按钮后操作
	 */
	private void AddOrderForCard() {
		// Creates a store-wash order from addWashOrderEntity on a worker thread. The ids are
		// narrowed from long to int for the call, and no loading dialog is shown.
		new Thread() {
			public void run() {
				try {
					washcarResult = mService.AddOrder_StoreWashing(
							Global.loginUserId,
							(int) addWashOrderEntity.getAgentId(),
							(int) addWashOrderEntity.getExpenseItemId(),
							addWashOrderEntity.getTotalSum(),
							addWashOrderEntity.getAddress(),
							addWashOrderEntity.getCarplate(),
							addWashOrderEntity.getCarstyle(),
							addWashOrderEntity.getCarcolor(),
							"",
							addWashOrderEntity.getPhone(),
							addWashOrderEntity.getAskfor(),
							"Android.versionCode:89", Global.DeviceId);
					// A numeric reply is the new order id. It is loaded into orderEntity, and code
					// 3 goes straight to wxPay without recording a pay detail. Any other outcome
					// posts -3, whose toast shows washcarResult.
					if (TypeConvert.isNumeric(washcarResult)) {
						orderEntity = mService.LoadMyOrderInfo(Long
								.valueOf(washcarResult));
						if (orderEntity != null) {
							mHandler.sendEmptyMessage(3);// 下单成功
						} else {
							mHandler.sendEmptyMessage(-3);// 提交失败
						}
					} else {
						mHandler.sendEmptyMessage(-3);// 提交失败
					}
				} catch (Exception ex) {
					// Any exception, including one from LoadMyOrderInfo, gives the generic network
					// toast.
					mHandler.sendEmptyMessage(408);
					ex.printStackTrace();
				}
			}
		}.start();
	}
	// 创建订单
	private void insertOrder() {
		// Creates the door-to-door order. A numeric reply is loaded as orderEntity and posts code
		// 2, which leads to mosaicPayDetail. Otherwise the reply, or a network message on
		// exception, goes into washcarResult for the -2 toast.
		showDialogLoading("正在创建订单...");
		new Thread() {
			public void run() {
				try {
					String rs = mService.AddOrderWash(Global.loginUserId,
							agentId, addWashOrderEntity.getExpenseItemId(),
							String.valueOf(addWashOrderEntity.getTotalSum()),
							addWashOrderEntity.getPx(),
							addWashOrderEntity.getPy(),
							addWashOrderEntity.getAddress(),
							addWashOrderEntity.getCarplate(),
							addWashOrderEntity.getCarstyle(),
							addWashOrderEntity.getCarcolor(),
							addWashOrderEntity.getPerson(),
							addWashOrderEntity.getPhone(),
							addWashOrderEntity.getAskfor(),
							"Android.versionCode:89", Global.DeviceId,
							addWashOrderEntity.getEstimatedtime() // 预约送车时间
					);

					if (TypeConvert.isNumeric(rs)) {
						orderEntity = mService.LoadMyOrderInfo(Long
								.valueOf(rs));

						if (orderEntity != null) {
							mHandler.sendEmptyMessage(2);
						} else {
							// The order was created but could not be loaded, so the toast shows
							// the numeric id itself.
							washcarResult = rs;
							mHandler.sendEmptyMessage(-2);
						}
					} else {
						washcarResult = rs;
						mHandler.sendEmptyMessage(-2);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					washcarResult = "网络异常，请稍候再试！";
					mHandler.sendEmptyMessage(-2);
				}
			}
		}.start();
	}
	// 显示下单成功对话框
	private void showDialog() {
		// Builds a success dialog that cannot be cancelled. Its OK button opens MemberPayAfter
		// with the order id, the WeiXiu or XiChe type index and originalcost, then closes this
		// screen and the dialog.
		cityDialog = new Dialog(WashCardPay.this, R.style.Dialog_Fullscreen_NoTitle);
		cityDialog.setCancelable(false);
		LayoutInflater inflater = LayoutInflater.from(WashCardPay.this);
		View view = inflater.inflate(R.layout.pay_city_dialog, null);
		cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView cityText = (TextView) view.findViewById(R.id.pay_city_text);
		cityBtn = (Button) view.findViewById(R.id.city_dialog_ok);
		cityText.setText("下单成功");
		cityBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WashCardPay.this,
						MemberPayAfter.class);
				intent.putExtra("orderid", orderEntity.getOrderid());
				if (orderEntity != null) {
					if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
						intent.putExtra("type", OrderTypeEnum.WeiXiu.getIndex());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
						intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
					}
				} else {
					intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
				}
				intent.putExtra("sum", originalcost);
				WashCardPay.this.startActivity(intent);
				finish();
				cityDialog.dismiss();
			}
		});

		cityDialog.setContentView(view);
		cityDialog.show();
	}
	/**
	 * Out-trade number shared by the pay detail and wxPay. It stays empty until mosaicPayDetail or
	 * wxPay builds it.
	 */
	private String serialidPayId = "";
	/**
	 * 微信支付初始操作
	 */
	private void mosaicPayDetail() {
		
		// Returns before any server call when WeChat is missing, so no pay detail is written.
		if(!isWeixinAvilible(getApplication())){
			Toast.makeText(WashCardPay.this, "未检测到微信，请先安装微信", Toast.LENGTH_LONG).show();
			return;
		}
		
		payDetail = new ArrayList<PayDetailEntity>();
		restPayDetail = null;
		
		// The serial is "0" plus a 14-digit yyyyMMddHHmmss stamp, followed by the pay order id.
		// For example, pay order id 57 gives "0", the stamp, then "57".
		serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();
		
		restPayDetail = new PayDetailEntity();
		restPayDetail.setPaytype(PayTypeEnum.WeiXin);
		restPayDetail.setSum(originalcost);
		restPayDetail.setSerialid(serialidPayId);
		payDetail.add(restPayDetail);
		
		insertPayDetail(restPayDetail.getPaytype());
	}
	// 记录支付明细
		private void insertPayDetail(final PayTypeEnum payType) {
			// Sends payDetail for the order's pay order id, then asks the server to check that pay
			// order. An empty reply posts code 3 with payType in msg.obj; any other reply is
			// stored in washcarResult and posts -3.
			showDialogLoading("加载中...");
			new Thread() {
				public void run() {
					try {
						String rs = mService.InsertPayDetail(
								orderEntity.getPayorderid(), payDetail);
						
						mService.CheckPayOrder(orderEntity.getPayorderid());//检查订单支付状态
						
						Message message = new Message();
						// rs must be non-null here; the empty string is the success reply.
						if (rs.equals("")) {
							message.obj = payType;
							message.what = 3;
							mHandler.sendMessage(message);
						} else {
							washcarResult = rs;
							message.what = -3;
							mHandler.sendMessage(message);
						}
					} catch (Exception ex) {
						mHandler.sendEmptyMessage(401);// 支付失败！
						ex.printStackTrace();
					}
				}
			}.start();
		}
		private void wxPay() {
			
			// The serial is also built here for the AddOrderForCard path, which never runs
			// mosaicPayDetail.
			if (serialidPayId.equals("")) {
				serialidPayId = getOutTradeNo() + orderEntity.getPayorderid();
			}
			
			WeixinHelper wxh = new WeixinHelper(WashCardPay.this);
			
			// 金额换算为分，四舍五入避免浮点误差
			String price = String.valueOf((int) Math.round(originalcost*100));
						
			// Rounding matters: 25.5 yuan gives "2550", and 0.1 yuan, which multiplies to
			// 10.000000000000002, still gives "10". The label adds the logged-in user name, and
			// WeixinHelper carries on the payment outside this activity.
			wxh.GetWeixin("车酷洗车("+Global.loginUserName+")", price, String.valueOf(serialidPayId));
		}
		
		
		/**
		 * 
		 * "0"＋时间戳
		 * @return
		 */
		public String getOutTradeNo(){
			// Returns 15 characters, "0" plus the local time; two calls in the same second give
			// the same value.
			return "0" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
		}
		protected void onRestart() {
			super.onRestart();
		}
		protected void onResume() {
			super.onResume();
			
			// The flag means 1 for success and 2 for failure. It is reset to 0 first, so coming
			// back to this screen later does not repeat the result.
			if(Global.WeixinIsSuccess == 1){//支付成功
				Global.WeixinIsSuccess = 0;
				//执行支付确认
				PayFor(false);
			}else if(Global.WeixinIsSuccess == 2){ //支付失败
				Global.WeixinIsSuccess = 0;
				Toast.makeText(WashCardPay.this, "支付失败!", Toast.LENGTH_SHORT).show();
			}
		}
		/**
		 * With false, as onResume passes, it only posts code 4 to open WashCardPayAfter. With true
		 * it confirms payment on the server on a worker thread and posts 4 on an empty reply, or
		 * -4 with the reply text.
		 */
		private void PayFor(Boolean isBalance) {
			
			if(!isBalance){ //微信支付
				mHandler.sendEmptyMessage(4);
				return;
			}
				
			showDialogLoading("支付确认中...");

			new Thread() {
				public void run() {
					try {
						String rs = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
						if(rs.equals("")){
							mHandler.sendEmptyMessage(4);
						}else{
							Message message = new Message();
							message.obj = rs;
							message.what = -4;
							mHandler.sendMessage(message);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						mHandler.sendEmptyMessage(-5);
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
}
