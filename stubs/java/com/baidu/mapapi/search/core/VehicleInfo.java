// Stand-in for the Baidu search SDK's VehicleInfo (bus or subway of a transit step); the straight routes of the stand-in ride none.
package com.baidu.mapapi.search.core;

public interface VehicleInfo {
	String getTitle();

	int getPassStationNum();

	int getTotalPrice();
}
