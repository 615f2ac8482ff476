/*
 * Stand-in for com.easemob.chat.EMConversation (Easemob chat SDK 2.x): the messages exchanged with one
 * user or in one group, oldest first, and how many received ones are unread.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat
	}

	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	EMConversation(EMConversationType type) {
		this.type = type;
	}

	synchronized void addMessage(EMMessage message) {
		messages.add(message);
		if (message.received) {
			unreadMsgCount++;
		}
	}

	public EMConversationType getType() {
		return type;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	/** The received messages have been read. */
	public synchronized void resetUnreadMsgCount() {
		unreadMsgCount = 0;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}
}
