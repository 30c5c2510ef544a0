/*
 * Runs a recharge screen. A background thread loads the selectable amounts and the flag from
 * AllowPayByYWT, then the handler fills a list whose selection stays in sync with the amount field
 * in both directions. Tapping the add button sends the amount to a pay-way chooser, whose result
 * sets PAY_WAY; gotoPay then parses the amount and calls PayOrder, which creates a recharge order
 * and its pay detail on a worker thread. Message 0 then starts the chosen payment flow with the
 * serial id built from getOutTradeNo plus the order id. Worker threads reach the UI only through
 * mHandler or runOnUiThread.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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

/**
 * 充值
 * 
 */
public class ChongzhiActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The loader posts this value when the amounts arrive, and handleMessage matches it with its
	 * literal case 101, so the two must change together.
	 */
	private final int RECHARGE_KINDS = 101;

	private ListView listView;
	private View view;
	private TextView title_tv;

	private Button back_bt;
	private TextView wallect_xieyi;
	private Button wallect_add;
	private Button right;
	EditText et1;

	private CarCoolWebServiceUtil mService;

	private PayDetailEntity payDetailEntity;
	private List<PayDetailEntity> payDetailEntitys;

	/**
	 * Copy of the amount field taken by chongzhi; gotoPay, payZFB and payWX all parse this copy,
	 * not the live field.
	 */
	private String money;
	/**
	 * Order id from CreateCustomerRechargeOrder, where zero means no order was created; it is also
	 * sent to the YWT screen as orderId.
	 */
	private long payId;

	/**
	 * Selected payment route: 1 for ZFB, 2 for WeiXin and 3 for YwtPay, matching the branches in
	 * PayOrder and handleMessage. Any other value leaves the pay type unset, and message 0 then
	 * starts nothing.
	 */
	private int PAY_WAY = 1;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first hides the loading dialog shown by gotoPay, including the
			// list-loaded message, when no dialog may be showing.
			hideProgressDialog();
			switch (msg.what) {
			// Sent by PayOrder only after both the order and its pay detail were stored.
			case 0: {
				if (PAY_WAY == 1) {
					payZFB();
				} else if (PAY_WAY == 2) {
					payWX();
				}else if (PAY_WAY == 3) {
					payYwt();
				}
			}
				break;
			// Shows msg.obj as text, so a sender must attach a non-null obj; the screen then
			// closes.
			case 1: {
				Toast.makeText(ChongzhiActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				finish();
			}
				break;
			case -1: {
				Toast.makeText(ChongzhiActivity.this, "充值失败",
						Toast.LENGTH_SHORT).show();
			}
				break;
			case 101:
				showListView();
				break;
			// Sent for any order failure: a zero payId, a non-empty InsertPayDetail result, or an
			// exception.
			case 401: {
				Toast.makeText(ChongzhiActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Merchant serial id for the current order; it stays empty until PayOrder succeeds and is
	 * reused by the ZFB and WeiXin requests.
	 */
	String serialidPayId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.activity_balance, null);
		ButterKnife.bind(this, view);
		setContentView(view);
		findView();
		initdata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Global.WeixinIsSuccess is a shared result flag read on return to this screen. A value of
		// 1 finishes with a success toast and 2 shows a failure toast. Resetting it to 0 keeps the
		// same result from being shown twice.
		if (Global.WeixinIsSuccess == 1) {
			Global.WeixinIsSuccess = 0;
			Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
			finish();
		} else if (Global.WeixinIsSuccess == 2) {
			Global.WeixinIsSuccess = 0;
			Toast.makeText(this, "支付失败!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Set by the loader thread and forwarded to the pay-way chooser; it stays false if loading has
	 * not finished or threw.
	 */
	private boolean isYWT=false;
	private void findView() {
		mService = new CarCoolWebServiceUtil();
		back_bt = (Button) findViewById(R.id.title_bt_left);
		title_tv = (TextView) findViewById(R.id.textView);
		listView = (ListView) findViewById(R.id.listView);
		wallect_xieyi = (TextView) findViewById(R.id.wallect_xieyi);
		title_tv.setText("充值");
		back_bt.setOnClickListener(this);
		wallect_add = (Button) findViewById(R.id.wallect_add);
		right = (Button) findViewById(R.id.title_bt_right);
		// The right title button shows no text but still opens the balance detail screen when
		// clicked.
		right.setText("");
	}

	private void initdata() {
		wallect_xieyi.setOnClickListener(this);
		wallect_add.setOnClickListener(this);
		right.setOnClickListener(this);

		// Loading runs in the background, so the list stays empty until message 101 arrives.
		getLoadRechargeKinds();

		listView.setVisibility(View.VISIBLE);
	}

	private LoadRechargeKindsAdapter adapter1;
	List<LoadRechargeKindsEntity> list1;

	private void showListView() {
		// There is nothing to show when loading never assigned a list.
		if (list1 == null) {
			return;

		}
		adapter1 = new LoadRechargeKindsAdapter(ChongzhiActivity.this, list1);
		listView.setAdapter(adapter1);

		// Marks only the tapped entry and copies its amount into the field. That text change also
		// runs the watcher below, which reselects the first entry with the same amount string.
		listView.setOnItemClickListener((parent, view, position, id) -> {
			for (int i = 0; i < list1.size(); i++) {
				list1.get(i).setIsChoose(i == position ? 1 : 0);
			}
			adapter1.notifyDataSetChanged();
			try {
				et1.setText(list1.get(position).getDrecharge());
			} catch (Exception e) {
				e.printStackTrace();
			}

		});
		et1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				try {

					// Clears every choice, then marks the first entry whose amount string equals
					// the text exactly. For example, typing 100 selects an entry of 100, but 100.0
					// or a blank field leaves none selected.
					for (int i = 0; i < list1.size(); i++) {
						list1.get(i).setIsChoose(0);
						if (list1.get(i).getDrecharge().equals(str)) {
							for (int j = 0; j < list1.size(); j++) {
								list1.get(j).setIsChoose(0);
							}
							list1.get(i).setIsChoose(1);
							break;
						}
					}
					adapter1.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 加载充值金额选项
	 */
	private void getLoadRechargeKinds() {
		new Thread() {
			@Override
			public void run() {
				try {
					isYWT=mService.AllowPayByYWT();
					// Fetched for the logged-in user; the first entry is preselected and its
					// amount is written to the field on the UI thread.
					list1 = mService.LoadRechargeKinds(Global.loginUserId);
					for (int i = 0; i < list1.size(); i++) {
						list1.get(i).setIsChoose(i == 0 ? 1 : 0);

					}
					// An empty list makes get(0) throw, and the catch below absorbs it, so no
					// message is posted and the list stays empty.
					final String first = list1.get(0).getDrecharge();
					runOnUiThread(() -> et1.setText(first));
					if (list1 != null) {
						// Handled as case 101 in handleMessage, which builds the adapter on the UI
						// thread.
						mHandler.sendEmptyMessage(RECHARGE_KINDS);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void init() {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.wallect_xieyi:

			intent = new Intent(this, CurrencyWebActivity.class);
			intent.putExtra("title", "充值活动说明");
			intent.putExtra("web",
					"https://app.vendor.example/contract/chongzhi_xieyi.htm");
			startActivity(intent);

			break;
		case R.id.wallect_add:
			// 开始充值
			chongzhi();

			break;
		case R.id.title_bt_right:

			startActivity(new Intent(getApplicationContext(),
					MemberBalanceDetail.class));

			break;
		default:
			break;
		}
	}

	@Override
	public void refresh(Object... params) {
	}

	private void chongzhi() {
		// The raw text is passed on unchecked; parsing waits until a pay way comes back in
		// onActivityResult.
		money = et1.getText().toString();
		Intent intent = new Intent(this, RechargePayWayActivity.class);
		intent.putExtra("money", money);
		intent.putExtra("isYWT", isYWT);
		// Uses request code 0. The chooser is expected to answer with result code 100 and a payway
		// extra.
		ChongzhiActivity.this.startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// The result code is checked first, so any result of 100 starts payment whatever the
			// request code. Otherwise request 99 means the YWT screen returned data, and the
			// amounts are reloaded.
			if (resultCode == 100) {
				Bundle zhb = data.getExtras();
				PAY_WAY = zhb.getInt("payway");
				gotoPay();
			}else if(requestCode == 99){
				getLoadRechargeKinds();
				Toast.makeText(this, "充值成功！", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void gotoPay() {
		double sum;
		try {
			// A blank or non-numeric amount throws here, so no order is created; for example, 50
			// parses to 50.0 and continues.
			sum = Double.valueOf(money);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
			return;
		}
		showDialogLoading("加载中...");
		PayOrder(sum);
	}

	/**
	 * 判断微信是否安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWeixinAvilible(Context context) {
		// Scans every installed package for an exact package-name match and returns false when the
		// list is null or no name matches.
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

	private void PayOrder(double sum) {
		payDetailEntity = new PayDetailEntity();
		if (PAY_WAY == 1) {
			payDetailEntity.setPaytype(PayTypeEnum.ZFB);
		} else if (PAY_WAY == 2) {
			payDetailEntity.setPaytype(PayTypeEnum.WeiXin);
			// Checked before any order exists, so a missing client stops without a server call.
			// The dialog from gotoPay must be hidden here because no handler message will follow.
			boolean isWeixinAvilible = isWeixinAvilible(getApplication());
			if (!isWeixinAvilible) {
				hideProgressDialog();
				Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信",
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		else if (PAY_WAY == 3) {
			payDetailEntity.setPaytype(PayTypeEnum.YwtPay);
		}
		payDetailEntity.setSum(sum);

		new Thread() {
			@Override
			public void run() {
				try {
					payId = mService.CreateCustomerRechargeOrder(
							Global.loginUserId, payDetailEntity.getSum());// 客户充值
					// Zero signals failure, so the order id is appended to the trade number only
					// for a real order.
					if (payId != 0) {
						serialidPayId = getOutTradeNo() + payId;
						payDetailEntity.setSerialid(serialidPayId);
						payDetailEntitys = new ArrayList<PayDetailEntity>();
						payDetailEntitys.add(payDetailEntity);
						String flag = mService.InsertPayDetail(payId,
								payDetailEntitys);// 写进支付详情单表
						// An empty return string counts as success; any other text is reported as
						// message 401.
						if (flag.equals("")) {
							mHandler.sendEmptyMessage(0);// 调用支付插座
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
			}
		}.start();
	}

	/**
	 * Builds a 15-character prefix: a leading 0, ten digits of month, day, hour, minute and
	 * second, then the first four characters of a random int. For example, at 12 March 14:30:05
	 * with random 98765 the text is 0 + 0312143005 + 98765, which is cut to 003121430059876.
	 */
	public String getOutTradeNo() { // 商户订单号
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = "0" + key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	private void payYwt() {
		Intent intent = new Intent(this, MemberPayYwt.class);
		intent.putExtra("orderId", String.valueOf(payId));
		intent.putExtra("orderType", OrderTypeEnum.chongzhi);
		// Request code 99 lets onActivityResult reload the amounts and report success when this
		// screen returns data.
		startActivityForResult(intent, 99);
	}
	
	private void payZFB() {
		ZfbPayHelper zfbPayHelper = new ZfbPayHelper(ChongzhiActivity.this);
		zfbPayHelper.setPayOrderInfo("示例应用", "账户充值",
				String.valueOf(Double.valueOf(money)), serialidPayId);
		zfbPayHelper.setPayResultCallback(new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// Only results 1 and 2 are handled, and any other result is ignored.
				switch (result) {
				case 1:
					PayResult payResult = new PayResult((String) data);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// resultStatus 为9000时不做处理
					if (!TextUtils.equals(resultStatus, "9000")) {
						// resultStatus为8000则代表支付结果确认中
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(ChongzhiActivity.this, "支付结果确认中",
									Toast.LENGTH_SHORT).show();
						} else {
							// Any status other than 9000 or 8000 hides the dialog and reports an
							// unfinished recharge; a 9000 status shows nothing here.
							hideProgressDialog();
							Toast.makeText(ChongzhiActivity.this, "充值未完成",
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 2:
					// Shows the callback data as text after the fixed prefix.
					Toast.makeText(ChongzhiActivity.this,
							"检查结果为：" + data, Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		});
		zfbPayHelper.pay(view);
	}

	private void payWX() {
		WeixinHelper weixin = new WeixinHelper(this);
		// WeChat takes the amount in fen, so yuan are multiplied by 100 and rounded to the nearest
		// fen. For example 12.5 becomes 1250.
		int money_fen = (int) Math.round(Double.valueOf(money) * 100); // 变成微信支付的单位
		weixin.GetWeixin("账户充值", String.valueOf(money_fen), serialidPayId);
	}

}
