/*
 * The answer to the comment query: an outcome flag and the comments as CommentBean items, with no
 * message field.
 */
package com.lanrivan.activities.activity.unit.bean;

import com.lanrivan.activities.activity.bean.CommentBean;

import java.util.List;

/**
 * comment/queryComment 的返回
 */
public class ComBean2 {
	private String flag;
	private List<CommentBean> list;

	public String getFlag() {
		return flag;
	}
	public List<CommentBean> getList() {
		return list;
	}
}
