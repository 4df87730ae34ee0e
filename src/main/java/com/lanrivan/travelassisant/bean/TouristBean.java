/*
 * Holds a paged recommendation response: a flag, the total count and ViewSpot entries. It also
 * declares ViewBean, the set of getters a recommendation row reads, which ViewSpot implements.
 */
package com.lanrivan.travelassisant.bean;

import com.lanrivan.activities.find.bean.Tags;
import com.lanrivan.activities.find.bean.ViewSpot;

import java.util.List;

public class TouristBean {
	private String flag;
	private int total;
	private List<ViewSpot> list;

	public String getFlag() {
		return flag;
	}
	public int getTotal() {
		return total;
	}
	public List<ViewSpot> getList() {
		return list;
	}

	/**
	 * 推荐列表的一项; 列表项由 ViewSpot 实现
	 */
	public interface ViewBean {
		String getObjectType();
		String getObjectName();
		String getObjectAdress();
		String getIntro();
		String getPicPath();
		float getAvgScore();
		int getComCount();
		int getFootPrintCount();
		int getWishCount();
		String getViewSpotName();
		String getViewSpotAddress();
		List<Tags> getTagsList();
	}
}
