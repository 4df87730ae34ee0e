/*
 * Read-only holder of a flag string and a ViewSpot list; the class itself never assigns either
 * field.
 */
package com.lanrivan.user.recommend.bean;

import com.lanrivan.activities.find.bean.ViewSpot;

import java.util.List;

/**
 * queryRecommendList 的返回: 推荐卡片
 */
public class ReServerBean {
	private String flag;
	private List<ViewSpot> list;

	public String getFlag() {
		return flag;
	}
	public List<ViewSpot> getList() {
		return list;
	}
}
