/*
 * One row of a route list: the travel method, a node name, the step count, the distance and the
 * time. Every field has a setter so the row can be filled field by field. For example, a distance
 * of 1500 and a time of 600 mean 1.5 km in 10 minutes.
 */
package com.lanrivan.activities.map;

/**
 * 路线列表的一项: method 0 公交, 1 驾车, 2 步行
 */
public class RouteBean {
	private int method;
	private String nodeName;
	private int steps;
	private int distance; //米
	private int time; //秒

	public int getMethod() {
		return method;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public int getSteps() {
		return steps;
	}
	public void setSteps(int steps) {
		this.steps = steps;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
}
