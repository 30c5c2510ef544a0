/*
 * Both calcDistance variants feed the same haversine formula, and the two formatters turn its
 * metres into text.
 */
package com.android.module.util;

import android.app.Activity;

import com.android.common.util.TypeConvert;

/**
 * 距离计算与显示、退出程序。距离单位为米。
 */
public class MainUtil {

	/** 地球平均半径(米) */
	private static final double EARTH_RADIUS = 6371000;
	/** 估算行车时间所用的市内平均车速:每分钟 500 米(30 公里/小时) */
	private static final double METRES_PER_MINUTE = 500;

	/** 两点间的球面距离(百度坐标) */
	public static double calcDistance(com.baidu.mapapi.model.LatLng start, com.baidu.mapapi.model.LatLng end) {
		return distance(start.latitude, start.longitude, end.latitude, end.longitude);
	}

	/** 两点间的球面距离(高德坐标) */
	public static double calcDistance2(com.amap.api.maps.model.LatLng start, com.amap.api.maps.model.LatLng end) {
		return distance(start.latitude, start.longitude, end.latitude, end.longitude);
	}

	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat2 - radLat1) / 2);
		double b = Math.sin(Math.toRadians(lon2 - lon1) / 2);
		// h is the haversine term; for example, two points one degree of latitude apart come out
		// at about 111 km.
		double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
		// min(1, ...) stops rounding error from passing asin a value above 1, which would give
		// NaN.
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** 不足 1000 米显示整米数("850米"),否则显示公里数,保留两位小数("1.25公里") */
	public static String calcDistanceToString(double distance) {
		if (distance < 1000) {
			// The cast truncates, so 850.9 shows as "850米".
			return (int) distance + "米";
		}
		return TypeConvert.round(distance / 1000, 2) + "公里";
	}

	/** 按市内平均车速估算行车时间,至少 1 分钟:"12分钟"、"1小时5分钟" */
	public static String calcDistanceToTime(double distance) {
		// For example, 6200 m is 12.4 minutes, rounded up to 13; 32500 m gives 65, shown as
		// "1小时5分钟"; 0 m still gives 1.
		int minutes = Math.max(1, (int) Math.ceil(distance / METRES_PER_MINUTE));
		if (minutes < 60) {
			return minutes + "分钟";
		}
		return minutes / 60 + "小时" + minutes % 60 + "分钟";
	}

	/** 退出程序:关闭当前界面并结束进程 */
	public static void exitSysAuto(Activity activity) {
		activity.finish();
		// Kills the whole process right after finish, so the other screens and services end
		// without their own callbacks.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
