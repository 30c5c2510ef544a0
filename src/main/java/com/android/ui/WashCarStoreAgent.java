/*
 * Shows one car-wash agent's detail screen. It reads the agent id and address from the launching
 * intent and loads the agent on a worker thread. Worker results reach the main thread through
 * mHandler, keyed by message code. Code 0 fills the views and starts the map, which centres on the
 * agent and begins location updates. The first usable location fix starts a driving route search,
 * and the summed step distances come back as code 5 to fill the distance label. The favourite
 * state is read at startup (code 4) and toggled from the title's right button (codes 2 and 3),
 * with the button's tag holding the current state.
 */
package com.android.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.AgentEvaluationAdapter;
import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.MainUtil;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widget.MaterialListDialog;
import com.android.widght.XListView;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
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

import java.util.List;

/**
 * Acts both as the click listener for the views wired in findView and as the route-plan listener
 * given to RoutePlanSearch in initMap. Only the driving-route callback does any work.
 */
@SuppressWarnings("deprecation")
public class WashCarStoreAgent extends BaseActivity implements View.OnClickListener, OnGetRoutePlanResultListener {

	/**
	 * Read from the intent extra "id" and defaults to 0 when it is absent. It is also saved and
	 * restored with the instance state.
	 */
	private int mAgentId;
	/**
	 * Assigned on the worker thread in getAgentData and read on the main thread after message 0.
	 * It stays null until then, so map and text setup must wait for that message.
	 */
	private AgentEntity mAgent;
	private AgentEvaluationAdapter mAdapter;

	private CarCoolWebServiceUtil mService;

	/**
	 * First accepted location fix, used as the start node of the driving search.
	 */
	private LatLng mLatLngLocation;
	/**
	 * Agent position built with py as latitude and px as longitude. It is the map centre and the
	 * end node of the route search.
	 */
	private LatLng mLatlngFrom;

	private Button businessstyle_btn, btn_pingjia, btn_call, back_btn, btn_collet;

	private TextView tv_title, tv_state, tv_goodevalrate, tv_servicecount, tv_phone, tv_address, tv_distance,
			tv_agent_name;

	private ProgressBar pb_score;

	private LinearLayout agent_address, agent_pingjia, agent_phone, agent_content, agent_yuyue, agent_juli;

	private CircleImageView iv_image;

	private XListView xlistview;

	// 百度地图用到的控件
	private MapView mMapView;
	private ImageView btn_location, call;
	private BaiduMap mBaiduMap;

	/**
	 * Makes the camera move and the route search happen on the first accepted fix only, not on
	 * every periodic update.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Location request interval in milliseconds, passed to setScanSpan, so fixes arrive about once
	 * a second.
	 */
	private static final int SCAN_SPAN = 1000;
	private LocationClient mLocClient;
	private MyLocationListener myListener;
	/**
	 * Latest accepted fix. While it is null, the locate button does nothing.
	 */
	private MyLocationData locData = null;
	private RoutePlanSearch mSearch = null;

	/**
	 * Marker bitmap created with the activity and recycled in onDestroy.
	 */
	private BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

	/**
	 * Decides in showData whether to refresh the existing adapter or create a new one.
	 */
	private boolean isLoad = false;
	private boolean isRefresh = false;
	private List<EvaluationEntity> mListEvaluation;
	/**
	 * Together with pageIndex, gives the list size expected when more pages remain.
	 */
	private int pageSize = 10;
	private int pageIndex = 1;
	private OrderTypeEnum agentType;

	private String address = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_agent);

		// Views must be bound before initData, which changes their visibility and starts the agent
		// load.
		findView();

		initData();

		// Runs alongside the agent load. Its result arrives as message 4, which is also when the
		// favourite button first gets its click listener.
		isCollet();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	/**
	 * Binds views and wires click listeners. The favourite button is not wired here, so it cannot
	 * be tapped before its tag has been set.
	 */
	private void findView() {

		businessstyle_btn = (Button) findViewById(R.id.businessstyle_btn);
		btn_pingjia = (Button) findViewById(R.id.btn_pingjia);
		btn_call = (Button) findViewById(R.id.btn_call);
		back_btn = (Button) findViewById(R.id.title_bt_left);
		btn_collet = (Button) findViewById(R.id.title_bt_right);

		tv_title = (TextView) findViewById(R.id.textView);
		iv_image = (CircleImageView) findViewById(R.id.iv_image);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_goodevalrate = (TextView) findViewById(R.id.tv_goodevalrate);
		tv_servicecount = (TextView) findViewById(R.id.tv_servicecount);
		tv_distance = (TextView) findViewById(R.id.tv_distance);

		pb_score = (ProgressBar) findViewById(R.id.pb_score);

		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		agent_address = (LinearLayout) findViewById(R.id.agent_address);
		agent_phone = (LinearLayout) findViewById(R.id.agent_phone);
		agent_content = (LinearLayout) findViewById(R.id.agent_content);
		agent_pingjia = (LinearLayout) findViewById(R.id.agent_pingjia);
		agent_yuyue = (LinearLayout) findViewById(R.id.agent_yuyue);
		agent_juli = (LinearLayout) findViewById(R.id.agent_juli);

		xlistview = (XListView) findViewById(R.id.xlistview);
		call = (ImageView) findViewById(R.id.call);
		tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);

		// 地图控件
		btn_location = (ImageView) findViewById(R.id.btn_location);

		businessstyle_btn.setOnClickListener(this);
		btn_location.setOnClickListener(this);
		btn_pingjia.setOnClickListener(this);
		btn_call.setOnClickListener(this);
		agent_phone.setOnClickListener(this);

		back_btn = (Button) findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);

		// 地图控件
		mMapView = (MapView) findViewById(R.id.bmapView);

	}

	/**
	 * Reads the intent extras, sets the initial section visibility and starts the asynchronous
	 * agent load. getExtras is dereferenced directly, so the launching intent must carry extras.
	 */
	private void initData() {
		mService = new CarCoolWebServiceUtil();

		// A missing "id" extra gives 0, and that 0 is then sent to the service as the agent id.
		mAgentId = getIntent().getIntExtra("id", 0);
		address = getIntent().getExtras().getString("address");

		businessstyle_btn.setVisibility(View.GONE);

		agent_address.setVisibility(View.GONE);

		agent_yuyue.setVisibility(View.VISIBLE);

		getAgentData();

		back_btn.setOnClickListener(this);

	}

	/**
	 * Runs only after mAgent has loaded (message 0), because it needs the agent's coordinates. It
	 * centres the map on the agent at zoom 16, creates the route searcher, enables the my-location
	 * layer, and then starts periodic location updates.
	 */
	private void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		mMapView.showZoomControls(false);

		mLatlngFrom = new LatLng(mAgent.getPy(), mAgent.getPx());

		// 地图定位到商家位置
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mLatlngFrom).zoom(16)
				.build());

		if (mBaiduMap != null) {
			mBaiduMap.setMapStatus(u);
		}

		// Must exist before location starts, because the first fix in MyLocationListener calls
		// drivingSearch on it.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		// 开启定位图层
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(true);
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, false, null));
		}

		// 定位初始化
		myListener = new MyLocationListener();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式

		// Requests Baidu latitude/longitude, the same coordinate system that the map and the route
		// search receive.
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(SCAN_SPAN);

		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	/**
	 * Queries the favourite state off the main thread and reports it as message 4, with the string
	 * "true" or "false" as obj. If the call throws, the exception is printed and no message is
	 * sent, so the button never gets its click listener.
	 */
	private void isCollet() {
		new Thread() {
			@Override
			public void run() {
				try {
					Message message = new Message();
					message.what = 4;
					if (mService.CheckAgentIsCollected(Global.loginUserId, mAgentId)) {
						message.obj = "true";
					} else
						message.obj = "false";
					mHandler.sendMessage(message);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}.start();
	}

	/**
	 * Loads the agent on a worker thread and sends message 0 so that all UI work happens on the
	 * main thread. If the call throws, nothing is sent and the screen stays unfilled.
	 */
	private void getAgentData() {
		new Thread() {
			@Override
			public void run() {
				try {
					mAgent = mService.LoadAgentInfo(mAgentId);
					mHandler.sendEmptyMessage(0);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}.start();
	}

	/**
	 * Main-thread dispatcher for worker results: 0 means agent loaded, 2 favourite added, 3
	 * favourite removed, 4 initial favourite state, 5 route distance, 6 evaluation list ready.
	 * Code 1 does nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				showAgentData();
			} else if (msg.what == 1) {

			} else if (msg.what == 2) {

				// The tag is the state that collet reads: "取消收藏" makes the next tap remove the
				// favourite, and "收藏" makes it add one.
				btn_collet.setTag("取消收藏");
				Toast.makeText(WashCarStoreAgent.this, "收藏成功!", Toast.LENGTH_LONG).show();
				btn_collet.setBackgroundResource(R.drawable.collection_success);
			} else if (msg.what == 3) {

				btn_collet.setTag("收藏");
				Toast.makeText(WashCarStoreAgent.this, "取消收藏成功!", Toast.LENGTH_LONG).show();
				btn_collet.setBackgroundResource(R.drawable.collection_before);
			} else if (msg.what == 4) {
				if (btn_collet != null) {

					if (msg.obj.toString().equals("true")) {
						btn_collet.setTag("取消收藏");
						btn_collet.setBackgroundResource(R.drawable.collection_success);
					} else {
						btn_collet.setTag("收藏");
						btn_collet.setBackgroundResource(R.drawable.collection_before);
					}
				}
				// Attached only here, so taps on the favourite button are ignored until the
				// initial state is known.
				btn_collet.setOnClickListener(WashCarStoreAgent.this);
			} else if (msg.what == 5) {
				// msg.obj is the Double total from onGetDrivingRouteResult. It is parsed back
				// through its string form, then formatted by MainUtil.
				tv_distance.setText(MainUtil.calcDistanceToString(Double.valueOf(String.valueOf(msg.obj))));

			} else if (msg.what == 6) {
				showData();
			}
		};
	};

	/**
	 * Turns off pull-to-load-more when the list size is not exactly pageSize times pageIndex. For
	 * example, with pageSize 10 on page 2, 20 items keeps loading on while 17 turns it off.
	 * mListEvaluation must be non-null when this runs.
	 */
	private void showData() {
		if (mListEvaluation.size() != pageSize * pageIndex) {
			xlistview.setPullLoadEnable(false);
		}
		if (isLoad) {
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new AgentEvaluationAdapter(this, mListEvaluation);
			xlistview.setAdapter(mAdapter);
		}
	}

	private void showAgentData() {

		// Must come first, since the route search it starts needs mAgent's coordinates.
		initMap();

		tv_title.setText(mAgent.getAgentfullname());
		tv_agent_name.setText(mAgent.getAgentfullname());

		tv_address.setText(mAgent.getAddress());

		// An empty phone hides the call icon and leaves tv_phone unset, which makes call() do
		// nothing later.
		if (mAgent.getPhone().equals("")) {
			call.setVisibility(View.GONE);
		} else {
			tv_phone.setText(mAgent.getPhone());
		}
		tv_goodevalrate.setText(String.valueOf(mAgent.getGoodevalrate()) + "%");
		tv_servicecount.setText(String.valueOf(mAgent.getServicecount()) + "次");

		// The straight-line distance is stored on the entity only when the global longitude is
		// nonzero. The visible distance label is filled later from the route result.
		if (Global.lon != 0) {
			LatLng p1 = new LatLng(Global.lat, Global.lon);
			LatLng p2 = new LatLng(mAgent.getPy(), mAgent.getPx());

			mAgent.setDistance(MainUtil.calcDistance(p1, p2));
		}

		// An agent with status "未签约" has its phone, content, review and booking sections hidden
		// and its status text shown. Other agents show the good-rating progress bar instead.
		if (mAgent.getStatus().equals("未签约")) {

			agent_phone.setVisibility(View.GONE);
			agent_content.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);

			businessstyle_btn.setVisibility(View.GONE);

			tv_state.setText(mAgent.getStatus());
			tv_state.setVisibility(View.VISIBLE);
			agent_yuyue.setVisibility(View.GONE);
		} else {
			// The cast drops any fractional part of the rate before it is set as progress.
			pb_score.setProgress((int) mAgent.getGoodevalrate());
			pb_score.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(mAgent.getImgfilename())) {
			iv_image.setImageResource(R.drawable.order_default_circle);
			iv_image.setBackgroundResource(0);
		} else {
			// The image URL is Global.Host followed by the agent image path and the file name.
			ImageLoader.getInstance().displayImage(Global.Host + "image/agent/l/" + mAgent.getImgfilename(), iv_image);
			iv_image.setBackgroundResource(0);
		}

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.title_bt_right:
			collet();
			break;
		case R.id.btn_location:
			// 移动地图到当前定位位置
			if (locData != null && mBaiduMap != null) {
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(locData.latitude, locData.longitude));
				mBaiduMap.animateMapStatus(u);
			}

			break;

		case R.id.businessstyle_btn:

			Intent intent = new Intent(WashCarStoreAgent.this, AgentBusinessStyleActivity.class);
			intent.putExtra("agentId", mAgentId);
			startActivity(intent);

			break;
		case R.id.btn_pingjia:
			// Ignores taps that come before the agent has loaded, since the agent id comes from
			// mAgent.
			if (mAgent == null) {
				break;
			}
			Intent serviceCity = new Intent(this, WashCarAgentEvaluation.class);
			serviceCity.putExtra("id", mAgent.getAgentid());
			startActivity(serviceCity);

			break;
		case R.id.btn_call:
			// A login user id of 0 means not logged in, so the user is sent to the login screen
			// instead of continuing.
			if (HFUtils.getLoginUserId(WashCarStoreAgent.this) == 0) {
				Intent intentLogin = new Intent(WashCarStoreAgent.this, LoginActivity.class);
				Toast.makeText(WashCarStoreAgent.this, "请先登录", Toast.LENGTH_SHORT).show();
				startActivity(intentLogin);
				return;
			}
			subscribe();
			break;
		case R.id.btn_addorder:
			Intent intent_addodrer = new Intent(WashCarStoreAgent.this, WashCarAddOrder.class);
			startActivity(intent_addodrer);
			break;

		case R.id.agent_phone:
			call();

			break;

		}
	}

	private void subscribe() {
		String phone = this.tv_phone.getText().toString();
		Intent intent;
		intent = new Intent(WashCarStoreAgent.this, CarRepairOrder.class);
	}

	/**
	 * tv_phone may hold several numbers separated by commas, and each becomes one dialog item. For
	 * example, "a,b" gives two choices, and choosing one dials it with ACTION_CALL.
	 */
	private void call() {
		String phone = this.tv_phone.getText().toString();

		if (!TextUtils.isEmpty(phone)) {
			final String[] items = phone.split(",");
			new MaterialListDialog(this, "是否拨打电话", items, "取消", new MaterialListDialog.OnCloseListener() {

				@Override
				public void click(MaterialListDialog dialog) {
					dialog.dismiss();
				}
			}, new MaterialListDialog.OnSureListener() {

				@Override
				public void click(MaterialListDialog dialog, int position) {

					dialog.dismiss();
					if (!TextUtils.isEmpty(items[position])) {
						Uri uri = Uri.parse("tel:" + items[position]);
						Intent intent = new Intent(Intent.ACTION_CALL, uri);
						// Without the CALL_PHONE permission, the choice only closes the dialog; no
						// permission request is made.
						if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
							return;
						startActivity(intent);
					}

				}
			}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
		}
	}

	/**
	 * Toggles the favourite on a worker thread, based on the button tag, then posts 2 or 3 so the
	 * main thread can flip the tag, icon and toast. A tag matching neither string does nothing.
	 * Logged-out users (id 0) only see a toast.
	 */
	private void collet() {
		if (Global.loginUserId != 0) {
			new Thread() {
				public void run() {
					try {
						if (btn_collet.getTag().equals("收藏")) {
							mService.collectAgent(Global.loginUserId, mAgentId);
							mHandler.sendEmptyMessage(2);
						} else if (btn_collet.getTag().equals("取消收藏")) {
							mService.cancelCollectAgent(Global.loginUserId, mAgentId);
							mHandler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};

			}.start();
		} else {
			Toast.makeText(WashCarStoreAgent.this, "请先登录", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so that a recreated activity keeps the agent id.
		outState.putInt("mAgentId", mAgentId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so the initial load has already used the intent's id. This only
		// overwrites the field afterwards.
		mAgentId = savedInstanceState.getInt("mAgentId");
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 百度地图路径规划回调
	 */

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {

	}

	/**
	 * Draws the first route line and sums its step lengths. Any error, including an ambiguous
	 * address, returns at the first check with a toast, so only NO_ERROR results reach the drawing
	 * code.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (mBaiduMap != null) {
				DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}

			List<DrivingRouteLine.DrivingStep> steps = result.getRouteLines().get(0).getAllStep();
			double distance = 0;
			// Each step adds MainUtil's straight distance from its entrance to its exit. For
			// example, steps of 300 and 450 give 750, and the total is sent boxed as a Double in
			// message 5.
			for (DrivingRouteLine.DrivingStep step : steps) {

				distance += MainUtil.calcDistance(step.getEntrance().getLocation(), step.getExit().getLocation());

			}
			Message message = new Message();
			message.what = 5;
			message.obj = distance;
			mHandler.sendMessage(message);
		}

	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult result) {

	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	/**
	 * Accepts a fix only when its location type is not 62 and its latitude is neither 0 nor
	 * Double.MIN_VALUE. Accepted fixes update the my-location layer, and the first one also moves
	 * the camera and starts routing.
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null) {
				return;
			}
			if (location.getLocType() != 62 && location.getLatitude() != 0.0
					&& location.getLatitude() != Double.MIN_VALUE) {
				locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
						.latitude(location.getLatitude()).direction(100).longitude(location.getLongitude()).build();
				if (mBaiduMap != null) {
					mBaiduMap.setMyLocationData(locData);
				}

				if (isFirstLoc) {
					mLatLngLocation = new LatLng(location.getLatitude(), location.getLongitude());

					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLatLngLocation);

					if (mBaiduMap != null) {
						mBaiduMap.animateMapStatus(u);
					}

					isFirstLoc = false;

					// 路径规划
					PlanNode stNode = PlanNode.withLocation(mLatLngLocation);
					// mLatlngFrom is set in initMap before location updates start, so it is
					// available here.
					PlanNode enNode = PlanNode.withLocation(mLatlngFrom);

					mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView must get the activity's pause, resume and destroy calls to match its
		// lifecycle.
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the locally stored user info when no login id is found, before the map resumes.
		if (HFUtils.getLoginUserId(WashCarStoreAgent.this) == 0) {
			new UserUtil().loadLocalUserInfo(getApplicationContext());
		}
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and releases the route searcher, map view and marker bitmap.
		// mBaiduMap is set to null so that any later callbacks skip their map work.
		super.onDestroy();
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		mMapView.onDestroy();
		mBaiduMap = null;
		bd.recycle();
	}
}
