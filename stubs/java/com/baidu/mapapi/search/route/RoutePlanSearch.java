// Stand-in for the Baidu route search: answers each search, later on the main thread, with one straight route between its two nodes.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * The line's distance is the great-circle distance in metres; its duration (s) is that distance
 * at an estimated speed: walking (and transit, a single walking step) 1.2 m/s, driving 8.3 m/s
 * (about 30 km/h in town). A node without coordinates gives RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {
	private static final double WALK_SPEED = 1.2;
	private static final double DRIVE_SPEED = 8.3;

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener mListener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		mListener = listener;
	}

	public void transitSearch(TransitRoutePlanOption option) {
		final TransitRouteResult result = new TransitRouteResult();
		TransitRouteLine line = new TransitRouteLine();
		if (straight(result, line, option.mFrom, option.mTo, WALK_SPEED)) {
			TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep();
			step.mType = TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING;
			step.mEntrance = line.mStarting;
			step.mExit = line.mTerminal;
			step.mDistance = line.mDistance;
			step.mInstructions = "步行" + line.mDistance + "米";
			line.mSteps.add(step);
			result.mLines.add(line);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetTransitRouteResult(result);
				}
			}
		});
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		DrivingRouteLine line = new DrivingRouteLine();
		if (straight(result, line, option.mFrom, option.mTo, DRIVE_SPEED)) {
			result.mLines.add(line);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetDrivingRouteResult(result);
				}
			}
		});
	}

	public void walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		WalkingRouteLine line = new WalkingRouteLine();
		if (straight(result, line, option.mFrom, option.mTo, WALK_SPEED)) {
			result.mLines.add(line);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetWalkingRouteResult(result);
				}
			}
		});
	}

	public void destroy() {
		mListener = null;
		mHandler.removeCallbacksAndMessages(null);
	}

	// 两点都有坐标时填好直线路线，否则把结果标为未找到
	private static boolean straight(SearchResult result, RouteLine line, PlanNode from, PlanNode to,
			double speed) {
		if (from == null || to == null || from.mLocation == null || to.mLocation == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return false;
		}
		line.mStarting = new RouteNode(from.mLocation);
		line.mTerminal = new RouteNode(to.mLocation);
		line.mDistance = (int) Math.round(DistanceUtil.getDistance(from.mLocation, to.mLocation));
		line.mDuration = (int) Math.round(line.mDistance / speed);
		return true;
	}
}
