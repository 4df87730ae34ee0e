/*
 * Check-in record with getters only: a description, coordinates as strings, an address, footDate
 * as a long and a picture list. FootmarkAdapter shows its first picture, the text, the address and
 * the formatted date.
 */
package com.lanrivan.user.userinformation.bean;

import java.util.List;

/**
 * 一条签到(足迹)
 */
public class Registration {
	private int id;
	private String desc;
	private String locx; //经度
	private String locy; //纬度
	private String address;
	private long footDate;
	private List<PictureBean> picList;

	public int getId() {
		return id;
	}
	public String getDesc() {
		return desc;
	}
	public String getLocx() {
		return locx;
	}
	public String getLocy() {
		return locy;
	}
	public String getAddress() {
		return address;
	}
	public long getFootDate() {
		return footDate;
	}
	public List<PictureBean> getPicList() {
		return picList;
	}
}
