/*
 * Serializable answer option, read through getters only: its id, the id of the question it belongs
 * to, and the option text.
 */
package com.lanrivan.user.userinformation.bean;

import java.io.Serializable;

/**
 * 问题的一个选项
 */
public class QuestionTerm implements Serializable {
	private static final long serialVersionUID = 5247381652367091184L;

	private int id;
	private int questionId;
	private String questionTerm;

	public int getId() {
		return id;
	}
	public int getQuestionId() {
		return questionId;
	}
	public String getQuestionTerm() {
		return questionTerm;
	}
}
