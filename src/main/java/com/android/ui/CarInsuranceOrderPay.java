/*
 * Runs the payment screen for an insurance order. Background threads load the customer's addresses
 * and balance and check whether balance payment is allowed. The user picks a mailing address, an
 * insured person and one payment method, and then a chain of server calls runs. Worker threads
 * report back only through cHandler, using integer codes, and each handler branch starts the next
 * step: update order info (2), insert the pay detail (3), dispatch to WeChat, Alipay or balance
 * payment, and finally code 4, which finishes with FINISHACTIVITY. Fields such as sum, payId,
 * orderId, serialidPayId and payDetail carry state between these steps.
 */
package com.android.ui;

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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;

import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.ZfbPayHelper;
import com.android.common.util.Global;
import com.android.entity.AddressEntity;
import com.android.entity.InsurancePersonEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CarInsuranceOrderPay extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Rows the user taps to pick a payment method; onClick keeps at most one of the matching
	 * checkboxes checked.
	 */
	private RelativeLayout zhifubao_layout, userbalance_layout, weixin_layout;

	/**
	 * Read by mosaicPayDetail in the order balance, ZFB, WeChat; the first checked one decides the
	 * pay type.
	 */
	private CheckBox zhifubao_checkbox, user_balabce_checkbox, weixin_checkbox;

	/**
	 * A separate inflation of the payment layout; setContentView inflates its own copy, so this
	 * hierarchy is not the one on screen and is only handed to ZfbPayHelper.pay.
	 */
	private View view;

	private TextView insurance_pay_username, insurance_pay_userphone,
			insurance_pay_useraddress, insurance_pay_beibaoren_name,
			insurance_pay_beibaoren_sex, insurance_pay_beibaoren_phone,
			insurance_pay_beibaoren_sum, title, user_balance;

	private LinearLayout insurance_address_linearlayout,
			insurance_pay_beibaoren;

	/**
	 * Selected mailing address; null means none, and loadData then shows the prompt text that
	 * onClick checks before paying.
	 */
	private AddressEntity addressEntity;

	private List<AddressEntity> addressEntitys;

	private Button gotopay_btn, backBtn;

	private CarCoolWebServiceUtil mService;

	/**
	 * Insured person, set only from the result of request 102; update reads its getRecId, so it
	 * must be non-null by then.
	 */
	private InsurancePersonEntity insuranceEntity;

	/**
	 * Detail list sent to InsertPayDetail; mosaicPayDetail rebuilds it with exactly one entry for
	 * each pay attempt.
	 */
	private List<PayDetailEntity> payDetail;

	/**
	 * Order total in yuan from the "sum" extra; wxPay converts it to fen while zfbPay sends it
	 * as-is.
	 */
	private double sum;

	private List<Double> balance;

	private PayDetailEntity restPayDetail;

	private String result;

	/**
	 * Read from a long extra and narrowed to int, so values beyond int range would wrap.
	 */
	private int payId;

	private long orderId;

	/**
	 * Trade serial for the current attempt: getOutTradeNo() followed by payId, shared by the
	 * WeChat and Alipay requests.
	 */
	private String serialidPayId = "";

	private String upResult;

	private double coupons_sumbalance;

	private double wallect_balance, canEcess;

	/**
	 * Stays false until the check thread in onCreate returns; if that call fails or is still
	 * running, tapping the balance row shows the refusal toast.
	 */
	private boolean canUseBalancePay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.activity_insurance_pay,
				null);
		setContentView(R.layout.activity_insurance_pay);
		findView();
		// Address list load; success posts 0 so cHandler picks a default address on the UI thread.
		new Thread() {
			public void run() {
				try {
					addressEntitys = mService
							.LoadCustomerAddressList(Global.loginUserId);
					cHandler.sendEmptyMessage(0);
				} catch (Exception ex) {
					cHandler.sendEmptyMessage(1);
					ex.printStackTrace();
				}
			}
		}.start();
		// Sends no message and only sets the flag that onClick reads for the balance row.
		new Thread() {
			public void run() {
				try {
					canUseBalancePay = mService
							.CheckOrderAllowBalancePay(OrderTypeEnum.BaoXian
									.getIndex());
				} catch (Exception ex) {

					ex.printStackTrace();
				}
			}
		}.start();

	}

	private void findView() {
		mService = new CarCoolWebServiceUtil();
		// getExtras() must be non-null and hold "sum", "payId" and "OrderId" (capital O); the
		// payment calls below use these values.
		sum = getIntent().getExtras().getDouble("sum");
		payId = (int) getIntent().getExtras().getLong("payId");
		orderId = getIntent().getExtras().getLong("OrderId");
		insurance_address_linearlayout = (LinearLayout) findViewById(R.id.insurance_address_linearlayout);
		insurance_pay_beibaoren = (LinearLayout) findViewById(R.id.insurance_pay_beibaoren);

		insurance_pay_username = (TextView) findViewById(R.id.insurance_pay_username);
		insurance_pay_userphone = (TextView) findViewById(R.id.insurance_pay_userphone);
		insurance_pay_useraddress = (TextView) findViewById(R.id.insurance_pay_useraddress);

		insurance_pay_beibaoren_name = (TextView) findViewById(R.id.insurance_pay_beibaoren_name);
		insurance_pay_beibaoren_sex = (TextView) findViewById(R.id.insurance_pay_beibaoren_sex);
		insurance_pay_beibaoren_phone = (TextView) findViewById(R.id.insurance_pay_beibaoren_phone);
		insurance_pay_beibaoren_sum = (TextView) findViewById(R.id.insurance_pay_beibaoren_sum);

		userbalance_layout = (RelativeLayout) findViewById(R.id.userbalance_layout);
		user_balance = (TextView) findViewById(R.id.user_balance);
		user_balabce_checkbox = (CheckBox) findViewById(R.id.user_balabce_checkbox);

		zhifubao_layout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
		zhifubao_checkbox = (CheckBox) findViewById(R.id.zhifubao_checkbox);

		weixin_layout = (RelativeLayout) findViewById(R.id.weixin_layout);
		weixin_checkbox = (CheckBox) findViewById(R.id.weixin_checkbox);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);

		backBtn = (Button) findViewById(R.id.title_bt_left);
		title = (TextView) findViewById(R.id.textView);
		initData();
	}

	private void initData() {
		title.setText("保险支付");
		// The double is appended as-is, e.g. a sum of 120 shows "总计：¥120.0".
		insurance_pay_beibaoren_sum.setText("总计：¥" + sum);

		insurance_pay_beibaoren.setOnClickListener(this);
		insurance_address_linearlayout.setOnClickListener(this);
		userbalance_layout.setOnClickListener(this);
		zhifubao_layout.setOnClickListener(this);
		weixin_layout.setOnClickListener(this);
		gotopay_btn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

	}

	/**
	 * Fills the address rows, then calls showPerson, which calls loadMoney, so every address or
	 * person change also refetches the balance.
	 */
	private void loadData() {
		if (addressEntity != null) {
			insurance_pay_username
					.setText("收货人：" + addressEntity.getPerson());
			insurance_pay_userphone.setText("联系方式："
					+ addressEntity.getPhone());
			insurance_pay_useraddress.setText("收货地址："
					+ addressEntity.getProvince() + addressEntity.getCity()
					+ addressEntity.getDistrict() + addressEntity.getAddress());
		} else {
			insurance_pay_username.setText("请选择保单邮寄地址");
			insurance_pay_userphone.setVisibility(View.GONE);
			insurance_pay_useraddress.setVisibility(View.GONE);
		}
		showPerson();
	}

	/**
	 * Shows the insured person or the placeholder that onClick checks, then triggers a balance
	 * reload.
	 */
	private void showPerson() {
		if (insuranceEntity == null) {
			insurance_pay_beibaoren_name.setText("请选择被保人");
			insurance_pay_beibaoren_sex.setVisibility(View.GONE);
			insurance_pay_beibaoren_phone.setVisibility(View.GONE);
		} else {
			insurance_pay_beibaoren_name.setText("被保人姓名："
					+ insuranceEntity.getPerson());
			insurance_pay_beibaoren_sex
					.setText("性别：" + insuranceEntity.getSex());
			insurance_pay_beibaoren_sex.setVisibility(View.VISIBLE);
			insurance_pay_beibaoren_phone.setText("联系方式："
					+ insuranceEntity.getPhone());
			insurance_pay_beibaoren_phone.setVisibility(View.VISIBLE);
		}
		loadMoney();
	}

	/**
	 * Balance fetch; success posts 8 to show the first value, and a failure is only logged.
	 */
	private void loadMoney() {
		new Thread() {
			public void run() {

				try {

					balance = mService
							.GetCustomerBalance(Global.loginUserId);
					cHandler.sendEmptyMessage(8);
				} catch (Exception ex) {

					ex.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// The three payment rows act like radio buttons by clearing the other two boxes.
		switch (view.getId()) {
		case R.id.zhifubao_layout:
			user_balabce_checkbox.setChecked(false);
			zhifubao_checkbox.setChecked(true);
			weixin_checkbox.setChecked(false);
			break;
		case R.id.weixin_layout:
			user_balabce_checkbox.setChecked(false);
			zhifubao_checkbox.setChecked(false);
			weixin_checkbox.setChecked(true);
			break;
		case R.id.userbalance_layout:
			if (!canUseBalancePay) {
				Toast.makeText(this, "该订单不允许使用余额支付", 0).show();
				return;
			}
			user_balabce_checkbox.setChecked(true);
			zhifubao_checkbox.setChecked(false);
			weixin_checkbox.setChecked(false);
			break;

		case R.id.insurance_pay_beibaoren:
			intent = new Intent(this, CarInsuranceOrderPersonList.class);
			// Request codes 102 and 99 are matched in onActivityResult to store the returned
			// person or address.
			startActivityForResult(intent, 102);
			break;
		case R.id.insurance_address_linearlayout:
			intent = new Intent(this, AddressManagement.class);
			intent.putExtra("isselect", true);
			startActivityForResult(intent, 99);
			break;
		case R.id.title_bt_left:
			this.finish();
			break;
		case R.id.gotopay_btn:
			// Validation compares the displayed text with the placeholders set in loadData and
			// showPerson, so changing either string means changing both places.
			if (insurance_pay_username.getText().toString().equals("请选择保单邮寄地址")) {
				Toast.makeText(this, "未选择保单邮寄地址", 0).show();
				return;
			}
			if (insurance_pay_beibaoren_name.getText().toString()
					.equals("请选择被保人")) {
				Toast.makeText(this, "未选择被保人", 0).show();
				return;
			}
			// Reached only when an address and a person are both chosen; the order is updated on
			// the server before any pay detail is built.
			update();
			break;
		}

	}

	// 检测是否安装微信
	public static boolean isWeixinAvilible(Context context) {
		// Scans the installed packages for an exact package-name match and returns false when the
		// list is null or has no match.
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
	 * Attaches the chosen person and address to the order; success posts 2, which runs
	 * mosaicPayDetail on the UI thread, and an exception posts 401.
	 */
	private void update() {
		new Thread() {
			public void run() {
				try {
					mService.UpdateMyOrderInfo_Insurance(orderId,
							insuranceEntity.getRecId(),
							addressEntity.getAddressid());
					cHandler.sendEmptyMessage(2);
				} catch (Exception ex) {
					cHandler.sendEmptyMessage(401);
					ex.printStackTrace();
				}
			}
		}.start();
	}

	@SuppressLint("SimpleDateFormat")
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		StringBuffer sb = new StringBuffer();
		sb.append("0");
		sb.append(key);
		return sb.toString();
	}

	private void mosaicPayDetail() {
		payDetail = new ArrayList<PayDetailEntity>();
		restPayDetail = null;
		// E.g. payId 57 appends "57" to the 15-character trade number, giving a 17-character
		// serial.
		serialidPayId = getOutTradeNo() + String.valueOf(payId);
		if (user_balabce_checkbox.isChecked()) {
			restPayDetail = new PayDetailEntity();
			restPayDetail.setPaytype(PayTypeEnum.SumBalance);
			restPayDetail.setSum(sum);
			restPayDetail.setSerialid(serialidPayId);
		} else if (zhifubao_checkbox.isChecked()) {
			restPayDetail = new PayDetailEntity();
			restPayDetail.setPaytype(PayTypeEnum.ZFB);
			restPayDetail.setSum(sum);
			restPayDetail.setSerialid(serialidPayId);
		} else if (weixin_checkbox.isChecked()) {
			restPayDetail = new PayDetailEntity();
			restPayDetail.setPaytype(PayTypeEnum.WeiXin);
			restPayDetail.setSum(sum);
			restPayDetail.setSerialid(serialidPayId);
		}
		// With no method checked, nothing is sent and the user is asked to choose; otherwise the
		// single-entry list goes to the server.
		if (restPayDetail != null) {
			payDetail.add(restPayDetail);
			insertPayDetail(restPayDetail.getPaytype());
		} else {
			Toast.makeText(this, "请选择支付方式", 0).show();
			return;
		}

	}

	/**
	 * Shows a loading dialog; an empty server reply means success and posts 3 with the pay type,
	 * while any other text is an error message posted as -3 for display.
	 */
	private void insertPayDetail(final PayTypeEnum payType) {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					Message msg;
					String str = mService.InsertPayDetail(payId, payDetail);
					msg = new Message();
					if (str.equals("")) {
						msg.obj = payType;
						msg.what = 3;
						cHandler.sendMessage(msg);
					} else {
						msg.obj = str;
						msg.what = -3;
						cHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					cHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Sends WeChat and ZFB to their helpers; any other type, here SumBalance, goes to the password
	 * dialog.
	 */
	private void orderPay(PayTypeEnum payType) {
		if (payType == PayTypeEnum.WeiXin) {
			// 判断是否安装微信
			if (isWeixinAvilible(getApplication())) {
				wxPay();
			} else {
				Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信",
						1).show();
				return;
			}
		} else if (payType == PayTypeEnum.ZFB) {
			zfbPay();
		} else {
			accountPay();
		}

	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	/**
	 * Global.WeixinIsSuccess is set elsewhere: 1 finishes as paid without a server query, and 2
	 * reports failure; resetting it to 0 stops a later resume from replaying the result.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		switch (Global.WeixinIsSuccess) {
		case 1:
			Global.WeixinIsSuccess = 0;
			PayFor(false);
			break;
		case 2:
			Global.WeixinIsSuccess = 0;
			Toast.makeText(this, "支付失败!", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * With query true (the balance path), the server's PayFor must return an empty string to post
	 * 4; any text is shown via -4, and an exception posts -5. With query false it posts 4
	 * directly.
	 */
	private void PayFor(final Boolean query) {
		if (query) {
			showDialogLoading("支付确认中...");
			new Thread() {
				public void run() {
					Message msg;
					try {
						result = mService.PayFor(payId, false);
						// 支付实时操作完成！
						if (result.equals("")) {
							cHandler.sendEmptyMessage(4);
						} else {
							msg = new Message();
							msg.obj = result;
							msg.what = -4;
							cHandler.sendMessage(msg);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
						cHandler.sendEmptyMessage(-5);
					}
				}
			}.start();
		} else {
			cHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * The password dialog is 80% of the screen width, e.g. 864 px on a 1080 px display.
	 */
	private void accountPay() {
		WindowManager manager = this.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		final Dialog dialog = new Dialog(this,
				com.android.hfbaseapi.R.style.MyDialogStyle);
		View promptView = LayoutInflater.from(this).inflate(
				R.layout.password_prompt_dialog, null);
		dialog.setContentView(promptView);
		dialog.setCancelable(false);
		LinearLayout dialog_layout = (LinearLayout) promptView
				.findViewById(R.id.dialog_layout);
		LayoutParams layoutParams = new LayoutParams((int) (width * 0.8),
				LayoutParams.WRAP_CONTENT);
		dialog_layout.setLayoutParams(layoutParams);
		final EditText pwd_et = (EditText) promptView.findViewById(R.id.edit);
		TextView sureTv = (TextView) promptView
				.findViewById(com.android.hfbaseapi.R.id.sure_tv);
		TextView closeTv = (TextView) promptView
				.findViewById(com.android.hfbaseapi.R.id.close_tv);

		sureTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes at once; the verification result arrives later through
				// cHandler codes 6 or -6.
				checkPWD(dialog, pwd_et.getText().toString());
				dialog.dismiss();
			}
		});
		closeTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling replaces payDetail with the caller's "payDetail" extra, which
						// is null if the caller did not supply one.
						payDetail.clear();
						payDetail = (List<PayDetailEntity>) getIntent()
								.getSerializableExtra("payDetail");
						dialog.dismiss();
					}
				});
		dialog.setCancelable(false);
		// The back key cannot close the dialog, but touching outside does, and that path skips the
		// closeTv handler above.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * On a correct password it posts 6, which leads to PayFor(true); on a wrong one it posts -6,
	 * and an exception posts 401.
	 */
	private void checkPWD(final Dialog dialog, final String pwd) {
		showDialogLoading("验证中...");
		new Thread() {
			public void run() {
				try {
					if (mService.verifyUser(Global.loginUserId, pwd)) {
						cHandler.sendEmptyMessage(6);
					} else {
						dialog.dismiss();
						cHandler.sendEmptyMessage(-6);
					}
				} catch (Exception ex) {
					cHandler.sendEmptyMessage(401);
					ex.printStackTrace();
				}
			}
		}.start();
	}

	private void wxPay() {
		WeixinHelper weixinPay = new WeixinHelper(this);
		// WeixinHelper gets the amount in fen, rounded, e.g. 99.99 becomes 9999.
		weixinPay.GetWeixin("车酷服务业务支付", String.valueOf(Math.round(sum * 100)),
				String.valueOf(serialidPayId));
	}

	private void zfbPay() {
		ZfbPayHelper pay = new ZfbPayHelper(this);
		// The helper gets the amount in yuan as text, e.g. "99.99", along with the same serial
		// used for the pay detail.
		pay.setPayOrderInfo("车酷车管家", "车酷服务业务支付",
				String.valueOf(sum), String.valueOf(serialidPayId));
		pay.setPayResultCallback(new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				switch (result) {
				case 1:
					String resultStatus;

					// A result of 1 carries the raw result string, which PayResult parses into a
					// status.
					PayResult payResult = new PayResult((String) data);
					payResult.getResult();
					resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(CarInsuranceOrderPay.this,
								"支付成功，车酷将尽快寄出保单，请注意查收。", 0).show();
						// PayFor(false) posts 4, which shows the same success toast again and then
						// finishes the screen.
						PayFor(false);
					} else {
						// "8000"代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(CarInsuranceOrderPay.this,
									"支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 其他值判断为支付失败
							Toast.makeText(CarInsuranceOrderPay.this,
									"支付失败!", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 2:
					Toast.makeText(CarInsuranceOrderPay.this,
							"检查结果为：" + data, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});
		pay.pay(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data means the picker returned nothing, so the current selection is kept.
		if (requestCode == 99) {
			if (data != null) {
				addressEntity = (AddressEntity) data
						.getSerializableExtra("addressid");
				loadData();
			}
		} else if (requestCode == 102) {
			if (data != null) {
				insuranceEntity = (InsurancePersonEntity) data
						.getSerializableExtra("recId");
				showPerson();
			}
		} else {
			// Any other request passes FINISHACTIVITY up to the caller so the whole chain closes.
			if (resultCode == Global.FINISHACTIVITY) {
				Intent resultIntent = new Intent();
				setResult(Global.FINISHACTIVITY, resultIntent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Constructed on the main thread as a field initializer, so every branch runs on the UI thread
	 * and can touch views and start the next step.
	 */
	private Handler cHandler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 0:
				if (addressEntitys != null) {
					for (int i = 0; i < addressEntitys.size(); i++) {
						// If several addresses are marked default, the last one wins; with none
						// marked, the first address is used.
						if (addressEntitys.get(i).isDefault()) {
							addressEntity = addressEntitys.get(i);
						}
					}
					if (addressEntity == null && !addressEntitys.isEmpty()) {
						addressEntity = addressEntitys.get(0);
					}
					loadData();
				} else {
					loadData();
				}
				break;
			case 8:
				// Only the first element of the balance list is shown, e.g. 35.5 becomes "35.5元".
				user_balance.setText(String.valueOf(balance.get(0)) + "元");
				break;
			case 2:
				mosaicPayDetail();
				break;

			case 3:
				hideProgressDialog();
				orderPay((PayTypeEnum) msg.obj);
				break;

			// Final step for every payment method: toast, return FINISHACTIVITY to the caller and
			// close.
			case 4:
				Toast.makeText(CarInsuranceOrderPay.this,
						"支付成功，车酷将尽快寄出保单，请注意查收。", 0).show();
				Intent intent = new Intent();
				setResult(Global.FINISHACTIVITY, intent);
				finish();
				break;

			case 6:
				PayFor(true);
				break;

			case -6:
				hideProgressDialog();
				Toast.makeText(CarInsuranceOrderPay.this, "密码错误", 0).show();
				break;

			// Code for network exceptions from the order update, the pay-detail insert and the
			// password check; it also clears the loading dialog.
			case 401:
				hideProgressDialog();
				Toast.makeText(CarInsuranceOrderPay.this, "网路异常，请检查网络后重试",
						0).show();
				break;

			case -5:
				hideProgressDialog();
				Toast.makeText(CarInsuranceOrderPay.this, "支付异常，请立刻联系客服",
						Toast.LENGTH_LONG).show();
				break;

			case -4:
				hideProgressDialog();
				Toast.makeText(CarInsuranceOrderPay.this, (String) msg.obj, 0)
						.show();
				break;

			case -3:
				hideProgressDialog();
				Toast.makeText(CarInsuranceOrderPay.this, (String) msg.obj, 0)
						.show();
				break;
			}
		}
	};
}
