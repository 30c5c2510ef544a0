package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's MapView: an empty view (no tiles are drawn) holding one BaiduMap.
 */
public class MapView extends FrameLayout {
	private final BaiduMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Ignored in this stub, while Baidu's MapView shows or hides its zoom buttons.
	 */
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
