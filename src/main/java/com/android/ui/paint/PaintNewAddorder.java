/*
 * Runs the screen for placing a paint order. On start, background threads load the user's cars,
 * the paint price list per car type and a coupon count, and each thread hands its result to
 * mHandler so the views are updated on the main thread. Picking a coverage chip or a car-type chip
 * changes selItem or selCarType, and calcSum then recomputes orderSum. Paying runs a fixed chain
 * of handler messages: addOrder, then loadOrder, then mosaicPayDetail, then insertPayDetail, and
 * finally either the payment screen or PayFor. Worker threads write fields such as orderId,
 * orderEntity and mMyCarList, and handler cases read them.
 */
package com.android.ui.paint;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CarHelpItemEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PaintItemEntity;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.baoyang.ServiceCarSelect;
import com.android.ui.currency.OrderInfoForCouponNewActivity;
import com.android.ui.currency.OrderPayBeforeActivity;
import com.android.ui.wash.FujinActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaintNewAddorder extends BaseActivity implements OnClickListener {
	// 网络相关
	private CarCoolWebServiceUtil mService; // 服务器接口
	/**
	 * Handler message codes for worker results. CHANGECAR and COUPON_STATE are also used as
	 * request codes for startActivityForResult and onActivityResult. CHECKITEM signals that the
	 * car-type price list has arrived.
	 */
	private final int LOADMYCAR = 11,
			CHANGECAR = 12,
			SHOWCOUPON = 13,
			CHECKITEM = 14,
			COUPON_STATE = 15;
	private LinearLayout paint_addorder_back, paint_addorder_agent,
			paint_addorder_car, paint_addorder_phone, paint_addorder_coupon, paint_addorder_item, paint_addorder_cartype;
	private TextView paint_addorder_info, // 温馨提示
			paint_addorder_car_name, // 爱车信息,
			paint_addorder_phone_info, // 电话
			paint_addorder_coupon_name, // 优惠券
			paint_addorder_sum; // 总价
	private Button paint_addorder_gotopay; // 付款
	private List<MyCarEntity> mMyCarList; // 我的车辆列表
	private List<PayDetailEntity> payDetail; // 支付细节集合
	private MyCarEntity myCar; // 我的车辆
	private String orderId; // 订单号
	private int payType;
	private PayDetailEntity restPayDetail; // 需要在线支付的部分
	/**
	 * Entries returned by the coupon picker. mosaicPayDetail puts them first in payDetail, and
	 * they are passed back to the picker so it can show the current choice.
	 */
	private List<PayDetailEntity> couponsPayDetail; // 优惠券及巨划算支付细节列表
	private List<CarHelpItemEntity> iCarTypeList;
	private List<PaintItemEntity> itemList = null;
	private CarHelpItemEntity selCarType = null;
	private PaintItemEntity selItem = null;
	// 优惠
	private int coupons, maxuse;     // 可用优惠券数量
	/**
	 * canEcess is filled from the coupon picker result. tempprice is used only as the fallback
	 * when the picker returns no maxmon.
	 */
	static double tempprice, canEcess;
	private SaleOrderInfoEntity orderEntity; // 订单实体类
	private double orderSum;    // 订单金额
	private int agentId;    // 商家ID
	private View view;
	
	/**
	 * Built in mosaicPayDetail and set as the serial id on the remaining-balance pay entry.
	 */
	private String serialidPayId = "";    // 流水号
    /**
     * Discount total from the chosen coupons. Every displayed total is orderSum minus this value,
     * shown as 0 when the discount is larger.
     */
    private double coupons_sumbalance = 0;// 抵扣总金额
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addorder_penqi);
		// This dialog is hidden at the end of showItem, or by the -55 case if loading car types
		// fails.
		showDialogLoading("加载项目中...");
		view = getLayoutInflater().inflate(R.layout.activity_addorder_penqi, null);
		mService = new CarCoolWebServiceUtil();
		findView();
	}
	
	@SuppressLint("CutPasteId")
	private void findView() {
		paint_addorder_back = (LinearLayout) findViewById(R.id.paint_addorder_back);
		paint_addorder_back.setOnClickListener(this);
		paint_addorder_agent = (LinearLayout) findViewById(R.id.paint_addorder_agent);
		paint_addorder_agent.setOnClickListener(this);
		paint_addorder_car = (LinearLayout) findViewById(R.id.paint_addorder_car);
		paint_addorder_car.setOnClickListener(this);
		paint_addorder_phone = (LinearLayout) findViewById(R.id.paint_addorder_phone);
		paint_addorder_phone.setOnClickListener(this);
		paint_addorder_coupon = (LinearLayout) findViewById(R.id.paint_addorder_coupon);
		paint_addorder_coupon.setOnClickListener(this);
		paint_addorder_info = (TextView) findViewById(R.id.paint_addorder_info);
		paint_addorder_info.setOnClickListener(this);
		paint_addorder_car_name = (TextView) findViewById(R.id.paint_addorder_car_name);
		paint_addorder_phone_info = (TextView) findViewById(R.id.paint_addorder_phone_info);
		paint_addorder_coupon_name = (TextView) findViewById(R.id.paint_addorder_coupon_name);
		paint_addorder_sum = (TextView) findViewById(R.id.paint_addorder_sum);
		paint_addorder_gotopay = (Button) findViewById(R.id.paint_addorder_gotopay);
		paint_addorder_gotopay.setOnClickListener(this);
		paint_addorder_cartype = (LinearLayout) findViewById(R.id.paint_addorder_cartype);
		paint_addorder_item = (LinearLayout) findViewById(R.id.paint_addorder_item);
		paint_addorder_agent = (LinearLayout) findViewById(R.id.paint_addorder_agent);
		paint_addorder_agent.setOnClickListener(this);
		// The three loads run on separate threads, so they can finish in any order. Each one
		// reports back to mHandler with its own message code.
		loadMyCar(); // 加载我的车辆
		loadCarType();// 加载车型
		loadMyCoupon();// 加载我的优惠券
	}
	
	private void loadMyCar() {
		new Thread() {
			@Override
			public void run() {
				try {
					if(mMyCarList != null)
						mMyCarList.clear();
					// The list is replaced by the service result. If the service returns null, the
					// LOADMYCAR case shows the prompt to add car information.
					mMyCarList = mService.LoadMyCarList(HFUtils.getLoginUserId(PaintNewAddorder.this));
					mHandler.sendEmptyMessage(LOADMYCAR);
				} catch (Exception e) {
					// On failure, a list that already existed is left holding a single null entry.
					// No LOADMYCAR message is sent, so the car label stays as it was.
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
	
	
	private void loadCarType() {
		new Thread() {
			public void run() {
				try {
					// Each entry describes one car type: its display name, its id, whether it is
					// the default, and its full-car and per-face prices.
					iCarTypeList = mService.LoadExpenseItem_PenQi();
					mHandler.sendEmptyMessage(CHECKITEM);
				} catch (Exception e) {
					// The -55 case hides the loading dialog and shows this text as a toast.
					mHandler.obtainMessage(-55, "网络异常").sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();
	}


    /**
     * 获取可用的优惠券数量
     */
	private void loadMyCoupon() {
		new Thread() {
			public void run() {
				try {
					// This runs from findView before any item is chosen, so it sends the orderSum
					// and agentId current at that moment (0 on first load).
					coupons = mService.LoadMyCouponCountForOrder(Global.loginUserId, agentId,
							OrderTypeEnum.PenQi.getIndex(), orderSum, "");
					mHandler.sendEmptyMessage(SHOWCOUPON);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
    /**
     * 拿到返回的订单id后,从网络加载订单
     */
	private void loadOrder() {
		new Thread() {
			public void run() {
				try {
					// orderId holds a numeric id here, because the case 9 handler calls loadOrder
					// only when StringUtil.isNum accepts it.
					orderEntity = mService.LoadMyOrderInfo(Long.valueOf(orderId));
					if (orderEntity != null) {
						// 52 continues to mosaicPayDetail. -52 (no order) and 409 (exception) both
						// end in the same payment-failed toast.
						mHandler.sendEmptyMessage(52);
					} else {
						mHandler.sendEmptyMessage(-52);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(409);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
    /**
     * 根据用的优惠券计算剩余费用
     */
	private void mosaicPayDetail(boolean isNeddFinsh) {
		// Both fields are rebuilt on every call, so running it again never keeps entries from an
		// earlier attempt.
		restPayDetail = null;
		payDetail = new ArrayList<PayDetailEntity>();

        if(couponsPayDetail == null || couponsPayDetail.size()<=0) {
		} else {
            // 1.拼入可以支付的公益币和优惠券或巨划算列表
			payDetail.addAll(couponsPayDetail);
		}

		// The serial is a "0"-prefixed timestamp followed by the order's pay-order id.
		serialidPayId = getOutTradeNo()+orderEntity.getPayorderid();
        // 2.查看支付余额
		if (orderSum > coupons_sumbalance) {
			if(payType == 1) {
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.SumBalance);
				restPayDetail.setSum(orderSum-coupons_sumbalance);
				restPayDetail.setSerialid(serialidPayId);
				payDetail.add(restPayDetail);
			}else if(payType == 2){
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.ZFB);
                restPayDetail.setSum(orderSum - coupons_sumbalance);
				restPayDetail.setSerialid(serialidPayId);
				payDetail.add(restPayDetail);	
			}else if(payType == 3){
				restPayDetail = new PayDetailEntity();
				restPayDetail.setPaytype(PayTypeEnum.WeiXin);
                restPayDetail.setSum(orderSum - coupons_sumbalance);
				restPayDetail.setSerialid(serialidPayId);
				payDetail.add(restPayDetail);	
			}
		}
		// insertPayDetail reads payDetail on its own thread, so the list must be complete before
		// this call.
		insertPayDetail();
	}
	
	
	private void insertPayDetail() {
		new Thread() {
			public void run() {
				try {
					String result = mService.InsertPayDetail(orderEntity.getPayorderid(), payDetail);
					// A blank or single-space reply is not used directly. CheckPayOrder's reply
					// replaces it and decides the outcome.
					if (result.equals("") || result.equals(" ")) {
						result = mService.CheckPayOrder(orderEntity.getPayorderid());
					}
					Message msg = new Message();
					// An empty reply sends 53, which checks the remaining balance. Any other text
					// sends -53, which opens the payment screen for this order.
					if (result.equals("")) {
						msg.obj = result;
						msg.what = 53;
						mHandler.sendMessage(msg);
					} else {
						msg.obj = result;
						msg.what = -53;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	public String getOutTradeNo() {
		// Uses 14 digits of local time; with the "0" prepended below the key is 15 characters.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		StringBuffer sb = new StringBuffer();
		key = sb.append("0").append(key).toString();
		return key;
	}

	private void showItem() {
		// Three coverage items are built for each car type whose bdefault is "TRUE". calcSum only
		// rewrites the prices at indexes 0, 1 and 2, so it relies on those three slots being whole
		// car, single face and multiple faces.
		if (iCarTypeList.size() > 0) {
			// 构造喷漆项目
			itemList = new ArrayList<PaintItemEntity>();
			for (int k = 0; k < iCarTypeList.size(); k++) {
				if (iCarTypeList.get(k).getBdefault().equals("TRUE")) {
					PaintItemEntity item = new PaintItemEntity();
					PaintItemEntity item1 = new PaintItemEntity();
					PaintItemEntity item2 = new PaintItemEntity();
					item.setIsSelect(true);
					item1.setIsSelect(false);
					item2.setIsSelect(false);
					item.setName("全车");
					item1.setName("单面");
					item2.setName("多面");
					// Whole car uses dprice. Both single face and multiple faces use the per-face
					// price dprice1.
					item.setPrice(iCarTypeList.get(k).getDprice());
					item1.setPrice(iCarTypeList.get(k).getDprice1());
					item2.setPrice(iCarTypeList.get(k).getDprice1());
					// maxuse is the face count: 13 for the whole car, 1 for a single face, and 0
					// for multiple faces until the user enters a number in showInputDialog.
					item.setMaxuse(13);
					item1.setMaxuse(1);
					item2.setMaxuse(0);
					itemList.add(item);
					itemList.add(item1);
					itemList.add(item2);
				}
			}
		}
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i) == null) {
				break;
			}
			View view = View.inflate(this, R.layout.item_paint_new, null);
			TextView item_title = (TextView) view.findViewById(R.id.item_paint_new_title);
			if (itemList.get(i).getIsSelect()) {
				// Only the whole-car item starts selected, so selItem and the maxuse field start
				// as that item and 13.
				selItem = itemList.get(i);
				item_title.setText(itemList.get(i).getName() + "/¥" + itemList.get(i).getPrice());
				item_title.setTextColor(Color.rgb(255, 255, 255));
				item_title.setBackgroundResource(R.drawable.item_yuanjiao_bule);
				maxuse = itemList.get(i).getMaxuse();
			} else {
				if(itemList.get(i).getName().equals("多面")){
					item_title.setText(itemList.get(i).getName() + "/¥" + itemList.get(i).getPrice());
					item_title.setTextColor(Color.rgb(153, 153, 153));
					item_title.setBackgroundResource(R.drawable.item_yuanjiao_white);
				}else{
					item_title.setText(itemList.get(i).getName() + "/¥" + itemList.get(i).getPrice());
					item_title.setTextColor(Color.rgb(153, 153, 153));
					item_title.setBackgroundResource(R.drawable.item_yuanjiao_white);
				}
			}
			final int p = i;
			item_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Choosing multiple faces opens the count dialog instead of recalculating at
					// once. Its OK button sets the count and then calls calcSum.
					if(itemList.get(p).getName().equals("多面")){
						selItem = itemList.get(p);
						showInputDialog(p);
					}else{
						selItem = itemList.get(p);
						calcSum();
					}
				}
			});
			paint_addorder_item.addView(view);
		}
		// Draws one chip per car type. The default type is highlighted and becomes selCarType;
		// calcSum reads its prices.
		for (int i = 0; i < iCarTypeList.size(); i++) {
			if (iCarTypeList.get(i) == null) {
				break;
			}
			View view = View.inflate(this, R.layout.item_paint_new, null);
			TextView item_title = (TextView) view.findViewById(R.id.item_paint_new_title);
			if (iCarTypeList.get(i).getBdefault().equals("TRUE")) {
				selCarType = iCarTypeList.get(i);
				item_title.setText(iCarTypeList.get(i).getCexpname());
				item_title.setTextColor(Color.rgb(255, 255, 255));
				item_title.setBackgroundResource(R.drawable.item_yuanjiao_bule);
			} else {
				item_title.setText(iCarTypeList.get(i).getCexpname());
				item_title.setTextColor(Color.rgb(153, 153, 153));
				item_title.setBackgroundResource(R.drawable.item_yuanjiao_white);
			}
			final int p = i;
			item_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selCarType = iCarTypeList.get(p);
					calcSum();
				}
			});
			paint_addorder_cartype.addView(view);
		}
		// The starting total is the selected item's price, which is the whole-car price of the
		// default car type.
		orderSum = selItem.getPrice();
		paint_addorder_sum.setText(orderSum +"");
		hideProgressDialog();
	}

	private void setIitle(){
		paint_addorder_item.removeAllViews();
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i) == null) {
				break;
			}
			View view = View.inflate(this, R.layout.item_paint_new, null);
			TextView item_title = (TextView) view.findViewById(R.id.item_paint_new_title);
			// Chips are redrawn from scratch on each calcSum, and the highlight follows selItem's
			// name.
			if (selItem.getName() == itemList.get(i).getName()) {
				item_title.setTextColor(Color.rgb(255, 255, 255));
				item_title.setBackgroundResource(R.drawable.item_yuanjiao_bule);
			} else {
				item_title.setTextColor(Color.rgb(153, 153, 153));
				item_title.setBackgroundResource(R.drawable.item_yuanjiao_white);
			}
			// While multiple faces is selected, items with a nonzero count are labelled by that
			// count. For example, the whole car reads "13面/¥price", single face reads "1面/¥price",
			// and multiple faces shows its entered count such as "3面/¥price". An item whose count
			// is 0 keeps its name.
			if(selItem.getName().equals("多面")){
				if(itemList.get(i).getMaxuse() == 0){
					item_title.setText(itemList.get(i).getName() + "/¥" + itemList.get(i).getPrice());
				}else{
					item_title.setText(itemList.get(i).getMaxuse() + "面" + "/¥" + itemList.get(i).getPrice());
				}
			}else{
				item_title.setText(itemList.get(i).getName() + "/¥" + itemList.get(i).getPrice());
			}
			final int p = i;
			item_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Here selItem is not changed before the dialog opens. The dialog's OK button
					// sets it; Cancel keeps the previous selection.
					if(itemList.get(p).getName().equals("多面")){
						showInputDialog(p);
					}else{
						selItem = itemList.get(p);
						calcSum();
					}
				}
			});
			paint_addorder_item.addView(view);
		}
	}
	
	private void showType(){
		paint_addorder_cartype.removeAllViews();
		for (int i = 0; i < iCarTypeList.size(); i++) {
			if (iCarTypeList.get(i) == null) {
				break;
			}
			View view = View.inflate(this, R.layout.item_paint_new, null);
			TextView item_title = (TextView) view.findViewById(R.id.item_paint_new_title);
			// Matches by expense id so that the chip for the current selCarType is the highlighted
			// one.
			if (selCarType.getIexpid() == iCarTypeList.get(i).getIexpid()) {
				item_title.setText(iCarTypeList.get(i).getCexpname());
				item_title.setTextColor(Color.rgb(255, 255, 255));
				item_title.setBackgroundResource(R.drawable.item_yuanjiao_bule);
			} else {
				item_title.setText(iCarTypeList.get(i).getCexpname());
				item_title.setTextColor(Color.rgb(153, 153, 153));
				item_title.setBackgroundResource(R.drawable.item_yuanjiao_white);
			}
			final int p = i;
			item_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selCarType = iCarTypeList.get(p);
					calcSum();
				}
			});
			paint_addorder_cartype.addView(view);
		}
	}
	
	private void showInputDialog(final int position) {
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);           
		int width = dm.widthPixels;
		final Dialog dialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
		View v = LayoutInflater.from(this).inflate(R.layout.password_prompt_dialog, null);
		dialog.setContentView(v);
		dialog.setCancelable(false);

		LinearLayout dialog_layout = (LinearLayout) v.findViewById(R.id.dialog_layout);
		// The dialog body is set to 80% of the screen width. For example, 1080 px gives 864 px.
		dialog_layout.setLayoutParams(new LinearLayout.LayoutParams(
				(int)(width * 0.8),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText pwd_et = (EditText) v.findViewById(R.id.edit);
		TextView sure = (TextView) v.findViewById(com.android.hfbaseapi.R.id.sure_tv);
		TextView close = (TextView) v.findViewById(com.android.hfbaseapi.R.id.close_tv);
		TextView pwd_title = (TextView) v.findViewById(android.support.v4.R.id.title);
		pwd_title.setVisibility(View.GONE);
		pwd_et.setHint("请输入喷漆面数");
		// The number input type lets the user type only digits, so the OK handler checks only for
		// empty text before parsing.
		pwd_et.setInputType(InputType.TYPE_CLASS_NUMBER);
		pwd_et.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		pwd_et.setFocusable(true);

		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (pwd_et.getText().toString().isEmpty()) {
					Toast.makeText(PaintNewAddorder.this, "请输入喷漆面数!", Toast.LENGTH_SHORT).show();
				} else {
					// The entered count goes into both the maxuse field, which the pay button
					// checks and the coupon picker receives, and the item itself, which calcSum
					// multiplies by.
					maxuse = Integer.valueOf(pwd_et.getText().toString());
					selItem = itemList.get(position);
					itemList.get(position).setMaxuse(maxuse);
					calcSum();
					dialog.dismiss();
				}
			}
		});
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel still recalculates, using whatever count the item already had.
				calcSum();
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	private void calcSum(){
		// Prices are copied from the chosen car type on every calculation, so switching the car
		// type changes all three item prices.
		itemList.get(0).setPrice(selCarType.getDprice());
		itemList.get(1).setPrice(selCarType.getDprice1());
		itemList.get(2).setPrice(selCarType.getDprice1());
		for(int i = 0;i<itemList.size();i++){
			// The item is matched by name to selItem. Only index 2, multiple faces, is multiplied
			// by its count. For example, dprice1 of 300 with 3 faces gives orderSum 900, while the
			// whole car is just dprice.
			if(itemList.get(i).getName().equals(selItem.getName())){
				if(i == 2){
					orderSum = itemList.get(i).getPrice() * itemList.get(i).getMaxuse();
				}else{
					orderSum = itemList.get(i).getPrice();
				}
			}
		}
		setIitle();
		showType();
		// The displayed total never goes below 0. orderSum itself stays undiscounted.
		if(coupons_sumbalance > orderSum){
			paint_addorder_sum.setText("0");
		}else{
			paint_addorder_sum.setText((orderSum-coupons_sumbalance) + "");
		}

	}
	
    private Handler mHandler = new Handler() {
        // 处理工作线程发回的消息
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    // orderId holds either the new order id or the error text set in addOrder. A
                    // non-numeric value is shown as a toast.
                    if (StringUtil.isNum(orderId)) {
                        // 加载订单
                        loadOrder();
                    } else {
                        hideProgressDialog();
                        Toast.makeText(PaintNewAddorder.this, orderId,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case LOADMYCAR:
                    if(mMyCarList != null) {
                        myCar = null;
                        for(int i = 0; i < mMyCarList.size(); i++) {
                            // The loop does not stop at the first match, so if several cars are
                            // flagged "TRUE" the last one becomes myCar.
                            if(mMyCarList.get(i).getBselected().equals("TRUE")) {
                                myCar = mMyCarList.get(i);

                            }
                        }
                        if(myCar != null){
                            paint_addorder_car_name.setText(myCar.getCarbname() + " "
                                    + myCar.getPlate());
                            paint_addorder_car_name.setTextColor(Color.rgb(28, 66, 218));
                        }

                    } else {
                        // Shown when the car service returned null.
                        paint_addorder_car_name.setText("未填写车辆信息,马上完善");
                        paint_addorder_car_name.setTextColor(Color.rgb(153, 153, 153));
                    }
                    break;
                case CHECKITEM:
                    showItem();
                    break;
                case 52:
                    // split pay detail
                    mosaicPayDetail(false);
                    break;
                case 53:
                    // If anything remains after coupons, the user pays on OrderPayBeforeActivity.
                    // If coupons cover everything, PayFor settles the order directly.
                    if (orderSum - coupons_sumbalance > 0) {
                        // 跳转支付页面
                        Intent it = new Intent(PaintNewAddorder.this, OrderPayBeforeActivity.class);
                        it.putExtra("orderId", orderEntity.getOrderid());
                        startActivity(it);
                    } else {
                        // 钱已经够了
                        PayFor(true);
                    }
                    break;
                case 54:
                    PayFor(true);
                    break;
                case 55:
                    Intent infoIntent = new Intent(PaintNewAddorder.this, OrderInfoForCouponNewActivity.class);
                    infoIntent.putExtra("orderId", orderEntity.getOrderid());
                    infoIntent.putExtra("pay", "TRUE");
                    startActivity(infoIntent);
                    finish();
                    break;
                case SHOWCOUPON:
                	// Shows how many coupons can be used, or a no-discount message when the count
                	// is 0.
                	if(coupons != 0){
                		paint_addorder_coupon_name.setText("有"+coupons+"张优惠券可用");
                		paint_addorder_coupon_name.setTextColor(Color.rgb(254, 53,12));
                	}else{
                		paint_addorder_coupon_name.setText("暂无可用优惠");
                		paint_addorder_coupon_name.setTextColor(Color.rgb(153, 153,153));
                	}
                	break;
                // Reached when InsertPayDetail or CheckPayOrder returned non-empty text. The user
                // still continues on the payment screen.
                case -53:
                	Intent it = new Intent(PaintNewAddorder.this, OrderPayBeforeActivity.class);
                    it.putExtra("orderId", orderEntity.getOrderid());
                    startActivity(it);
                	break;
                // Failure codes from loadOrder (409 and -52), insertPayDetail (401) and PayFor
                // (-5) all give the same advice to pay from the order list.
                case 409:
                case 401:
                case -52:
                case -5:
                    hideProgressDialog();
                    Toast.makeText(PaintNewAddorder.this, "支付失败!请从订单列表中支付!",
                            Toast.LENGTH_SHORT).show();
                    break;
                // msg.obj carries a string: either a network message from loadCarType or the reply
                // text from PayFor.
                case -55:
                    hideProgressDialog();
                    Toast.makeText(PaintNewAddorder.this, (String) msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.paint_addorder_back:// 点关闭
				finish();
				break;

			case R.id.paint_addorder_agent:
				FujinActivity.actStart(this, Global.lon,
						Global.lat, AgentTypeEnum.PenQi.getIndex());
				break;
			case R.id.paint_addorder_car:// 选择车辆
				Intent carIntent = new Intent();
				carIntent.setClass(PaintNewAddorder.this, ServiceCarSelect.class);
				carIntent.putExtra("selectcar", true);
				// The chosen car comes back through onActivityResult as the "car" parcelable.
				startActivityForResult(carIntent, CHANGECAR);
				break;
			case R.id.paint_addorder_phone:
				showPhoenDialog(paint_addorder_phone_info.getText().toString());
				break;
			case R.id.paint_addorder_coupon:
				Intent intent = new Intent();
				// The picker receives the undiscounted orderSum, a fixed agent id of 1, the order
				// type and the current face count.
				intent.putExtra("orderbalance", orderSum);
				intent.putExtra("agentid", 1);	// 固定为1
				intent.putExtra("agenttype", OrderTypeEnum.PenQi.getIndex());
				intent.putExtra("maxuse", maxuse);
				intent.setClass(PaintNewAddorder.this, PaintCouponSelect.class);
				intent.putExtra("choseint",-1);
				if(couponsPayDetail != null && couponsPayDetail.size() > 0){
					intent.putExtra("payDetail", (Serializable)couponsPayDetail);
				}	
				startActivityForResult(intent,COUPON_STATE);				
				break;

			case R.id.paint_addorder_gotopay:
				// The phone number must be exactly 11 characters, a car must be chosen and the
				// face count must be nonzero before an order is placed.
				if (paint_addorder_phone_info.getText().toString().length() != 11) {// 联系手机
					Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
				} else if (myCar == null) {// 车辆信息
					Toast.makeText(this, "请填写车辆信息!", Toast.LENGTH_SHORT)
							.show();
				} else if(maxuse == 0){
					Toast.makeText(this, "请输入喷漆面数!", Toast.LENGTH_SHORT)
					.show();
				} else {
					addOrder();
				}
				break;
			default:
				break;

		}
	}
	
	private void addOrder() {
		showDialogLoading("下单中...");
		new Thread() {
			public void run() {
				try {
					// Requires selCarType and myCar to be set. myCar is checked by the caller;
					// selCarType is set only by showItem or a click. A failure is shown as the
					// error text of message 9, which hides the loading dialog.
					orderId = mService.AddOrder_PenQi(
							Global.loginUserId,
							1,
							selCarType.getIexpid(),
							orderSum, Global.lon, Global.lat, "",
							myCar.getPlate().toString(),
							myCar.getCarbname().toString(),
							myCar.getColor(), "", paint_addorder_phone_info.getText().toString(), "",
							"喷漆|"+selCarType.getCexpname(),
							"Android.versionCode:89",
							Global.DeviceId);
					mHandler.sendEmptyMessage(9);
				} catch (Exception e) {
					// On failure orderId holds this message instead of an id, and case 9 shows it
					// because it is not numeric.
					orderId = "下单失败,请检查网络!";
					mHandler.sendEmptyMessage(9);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private void showPhoenDialog(String info) {
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);           
		int width = dm.widthPixels;
		final Dialog dialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
		View v = LayoutInflater.from(this).inflate(R.layout.password_prompt_dialog, null);
		dialog.setContentView(v);
		dialog.setCancelable(false);

		LinearLayout dialog_layout = (LinearLayout) v.findViewById(R.id.dialog_layout);
		dialog_layout.setLayoutParams(new LinearLayout.LayoutParams(
				(int)(width * 0.8),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText pwd_et = (EditText) v.findViewById(R.id.edit);
		TextView sure = (TextView) v.findViewById(com.android.hfbaseapi.R.id.sure_tv);
		TextView close = (TextView) v.findViewById(com.android.hfbaseapi.R.id.close_tv);
		TextView pwd_title = (TextView) v.findViewById(android.support.v4.R.id.title);
		pwd_title.setVisibility(View.GONE);
		// An existing number is filled in for editing. An empty label shows a hint instead.
		if(info.length() > 0){
			pwd_et.setText(info);
		}else{
			pwd_et.setHint("请输入联系号码");
		}
        pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
		pwd_et.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		pwd_et.setFocusable(true);

		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// The text is stored without checks. The pay button checks its length later.
					setInfo(pwd_et.getText().toString());
					dialog.dismiss();
			}
		});
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	private void setInfo(String s){
		paint_addorder_phone_info.setText(s);
	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);

	        // A null result, such as a picker closed without choosing, leaves every field
	        // unchanged.
	        if (data != null) {//空值防止
	          if (requestCode == CHANGECAR) {
	                // This replaces the car picked by LOADMYCAR, so the order uses whichever car
	                // was chosen last.
	                myCar = data.getExtras().getParcelable("car");
	                paint_addorder_car_name.setText(myCar.getCarbname() + " "+ myCar.getPlate());
	                paint_addorder_car_name.setTextColor(Color.rgb(28, 66, 218));
	            } else if (requestCode == COUPON_STATE) {

					// When maxmon is absent (-1) it falls back to tempprice. A maxmon of 0 means
					// the discount comes from canEcess instead. For example, maxmon 0 with
					// canEcess 50 gives a discount of 50, and orderSum 300 then displays 250.
					double maxmon = data.getDoubleExtra("maxmon", -1);
					if(maxmon == -1){
						maxmon = tempprice;
					}
					canEcess = data.getDoubleExtra("canEcess", 0);
					if (maxmon == 0) {
						coupons_sumbalance = canEcess;
					} else {
						coupons_sumbalance = maxmon;
					}

					couponsPayDetail = (List<PayDetailEntity>) data.getSerializableExtra("payDetail");
					// An empty selection clears the discount and shows the full price. One entry
					// and several entries are displayed the same way.
					if (couponsPayDetail.size()==1) {
						paint_addorder_coupon_name.setText("已选择优惠¥"+coupons_sumbalance+"元");
						if(coupons_sumbalance > orderSum){
							paint_addorder_sum.setText("0");
						}else{
							paint_addorder_sum.setText((orderSum-coupons_sumbalance) + "");
						}
					} else if (couponsPayDetail.size() == 0) {
						coupons_sumbalance = 0;
						paint_addorder_sum.setText(orderSum + "");
					} else {
						paint_addorder_coupon_name.setText("已选择优惠¥"+coupons_sumbalance+"元");
						if(coupons_sumbalance > orderSum){
							paint_addorder_sum.setText("0");
						}else{
							paint_addorder_sum.setText((orderSum-coupons_sumbalance) + "");
						}
					}
				}
			}
	    }
	
	 private void PayFor(Boolean paypwd){
		 showDialogLoading("支付确认中...");
	     new Thread() {
	         public void run() {
	             try {
	            	 // Uses the loaded order's pay-order id and its bneedfinish flag. orderEntity
	            	 // must have been loaded by loadOrder first.
	            	 final String result = mService.PayFor(orderEntity.getPayorderid(),
	            			  orderEntity.getBneedfinish()
	            			 );
	            	 // 返回空串表示支付成功
	            	 if (result.equals("")) {
	            		 // 55 opens the order detail screen with pay set to "TRUE" and closes this
	            		 // screen. A non-empty reply is shown through -55, and an exception
	            		 // through -5.
	            		 mHandler.sendEmptyMessage(55);
	            	 } else {

	            		 Message msg = new Message();
	                     msg.obj = result;
	                     msg.what = -55;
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
	public void init() {

	}

	@Override
	public void refresh(Object... param) {
		
	}

}
