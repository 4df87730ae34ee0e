// Stand-in for the Baidu search SDK's DrivingRouteResult: the route lines found (one straight line, or none with an error).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
	ArrayList<DrivingRouteLine> mLines = new ArrayList<DrivingRouteLine>();

	public List<DrivingRouteLine> getRouteLines() {
		return mLines;
	}
}
