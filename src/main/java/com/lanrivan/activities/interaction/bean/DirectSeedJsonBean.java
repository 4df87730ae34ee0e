/*
 * The answer to the square and post queries: an outcome flag and the posts as DirectSeedBean
 * items.
 */
package com.lanrivan.activities.interaction.bean;

import java.util.List;

/**
 * querySquare / queryInteraction 的返回
 */
public class DirectSeedJsonBean {
	private String flag;
	private List<DirectSeedBean> list;

	public String getFlag() {
		return flag;
	}
	public List<DirectSeedBean> getList() {
		return list;
	}
}
