/*
 * Shows a parking order fetched from the web service and pays what remains after any chosen
 * coupons, using account balance, Alipay or WeChat. Each network call runs on its own thread and
 * reports back through mHandler, whose message codes move the flow along: 1 fills the screen, 3
 * starts the chosen payment, 6 settles after a password check, and 4 closes the activity after
 * settlement. Pressing pay builds payDetail from the coupons plus one entry for the rest, posts it
 * with InsertPayDetail, and only then branches on the pay type. orderInfoEntity, payDetail,
 * restPayDetail and serialidPayId are shared between these steps, and click listeners are attached
 * only once the order has loaded.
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
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CarParkPayOrder extends BaseActivity implements View.OnClickListener {

	private View view;
	private Button parkpay_back;
	private TextView parkpay_time, parkpay_sum, parkpay_needpay;
	private Button park_gotopay;
	private LinearLayout parkpay_yue, parkpay_zfb, parkpay_wx, parkpay_coupon;
	private CheckBox pardpay_yue_check, parkpay_zfb_check, parkpay_wx_check,
			password_checkbox;
	/**
	 * Entry for the amount the coupons do not cover; its sum is what the password view, WeChat and
	 * Alipay show or charge. It is only assigned when a pay-type box is checked, so otherwise it
	 * keeps the value from an earlier press.
	 */
	private PayDetailEntity restPayDetail;
	private List<PayDetailEntity> payDetail;
	private Dialog passwordDialog;
	private Button password_cancle, password_ok;
	private LinearLayout password_linear;
	private String orderId;
	private SaleOrderInfoEntity orderInfoEntity;
	private CarCoolWebServiceUtil mService;
	/**
	 * Rebuilt on every pay press as getOutTradeNo() followed by the pay order id, then stored on
	 * the rest entry and passed to WeChat and Alipay as the trade number.
	 */
	private String serialidPayId = "";// 交易号
	private DialogWidget mDialogWidget;
	/**
	 * Created on the UI thread, so messages from the worker threads are handled there. The
	 * progress dialog is hidden for every code. Codes -3 and -4 show the server's own error string
	 * from msg.obj, while -5 and 401 mean an exception was thrown during the call.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				initData();
				break;
			case 6:
				PayFor();
				break;
			case 4:
				Toast.makeText(CarParkPayOrder.this, "支付成功", Toast.LENGTH_SHORT)
						.show();
				finish();
				break;
			case 3:
				orderPay((PayTypeEnum) msg.obj);
				break;
			case -6:
				Toast.makeText(CarParkPayOrder.this, "密码错误", Toast.LENGTH_SHORT)
						.show();
				break;
			case -3:
			case -4:
				Toast.makeText(CarParkPayOrder.this, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
				break;
			case -5:
			case 401:
				Toast.makeText(CarParkPayOrder.this, "网络异常，请稍后重试",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept because zfbPay hands it to the Alipay helper.
		view = CarParkPayOrder.this.getLayoutInflater().inflate(
				R.layout.activity_carparkpay, null);
		setContentView(view);
		// Parsed with Long.valueOf in the loading thread, so a missing or non-numeric extra throws
		// there and ends as message 401.
		orderId = getIntent().getStringExtra("orderId");
		mService = new CarCoolWebServiceUtil();
		findView();
		loadOrderInfo();
	}

	private void findView() {
		parkpay_back = (Button) this.findViewById(R.id.parkpay_back);
		parkpay_time = (TextView) this.findViewById(R.id.parkpay_time);
		parkpay_sum = (TextView) this.findViewById(R.id.parkpay_sum);
		parkpay_needpay = (TextView) this.findViewById(R.id.parkpay_needpay);
		park_gotopay = (Button) this.findViewById(R.id.park_gotopay);

		parkpay_yue = (LinearLayout) this.findViewById(R.id.parkpay_yue);
		pardpay_yue_check = (CheckBox) this
				.findViewById(R.id.pardpay_yue_check);
		parkpay_zfb = (LinearLayout) this.findViewById(R.id.parkpay_zfb);
		parkpay_zfb_check = (CheckBox) this
				.findViewById(R.id.parkpay_zfb_check);
		parkpay_wx = (LinearLayout) this.findViewById(R.id.parkpay_wx);
		parkpay_wx_check = (CheckBox) this.findViewById(R.id.parkpay_wx_check);
		parkpay_coupon = (LinearLayout) this.findViewById(R.id.parkpay_coupon);
	}

	/**
	 * Runs on message 1. Listeners are registered only here, so if loading fails, no button on the
	 * screen responds, including back.
	 */
	private void initData() {
		parkpay_time.setText(orderInfoEntity.getCworktime());
		parkpay_sum.setText("¥" + orderInfoEntity.getDfactsum() + "元 已预付"
				+ orderInfoEntity.getDpresum() + "元");
		parkpay_needpay.setText("¥" + orderInfoEntity.getDsum() + "元");

		parkpay_yue.setOnClickListener(this);
		parkpay_zfb.setOnClickListener(this);
		parkpay_wx.setOnClickListener(this);
		parkpay_back.setOnClickListener(this);
		park_gotopay.setOnClickListener(this);
		parkpay_coupon.setOnClickListener(this);
	}

	private void loadOrderInfo() {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					orderInfoEntity = mService
							.LoadMyOrderInfo(Long.valueOf((orderId)));
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Reached on message 3, after the pay details were stored. Any type other than WeChat or
	 * Alipay goes to the password path, but only while the balance box is still checked.
	 */
	private void orderPay(PayTypeEnum pte) {
		if (pte == PayTypeEnum.WeiXin) {
			wxPay();
		} else if (pte == PayTypeEnum.ZFB) {
			zfbPay();
		} else if (pardpay_yue_check.isChecked()) {
			hasPasswod();
		}
	}

	/**
	 * Reads the stored "isHasPassword" flag. Null or "false" opens the prompt to set a password,
	 * and "true" asks for the wallet password. Any other value, such as "skip" saved by that
	 * prompt, settles at once through PayFor with no password.
	 */
	private void hasPasswod() {
		if (ProfileUtil.getValue(CarParkPayOrder.this, "isHasPassword") == null) {
			passwordDialog();
		} else {
			if (ProfileUtil.getValue(CarParkPayOrder.this, "isHasPassword")
					.equals("true") == true) {
				accountPay();
			} else if (ProfileUtil.getValue(CarParkPayOrder.this,
					"isHasPassword").equals("false") == true) {
				passwordDialog();
			} else
				PayFor();
		}
	}

	private void accountPay() {
		mDialogWidget = new DialogWidget(this, getDecorViewDialog());
		mDialogWidget.show();
	}

	/**
	 * onSurePay clears mDialogWidget before verifying, so the next accountPay builds a fresh
	 * widget. onCancelPay replaces payDetail with the list passed in the launching intent.
	 */
	protected View getDecorViewDialog() {
		return PayPasswordView.getInstance(
				String.valueOf(restPayDetail.getSum()), this,
				new PayPasswordView.OnPayListener() {
					@Override
					public void onSurePay(String psw) {
						mDialogWidget.dismiss();
						mDialogWidget = null;
						checkPWD(psw);
					}

					@Override
					public void onCancelPay() {
						payDetail.clear();
						payDetail = (List<PayDetailEntity>) getIntent()
								.getSerializableExtra("payDetail");
						Toast.makeText(getApplicationContext(),
								"交易已取消", Toast.LENGTH_SHORT).show();
						mDialogWidget.dismiss();
					}

					public void ForgetPassWord() {
						Intent intent = new Intent();
						intent.setClass(CarParkPayOrder.this,
								ChangePasswordActivity.class);
						startActivity(intent);
						mDialogWidget.dismiss();
					}
				}).getView();

	}

	/**
	 * Checks the password for Global.loginUserId on a worker thread. A match posts 6, which calls
	 * PayFor, and a mismatch posts -6.
	 */
	private void checkPWD(final String psw) {
		showDialogLoading("验证中...");
		new Thread() {
			public void run() {
				try {
					if (mService.verifyUser(Global.loginUserId, psw)) {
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
	 * Tapping the row toggles the checkbox. Cancel settles without a password, and with the box
	 * ticked it also stores "skip" so later presses bypass this prompt. OK only opens the password
	 * screen and pays nothing.
	 */
	private void passwordDialog() {

		passwordDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
		passwordDialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_password, null);
		// Window features must be requested before setContentView, which is why this comes before
		// the content is set at the end.
		passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除dialog标题
		password_cancle = (Button) view.findViewById(R.id.password_cancle);
		password_ok = (Button) view.findViewById(R.id.password_ok);
		password_checkbox = (CheckBox) view.findViewById(R.id.password_checkbox);
		password_linear = (LinearLayout) view.findViewById(R.id.password_linear);

		password_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password_checkbox.isChecked() == true) {
					password_checkbox.setChecked(false);
				} else
					password_checkbox.setChecked(true);
			}
		});

		password_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordDialog.dismiss();
				if (password_checkbox.isChecked() == true) {
					ProfileUtil.updateValue(CarParkPayOrder.this,
							"isHasPassword", "skip");
					PayFor();
				} else
					PayFor();
			}
		});
		password_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(CarParkPayOrder.this,
						ChangePasswordActivity.class);
				startActivity(intent);
			}
		});
		passwordDialog.setContentView(view);
		passwordDialog.show();
	}

	private void wxPay() {
		WeixinHelper helper = new WeixinHelper(this);
		// WeChat takes whole cents, so yuan are scaled and rounded. For example, 12.5 becomes
		// 1250, and 0.29 * 100 = 28.999999999999996 rounds to 29 instead of truncating to 28.
		int sum = (int) Math.round(restPayDetail.getSum() * 100);
		helper.GetWeixin("停车收费" + "(" + Global.loginUserName + ")",
				String.valueOf(sum), String.valueOf(serialidPayId));
	}

	private void zfbPay() {
		ZfbPayHelper helper = new ZfbPayHelper(this);
		helper.setPayOrderInfo("车酷(停车场)",
				"车酷服务业务支付" + "(" + Global.loginUserName + ")",
				String.valueOf(restPayDetail.getSum()),
				String.valueOf(serialidPayId));
		// Result 1 carries Alipay's result string, and only status "9000" goes on to settle the
		// order through PayFor. Result 2 only shows the returned data in a toast.
		helper.setPayResultCallback(new EventHandler() {

			@Override
			public void afterEvent(int event, int result, Object data) {

				switch (result) {
				case 1:
					PayResult payResult = new PayResult((String) data);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					payResult.getResult();

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(CarParkPayOrder.this, "支付成功",
								Toast.LENGTH_SHORT).show();
						PayFor();
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(CarParkPayOrder.this, "支付结果确认中",
									Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(CarParkPayOrder.this, "支付失败!",
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 2:
					Toast.makeText(CarParkPayOrder.this, "检查结果为：" + data,
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}
		});
		helper.pay(view);
	}

	/**
	 * Settles the order with its pay order id and the need-finish value. An empty reply counts as
	 * success (4), any other reply is shown as an error (-4), and an exception posts -5.
	 */
	private void PayFor() {
		new Thread() {
			public void run() {
				try {
					String result = mService.PayFor(
							orderInfoEntity.getPayorderid(),
							orderInfoEntity.getBneedfinish());
					if (result.equals("")) {
						mHandler.sendEmptyMessage(4);
					} else {
						Message msg = new Message();
						msg.obj = result;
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parkpay_back:
			finish();
			break;
		case R.id.parkpay_coupon:
			Intent intent = new Intent();
			// Opens the coupon picker with the order total, agent and parking type under request
			// code 11. The picked list comes back through onActivityResult.
			intent.putExtra("orderbalance", orderInfoEntity.getTotalsum());
			intent.putExtra("agentid", orderInfoEntity.getAgentid());
			intent.putExtra("agenttype", OrderTypeEnum.Tingche.getIndex());
			intent.setClass(this, CouponListActivity.class);
			intent.putExtra("choseint", -1);
			startActivityForResult(intent, 11);
			break;
		// The three rows act as one choice: checking one clears the other two.
		case R.id.parkpay_yue:
			pardpay_yue_check.setChecked(true);
			parkpay_zfb_check.setChecked(false);
			parkpay_wx_check.setChecked(false);
			break;
		case R.id.parkpay_zfb:
			pardpay_yue_check.setChecked(false);
			parkpay_zfb_check.setChecked(true);
			parkpay_wx_check.setChecked(false);
			break;
		case R.id.parkpay_wx:
			pardpay_yue_check.setChecked(false);
			parkpay_zfb_check.setChecked(false);
			parkpay_wx_check.setChecked(true);
			break;
		case R.id.park_gotopay:
			mosaicPayDetail();
			break;
		}
	}

	/**
	 * Scans every installed package for the WeChat package name. The pay flow stops before
	 * anything is stored if it is absent.
	 */
	public static boolean isWeixinAvilible(Context context) {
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

	private boolean isCoupon = false;

	/**
	 * Neither requestCode nor resultCode is checked: any returned intent replaces the coupon list
	 * and sets isCoupon, which is never reset afterwards.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			isCoupon = true;
			couponsPayDetail = (List<PayDetailEntity>) data
					.getSerializableExtra("payDetail");
		}
	}

	private List<PayDetailEntity> couponsPayDetail;

	/**
	 * Gives "0" plus a 14-digit timestamp accurate to the second, so two presses within the same
	 * second produce the same prefix.
	 */
	public String getOutTradeNo() {

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());

		Date date = new Date();

		return "0" + format.format(date);
	}

	/**
	 * Worked example: a total of 30 with coupons of 10 and 5 leaves restSum 15. The list then
	 * holds both coupons plus one 15 entry of the checked type.
	 */
	private void mosaicPayDetail() {
		payDetail = new ArrayList<PayDetailEntity>();
		serialidPayId = getOutTradeNo() + orderInfoEntity.getPayorderid();
		// The coupons pay their part of the total; the chosen way pays the rest.
		double restSum = orderInfoEntity.getTotalsum();
		if (isCoupon) {
			payDetail.addAll(couponsPayDetail);
			for (PayDetailEntity coupon : couponsPayDetail) {
				restSum -= coupon.getSum();
			}
		}
		if (pardpay_yue_check.isChecked()) {
			restPayDetail = new PayDetailEntity();
			restPayDetail.setPaytype(PayTypeEnum.SumBalance);
			restPayDetail.setSum(restSum);
			restPayDetail.setSerialid(serialidPayId);
		} else if (parkpay_zfb_check.isChecked()) {
			restPayDetail = new PayDetailEntity();
			restPayDetail.setPaytype(PayTypeEnum.ZFB);
			restPayDetail.setSum(restSum);
			restPayDetail.setSerialid(serialidPayId);
		} else if (parkpay_wx_check.isChecked()) {
			// Stops before building the entry, so nothing is sent to the server when WeChat is
			// missing.
			if (!isWeixinAvilible(getApplication())) {
				Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信",
						Toast.LENGTH_LONG).show();
				return;
			}
			restPayDetail = new PayDetailEntity();
			restPayDetail.setPaytype(PayTypeEnum.WeiXin);
			restPayDetail.setSum(restSum);
			restPayDetail.setSerialid(serialidPayId);
		}
		// Null only if no box has ever been checked during a press; otherwise the rest entry is
		// appended and the list is sent.
		if (restPayDetail != null) {
			payDetail.add(restPayDetail);
			insertPayDetail(restPayDetail.getPaytype());
		} else {
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the whole payDetail list, then calls CheckPayOrder whatever the insert returned,
	 * ignoring its result. An empty insert reply posts 3 with the pay type so the handler can
	 * start that payment.
	 */
	private void insertPayDetail(final PayTypeEnum payType) {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					String result = mService.InsertPayDetail(
							orderInfoEntity.getPayorderid(), payDetail);
					mService.CheckPayOrder(orderInfoEntity.getPayorderid());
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * A login user id of 0 relaunches the app's launch activity with CLEAR_TOP, covering returns
	 * to this screen after being logged out.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (HFUtils.getLoginUserId(getApplicationContext()) == 0) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
