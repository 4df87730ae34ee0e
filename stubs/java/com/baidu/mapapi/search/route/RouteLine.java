// Stand-in for the Baidu search SDK's RouteLine: start, end, distance (m) and duration (s) of a route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

public class RouteLine {
	RouteNode mStarting;
	RouteNode mTerminal;
	int mDistance;
	int mDuration;

	public RouteNode getStarting() {
		return mStarting;
	}

	public RouteNode getTerminal() {
		return mTerminal;
	}

	public int getDistance() {
		return mDistance;
	}

	public int getDuration() {
		return mDuration;
	}
}
