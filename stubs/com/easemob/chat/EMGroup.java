/*
 * Stand-in for com.easemob.chat.EMGroup (Easemob chat SDK 2.x): a chat group the user belongs to.
 */
package com.easemob.chat;

public class EMGroup {

	private final String groupId;

	EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}
}
