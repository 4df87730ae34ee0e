/*
 * A footprint response: a flag plus a list of ViewSpot subclasses, each of which adds a field of
 * type picture.
 */
package com.lanrivan.travelassisant.bean;

import com.lanrivan.activities.find.bean.ViewSpot;

import java.util.List;

/**
 * footprint/queryFootPrint 的返回: 去过的地方
 */
public class AlreadyGone {
	private String flag;
	private List<Viewspot> list;

	public String getFlag() {
		return flag;
	}
	public List<Viewspot> getList() {
		return list;
	}

	/**
	 * WishGone.Viewspotwish extends this class, so wish entries carry the picture field as well.
	 */
	public static class Viewspot extends ViewSpot {
		private static final long serialVersionUID = 6094528553395742361L;

		private picture picture;

		public picture getPicture() {
			return picture;
		}
	}
}
