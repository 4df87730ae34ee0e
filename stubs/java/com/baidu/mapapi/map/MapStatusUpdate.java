// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	// null: centre unchanged; NaN: zoom changed by mZoomBy
	final LatLng mTarget;
	final float mZoom;
	final float mZoomBy;

	MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
		mTarget = target;
		mZoom = zoom;
		mZoomBy = zoomBy;
	}
}
