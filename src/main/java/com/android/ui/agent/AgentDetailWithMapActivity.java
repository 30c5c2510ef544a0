/*
 * Shows one agent's details together with a map and a driving route to it. onCreate reads the
 * agent id, coordinates, address and type from the intent extras. getAgentData then loads the
 * agent on a worker thread and posts message 0 to mHandler, which fills the views on the main
 * thread and calls initMap. initMap centers the map on the agent, creates the route search and
 * starts periodic location updates; the first accepted fix in MyLocationListener moves the map to
 * the user and requests a driving route to the agent. onGetDrivingRouteResult draws that route and
 * posts its length as message 5, and onDestroy stops the search, the location client and the map.
 */
package com.android.ui.agent;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.android.entity.CarWashingEntity;
import com.android.entity.EvaluationEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.AgentBusinessStyleActivity;
import com.android.ui.CarRepairOrder;
import com.android.ui.WashCarAddOrder;
import com.android.ui.WashCarAgentEvaluation;
import com.android.widget.CircleImageView;
import com.android.widght.MaterialDialog;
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

public class AgentDetailWithMapActivity extends BaseActivity implements
		View.OnClickListener, OnGetRoutePlanResultListener, XListView.IXListViewListener {

	private XListView xlistview;
	private CircleImageView iv_image;
	private TextView tv_agent_name, tv_state, tv_goodevalrate, tv_servicecount,
			tv_distance;
	private ProgressBar pb_score;
	private LinearLayout agent_phone, agent_content, agent_pingjia,
			agent_yuyue, agent_address;

	/**
	 * Null until the worker thread in getAgentData returns; showAgentData, initMap and call all
	 * read it, so they depend on the load having finished.
	 */
	private AgentEntity mAgent;
	/**
	 * Taken from the "id" extra; it is also saved and restored under "mAgentId" across
	 * instance-state changes.
	 */
	private int agentId;
	private Button back_btn, btn_call, btn_pingjia, businessstyle_btn,
			btn_collet;
	private TextView tv_title, tv_address, tv_phone;
	private LocationClient mLocClient;
	private ImageView btn_location, call;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Cleared by the first accepted location fix, so the map animation and the route request
	 * happen once even though fixes keep arriving every SCAN_SPAN milliseconds.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Latest accepted fix; while it is null the locate button does nothing.
	 */
	private MyLocationData locData = null;
	private double py, px;
	private LatLng mLatLngLocation;
	private MyLocationListener myListener;

	private RoutePlanSearch mSearch = null;
	/**
	 * Agent position, set in initMap and used as the destination node of the driving search.
	 */
	private LatLng mLatlngFrom;

	private CarWashingEntity iSelect;
	private List<EvaluationEntity> mListEvaluation;

	private AgentEvaluationAdapter mAdapter;

	private CarCoolWebServiceUtil mService;
	private int type;
	private String address;
	private LinearLayout agent_juli;
	private int mAgentType;
	/**
	 * isLoad marks a load-more in progress; onLoadEnd clears it and may step pageIndex back.
	 */
	private boolean isLoad = false;
	private boolean isRefresh = false;
	private int pageSize = 10;
	private int pageIndex = 1;
	/**
	 * Main-thread receiver for results posted from other threads: 0 means mAgent is loaded, 5
	 * carries the summed route length in msg.obj, and 7 and 8 show a toast and, during a
	 * load-more, first end the load with pageIndex rolled back.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showAgentData();
			} else if (msg.what == 1) {
				
			} else if (msg.what == 5) {
				// msg.obj is the boxed double from onGetDrivingRouteResult; it goes through
				// String.valueOf and Double.valueOf before MainUtil turns it into display text.
				tv_distance.setText(MainUtil.calcDistanceToString(Double
						.valueOf(String.valueOf(msg.obj))));
			}else if (msg.what == 7) {
				if(isLoad){					
					onLoadEnd(false);
					Toast.makeText(AgentDetailWithMapActivity.this, "暂无评价",
							Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(AgentDetailWithMapActivity.this, "暂无评价",
							Toast.LENGTH_LONG).show();
				}
			}else if (msg.what == 8) {
				if(isLoad){					
					onLoadEnd(false);
					Toast.makeText(AgentDetailWithMapActivity.this, "网络异常",
							Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(AgentDetailWithMapActivity.this, "网络异常",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_agent);
		// getExtras() must be non-null here, so the activity has to be started with extras; "type"
		// falls back to 1 when absent.
		agentId = getIntent().getExtras().getInt("id");
		py = getIntent().getExtras().getDouble("py");
		px = getIntent().getExtras().getDouble("px");
		address = getIntent().getExtras().getString("weizhi");
		type = getIntent().getExtras().getInt("type", 1);

		iSelect = (CarWashingEntity) getIntent().getSerializableExtra("item");
		findView();
		initData();
	}

	/**
	 * Looks up the views and attaches this activity as click listener for the locate, evaluation,
	 * close, phone-row and back controls; initData relies on these fields, so this must run first.
	 */
	private void findView() {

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

		btn_location = (ImageView) findViewById(R.id.btn_location);
		btn_location.setOnClickListener(this);
		btn_pingjia.setOnClickListener(this);
		btn_call.setOnClickListener(this);
		agent_phone.setOnClickListener(this);

		back_btn = (Button) findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.bmapView);
	}

	/**
	 * Makes the distance, booking, address and evaluation sections, the map and the list visible
	 * before the agent loads; showAgentData later hides some of them depending on the agent's
	 * status.
	 */
	private void initData() {
		mService = new CarCoolWebServiceUtil();
		agent_juli.setVisibility(View.VISIBLE);
		agent_yuyue.setVisibility(View.VISIBLE);
		agent_address.setVisibility(View.VISIBLE);
		agent_pingjia.setVisibility(View.VISIBLE);
		mMapView.setVisibility(View.VISIBLE);
		btn_location.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.VISIBLE);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		getAgentData();
		back_btn.setOnClickListener(this);
	}

	/**
	 * Reached only from showAgentData, so mAgent is set. mLatlngFrom and mSearch are created
	 * before mLocClient.start() because the first location callback uses both to plan the route.
	 */
	private void initMap() {
		mLatlngFrom = new LatLng(mAgent.getPy(), mAgent.getPx());
		// 将初始位置放到商户的位置，并且缩放到16级
		MapStatusUpdate msu = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(mLatlngFrom)
						.zoom(16).build());
		// mBaiduMap is set to null in onDestroy, hence the checks before each use.
		if (mBaiduMap != null) {
			mBaiduMap.setMapStatus(msu);
		}
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(true);
			mBaiduMap
					.setMyLocationConfigeration(new MyLocationConfiguration(
							MyLocationConfiguration.LocationMode.NORMAL, false, null));
		}
		myListener = new MyLocationListener();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		// SCAN_SPAN is 1000, so fixes are requested once per second for as long as the client
		// runs.
		option.setScanSpan(SCAN_SPAN); // 设置发起定位请求的间隔时间为1000ms
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private void getAgentData() {

		// The service call runs off the main thread; if it throws, the stack trace is printed and
		// nothing is posted, so the views and map stay unfilled.
		Thread th = new Thread() {
			@Override
			public void run() {
				try {
					mAgent = mService.LoadAgentInfo(agentId);
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		th.start();
	}

	/**
	 * Runs on the main thread in response to message 0 and starts the map and location work before
	 * filling the text views.
	 */
	private void showAgentData() {
		initMap();
		tv_title.setText(mAgent.getAgentfullname());
		tv_agent_name.setText(mAgent.getAgentfullname());
		tv_address.setText(mAgent.getAddress());
		// An empty phone string hides the call icon and leaves tv_phone as laid out; otherwise the
		// number is shown.
		if (mAgent.getPhone().equals("")) {
			call.setVisibility(View.GONE);
		} else {
			tv_phone.setText(mAgent.getPhone());
		}

		tv_goodevalrate.setText(String.valueOf(mAgent.getGoodevalrate()) + "%");
		tv_servicecount
				.setText(String.valueOf(mAgent.getServicecount()) + "次");
		// A Global.px of 0 is treated as no known user position, so the straight-line distance is
		// stored on mAgent only when one exists; the distance text itself is set later from the
		// route in message 5.
		if (Global.px != 0) {
			LatLng latLng = new LatLng(Global.py, Global.px);
			LatLng latLng2 = new LatLng(mAgent.getPy(), mAgent.getPx());
			mAgent.setDistance(MainUtil.calcDistance(latLng, latLng2));
		}
		// Any status other than the 未签约 literal shows the rating bar with the good-evaluation rate
		// as progress; that literal instead hides the phone, content and evaluation rows and shows
		// the status text. The booking row is hidden in both branches.
		if (!mAgent.getStatus().equals("未签约")) {
			pb_score.setProgress((int) mAgent.getGoodevalrate());
			pb_score.setVisibility(View.VISIBLE);
			agent_yuyue.setVisibility(View.GONE);
		} else {
			agent_phone.setVisibility(View.GONE);
			agent_content.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			tv_state.setText(mAgent.getStatus());
			tv_state.setVisibility(View.VISIBLE);
			agent_yuyue.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(mAgent.getImgfilename())) {
			iv_image.setImageResource(R.drawable.order_default_circle);
			iv_image.setBackgroundResource(0);
		} else {
			// The image URL is Global.Host followed by "image/agent/l/" and the stored file name.
			ImageLoader.getInstance().displayImage(
					Global.Host + "image/agent/l/" + mAgent.getImgfilename(),
					iv_image);
			iv_image.setBackgroundResource(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.businessstyle_btn:
			Intent intent_businessstyle = new Intent(
					AgentDetailWithMapActivity.this,
					AgentBusinessStyleActivity.class);
			intent_businessstyle.putExtra("agentId", agentId);
			startActivity(intent_businessstyle);
			break;

		case R.id.agent_phone:
			call();
			break;
		case R.id.btn_location:
			// Without a fix yet, or after the map is released, the tap is ignored.
			if (locData != null && mBaiduMap != null) {
				MapStatusUpdate msu = MapStatusUpdateFactory
						.newLatLng(new LatLng(locData.latitude,
								locData.longitude));
				mBaiduMap.animateMapStatus(msu);
			}
			break;
		case R.id.btn_pingjia:
			Intent ping = new Intent(AgentDetailWithMapActivity.this,
					WashCarAgentEvaluation.class);
			// mAgent is null until loading finishes, so an earlier tap is ignored.
			if (mAgent == null) {
				break;
			}
			ping.putExtra("id", mAgent.getAgentid());
			startActivity(ping);
			break;
		case R.id.btn_call:
			// The btn_call control closes this screen rather than dialing; dialing goes through
			// the phone row and call().
			finish();
			break;
		case R.id.btn_addorder:
			startActivity(new Intent(this, WashCarAddOrder.class));
			break;
			
		default:
			break;
		}
	}

	private void subscribe() {
		String phone = tv_phone.getText().toString();

		Intent intent = new Intent(this, CarRepairOrder.class);
		intent.putExtra("mAgentId", agentId);
		intent.putExtra("address", address);
		startActivity(intent);

	}

	/**
	 * Needs mAgent loaded. Only the confirm button opens the dialer with "tel:" plus the agent's
	 * phone; ACTION_DIAL fills in the number without placing the call.
	 */
	private void call() {
		new MaterialDialog(AgentDetailWithMapActivity.this, "是否要拨打 "
				+ mAgent.getPhone() + " ?", "确定", "取消",
				new MaterialDialog.OnSureListener() {

					@Override
					public void click(MaterialDialog materialDialog) {
						materialDialog.dismiss();
						Intent phoneIntent = new Intent();
						phoneIntent.setAction("android.intent.action.DIAL");
						phoneIntent.setData(Uri.parse("tel:"
								+ mAgent.getPhone()));
						startActivity(phoneIntent);

					}
				}, new MaterialDialog.OnCloseListener() {

					@Override
					public void click(MaterialDialog materialDialog) {
						materialDialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	/**
	 * Receives fixes from mLocClient; it keeps running after the first fix and refreshes the
	 * my-location marker each time.
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// 使用定位sdk给mapview设置数据
			if (location.getLocType() != 62
					&& location.getLatitude() != 0
					&& location.getLatitude() != Double.MIN_VALUE) {
				// Reached only for a fix whose type is not 62 and whose latitude is neither 0 nor
				// Double.MIN_VALUE; the accuracy circle uses the fix radius.
				locData = new MyLocationData.Builder()
						.accuracy(location.getRadius()).direction(100)
						.latitude(location.getLatitude()).direction(100)
						.longitude(location.getLongitude()).build();
				if (mBaiduMap != null) {
					mBaiduMap.setMyLocationData(locData);
				}
				// 第一次定位时，将地图位置移动到当前位置，并规划到商户的驾车路线
				if (isFirstLoc) {
					mLatLngLocation = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate msu = MapStatusUpdateFactory
							.newLatLng(mLatLngLocation);
					if (mBaiduMap != null) {
						mBaiduMap.animateMapStatus(msu);
					}
					isFirstLoc = false;
					// The route runs from the user's position to the agent; mSearch is already
					// created because initMap builds it before starting the client.
					PlanNode stNode = PlanNode.withLocation(mLatLngLocation);
					PlanNode enNode = PlanNode.withLocation(mLatlngFrom);
					mSearch.drivingSearch((new DrivingRoutePlanOption())
							.from(stNode).to(enNode));
				}
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// agentId is kept under the same "mAgentId" key that onRestoreInstanceState reads back.
		outState.putInt("mAgentId", agentId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		agentId = savedInstanceState.getInt("mAgentId");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Any error other than NO_ERROR, the ambiguous-address code included, shows the not-found
		// toast and returns, so the later checks only ever see NO_ERROR.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;

		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (mBaiduMap != null) {
				DrivingRouteOverlay overlay = new DrivingRouteOverlay(
						mBaiduMap);
				// Only the first route line is drawn and measured.
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
			}
			// The length is the sum of straight-line distances from each step's entrance to its
			// exit; for example, two steps measuring 1200 and 800 give d = 2000.
			double d = 0;
			List<DrivingRouteLine.DrivingStep> allStep = result.getRouteLines().get(0)
					.getAllStep();
			for (DrivingRouteLine.DrivingStep step : allStep) {
				d = d
						+ MainUtil.calcDistance(step.getEntrance()
								.getLocation(), step.getExit().getLocation());
			}
			// Sent through mHandler, whose case 5 formats the value into tv_distance.
			Message msg = new Message();
			msg.what = 5;
			msg.obj = d;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {

	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view is told about pause and resume so it follows the activity lifecycle.
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * mSearch and mLocClient exist only once the agent has loaded, so both are checked; the
	 * listener is unregistered before the client stops, and mBaiduMap is nulled so a late fix
	 * skips map updates.
	 */
	@Override
	protected void onDestroy() {
		// 商户信息未加载完成时 mSearch 尚未创建
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		super.onDestroy();
		mMapView.onDestroy();
		mBaiduMap = null;
		bd.recycle();
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult arg0) {
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult arg0) {
	}

	/**
	 * Built during field initialization and recycled in onDestroy.
	 */
	private BitmapDescriptor bd = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);

	/**
	 * Location request interval in milliseconds: 1 * 1000 = 1000.
	 */
	private static final int SCAN_SPAN = 1 * 1000;

	@Override
	public void onRefresh() {
	}

	/**
	 * Only advances the page and marks a load in progress.
	 */
	@Override
	public void onLoadMore() {
		pageIndex++;
		isLoad = true;
	}

	/**
	 * Stops both list indicators and clears isLoad; isAll false means the page brought nothing, so
	 * pageIndex is stepped back, for example from 3 to 2, and the same page is requested next
	 * time.
	 */
	private void onLoadEnd(boolean isAll) {
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		isLoad = false;
		if (isAll == false) {
			pageIndex--;
		}
	}

}
