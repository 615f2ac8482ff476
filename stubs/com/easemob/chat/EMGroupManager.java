/*
 * Stand-in for com.easemob.chat.EMGroupManager (Easemob chat SDK 2.x): the groups the signed-in user
 * belongs to, kept in this process. The app's server names the groups it makes and sends the events
 * of applications to them (received, accepted, declined) to the users they concern; an event for the
 * signed-in chat user goes to the group-change listeners at once, one for another user waits until
 * that user signs in, and each is told once.
 */
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

	private static EMGroupManager instance;

	private final List<EMGroup> groups = new ArrayList<EMGroup>();
	private final Map<String, String> groupNames = new HashMap<String, String>();
	private final List<EMGroupChangeListener> groupChangeListeners = new ArrayList<EMGroupChangeListener>();
	private final List<String[]> heldEvents = new ArrayList<String[]>();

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

	public synchronized void removeGroupChangeListener(EMGroupChangeListener listener) {
		groupChangeListeners.remove(listener);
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

	/**
	 * The app's server sends an application's event to a chat user: "received" to the group's owner
	 * (other = the applicant), "accepted" or "declined" to the applicant (other = the owner).
	 */
	public void sendApplicationEvent(String toUser, String event, String groupId, String other) {
		synchronized (this) {
			heldEvents.add(new String[] { toUser, event, groupId, other });
		}
		deliverHeldEvents();
	}

	/** Tells the listeners the events held for the signed-in chat user (at each sign-in, and as they come). */
	void deliverHeldEvents() {
		String user = EMChatManager.getInstance().getCurrentUser();
		List<String[]> events = new ArrayList<String[]>();
		List<EMGroupChangeListener> targets;
		synchronized (this) {
			for (Iterator<String[]> held = heldEvents.iterator(); held.hasNext();) {
				String[] event = held.next();
				if (event[0].equals(user)) {
					held.remove();
					events.add(new String[] { event[1], event[2], event[3], groupNames.get(event[2]) });
				}
			}
			targets = new ArrayList<EMGroupChangeListener>(groupChangeListeners);
		}
		for (String[] event : events) {
			for (EMGroupChangeListener listener : targets) {
				if ("received".equals(event[0])) {
					// The reason is always null in this stub; the SDK passes the text that came
					// with the application.
					listener.onApplicationReceived(event[1], event[3], event[2], null);
				} else if ("accepted".equals(event[0])) {
					listener.onApplicationAccept(event[1], event[3], event[2]);
				} else {
					listener.onApplicationDeclined(event[1], event[3], event[2], null);
				}
			}
		}
	}
}
