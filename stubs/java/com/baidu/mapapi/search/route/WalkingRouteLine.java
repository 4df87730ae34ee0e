// Stand-in for the Baidu search SDK's WalkingRouteLine: a walking route with distance and duration.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine extends RouteLine {
}
