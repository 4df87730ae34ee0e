// Stand-in for the Baidu search SDK's PlanNode: start or end point of a route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
	LatLng mLocation;

	public static PlanNode withLocation(LatLng location) {
		PlanNode node = new PlanNode();
		node.mLocation = location;
		return node;
	}
}
