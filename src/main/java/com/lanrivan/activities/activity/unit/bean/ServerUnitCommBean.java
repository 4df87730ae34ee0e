/*
 * The answer to the sponsor comment query. The comments sit one level down in object.commentList,
 * the same nesting that ServerUnitActBean uses.
 */
package com.lanrivan.activities.activity.unit.bean;

import com.lanrivan.activities.activity.bean.CommentBean;

import java.util.List;

/**
 * querySponsorComment 的返回
 */
public class ServerUnitCommBean {
	private String flag;
	private Obj object;

	public String getFlag() {
		return flag;
	}
	public Obj getObject() {
		return object;
	}

	public static class Obj {
		private List<CommentBean> commentList;

		public List<CommentBean> getCommentList() {
			return commentList;
		}
	}
}
