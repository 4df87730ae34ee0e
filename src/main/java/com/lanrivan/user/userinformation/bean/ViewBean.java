package com.lanrivan.user.userinformation.bean;

import java.util.List;

/**
 * wish/queryWish, footprint/queryFootPrint 的返回; flag "V" 表示没有数据
 */
public class ViewBean {
	private String flag;
	private List<Viewspot> list;

	public String getFlag() {
		return flag;
	}
	public List<Viewspot> getList() {
		return list;
	}
}
