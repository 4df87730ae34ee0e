/*
 * A wish-list response with the same shape as AlreadyGone. Its entries reuse AlreadyGone.Viewspot,
 * so each one also has the picture field.
 */
package com.lanrivan.travelassisant.bean;

import java.util.List;

/**
 * wish/queryWish 的返回: 想去的地方
 */
public class WishGone {
	private String flag;
	private List<Viewspotwish> list;

	public String getFlag() {
		return flag;
	}
	public List<Viewspotwish> getList() {
		return list;
	}

	public static class Viewspotwish extends AlreadyGone.Viewspot {
		private static final long serialVersionUID = -8313916009935227017L;
	}
}
