/*
 * Shows a Baidu map of a store location together with the device's own position. onCreate sets up
 * the title and back button, then initMap centers the map on the stored Global coordinates when a
 * longitude is set. initMap also registers a map-loaded callback that recenters on the x/y intent
 * extras and drops a marker there. It starts a location client whose listener draws the device
 * position from the first valid fix and then stops the client. The lifecycle methods forward
 * pause, resume and destroy to the MapView.
 */
package com.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class CarServiceMapActivity extends Activity implements View.OnClickListener{

 // 定位相关
	private LocationClient mLocClient;
	private MyLocationListener myListener;

	/**
	 * Request interval for the location client in milliseconds; because the listener stops the
	 * client after the first valid fix, this mainly sets how often requests repeat until one is
	 * accepted.
	 */
	private final static int SCAN_SPAN=1000;
	
	boolean isFirstLoc = true;// 是否首次定位

	private MyLocationData locData = null;
	
    /**
     * Marker icon for the store point, created with the activity and recycled in onDestroy; the
     * map-loaded callback reaches it through CarServiceMapActivity.this.bd because its own local
     * Bundle is also named bd.
     */
    private BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    private LatLng mLatLng;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private Button back_btn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carservicemap);
		
		((TextView)findViewById(R.id.textView)).setText("门店地理位置");
		back_btn=(Button)findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);
		
		initMap();
	}
	private void initMap() {
		mMapView = (MapView)findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		
		// A longitude of 0 is taken as no stored position; then only the zoom is set, and the
		// center is left to the map-loaded callback.
		if (Global.lon != 0)//选中当前位置
		{
			mLatLng = new LatLng(Global.lat,Global.lon);
	        MapStatusUpdate center = MapStatusUpdateFactory
	                .newMapStatus(new MapStatus.Builder().target(mLatLng)
	                        .zoom(16)
	                        .build());
	        mBaiduMap.setMapStatus(center);
		}
		else
		{
			MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(16.0f);
			mBaiduMap.setMapStatus(zoom);
		}
		
		
		// Centering on the store and adding the marker wait for this callback, so they apply only
		// after the map has loaded.
		mBaiduMap.setOnMapLoadedCallback(MyMapLoadedCallback);

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// NORMAL mode draws the position dot without moving the camera, so the view stays on the
		// store; false turns off the direction arrow and null keeps the default icon.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, false, null));
		// 定位初始化
		myListener = new MyLocationListener();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(SCAN_SPAN);// 设置发起定位请求的间隔时间为1000ms
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListener implements BDLocationListener {

		/**
		 * Accepts a fix only when its type is not 62 and its latitude is neither 0.0 nor
		 * Double.MIN_VALUE. An accepted fix updates the position dot, using the reported radius as
		 * accuracy, and then stops the client, so later results are not drawn.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			if (location != null && (location.getLocType() != 62) && location.getLatitude() != 0.0 && location.getLatitude() != Double.MIN_VALUE )//判断位置是是否有效
			{
				locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100)
						.latitude(location.getLatitude())
						.direction(100)
						.longitude(location.getLongitude())
						.build();

				mBaiduMap.setMyLocationData(locData);


				if (isFirstLoc) {
					isFirstLoc = false;
				}

				if (mLocClient != null)
				{
					mLocClient.stop();
				}
			}
		}
	}
	
	//设置地图定位到传入的点，并添加标记
    BaiduMap.OnMapLoadedCallback MyMapLoadedCallback=new BaiduMap.OnMapLoadedCallback() {
		
		@Override
		public void onMapLoaded() {
			// The store point comes from the launching intent: y is read as latitude and x as
			// longitude. For example, x=117.2 and y=31.8 put the marker at latitude 31.8,
			// longitude 117.2. Without both extras the map keeps the center initMap chose and no
			// marker is added.
			Intent intent = getIntent();
            
            if (intent.hasExtra("x") && intent.hasExtra("y"))
            {
            	Bundle bd = intent.getExtras();
            	LatLng ll = new LatLng(bd.getDouble("y"),bd.getDouble("x"));
                MapStatusUpdate center = MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder().target(ll)
                                .zoom(16)
                                .build());
                mBaiduMap.setMapStatus(center);    
                
                // 构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions()
                    .position(ll)
                    .icon(CarServiceMapActivity.this.bd);
                // 在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
            }
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView receives pause and resume only through these forwards from the activity.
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
		// Stopping the client and then nulling mMapView makes any location result still in flight
		// return early in the listener instead of touching the destroyed map.
		mLocClient.stop();
		mMapView.onDestroy();
		mMapView = null;
		bd.recycle();
	}

	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		if(id==R.id.title_bt_left)
		{
			finish();
			// Called right after finish so the closing screen slides out with the pager animation.
			overridePendingTransition(R.anim.pager_push_right_in, R.anim.pager_push_right_out);
		}
	}
}
