package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's RoutePlanSearch. It asks no server: a driving search answers,
 * on the main thread, with one route of one straight step from the start to the end point.
 */
public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns nothing in this stub, while Baidu's drivingSearch returns whether the search was
	 * sent.
	 */
	public void drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result;
		if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
			result = new DrivingRouteResult(null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(
					new RouteNode(option.from.location), new RouteNode(option.to.location));
			List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
			lines.add(new DrivingRouteLine(Collections.singletonList(step)));
			result = new DrivingRouteResult(lines);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
