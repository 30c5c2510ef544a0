/*
 * Renews a daily car-wash subscription and takes payment for it. onCreate reads the person and
 * community ids from the intent, and a background thread loads the account balance, the community
 * person info and the renewal dates and money, then creates a renewal order on the server. Results
 * reach the UI thread as message codes on mHandler. The user checks one of three payment methods.
 * mosaicPayDetail builds one payment detail, insertPayDetail stores it on the server, and orderPay
 * sends it to WeChat, Alipay or balance payment (with a password check). PayFor then confirms the
 * payment, and message 4 closes the screen. Every payment step depends on rItem and
 * needpay_balance, which are set by the initial load.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;

import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.ZfbPayHelper;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.CarDayRechargeEntity;
import com.android.entity.CarDayTimeEntity;
import com.android.entity.CarDayWashCommunity;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;
import com.tools.payfor.PayPasswordView.OnPayListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CarDayWashingPay extends BaseActivity implements OnClickListener {
	private Button backBtn;
	private TextView title_tv;
	private Button back_bt;
	private ScrollView scrollview;
	private CarCoolWebServiceUtil mService;
	private CarDayWashCommunity mInfo;
	private CarDayTimeEntity item;
	/**
	 * Set only by loadRedpayRate. Its pay order id is used for the serial number, the detail
	 * insert and the server confirmation, so every payment step needs a successful load first.
	 */
	private CarDayRechargeEntity rItem; // 续费实体
	private List<Double> balance;
	private int psnId;
	private LinearLayout rest_pay_layout, pay_layout;// 余额布局(CheckBox 第三方支付(2))
	private RelativeLayout userbalance_layout;// 账户余额布局
	private RelativeLayout zhifubao_layout;// 支付宝支付布局
	private RelativeLayout weixin_layout;// 微信布局

	private TextView user_balance_txt;// 账户余额

	private TextView allcount_tv;// 总金额显示
	private double user_balance;// 账户余额
	private CheckBox user_balabce_checkbox, zhifubao_checkbox, weixin_checkbox;// 支付方式单选
	private Button gotopay_btn;
	/**
	 * Copied from the renewal money in GetAllCount. The same value is used for the balance check,
	 * each detail's sum, the Alipay amount and the WeChat amount in cents.
	 */
	private double needpay_balance = 0; // 需支付金额
	private PayDetailEntity restPayDetail;
	private List<PayDetailEntity> payDetail;// 统一提交至服务器插入数据用的实体
	/**
	 * Rebuilt on every submit from getOutTradeNo plus the pay order id. Alipay and WeChat receive
	 * it as their trade number.
	 */
	private String serialidPayId = "";// 微信支付 支付宝支付必须的流水号

	private TextView day_pay_time;// 时间段
	private TextView day_pay_name, day_pay_plate;
	private String name;

	// 密码Dialog
	private Dialog passwordDialog;
	private Button password_cancle, password_ok;// 密码Dialog的取消和确定按钮
	private LinearLayout password_linear;
	private CheckBox password_checkbox;// 充值密码，选中不再提醒
	private String washcarResult;
	private double originalcost;
	private double sum;
	private View view;
	private DialogWidget mDialogWidget;
	private int comId = 0;
	static double tempprice;

	static List<Integer> positionchose;
	public int ChoseInt = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.activity_daywashing_pay,
				null);
		setContentView(view);
		positionchose = new ArrayList<Integer>();
		mService = new CarCoolWebServiceUtil();
		mInfo = new CarDayWashCommunity();
		item = new CarDayTimeEntity();

		// getExtras() must be non-null here. psnId has no default, while a comId of 0 means it is
		// filled in later from the community person info.
		psnId = getIntent().getExtras().getInt("psnId");
		comId = getIntent().getExtras().getInt("comId", 0);
		name = getIntent().getExtras().getString("name");

		findView();
		// Views are looked up first because the load's success message calls initView, which
		// writes into them.
		loadRedpayRate();
	}

	private void findView() {
		title_tv = (TextView) findViewById(R.id.textView);
		title_tv.setText("支付订单");
		back_bt = (Button) findViewById(R.id.title_bt_left);
		back_bt.setOnClickListener(this);

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		userbalance_layout = (RelativeLayout) findViewById(R.id.userbalance_layout);
		userbalance_layout.setOnClickListener(this);
		user_balance_txt = (TextView) findViewById(R.id.user_balance);

		user_balabce_checkbox = (CheckBox) findViewById(R.id.user_balabce_checkbox);
		rest_pay_layout = (LinearLayout) findViewById(R.id.rest_pay_layout);
		pay_layout = (LinearLayout) findViewById(R.id.pay_layout);
		zhifubao_layout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
		zhifubao_layout.setOnClickListener(this);
		zhifubao_checkbox = (CheckBox) findViewById(R.id.zhifubao_checkbox);
		weixin_layout = (RelativeLayout) findViewById(R.id.weixin_layout);
		weixin_layout.setOnClickListener(this);
		weixin_checkbox = (CheckBox) findViewById(R.id.weixin_checkbox);
		allcount_tv = (TextView) findViewById(R.id.allcount_tv);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
		day_pay_time = (TextView) findViewById(R.id.day_pay_time);
		day_pay_name = (TextView) findViewById(R.id.day_pay_name);
		day_pay_plate = (TextView) findViewById(R.id.day_pay_plate);

		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(this);
		gotopay_btn.setOnClickListener(this);
	}

	private void initView() {
		scrollview.setVisibility(View.VISIBLE);
		day_pay_time.setText(item.getEnddate());
		day_pay_name.setText(name);
		day_pay_plate.setText(mInfo.getCcarplate());
		// GetAllCount runs only after the load, so needpay_balance stays 0 until then.
		GetAllCount();
	}

	/**
	 * 显示订单总计与账户余额
	 */
	private void GetAllCount() {
		// needpay_balance is taken from the same money value shown in the total, so what is
		// displayed and what is charged match.
		allcount_tv.setText("订单总计：" + "¥" + item.getMoney());
		needpay_balance = item.getMoney();

		user_balance_txt.setText(user_balance + "元");
	}

	private void loadRedpayRate() {
		showDialogLoading("加载中...");
		new Thread() {
			@Override
			public void run() {
				try {
					// Only the first element of the returned list is used as the user's balance.
					balance = mService.GetCustomerBalance(Global.loginUserId);
					user_balance = balance.get(0);
					mInfo = mService.LoadCommunityPersonInfo(psnId);
					// When no community was passed, the person's own community id is used. The
					// cast truncates whatever numeric type getIcomid returns.
					if (comId == 0) {
						comId = (int) mInfo.getIcomid();
					}
					// item is replaced by the server's renewal period and price. The next call
					// passes these values to create the renewal order, with an empty final
					// argument.
					item = mService.GetDateAndMoneyForAddRecharge(comId, psnId);
					// 数据库生成续费单
					rItem = mService
							.AddComunityRecharge(comId, psnId,
									item.getStartdate(), item.getEnddate(),
									item.getMoney(), "");
					// Every call above must succeed before message 1 is sent. Any exception jumps
					// to 401, which shows a network toast and leaves rItem as it was, possibly
					// null.
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
				}
			}

		}.start();
	}

	/**
	 * Created on the main thread, so worker threads hand results back through it. Every message
	 * first hides the progress dialog. Negative codes and 401 are errors; 1 means loaded, 3 means
	 * pay now, 4 means paid, 6 means password accepted.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case -6:
				// 检验支付密码错误
				Toast.makeText(CarDayWashingPay.this, "密码错误", Toast.LENGTH_SHORT)
						.show();
				break;
			case -5:
				// 请求支付接口出错
				Toast.makeText(CarDayWashingPay.this, "支付异常，请立刻联系客服",
						Toast.LENGTH_LONG).show();
				break;
			case -4:
				// 回调支付接口失败
				Toast.makeText(CarDayWashingPay.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case -3:
				// 生成支付明细失败
				Toast.makeText(CarDayWashingPay.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case -2:
				// 提交失败
				if (washcarResult.equals("")) {
					Toast.makeText(CarDayWashingPay.this, "网络异常，请稍候再试",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CarDayWashingPay.this, washcarResult,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				initView();
				break;
			case 401:
				Toast.makeText(CarDayWashingPay.this, "网络异常，请稍候再试",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				mosaicPayDetail();
				break;
			case 3:
				// 调取支付接口(验证通过)
				orderPay((PayTypeEnum) msg.obj);
				break;
			case 4:
				// 请求支付结果接口成功，回调接口返回true(支付成功)
				Toast.makeText(CarDayWashingPay.this, "您已成功续费",
						Toast.LENGTH_LONG).show();
				// This is the only path that closes the screen after a payment.
				CarDayWashingPay.this.finish();
				break;
			case 6:
				// 检验支付密码正确
				PayFor(true);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 提交
		case R.id.gotopay_btn:
			// Submitting always rebuilds the detail from the checkbox state at the time of the
			// click.
			mosaicPayDetail();
			break;
		case R.id.userbalance_layout:
			// Clicking a checked balance row clears all three boxes. Clicking an unchecked one
			// checks it only when the balance covers the order: for example, a balance of 30
			// against 50 due shows a toast and checks nothing.
			if (user_balabce_checkbox.isChecked()) {
				user_balabce_checkbox.setChecked(false);
				zhifubao_checkbox.setChecked(false);
				weixin_checkbox.setChecked(false);
			} else {
				if (user_balance >= needpay_balance) {
					user_balabce_checkbox.setChecked(true);
					zhifubao_checkbox.setChecked(false);
					weixin_checkbox.setChecked(false);
				} else {
					Toast.makeText(CarDayWashingPay.this, "账户余额不足哦",
							Toast.LENGTH_SHORT).show();
				}

			}
			break;
		// 微信
		case R.id.weixin_layout:
			// Checking WeChat (and Alipay below) unchecks the other two, so at most one method is
			// ever checked. Unchecking leaves none selected.
			if (weixin_checkbox.isChecked()) {
				weixin_checkbox.setChecked(false);
			} else {
				weixin_checkbox.setChecked(true);
				user_balabce_checkbox.setChecked(false);
				zhifubao_checkbox.setChecked(false);
			}
			break;
		// 支付宝
		case R.id.zhifubao_layout:
			if (zhifubao_checkbox.isChecked()) {
				zhifubao_checkbox.setChecked(false);
			} else {
				zhifubao_checkbox.setChecked(true);
				user_balabce_checkbox.setChecked(false);
				weixin_checkbox.setChecked(false);
			}
			break;
		// back_bt and backBtn are the same view, so this case runs once per click even though the
		// listener is set twice.
		case R.id.title_bt_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 判断微信是否安装
	 * 
	 * @param context
	 * @return 安装否
	 */
	public static boolean isWeixinAvilible(Context context) {
		// Walks every installed package and returns true on the first exact package-name match. A
		// null list counts as not installed.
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
	 * 拼接 支付明细
	 */
	private void mosaicPayDetail() {
		// A fresh list on each submit keeps details from an earlier attempt from being sent again.
		payDetail = new ArrayList<PayDetailEntity>();
		restPayDetail = null;

		// The serial number is a 15-character timestamp prefix followed by the pay order id, so an
		// order id of 57 gives 17 characters.
		serialidPayId = getOutTradeNo() + rItem.getPayorderid();
		// The branches are tested in order: balance, then Alipay, then WeChat. Since the click
		// handlers allow only one checked box, the order matters only for the case where none is
		// checked.
		if (user_balabce_checkbox.isChecked()) {
			// 余额
			restPayDetail = new PayDetailEntity();
			restPayDetail.setPaytype(PayTypeEnum.SumBalance);
			restPayDetail.setSum(needpay_balance);
			restPayDetail.setSerialid(serialidPayId);
		} else if (zhifubao_checkbox.isChecked()) {
			// 支付宝(生成支付宝接口流水号和 支付id)
			restPayDetail = new PayDetailEntity();
			restPayDetail.setPaytype(PayTypeEnum.ZFB);
			restPayDetail.setSum(needpay_balance);
			restPayDetail.setSerialid(serialidPayId);
		} else if (weixin_checkbox.isChecked()) {
			// 微信
			restPayDetail = new PayDetailEntity();
			restPayDetail.setPaytype(PayTypeEnum.WeiXin);
			restPayDetail.setSum(needpay_balance);
			restPayDetail.setSerialid(serialidPayId);
			// This check runs after the detail is built but before anything reaches the server.
			// Returning here skips the insert and the payment entirely.
			if (!isWeixinAvilible(getApplication())) {
				Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信",
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		// A null detail means no box was checked.
		if (restPayDetail != null) {
			payDetail.add(restPayDetail);
			// 插入支付明细
			insertPayDetail(restPayDetail.getPaytype());
		} else {
			Toast.makeText(CarDayWashingPay.this, "请选择支付方式", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 向服务器数据库添加支付明细
	 * 
	 * @param payType
	 */
	private void insertPayDetail(final PayTypeEnum payType) {
		showDialogLoading("加载中...");
		new Thread() {
			@Override
			public void run() {
				try {
					// An empty result string means the insert succeeded, and code 3 carries the
					// pay type forward. Any other string is a server message, which is shown by
					// code -3.
					String result = mService.InsertPayDetail(
							rItem.getPayorderid(), payDetail);
					Message msg = new Message();
					if (result.equals("")) {
						msg.obj = payType;
						msg.what = 3;
						mHandler.sendMessage(msg);
					} else {
						msg.obj = result;
						msg.what = -3;
						mHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}

		}.start();
	}

	/**
	 * 支付接口
	 */
	private void orderPay(PayTypeEnum pte) {
		// Any type other than WeChat or Alipay pays from the balance, but only if that box is
		// still checked at this moment.
		if (pte == PayTypeEnum.WeiXin) {
			wxPay();
		} else if (pte == PayTypeEnum.ZFB) {
			zfbPay();
		} else {
			if (user_balabce_checkbox.isChecked()) {
				hasPasswod();
			}
		}
	}

	/**
	 * 判断是否存在支付密码
	 */
	private void hasPasswod() {
		// The stored isHasPassword flag picks the path. "true" opens the password pad. A missing
		// flag or "false" offers to set a password. Any other value, such as the "skip" written by
		// the password dialog, confirms the payment without a password.
		if (ProfileUtil.getValue(this, "isHasPassword") != null
				&& ProfileUtil.getValue(this, "isHasPassword").equals("true")) {
			accountPay();
		} else if (ProfileUtil.getValue(this, "isHasPassword") == null) {
			passwordDialog();
		} else if (ProfileUtil.getValue(this, "isHasPassword").equals("false")) {
			passwordDialog();
		} else {
			PayFor(true);
		}
	}

	/**
	 * 密码Dialog
	 */
	private void passwordDialog() {
		// Cancel confirms the payment without a password, and when the box is ticked it also
		// stores "skip" so later payments bypass this dialog. OK only opens the change-password
		// screen, so the user must submit again to pay.
		passwordDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
		passwordDialog.setCancelable(true);
		View passwordView = LayoutInflater.from(this).inflate(
				R.layout.dialog_password, null);

		passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		password_cancle = (Button) passwordView
				.findViewById(R.id.password_cancle);
		password_ok = (Button) passwordView.findViewById(R.id.password_ok);
		password_checkbox = (CheckBox) passwordView
				.findViewById(R.id.password_checkbox);
		password_linear = (LinearLayout) passwordView
				.findViewById(R.id.password_linear);
		password_linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (password_checkbox.isChecked()) {
					password_checkbox.setChecked(false);
				} else {
					password_checkbox.setChecked(true);
				}
			}
		});
		password_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				passwordDialog.dismiss();
				// 判断是否选中
				if (password_checkbox.isChecked()) {
					ProfileUtil.updateValue(CarDayWashingPay.this,
							"isHasPassword", "skip");
				}
				PayFor(true);
			}
		});

		password_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				passwordDialog.dismiss();
				// 跳转修改密码页面
				Intent it = new Intent(CarDayWashingPay.this,
						ChangePasswordActivity.class);
				startActivity(it);
			}
		});

		passwordDialog.setContentView(passwordView);
		passwordDialog.show();
	}

	/**
	 * 余额支付
	 */
	private void accountPay() {
		// The widget is kept in a field so the pad's listener callbacks can dismiss it.
		mDialogWidget = new DialogWidget(this, getDecorViewDialog());

		mDialogWidget.show();
	}

	/**
	 * 检验支付密码
	 * 
	 * @param pwd
	 */
	private void checkPWD(final String pwd) {
		showDialogLoading("验证中...");
		new Thread() {
			@Override
			public void run() {
				try {
					// The server's boolean decides between code 6 (pay) and code -6 (wrong
					// password). An exception sends 401 instead.
					boolean result = mService.verifyUser(Global.loginUserId,
							pwd);
					if (result) {
						mHandler.sendEmptyMessage(6);
					} else {
						mHandler.sendEmptyMessage(-6);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}

		}.start();
	}

	/**
	 * 支付宝支付
	 */
	private void zfbPay() {
		ZfbPayHelper zfb = new ZfbPayHelper(this);
		// The amount comes from String.valueOf on the double, so 25.5 is sent as "25.5". The trade
		// number is the serial built in mosaicPayDetail.
		zfb.setPayOrderInfo(
				"车酷(每日洗车)续费",
				"车酷服务业务支付(" + Global.loginUserName + ")",
				String.valueOf(needpay_balance), String.valueOf(serialidPayId));
		zfb.setPayResultCallback(new EventHandler() {
			
			@Override
			public void afterEvent(int event, int result, Object data) {
				switch (result) {
				// 检查结果
				case 2:
					Toast.makeText(CarDayWashingPay.this,
							"检查结果为：" + data, Toast.LENGTH_SHORT).show();
					break;

				// 支付完成
				case 1:
					// Only the first compared status leads to PayFor(false), which reports success
					// without asking the server. The second status only shows a pending toast, and
					// any other status shows a failure toast.
					PayResult payResult = new PayResult((String) data);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(CarDayWashingPay.this,
								"支付成功",
								Toast.LENGTH_SHORT).show();
						PayFor(false);
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(CarDayWashingPay.this,
								"支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(CarDayWashingPay.this,
								"支付失败!",
								Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		});
		zfb.pay(view);
	}

	/**
	 * 微信支付(生成微信支付接口流水号和 支付id)
	 */
	private void wxPay() {
		WeixinHelper mWeixinHelper = new WeixinHelper(this);
		// 价格最小单位为 分 须*100
		int changePrice = (int) Math.round(needpay_balance * 100);
		mWeixinHelper.GetWeixin("车酷每日洗车续费(" + Global.loginUserName + ")",
				String.valueOf(changePrice), String.valueOf(serialidPayId));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获取 全局变量
		if (Global.WeixinIsSuccess == 1) {
			Global.WeixinIsSuccess = 0;
			// 支付成功
			PayFor(false);

		} else if (Global.WeixinIsSuccess == 2) {
			Global.WeixinIsSuccess = 0;
			Toast.makeText(CarDayWashingPay.this, "支付失败!",
					Toast.LENGTH_SHORT).show();
			// 支付失败
		}
	}

	/**
	 * 支付完成后的后台确认，b 为 false 时直接视为成功
	 */
	private void PayFor(Boolean b) {
		// With false the server step is skipped and code 4 is sent at once. With true the server
		// is asked to confirm the order: an empty reply sends code 4, any other text is shown
		// through code -4, and an exception sends code -5.
		if (!b) {
			mHandler.sendEmptyMessage(4);
		} else {
			showDialogLoading("支付确认中...");
			new Thread() {
				@Override
				public void run() {
					try {
						String results = mService.PayFor(
								rItem.getPayorderid(), true);
						if (results.equals("")) {
							mHandler.sendEmptyMessage(4);
						} else {
							Message msg = new Message();
							msg.obj = results;
							msg.what = -4;
							mHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(-5);
					}
				}
			}.start();
		}
	}

	/**
	 * 获取流水号("0" + 时间戳)
	 * 
	 * @return
	 */
	public String getOutTradeNo() {
		// The yyyyMMddHHmmss pattern gives 14 digits, and the leading "0" makes 15. Two submits
		// within the same second for the same order therefore produce the same serial.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		key = "0" + key;
		return key;
	}

	protected View getDecorViewDialog() {
		// The pad displays needpay_balance. onSurePay clears mDialogWidget before verifying, so
		// the next balance payment builds a new widget.
		return PayPasswordView.getInstance(String.valueOf(needpay_balance),
				this, new OnPayListener() {

					@Override
					public void onSurePay(String password) {
						mDialogWidget.dismiss();
						mDialogWidget = null;
						// 检验密码 是否正确
						checkPWD(password);
					}

					@Override
					public void onCancelPay() {
						// On cancel, the current details are dropped and replaced by whatever list
						// the launching intent carried under "payDetail".
						payDetail.clear();
						payDetail = (List<PayDetailEntity>) getIntent()
								.getSerializableExtra("payDetail");
						Toast.makeText(getApplicationContext(), "交易已取消",
								Toast.LENGTH_SHORT).show();
						mDialogWidget.dismiss();
					}

					@Override
					public void ForgetPassWord() {
						// Forgetting the password opens the change-password screen and closes the
						// pad without paying.
						Intent it = new Intent(CarDayWashingPay.this,
								ChangePasswordActivity.class);
						startActivity(it);
						mDialogWidget.dismiss();
					}
				}).getView();
	}

	/**
	 * Left empty; loading is driven from onCreate through loadRedpayRate instead.
	 */
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

}
