/*
 * Runs the payment screen for a service order. It sets coupons, a wash card and a wallet credit
 * against the order cost, then settles whatever is left through one chosen method. onCreate reads
 * either a full order or a draft wash order, and loadRedpayRate fetches balances and limits on a
 * worker thread. mHandler brings each worker result back to the UI thread by message code.
 * GetAllCount is the one place that recomputes needpay_balance and the labels, so every selection
 * change ends by calling it. Paying runs mosaicPayDetail, insertPayDetail, orderPay and then
 * PayFor; when only a draft exists, insertOrder creates the order first.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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
import com.android.common.util.StringUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AddWashOrderEntity;
import com.android.entity.MyPasscardEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.ChangePasswordActivity;
import com.android.ui.CouponListActivity;
import com.android.ui.MemberOrderEvaluationActivity;
import com.android.ui.MemberPasscardSelect;
import com.android.ui.MemberPayAfter;
import com.android.ui.MemberPayYwt;
import com.android.ui.WashCarLocationAddOrderActivity;
import com.android.widght.MaterialDialog;
import com.android.widght.MaterialDialog.OnCloseListener;
import com.android.widght.MaterialDialog.OnSureListener;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 目前可以接受的参数有： SaleOrderInfoEntity orderEntity = 订单实体信息 String
 * address = 此参数用于无工单的情况下-（当前位置） AddWashOrderEntity addWashOrderEntity =
 * 无工单 但是存在预定订单信息的情况下；
 */
public class OrderPayWithCouponActivity extends BaseActivity implements OnClickListener {
	// 控件
	private TextView title_tv;
	private Button back_bt; // 返回按钮
	private LinearLayout rest_pay_layout; // 还需支付父布局
	private Button gotopay_btn; // 去支付按钮
	private RelativeLayout cika_layout; // 次卡布局
	private TextView cika_balance_txt; // 次卡控件
	private RelativeLayout coupons_relative; // 优惠券布局
	private TextView coupons_balance_txt; // 优惠券控件
	private RelativeLayout wallectbalance_layout; // 红包布局
	private TextView wallect_balance_txt; // 红包控件
	private CheckBox wallet_balabce_checkbox; // 红包选择框
	private RelativeLayout userbalance_layout; // 账户余额控件
	private TextView user_balance_txt; // 账户余额控件
	private CheckBox user_balabce_checkbox; // 账户余额支付选择框
	private LinearLayout pay_layout; // 支付方式布局
	private RelativeLayout zhifubao_layout; // 支付宝布局
	private CheckBox zhifubao_checkbox; // 支付宝选择框
	private RelativeLayout weixin_layout; // 微信布局
	private CheckBox weixin_checkbox; // 微信选择框
	private RelativeLayout nonghang_layout; // 农行布局
	private CheckBox nonghang_checkbox; // 农行选择框
	private RelativeLayout yiwangtong_layout; // 易网通布局
	private CheckBox yiwangtong_checkbox; // 易网通选择框
	private RelativeLayout xianjin_layout; // 现金布局
	private CheckBox xianjin_checkbox; // 现金选择框
	private TextView allcount_tv; // 需要支付完成多少
	private RelativeLayout city_layout; // 市民卡布局
	private CheckBox wallet_city_checkbox; // 市民卡布局选择框
	private View view;
	private Dialog passwordDialog;
	private CheckBox password_checkbox;
	private Button password_cancle;
	private Button password_ok;
	private LinearLayout password_linear;
	private ScrollView scrollview;
	private Dialog cityDialog;
	private Button cityBtn;
	private TextView order_title;
	private TextView order_totalsum;
	private CarCoolWebServiceUtil mService;
	private DialogWidget mDialogWidget;
	/**
	 * Request code for the coupon picker. onActivityResult also treats a result code of 1 from any
	 * screen as a coupon result.
	 */
	private int COUPON_STATE = 1;
	/**
	 * Request code for the wash card picker. Its answer is handled when the result code is 2 (this
	 * value) or 12.
	 */
	private int CIKA_STATE = 2;
	/**
	 * Entries returned by CouponListActivity. They are copied whole into payDetail when
	 * coupons_sumbalance is positive, and sent back to the picker so it can preselect them.
	 */
	private List<PayDetailEntity> couponsPayDetail; // 获取优惠券信息
	/**
	 * Rebuilt from scratch by each mosaicPayDetail call, so repeated taps on the pay button never
	 * stack entries. The citizen card dialog appends to it later.
	 */
	private List<PayDetailEntity> payDetail; // 支付详情
	private PayDetailEntity cikaPayDetail; // 次卡详情
	private PayDetailEntity restPayDetail; // 剩余支付详情
	private double user_balance; // 用户余额
	private double wallect_balance; // 红包余额
	private SaleOrderInfoEntity orderEntity; // 工单实体
	private long agentId; // 商户ID
	private double originalcost; // 订单原价
	private double coupons_sumbalance; // 优惠券余额
	private double cika_balance; // 次卡
	/**
	 * Amount still owed after discounts. GetAllCount always recomputes it from originalcost, so
	 * the step-by-step changes made in click and result handlers only last until the next
	 * GetAllCount.
	 */
	private double needpay_balance = 0; // 剩余支付金额
	/**
	 * Trade number for the outside payment. mosaicPayDetail sets it to getOutTradeNo() followed by
	 * the pay order id, and it is reused by every remaining-payment entry and by both payment
	 * helpers.
	 */
	private String serialidPayId = ""; // 支付流水号
	/**
	 * Cap for coupons and wash cards: rate percent of originalcost, or the whole cost when rate is
	 * 0. For example, a cost of 50 with rate 20 gives 10.
	 */
	private double maxpay; // 可使用次卡和优惠券的最大值
	private List<MyPasscardEntity> myPasscardEntities; // 次卡列表
	private MyPasscardEntity myPasscardEntity; // 次卡实体
	private double canEcess; // 可用优惠金额
	private double rate; // 使用比例
	private int coupons; // 优惠券数量
	private int cikas; // 可用次卡数量
	/**
	 * Filled by GetCustomerBalance. Index 0 is read as the account balance and index 1 as the
	 * wallet credit.
	 */
	private List<Double> balance; // 余额
	private boolean iscity = false; // 是否支持市民卡支付
	private AddWashOrderEntity addWashOrderEntity; // 传回的工单实体
	private String washaddress; // 传回的地址
	private String washcarResult; // 洗车结果
	private boolean isCity = true; // 判断商户是否支持市民卡
	/**
	 * Written by the worker in checkOrderAllowBalancePay without sending any message, so the
	 * screen only reflects it at the next GetAllCount.
	 */
	private boolean canUseBalancePay = false; // 订单是否可用余额支付
	/**
	 * Counts failed CheckAgentAllowPayByCitizenCard attempts for the retry in handler case -9.
	 */
	private int citytime = 0; // 判斷請求次數
	/**
	 * Passed to CouponListActivity as choseint. Nothing in this class changes it from -1.
	 */
	public int ChoseInt = -1; // 判斷選擇哪個優惠券
	private boolean isYWT = false; // 是否显示易网通
	private int type;
	/**
	 * Static, so it outlives this activity instance. onCreate resets it, and coupon results that
	 * get rejected clear it.
	 */
	static List<Integer> positionchose; // 选择过的哪一个优惠券
	/**
	 * Static fallback used when the coupon result carries no maxmon extra.
	 */
	static double tempprice; // 优惠券数值

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater mInflater = getLayoutInflater();
		// The root view is kept because zfbPay hands it to ZfbPayHelper.pay.
		view = mInflater.inflate(R.layout.abactivity, null);
		setContentView(view); // 加载布局文件
		// Start each screen with no remembered coupon positions, since the list is static and
		// could hold a previous order's choice.
		positionchose = new ArrayList<Integer>();
		mService = new CarCoolWebServiceUtil(); // 服务初始化
		// The order arrives either as a full SaleOrderInfoEntity or, when none exists yet, as an
		// AddWashOrderEntity draft. agentId and originalcost come from whichever one is present.
		orderEntity = (SaleOrderInfoEntity) getIntent().getSerializableExtra("orderEntity");
		if (getIntent().getExtras() != null) {
			washaddress = getIntent().getExtras().getString("address");
		}
		// Without an order entity the draft extra must be present, because agentId and the cost
		// are read from it straight away.
		if (orderEntity == null) {
			addWashOrderEntity = (AddWashOrderEntity) getIntent().getSerializableExtra("addWashOrderEntity");
			agentId = addWashOrderEntity.getAgentId();
			originalcost = addWashOrderEntity.getTotalSum();
		} else {
			agentId = orderEntity.getAgentid(); // 商户ID
			originalcost = orderEntity.getTotalsum(); // 原订单费用
		}
		// Until loadRedpayRate answers, nothing is deducted, so the full cost is owed.
		needpay_balance = originalcost;
		findView(); // 绑定控件
		// Both requests run on worker threads. loadRedpayRate ends in handler case 1, which shows
		// the scroll view and computes the first totals; the balance check sends no message.
		loadRedpayRate(); // 提交服务器请求各种信息
		checkOrderAllowBalancePay(); // 检查当前订单是否可以使用余额支付
	}

	/** 控件初始化 **/
	private void findView() {
		// Binds every row and registers this activity as the click listener for the tappable
		// layouts. The checkboxes themselves get no listener, so their state changes only through
		// onClick.
		title_tv = (TextView) this.findViewById(R.id.textView); // 界面标题
		title_tv.setText("支付订单"); // 标题赋值为支付订单
		back_bt = (Button) this.findViewById(R.id.title_bt_left); // 左上角返回按钮
		back_bt.setOnClickListener(this);
		scrollview = (ScrollView) this.findViewById(R.id.scrollview);// 获取新增滚动ScrollView
		cika_layout = (RelativeLayout) this.findViewById(R.id.cika_layout);// 次卡布局(包括钻石图标、文字等)，用于选择点击事件显示或隐藏
		cika_layout.setOnClickListener(this);
		cika_balance_txt = (TextView) this.findViewById(R.id.cika_balance);// 次卡文字，需要将次卡数量或可用次卡数量显示出来
		coupons_relative = (RelativeLayout) this.findViewById(R.id.coupons_relative);// 优惠券布局(包含红色图片、文字)，用于选择点击事件
		coupons_relative.setOnClickListener(this);
		coupons_balance_txt = (TextView) this.findViewById(R.id.coupons_balance);// 优惠券金额，将优惠券金额显示到该文字中
		wallectbalance_layout = (RelativeLayout) this.findViewById(R.id.wallectbalance_layout); // 红包部分，包括钱包的图片和文字
		wallectbalance_layout.setOnClickListener(this);
		wallect_balance_txt = (TextView) this.findViewById(R.id.wallect_balance);// 显示数量布局
		wallet_balabce_checkbox = (CheckBox) this.findViewById(R.id.wallet_balabce_checkbox);// 红包选择是否使用
		userbalance_layout = (RelativeLayout) this.findViewById(R.id.userbalance_layout); // 用户账户金额数
		userbalance_layout.setOnClickListener(this);
		user_balance_txt = (TextView) this.findViewById(R.id.user_balance); // 账户余额
		user_balabce_checkbox = (CheckBox) this.findViewById(R.id.user_balabce_checkbox); // 账户余额选择钮
		rest_pay_layout = (LinearLayout) this.findViewById(R.id.rest_pay_layout); // 直接显示其他支付方式的外布局
		pay_layout = (LinearLayout) this.findViewById(R.id.pay_layout); // 其他支付-网络
		zhifubao_layout = (RelativeLayout) this.findViewById(R.id.zhifubao_layout);// 支付宝选择布局(包括图片和文字)，该部分是用户选择是否使用支付宝支付
		zhifubao_layout.setOnClickListener(this);
		zhifubao_checkbox = (CheckBox) this.findViewById(R.id.zhifubao_checkbox); // 支付宝选择钮
		weixin_layout = (RelativeLayout) this.findViewById(R.id.weixin_layout); // 微信选择部分
		weixin_layout.setOnClickListener(this);
		weixin_checkbox = (CheckBox) this.findViewById(R.id.weixin_checkbox); // 微信选择钮
		nonghang_layout = (RelativeLayout) this.findViewById(R.id.nonghang_layout); // 农行选择钮
		nonghang_layout.setOnClickListener(this);
		nonghang_checkbox = (CheckBox) this.findViewById(R.id.nonghang_checkbox);
		yiwangtong_layout = (RelativeLayout) this.findViewById(R.id.yiwangtong_layout);
		yiwangtong_checkbox = (CheckBox) this.findViewById(R.id.yiwangtong_checkbox);
		yiwangtong_layout.setOnClickListener(this);
		xianjin_layout = (RelativeLayout) this.findViewById(R.id.xianjin_layout); // 现金选择钮
		xianjin_layout.setOnClickListener(this);
		xianjin_checkbox = (CheckBox) this.findViewById(R.id.xianjin_checkbox);
		allcount_tv = (TextView) this.findViewById(R.id.allcount_tv); // 还需支付的显示文字
		gotopay_btn = (Button) this.findViewById(R.id.gotopay_btn); // 去支付按钮
		gotopay_btn.setOnClickListener(this);
		city_layout = (RelativeLayout) this.findViewById(R.id.city_layout); // 市民卡父布局
		city_layout.setOnClickListener(this);
		wallet_city_checkbox = (CheckBox) this.findViewById(R.id.wallet_city_checkbox); // 市民卡选择框

		// Sets only the initial visibility. GetAllCount later sets this row from canUseBalancePay,
		// whatever this check decided.
		if (orderEntity != null && orderEntity.getBallowpay_balance().equals("TRUE")) {
			userbalance_layout.setVisibility(View.VISIBLE); // 余额支付布局文件
		} else {
			userbalance_layout.setVisibility(View.GONE); // 余额支付布局文件
		}

	}

	/**
	 * Clamps the wallet credit against maxpay before the first total. With rate 0 the cap is the
	 * full cost: a cost of 30 and a wallet of 40 gives a wallet of 30. Otherwise maxpay was set in
	 * loadRedpayRate and the smaller of the two wins, formatted with StringUtil.GetFormatDouble:
	 * maxpay 10 with a wallet of 15 leaves a wallet of 10.
	 */
	private void initView() {
		scrollview.setVisibility(View.VISIBLE); // 显示主界面
		if (rate == 0) {
			maxpay = originalcost; // 可用次卡和优惠券最大金额即为所支付订单总金额
			if (wallect_balance > maxpay) { // 若红包余额大于订单金额
				wallect_balance = maxpay; // 则将红包余额设置为订单金额，红包最多只可以抵消订单的总金额
			}
			wallect_balance_txt.setText(String.valueOf(wallect_balance)); // 红包文字显示布局
		} else {
			if (maxpay > wallect_balance) { // 红包小于最大可用金额时以红包为准，否则以最大可用金额为准
				wallect_balance = StringUtil.GetFormatDouble(wallect_balance);
			} else {
				maxpay = StringUtil.GetFormatDouble(maxpay);
				wallect_balance = maxpay;
			}
		}
		GetAllCount(); // 计算还需支付的金额并刷新显示
	}

	/**
	 * 市民卡支付 商户开启市民卡支付时，显示市民卡支付按钮选项。
	 */
	private void isCanCityPay() {
		// Asks whether YWT pay is allowed and whether this agent accepts the citizen card, using
		// the order's type or XiChe for a draft.
		new Thread() {
			public void run() {
				try {
					isYWT = mService.AllowPayByYWT(); // 是否允许易网通支付
					// 若传入的订单信息不为空，则检查该商户是否允许市民卡支付
					if (orderEntity != null) {
						isCity = mService.CheckAgentAllowPayByCitizenCard((int) agentId,
								orderEntity.getOrdertype().getIndex());
					} else {
						isCity = mService.CheckAgentAllowPayByCitizenCard((int) agentId, OrderTypeEnum.XiChe.getIndex());
					}
					// Case 9 applies the result through showCity. Any exception posts -9, which
					// retries up to a limit.
					mHandler.sendEmptyMessage(9);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(-9);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** 检查当前订单是否可以用余额支付 **/
	private void checkOrderAllowBalancePay() {
		// On failure canUseBalancePay stays false, because the exception is only printed.
		new Thread() {
			public void run() {
				try {
					if (orderEntity != null) {
						// A draft is checked as a XiChe order.
						canUseBalancePay = mService.CheckOrderAllowBalancePay(orderEntity.getOrdertype().getIndex());
					} else {
						canUseBalancePay = mService.CheckOrderAllowBalancePay(OrderTypeEnum.XiChe.getIndex());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 计算还需支付余额并刷新显示
	private void GetAllCount() {
		// 还需支付金额 = 原价 - 优惠券 - 次卡
		needpay_balance = originalcost - coupons_sumbalance - cika_balance;

		// The wallet is subtracted after coupons and wash card, and this step never takes the
		// amount owed below zero. Example: a cost of 30, a coupon of 5 and a ticked wallet of 10
		// gives 15, while a wallet of 40 gives 0.
		if (wallet_balabce_checkbox.isChecked()) {
			if (wallect_balance != 0) {// 若勾选红包，且红包不为0
				if (wallect_balance <= needpay_balance) { // 若红包余额小于或等于订单费用，则还需支付的减去红包金额
					needpay_balance = needpay_balance - wallect_balance;
				} else {
					needpay_balance = 0;
				}
			}
		}
		// 显示红包信息
		wallect_balance_txt.setText(String.valueOf(wallect_balance) + "元");
		// 显示余额信息
		user_balance_txt.setText(String.valueOf(user_balance) + "元");

		// 显示优惠券信息
		if (coupons_sumbalance == 0) {
			// Only the count is shown until a coupon is picked. A negative count reads the same as
			// zero.
			if (coupons == 0) {
				coupons_balance_txt.setText("您暂无可用优惠券");
			} else if (coupons > 0) {
				coupons_balance_txt.setText("您有" + coupons + "张可用优惠券");
			} else {
				coupons_balance_txt.setText("您暂无可用优惠券");
			}
		} else {
			coupons_balance_txt.setText(String.valueOf(coupons_sumbalance) + "元");
		}

		// 顯示次卡信息
		if (cika_balance == 0) {
			if (cikas == 0) {
				cika_balance_txt.setText("您暂无可使用的洗车卡");
			} else {
				cika_balance_txt.setText("您共有" + cikas + "张可用次卡");
			}
		} else {
			cika_balance_txt.setText("已选择价值" + cika_balance + "元洗车卡一次");
		}

		// needpay_balance can go below zero when coupons plus wash card exceed the cost. That case
		// also shows 0 and hides the payment methods.
		if (needpay_balance <= 0) { // 如果还需支付的为0元，隐藏其他支付方式
			rest_pay_layout.setVisibility(View.GONE);
			allcount_tv.setText("还需支付：￥0元");
		} else { // 如果还需支付的不为0元，显示支付方式选项
			rest_pay_layout.setVisibility(View.VISIBLE);
			allcount_tv.setText("还需支付：￥" + String.valueOf(needpay_balance) + "元");
		}

		// In this method, cash is made visible only for DaiJia orders.
		if (orderEntity != null) { // 如果包含订单信息，则判断是否为一下两种订单，若是则进行相关的处理
			if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {// 若为代驾订单，则显示现金支付
				xianjin_layout.setVisibility(View.VISIBLE);
			}
			if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) { // 若为商品订单，则不允许使用余额和现金支付
				userbalance_layout.setVisibility(View.GONE);
				xianjin_layout.setVisibility(View.GONE);
			}
		}
		// This check runs after the order type checks, so it alone decides the balance row's final
		// visibility.
		if (canUseBalancePay) {
			userbalance_layout.setVisibility(View.VISIBLE);
		} else {
			userbalance_layout.setVisibility(View.GONE);
		}

		// The wash card row shows only for drafts and XiChe orders.
		if (orderEntity == null) {
			cika_layout.setVisibility(View.VISIBLE);
		} else if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
			cika_layout.setVisibility(View.VISIBLE);
		} else {
			cika_layout.setVisibility(View.GONE);
		}
		// The citizen card row is hidden on every recalculation.
		city_layout.setVisibility(View.GONE);
	}

	/** 提交服务器请求各种信息 **/
	private void loadRedpayRate() {
		// Runs the startup fetch off the UI thread. Every value set here feeds initView through
		// handler case 1.
		showDialogLoading("加载中..."); // 先显示有一个数据加载中...
		new Thread() {
			public void run() {
				try {
					balance = mService.GetCustomerBalance(Global.loginUserId); // 提交请求用户余额及红包等信息
					user_balance = balance.get(0); // 获取账户余额
					wallect_balance = balance.get(1); // 获取抵用金余额
					// rate is a percentage of the cost, which is why it is divided by 100 below.
					rate = mService.GetRedpayRate((int) agentId); // 请求最大使用红包返点率
					// 核算该订单最大可用金额
					maxpay = rate / 100 * originalcost;
					// A draft is treated as a XiChe order when counting coupons.
					int state = orderEntity == null ? OrderTypeEnum.XiChe.getIndex() : orderEntity.getOrdertype()
							.getIndex();// 获取订单类型
					// Both counts are limited by maxpay, so maxpay is computed first. Wash cards
					// are always counted for the XiChe type.
					coupons = mService.LoadMyCouponCountForOrder(Global.loginUserId, (int) agentId, state, maxpay, ""); // 根据商户获取当前已有优惠券数目
					cikas = mService.LoadMyPasscardCountForOrder(Global.loginUserId, (int) agentId, OrderTypeEnum.XiChe.getIndex(), maxpay);
					mHandler.sendEmptyMessage(1); // 利用handler处理数据显示
				} catch (Exception e) {
					// Code 401 has no case in mHandler, so it only closes the loading dialog and
					// the main view stays hidden.
					mHandler.sendEmptyMessage(401);
				}
			}
		}.start();
	}


	// 选择优惠券或次卡之后返回具体所选数据信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The condition matches either code. Any coupon picker return lands here, including one
		// with no data, as does a result code of 1 from any other screen.
		if (resultCode == COUPON_STATE || requestCode == COUPON_STATE) // 若返回结果为选优惠券的ID
		{
			// No data means the choice was cleared, so the coupon amount drops to 0 and the totals
			// refresh.
			if (data == null) { // 若没有选择优惠券则直接置0
				coupons_sumbalance = 0;
				GetAllCount();
				return;
			}
			// -1 marks a missing extra, in which case the static tempprice is used. A maxmon of 0
			// falls back to canEcess instead.
			double maxmon = data.getDoubleExtra("maxmon", -1); // 获取最大优惠金额
			if (maxmon == -1) {
				maxmon = tempprice;
			}
			canEcess = data.getDoubleExtra("canEcess", 0); // 获取可用优惠金额
			if (maxmon == 0) { // 若最大优惠为0，则直接使用可用优惠
				coupons_sumbalance = canEcess;
			} else {
				coupons_sumbalance = maxmon;
			}
			couponsPayDetail = (List<PayDetailEntity>) data.getSerializableExtra("payDetail"); // 获取优惠券支付详情
			// With a single coupon the wallet gives way. For example, a coupon of 25 plus a ticked
			// wallet of 10 on a 30 order unticks the wallet and keeps the coupon.
			if (couponsPayDetail.size() == 1) {
				if (wallet_balabce_checkbox.isChecked()) { // 若使用了红包，则判断是否红包和优惠券余额大于订单总金额。若大于则取消使用红包
					if (wallect_balance + coupons_sumbalance > originalcost) {
						wallet_balabce_checkbox.setChecked(false);
					}
				} 
			} else {
				// With several coupons the coupon total gives way instead: first if it alone
				// exceeds the order total (say 35 on 30), then if it plus a ticked wallet does (25
				// plus 10 on 30). Both cases clear positionchose so the picker forgets the choice.
				if (orderEntity != null) {
					if (coupons_sumbalance > orderEntity.getTotalsum()) {
						coupons_sumbalance = 0;
						positionchose.clear();
					}
				}else{
					if (coupons_sumbalance > addWashOrderEntity.getTotalSum()) {
						coupons_sumbalance = 0;
						positionchose.clear();
					}
				}

				if (wallet_balabce_checkbox.isChecked()) { // 若使用了红包，且红包和优惠券余额大于订单总金额，则优惠券置0
					double totalsum = orderEntity != null ? orderEntity.getTotalsum() : addWashOrderEntity.getTotalSum();
					if (coupons_sumbalance + wallect_balance > totalsum) {
						coupons_sumbalance = 0;
						Toast.makeText(OrderPayWithCouponActivity.this,
								"优惠券超过了订单原价",Toast.LENGTH_SHORT).show();
						positionchose.clear();
					}
				}
			}
			GetAllCount();
		} else if (resultCode == 12) {

			// Result code 12 and CIKA_STATE are handled the same way. A wash card and coupons are
			// exclusive, so choosing or clearing a card sets the coupon amount to zero. The
			// needpay subtraction here is overwritten by GetAllCount.
			myPasscardEntity = (MyPasscardEntity) data.getSerializableExtra("cika"); // 直接获取对象实体信息
			if (myPasscardEntity == null) {
				coupons_sumbalance = 0;
				cika_balance = 0;
				needpay_balance = needpay_balance - coupons_sumbalance - cika_balance;
				// An empty PayDetailEntity is left in place. mosaicPayDetail adds cikaPayDetail
				// only when cika_balance is positive.
				cikaPayDetail = new PayDetailEntity();
				GetAllCount();
			} else {
				coupons_sumbalance = 0;
				// Choosing a card also unticks the wallet.
				wallet_balabce_checkbox.setChecked(false);
				cika_balance = myPasscardEntity.getDsum();
				needpay_balance = needpay_balance - coupons_sumbalance - cika_balance;
				cikaPayDetail = new PayDetailEntity();
				cikaPayDetail.setPaytype(PayTypeEnum.washCard);
				// The card's coupon id becomes the serial, and its dsum becomes the amount the
				// card settles.
				cikaPayDetail.setSerialid(String.valueOf(myPasscardEntity.getIcouponid()));
				cikaPayDetail.setSum(cika_balance);
				GetAllCount();
			}
		} else if (resultCode == CIKA_STATE) {
			// Same handling as the result code 12 branch.
			myPasscardEntity = (MyPasscardEntity) data.getSerializableExtra("cika"); // 直接获取对象实体信息
			if (myPasscardEntity == null) {
				coupons_sumbalance = 0;
				cika_balance = 0;
				needpay_balance = needpay_balance - coupons_sumbalance - cika_balance;
				cikaPayDetail = new PayDetailEntity();
				GetAllCount();
			} else {
				coupons_sumbalance = 0;
				wallet_balabce_checkbox.setChecked(false);
				cika_balance = myPasscardEntity.getDsum();
				needpay_balance = needpay_balance - coupons_sumbalance - cika_balance;
				cikaPayDetail = new PayDetailEntity();
				cikaPayDetail.setPaytype(PayTypeEnum.washCard);
				cikaPayDetail.setSerialid(String.valueOf(myPasscardEntity.getIcouponid()));
				cikaPayDetail.setSum(cika_balance);
				GetAllCount();
			}
		} else if (requestCode == 23) { // 易网通返回支付
			// Returned from ywtPay. If the pay extra is missing, the YWT payment did not complete
			// and the screen stays as it is.
			if (data == null) {
				return;
			}
			if (data.getExtras().getString("pay") == null) { // 未支付成功
				return;
			}
			// XiChe orders report their own type to MemberPayAfter; every other type is reported
			// as GoodsOrder. Both paths close this screen.
			if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
				Intent intent = new Intent(OrderPayWithCouponActivity.this, MemberPayAfter.class);
				intent.putExtra("orderid", orderEntity.getOrderid());
				intent.putExtra("type", OrderTypeEnum.XiChe.getIndex());
				intent.putExtra("sum", originalcost);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(OrderPayWithCouponActivity.this, MemberPayAfter.class);
				intent.putExtra("orderid", orderEntity.getOrderid());
				intent.putExtra("type", OrderTypeEnum.GoodsOrder.getIndex());
				intent.putExtra("sum", originalcost);
				startActivity(intent);
				finish();
			}
		}
	}

	// 监听按钮
	@Override
	public void onClick(View v) {
		// Each case changes one selection. Where amounts move, the case ends with GetAllCount so
		// the labels and the amount owed stay in step.
		switch (v.getId()) {
		case R.id.title_bt_left:// 返回按钮
			// Leaving asks first. A draft goes back to WashCarLocationAddOrderActivity with its
			// data, while an existing order just closes this screen. onKeyDown shows the same
			// dialog for the back key.
			new MaterialDialog(this, "是否放弃订单？", "放弃订单", "继续支付", new OnSureListener() {
				@Override
				public void click(MaterialDialog dialog) {
					dialog.dismiss();
					if (addWashOrderEntity != null) { // addWashOrderEntity有值则代表是无工单的洗车订单
						gotoAdd();
					} else {
						finish();
					}
				}
			}, new OnCloseListener() {
				@Override
				public void click(MaterialDialog dialog) {
					dialog.dismiss();
				}
			}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
			break;
		// 支付宝支付
		case R.id.zhifubao_layout:
			// The payment method boxes act like radio buttons: ticking one unticks the balance box
			// and every other method, and tapping a ticked one clears it.
			if (zhifubao_checkbox.isChecked()) {
				zhifubao_checkbox.setChecked(false);
			} else {
				zhifubao_checkbox.setChecked(true);
				user_balabce_checkbox.setChecked(false);
				weixin_checkbox.setChecked(false);
				nonghang_checkbox.setChecked(false);
				xianjin_checkbox.setChecked(false);
				wallet_city_checkbox.setChecked(false);
				yiwangtong_checkbox.setChecked(false);
			}
			break;
		// 选择红包
		case R.id.wallectbalance_layout:
			// Citizen card and wallet are exclusive, so the wallet tap is ignored with a message.
			if (wallet_city_checkbox.isChecked()) {
				Toast.makeText(OrderPayWithCouponActivity.this,
						"市民卡和红包不可同时使用", Toast.LENGTH_SHORT).show();
				break;
			}
			// The wallet is ticked only when coupons, wallet and card together stay within the
			// cost; a cost of 30 with a coupon of 25 and a wallet of 10 totals 35, so it is
			// refused. The needpay_balance changes here are replaced by the GetAllCount call
			// below.
			if (wallet_balabce_checkbox.isChecked()) { // 如果当前红包已选
				needpay_balance = needpay_balance + wallect_balance;
				wallet_balabce_checkbox.setChecked(false);
			} else if (wallect_balance > 0) {
				if ((coupons_sumbalance + wallect_balance+cika_balance) > originalcost) {
					Toast.makeText(OrderPayWithCouponActivity.this,
							"不需要使用红包哦", Toast.LENGTH_SHORT).show();
				} else {
					needpay_balance = needpay_balance - wallect_balance;
					wallet_balabce_checkbox.setChecked(true);
				}
			} else {
				Toast.makeText(OrderPayWithCouponActivity.this,
						"没有可用红包哦", Toast.LENGTH_SHORT).show();
			}
			GetAllCount();
			break;
		// 使用账户余额
		case R.id.userbalance_layout:
			// Returns instead of breaking, so nothing is recalculated.
			if (!canUseBalancePay) {
				Toast.makeText(OrderPayWithCouponActivity.this, "该订单不允许使用余额支付", Toast.LENGTH_SHORT).show();
				return;
			}
			// Unticking brings the method list back with nothing selected.
			if (user_balabce_checkbox.isChecked()) {
				user_balabce_checkbox.setChecked(false);
				pay_layout.setVisibility(View.VISIBLE);

				// 支付方式选择置空
				zhifubao_checkbox.setChecked(false);
				weixin_checkbox.setChecked(false);
				nonghang_checkbox.setChecked(false);
				xianjin_checkbox.setChecked(false);
				yiwangtong_checkbox.setChecked(false);
			} else {
				// The balance must cover the whole remainder, for example 20 against 15 owed. The
				// other methods are then hidden and cleared, because nothing else is needed.
				if (user_balance >= needpay_balance) {
					user_balabce_checkbox.setChecked(true);
					pay_layout.setVisibility(View.GONE);

					// 支付方式选择置空
					zhifubao_checkbox.setChecked(false);
					weixin_checkbox.setChecked(false);
					nonghang_checkbox.setChecked(false);
					xianjin_checkbox.setChecked(false);
					wallet_city_checkbox.setChecked(false);
					yiwangtong_checkbox.setChecked(false);
				} else {
					Toast.makeText(OrderPayWithCouponActivity.this,
							"账户余额不足哦", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.coupons_relative:// 选择优惠券
			// Coupons are blocked once a wash card has an amount.
			if (cika_balance != 0) { // 已使用次卡，不能同时使用优惠券
				Toast.makeText(OrderPayWithCouponActivity.this,
						"不需要使用优惠券哦", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(); // 启动选取优惠券界面
			// The picker is limited by maxpay and receives the current choice so it can preselect
			// it. Its answer arrives under COUPON_STATE.
			intent.putExtra("orderbalance", this.maxpay);// 获取最大优惠券金额
			intent.putExtra("agentid", (int) agentId); // 推送商户ID
			if (orderEntity != null) {
				intent.putExtra("agenttype", orderEntity.getOrdertype().getIndex());
			} else {
				intent.putExtra("agenttype", OrderTypeEnum.XiChe.getIndex());
			}
			intent.setClass(this, CouponListActivity.class);
			intent.putExtra("choseint", this.ChoseInt);
			if (couponsPayDetail != null && couponsPayDetail.size()>0 ) {
				intent.putExtra("payDetail", (Serializable) couponsPayDetail); // 传递已选优惠券信息供选择优惠券界面使用
			}
			startActivityForResult(intent, COUPON_STATE); // 跳转选择并为后续接收到COUPON_STATE数据作准备
			break;
		case R.id.cika_layout: // 选择次卡
			// Citizen card and wash card are exclusive.
			if (wallet_city_checkbox.isChecked()) { // 市民卡和次卡只能选择一个
				Toast.makeText(OrderPayWithCouponActivity.this,
						"市民卡和次卡不可同时使用", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent2 = new Intent(OrderPayWithCouponActivity.this, MemberPasscardSelect.class);
			// Passes the current card, the agent and maxpay so the picker can limit and preselect.
			// Answers come back with result code 2 or 12.
			intent2.putExtra("isselect", true);
			intent2.putExtra("cika", myPasscardEntity); // 传递当前已选次卡
			intent2.putExtra("id", (int) agentId);
			intent2.putExtra("maxpay", maxpay);
			startActivityForResult(intent2, CIKA_STATE); // 跳转选择并为后续接收到CIKA_STATE数据作准备
			break;

		case R.id.nonghang_layout: // 农行
			if (weixin_checkbox.isChecked()) {
				nonghang_checkbox.setChecked(false);
			} else {
				nonghang_checkbox.setChecked(true);
				weixin_checkbox.setChecked(false);
				user_balabce_checkbox.setChecked(false);
				zhifubao_checkbox.setChecked(false);
				xianjin_checkbox.setChecked(false);
				wallet_city_checkbox.setChecked(false);
				yiwangtong_checkbox.setChecked(false);
			}
			break;
		case R.id.weixin_layout: // 微信
			if (weixin_checkbox.isChecked()) {
				weixin_checkbox.setChecked(false);
			} else {
				weixin_checkbox.setChecked(true);
				user_balabce_checkbox.setChecked(false);
				zhifubao_checkbox.setChecked(false);
				nonghang_checkbox.setChecked(false);
				xianjin_checkbox.setChecked(false);
				wallet_city_checkbox.setChecked(false);
				yiwangtong_checkbox.setChecked(false);
			}
			break;
		case R.id.xianjin_layout: // 现金
			if (xianjin_checkbox.isChecked()) {
				xianjin_checkbox.setChecked(false);
			} else {
				xianjin_checkbox.setChecked(true);
				user_balabce_checkbox.setChecked(false);
				weixin_checkbox.setChecked(false);
				zhifubao_checkbox.setChecked(false);
				wallet_city_checkbox.setChecked(false);
				nonghang_checkbox.setChecked(false);
				yiwangtong_checkbox.setChecked(false);
			}
			break;
		case R.id.yiwangtong_layout: // 易网通支付
			if (yiwangtong_checkbox.isChecked()) {
				yiwangtong_checkbox.setChecked(false);
			} else {
				yiwangtong_checkbox.setChecked(true);
				weixin_checkbox.setChecked(false);
				user_balabce_checkbox.setChecked(false);
				zhifubao_checkbox.setChecked(false);
				nonghang_checkbox.setChecked(false);
				xianjin_checkbox.setChecked(false);
				wallet_city_checkbox.setChecked(false);
			}
			break;
		case R.id.city_layout: // 市民卡支付
			if (wallet_city_checkbox.isChecked()) {
				wallet_city_checkbox.setChecked(false);
			} else {
				// Ticking the citizen card also drops the wallet and fetches balances and limits
				// again, which ends in initView and a fresh total.
				wallet_city_checkbox.setChecked(true);
				user_balabce_checkbox.setChecked(false);
				weixin_checkbox.setChecked(false);
				xianjin_checkbox.setChecked(false);
				wallet_balabce_checkbox.setChecked(false);
				zhifubao_checkbox.setChecked(false);
				nonghang_checkbox.setChecked(false);
				yiwangtong_checkbox.setChecked(false);
				loadRedpayRate();
			}
			break;
		// 下单支付
		case R.id.gotopay_btn:
			// A draft must first become a real order, because mosaicPayDetail needs orderEntity's
			// pay order id. insertOrder creates it, and handler case 2 then calls mosaicPayDetail.
			if (orderEntity == null) {
				if (addWashOrderEntity != null) {
					insertOrder();
					return;
				}
				mosaicPayDetail();
				return;
			}
			mosaicPayDetail();
			break;
		default:
			break;
		}
	}

	private void gotoAdd() {
		// Hands the draft and address back to the order form and closes this screen so it is not
		// left on the back stack.
		Intent intent = new Intent(OrderPayWithCouponActivity.this, WashCarLocationAddOrderActivity.class);
		intent.putExtra("addWashOrderEntity", addWashOrderEntity);
		intent.putExtra("address", washaddress);
		startActivity(intent);
		finish();
	}

	private void insertOrder() {
		showDialogLoading("正在创建订单...");
		new Thread() {
			public void run() {
				try {
					// The service returns the new order id as a numeric string. Any other text is
					// treated as an error message and shown by handler case -2.
					String result = mService.AddOrderWash(Global.loginUserId, agentId,
							addWashOrderEntity.getExpenseItemId(), String.valueOf(addWashOrderEntity.getTotalSum()),
							addWashOrderEntity.getPx(), addWashOrderEntity.getPy(), addWashOrderEntity.getAddress(),
							addWashOrderEntity.getCarplate(), addWashOrderEntity.getCarstyle(),
							addWashOrderEntity.getCarcolor(), addWashOrderEntity.getPerson(),
							addWashOrderEntity.getPhone(), addWashOrderEntity.getAskfor(),
							"Android.versionCode:89", Global.DeviceId, addWashOrderEntity.getEstimatedtime());
					if (!TypeConvert.isNumeric(result)) {
						washcarResult = result;
						mHandler.sendEmptyMessage(-2);
						return;
					}
					// Loading the order fills orderEntity, which every later payment step reads.
					orderEntity = mService.LoadMyOrderInfo(Long.valueOf(result));
					if (orderEntity == null) {
						washcarResult = result;
						mHandler.sendEmptyMessage(-2);
						return;
					}
					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					// An empty result makes case -2 show the generic network message.
					washcarResult = "";
					mHandler.sendEmptyMessage(-2);
				}
			}
		}.start();
	}

	/** 组合分割支付详情，为提交做准备 **/
	private void mosaicPayDetail() {
		// Builds the full list of what settles the order: coupon entries, one wallet entry, the
		// wash card entry and, if money is still owed, one entry for the chosen method.
		payDetail = new ArrayList<PayDetailEntity>();
		// 若使用了优惠券，则加入优惠券支付详情
		if (coupons_sumbalance > 0) {
			payDetail.addAll(couponsPayDetail);
		}
		// 判断是否使用了红包，如果使用了则加入红包支付详情
		if (wallet_balabce_checkbox.isChecked()) {
			PayDetailEntity walletPayDetail = new PayDetailEntity();
			walletPayDetail.setPaytype(PayTypeEnum.RedCoupon);
			// The wallet entry carries the full wallect_balance with serial 0.
			walletPayDetail.setSerialid("0");
			walletPayDetail.setSum(wallect_balance);
			payDetail.add(walletPayDetail);
		}
		// 判断是否使用了次卡，如果使用了则加入次卡支付详情

		if (cika_balance > 0) {
			payDetail.add(cikaPayDetail);
		}

		// 判断需要支付的金额是否大于0，若等于0则进行满单支付
		if (needpay_balance <= 0) {
			insertPayDetail(PayTypeEnum.Coupon);
		} else { // 若需要支付的费用还有剩余
			restPayDetail = null;
			// For example, "0", then a 14-digit local timestamp, then the pay order id.
			serialidPayId = getOutTradeNo() + orderEntity.getPayorderid(); // 创建订单号--本地系统时间+服务器提供的订单号
			// The first ticked box wins, in this order: balance, ZfbPayHelper, WeiXin, cash, YWT,
			// citizen card.
			if (user_balabce_checkbox.isChecked()) { // 余额支付
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.SumBalance);
				restPayDetail.setSum(needpay_balance);
				restPayDetail.setSerialid(serialidPayId);
			} else if (zhifubao_checkbox.isChecked()) { // 支付宝支付
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.ZFB);
				restPayDetail.setSum(needpay_balance);
				restPayDetail.setSerialid(serialidPayId);
			} else if (weixin_checkbox.isChecked()) { // 微信支付
				// Stops before any server call when the app is not installed.
				if (!isWeixinAvilible(getApplication())) {
					Toast.makeText(getApplicationContext(), "未检测到微信，请先安装微信", Toast.LENGTH_LONG).show();
					return;
				}
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.WeiXin);
				restPayDetail.setSum(needpay_balance);
				restPayDetail.setSerialid(serialidPayId);
			} else if (xianjin_checkbox.isChecked()) { // 现金支付
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.Cash);
				restPayDetail.setSum(needpay_balance);
				restPayDetail.setSerialid(serialidPayId);
			} else if (yiwangtong_checkbox.isChecked()) { // 易网通支付
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.YwtPay);
				restPayDetail.setSum(needpay_balance);
				restPayDetail.setSerialid(serialidPayId);
			} else if(wallet_city_checkbox.isChecked()){ // 市民卡支付
				// The citizen card choice is handed to a dialog whose options add their own entry
				// and call insertPayDetail.
				selectPayType();
			}

			if (restPayDetail != null) { // 将其他支付详情加入支付详情
				payDetail.add(restPayDetail);
				insertPayDetail(restPayDetail.getPaytype());
			} else { // 提示需要选择支付方式
				// Shown when a remainder is owed but no box led to an entry.
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 插入支付详情 **/
	private void insertPayDetail(final PayTypeEnum payType) {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					// Sends all entries under the pay order id, then calls CheckPayOrder. An empty
					// result means the details were accepted.
					String result = mService.InsertPayDetail(orderEntity.getPayorderid(), payDetail);
					mService.CheckPayOrder(orderEntity.getPayorderid());
					Message msg = new Message();
					// Case 3 carries the chosen type on to orderPay. Any other text is an error
					// message shown by case -3.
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
					// 401 only closes the loading dialog.
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 判断是否安装微信
	public static boolean isWeixinAvilible(Context context) {
		// Scans every installed package and stops at the first exact name match. A null list
		// counts as not installed.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
		if (pakageinfos != null) {
			for (int i = 0; i < pakageinfos.size(); i++) {
				String pn = pakageinfos.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Called from handler case 3 once the details are stored. Types without their own branch, such
	 * as Coupon, Cash and BankCard, go to the password check when the balance box is ticked, and
	 * otherwise straight to PayFor(true).
	 */
	private void orderPay(PayTypeEnum pte) {
		if (pte == PayTypeEnum.WeiXin) { // 微信
			wxPay();
		} else if (pte == PayTypeEnum.ZFB) { // 支付宝
			zfbPay();
		} else if (pte == PayTypeEnum.CitizenCard) { // 市民卡支付
			PayFor(true);
		} else if (pte == PayTypeEnum.YwtPay) { // 易网通支付
			ywtPay();
		} else if (user_balabce_checkbox.isChecked()) { // 账户余额支付
			hasPasswod();
		} else { // 其他默认支付
			PayFor(true);
		}
	}

	// 易网通支付
	private void ywtPay() {
		// The result comes back to onActivityResult under request code 23.
		Intent intent = new Intent(this, MemberPayYwt.class);
		intent.putExtra("orderId", String.valueOf(orderEntity.getOrderid()));
		intent.putExtra("orderType", orderEntity.getOrdertype());
		startActivityForResult(intent, 23);
	}

	// 选择市民卡支付后，选择市民卡、银行卡或现金支付
	private void selectPayType() {
		// Sizes the dialog to 92% of the screen width; for example, 1080 pixels gives 993 after
		// truncation.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		final Dialog dialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View v = inflater.inflate(R.layout.dialog_paytype, null);
		dialog.setContentView(v);
		dialog.setCancelable(false); 
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.dialog_help);
		ll.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.92), LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView close = (TextView) v.findViewById(R.id.close_help);
		TextView paytype1 = (TextView) v.findViewById(R.id.paytype1);
		TextView paytype2 = (TextView) v.findViewById(R.id.paytype2);
		TextView paytype3 = (TextView) v.findViewById(R.id.paytype3);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Each option adds one entry for the remainder, using the serial built in mosaicPayDetail,
		// and submits the list. The three options differ only in their PayTypeEnum.
		paytype1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.CitizenCard);
				restPayDetail.setSum(needpay_balance);
				restPayDetail.setSerialid(serialidPayId);
				payDetail.add(restPayDetail);
				insertPayDetail(restPayDetail.getPaytype());
				dialog.dismiss();
			}
		});
		paytype2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.BankCard);
				restPayDetail.setSum(needpay_balance);
				restPayDetail.setSerialid(serialidPayId);
				payDetail.add(restPayDetail);
				insertPayDetail(restPayDetail.getPaytype());
				dialog.dismiss();
			}
		});
		paytype3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.Cash);
				restPayDetail.setSum(needpay_balance);
				restPayDetail.setSerialid(serialidPayId);
				payDetail.add(restPayDetail);
				insertPayDetail(restPayDetail.getPaytype());
				dialog.dismiss();
			}
		});
		// Because of the later setCanceledOnTouchOutside(true), a touch outside still closes the
		// dialog without a choice.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 账户余额支付，判断是否已设置支付密码
	 */
	private void hasPasswod() {
		// Reads isHasPassword. "true" asks for the password, null or "false" offers to set one,
		// and any other value, such as the "skip" written by passwordDialog, pays without asking.
		if (ProfileUtil.getValue(this, "isHasPassword") != null
				&& ProfileUtil.getValue(this, "isHasPassword").equals("true")) {
			// 输入密码进行余额支付
			accountPay();
		} else if (ProfileUtil.getValue(this, "isHasPassword") == null) {
			// 显示是否设置密码弹出框
			passwordDialog();
		} else if (ProfileUtil.getValue(this, "isHasPassword").equals("false")) {
			// 显示是否设置密码弹出框
			passwordDialog();

		} else {
			PayFor(true);
		}
	}

	// 密码框
	private void passwordDialog() {
		// Offers to set a payment password before paying from the balance. Cancel pays anyway,
		// while OK only opens ChangePasswordActivity and does not pay.
		passwordDialog = new Dialog(OrderPayWithCouponActivity.this, R.style.Dialog_Fullscreen_NoTitle);
		{
			passwordDialog.setCancelable(true);
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.dialog_password, null);
			passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			password_cancle = (Button) v.findViewById(R.id.password_cancle);
			password_ok = (Button) v.findViewById(R.id.password_ok);
			password_checkbox = (CheckBox) v.findViewById(R.id.password_checkbox);
			password_linear = (LinearLayout) v.findViewById(R.id.password_linear);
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
					if (password_checkbox.isChecked()) { // 勾选标记今后不再提示，则修改标志位。不论如何都进行支付
						// Storing "skip" makes hasPasswod pay directly on later payments.
						ProfileUtil.updateValue(OrderPayWithCouponActivity.this,
								"isHasPassword", "skip");
						PayFor(true);
					} else {
						PayFor(true);
					}

				}
			});
			password_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					passwordDialog.dismiss();
					Intent intent = new Intent(OrderPayWithCouponActivity.this,
							ChangePasswordActivity.class);
					startActivity(intent);
				}
			});
			passwordDialog.setContentView(v);
			passwordDialog.show();
		}

	}

	// 钱包支付
	private void accountPay() {
		// Shows the password pad from getDecorViewDialog. Confirming it leads to checkPWD.
		mDialogWidget = new DialogWidget(this, getDecorViewDialog());
		mDialogWidget.show();
	}

	/**
	 * 验证钱包密码的正确性 该过程提交两个参数：用户ID、验证密码
	 */
	private void checkPWD(final String pwd) {
		showDialogLoading("验证中...");
		new Thread() {
			public void run() {
				try {
					// A correct password posts 6, which calls PayFor(true). A wrong one posts -6,
					// and the user can try again from the pay button.
					boolean result = mService.verifyUser(Global.loginUserId, pwd);
					// 密码正确则继续支付，否则提示密码错误
					if (result) {
						mHandler.sendEmptyMessage(6);
					} else {
						mHandler.sendEmptyMessage(-6);
					}
					return;
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 支付宝支付 提交订单名称、订单描述、金额和订单号，根据回调的状态值判断支付成功与否。
	 */
	private void zfbPay() {
		// The title depends on the order type, and a draft is titled as XiChe. The amount is
		// needpay_balance and the trade number is serialidPayId.
		ZfbPayHelper mZfbPay = new ZfbPayHelper(this);
		if (orderEntity != null) {
			if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
				mZfbPay.setPayOrderInfo("车酷(洗车)",
						"车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(needpay_balance),
						String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
				mZfbPay.setPayOrderInfo("车酷(代驾)",
						"车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(needpay_balance),
						String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
				mZfbPay.setPayOrderInfo("车酷(维修)",
						"车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(needpay_balance),
						String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.LunTai) {
				mZfbPay.setPayOrderInfo("车酷(轮胎)",
						"车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(needpay_balance),
						String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.BaoXian) {
				mZfbPay.setPayOrderInfo("车酷(保险)",
						"车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(needpay_balance),
						String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.MeiRong) {
				mZfbPay.setPayOrderInfo("车酷(保养)",
						"车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(needpay_balance),
						String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
				mZfbPay.setPayOrderInfo("车酷(商城)",
						"车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(needpay_balance),
						String.valueOf(serialidPayId));
			}
		} else {
			mZfbPay.setPayOrderInfo("车酷(洗车)",
					"车酷服务业务支付(" + Global.loginUserName + ")", String.valueOf(needpay_balance),
					String.valueOf(serialidPayId));
		}
		// 支付结果回调
		mZfbPay.setPayResultCallback(new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				if (result == 1) { // 支付完成
					PayResult payResult = new PayResult((String) data);
					String resultStatus = payResult.getResultStatus();// 返回状态码
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
						Toast.makeText(OrderPayWithCouponActivity.this, "支付成功", Toast.LENGTH_SHORT)
								.show();
						// PayFor(false) skips the server confirmation and goes straight to handler
						// case 4.
						PayFor(false);
					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(OrderPayWithCouponActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
									.show();
						} else {
							// 其他值判断为支付失败
							Toast.makeText(OrderPayWithCouponActivity.this, "支付失败!", Toast.LENGTH_SHORT)
									.show();
						}
					}
				} else if (result == 2) { // 检查结果
					Toast.makeText(OrderPayWithCouponActivity.this, "检查结果为：" + data, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		mZfbPay.pay(view);
	}

	/**
	 * 微信支付 提交订单名称、支付价格（单位为分）以及订单号。
	 */
	private void wxPay() {
		WeixinHelper mWx = new WeixinHelper(this);
		// Rounds to the nearest cent after converting; for example, 12.3 becomes 1230.
		int price = (int) Math.round(needpay_balance * 100); // 微信支付金额单位为分

		if (orderEntity != null) {
			if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
				// The outcome is not returned here. onResume reads it later from
				// Global.WeixinIsSuccess.
				mWx.GetWeixin("车酷洗车(" + Global.loginUserName + ")", String.valueOf(price), String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
				mWx.GetWeixin("车酷代驾(" + Global.loginUserName + ")", String.valueOf(price), String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
				mWx.GetWeixin("车酷维修(" + Global.loginUserName + ")", String.valueOf(price), String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.LunTai) {
				mWx.GetWeixin("车酷轮胎(" + Global.loginUserName + ")", String.valueOf(price), String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.BaoXian) {
				mWx.GetWeixin("车酷保险(" + Global.loginUserName + ")", String.valueOf(price), String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.MeiRong) {
				mWx.GetWeixin("车酷保养(" + Global.loginUserName + ")", String.valueOf(price), String.valueOf(serialidPayId));
			} else if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
				mWx.GetWeixin("车酷商城(" + Global.loginUserName + ")", String.valueOf(price), String.valueOf(serialidPayId));
			}
		} else {
			mWx.GetWeixin("车酷洗车(" + Global.loginUserName + ")", String.valueOf(price), String.valueOf(serialidPayId));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 1 means the WeiXin payment succeeded and 2 that it failed. The flag is reset first, so
		// coming back to the screen again does not repeat the step.
		if (Global.WeixinIsSuccess == 1) {
			Global.WeixinIsSuccess = 0;
			PayFor(false);
		} else if (Global.WeixinIsSuccess == 2) {
			Global.WeixinIsSuccess = 0;
			Toast.makeText(OrderPayWithCouponActivity.this, "支付失败!", Toast.LENGTH_SHORT).show();
		}
	}

	// 确认支付，b为false时直接进入支付完成处理
	private void PayFor(final Boolean b) {
		// false is used after an outside payment has already succeeded, and goes straight to the
		// completion step.
		if (b == false) {
			mHandler.sendEmptyMessage(4);
			return;
		}
		showDialogLoading("支付确认中...");
		// Goods orders clear the saved goods list before the server confirms.
		if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {// 若为商品
			removeGoods();
		}
		new Thread() {
			public void run() {
				try {
					String status = "";
					// Every listed type makes the same call. A type not listed leaves status
					// empty, which is then handled as success.
					if (orderEntity.getOrdertype() == OrderTypeEnum.XiChe) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.LunTai) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.MeiRong) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.PenQi) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.DaoLuJiuYuan) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiBanCheWu) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.BaoXian) {
						status = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
					}

					// An empty status means the server confirmed. Any other text is the server's
					// message and is shown by case -4.
					if (status.equals("")) {
						mHandler.sendEmptyMessage(4);
					} else {
						Message m = new Message();
						m.obj = status;
						m.what = -4;
						mHandler.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// -5 shows a long toast asking the user to contact support.
					mHandler.sendEmptyMessage(-5);
				}
			}
		}.start();
	}

	// 根据是否允许易网通支付显示易网通选项，并隐藏市民卡支付
	private void showCity() {
		// The YWT row follows isYWT, and the citizen card row is hidden in either case.
		if (isYWT) {
			yiwangtong_layout.setVisibility(View.VISIBLE);
		} else {
			yiwangtong_layout.setVisibility(View.GONE);
		}
		city_layout.setVisibility(View.GONE);
	}

	// 商城订单结束之后清除SP商品表
	private void removeGoods() {
		// Overwrites the stored list under the key list with an empty one.
		ProfileUtil.SaveGoodsList(this, new ArrayList<>(), "list");
	}

	/**
	 * 根据当前系统时间生成订单号
	 * 
	 * @return 订单号
	 */
	public String getOutTradeNo() {
		// The result is 15 characters: a leading 0 and then the local time to the second. Two
		// calls in the same second therefore match, and mosaicPayDetail appends the pay order id
		// after it.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		return "0" + key;
	}

	/**
	 * 支付成功之后的 dialog，确认后跳转查看页面
	 */
	private void showDialog() {
		// Shown on completion for citizen card XiChe orders. It cannot be cancelled, so the only
		// way out is its button, which opens MemberPayAfter and closes this screen.
		cityDialog = new Dialog(OrderPayWithCouponActivity.this, R.style.Dialog_Fullscreen_NoTitle);
		{
			cityDialog.setCancelable(false);
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.pay_city_dialog, null);
			cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			cityBtn = (Button) v.findViewById(R.id.city_dialog_ok);
			cityBtn.setOnClickListener(new OnClickListener() { 
				@Override
				public void onClick(View v) {
					Intent i=new Intent(OrderPayWithCouponActivity.this,MemberPayAfter.class);
					i.putExtra("orderid", orderEntity.getOrderid());
					if (orderEntity!=null) {
						// WeiXiu and XiChe orders pass their type index; other types pass no type
						// extra. The original cost is passed as sum.
						if (orderEntity.getOrdertype()==OrderTypeEnum.WeiXiu) {
							i.putExtra("type", OrderTypeEnum.WeiXiu.getIndex());
						}else if (orderEntity.getOrdertype()==OrderTypeEnum.XiChe) {
							i.putExtra("type", OrderTypeEnum.XiChe.getIndex());
						}
					}else {
						i.putExtra("type", OrderTypeEnum.XiChe.getIndex());
						
					}
					i.putExtra("sum", originalcost);
					startActivity(i);
					finish();
					cityDialog.dismiss();
				}
			});
			cityDialog.setContentView(v);
			cityDialog.show();
		}

	}

	// 对话框输入密码
	protected View getDecorViewDialog() {
		// The pad shows the amount owed. Confirm dismisses the pad and clears mDialogWidget before
		// the check. Cancel empties payDetail and replaces it with the launching intent's
		// payDetail extra. Forgot password opens ChangePasswordActivity.
		return PayPasswordView.getInstance(String.valueOf(needpay_balance), this, new PayPasswordView.OnPayListener() {
			@Override
			public void onSurePay(String password) {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				checkPWD(password); // 密码检测
			}

			@Override
			public void onCancelPay() {
				payDetail.clear();
				payDetail = (List<PayDetailEntity>) getIntent().getSerializableExtra("payDetail");
				Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
				mDialogWidget.dismiss();
			}

			@Override
			public void ForgetPassWord() {
				Intent intent = new Intent(OrderPayWithCouponActivity.this, ChangePasswordActivity.class);
				startActivity(intent);
				mDialogWidget.dismiss();
			}
		}).getView();
	}

	/**
	 * Created during activity construction, so it runs on the UI thread and every worker result is
	 * applied there. Codes with no case, such as 401, only close the loading dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				initView(); // 显示主界面
				break;
			// A failed citizen card check retries while citytime is 3 or less. After the first
			// failure up to four retries run, and a fifth failure shows the options anyway.
			case -9:
				if (isYWT) {
					yiwangtong_layout.setVisibility(View.VISIBLE);
				} else {
					yiwangtong_layout.setVisibility(View.GONE);
				}
				if (citytime > 3) {
					showCity();
				} else {
					citytime += 1;
					isCanCityPay();
				}
				break;
			case 9:
				showCity();
				break;
			// The draft order was created, so payment details are built next.
			case 2:
				mosaicPayDetail();
				break;
			// The details are stored on the server, so the chosen method now collects the money.
			case 3:
				orderPay((PayTypeEnum) msg.obj);
				break;
			case 4:
				// When iscity is set and the order is XiChe, showDialog runs. Otherwise the order
				// type picks the next screen: GoodsOrder goes to MemberPayAfter; WeiXiu, DaiJia,
				// LunTai and MeiRong go to the evaluation screen with the pay order id; the rest
				// go to MemberPayAfter with type -1.
				if (iscity && (orderEntity.getOrdertype() == OrderTypeEnum.XiChe)) { // 如果是市民卡，则显示dialog。
					showDialog();
				} else { // 其他，Toast显示并跳转其他页面
					Toast.makeText(OrderPayWithCouponActivity.this, "支付完成", Toast.LENGTH_SHORT).show();

					if (orderEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
						Intent intent = new Intent(OrderPayWithCouponActivity.this, MemberPayAfter.class);
						intent.putExtra("orderid", orderEntity.getOrderid());
						intent.putExtra("type", OrderTypeEnum.GoodsOrder.getIndex());
						intent.putExtra("sum", originalcost);
						startActivity(intent);
						finish();
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
						Intent intent = new Intent(OrderPayWithCouponActivity.this, MemberOrderEvaluationActivity.class);
						intent.putExtra("orderid", orderEntity.getOrderid());
						intent.putExtra("type", OrderTypeEnum.WeiXiu.getIndex());
						intent.putExtra("payorderid", orderEntity.getPayorderid());
						startActivity(intent);
						finish();
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
						Intent intent = new Intent(OrderPayWithCouponActivity.this, MemberOrderEvaluationActivity.class);
						intent.putExtra("orderid", orderEntity.getOrderid());
						intent.putExtra("type", OrderTypeEnum.DaiJia.getIndex());
						intent.putExtra("payorderid", orderEntity.getPayorderid());
						startActivity(intent);
						finish();
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.LunTai) {
						Intent intent = new Intent(OrderPayWithCouponActivity.this, MemberOrderEvaluationActivity.class);
						intent.putExtra("orderid", orderEntity.getOrderid());
						intent.putExtra("type", OrderTypeEnum.LunTai.getIndex());
						intent.putExtra("payorderid", orderEntity.getPayorderid());
						startActivity(intent);
						finish();
					} else if (orderEntity.getOrdertype() == OrderTypeEnum.MeiRong) {
						Intent intent = new Intent(OrderPayWithCouponActivity.this, MemberOrderEvaluationActivity.class);
						intent.putExtra("orderid", orderEntity.getOrderid());
						intent.putExtra("type", OrderTypeEnum.MeiRong.getIndex());
						intent.putExtra("payorderid", orderEntity.getPayorderid());
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(OrderPayWithCouponActivity.this, MemberPayAfter.class);
						intent.putExtra("orderid", orderEntity.getOrderid());
						intent.putExtra("type", -1);
						intent.putExtra("sum", originalcost);
						startActivity(intent);
						finish();
					}
				}
				break;
			case -4:
				Toast.makeText(OrderPayWithCouponActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case -5:
				Toast.makeText(OrderPayWithCouponActivity.this, "支付异常，请立刻联系客服！", Toast.LENGTH_LONG).show();
				break;
			case -2:
				// washcarResult is empty only after an exception in insertOrder.
				if (washcarResult.equals("")) {
					Toast.makeText(OrderPayWithCouponActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(OrderPayWithCouponActivity.this, washcarResult, Toast.LENGTH_SHORT).show();
				break;
			case -3:
				Toast.makeText(OrderPayWithCouponActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 6:
				PayFor(true);
				break;
			case -6:
				Toast.makeText(OrderPayWithCouponActivity.this, "密码错误！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) opens the abandon dialog, and returning true
		// stops the system from closing the screen itself. Repeats of a held back key fall through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new MaterialDialog(this, "是否放弃订单？", "放弃订单", "继续支付", new OnSureListener() {
				@Override
				public void click(MaterialDialog dialog) {
					dialog.dismiss();
					if (addWashOrderEntity != null) { // addWashOrderEntity有值则代表是无工单的洗车订单
						gotoAdd();
					} else {
						finish();
					}
				}
			}, new OnCloseListener() {
				@Override
				public void click(MaterialDialog dialog) {
					dialog.dismiss();
				}
			}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
