/*
 * Holder for a list of ActivitiesDetail items; the class has a getter only.
 */
package com.lanrivan.user.userinformation.bean;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;

import java.util.List;

/**
 * wish/queryActWish 的返回: 喜欢的活动
 */
public class LikeAct {
	private List<ActivitiesDetail> list;

	public List<ActivitiesDetail> getList() {
		return list;
	}
}
