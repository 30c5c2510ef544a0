/*
 * Shows a shop's position on an AMap map. The camera starts centered on Global.lat/Global.lon, and
 * once the map has loaded a marker is placed from the "y" and "x" extras. Both points pass through
 * MapUtils.baidu2gaode first. The MapView receives its lifecycle calls from this activity's
 * onCreate, onPause, onResume and onDestroy.
 */
package com.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.map.MapUtils;

import java.util.Map;

public class CarRepairMapActivity extends Activity implements View.OnClickListener {
	MapView mMapView = null;
	private Button back_btn;
	private AMap aMap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agentmap);
		mMapView = (MapView) findViewById((R.id.bmapView));
		// The MapView must get onCreate with the saved state before initMap calls getMap.
		mMapView.onCreate(savedInstanceState);
		TextView textView = (TextView)findViewById(R.id.textView);
		textView.setText("门店地理位置");
		back_btn=(Button)findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);
		initMap();
	}
	private void initMap(){
		//初始化地图控制器对象
		if (aMap == null) {
			aMap = mMapView.getMap();
		}

		MyLocationStyle myLocationStyle = new MyLocationStyle();

		myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。

		aMap.setMyLocationStyle(myLocationStyle);

		UiSettings mUiSettings=aMap.getUiSettings();
		// Zoom buttons and pinch zoom are both off, so the view keeps the zoom level set below.
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setZoomGesturesEnabled(false);

		try {
			Map<String, Double> point = MapUtils.baidu2gaode(Global.lat, Global.lon);
			LatLng cenpt = new LatLng(point.get("lat"), point.get("lon"));
			//定义地图状态
			CameraUpdate mMapStatusUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(cenpt ,14f,30f,0));

			aMap.moveCamera(mMapStatusUpdate);
		} catch (Exception e) {
			e.printStackTrace();
		}



		// The marker is added only after the map reports it has loaded.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				Log.i("adfadfadsfd", "onMapLoaded: ");
				Bundle data = CarRepairMapActivity.this.getIntent().getExtras();

				try {
					// Extra "y" is passed as latitude and "x" as longitude. A missing key reads as
					// 0.0, and any exception, including null extras, skips the marker.
					Map<String, Double> point = MapUtils.baidu2gaode(data.getDouble("y"), data.getDouble("x"));
					LatLng agentdp = new LatLng(point.get("lat"), point.get("lon"));

					MarkerOptions markerOption = new MarkerOptions().position(agentdp);
					aMap.addMarker(markerOption);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {

			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {

			}
		});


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
		// Both references are dropped once the MapView has been destroyed.
		aMap = null;
		mMapView=null;
	}



	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bt_left) {
			finish();
		}
	}
}
