/*
 * Shows the details of one insurance order. On every resume it shows a loading dialog, reads the
 * order id from the intent extras, binds the views and starts two background threads: one fetches
 * the order summary and one fetches its line items. Each thread reports back through a Handler on
 * the main thread. shoViewHandler fills in the status, plate and price and picks which buttons are
 * visible; mHandler builds the itemized list. The cancel confirmation runs DropOrder on a third
 * thread and reports through shoViewHandler codes 101 and 102.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MemberOrderInfoAdapter;
import com.android.entity.LoadMyOrderInfo_Insurance_Entity;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CloseActivityClass;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：   保险订单详情
 */
public class CarInsuranceOrderForInsurance extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the "orderId" extra, falling back to "id". It is passed to all three service calls
	 * and to the payment screen.
	 */
	private Long OrderId; // 订单号

	/**
	 * Written by loadOrder's worker thread and read on the main thread in showData; it stays null
	 * until that call returns a list.
	 */
	private List<SaleOrderDetailInfoEntity> orderDetail;
	private CarCoolWebServiceUtil serviceUtil;
	/**
	 * Set to an empty entity in findView and replaced only when LoadMyOrderInfo returns non-null;
	 * the pay case reads its sum and pay-order id.
	 */
	private SaleOrderInfoEntity orderInfo;

	private TextView textView;
	private LinearLayout insurancecarinsuranceinfo, insuranceperson; // 保险人信息
	private LinearLayout insurance_address_linearlayout; // 接收人地址
	private TextView insuranceinfo_city, insuranceinfo_carplate, insuranceinfo_, lastprice, insuranceinfo_username,
			insurance_address, insurance_userphone, insurance_commpany, insurance_dingdanzhuangtai;
	private ListView insurance_info_list;
	private Button gotopay_btn, title_bt_left, title_bt_right;
	private ImageView insuranceperson_img;
	private LoadMyOrderInfo_Insurance_Entity loadMyOrderInfo_Insurance_Entity;

	private TextView insuranceinfo_person;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carinsurance_order_info);

	}

	@Override
	public void init() {

	}

	/**
	 * 按钮点击事件处理
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// insurancecarinsuranceinfo is also registered with this listener but has no case here, so
		// its clicks fall to default and do nothing.
		switch (v.getId()) {
		case R.id.gotopay_btn:
			// The pay button is visible only when the status is "已核保" (see initData), so this runs
			// only after the summary has loaded.
			Intent gotopay = new Intent(this, CarInsuranceOrderPay.class);
			gotopay.putExtra("OrderId", OrderId);
			gotopay.putExtra("sum", orderInfo.getDsum());
			gotopay.putExtra("payId", orderInfo.getPayorderid());
			startActivity(gotopay);
			break;
		case R.id.title_bt_left:
			CloseActivityClass.getInstance().exit();
			finish();
			break;
		case R.id.title_bt_right:
			// The right title button stays visible only while the status is "等待核保", where initData
			// labels it as cancel.
			new MaterialDialog(CarInsuranceOrderForInsurance.this, "确定删除订单？", "确定", "取消",

					new MaterialDialog.OnSureListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();

							// The network call runs off the main thread, and its outcome goes back
							// as a message code so that the Handler touches the views.
							new Thread() {
								public void run() {
									try {
										// 删除订单
										result = serviceUtil.DropOrder(OrderId);
										// An empty result counts as success (101: close the
										// screen); any other text sends 102 (failure toast). An
										// exception sends no message at all.
										if (result.equals("")) {
											shoViewHandler.sendEmptyMessage(101);
										} else {
											shoViewHandler.sendEmptyMessage(102);
										}
									} catch (NumberFormatException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}.start();

						}
					}, new MaterialDialog.OnCloseListener() {

						@Override
						public void click(MaterialDialog dialog) {
							dialog.dismiss();
						}
					}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
			break;
		default:
			break;
		}
	}

	String carplate;
	RelativeLayout insurance_address_select;

	/**
	 * 描述：初始化各组件并加载订单信息
	 */
	private void findView() {
		serviceUtil = new CarCoolWebServiceUtil();
		Intent intent = getIntent();
		// Bundle.getLong returns 0 when the key is absent, so 0 means "orderId" was missing and
		// the "id" key is tried instead.
		OrderId = intent.getExtras().getLong("orderId");
		if (OrderId == 0) {
			OrderId = intent.getExtras().getLong("id");
		}
		loadMyOrderInfo_Insurance_Entity = new LoadMyOrderInfo_Insurance_Entity();
		orderInfo = new SaleOrderInfoEntity();
		title_bt_left = (Button) findViewById(R.id.title_bt_left);
		title_bt_right = (Button) findViewById(R.id.title_bt_right);
		textView = (TextView) findViewById(R.id.textView);
		insurancecarinsuranceinfo = (LinearLayout) findViewById(R.id.insurancecarinsuranceinfo);
		insuranceinfo_person = (TextView) findViewById(R.id.insuranceinfo_person);
		insuranceinfo_city = (TextView) findViewById(R.id.insuranceinfo_city);
		insuranceinfo_carplate = (TextView) findViewById(R.id.insuranceinfo_carplate);
		insuranceinfo_ = (TextView) findViewById(R.id.insuranceinfo_);
		lastprice = (TextView) findViewById(R.id.lastprice);
		insuranceinfo_username = (TextView) findViewById(R.id.insuranceinfo_username);
		insurance_userphone = (TextView) findViewById(R.id.insurance_userphone);
		insurance_address = (TextView) findViewById(R.id.insurance_address);
		insurance_info_list = (ListView) findViewById(R.id.insurance_info_list);
		insurance_dingdanzhuangtai = (TextView) findViewById(R.id.insurance_dingdanzhuangtai);
		insuranceperson = (LinearLayout) findViewById(R.id.insuranceperson);
		insurance_address_linearlayout = (LinearLayout) findViewById(R.id.insurance_address_linearlayout);
		insuranceperson_img = (ImageView) findViewById(R.id.insuranceperson_img);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
		gotopay_btn.setOnClickListener(this);
		insurancecarinsuranceinfo.setOnClickListener(this);
		insurance_address_select = (RelativeLayout) findViewById(R.id.insurance_address_select);
		title_bt_right.setOnClickListener(this);
		title_bt_left.setOnClickListener(this);
		textView.setText("订单详情");
		// Both loads run at the same time and may finish in either order. For that reason
		// shoViewHandler case 0 also calls showData when the details have already arrived.
		loadMyOrderInfo();
		loadOrder();

	}

	/**
	 * Sends 0 when the summary is non-null, and 1 when it is null or any exception is thrown. Both
	 * codes hide the loading dialog.
	 */
	private void loadMyOrderInfo() {
		new Thread() {
			public void run() {
				try {

					SaleOrderInfoEntity info = serviceUtil.LoadMyOrderInfo(OrderId);
					if (info != null) {
						orderInfo = info;
						shoViewHandler.sendEmptyMessage(0);
					} else {
						shoViewHandler.sendEmptyMessage(1);
					}
				} catch (NumberFormatException e) {
					shoViewHandler.sendEmptyMessage(1);
					e.printStackTrace();

				} catch (Exception e) {
					shoViewHandler.sendEmptyMessage(1);
					e.printStackTrace();

				}

			}
		}.start();
	}

	/**
	 * Runs on the main thread once the summary is in, and needs a non-null status name. For
	 * "等待核保", the right button reads cancel and pay is hidden. For "已核保", the right button is gone
	 * and pay shows. For any other status, both are hidden.
	 */
	private void initData() {

		insurance_dingdanzhuangtai.setText(orderInfo.getStatusName());
		if (orderInfo.getStatusName().equals("等待核保")) {
			title_bt_right.setText("取消订单");
		} else {
			title_bt_right.setVisibility(View.GONE);
		}
		if (orderInfo.getStatusName().equals("已核保")) {
			gotopay_btn.setVisibility(View.VISIBLE);
		} else {
			gotopay_btn.setVisibility(View.GONE);
		}
		insuranceinfo_.setText(orderInfo.getCdetailmemo());
		insuranceinfo_carplate.setText(orderInfo.getCarplate());
		// A total of zero leaves lastprice with whatever text the layout gives it.
		if (orderInfo.getDsum() != 0) {
			lastprice.setText("¥" + String.valueOf(orderInfo.getDsum()));
		}
	}

	/**
	 * 加载订单明细
	 */
	private void loadOrder() {

		// Only a non-null list sends a message. A null result or an exception sends nothing, so
		// hiding the dialog is then left to shoViewHandler.
		new Thread() {
			public void run() {

				try {

					orderDetail = serviceUtil.LoadMyOrderDetail(OrderId);
					if (orderDetail != null) {
						mHandler.sendEmptyMessage(0);
					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}.start();
	}

	/**
	 * Rows are a header, the fetched items and a total row. The list height is set to show every
	 * row at 40dp. Example: 3 items give 5 rows; at density 2.0 each row is (int)(80.5) = 80 px,
	 * so the height is 400 px.
	 */
	private void showData() {
		List<SaleOrderDetailInfoEntity> items = new ArrayList<SaleOrderDetailInfoEntity>();
		SaleOrderDetailInfoEntity item = new SaleOrderDetailInfoEntity();
		item.setServiceitem("保险明细");
		items.add(item);
		items.addAll(orderDetail);

		SaleOrderDetailInfoEntity item1 = new SaleOrderDetailInfoEntity();
		item1.setServiceitem("总计：￥" + String.valueOf(orderInfo.getDsum()));
		items.add(item1);

		// The cast requires the list's parent to be a LinearLayout; any other parent would throw
		// ClassCastException.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) insurance_info_list.getLayoutParams(); // 取列表当前的布局参数
		linearParams.height = items.size() * (int) (40 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);// 每行高40dp

		insurance_info_list.setLayoutParams(linearParams); // 使设置好的布局参数应用到列表

		MemberOrderInfoAdapter mainAdapter = new MemberOrderInfoAdapter(getApplicationContext(), items);
		insurance_info_list.setAdapter(mainAdapter);

		insurance_info_list.setVisibility(View.VISIBLE);
	}

	/**
	 * Receives only code 0 from loadOrder, and hides the loading dialog before drawing the list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				showData();
				break;
			}

		}
	};
	/**
	 * Written and read only inside the delete thread.
	 */
	String result;

	/**
	 * @功能：处理几个线程的信息交互的handler
	 */
	private Handler shoViewHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// showData is called only if the details thread has already finished. Otherwise
			// mHandler draws the list when the details arrive.
			case 0:
				if (orderDetail != null) {
					showData();
				}
				if (orderInfo.getStatusName().equals("已关闭")) {
					initData();
					hideProgressDialog();
					Toast.makeText(CarInsuranceOrderForInsurance.this, "订单已关闭", Toast.LENGTH_LONG).show();
					title_bt_right.setVisibility(View.GONE);
				} else if (orderInfo.getStatusName().equals("等待核保")) {
					initData();
					hideProgressDialog();
					Toast.makeText(CarInsuranceOrderForInsurance.this, "订单审核中", Toast.LENGTH_LONG).show();
				} else {
					initData();
					hideProgressDialog();

				}

				break;
			case 1:
				hideProgressDialog();
				Toast.makeText(CarInsuranceOrderForInsurance.this, "读取详情失败，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			// Closes the tracked activities as well as this one, then shows a closed-order toast.
			case 101:
				CloseActivityClass.getInstance().exit();
				finish();
				Toast.makeText(CarInsuranceOrderForInsurance.this, "订单已关闭", Toast.LENGTH_LONG).show();
				break;
			case 102:
				Toast.makeText(CarInsuranceOrderForInsurance.this, "关闭订单失败", Toast.LENGTH_LONG).show();
				break;

			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		showDialogLoading("请稍候");
		findView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键的处理
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CloseActivityClass.getInstance().exit();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refresh(Object... param) {

	}

}
