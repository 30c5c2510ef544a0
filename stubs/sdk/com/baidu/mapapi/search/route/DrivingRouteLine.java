package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's DrivingRouteLine: a route as a list of steps.
 */
public class DrivingRouteLine {
	public static class DrivingStep {
		private final RouteNode entrance;
		private final RouteNode exit;

		DrivingStep(RouteNode entrance, RouteNode exit) {
			this.entrance = entrance;
			this.exit = exit;
		}

		public RouteNode getEntrance() {
			return entrance;
		}

		public RouteNode getExit() {
			return exit;
		}
	}

	private final List<DrivingStep> steps;

	DrivingRouteLine(List<DrivingStep> steps) {
		this.steps = steps;
	}

	public List<DrivingStep> getAllStep() {
		return steps;
	}
}
