/*
 * One post on the square: the author, the creation time, the text, the place, the pictures, the
 * praise data and the comment count, all read-only.
 */
package com.lanrivan.activities.interaction.bean;

import com.lanrivan.activities.activity.bean.CommentPraise;
import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.user.recommend.bean.UserInformation;

import java.util.List;

/**
 * 广场上的一条动态
 */
public class DirectSeedBean {
	private int id;
	private int userId;
	private UserInformation user;
	private long createdDate;
	private String interaction; //内容
	private String address;
	private List<PictureBean> pictureList;
	/**
	 * Uses the same CommentPraise type as CommentBean, so praise data for posts and for comments
	 * has one shape.
	 */
	private CommentPraise praise;
	private int comCount;

	public int getId() {
		return id;
	}
	public int getUserId() {
		return userId;
	}
	public UserInformation getUser() {
		return user;
	}
	public long getCreatedDate() {
		return createdDate;
	}
	public String getInteraction() {
		return interaction;
	}
	public String getAddress() {
		return address;
	}
	public List<PictureBean> getPictureList() {
		return pictureList;
	}
	public CommentPraise getPraise() {
		return praise;
	}
	public int getComCount() {
		return comCount;
	}
}
