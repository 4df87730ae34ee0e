// Stand-in for the Baidu search SDK's TransitRoutePlanOption: the two nodes of a transit route search.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
	PlanNode mFrom;
	PlanNode mTo;

	public TransitRoutePlanOption from(PlanNode from) {
		mFrom = from;
		return this;
	}

	public TransitRoutePlanOption to(PlanNode to) {
		mTo = to;
		return this;
	}

	// 直线路线不需要城市
	public TransitRoutePlanOption city(String city) {
		return this;
	}
}
