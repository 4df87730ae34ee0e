/*
 * One participant of an activity: the user id, the join date and price, the join status, and the
 * user's profile as UserInformation.
 */
package com.lanrivan.activities.activity.bean;

import com.lanrivan.user.recommend.bean.UserInformation;

/**
 * 活动的参加者
 */
public class ActivitysMember {
	private int userId;
	private long joinDate;
	private float price;
	private String joinStatus;
	private UserInformation user;

	public int getUserId() {
		return userId;
	}
	public long getJoinDate() {
		return joinDate;
	}
	public float getPrice() {
		return price;
	}
	public String getJoinStatus() {
		return joinStatus;
	}
	public UserInformation getUser() {
		return user;
	}
}
