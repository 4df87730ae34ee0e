/*
 * A participant typed apart from UserInformation but with no fields added, so participant lists
 * can use their own element type.
 */
package com.lanrivan.activities.activity.order.bean;

import com.lanrivan.user.recommend.bean.UserInformation;

/**
 * 活动的一位参加者, 字段同 UserInformation
 */
public class UserPartBean extends UserInformation {
	private static final long serialVersionUID = 7410962617402836522L;
}
