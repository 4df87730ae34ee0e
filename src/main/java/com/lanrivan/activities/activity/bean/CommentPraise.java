/*
 * Serializable holder for three int values, a flag-like isPraise plus oppose and praise counts,
 * exposed through plain getters and setters that do no checks.
 */
package com.lanrivan.activities.activity.bean;

import java.io.Serializable;

public class CommentPraise implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -3393542671019138377L;

	private int isPraise;
	private int opposeCount;
	private int praiseCount;
	public int getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	public int getOpposeCount() {
		return opposeCount;
	}
	public void setOpposeCount(int opposeCount) {
		this.opposeCount = opposeCount;
	}
	public int getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
	
	
	
}
