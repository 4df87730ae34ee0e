// Stand-in for the Baidu location SDK's client options: only the scan span changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int mScanSpan;

	// 0 (or less) asks for one fix per start(); more repeats the fix every scanSpan ms until stop()
	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	// The set fix is the same whatever the mode, coordinate type, GPS or address choice.
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}
}
