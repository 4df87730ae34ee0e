// Stand-in for the Baidu search SDK's DrivingRouteLine: a driving route with distance and duration.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine extends RouteLine {
}
