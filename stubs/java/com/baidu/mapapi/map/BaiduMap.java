// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, map status, my-location data and listeners for tests to read.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private UiSettings mUiSettings = new UiSettings();
	// 初始没有中心点，缩放级别12
	private MapStatus mMapStatus = new MapStatus(null, 12);
	private List<Overlay> mOverlays = new ArrayList<Overlay>();
	private boolean mMyLocationEnabled;
	private MyLocationData mMyLocationData;
	/**
	 * Both listeners are only stored and returned by their getters; this stub never calls them,
	 * unlike the real map, which calls them on a long press or marker tap.
	 */
	private OnMapLongClickListener mOnMapLongClickListener;
	private OnMarkerClickListener mOnMarkerClickListener;

	BaiduMap() {
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		mOverlays.add(overlay);
		return overlay;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public void clear() {
		mOverlays.clear();
	}

	public MapStatus getMapStatus() {
		return mMapStatus;
	}

	public void setMapStatus(MapStatusUpdate update) {
		float zoom = Float.isNaN(update.mZoom) ? mMapStatus.zoom + update.mZoomBy : update.mZoom;
		zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoom));
		mMapStatus = new MapStatus(update.mTarget != null ? update.mTarget : mMapStatus.target, zoom);
	}

	// 不做动画，直接改变状态
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public float getMaxZoomLevel() {
		return 21;
	}

	public float getMinZoomLevel() {
		return 3;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return mMyLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		mMyLocationData = data;
	}

	public MyLocationData getLocationData() {
		return mMyLocationData;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mOnMapLongClickListener = listener;
	}

	public OnMapLongClickListener getOnMapLongClickListener() {
		return mOnMapLongClickListener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return mOnMarkerClickListener;
	}
}
