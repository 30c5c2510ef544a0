package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap.
 */
public class Overlay {
	Overlay() {
	}
}
