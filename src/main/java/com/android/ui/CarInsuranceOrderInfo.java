/*
 * Shows a read-only breakdown of an insurance order opened from another screen. The plate, status
 * text and total price arrive as intent extras. Only the line items are fetched from the web
 * service, on a background thread. When they arrive, mHandler builds a list with a header row and
 * a total row.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.MemberOrderInfoAdapter;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class CarInsuranceOrderInfo extends BaseActivity{
    private TextView title,insurance_car,insurance_dingdanzhuangtai;
    private Button backBtn;
    private ListView insurance_info_list;
    private CarCoolWebServiceUtil mService;
    private List<SaleOrderDetailInfoEntity> orderDetail;
    private Long OrderId;
    private String price,plate,zhuangtai;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_order_info);
		
		// The dialog is hidden at the end of initData, right after the fetch starts, and again by
		// mHandler.
		showDialogLoading("请稍候");
		findView();
		initData();
		
	}
	/**
	 * @描述：各组件的初始化
	 */

	private void findView() {
		mService = new CarCoolWebServiceUtil();
		insurance_info_list=(ListView)findViewById(R.id.insurance_info_list);
		insurance_car=(TextView)findViewById(R.id.insurance_car);
		insurance_dingdanzhuangtai=(TextView)findViewById(R.id.insurance_dingdanzhuangtai);
		title=(TextView) findViewById(R.id.textView);
		backBtn=(Button) findViewById(R.id.title_bt_left);
	}
	
	/**
	 * @描述：显示内容初始化
	 */
	private void initData() {
		// The intent must carry extras; this screen reads the id under "OrderId", not "orderId" or
		// "id".
		OrderId = getIntent().getExtras().getLong("OrderId");
		price = getIntent().getExtras().getString("price");
		plate = getIntent().getExtras().getString("plate");
		zhuangtai = getIntent().getExtras().getString("zhuangtai");
		// The thread posts back only through mHandler, so showData runs on the main thread after
		// these texts are set.
		loadInfo();
		insurance_car.setText("车牌号："+plate);
		insurance_dingdanzhuangtai.setText(zhuangtai);
		title.setText("保险明细");
		hideProgressDialog();
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CarInsuranceOrderInfo.this.finish();
			}
		});
	}

	
	private void loadInfo() {
		new Thread() {
			public void run() {
				try {

					orderDetail = mService.LoadMyOrderDetail(OrderId);
					// A null list or an exception sends no message, so the list keeps its layout
					// state.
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
	 * The total row shows the price extra string as given; for example, "1200" gives "总计：￥1200".
	 * Row height uses the same 40dp-per-row sizing as the other detail screen.
	 */
	private void showData(){
		List<SaleOrderDetailInfoEntity> items = new ArrayList<SaleOrderDetailInfoEntity>();
		 SaleOrderDetailInfoEntity item = new SaleOrderDetailInfoEntity();
		item.setServiceitem("订单明细");
		items.add(item);
		items.addAll(orderDetail);
		
		SaleOrderDetailInfoEntity item1 = new SaleOrderDetailInfoEntity();
		item1.setServiceitem("总计：￥"+price);
		items.add(item1);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) insurance_info_list.getLayoutParams(); // 取列表当前的布局参数
		linearParams.height = items.size() * (int) (40 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);// 每行高40dp

		insurance_info_list.setLayoutParams(linearParams); // 使设置好的布局参数应用到列表
		MemberOrderInfoAdapter mainAdapter = new MemberOrderInfoAdapter(
				getApplicationContext(), items);
	insurance_info_list.setAdapter(mainAdapter);
	insurance_info_list.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Receives only code 0 from loadInfo.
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

	
	@Override
	public void init() {
		
	}
	@Override
	public void refresh(Object... param) {
		
	}
}
