/*
 * Holds one picture's id, file path, owning object id and type, a flag and a creation timestamp,
 * each set and read through plain accessors with no checks. Every field starts as null until its
 * setter runs.
 */
package com.lanrivan.travelassisant.bean;

import java.sql.Timestamp;

public class picture {
	private Timestamp picCreatedDate;
    private Integer picFlag;
    private Integer picId;
    private Integer picObjectId;
    private String picObjectType;
    private String picPath;
    
    
    
	/**
	 * Stores the caller's Timestamp reference, and the getter returns that same mutable object, so
	 * later changes by either side are shared.
	 */
	public void setPicCreatedDate(Timestamp picCreatedDate) {
		this.picCreatedDate = picCreatedDate;
	}
	public void setPicFlag(Integer picFlag) {
		this.picFlag = picFlag;
	}
	public void setPicId(Integer picId) {
		this.picId = picId;
	}
	public void setPicObjectId(Integer picObjectId) {
		this.picObjectId = picObjectId;
	}
	public void setPicObjectType(String picObjectType) {
		this.picObjectType = picObjectType;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public Timestamp getPicCreatedDate() {
		return picCreatedDate;
	}
	public Integer getPicFlag() {
		return picFlag;
	}
	public Integer getPicId() {
		return picId;
	}
	public Integer getPicObjectId() {
		return picObjectId;
	}
	public String getPicObjectType() {
		return picObjectType;
	}
	public String getPicPath() {
		return picPath;
	}
    
    
}
