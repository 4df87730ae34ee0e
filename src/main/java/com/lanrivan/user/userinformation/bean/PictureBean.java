/*
 * Holds one picture record: its own id, the id and type string of the object the picture belongs
 * to, and the picture's path, with plain getters and setters that store values without checks.
 */
package com.lanrivan.user.userinformation.bean;

public class PictureBean {
	
	private int picId;
	private int picObjectId;
	private String picObjectType;
	private String picPath;
	
	public int getPicId() {
		return picId;
	}
	public void setPicId(int picId) {
		this.picId = picId;
	}
	public int getPicObjectId() {
		return picObjectId;
	}
	public void setPicObjectId(int picObjectId) {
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
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	
	

}
