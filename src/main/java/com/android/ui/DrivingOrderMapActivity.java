package com.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 功能：司机接单后的地图显示
 */
public class DrivingOrderMapActivity extends BaseActivity implements View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private CarCoolWebServiceUtil mService;
	/**
	 * Marker icon held for the activity's lifetime and recycled in onDestroy.
	 */
	private BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

	private Button btn_back, btn_cancel;
	private String address;

	/**
	 * mPx holds longitude and mPy latitude, which is why LatLng is built as (mPy, mPx).
	 */
	private double mPx;
	private double mPy;

	private String mOrderId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driving_order_map);

		TextView tv = (TextView) findViewById(R.id.textView);
		tv.setText("酷代驾");

		btn_back = (Button) findViewById(R.id.title_bt_left);
		btn_cancel = (Button) findViewById(R.id.title_bt_right);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);

		btn_back.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		btn_cancel.setText("取消");
		btn_cancel.setTextSize(18f);
		btn_cancel.setGravity(Gravity.CENTER);

		Intent intent = getIntent();
		if (intent.hasExtra("orderId")) {
			mOrderId = intent.getStringExtra("orderId");
			address = intent.getStringExtra("address");
		} else {
			Toast.makeText(this, "订单信息错误！", Toast.LENGTH_LONG).show();
			// finish() does not end onCreate, so the code below still runs with mOrderId left
			// null.
			finish();
		}
		// The map is only centred and marked when both coordinates are supplied; otherwise it
		// keeps its default view.
		if (intent.hasExtra("x") && intent.hasExtra("y")) {
			mPx = intent.getDoubleExtra("x", Global.lon);
			mPy = intent.getDoubleExtra("y", Global.lat);
			
			LatLng latlng = new LatLng(mPy, mPx);
			// Zoom level 16 is applied together with the new centre in a single status update.
			MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latlng).zoom(16).build());
			
			mBaiduMap.setMapStatus(msu);
			MarkerOptions op = new MarkerOptions().position(latlng).icon(bd);
			mBaiduMap.addOverlay(op);
		}

		mService = new CarCoolWebServiceUtil();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// Runs after the map view is destroyed, so no marker still uses the icon.
		bd.recycle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			overridePendingTransition(R.anim.pager_push_right_in,
					R.anim.pager_push_right_out);
			break;
		case R.id.title_bt_right:
			ShowMateriaDialog();
			break;
		}
	}

	private void ShowMateriaDialog() {
		MaterialDialog dialog = null;
		dialog = new MaterialDialog(this, "是否确定取消订单", "取消订单", "不取消",
				new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dropOrder();
						// The dialog closes right away; the outcome of the cancellation is
						// reported later by mHandler.
						dialog.dismiss();
					}
				}, new MaterialDialog.OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle);
		dialog.show();
	}

	private void dropOrder() {
		// Disabled so the request cannot be sent twice; every failure branch in mHandler enables
		// it again.
		btn_cancel.setEnabled(false);
		showDialogLoading("正在取消，请稍候");
		new Thread() {
			public void run() {
				try {
					// A null or non-numeric order id makes Long.valueOf throw, which lands in the
					// catch below and reports code 0.
					String msg = mService.DropOrder(Long.valueOf(mOrderId));

					// An empty reply means success; any other text is an error message passed on
					// as code -1.
					if (TextUtils.isEmpty(msg)) {
						mHandler.sendEmptyMessage(1);
					} else {
						Message message = new Message();
						message.what = -1;
						message.obj = msg;

						mHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}

			};

		}.start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Only the coordinates and order id are kept; the address is not saved.
		outState.putDouble("mPx", mPx);
		outState.putDouble("mPy", mPy);
		outState.putString("mOrderId", mOrderId);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Android calls this after onCreate, so these values replace the ones read from the
		// intent, but the map is not re-centred here.
		mPx = savedInstanceState.getDouble("mPx");
		mPy = savedInstanceState.getDouble("mPy");
		mOrderId = savedInstanceState.getString("mOrderId");

		super.onRestoreInstanceState(savedInstanceState);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Called first for every result code, so the loading indicator is closed whatever the
			// outcome.
			hideProgressDialog();

			if (msg.what == 1) {
				// Clears the stored AddressTo value once the order is cancelled.
				ProfileUtil.updateValue(DrivingOrderMapActivity.this, "AddressTo", "");
				
				Toast.makeText(DrivingOrderMapActivity.this, "取消订单成功！", Toast.LENGTH_LONG).show();
				finish();
			} else if (msg.what == -1) {
				btn_cancel.setEnabled(true);

				String message = msg.obj.toString();
				Toast.makeText(DrivingOrderMapActivity.this, message, Toast.LENGTH_LONG).show();
			} else if (msg.what == 0) {
				btn_cancel.setEnabled(true);

				Toast.makeText(DrivingOrderMapActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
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
