/*
 * UnitInfo subclass that adds two read-only int counts, followCount and activityCount.
 */
package com.lanrivan.user.userinformation.bean;

import com.lanrivan.activities.activity.unit.bean.UnitInfo;

/**
 * 关注的主办方 / 粉丝
 */
public class Sponsor extends UnitInfo {
	private static final long serialVersionUID = -8468017937618370305L;

	private int followCount;
	private int activityCount;

	public int getFollowCount() {
		return followCount;
	}
	public int getActivityCount() {
		return activityCount;
	}
}
