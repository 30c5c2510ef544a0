/*
 * Shows a map screen where the user picks a pickup point by panning the map and, on tab type 3,
 * loads nearby drivers inside the visible area, showing them as markers and as a swipeable card
 * pager. The map centre (mLatLng) is the pickup point. Each finished pan rebuilds the visible
 * bounds in left and right, reverse-geocodes the centre into address, and for type 3 fetches
 * agents on a worker thread whose result comes back through mHandler. The handler splits agents
 * into free and busy lists, which showAgentData draws as markers, sorts by distance, routes from
 * the nearest and feeds to DriverPagerAdapter. The bounds exist only after the map load callback
 * has measured the half-spans, so getAgentData does nothing before that, and marker z-index
 * carries the agent id for free drivers and -1 for busy ones.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.WorkingStatusEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widget.PageIndicator;
import com.android.widght.DriverPageTransformer;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarTravelActivity extends BaseActivity implements View.OnClickListener,
		OnGetRoutePlanResultListener {
	@Override
	public void init() {
	}

	private static final int SCAN_SPAN = 1000;

	private Button backBtn;
	private TextView title;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private LinearLayout ll_middle;
	private LinearLayout travel_state_linear;
	private TextView travel_state;
	private LinearLayout travel_linear_1;
	private LinearLayout travel_taxi_menu_1;
	private LinearLayout travel_taxi_menu_2;
	private LinearLayout travel_taxi_menu_3;
	private LinearLayout travel_taxi_menu_4;
	private LinearLayout travel_taxi_center_text;
	private LinearLayout travel_taxi_menu;
	private LinearLayout travel_car_menu;
	private Button travel_taxi_menu_btn;
	private Button travel_taxi_menu_btn1;
	private Button travel_taxi_menu_btn2;
	private Button travel_taxi_menu_btn3;

	private Button travel_car_menu_btn1;
	private Button travel_car_menu_btn2;
	private ImageView btn_location;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Latest agent list from the server; mListWorkAgent holds free agents and mListBusyAgent busy
	 * or abnormal ones, both refilled in place by mHandler so the pager adapter and the call
	 * button read the current contents.
	 */
	private List<AgentEntity> mListAgent;
	private List<AgentEntity> mListWorkAgent;
	private List<AgentEntity> mListBusyAgent;
	/**
	 * Marker icons built for the markers now on the map, kept so recycleBD can free them before
	 * the next redraw and on destroy.
	 */
	private List<BitmapDescriptor> mListBD;
	/**
	 * Selected tab: the first four tab buttons set it to 1 to 4; agents are loaded only while it
	 * is 3, and the loading texts pick their target view by it.
	 */
	private int type = 1;

	/**
	 * Geographic corners of the visible map: left comes from the bottom-left screen pixel and
	 * right from the top-right, so on an unrotated map left holds the smaller latitude and
	 * longitude; both stay null until the map has loaded, which makes getAgentData return early.
	 */
	private LatLng left;
	private LatLng right;

	private PageIndicator indicator;

	/**
	 * Web service client created in initData and used from worker threads for the start log and
	 * the agent query.
	 */
	private CarCoolWebServiceUtil mService;
	/**
	 * Half the latitude span (mapXLenth) and half the longitude span (mapYLenth) of the visible
	 * map, measured once in the load callback and reused to rebuild left and right around each new
	 * centre.
	 */
	private double mapXLenth;
	private double mapYLenth;

	private TextView travel_origin;
	private TextView travel_car_origin;
	private Button btn_call;

	/**
	 * Pickup point: the map centre after each pan, the first accepted location fix, or a point
	 * returned to onActivityResult; read for distances, routing, geocoding and the extras sent to
	 * the order and detail screens.
	 */
	private LatLng mLatLng;

	private GeoCoder mGeoCoder;
	/**
	 * Last successfully reverse-geocoded address of the pickup, passed on as the address extra;
	 * stays null until a geocode succeeds.
	 */
	private String address;

	private LinearLayout driving_car_address;

	private LinearLayout ll_driver;
	private ViewPager lvp_driver;
	private DriverPagerAdapter mDriverPagerAdapter;

	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Last accepted location fix; the locate button recentres on it and does nothing while it is
	 * null.
	 */
	private MyLocationData locData = null;
	private MyLocationListener myListener;
	/**
	 * Point chosen on another screen and returned to onActivityResult; py is used as latitude and
	 * px as longitude.
	 */
	private double px;// 用户选择经度
	private double py;// 用户选择纬度
	/**
	 * Only the first accepted fix sets the pickup point and moves the map.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Lets onStart skip the reload on the very first start, right after onCreate; later starts,
	 * such as coming back from the order or detail screen, reload the agents.
	 */
	boolean isFirstInit = true;// 是否第一次初始化页面

	// 驾车模式信息
	private RoutePlanSearch mSearch = null;

	// 地图中央图标大头针
	private BitmapDescriptor location = BitmapDescriptorFactory
			.fromResource(R.drawable.map_layer_marker);

	/**
	 * Status text for tab 3, looked up through the base library's resource ids rather than this
	 * app's.
	 */
	private TextView tv_msg;

	long ididdi;

	// 获取地图上标注点
	BaiduMap.OnMarkerClickListener MyMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
		// Busy markers carry z-index -1 and only show a toast with the marker title. Free markers
		// carry the agent id as z-index, which showDriver uses to open the pager on that agent.
		// Returning true consumes the click.
		public boolean onMarkerClick(final Marker marker) {
			int index = marker.getZIndex();
			if (index == -1) {
				Toast.makeText(CarTravelActivity.this,
						marker.getTitle() + "正在为客人代驾", Toast.LENGTH_SHORT).show();
			} else {
				showDriver(index);
			}
			return true;
		}
	};
	// 获取地图加载完成标志
	BaiduMap.OnMapLoadedCallback MyMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {

		@Override
		public void onMapLoaded() {
			// The projection is needed to turn screen corners into coordinates. Example:
			// bottom-left at latitude 31.80 and top-right at 31.90 gives mapXLenth 0.05, half the
			// visible latitude span.
			if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
				left = getLeft();
				right = getRight();
				// 计算中点与该象限点的经纬度长度
				mapXLenth = (right.latitude - left.latitude) / 2;
				mapYLenth = (right.longitude - left.longitude) / 2;
			}
		}
	};
	// 获取用户视角改变
	BaiduMap.OnMapStatusChangeListener MyMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
			// Closes the driver card panel as soon as the user starts moving the map.
			hideDriver();
		}

		@Override
		public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			// Rebuilds the bounds around the new centre with the half-spans from the load
			// callback; for example, centre latitude 31.85 with mapXLenth 0.05 gives 31.80 and
			// 31.90.
			if (mBaiduMap.getProjection() != null) {
				left = new LatLng(arg0.target.latitude - mapXLenth,
						arg0.target.longitude - mapYLenth);
				right = new LatLng(arg0.target.latitude + mapXLenth,
						arg0.target.longitude + mapYLenth);
			}
			// The new centre becomes the pickup point first, because the loading text, the geocode
			// and the agent fetch that follow all read mLatLng.
			mLatLng = new LatLng(arg0.target.latitude, arg0.target.longitude);
			loadIngView();
			getAgentData();
			getdriverorder();
		}

		@Override
		public void onMapStatusChange(MapStatus arg0) {
			// Fires repeatedly while the map moves, putting the moving placeholder into the text
			// view of the current tab.
			loadStartView();
		}
	};
	private LinearLayout ll_button;

	// 获取模糊地址的监听器
	OnGetGeoCoderResultListener getGeoCoderResultListener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result != null) {
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				}
			}
		}

		// Answers the reverse geocode sent by getAgentData and refreshMap. On success it writes
		// the address to the origin field of tab 1 or 2 and keeps it in address for later intents.
		// On failure only the tab 1 field gets the not-found text, and address keeps its old
		// value.
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result != null
					&& result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Runs on both outcomes so the loading state ends before the text is written.
				loadEndView("网络异常", false);
				if (type == 1) {
					travel_origin.setText(result.getAddress().toString());
				} else if (type == 2) {
					travel_car_origin.setText(result.getAddress().toString());
				}
				address = result.getAddress().toString();
			} else {
				travel_origin.setText("抱歉，未能找到对应地址");
				loadEndView("网络异常", false);
			}
		}

	};

	/**
	 * Created by the activity's field initializer, so it handles messages on the main thread,
	 * where list changes and drawing happen. Message 0 carries the agent list from getAgentData,
	 * 401 ends the loading state after a fetch or route failure, and 5 carries the route distance
	 * from onGetDrivingRouteResult.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				mListAgent = (List<AgentEntity>) msg.obj;
				// The lists are cleared in place rather than replaced, so the pager adapter, which
				// reads the fields, sees the new contents; agents whose status is neither Working,
				// Busying nor Abnormal go into neither list.
				mListWorkAgent.clear();
				mListBusyAgent.clear();
				if (mListAgent != null) {
					for (AgentEntity entity : mListAgent) {
						if (entity.getWorkingstatus() == WorkingStatusEnum.Working) {// 空闲
							mListWorkAgent.add(entity);
						} else if (entity.getWorkingstatus() == WorkingStatusEnum.Busying// 忙碌
								|| entity.getWorkingstatus() == WorkingStatusEnum.Abnormal) {// 异常
							mListBusyAgent.add(entity);
						}
					}
				}
				showAgentData();
				break;
			case 5:
				break;
			case 401:
				loadEndView("网络异常", false);
				break;
			case 12:
				break;
			}
		};
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: findView binds the widgets that initData wires up, and initMap's logging
		// thread uses the mService that initData creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel);
		findView();
		initData();
		initMap();
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(getGeoCoderResultListener);
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		// A non-zero Global.px means a stored position exists, with Global.py taken as latitude,
		// and the map centres on it at zoom 16. Otherwise only zoom 13 is set, and the first
		// location fix centres the map.
		if (Global.px != 0) {
			mLatLng = new LatLng(Global.py, Global.px);
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().target(mLatLng)
							.zoom(16).build());
			mBaiduMap.setMapStatus(msu);
		} else {
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13);
			mBaiduMap.setMapStatus(msu);
		}
		mBaiduMap.setOnMarkerClickListener(MyMarkerClickListener);
		mBaiduMap.setOnMapLoadedCallback(MyMapLoadedCallback);
		mBaiduMap.setOnMapStatusChangeListener(MyMapStatusChangeListener);

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, false, null));
		// 定位初始化
		myListener = new MyLocationListener();
		// Asks for high-accuracy fixes every 1000 ms in bd09ll coordinates, though
		// MyLocationListener stops the client after the first accepted fix.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		// Logs the start of an order off the main thread; any exception is only printed.
		new Thread() {
			public void run() {
				// 统计用户点击流
				try {
					mService.AddCustomerLog(Global.loginUserId,
							OrderTypeEnum.XiChe.getIndex(), "开始下单", "", "android");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Maps the bottom-left screen pixel (0, display height) to a coordinate, using the full
	 * display size rather than the map view's size.
	 */
	private LatLng getLeft() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Point point = new Point(0, dm.heightPixels);
		LatLng llleft = mMapView.getMap().getProjection()
				.fromScreenLocation(point);
		return llleft;
	}

	/**
	 * Maps the top-right screen pixel (display width, 0) to a coordinate.
	 */
	private LatLng getRight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Point point = new Point(dm.widthPixels, 0);
		LatLng llright = mMapView.getMap().getProjection()
				.fromScreenLocation(point);
		return llright;
	}

	/**
	 * Reloads agents when the activity comes back to the front, skipping the first start; both the
	 * map and a pickup point must already exist.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mBaiduMap != null && mLatLng != null) {
			if (isFirstInit) {
				isFirstInit = false;
			} else {
				loadIngView();
				getAgentData();
			}
		}
	}

	private void findView() {
		// 地图控件
		travel_state = (TextView) findViewById(R.id.travel_state);
		travel_linear_1 = (LinearLayout) findViewById(R.id.travel_taxi_center);
		title = (TextView) findViewById(R.id.textView);
		btn1 = (Button) findViewById(R.id.travel_btn1);
		btn2 = (Button) findViewById(R.id.travel_btn2);
		btn3 = (Button) findViewById(R.id.travel_btn3);
		btn4 = (Button) findViewById(R.id.travel_btn4);
		ll_middle = (LinearLayout) findViewById(R.id.ll_middle);
		travel_taxi_center_text = (LinearLayout) findViewById(R.id.travel_taxi_center_text);
		travel_state_linear = (LinearLayout) findViewById(R.id.travel_state_linear);
		travel_taxi_menu_1 = (LinearLayout) findViewById(R.id.travel_taxi_menu_1);
		travel_taxi_menu_2 = (LinearLayout) findViewById(R.id.travel_taxi_menu_2);
		travel_taxi_menu_3 = (LinearLayout) findViewById(R.id.travel_taxi_menu_3);
		travel_taxi_menu_4 = (LinearLayout) findViewById(R.id.travel_taxi_menu_4);
		travel_taxi_menu_btn = (Button) findViewById(R.id.travel_taxi_menu_btn);
		travel_taxi_menu = (LinearLayout) findViewById(R.id.travel_taxi_menu);
		travel_car_menu = (LinearLayout) findViewById(R.id.travel_car_menu);
		btn_location = (ImageView) findViewById(R.id.btn_location);
		travel_taxi_menu_btn1 = (Button) findViewById(R.id.travel_taxi_menu_btn1);
		travel_taxi_menu_btn2 = (Button) findViewById(R.id.travel_taxi_menu_btn2);
		travel_taxi_menu_btn3 = (Button) findViewById(R.id.travel_taxi_menu_btn3);

		travel_origin = (TextView) findViewById(R.id.travel_origin);
		travel_car_origin = (TextView) findViewById(R.id.travel_car_origin);
		btn5 = (Button) findViewById(R.id.travel_btn5);
		tv_msg = (TextView) findViewById(com.android.hfbaseapi.R.id.tv_msg);
		travel_car_menu_btn1 = (Button) findViewById(R.id.travel_car_menu_btn1);
		travel_car_menu_btn2 = (Button) findViewById(R.id.travel_car_menu_btn2);
		ll_driver = (LinearLayout) findViewById(R.id.ll_driver);
		lvp_driver = (ViewPager) findViewById(R.id.lvp_driver);
		indicator = (PageIndicator) findViewById(R.id.indicator);
		btn_call = (Button) findViewById(R.id.btn_call);
		backBtn = (Button) findViewById(R.id.title_bt_left);

		// The taxi menu is shown and the car menu hidden at start, matching the initial type of 1.
		travel_taxi_menu.setVisibility(View.VISIBLE);
		travel_car_menu.setVisibility(View.GONE);

	}

	private void initData() {
		mService = new CarCoolWebServiceUtil();

		title.setText("出行");
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn_location.setOnClickListener(this);
		travel_taxi_menu_2.setOnClickListener(this);
		travel_taxi_menu_btn.setOnClickListener(this);
		travel_taxi_menu_btn1.setOnClickListener(this);
		travel_taxi_menu_btn2.setOnClickListener(this);
		travel_taxi_menu_btn3.setOnClickListener(this);

		travel_car_menu_btn1.setOnClickListener(this);
		travel_car_menu_btn2.setOnClickListener(this);

		travel_state.setText("代叫车功能上线！3步代叫,让亲友方便出行");

		mListAgent = new ArrayList<AgentEntity>();
		mListWorkAgent = new ArrayList<AgentEntity>();
		mListBusyAgent = new ArrayList<AgentEntity>();
		mListBD = new ArrayList<BitmapDescriptor>();

		// Runs while the free list is still empty, so here it only hides the driver panel; a real
		// adapter is installed after the first agent fetch.
		initDriverPager();

		lvp_driver.setOnPageChangeListener(new MyOnPageChangeListener());
		// Touches on the panel around the pager are forwarded to the pager, so a swipe anywhere on
		// the panel turns pages.
		ll_driver.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return lvp_driver.dispatchTouchEvent(event);
			}
		});

		// Calls the first free agent, the nearest once showAgentData has sorted the list, and only
		// on tab 3.
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (type == 3 && mListWorkAgent.size() > 0) {
					callDriver(mListWorkAgent.get(0).getAgentid());
				}
			}
		});

		// 返回按钮
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarTravelActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化驾驶员PAGER
	 */
	private void initDriverPager() {
		// With no free agents it hides the panel and leaves the current adapter in place.
		// Otherwise each call installs a fresh adapter, the page margin, the transformer and the
		// indicator binding.
		if (mListWorkAgent == null || mListWorkAgent.size() == 0) {
			hideDriver();
			return;
		} else {
			mDriverPagerAdapter = new DriverPagerAdapter();
		}

		lvp_driver.setAdapter(mDriverPagerAdapter);
		lvp_driver.setPageMargin(getResources().getDimensionPixelSize(
				R.dimen.page_margin));
		// Set the PageTransformer
		lvp_driver.setPageTransformer(true, new DriverPageTransformer());
		indicator.setViewPager(lvp_driver);
	}

	/**
	 * 开始加载
	 */
	private void loadStartView() {
		// Shown while the map moves: tabs 1 and 2 hide the centre text and show the moving
		// placeholder in their origin field, tab 3 shows it in tv_msg, and tab 4 changes nothing.
		if (type == 1) {
			travel_taxi_center_text.setVisibility(View.GONE);
		} else if (type == 2) {
			travel_taxi_center_text.setVisibility(View.GONE);
		}
		if (type == 1) {
			travel_origin.setText("位置移动中...");
		} else if (type == 2) {
			travel_car_origin.setText("位置移动中...");
		} else if (type == 3) {
			tv_msg.setText("位置移动中...");
		}
	}

	/**
	 * 正在加载
	 */
	private void loadIngView() {
		// Same targets as loadStartView, but with the loading placeholder, shown after a pan ends
		// and before the geocode answers.
		if (type == 1) {
			travel_taxi_center_text.setVisibility(View.GONE);
		} else if (type == 2) {
			travel_taxi_center_text.setVisibility(View.GONE);
		}
		if (type == 1) {
			travel_origin.setText("位置加载中...");
		} else if (type == 2) {
			travel_car_origin.setText("位置加载中...");
		} else if (type == 3) {
			tv_msg.setText("位置加载中...");
		}
	}

	/**
	 * 加载完毕
	 */
	private void loadEndView(String msg, boolean isagent) {
		// Restores the centre text on tabs 1 and 2 and empties tv_msg on tab 3.
		if (type == 1) {
			travel_taxi_center_text.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			travel_taxi_center_text.setVisibility(View.VISIBLE);
		} else if (type == 3) {
			if (isagent) {
				tv_msg.setText("");
			} else {
				tv_msg.setText("");
			}
		}
	}

	/**
	 * Each tab clears every marker, swaps the panels and highlights its own button. Tabs 1 to 4
	 * also set type and update the banner through changeState, while tab 5 changes only panels and
	 * colours and keeps the previous type.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_location:
			// Recentres on the last fix; does nothing before the first accepted fix or after the
			// map is released.
			if (null != locData && null != mBaiduMap) {
				MapStatusUpdate msu = MapStatusUpdateFactory
						.newLatLng(new LatLng(locData.latitude,
								locData.longitude));
				mBaiduMap.animateMapStatus(msu);
			}
			break;
		case R.id.travel_btn1:
			if (mBaiduMap != null) {
				mBaiduMap.clear();
			}
			ll_middle.setVisibility(View.GONE);
			travel_car_menu.setVisibility(View.GONE);
			travel_taxi_menu.setVisibility(View.VISIBLE);
			travel_linear_1.setVisibility(View.VISIBLE);

			btn1.setTextColor(Color.rgb(0xff, 0x9a, 0x27));
			btn2.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn3.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn4.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn5.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			type = 1;
			changeState();

			break;
		case R.id.travel_btn2:
			if (mBaiduMap != null) {
				mBaiduMap.clear();
			}
			ll_middle.setVisibility(View.GONE);
			travel_car_menu.setVisibility(View.VISIBLE);
			travel_taxi_menu.setVisibility(View.GONE);
			travel_linear_1.setVisibility(View.VISIBLE);

			btn2.setTextColor(Color.rgb(0xff, 0x9a, 0x27));
			btn1.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn3.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn4.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn5.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			type = 2;
			changeState();

			break;
		case R.id.travel_btn3:
			if (mBaiduMap != null) {
				mBaiduMap.clear();
			}
			ll_middle.setVisibility(View.VISIBLE);
			travel_car_menu.setVisibility(View.GONE);
			travel_taxi_menu.setVisibility(View.GONE);
			travel_linear_1.setVisibility(View.GONE);

			btn3.setTextColor(Color.rgb(0xff, 0x9a, 0x27));
			btn2.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn1.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn4.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn5.setTextColor(Color.rgb(0x96, 0x96, 0x96));

			type = 3;
			changeState();

			// Only this tab fetches agents right away, since getAgentData queries the server only
			// for type 3.
			getAgentData();
			break;
		case R.id.travel_btn4:
			if (mBaiduMap != null) {
				mBaiduMap.clear();
			}
			ll_middle.setVisibility(View.GONE);
			travel_car_menu.setVisibility(View.GONE);
			travel_taxi_menu.setVisibility(View.GONE);
			travel_linear_1.setVisibility(View.GONE);

			btn4.setTextColor(Color.rgb(0xff, 0x9a, 0x27));
			btn2.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn3.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn1.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn5.setTextColor(Color.rgb(0x96, 0x96, 0x96));

			type = 4;
			changeState();

			break;
		case R.id.travel_btn5:// 酒驾
			if (mBaiduMap != null) {
				mBaiduMap.clear();
			}
			ll_middle.setVisibility(View.GONE);
			travel_car_menu.setVisibility(View.VISIBLE);
			travel_taxi_menu.setVisibility(View.GONE);
			travel_linear_1.setVisibility(View.VISIBLE);

			btn5.setTextColor(Color.rgb(0xff, 0x9a, 0x27));
			btn4.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn2.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn3.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			btn1.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			break;
		// Expands the extra taxi option rows and shows the collapse button; the
		// travel_taxi_menu_btn case below hides all three again.
		case R.id.travel_taxi_menu_2:
			travel_taxi_menu_3.setVisibility(View.VISIBLE);
			travel_taxi_menu_4.setVisibility(View.VISIBLE);
			travel_taxi_menu_btn.setVisibility(View.VISIBLE);
			break;
		case R.id.travel_taxi_menu_btn:
			travel_taxi_menu_3.setVisibility(View.GONE);
			travel_taxi_menu_4.setVisibility(View.GONE);
			travel_taxi_menu_btn.setVisibility(View.GONE);
			break;
		// The three taxi options act as a single choice: the picked one gets the dark text colour
		// and the other two grey.
		case R.id.travel_taxi_menu_btn1:
			travel_taxi_menu_btn1.setTextColor(Color.rgb(0x16, 0x18, 0x23));
			travel_taxi_menu_btn2.setTextColor(Color.rgb(0xa9, 0xa9, 0xa9));
			travel_taxi_menu_btn3.setTextColor(Color.rgb(0xa9, 0xa9, 0xa9));
			break;

		case R.id.travel_taxi_menu_btn2:
			travel_taxi_menu_btn1.setTextColor(Color.rgb(0xa9, 0xa9, 0xa9));
			travel_taxi_menu_btn2.setTextColor(Color.rgb(0x16, 0x18, 0x23));
			travel_taxi_menu_btn3.setTextColor(Color.rgb(0xa9, 0xa9, 0xa9));
			break;

		case R.id.travel_taxi_menu_btn3:
			travel_taxi_menu_btn1.setTextColor(Color.rgb(0xa9, 0xa9, 0xa9));
			travel_taxi_menu_btn2.setTextColor(Color.rgb(0xa9, 0xa9, 0xa9));
			travel_taxi_menu_btn3.setTextColor(Color.rgb(0x16, 0x18, 0x23));
			break;

		// The two car options work the same way as the taxi options, as a single choice shown by
		// text colour.
		case R.id.travel_car_menu_btn1:
			travel_car_menu_btn1.setTextColor(Color.rgb(0x16, 0x18, 0x23));
			travel_car_menu_btn2.setTextColor(Color.rgb(0xa9, 0xa9, 0xa9));
			break;
		case R.id.travel_car_menu_btn2:
			travel_car_menu_btn2.setTextColor(Color.rgb(0x16, 0x18, 0x23));
			travel_car_menu_btn1.setTextColor(Color.rgb(0xa9, 0xa9, 0xa9));

			break;
		default:
			break;
		}
	}

	/**
	 * Only type 1 shows the banner row and resets its text; types 2 to 4 hide it, and any other
	 * value leaves it as it is.
	 */
	private void changeState() {
		switch (type) {
		case 1:
			travel_state_linear.setVisibility(View.VISIBLE);
			travel_state.setText("代叫车功能上线！3步代叫,让亲友方便出行");
			break;
		case 2:
			travel_state_linear.setVisibility(View.GONE);
			break;
		case 3:
			travel_state_linear.setVisibility(View.GONE);
			break;
		case 4:
			travel_state_linear.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 打开订单下单页面
	 * 
	 * @param id
	 *            : 司机ID
	 */
	private void callDriver(int id) {
		// Opens the order screen for the given agent, with the pickup as lat and lon extras;
		// mLatLng must be set, and address may still be null if no geocode has succeeded.
		Intent intent = new Intent(this, DrivingOrderAddActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("address", address);
		intent.putExtra("lat", mLatLng.latitude);
		intent.putExtra("lon", mLatLng.longitude);
		startActivity(intent);
	}

	/**
	 * 显示司机详情
	 * 
	 * @param id
	 *            : 司机ID
	 */
	private void showAgentDetail(int id) {
		// Unlike callDriver, this passes the pickup under the keys px (longitude) and py
		// (latitude).
		Intent intent = new Intent();
		intent.setClass(this, DrivingDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("address", address);
		intent.putExtra("px", mLatLng.longitude);
		intent.putExtra("py", mLatLng.latitude);
		startActivity(intent);
	}

	/**
	 * 打开订单下单页面
	 */
	private void callDriver() {
		// Orders from the first free agent, the nearest once the list has been sorted, or shows a
		// toast when no agent is free.
		if (mListWorkAgent != null && mListWorkAgent.size() > 0) {
			callDriver(mListWorkAgent.get(0).getAgentid());
		} else {
			Toast.makeText(this, "附近没有空闲师傅", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 结合用户视角，重新加载司机信息
	 */
	private void getAgentData() {
		// Returns before the map has loaded, because the query needs both corners. The reverse
		// geocode runs for every tab, but the server query runs only for type 3, on a worker
		// thread.
		if (null == left || null == right)
			return;

		if (mLatLng != null) {
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(mLatLng));
		}

		if (type == 3) {
			new Thread() {
				@Override
				public void run() {
					try {
						// The UI thread reads the same lists, so the result is handed back through
						// mHandler message 0, which sorts it into the lists and draws it there.
						List<AgentEntity> list = mService.LoadNearByAgentList(left.longitude,
								left.latitude, right.longitude, right.latitude,
								AgentTypeEnum.DaiJia);
						mHandler.obtainMessage(0, list).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(401);
					}
				}
			}.start();
		}
	}

	/**
	 * 获取不空闲司机的显示界面
	 * 
	 * @param entity
	 */
	private void getBusyAgentView(final AgentEntity entity) {
		// Loads the avatar only when the file name is non-empty and not the literal NULL. The
		// marker is added from the loader's completion or failure callback, with a null bitmap on
		// failure or when there is no file name; a cancelled load adds no marker.
		if (!TextUtils.isEmpty(entity.getImgfilename())
				&& !entity.getImgfilename().equals("NULL")) {
			ImageLoader.getInstance().loadImage(Global.Host + "image/agent/s/"
					+ entity.getImgfilename(), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					showBusyAgentToMap(entity, null);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					showBusyAgentToMap(entity, loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		} else {
			showBusyAgentToMap(entity, null);
		}
	}

	/**
	 * 获取空闲司机的显示界面
	 * 
	 * @param entity
	 */
	private void getWorkAgentView(final AgentEntity entity) {
		// Same avatar rules as getBusyAgentView, ending in showWorkAgentToMap.
		if (!TextUtils.isEmpty(entity.getImgfilename())
				&& !entity.getImgfilename().equals("NULL")) {
			ImageLoader.getInstance().loadImage(Global.Host + "image/agent/s/"
					+ entity.getImgfilename(), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					showWorkAgentToMap(entity, null);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					showWorkAgentToMap(entity, loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		} else {
			showWorkAgentToMap(entity, null);
		}
	}

	/**
	 * 显示不空闲的司机到地图
	 * 
	 * @param entity
	 * @param bm：头像
	 */
	@SuppressLint("InflateParams")
	private void showBusyAgentToMap(AgentEntity entity, Bitmap bm) {
		// Agent py is used as latitude and px as longitude. The marker gets z-index -1, which the
		// click listener reads as busy, and the agent name as title for its toast; the icon goes
		// into mListBD so recycleBD can free it later.
		LatLng etLatLng = new LatLng(entity.getPy(), entity.getPx());
		View view = LayoutInflater.from(this).inflate(
				R.layout.overlay_driver_busy, null);
		ImageView imgPhoto = (ImageView) view.findViewById(R.id.img_driver);
		if (bm != null) {
			imgPhoto.setImageBitmap(bm);
		} else {
			imgPhoto.setImageResource(R.drawable.default_driver);
		}
		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
		if (descriptor != null) {
			mListBD.add(descriptor);
			MarkerOptions ooMarker = new MarkerOptions().position(etLatLng)
					.icon(descriptor).title(entity.getAgentname()).zIndex(-1);
			if (mBaiduMap != null) {
				mBaiduMap.addOverlay(ooMarker);
			}
		}
	}

	/**
	 * 显示空闲的司机到地图
	 * 
	 * @param entity
	 * @param bm
	 */
	@SuppressLint("InflateParams")
	private void showWorkAgentToMap(AgentEntity entity, Bitmap bm) {
		// Free agents get their agent id as z-index, so a marker click can find their pager page.
		LatLng etLatLng = new LatLng(entity.getPy(), entity.getPx());
		View view = LayoutInflater.from(this).inflate(R.layout.overlay_driver,
				null);
		CircleImageView imgPhoto = (CircleImageView) view
				.findViewById(R.id.img_driver);
		TextView txtName = (TextView) view.findViewById(R.id.tv_name);
		RatingBar rbScore = (RatingBar) view.findViewById(R.id.pb_score);
		txtName.setText(entity.getAgentname());
		// The score is divided by 20 for the rating bar: a score of 90 shows 4.5 stars and 100
		// shows 5.
		rbScore.setRating((float) entity.getScore() / 20);
		rbScore.setVisibility(View.VISIBLE);
		if (bm != null) {
			imgPhoto.setImageBitmap(bm);
		} else {
			imgPhoto.setImageResource(R.drawable.default_driver);
		}

		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
		mListBD.add(descriptor);

		MarkerOptions ooMarker = new MarkerOptions().position(etLatLng)
				.icon(descriptor).title(entity.getAgentname())
				.zIndex(entity.getAgentid());
		if (mBaiduMap != null) {
			mBaiduMap.addOverlay(ooMarker);
		}
	}

	/**
	 * 显示司机到地图
	 */
	private void showAgentData() {
		// Redraws everything from the two lists, clearing markers and freeing the old icons before
		// any new ones are built.
		if (mBaiduMap == null) {
			return;
		}

		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		recycleBD();
		// 非空闲司机
		if (mListBusyAgent != null && mListBusyAgent.size() > 0) {
			for (AgentEntity entity : mListBusyAgent) {
				getBusyAgentView(entity);
			}
		}
		// 空闲司机
		if (mListWorkAgent != null && mListWorkAgent.size() > 0) {
			for (AgentEntity entity : mListWorkAgent) {
				// Each free agent stores its distance from the pickup for the sort below; markers
				// are requested before sorting, which does not change where they are placed.
				entity.setDistance(MainUtil.calcDistance(mLatLng,
						new LatLng(entity.getPy(), entity.getPx())));

				getWorkAgentView(entity);
			}
			// 按距离排序
			Collections.sort(mListWorkAgent, new AgentComparatorByDistance());

			// 短距离
			if (mListWorkAgent.size() > 0) {
				// Plans a driving route from the nearest agent to the pickup; the answer arrives
				// in onGetDrivingRouteResult.
				PlanNode stNode = PlanNode.withLocation(new LatLng(
						mListWorkAgent.get(0).getPy(), mListWorkAgent.get(0)
								.getPx()));
				PlanNode enNode = PlanNode.withLocation(mLatLng);

				mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode)
						.to(enNode));
			}
			// Rebuilds the pager so its pages follow the newly sorted free list.
			initDriverPager();
		} else {
			loadEndView("附近没有师傅", false);
		}
	}

	/**
	 * 释放司机头像资源
	 */
	private void recycleBD() {
		// Frees every stored icon and empties the list, so each descriptor is recycled only once
		// across redraws and destroy.
		if (null != mListBD) {
			for (BitmapDescriptor item : mListBD) {
				item.recycle();
			}
			mListBD.clear();
		}
	}

	/**
	 * Orders by distance by truncating the difference to int, so distances less than one unit
	 * apart compare as equal; for example 12.7 and 12.2 give 0.
	 */
	private class AgentComparatorByDistance implements Comparator<Object> {
		@Override
		public int compare(Object arg0, Object arg1) {
			AgentEntity item1 = (AgentEntity) arg0;
			AgentEntity item2 = (AgentEntity) arg1;
			return (int) (item1.getDistance() - item2.getDistance());
		}
	}

	/**
	 * Forwards the activity pause to the map view; onResume below does the same for resume.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * 活动销毁
	 */
	@Override
	protected void onDestroy() {
		// Stops location updates, frees the pin and marker icons and destroys the map view;
		// mMapView and mBaiduMap become null, and MyLocationListener checks mMapView for null
		// before touching the map.
		super.onDestroy();
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		if (null != location) {
			location.recycle();
		}
		recycleBD();

		mMapView.onDestroy();
		mMapView = null;
		mBaiduMap = null;
	}

	/**
	 * 查看司机信息
	 * 
	 * @param id
	 *            ：司机ID
	 * @return
	 */
	private Boolean showDriver(int id) {
		// Opens the card panel with its animation when it is hidden and returns true only in that
		// case. The adapter is refreshed so every page is rebuilt, then the page whose agent id
		// matches the clicked marker's z-index is selected.
		Boolean isclick;
		if (ll_driver != null) {
			if (ll_driver.getVisibility() == View.GONE) {
				ll_driver.setVisibility(View.VISIBLE);
				ll_driver.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.anim_driver_open));
				isclick = true;
			} else {
				isclick = false;
			}
			lvp_driver.getAdapter().notifyDataSetChanged();
			
			// 显示点击项
			if (lvp_driver.getAdapter() != null && mListWorkAgent != null) {
				for (int p = 0; p < mListWorkAgent.size(); p++) {
					if (id == mListWorkAgent.get(p).getAgentid()
							&& lvp_driver.getAdapter().getCount() > p) {
						lvp_driver.setCurrentItem(p);
						mListWorkAgent.get(p).getPx();
						mListWorkAgent.get(p).getPy();
					}
				}
			}
		} else {
			isclick = false;
		}
		return isclick;
	}

	/**
	 * 隐藏司机
	 * 
	 * @return
	 */
	private Boolean hideDriver() {
		// Returns true only when the panel was visible and has now been closed with its animation.
		Boolean ishide = false;
		if (ll_driver != null) {
			if (ll_driver.getVisibility() == View.VISIBLE) {
				ll_driver.setVisibility(View.GONE);
				ll_driver.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.anim_driver_close));
				ishide = true;
			}
		}
		return ishide;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/*
		 * This method will be invoked when the current page is scrolled
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Invalidates the whole panel at each scroll step so it redraws along with the pager.
			if (ll_driver != null) {
				ll_driver.invalidate();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		/*
		 * This method will be invoked when a new page becomes selected.
		 */
		@Override
		public void onPageSelected(int position) {
		}

	}

	/**
	 * Builds one page per free agent, in the current order of mListWorkAgent.
	 */
	private class DriverPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			if (mListWorkAgent == null) {
				return 0;
			} else {
				return mListWorkAgent.size();
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity matches a page
			// to its key.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which matters
			// because the list is refilled in place.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View v = LayoutInflater.from(CarTravelActivity.this).inflate(
					R.layout.view_list_driver_detail, null);
			// A position past the list end gets an empty page view.
			if (mListWorkAgent != null && mListWorkAgent.size() > position) {
				final AgentEntity agentEntity = mListWorkAgent.get(position);

				CircleImageView imgPhoto = (CircleImageView) v
						.findViewById(R.id.nearby_image);
				TextView txtName = (TextView) v.findViewById(R.id.nearby_name);
				RatingBar rbStar = (RatingBar) v.findViewById(R.id.nearby_star);
				TextView txtTime = (TextView) v.findViewById(R.id.tv_time);
				TextView txtDistance = (TextView) v
						.findViewById(R.id.tv_distance);
				TextView txtOrderCount = (TextView) v
						.findViewById(R.id.tv_driveCount);
				Button btnCallDriver = (Button) v
						.findViewById(R.id.btn_calldriverself);

				if (!TextUtils.isEmpty(agentEntity.getImgfilename())
						&& !agentEntity.getImgfilename().equals("NULL")) {
					String path = Global.Host + "image/agent/s/"
							+ agentEntity.getImgfilename();
					ImageLoader.getInstance().displayImage(path, imgPhoto);

				}

				txtName.setText(agentEntity.getAgentname().trim());
				rbStar.setRating((float) agentEntity.getScore() / 20);

				LatLng ng = new LatLng(agentEntity.getPy(),
						agentEntity.getPx());
				// Distance is recomputed from the current pickup rather than read from the agent,
				// then turned into the time and distance texts.
				double distance = MainUtil.calcDistance(mLatLng, ng);
				txtTime.setText(MainUtil.calcDistanceToTime(distance));
				txtDistance.setText(MainUtil.calcDistanceToString(distance));
				txtOrderCount.setText(agentEntity.getServicecount() + "次");

				v.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The list is checked again at click time because it may have been
						// refilled since the page was built.
						if (mListWorkAgent != null
								&& mListWorkAgent.size() > position) {
							showAgentDetail(mListWorkAgent.get(position)
									.getAgentid());
						}
					}
				});

				btnCallDriver.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListWorkAgent != null
								&& mListWorkAgent.size() > position) {
							callDriver(mListWorkAgent.get(position)
									.getAgentid());
						}
					}
				});
			}
			container.addView(v);

			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	
	/**
	 * A failed or null result sends 401 to end the loading state. On success it adds up the
	 * straight-line distances between the entrance and exit of each step in the first route line
	 * and sends the total as message 5.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			mHandler.sendEmptyMessage(401);
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

			mHandler.sendEmptyMessage(401);
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			List<DrivingRouteLine> routeLines = result.getRouteLines();

			List<DrivingRouteLine.DrivingStep> stepLines = routeLines.get(0).getAllStep();
			double distance = 0;
			for (DrivingRouteLine.DrivingStep step : stepLines){
				distance += MainUtil.calcDistance(step.getEntrance().getLocation(), step.getExit().getLocation());
			}

			Message message = new Message();
			message.what = 5;
			message.obj = distance;
			System.out.println("计算规划距离：===============" + distance);
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult result) {
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
	}

	@Override
	public void refresh(Object... os) {
	}

	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null) {
				return;
			}
			// Skips fixes whose location type is 62, or whose latitude is 0 or Double.MIN_VALUE,
			// the smallest positive double.
			if (location.getLocType() == 62
					|| location.getLatitude() == 0
					|| location.getLatitude() == Double.MIN_VALUE) {
				return;
			}
			locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.direction(100)
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// The first accepted fix becomes the pickup point, and the map animates to it.
			if (isFirstLoc) {
				mLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate mDriverLocationUpdate = MapStatusUpdateFactory
						.newLatLng(mLatLng);
				if (null != mBaiduMap) {
					mBaiduMap.animateMapStatus(mDriverLocationUpdate);
				}
				isFirstLoc = false;
			}

			// Stops the client after an accepted fix, so only one fix is used after initMap starts
			// it; the locate button then reuses locData.
			if (null != mLocClient && mLocClient.isStarted()) {
				mLocClient.stop();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null)
			return;
		// Request code 97 returns a chosen point; a missing py or px reads as 0.0 from the bundle.
		if (requestCode == 97) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				py = bundle.getDouble("py");
				px = bundle.getDouble("px");
				mLatLng = new LatLng(py, px);
				refreshMap();
			}
		}
	}

	private void refreshMap() {
		// Centres on the returned point at zoom 13, or only zooms when there is no point, then
		// re-registers the load callback and reverse-geocodes the point.
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		if (mLatLng != null) {
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().target(mLatLng)
							.zoom(13).build());
			mBaiduMap.setMapStatus(msu);
		} else {
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13);
			mBaiduMap.setMapStatus(msu);
		}
		mBaiduMap.setOnMapLoadedCallback(MyMapLoadedCallback);
		mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
	}

	private void IntentTo(Class<?> c) {
	}

	protected void getdriverorder() {
	}

}
