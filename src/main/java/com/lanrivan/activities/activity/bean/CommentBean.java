/*
 * A single comment with its text, creation time, score, praise data and author. Only praise can be
 * replaced after the object is filled.
 */
package com.lanrivan.activities.activity.bean;

import com.lanrivan.user.recommend.bean.UserInformation;

import java.io.Serializable;

/**
 * 一条评论
 */
public class CommentBean implements Serializable {
	private static final long serialVersionUID = 4453442452473815017L;

	private int comId;
	private String comComment;
	private String comCreateDate; //毫秒数的字符串
	/**
	 * Float rather than float, so a comment with no score reads as null, and callers that unbox it
	 * must check for null first.
	 */
	private Float comScore;
	private CommentPraise praise;
	private UserInformation user;

	public int getComId() {
		return comId;
	}
	public String getComComment() {
		return comComment;
	}
	public String getComCreateDate() {
		return comCreateDate;
	}
	public Float getComScore() {
		return comScore;
	}
	public CommentPraise getPraise() {
		return praise;
	}
	public void setPraise(CommentPraise praise) {
		this.praise = praise;
	}
	public UserInformation getUser() {
		return user;
	}
}
