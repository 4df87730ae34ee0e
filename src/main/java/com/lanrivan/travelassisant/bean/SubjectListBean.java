/*
 * Holds only the list of entries. subjectObj adds nothing to ViewSpot beyond its own serialization
 * id.
 */
package com.lanrivan.travelassisant.bean;

import com.lanrivan.activities.find.bean.ViewSpot;

import java.util.List;

/**
 * subject/querySubjectDetail 的返回: 专题中的景点
 */
public class SubjectListBean {
	private List<subjectObj> list;

	public List<subjectObj> getList() {
		return list;
	}

	public static class subjectObj extends ViewSpot {
		private static final long serialVersionUID = 1386318283453427542L;
	}
}
