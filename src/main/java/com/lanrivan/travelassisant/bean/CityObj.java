/*
 * Serializable city entry with an area name, a numeric area id, a pyName and an optional
 * background image URL, each behind a plain getter and setter.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;

public class CityObj implements Serializable{
	
	private String areaname;
	/**
	 * AreaSelectAdapter compares this with Config.currentAreaId to mark the selected row.
	 */
	private int areaId;
	private String pyName;
	private String background_img;
	
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public String getPyName() {
		return pyName;
	}
	public void setPyName(String pyName) {
		this.pyName = pyName;
	}
	public String getBackground_img() {
		return background_img;
	}
	public void setBackground_img(String background_img) {
		this.background_img = background_img;
	}
}
