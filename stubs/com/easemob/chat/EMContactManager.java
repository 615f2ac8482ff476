/*
 * Stand-in for com.easemob.chat.EMContactManager (Easemob chat SDK 2.x): the signed-in user's contacts
 * (roster) and black list, kept in this process.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

	private static EMContactManager instance;

	private final List<String> contacts = new ArrayList<String>();
	private final List<String> blackList = new ArrayList<String>();

	public static synchronized EMContactManager getInstance() {
		if (instance == null) {
			instance = new EMContactManager();
		}
		return instance;
	}

	public synchronized List<String> getContactUserNames() {
		return new ArrayList<String>(contacts);
	}

	public synchronized void saveBlackList(List<String> usernames) {
		blackList.clear();
		blackList.addAll(usernames);
	}

	public synchronized List<String> getBlackListUsernames() {
		return new ArrayList<String>(blackList);
	}
}
