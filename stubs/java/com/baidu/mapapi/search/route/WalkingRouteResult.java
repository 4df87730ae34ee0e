// Stand-in for the Baidu search SDK's WalkingRouteResult: the route lines found (one straight line, or none with an error).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
	ArrayList<WalkingRouteLine> mLines = new ArrayList<WalkingRouteLine>();

	public List<WalkingRouteLine> getRouteLines() {
		return mLines;
	}
}
