/*
 * Shows the user's account balance and lets them top it up or open withdrawal and
 * transaction-history screens. Background threads fetch the balance and the list of recharge
 * amounts through the web service and report back by message codes to mHandler, which updates the
 * views on the main thread. A top-up runs in order: the agreement box must be ticked, addMoney
 * opens a pay-way picker for a result, onActivityResult stores PAY_WAY and calls gotoPay, PayOrder
 * creates the order off the main thread, and message 0 starts one of three payment paths. money,
 * payId and serialidPayId carry state from one step to the next.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;

import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.ZfbPayHelper;
import com.android.adapter.LoadRechargeKindsAdapter;
import com.android.common.util.Global;
import com.android.entity.LoadRechargeKindsEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.web.CurrencyWebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MemberBalanceActivity extends BaseActivity implements View.OnClickListener {

	private Button wallect_add, back_bt, right;
	private TextView balance, wallect_xieyi, title_tv;
	private CarCoolWebServiceUtil mService;
	private CheckBox login_agree;
	private View view;
	/**
	 * Every background thread reports here by message code, and each message first hides the
	 * progress dialog before the switch runs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler;
	FrameLayout rechargeLayout, tixianLayout;
	ImageView rechargeIv;
	/**
	 * Balance values from the service; index 0 is both the displayed balance and the withdrawable
	 * amount passed to the withdrawal screen.
	 */
	List<Double> list;

	private final int RECHARGE_KINDS = 101;// 充值的类型
	private ListView listView;
	private LoadRechargeKindsAdapter loadRechargeKindsAdapter;
	List<LoadRechargeKindsEntity> loadRechargeKindsEntities;
	private String money;
	/**
	 * Index of the chosen recharge entry; it starts at 0 to match the first entry, which is marked
	 * as chosen when the list loads.
	 */
	private int rechargePosition = 0;

	private PayDetailEntity payDetailEntity;

	private List<PayDetailEntity> payDetailEntitys;

	private long payId;

	/**
	 * Payment path: 1 and 2 are the two SDK helpers, and 3 is the in-app MemberPayYwt screen. It
	 * is set from the picker's "payway" extra.
	 */
	private int PAY_WAY = 1;
	/**
	 * Order serial sent to the payment SDKs, built in PayOrder from getOutTradeNo plus payId.
	 */
	String serialidPayId = "";

	/**
	 * Whether the third pay way is allowed; it is passed to the picker so that option can be
	 * offered.
	 */
	private boolean isYWT=false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.activity_balance, null);
		setContentView(view);
		findView();
		initdata();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The balance is refetched on every resume, so it is current after returning from
		// withdrawal or payment screens. The shared flag is reset to 0 so each result toast shows
		// only once.
		getAgentData();
		if(Global.WeixinIsSuccess==1){
			Global.WeixinIsSuccess=0;
			Toast.makeText(MemberBalanceActivity.this, "支付成功!", 0).show();
			finish();
		}else if(Global.WeixinIsSuccess==2){
			Global.WeixinIsSuccess=0;
			Toast.makeText(MemberBalanceActivity.this, "支付失败!", 0).show();
		}
	}

	private void findView() {
		mService = new CarCoolWebServiceUtil();
		balance = (TextView) findViewById(R.id.balance);
		back_bt = (Button) findViewById(R.id.title_bt_left);
		rechargeIv = (ImageView) findViewById(R.id.rechargeIv);
		
		title_tv = (TextView) findViewById(R.id.textView);
		listView = (ListView) findViewById(R.id.listView);

		wallect_xieyi = (TextView) findViewById(R.id.wallect_xieyi);
		login_agree = (CheckBox) findViewById(R.id.login_agree);
		title_tv.setText("我的余额");
		back_bt.setOnClickListener(this);
		
		tixianLayout = (FrameLayout) findViewById(R.id.tixianLayout);
		rechargeLayout=(FrameLayout) findViewById(R.id.rechargeLayout);
		wallect_add = (Button) findViewById(R.id.wallect_add);
		right = (Button) findViewById(R.id.title_bt_right);
		right.setText("交易记录");
	}

	private void initdata() {
		wallect_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		wallect_xieyi.setOnClickListener(this);
		
		tixianLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		
		wallect_add.setOnClickListener(this);
		right.setOnClickListener(this);

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				hideProgressDialog();
				switch (msg.what) {
				case 3:
					showAgentData();
					break;
				case -1:
					Toast.makeText(MemberBalanceActivity.this, "充值失败", 0).show();
					break;
				case 0:
					// Message 0 means the order and pay detail were stored, so the payment flow
					// matching PAY_WAY starts now.
					if(PAY_WAY==1){
						payZFB();
					}else if(PAY_WAY==2){
						payWX();
					}else if(PAY_WAY==3){
						payYwt();
					}
					break;
				case 1:
					Toast.makeText(MemberBalanceActivity.this, msg.obj.toString(), 0).show();
					finish();
					break;

				case 401:
					Toast.makeText(MemberBalanceActivity.this, "网络异常", 0).show();
					break;
				case RECHARGE_KINDS:
					showListView();

					break;

				default:
					break;
				}
			}

		};
		
		// mHandler is assigned before these calls because their threads post to it.
		getLoadRechargeKinds();
		loadRechargeListAndImageIcon();
	}
	
	
	boolean isShowListView=false;
	/**
	 * Syncs the list visibility and arrow icon with isShowListView; the flag starts false, so the
	 * list opens collapsed and each click on rechargeLayout flips it.
	 */
	void loadRechargeListAndImageIcon(){
		if(isShowListView){
			listView.setVisibility(View.VISIBLE);
			rechargeIv.setImageResource(R.drawable.icon_xiala);
		}else{
			listView.setVisibility(View.GONE);
			rechargeIv.setImageResource(R.drawable.ic_navigate_next_black_48dp);
		}
	}

	private void showListView() {
		if (loadRechargeKindsEntities == null) {
			return;
		}
		loadRechargeKindsAdapter = new LoadRechargeKindsAdapter(this, loadRechargeKindsEntities);
		listView.setAdapter(loadRechargeKindsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Keeps exactly one entry marked chosen: the tapped row gets 1 and all others get
				// 0.
				for (int i = 0; i < loadRechargeKindsEntities.size(); i++) {
					loadRechargeKindsEntities.get(i).setIsChoose(i == position ? 1 : 0);
				}
				rechargePosition = position;
				loadRechargeKindsAdapter.notifyDataSetChanged();
			}
		});
	}

	private void showAgentData() {
		balance.setText(list.get(0).toString());
	}

	private void getLoadRechargeKinds() {
		new Thread() {
			public void run() {
				try {
					isYWT=mService.AllowPayByYWT();
					// Runs off the main thread; the entities list is read by showListView and
					// addMoney only after message RECHARGE_KINDS arrives.
					loadRechargeKindsEntities = mService.LoadRechargeKinds(Global.loginUserId);
					for (int i = 0; i < loadRechargeKindsEntities.size(); i++) {
						loadRechargeKindsEntities.get(i).setIsChoose(i == 0 ? 1 : 0);
					}
					if (loadRechargeKindsEntities != null)
						mHandler.sendEmptyMessage(RECHARGE_KINDS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	private void getAgentData() {
		new Thread() {
			public void run() {
				try {
					list = mService.GetCustomerBalance(Global.loginUserId);
					if (list != null)
						mHandler.sendEmptyMessage(3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.wallect_add:
			if (!login_agree.isChecked()) {
				Toast.makeText(this, "请先同意充值活动协议", 1).show();
				return;
			}
			addMoney();
			break;
		case R.id.wallect_xieyi:
			Intent intent = new Intent(this, CurrencyWebActivity.class);
			intent.putExtra("title", "充值活动说明");
			intent.putExtra("web", "https://app.vendor.example/contract/chongzhi_xieyi.htm");
			startActivity(intent);
			break;
		case R.id.rechargeLayout:
			isShowListView=!isShowListView;
			loadRechargeListAndImageIcon();
			break;
		case R.id.tixianLayout:
			if (list!= null) {
				Intent tixian = new Intent(MemberBalanceActivity.this, TixianActivity.class);
				tixian.putExtra("ketijine", list.get(0));
				startActivity(tixian);
			}
			break;
		case R.id.title_bt_right:
			startActivity(new Intent(getApplicationContext(), MemberBalanceDetail.class));
			break;
		}

	}

	private void addMoney() {
		// Needs the recharge kinds to have loaded; the chosen entry's amount string becomes money
		// for the whole payment flow.
		money = loadRechargeKindsEntities.get(rechargePosition).getDrecharge();

		Intent intent=new Intent(this, RechargePayWayActivity.class);
		intent.putExtra("money", money);
		intent.putExtra("isYWT", isYWT);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.pager_push_left_in, R.anim.pager_push_left_out);
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data==null){
			return;
		}
		// Result code 100 comes from the pay-way picker with the chosen way. Request code 99 is
		// the MemberPayYwt screen, after which the recharge list is reloaded.
		if (resultCode==100) {
			PAY_WAY = data.getExtras().getInt("payway");
			gotoPay();
		}else if(requestCode==99){
			getLoadRechargeKinds();
				Toast.makeText(this, "充值成功！", 1).show();
		}

	}
	
	private void gotoPay() {
		showDialogLoading("加载中...");
		// money must parse as a number; the same string is parsed again when building each payment
		// request.
		PayOrder(Double.valueOf(money));
	}
	
	
	public static boolean isWeixinAvilible(Context context) {
		// Detects the app by scanning every installed package for one exact package name.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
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
	 * The pay type is fixed before the thread starts. For way 2 the method stops early if the
	 * required app is missing, so no order is created.
	 */
	private void PayOrder(final double sum) {
		payDetailEntity = new PayDetailEntity();
		if(PAY_WAY==1){
			payDetailEntity.setPaytype(PayTypeEnum.ZFB);
		}else if(PAY_WAY==2){
			payDetailEntity.setPaytype(PayTypeEnum.WeiXin);
			if(!isWeixinAvilible(getApplication())){
				Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信", 1).show();
				return;
			}
		}else if(PAY_WAY==3){
			payDetailEntity.setPaytype(PayTypeEnum.YwtPay);
		}
		payDetailEntity.setSum(sum);
		new Thread() {
			public void run() {
				try {
					payId = mService.CreateCustomerRechargeOrder(Global.loginUserId, payDetailEntity.getSum());
					// A payId of 0 is treated as a failed order creation and reported as a network
					// error (401).
					if (payId != 0) {
						serialidPayId = getOutTradeNo() + payId;
						payDetailEntity.setSerialid(serialidPayId);
						payDetailEntitys = new ArrayList<PayDetailEntity>();
						payDetailEntitys.add(payDetailEntity);
						String payDetailsId = mService.InsertPayDetail(payId, payDetailEntitys);
						
						// An empty string from InsertPayDetail counts as success (message 0); any
						// other text is reported as 401.
						if (payDetailsId.equals("")) {
							mHandler.sendEmptyMessage(0);
						} else {
							mHandler.sendEmptyMessage(401);
						}
					} else {
						mHandler.sendEmptyMessage(401);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Takes "0", the MMddHHmmss time and a random int, then keeps 15 characters. For example, "0"
	 * + "0315142530" + "123456789" gives "003151425301234", and with payId 42 the serial becomes
	 * "00315142530123442".
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = "0" + key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}
	
	private void payYwt() {
		Intent intent=new Intent(this, MemberPayYwt.class);
		// The order id is passed as text, and the result returns to onActivityResult under request
		// code 99.
		intent.putExtra("orderId", String.valueOf(payId));
		intent.putExtra("orderType", OrderTypeEnum.chongzhi);
		startActivityForResult(intent, 99);
	}

	private void payZFB() {
		ZfbPayHelper helper=new ZfbPayHelper(this);
		// The amount is re-parsed and reformatted as a double string, so "50" is sent as "50.0".
		helper.setPayOrderInfo("爱车管家", "账户充值", String.valueOf(Double.valueOf(money)), serialidPayId);
		helper.setPayResultCallback(new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// Result 1 carries the raw result string parsed by PayResult. The 8000 branch
				// returns without hiding the dialog, while other non-success codes hide it.
				switch (result) {
				case 1:
					PayResult payResult=new PayResult((String) data);
					payResult.getResult();
					
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(MemberBalanceActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
							return;
						} else {
							hideProgressDialog();
							Toast.makeText(MemberBalanceActivity.this, "充值未完成", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					break;
				case 2:
					Toast.makeText(MemberBalanceActivity.this, "检查结果为：" + data, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});
		helper.pay(view);
	}

	private void payWX() {
		WeixinHelper helper=new WeixinHelper(this);
		// Converts yuan to integer fen with rounding, so "50.5" becomes "5050". The outcome
		// arrives later through Global.WeixinIsSuccess, which onResume checks.
		String price = String.valueOf((int) Math.round(Double.valueOf(money) * 100));// 金额乘以100
		helper.GetWeixin("账户充值", price, serialidPayId);
	}

	/**
	 * Required by BaseActivity; this screen sets itself up in onCreate, so both hooks are empty.
	 */
	@Override
	public void init() {}
	
	@Override
	public void refresh(Object... params) {}
}
