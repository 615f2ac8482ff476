/*
 * Stand-in for com.easemob.chat.EMGroupManager (Easemob chat SDK 2.x): the groups the signed-in user
 * belongs to, kept in this process.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static EMGroupManager instance;

	private final List<EMGroup> groups = new ArrayList<EMGroup>();

	public static synchronized EMGroupManager getInstance() {
		if (instance == null) {
			instance = new EMGroupManager();
		}
		return instance;
	}

	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups);
	}

	/** Adds the group unless the user is in it already. */
	public synchronized void joinGroup(String groupId) {
		for (EMGroup group : groups) {
			if (group.getGroupId().equals(groupId)) {
				return;
			}
		}
		groups.add(new EMGroup(groupId));
	}
}
