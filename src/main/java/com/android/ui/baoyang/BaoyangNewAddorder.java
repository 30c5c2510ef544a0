/*
 * Screen for placing a maintenance order from the items passed in its intent. loadInfo adds the
 * checked items into a total and a goods string, then worker threads fetch the user's cars and
 * coupon count. The user picks a car, a phone number and coupons here. Submitting starts a chain
 * in which each worker thread reports only through mHandler message codes: addorder, then 51 loads
 * the order, 52 builds the pay details, insertPayDetail checks the pay order, and 53 either pays
 * by coupon or opens the pay screen. Fields such as orderId, orderEntity, payDetail and
 * coupons_sumbalance are written by one step and read by the next, so the steps must run in that
 * order.
 */
package com.android.ui.baoyang;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.BaoyangListAdapter;
import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.AddCosmetologyOrderEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CarCosmetologyKnow;
import com.android.ui.CarCosmetologyMeal;
import com.android.ui.CouponListActivity;
import com.android.ui.currency.AgentListActivity;
import com.android.ui.currency.OrderInfoForCouponNewActivity;
import com.android.ui.currency.OrderPayBeforeActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BaoyangNewAddorder extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Clickable rows; findView gives each one this activity as its click listener.
	 */
	private LinearLayout baoyang_addorder_back, baoyang_addorder_daodian,
			baoyang_addorder_shangmen, baoyang_addorder_car,
			baoyang_addorder_phone, baoyang_addorder_coupon,baoyang_addorder_anget;
	private TextView baoyang_addorder_info, baoyang_addorder_car_name,
			baoyang_addorder_coupon_name, baoyang_addorder_paysum,
			baoyang_addorder_phone_info,baoyang_addorder_sum;
	private LinearLayout baoyang_addorder_change;
	private ListView baoyang_addorder_list;
	private View view;
	/**
	 * Items from the "addOrder" extra. Only those with isChecked count toward orderSum and goods,
	 * but every item takes a row in the list height.
	 */
	private List<AddCosmetologyOrderEntity> addOrder;
	private List<MyCarEntity> mMyCarList;
	private MyCarEntity myCar;
	private List<PayDetailEntity> payDetail;
	private SaleOrderInfoEntity orderEntity;
	private CarCoolWebServiceUtil mService;
	/**
	 * LOADMYCAR and SHOWCOUPON are mHandler message codes; SHOWCOUPON is the value the handler's
	 * case 13 matches. CHANGECAR and COUPON_STATE are request codes read back in onActivityResult.
	 */
	private final int LOADMYCAR = 11, CHANGECAR = 12, SHOWCOUPON = 13,
			COUPON_STATE = 14;
	/**
	 * resultOrder holds the server reply from AddOrder_BaoYang, or a failure text set in the catch
	 * block; the -51 toast shows it.
	 */
	private String serialidPayId = "", resultOrder = "";
	/**
	 * Read from the "select" extra, with -1 as the default, and sent to the server as a string
	 * when the order is added.
	 */
	private int select;
	/**
	 * goods is built in loadInfo as "id,num|id,num". phone is set only after the 11-character
	 * check in onClick.
	 */
	private String name,memo,goods,phone;
	/**
	 * orderId is parsed from a numeric resultOrder; payOrderId is copied from the loaded order.
	 */
	private long orderId,payOrderId;
	private Button baoyang_addorder_gotopay;
	private int coupons;
	/**
	 * orderSum is the total of the checked items. coupons_sumbalance is the coupon value chosen on
	 * the coupon screen and is compared with orderSum at messages 52 and 53.
	 */
	private double orderSum, coupons_sumbalance;
	/**
	 * Static, so these values are shared by every instance. tempprice is used when the coupon
	 * result carries no "maxmon"; canEcess is used when that value is 0.
	 */
	static double tempprice, canEcess;
	/**
	 * Coupon selections returned by CouponListActivity. They are sent back when the coupon list is
	 * reopened and copied into payDetail when paying.
	 */
	private List<PayDetailEntity> couponsPayDetail;
	private int agentId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = getLayoutInflater()
				.inflate(R.layout.activity_addorder_baoyang, null);
		setContentView(R.layout.activity_addorder_baoyang);
		mService = new CarCoolWebServiceUtil();
		select = getIntent().getIntExtra("select", -1);
		addOrder = (List<AddCosmetologyOrderEntity>) getIntent()
				.getSerializableExtra("addOrder");
		name = getIntent().getExtras().getString("name");
		memo = getIntent().getExtras().getString("memo");
		findView();
	}

	/**
	 * Binds the views and listeners first, then calls loadInfo, because loadInfo writes to the
	 * list and text views bound here.
	 */
	private void findView() {
		baoyang_addorder_back = (LinearLayout) findViewById(R.id.baoyang_addorder_back);
		baoyang_addorder_back.setOnClickListener(this);
		baoyang_addorder_change = (LinearLayout) findViewById(R.id.baoyang_addorder_change);
		baoyang_addorder_change.setOnClickListener(this);
		baoyang_addorder_daodian = (LinearLayout) findViewById(R.id.baoyang_addorder_daodian);
		baoyang_addorder_daodian.setOnClickListener(this);
		baoyang_addorder_shangmen = (LinearLayout) findViewById(R.id.baoyang_addorder_shangmen);
		baoyang_addorder_shangmen.setOnClickListener(this);
		baoyang_addorder_car = (LinearLayout) findViewById(R.id.baoyang_addorder_car);
		baoyang_addorder_car.setOnClickListener(this);
		baoyang_addorder_phone = (LinearLayout) findViewById(R.id.baoyang_addorder_phone);
		baoyang_addorder_phone.setOnClickListener(this);
		baoyang_addorder_coupon = (LinearLayout) findViewById(R.id.baoyang_addorder_coupon);
		baoyang_addorder_coupon.setOnClickListener(this);
		baoyang_addorder_info = (TextView) findViewById(R.id.baoyang_addorder_info);
		baoyang_addorder_info.setOnClickListener(this);
		baoyang_addorder_sum = (TextView) findViewById(R.id.baoyang_addorder_sum);
		baoyang_addorder_car_name = (TextView) findViewById(R.id.baoyang_addorder_car_name);
		baoyang_addorder_coupon_name = (TextView) findViewById(R.id.baoyang_addorder_coupon_name);
		baoyang_addorder_paysum = (TextView) findViewById(R.id.baoyang_addorder_paysum);
		baoyang_addorder_phone_info = (TextView) findViewById(R.id.baoyang_addorder_phone_info);
		baoyang_addorder_list = (ListView) findViewById(R.id.baoyang_addorder_list);
		baoyang_addorder_list.setOnItemClickListener(this);
		baoyang_addorder_gotopay = (Button) findViewById(R.id.baoyang_addorder_gotopay);
		baoyang_addorder_gotopay.setOnClickListener(this);
		baoyang_addorder_anget = (LinearLayout)findViewById(R.id.baoyang_addorder_anget);
		baoyang_addorder_anget.setOnClickListener(this);
		loadInfo();
	}

	@Override
	public void init() {
	}

	/**
	 * Example: checked items with id 7, num 2, sum 100 and id 9, num 1, sum 50 give goods
	 * "7,2|9,1" and orderSum 150.0. goods starts null, so the first checked item is added without
	 * a "|" separator.
	 */
	private void loadInfo() {
		double price = 0.0;
		for (int i = 0; i < addOrder.size(); i++) {
			if(addOrder.get(i).isChecked()){
				price += addOrder.get(i).getSum();
				if(goods == null){
					goods = addOrder.get(i).getExexpid()+","+
							addOrder.get(i).getNum();
				}else{
					if(goods.length()>0){
						goods = goods+"|"+addOrder.get(i).getExexpid()+","+
								addOrder.get(i).getNum();
					}else{
						goods = goods+addOrder.get(i).getExexpid()+","+
								addOrder.get(i).getNum();
					}
				}
			}
		}
		orderSum = price;
		baoyang_addorder_paysum.setText(orderSum + "");
		baoyang_addorder_sum.setText(orderSum + "");
		LinearLayout.LayoutParams baoyang_addorder_list_params = (LinearLayout.LayoutParams) baoyang_addorder_list
				.getLayoutParams();
		float scale = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// Each row is given 22dp, converted to pixels by the screen density. With density 3.0 and
		// four items the list is 4 × 66 = 264 px high, so every row shows without scrolling inside
		// the list.
		int heightPixels = (int) (22 * scale);
		baoyang_addorder_list_params.height = addOrder.size() * heightPixels;
		baoyang_addorder_list.setLayoutParams(baoyang_addorder_list_params);
		BaoyangListAdapter adapter = new BaoyangListAdapter(
				getApplicationContext(), addOrder);
		baoyang_addorder_list.setAdapter(adapter);
		baoyang_addorder_list.setVisibility(View.VISIBLE);
		// loadCoupton runs after orderSum is set, because it sends orderSum to the server.
		loadMyCar();
		loadCoupton();
	}

	/**
	 * Runs on a new thread and hands the list to the handler's LOADMYCAR case. On an exception no
	 * message is sent, so the car label keeps its layout text.
	 */
	private void loadMyCar() {
		new Thread() {
			public void run() {
				try {
					if (mMyCarList != null) {
						mMyCarList.clear();
					}
					mMyCarList = mService.LoadMyCarList(HFUtils.getLoginUserId(BaoyangNewAddorder.this));
					mHandler.sendEmptyMessage(LOADMYCAR);
				} catch (Exception e) {
					if (mMyCarList != null) {
						mMyCarList.clear();
						mMyCarList.add(null);
					}
					Log.e("result", "获取车辆列表错误:" + e.getMessage());
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Asks for the count of coupons usable on a MeiRong-type order of orderSum, passing agentId,
	 * and reports it with SHOWCOUPON. A failure only prints the stack trace.
	 */
	private void loadCoupton() {
		new Thread() {
			public void run() {
				try {
					coupons = mService.LoadMyCouponCountForOrder(
							Global.loginUserId, agentId,
							OrderTypeEnum.MeiRong.getIndex(), orderSum, "");
					mHandler.sendEmptyMessage(SHOWCOUPON);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Submitting needs a phone label of exactly 11 characters and a selected car before the
	 * loading dialog and addorder run. The car and coupon rows open screens whose results arrive
	 * in onActivityResult.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.baoyang_addorder_anget:
			Intent selectorder2 = new Intent(this, AgentListActivity.class);
			selectorder2.putExtra("type", "保养");
			startActivity(selectorder2);
			break;
		case R.id.baoyang_addorder_gotopay:
			if (baoyang_addorder_phone_info.getText().toString().length() != 11) {
				Toast.makeText(BaoyangNewAddorder.this, "请输入正确的手机号码!",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				phone = baoyang_addorder_phone_info.getText().toString();
			}
			if (myCar == null) {
				Toast.makeText(BaoyangNewAddorder.this, "请填写车辆信息!", 0).show();
			} else {
				showDialogLoading("下单中...");
				addorder();
			}
			break;
		case R.id.baoyang_addorder_info:
			startActivity(new Intent(BaoyangNewAddorder.this,
					CarCosmetologyKnow.class));
			break;
		case R.id.baoyang_addorder_back:
			finish();
			break;
		case R.id.baoyang_addorder_change:
			startActivity(new Intent(BaoyangNewAddorder.this,
					CarCosmetologyMeal.class));
			break;
		case R.id.baoyang_addorder_daodian:

			break;
		case R.id.baoyang_addorder_shangmen:

			break;
		case R.id.baoyang_addorder_car:
			Intent mIntent2 = new Intent(BaoyangNewAddorder.this,
					ServiceCarSelect.class);
			mIntent2.putExtra("selectcar", true);
			startActivityForResult(mIntent2, CHANGECAR);
			break;
		case R.id.baoyang_addorder_phone:
			showPhoenDialog(baoyang_addorder_phone_info.getText().toString());
			break;
		case R.id.baoyang_addorder_coupon:
			Intent intent = new Intent();
			// The coupon screen gets the order total, a fixed agent id of 1, and any earlier
			// selection so that it can show that selection again.
			intent.putExtra("orderbalance", orderSum);
			intent.putExtra("agentid", 1);
			intent.putExtra("agenttype", OrderTypeEnum.MeiRong.getIndex());
			intent.setClass(BaoyangNewAddorder.this, CouponListActivity.class);
			intent.putExtra("choseint", -1);
			if (couponsPayDetail != null && couponsPayDetail.size() > 0) {
				intent.putExtra("payDetail", (Serializable) couponsPayDetail);
			}
			startActivityForResult(intent, COUPON_STATE);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		arg1.getId();
	}

	@Override
	public void refresh(Object... param) {

	}

	private void setInfo(String info) {
		baoyang_addorder_phone_info.setText(info);
	}

	/**
	 * The dialog is 80% of the screen width, so 1080 px gives 864 px. It is prefilled with the
	 * current number, or shows a hint when that is empty.
	 */
	private void showPhoenDialog(String str) {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;

		final Dialog dialog = new Dialog(BaoyangNewAddorder.this,
				com.android.hfbaseapi.R.style.MyDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(BaoyangNewAddorder.this);
		View view = inflater
				.inflate(R.layout.password_prompt_dialog, null);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		// 调整dialog背景大小
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.dialog_layout);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (mScreenWidth * 0.80), LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText pwd_et = (EditText) view.findViewById(R.id.edit);
		TextView sure_tv = (TextView) view.findViewById(com.android.hfbaseapi.R.id.sure_tv);
		TextView close_tv = (TextView) view.findViewById(com.android.hfbaseapi.R.id.close_tv);
		TextView title = (TextView) view.findViewById(com.android.hfbaseapi.R.id.title);
		title.setVisibility(View.GONE);
		
		if (str.length() > 0) {
			pwd_et.setText(str);
		} else {
			pwd_et.setHint("请输入联系号码");
		}

		pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
		HideReturnsTransformationMethod method = HideReturnsTransformationMethod
				.getInstance();
		pwd_et.setTransformationMethod(method);
		pwd_et.setFocusable(true);

		// Confirm copies the text into the phone label without checking it; the length check
		// happens only on submit.
		sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setInfo(pwd_et.getText().toString());
				dialog.dismiss();
			}
		});
		close_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);
		// Back cannot cancel the dialog, but a tap outside it closes the dialog without saving.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Runs each step's result on the thread that built the activity. Worker threads write to
	 * shared fields before they send the message that reads them.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOADMYCAR:
				if (mMyCarList != null) {
					myCar = null;
					// The loop does not break, so the last car whose flag is "TRUE" wins. If no
					// car matches, myCar stays null and the label is left as it was.
					for (int i = 0; i < mMyCarList.size(); i++) {
						if (mMyCarList.get(i).getBselected()
								.equals("TRUE")) {
							myCar = mMyCarList.get(i);
						}
					}
					if (myCar != null) {
						baoyang_addorder_car_name.setText(myCar.getCarbname()+" "+myCar.getPlate());
						baoyang_addorder_car_name.setTextColor(Color.rgb(28, 66, 218));
					}
				} else {
					baoyang_addorder_car_name.setText("未填写车辆信息,马上完善");
					baoyang_addorder_car_name.setTextColor(Color.rgb(153, 153, 153));
				}
				break;
			// The order was created and orderId is set, so its details are fetched next.
			case 51:
				loadOrder();
				break;
			case 52:
				// true is passed only when the coupon covers part of the order. With orderSum 150,
				// a coupon of 50 gives true and a coupon of 200 gives false.
				if (coupons_sumbalance > 0) {
					if ((orderSum - coupons_sumbalance > 0)) {
						mosaicPayDetail(true);
					} else {
						mosaicPayDetail(false);
					}
				} else {
					mosaicPayDetail(false);
				}
				break;
			case -51:
				hideProgressDialog();
				Toast.makeText(BaoyangNewAddorder.this, resultOrder, 0).show();
				break;

			// An empty CheckPayOrder reply lands here. If the coupon value is at least the total,
			// for example 150 against 150 giving 0 ≥ 0, PayFor settles it. Otherwise the pay
			// screen opens for the order.
			case 53:
				if ((coupons_sumbalance - orderSum) >= 0) {
					PayFor(true);
				} else {
					Intent intent = new Intent(BaoyangNewAddorder.this,
							OrderPayBeforeActivity.class);
					intent.putExtra("orderId", orderEntity.getOrderid());
					BaoyangNewAddorder.this.startActivity(intent);
				}
				break;

			// The failure codes from loadOrder (409, -52), insertPayDetail (401) and PayFor (-5)
			// share one toast.
			case 409:
			case 401:
			case -5:
			case -52:
				hideProgressDialog();
				Toast.makeText(BaoyangNewAddorder.this, "支付失败!请从订单列表中支付!", 0)
						.show();
				break;
			// A non-empty CheckPayOrder reply sends the user to the pay screen, and this screen
			// closes.
			case -53:
				Intent intent = new Intent(BaoyangNewAddorder.this,
						OrderPayBeforeActivity.class);
				intent.putExtra("orderId", orderEntity.getOrderid());
				BaoyangNewAddorder.this.startActivity(intent);
				finish();
				break;
			// Payment went through, so the order detail opens flagged as paid and this screen
			// closes.
			case 55:
				Intent intent2 = new Intent(BaoyangNewAddorder.this,
						OrderInfoForCouponNewActivity.class);
				intent2.putExtra("orderId", orderEntity.getOrderid());
				intent2.putExtra("pay", "TRUE");
				startActivity(intent2);
				finish();
				break;
			case -55:
				hideProgressDialog();
				Toast.makeText(BaoyangNewAddorder.this, (String) msg.obj, 0).show();
				break;
			case 13:// 获取优惠券数量
				if (coupons != 0) {
					baoyang_addorder_coupon_name.setText("有"
							+ coupons + "张优惠券可用");
					baoyang_addorder_coupon_name.setTextColor(Color.rgb(254, 53,12));
				} else {
					baoyang_addorder_coupon_name.setText("暂无可用优惠");
					baoyang_addorder_coupon_name.setTextColor(Color.rgb(153,153,153));
				}
				break;
			}
		}
	};

	/**
	 * myCar is non-null here because onClick checks it first. A numeric reply is taken as the new
	 * order id and sends 51. Any other reply, or an exception, sends -51 with resultOrder as the
	 * toast text.
	 */
	private void addorder() {
		new Thread() {
			public void run() {
				try {
					resultOrder = mService.AddOrder_BaoYang(Global.loginUserId, 1, goods, 
							orderSum, Global.lon, Global.lat,
							"", myCar.getPlate().toString(),
							myCar.getCarbname().toString() + ",",
							myCar.getColor().toString(), "", "", "", phone, "",
							name+"|"+memo, String.valueOf(select), "Android.versionCode:89");
					if (StringUtil.isNum(resultOrder)) {
						orderId = Long.valueOf(resultOrder);
						mHandler.sendEmptyMessage(51);
					} else {
						mHandler.sendEmptyMessage(-51);
					}
				} catch (Exception e) {
					resultOrder = "下单失败,请检查网络!";
					mHandler.sendEmptyMessage(-51);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Fetches the order created by addorder. A null order sends -52 and an exception sends 409;
	 * otherwise the pay order id is stored and 52 continues the chain.
	 */
	private void loadOrder() {
		new Thread() {
			public void run() {
				try {
					orderEntity = mService.LoadMyOrderInfo(orderId);
					if (orderEntity != null) {
						payOrderId = orderEntity.getPayorderid();
						mHandler.sendEmptyMessage(52);
					} else {
						mHandler.sendEmptyMessage(-52);
					}
				} catch (Exception ex) {
					mHandler.sendEmptyMessage(409);
					ex.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * A new list is built on each call, so repeated submissions do not pile up entries. It holds
	 * only the coupon selections and may be empty.
	 */
	private void mosaicPayDetail(boolean hasSml) {

		payDetail = new ArrayList<PayDetailEntity>();

		if (couponsPayDetail != null && couponsPayDetail.size() > 0) {
			payDetail.addAll(couponsPayDetail);
		}

		insertPayDetail();
	}

	/**
	 * Posts payDetail to the order's pay order, then checks it. An empty reply sends 53, any other
	 * text sends -53, and an exception sends 401.
	 */
	private void insertPayDetail() {
		new Thread() {
			public void run() {
				try {
					
					mService.InsertPayDetail(orderEntity
							.getPayorderid(), payDetail);

					// 检查支付
					String strResult = mService.CheckPayOrder(orderEntity
							.getPayorderid());

					Message msg = new Message();
					if (strResult.equals("")) {
						msg.obj = strResult;
						msg.what = 53;
						mHandler.sendMessage(msg);
					} else {
						msg.obj = strResult;
						msg.what = -53;
						mHandler.sendMessage(msg);
					}
				} catch (Exception ex) {
					mHandler.sendEmptyMessage(401);
					ex.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * With true, shows a confirming dialog and calls the server's PayFor on the pay order. An
	 * empty reply sends 55, other text sends -55 with that text, and an exception sends -5.
	 */
	private void PayFor(Boolean bPay) {
		if (!bPay) {
			mHandler.sendEmptyMessage(4);
		} else {
			showDialogLoading("支付确认中...");
			new Thread() {
				public void run() {
					try {
						String iret;
						iret = mService.PayFor(orderEntity.getPayorderid(),
								orderEntity.getBneedfinish());
						if (iret.equals("")) { 
							mHandler.sendEmptyMessage(55);
						} else {
							Message msg = new Message();
							msg.obj = iret;
							msg.what = -55;
							mHandler.sendMessage(msg);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						mHandler.sendEmptyMessage(-5);
					}
				}
			}.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen closed without a result gives null data, and the current car and coupons are
		// kept.
		if (data != null) {
			switch (requestCode) {
			case CHANGECAR:
				myCar = data.getExtras().getParcelable("car");
				baoyang_addorder_car_name.setText(myCar.getCarbname()+" "+myCar.getPlate());
				baoyang_addorder_car_name.setTextColor(Color.rgb(28, 66, 218));
				break;
			case COUPON_STATE:
				// "maxmon" defaults to -1 when absent and then falls back to tempprice. A
				// resulting value of 0 means canEcess is used as the coupon value.
				double msg = data.getDoubleExtra("maxmon", -1);
				if (msg == -1) {
					msg = tempprice;
				}
				canEcess = data.getDoubleExtra("canEcess", 0);
				if (msg == 0) {
					coupons_sumbalance = canEcess;
				} else {
					coupons_sumbalance = msg;
				}

				couponsPayDetail = (List<PayDetailEntity>) data
						.getSerializableExtra("payDetail");
				baoyang_addorder_coupon_name.setText("已选择" + msg + "元优惠券");
				// For a single coupon, the amount paid is orderSum minus the coupon, floored at 0.
				// With 150 and a coupon of 30 it shows 120.0; with a coupon of 200 it shows 0.
				// With no coupons the full total and the coupon count come back.
				if (couponsPayDetail.size() == 1) {
					if (coupons_sumbalance > orderSum) {
						baoyang_addorder_paysum.setText(0 + "");// 实付
					} else {
						baoyang_addorder_paysum.setText((orderSum - coupons_sumbalance)
								+ "");
					}
					baoyang_addorder_coupon_name.setText("已选择" + coupons_sumbalance + "元优惠券");
				} else if (couponsPayDetail.size() == 0) {
					baoyang_addorder_paysum.setText(orderSum + "");
					baoyang_addorder_coupon_name.setText("有"
							+ coupons + "张优惠券可用");
				}

				break;
			}
		}
	}
	/**
	 * Hides any loading dialog left open when the user returns from a screen started during
	 * ordering or paying.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		hideProgressDialog();
	}

	/**
	 * Returns "0" followed by 14 digits of the current time, year through second, so two calls
	 * within the same second give the same value.
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = "0" + format.format(date);

		return key;
	}

	
}
