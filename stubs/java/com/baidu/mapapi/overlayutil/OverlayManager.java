// Stand-in for the Baidu map demo's OverlayManager: puts a route's start and end markers on the BaiduMap and fits the map to them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RouteLine;

public class OverlayManager implements BaiduMap.OnMarkerClickListener {
	BaiduMap mBaiduMap;
	RouteLine mRoute;

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/**
	 * The real demo overlay also draws the route polyline and step markers; this stub adds just
	 * start and end markers.
	 */
	public void addToMap() {
		if (mRoute != null) {
			mBaiduMap.addOverlay(new MarkerOptions().position(mRoute.getStarting().getLocation()));
			mBaiduMap.addOverlay(new MarkerOptions().position(mRoute.getTerminal().getLocation()));
		}
	}

	// 以起终点的中点为中心，缩放到两点都在图内
	public void zoomToSpan() {
		if (mRoute == null) {
			return;
		}
		LatLng a = mRoute.getStarting().getLocation();
		LatLng b = mRoute.getTerminal().getLocation();
		double span = Math.max(Math.abs(a.latitude - b.latitude), Math.abs(a.longitude - b.longitude));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(
				(a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2),
				(float) (Math.log(360 / span) / Math.log(2))));
	}

	// 路线标注点击不做处理
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
