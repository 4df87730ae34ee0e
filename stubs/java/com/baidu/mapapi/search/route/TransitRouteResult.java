// Stand-in for the Baidu search SDK's TransitRouteResult: the route lines found (one straight line, or none with an error).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {
	ArrayList<TransitRouteLine> mLines = new ArrayList<TransitRouteLine>();

	public List<TransitRouteLine> getRouteLines() {
		return mLines;
	}
}
