/*
 * Serializable holder describing one picture: its id, a flag, a creation date kept as a string,
 * the id and type string of the object it belongs to, and two path strings. Every field is a boxed
 * type or a String with a plain getter and setter, so any field never set reads back as null.
 */
package com.lanrivan.activities.activity.bean;

import java.io.Serializable;

public class PictureBean implements Serializable{
	private static final long serialVersionUID = 3661000759396861594L;

	private String picCreatedDate;
	/**
	 * The numeric fields are Integer rather than int, so a missing value stays null instead of
	 * becoming 0.
	 */
	private Integer picFlag;
	private Integer picId;
	private Integer picObjectId;
	private String picObjectType;
	private String picPath;
	private String originalPath;
	
	
	public String getPicCreatedDate() {
		return picCreatedDate;
	}
	public void setPicCreatedDate(String picCreatedDate) {
		this.picCreatedDate = picCreatedDate;
	}
	public Integer getPicFlag() {
		return picFlag;
	}
	public void setPicFlag(Integer picFlag) {
		this.picFlag = picFlag;
	}
	public Integer getPicId() {
		return picId;
	}
	public void setPicId(Integer picId) {
		this.picId = picId;
	}
	public Integer getPicObjectId() {
		return picObjectId;
	}
	public void setPicObjectId(Integer picObjectId) {
		this.picObjectId = picObjectId;
	}
	public String getPicObjectType() {
		return picObjectType;
	}
	public void setPicObjectType(String picObjectType) {
		this.picObjectType = picObjectType;
	}
	public String getPicPath() {
		return picPath;
	}
	
	public String getOriginalPath() {
		return originalPath;
	}
	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	
	
	
}
