/*
 * Stand-in for com.easemob.chat.EMGroupManager (Easemob chat SDK 2.x): the groups the signed-in user
 * belongs to, kept in this process. Joining a group the user was not in tells the group-change
 * listeners that the user was let in (onApplicationAccept), under the name the app's server gave the
 * group (the stand-in server names each class's group after the class).
 */
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

	private static EMGroupManager instance;

	private final List<EMGroup> groups = new ArrayList<EMGroup>();
	private final Map<String, String> groupNames = new HashMap<String, String>();
	private final List<EMGroupChangeListener> groupChangeListeners = new ArrayList<EMGroupChangeListener>();

	public static synchronized EMGroupManager getInstance() {
		if (instance == null) {
			instance = new EMGroupManager();
		}
		return instance;
	}

	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups);
	}

	/** The app's server names a group it made (in the real service, through its REST API). */
	public synchronized void nameGroup(String groupId, String groupName) {
		groupNames.put(groupId, groupName);
	}

	public synchronized void addGroupChangeListener(EMGroupChangeListener listener) {
		groupChangeListeners.add(listener);
	}

	/** Adds the group unless the user is in it already, and tells the listeners the user was let in. */
	public void joinGroup(String groupId) {
		List<EMGroupChangeListener> targets;
		String groupName;
		synchronized (this) {
			for (EMGroup group : groups) {
				if (group.getGroupId().equals(groupId)) {
					return;
				}
			}
			groups.add(new EMGroup(groupId));
			targets = new ArrayList<EMGroupChangeListener>(groupChangeListeners);
			groupName = groupNames.get(groupId);
		}
		for (EMGroupChangeListener listener : targets) {
			listener.onApplicationAccept(groupId, groupName, null);
		}
	}
}
