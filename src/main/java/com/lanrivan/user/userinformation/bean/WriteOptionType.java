/*
 * Mutable, serializable question set up when publishing an activity: a sort order, a type code,
 * the question text and the option strings.
 */
package com.lanrivan.user.userinformation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布活动时设置的问题; type 1 单选, 2 多选
 */
public class WriteOptionType implements Serializable {
	private static final long serialVersionUID = 2974101953366408521L;

	private int sort;
	private int type;
	private String question;
	/**
	 * Options here are plain strings, whereas WriteOptionType2 carries QuestionTerm objects that
	 * have their own ids and question ids.
	 */
	private List<String> questionTermList;

	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public List<String> getQuestionTermList() {
		return questionTermList;
	}
	public void setQuestionTermList(List<String> questionTermList) {
		this.questionTermList = questionTermList;
	}
}
