/*
 * Serializable question with an id, text, a type and QuestionTerm options. Only id and the option
 * list have setters; the text and type can only be read.
 */
package com.lanrivan.user.userinformation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报名时要回答的问题; type 1 单选, 其他多选
 */
public class WriteOptionType2 implements Serializable {
	private static final long serialVersionUID = -4312958703521745931L;

	private int id;
	private String question;
	private int type;
	private List<QuestionTerm> questionTermList;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getQuestion() {
		return question;
	}
	public int getType() {
		return type;
	}
	/**
	 * Each option is a full QuestionTerm, so an answer can refer to an option by its id instead of
	 * its text.
	 */
	public List<QuestionTerm> getQuestionTermList() {
		return questionTermList;
	}
	public void setQuestionTermList(List<QuestionTerm> questionTermList) {
		this.questionTermList = questionTermList;
	}
}
