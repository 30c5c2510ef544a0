/*
 * Wraps a Baidu LocationClient: startLocation configures and starts fixes every 5000 ms, and one
 * registered listener writes each fix into Global and forwards it to the caller's Handler with
 * what 1. In GetCityName mode the listener also updates the saved city and stops the client after
 * the first fix; Location mode keeps reporting until stopLocation. Context, mode and handler are
 * overwritten on each start and read by the listener.
 */
package com.android.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.module.util.CustomerUtil;
import com.android.module.util.HFUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BDLocationUtil {
	/** 定位客户端 */
	private LocationClient mLocationClient;
	/** 工具上下文 */
	private Context context;
	/** 地图定位时机 */
	private MapShowTime time;
	/** 数据处理 */
	private Handler handler;

	/**
	 * 地图显示时机
	 */
	public enum MapShowTime {
		/** 获取城市名称 */
		GetCityName(0),
		/** 定位 */
		Location(1) ;

		private int index;

		/**
		 * 初始化
		 * @param index
		 */
		MapShowTime(int index) {
			this.index = index;
		}

		/**
		 * 获取地图显示时机
		 * @param index
		 * @return
		 */
		public static MapShowTime getMapShowTime(int index) {
			// Unknown indexes fall back to GetCityName, so 1 yields Location but 7 yields
			// GetCityName.
			for (MapShowTime time : values()) {
				if (time.getIndex() == index)
					return time;
			}
			return GetCityName;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

	}

	/**
	 * 开始定位
	 * @param context
	 * @param time
	 * @param handler
	 */
	public void startLocation(Context context, MapShowTime time, Handler handler) {
		// Client and listener are created once per instance, so repeated starts never register the
		// listener twice.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(context);
			mLocationClient.registerLocationListener(mBdLocationListener);
		}

		this.context = context;
		this.time = time;
		this.handler = handler;

		LocationClientOption option = new LocationClientOption();

		if (time == MapShowTime.GetCityName) {
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式，有高精度、低功耗、仅用设备三种模式
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
			option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			option.setNeedDeviceDirect(false);// 返回的定位结果不包含手机机头的方向
		} else {
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式，有高精度、低功耗、仅用设备三种模式
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
			option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
			option.setIsNeedAddress(false);// 返回的定位结果不包含地址信息
			option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		}

		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		// Requires an earlier startLocation, the only place mLocationClient is created.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	/**
	 * 百度监听地图结果
	 */
	private BDLocationListener mBdLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// A longitude of Double.MIN_VALUE is stored as position 0,0; the radius is copied
			// either way.
			if (location.getLongitude() == Double.MIN_VALUE) {
				Global.px = 0;
				Global.py = 0;
			} else {
				Global.px = location.getLongitude();
				Global.py = location.getLatitude();
			}
			Global.radius = location.getRadius();
			
			if (BDLocationUtil.this.time == MapShowTime.GetCityName) {
				String cityName = location.getCity();
				// The city is saved only when it changes and resolves to a non-empty id, so a
				// lookup miss keeps the previous city; the client stops regardless.
				if (cityName != null && !cityName.equals(Global.CityName)) {
					String cityId = new CustomerUtil().getCityId(cityName);
					if (!StringUtil.isEmpty(cityId)) {
						Global.CityName = cityName;
						Global.CityId = cityId;

						HFUtils.putCityId(context, cityId);
						HFUtils.putCityName(context, cityName);

						ProfileUtil.updateValue(context, "cityid", cityId);
						ProfileUtil.updateValue(context, "cityname", cityName);
					}
				}
				stopLocation();
			}
			
			Message msg = new Message();
			msg.what = 1;
			msg.obj = location;
			// Called directly rather than posted, so it runs on the listener's thread before this
			// returns.
			handler.handleMessage(msg);
		}
	};
}
