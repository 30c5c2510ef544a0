/*
 * Shows a map screen where the user drags the map under a fixed marker to pick the car's spot
 * before asking for tyre service. While the map moves, onCameraChange puts the panel in a moving
 * state. When the camera settles, the centre is stored in mLatLng, py and px, a reverse geocode
 * starts, and the user's current order is fetched on a worker thread. The geocode listener fills
 * the address text and dcId, and loadEndView shows or hides the order button from dcId.
 * handlerLocation recentres the map on the first location fix, mHandler applies order results, and
 * a go_tire click forwards the address and py/px.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.common.util.Global;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.AnimateUtil;
import com.android.module.util.HFUtils;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;

import java.util.Map;

/****************************************
 * 功能说明: 上门换胎
 ****************************************/

public class CarTireActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The map view must get onCreate with the saved state before initMap calls getMap on it.
	 * findView must run first, because initMap's listeners write to the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tire);
		ButterKnife.bind(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.onCreate(savedInstanceState);
		mService = new CarCoolWebServiceUtil();
		findView();
		initMap();
	}

	/**
	 * Stores every view in a field and registers this activity as click listener for back, service
	 * notes, order link, go_tire, locate and address picker; onClick dispatches on their ids.
	 */
	private void findView() {
		title_tv = (TextView) findViewById(R.id.textView);
		title_tv.setText("上门换胎");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);

		menu_btn = (Button) findViewById(R.id.title_bt_right);
		menu_btn.setText("服务说明");
		menu_btn.setOnClickListener(this);

		location_address = (TextView) findViewById(R.id.location_address);
		middle_layout = (LinearLayout) findViewById(R.id.middle_layout);
		washorder = (TextView) findViewById(R.id.washorder);
		washorder.setOnClickListener(this);

		go_tire = (Button) findViewById(R.id.go_tire);
		go_tire.setOnClickListener(this);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		msg_text = (TextView) findViewById(R.id.msg_text);
		main_userimage = (ImageView) findViewById(R.id.car_location_img);

		location_btn = (ImageView) findViewById(R.id.location_btn);
		location_btn.setOnClickListener(this);
		tire_car_address = (LinearLayout) findViewById(R.id.tire_car_address);
		tire_car_address.setOnClickListener(this);

	}

	private void initMap() {
		aMap = mMapView.getMap();

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.interval(20000);
		aMap.setMyLocationStyle(myLocationStyle);
		// A zero Global.lon counts as no stored position, so the camera keeps the map default
		// until the first fix arrives through handlerLocation.
		if (Global.lon != 0) {
			try {
				// Converts the stored coordinates with MapUtils.baidu2gaode and reads the result
				// from its "lat" and "lon" keys; py holds latitude and px longitude everywhere in
				// this class.
				Map<String, Double> map = MapUtils.baidu2gaode(Global.lat,
						Global.lon);
				py = map.get("lat");
				px = map.get("lon");
				mLatLng = new LatLng(map.get("lat"), map.get("lon"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Zoom 18, tilt 30 and bearing 0 are the camera values used for every recentre in this
			// class.
			CameraUpdate center = CameraUpdateFactory
					.newCameraPosition(new CameraPosition(mLatLng, 18, 30, 0));
			aMap.moveCamera(center);
		}

		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
				// This fires repeatedly while the map moves, so the button stays hidden until the
				// camera settles.
				loadStartView();
			}

			@Override
			public void onCameraChangeFinish(CameraPosition position) {
				// The settled map centre becomes the chosen car position, and the marker image
				// animates to show the drop.
				AnimateUtil.jump15View(main_userimage);
				mLatLng = new LatLng(position.target.latitude,
						position.target.longitude);
				py = position.target.latitude;
				px = position.target.longitude;
				// The camera has settled: loadIngView clears ismove, so gettireorder asks the server
				// for the current order.
				loadIngView();
				getWashData();
				gettireorder();
			}
		});

		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				// Runs the same geocode and order lookup once the map has loaded, even if the
				// camera never moves; ismove starts false, so the order query is made.
				getWashData();
				gettireorder();
			}
		});

		try {
			geoCoder = new GeocodeSearch(this);
			geoCoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onRegeocodeSearched(RegeocodeResult result,
						int rCode) {
					// Only a formatted address longer than 8 characters counts. Otherwise the
					// address keeps the placeholder from loadIngView, dcId is not updated, and a
					// go_tire click reports no chosen position.
					if (result != null && result.getRegeocodeAddress() != null
							&& result.getRegeocodeAddress().getFormatAddress() != null
							&& (result.getRegeocodeAddress().getFormatAddress())
							.length() > 8) {
						location_address.setText(result.getRegeocodeAddress()
								.getFormatAddress().toString());
						// dcId is the city and district joined together, e.g. city "A" and
						// district "B" give "AB"; loadEndView searches it for a city name.
						dcId = result.getRegeocodeAddress().getCity()
								+ result.getRegeocodeAddress().getDistrict();
						loadEndView("请拖动至当前爱车位置", true);
					} else {
						loadEndView("请拖动至当前爱车位置", false);
					}
				}

				@Override
				public void onGeocodeSearched(GeocodeResult result, int rCode) {

				}
			});
		} catch (AMapException e) {
			e.printStackTrace();
		}

		// Starts location updates, passing handlerLocation, which handles location messages with
		// what 1.
		new MapUtils().startLocation(this, handlerLocation);
		aMap.setMyLocationEnabled(true);
	}

	/**
	 * Moving state: hides the service panel and the order button and shows the spinner. Its
	 * address placeholder makes a go_tire click report that no position is chosen.
	 */
	private void loadStartView() {
		middle_layout.setVisibility(View.GONE);
		msg_text.setText("正在查找附近服务");
		location_address.setText("位置移动中");
		go_tire.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * Settled but unresolved state: shows the panel with the spinner, keeps the button hidden
	 * until loadEndView runs, and clears ismove.
	 */
	private void loadIngView() {
		middle_layout.setVisibility(View.VISIBLE);
		msg_text.setText("正在查找附近服务");
		location_address.setText("位置加载中");
		go_tire.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
		ismove = false;
	}

	/**
	 * Shows the panel and stops the spinner. The service check then overwrites the message: the
	 * button appears only when dcId contains the fixed city name.
	 */
	private void loadEndView(String msg, boolean isNetWork) {
		// 未取得区县时视为不在服务范围
		boolean has_server = dcId != null && dcId.contains("温州市");
		middle_layout.setVisibility(View.VISIBLE);
		msg_text.setText(msg);
		progressbar.setVisibility(View.GONE);

		if (has_server) {
			msg_text.setText("请拖动至当前爱车位置");
			go_tire.setVisibility(View.VISIBLE);
		} else {
			msg_text.setText("当前区域不在服务范围");
			go_tire.setVisibility(View.GONE);
		}

	}

	/**
	 * Starts an asynchronous reverse geocode of mLatLng within 200 metres, then calls loadEndView
	 * at once with the current dcId. The button state can change again when the geocode listener
	 * runs.
	 */
	private void getWashData() {
		LatLonPoint lp = null;
		if (mLatLng != null) {
			lp = new LatLonPoint(mLatLng.latitude, mLatLng.longitude);
			// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
			RegeocodeQuery query = new RegeocodeQuery(lp, 200,
					GeocodeSearch.AMAP);
			geoCoder.getFromLocationAsyn(query);
		}
		loadEndView("请拖动至当前爱车位置", true);
	}

	MapView mMapView;
	private AMap aMap;

	private Button back_btn;
	private Button menu_btn;
	/**
	 * Chosen car position, set by the stored Global coordinates, the first location fix, every
	 * settled camera move and the address picker result.
	 */
	private LatLng mLatLng;
	boolean isFirstLoc = true;
	private GeocodeSearch geoCoder;
	private TextView title_tv;
	private ProgressBar progressbar;
	private TextView msg_text;
	private ImageView location_btn;
	private TextView location_address;
	private LinearLayout middle_layout;
	private Button go_tire;
	private TextView washorder;
	private CarCoolWebServiceUtil mService;
	/**
	 * Order id parsed from the text before "|" in result; the washorder click sends it to
	 * CarTireOrder, and it stays 0 until a message 12 has parsed one.
	 */
	private long myOrderId;
	private LinearLayout tire_car_address;
	private ImageView main_userimage;
	private double px;
	private double py;
	/**
	 * City plus district from the latest location fix or successful geocode, whichever arrived
	 * last.
	 */
	private String dcId;
	/**
	 * Server reply from GetMyCurrentOrderId; written on the worker thread and read in mHandler.
	 */
	private String result;
	/**
	 * Read only by gettireorder, where true hides the order link instead of querying the server.
	 */
	private boolean ismove = false;

	/**
	 * Receives location messages: what 1 carries an AMapLocation in obj, and other codes are
	 * ignored.
	 */
	private Handler handlerLocation = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("adiloglogloglog", "handleMessage: " + msg.what);
			switch (msg.what) {
			case 1:
				AMapLocation bdLoc = (AMapLocation) msg.obj;
				if (bdLoc != null) {
					// Each fix refreshes dcId, so a later loadEndView uses the fix's city even
					// when no geocode has succeeded.
					dcId = bdLoc.getCity() + bdLoc.getDistrict();
					Log.i("adiloglogloglog", "handleMessagedcId: " + dcId);


				}
				// Only the first fix recentres the camera, so later fixes do not pull the map away
				// from a spot the user has dragged to. A null bdLoc is skipped and leaves
				// isFirstLoc set.
				if (isFirstLoc && bdLoc != null) {
					mLatLng = new LatLng(bdLoc.getLatitude(),
							bdLoc.getLongitude());
					CameraUpdate center = CameraUpdateFactory
							.newCameraPosition(new CameraPosition(mLatLng, 18,
									30, 0));
					aMap.moveCamera(center);
					isFirstLoc = false;
				}
				break;
			}
		}
	};

	/**
	 * Applies order lookups on the main thread: 11 hides the order link, and 12 parses result.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 11:
				washorder.setVisibility(View.GONE);
				break;
			case 12:
				if (result != null) {
					// result has the form id|text. With nothing after "|", e.g. "42|", the link
					// stays hidden; with "42|abc" it shows "abc". Either way the part before "|"
					// becomes myOrderId.
					if (result.length() == result.indexOf("|") + 1) {
						washorder.setVisibility(View.GONE);

					} else {
						washorder.setVisibility(View.VISIBLE);
						washorder.setText(result.substring(
								result.indexOf("|") + 1, result.length()));
					}
					String orderId = result
							.substring(0, result.indexOf("|"));
					myOrderId = Long.valueOf(orderId);
				}
				break;
			}
		}
	};

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		// With no logged-in user id, asks UserUtil to load the locally saved user info on each
		// resume.
		if (HFUtils.getLoginUserId(this) == 0) {
			UserUtil userUtil = new UserUtil();
			userUtil.loadLocalUserInfo(getApplicationContext());
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed after super and both map references are cleared, so nothing
		// here may use them afterwards.
		super.onDestroy();
		mMapView.onDestroy();
		mMapView = null;
		aMap = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_btn:
			if (aMap != null && mLatLng != null) {
				// Nothing happens while mLatLng is still null, before any location fix or camera
				// change.
				LatLng mLatLngcenter = new LatLng(mLatLng.latitude,
						mLatLng.longitude);
				CameraUpdate center = CameraUpdateFactory
						.newCameraPosition(new CameraPosition(mLatLngcenter, 18,
								30, 0));
				aMap.moveCamera(center);
			}
			break;

		case R.id.menu_top_user:
			// Tries the locally saved user first, and opens LoginActivity only if
			// Global.loginUserId is still 0 afterwards.
			if (Global.loginUserId == 0) {
				UserUtil userUtil = new UserUtil();
				userUtil.loadLocalUserInfo(getApplicationContext());
				if (Global.loginUserId == 0) {
					Toast.makeText(getApplicationContext(), "请先登录",
							Toast.LENGTH_SHORT).show();
					Intent login = new Intent();
					login.setClass(CarTireActivity.this, LoginActivity.class);
					startActivity(login);
				}

			}
			break;

		case R.id.go_tire:
			// A zero user id gets one reload from local storage. If it is still zero the user is
			// sent to log in; if the reload worked, this tap does nothing more and the user must
			// tap again.
			if (HFUtils.getLoginUserId(CarTireActivity.this) == 0) {
				UserUtil userUtil = new UserUtil();
				userUtil.loadLocalUserInfo(getApplicationContext());
				if (HFUtils.getLoginUserId(CarTireActivity.this) == 0) {
					Toast.makeText(getApplicationContext(), "请先登录",
							Toast.LENGTH_SHORT).show();
					Intent login = new Intent();
					login.setClass(CarTireActivity.this, LoginActivity.class);
					startActivity(login);
				}
			} else {
				// The address text doubles as state: the placeholders from loadIngView and
				// loadStartView, or one more fixed placeholder, mean no position is chosen, and
				// empty text gets a location permission prompt.
				if (location_address.getText().toString().equals("位置加载中")) {
					Toast.makeText(CarTireActivity.this, "未选择车辆位置",
							Toast.LENGTH_SHORT).show();
				} else if (location_address.getText().toString()
						.equals("位置移动中")) {
					Toast.makeText(CarTireActivity.this, "未选择车辆位置",
							Toast.LENGTH_SHORT).show();
				} else if (location_address.getText().toString()
						.equals("移动至停车位置")) {
					Toast.makeText(CarTireActivity.this, "未选择车辆位置",
							Toast.LENGTH_SHORT).show();
				} else if (location_address.getText().toString().equals("")) {
					Toast.makeText(CarTireActivity.this, "请允许车酷定位",
							Toast.LENGTH_SHORT).show();
				} else {
					// Passes the geocoded address with py (latitude) and px (longitude) to
					// CarTireSelect.
					Intent intent = new Intent(this, CarTireSelect.class);
					intent.putExtra("address", location_address.getText()
							.toString());
					intent.putExtra("py", py);
					intent.putExtra("px", px);
					startActivity(intent);
				}
			}
			break;

		case R.id.tire_car_address:
			Intent intent = new Intent(this, OrderAddressSelect.class);
			intent.putExtra("type", OrderTypeEnum.LunTai);
			// Request code 97 is matched in onActivityResult to read the picked coordinates.
			startActivityForResult(intent, 97);
			break;

		case R.id.title_bt_left:
			finish();
			break;
		case R.id.title_bt_right:
			Intent intent2 = new Intent(this, CarTireService.class);
			startActivity(intent2);
			break;

		case R.id.washorder:
			Intent intent3 = new Intent(CarTireActivity.this,
					CarTireOrder.class);
			intent3.putExtra("orderId", myOrderId);
			startActivity(intent3);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && requestCode == 97) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// Extras missing "py" or "px" read as 0.0.
				py = extras.getDouble("py");
				px = extras.getDouble("px");
				mLatLng = new LatLng(py, px);
				refreshMap();
			}
		}
	}

	/**
	 * Fetches the map from the view again, recentres on the picked mLatLng and requests its
	 * geocode, then calls getWashData, which updates the panel through loadEndView.
	 */
	private void refreshMap() {
		aMap = mMapView.getMap();
		if (mLatLng != null) {
			CameraUpdate center = CameraUpdateFactory
					.newCameraPosition(new CameraPosition(mLatLng, 18, 30, 0));
			aMap.moveCamera(center);
		}
		LatLonPoint lp = null;
		if (mLatLng != null) {
			lp = new LatLonPoint(mLatLng.latitude, mLatLng.longitude);
			RegeocodeQuery query = new RegeocodeQuery(lp, 200,
					GeocodeSearch.AMAP);
			geoCoder.getFromLocationAsyn(query);
		}
		getWashData();
	}

	/**
	 * Queries the current order for Global.loginUserId, with type argument 5, on a new thread, and
	 * reports to mHandler so views change only on the main thread.
	 */
	protected void gettireorder() {
		if (ismove) {
			washorder.setVisibility(View.GONE);
		} else {
			new Thread() {
				public void run() {
					try {
						result = mService.GetMyCurrentOrderId(
								Global.loginUserId, 5);
						// Message 11 goes out before the null check, so the link is hidden first
						// and a non-null result shows it again through 12.
						mHandler.sendEmptyMessage(11);
						if (result == null) {
							mHandler.sendEmptyMessage(11);
						} else {
							mHandler.sendEmptyMessage(12);
						}
					} catch (Exception e) {
						// A failed call is only logged: no message is sent, and the link keeps its
						// previous state.
						e.printStackTrace();
					}
				}

			}.start();
		}
	}
}
