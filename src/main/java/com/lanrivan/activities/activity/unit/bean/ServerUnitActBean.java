/*
 * The answer to the sponsor's activity list query. The activities sit one level down in
 * object.activityList, so object must be checked for null before reading them.
 */
package com.lanrivan.activities.activity.unit.bean;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;

import java.util.List;

/**
 * querySponsorActList 的返回
 */
public class ServerUnitActBean {
	private String flag;
	private Obj object;

	public String getFlag() {
		return flag;
	}
	public Obj getObject() {
		return object;
	}

	public static class Obj {
		private List<ActivitiesDetail> activityList;

		public List<ActivitiesDetail> getActivityList() {
			return activityList;
		}
	}
}
