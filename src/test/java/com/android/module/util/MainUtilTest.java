/*
 * Checks MainUtil's distance helpers. calcDistance and calcDistance2 take the two map libraries'
 * LatLng types and give the same great-circle figure. The two text helpers turn a distance in
 * metres into a label and into a driving time.
 */
package com.android.module.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Distances between map points (metres) and how they are shown: distance text and driving time. */
public class MainUtilTest {

	@Test
	public void distanceIsGreatCircleMetresAndIsShownInMetresKilometresAndMinutes() {
		// one degree of latitude is about 111.2 km, on either map's points
		double baidu = MainUtil.calcDistance(new com.baidu.mapapi.model.LatLng(31.0, 117.0),
				new com.baidu.mapapi.model.LatLng(32.0, 117.0));
		double amap = MainUtil.calcDistance2(new com.amap.api.maps.model.LatLng(31.0, 117.0),
				new com.amap.api.maps.model.LatLng(32.0, 117.0));
		// 111195 m is within a metre of one degree of arc on a sphere of 6371 km radius.
		assertEquals(111195, baidu, 1);
		assertEquals(baidu, amap, 0.001);
		// a degree of longitude shrinks with the latitude's cosine
		assertEquals(111195 * Math.cos(Math.toRadians(60)), MainUtil.calcDistance2(
				new com.amap.api.maps.model.LatLng(60.0, 10.0), new com.amap.api.maps.model.LatLng(60.0, 10.001)) * 1000, 5);
		assertEquals(0, MainUtil.calcDistance2(new com.amap.api.maps.model.LatLng(31.8, 117.2),
				new com.amap.api.maps.model.LatLng(31.8, 117.2)), 0);

		// under a kilometre: whole metres; from a kilometre on: kilometres to two places
		assertEquals("999米", MainUtil.calcDistanceToString(999.9));
		// 1000 m gives 1.0 rather than 1.00, so trailing zeros are dropped down to one place.
		assertEquals("1.0公里", MainUtil.calcDistanceToString(1000));
		// 1235 m is 1.235 km, shown rounded as 1.24.
		assertEquals("1.24公里", MainUtil.calcDistanceToString(1235));

		// driving time at 30 km/h, rounded up, at least a minute; hours from 60 minutes on
		assertEquals("1分钟", MainUtil.calcDistanceToTime(0));
		// 30 km/h is 500 m a minute, so 5800 m is 11.6 minutes, rounded up to 12.
		assertEquals("12分钟", MainUtil.calcDistanceToTime(5800));
		assertEquals("1小时0分钟", MainUtil.calcDistanceToTime(30000));
		// 32500 m is 65 minutes, shown as one hour and five minutes.
		assertEquals("1小时5分钟", MainUtil.calcDistanceToTime(32500));
	}
}
