/*
 * Mutable preference item holding a name, an index string, a status and two icons.
 * PreferenceAdapter draws it with the select icon when status is 1 and with the unselected icon
 * otherwise.
 */
package com.lanrivan.user.userinformation.bean;

import android.graphics.drawable.Drawable;

/**
 * 偏好设置中的一项; status 1 已选
 */
public class ItemPreference {
	private String name;
	private String index;
	private int status;
	/**
	 * Both icons must be set before the item is shown, because PreferenceAdapter sets bounds on
	 * each of them.
	 */
	private Drawable selectIcon;
	private Drawable unselectIcon;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Drawable getSelectIcon() {
		return selectIcon;
	}
	public void setSelectIcon(Drawable selectIcon) {
		this.selectIcon = selectIcon;
	}
	public Drawable getUnselectIcon() {
		return unselectIcon;
	}
	public void setUnselectIcon(Drawable unselectIcon) {
		this.unselectIcon = unselectIcon;
	}
}
