/*
 * A list item's tag with exactly TagBean's fields, kept as its own type with its own
 * serialVersionUID.
 */
package com.lanrivan.activities.find.bean;

import com.lanrivan.activities.activity.bean.TagBean;

/**
 * 列表项的标签, 与 TagBean 相同
 */
public class Tags extends TagBean {
	private static final long serialVersionUID = -6170519425618541436L;
}
