// Stand-in for the Easemob SDK's EMGroup: a chat group and its members.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	private String groupId;
	private String groupName;
	List<String> members = new ArrayList<String>();

	EMGroup(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}
}
