// Stand-in for the Baidu search SDK's TransitRouteLine: a transit route made of steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteLine extends RouteLine {
	List<TransitStep> mSteps = new ArrayList<TransitStep>();

	public List<TransitStep> getAllStep() {
		return mSteps;
	}

	public static class TransitStep {
		public enum TransitRouteStepType {
			BUSLINE, SUBWAY, WAKLING
		}

		TransitRouteStepType mType;
		RouteNode mEntrance;
		RouteNode mExit;
		int mDistance;
		String mInstructions;

		public TransitRouteStepType getStepType() {
			return mType;
		}

		public RouteNode getEntrance() {
			return mEntrance;
		}

		public RouteNode getExit() {
			return mExit;
		}

		public int getDistance() {
			return mDistance;
		}

		public String getInstructions() {
			return mInstructions;
		}

		// 直线路线只有步行段，没有车辆
		public VehicleInfo getVehicleInfo() {
			// Null even for bus or subway steps, which carry their vehicle in the Baidu SDK.
			return null;
		}
	}
}
