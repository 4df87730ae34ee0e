// Stand-in for the Easemob SDK's EMGroupManager: groups kept in this process, as the chat server would.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.easemob.exceptions.EaseMobException;

public class EMGroupManager {
	private static EMGroupManager instance = new EMGroupManager();
	private static Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** 群组都在内存中，无需从本地库载入 */
	public void loadAllGroups() {
	}

	/** 当前用户所在的群 */
	public synchronized List<EMGroup> getAllGroups() {
		List<EMGroup> list = new ArrayList<EMGroup>();
		String user = EMChatManager.getInstance().getCurrentUser();
		for (EMGroup group : groups.values()) {
			if (group.getMembers().contains(user)) {
				list.add(group);
			}
		}
		return list;
	}

	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		return getAllGroups();
	}

	/** 当前用户所在的群，否则null */
	public synchronized EMGroup getGroup(String groupId) {
		EMGroup group = groups.get(groupId);
		return group != null && group.getMembers().contains(EMChatManager.getInstance().getCurrentUser()) ? group : null;
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		EMGroup group = groups.get(groupId);
		if (group == null) {
			throw new EaseMobException(-1, "group not found: " + groupId);
		}
		return group;
	}

	/** 建群：当前用户为群主，members为其余成员 */
	public synchronized EMGroup createPublicGroup(String groupName, String desc, String[] members,
			boolean needApprovalRequired, int maxUsers) throws EaseMobException {
		// desc, needApprovalRequired and maxUsers are ignored; the id is the current time in
		// milliseconds plus the group count.
		EMGroup group = new EMGroup(String.valueOf(System.currentTimeMillis() + groups.size()), groupName);
		group.members.add(EMChatManager.getInstance().getCurrentUser());
		for (String member : members) {
			if (!group.members.contains(member)) {
				group.members.add(member);
			}
		}
		groups.put(group.getGroupId(), group);
		return group;
	}

	/**
	 * Joins at once with no approval step, and a user already in the group is not added twice.
	 */
	public void joinGroup(String groupId) throws EaseMobException {
		EMGroup group = getGroupFromServer(groupId);
		synchronized (group) {
			String user = EMChatManager.getInstance().getCurrentUser();
			if (!group.members.contains(user)) {
				group.members.add(user);
			}
		}
	}

	public void exitFromGroup(String groupId) throws EaseMobException {
		EMGroup group = getGroupFromServer(groupId);
		synchronized (group) {
			group.members.remove(EMChatManager.getInstance().getCurrentUser());
		}
	}
}
