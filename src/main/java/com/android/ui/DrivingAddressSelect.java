/*
 * Lets the user pick an address starting from the device's current position. initMap prepares the
 * geocoder and then starts a location client that reports every SCAN_SPAN ms. The first usable fix
 * is stored in mLatLng and passed to getWashData for a reverse-geocode lookup, after which the
 * listener stops the client. The reverse-geocode callback shows the resolved address and has
 * addLocation rebuild mListPoiInfo with a current-position entry at index 0 followed by nearby
 * points. Tapping any other row copies its name and address into location_address.
 */
package com.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.PoiAdapter;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.SlidingMenu;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：代驾 - 地址选择
 */
public class DrivingAddressSelect extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in onCreate; no method here calls it.
	 */
	private CarCoolWebServiceUtil mService;
	/** 地图 */
	private LocationClient mLocClient;
	private MyLocationListener myListener;
	private com.baidu.mapapi.map.MyLocationData locData = null;
	/**
	 * Set to false after the first usable fix, so only one reverse-geocode lookup is started per
	 * screen.
	 */
	boolean isFirstLoc = true;
	
	/**
	 * Interval in milliseconds between location reports while the client runs.
	 */
	private static final int SCAN_SPAN = 1000;
	
	private Button back_btn;
	private Button menu_btn;
	private TextView title_tv;
	private ListView wash_poi_listview;
	private TextView location_address;

	/**
	 * Replaced by a new adapter on every refreshData call.
	 */
	private PoiAdapter mPoiAdapter;
	/**
	 * Null until the first list arrives; after addLocation, index 0 is always the synthetic
	 * current-position entry.
	 */
	private List<PoiInfo> mListPoiInfo;
	
	private SlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driving_address);

		mService = new CarCoolWebServiceUtil();

		initTitle();
		initBody();
		initMap();
	}

	private void initTitle() {
		title_tv = (TextView) findViewById(R.id.textView);
		title_tv.setText("地址选择");

		back_btn = (Button) findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);
	}

	private void initBody() {
		/** 列表相关 */
		location_address = (TextView) findViewById(R.id.location_address);
		wash_poi_listview = (ListView) findViewById(R.id.driving_poi_listview);
		wash_poi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Row 0 is the current-position entry, and its address is already shown by the
				// reverse-geocode callback. For example, tapping row 2 shows the second nearby
				// point, since addLocation put the current position first.
				if (position != 0) {
					location_address.setText(mListPoiInfo.get(position).name + "  "+ mListPoiInfo.get(position).address);
				}
			}
		});

	}

	private void initMap() {
		// The geocoder and its listener must exist before mLocClient.start(), because the first
		// fix calls getWashData, which uses geoCoder.
		geoCoder = GeoCoder.newInstance();
		// 监听函数有正向编码和反地理编码
		geoCoder.setOnGetGeoCodeResultListener(getGeoCoderResultListener);

		myListener = new MyLocationListener();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置高精度模式
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(SCAN_SPAN);// 每隔1000ms发送

		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}

			// 如果不显示定位精度圈，将accuracy赋值为0即可
			if (location.getLocType() == 62) {
				return;
			} else if (location.getLatitude() == 0 || location.getLatitude() == Double.MIN_VALUE) {
				return;
			}

			locData = (new MyLocationData.Builder()).accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).direction(100).longitude(location.getLongitude()).build();

			if (isFirstLoc) {
				mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(mLatLng);
				getWashData();
				isFirstLoc = false;
			}

			// Only reached after a usable fix, so each fix that gets this far ends location
			// updates.
			if (mLocClient != null) {
				mLocClient.stop();
			}

		}
	}

	/**
	 * Null until the first usable fix; getWashData does nothing while it is null.
	 */
	private LatLng mLatLng;
	BaiduMap.OnMapLoadedCallback MyMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
		@Override
		public void onMapLoaded() {
			getWashData();
		}
	};

	private GeoCoder geoCoder;

	/**
	 * Starts an asynchronous reverse-geocode lookup whose result arrives in
	 * getGeoCoderResultListener.onGetReverseGeoCodeResult.
	 */
	private void getWashData() {
		if (mLatLng != null) {
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
		}
	}

	OnGetGeoCoderResultListener getGeoCoderResultListener = new OnGetGeoCoderResultListener() {

		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			} else {

			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// On a null or failed result only the message is shown; mListPoiInfo and the list view
			// keep whatever they held before.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				location_address.setText("抱歉，未能找到对应地址");
			} else {
				location_address.setText(result.getAddress().toString());
				addLocation(result);
			}
		}
	};

	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
		public void onGetPoiResult(PoiResult result) {
			// 获取POI检索结果
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				System.out.println("------" + result);
			} else {
				System.out.println("------" + result);
			}
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailSearchResult result) {
		}
	};

	/**
	 * Reuses the list object by clearing it, so repeated results replace the rows instead of
	 * stacking them. With three nearby points the list ends up with four rows: the current
	 * position, then the three points in the order the geocoder returned them.
	 */
	private void addLocation(ReverseGeoCodeResult result) {
		PoiInfo poi = new PoiInfo();
		poi.name = "当前位置";
		poi.address = result.getAddress();
		poi.location = result.getLocation();

		if (mListPoiInfo != null) {
			mListPoiInfo.clear();
		} else {
			mListPoiInfo = new ArrayList<PoiInfo>();
		}

		mListPoiInfo.add(poi);

		if (result.getPoiList() != null) {
			mListPoiInfo.addAll(result.getPoiList());
		}

		refreshData();
	}

	/**
	 * Appends to any existing rows without clearing them, creating the list only if none exists
	 * yet.
	 */
	private void addNearByList(PoiResult result) {
		if (mListPoiInfo == null) {
			mListPoiInfo = new ArrayList<PoiInfo>();
		}

		mListPoiInfo.addAll(result.getAllPoi());
		refreshData();
	}

	/**
	 * Builds a new adapter over the shared list each time; nothing is drawn while the list is
	 * still null.
	 */
	private void refreshData() {
		if (mListPoiInfo != null) {
			mPoiAdapter = new PoiAdapter(this, mListPoiInfo);
			wash_poi_listview.setAdapter(mPoiAdapter);
		}
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		// 释放地图资源
		
		geoCoder.destroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bt_left:
				finish();
				overridePendingTransition(R.anim.pager_push_right_in,R.anim.pager_push_right_out);
				break;
		}
	}
	
	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}
	
}
