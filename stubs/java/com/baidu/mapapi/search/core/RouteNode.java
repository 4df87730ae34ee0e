// Stand-in for the Baidu search SDK's RouteNode: a point of a route; a node given by coordinates has no title.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
	private LatLng mLocation;

	public RouteNode(LatLng location) {
		mLocation = location;
	}

	public LatLng getLocation() {
		return mLocation;
	}

	public String getTitle() {
		return null;
	}
}
