/*
 * Stand-in for com.easemob.chat.EMMessage (Easemob chat SDK 2.x): one chat message with sender,
 * receiver (user or group), time, type, body and string attributes. A received message is unread.
 */
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum ChatType {
		Chat, GroupChat
	}

	private final Type type;
	ChatType chatType = ChatType.Chat;
	String from;
	String to;
	final boolean received;
	private final long msgTime = System.currentTimeMillis();
	private MessageBody body;
	private final Map<String, String> attributes = new HashMap<String, String>();

	private EMMessage(Type type, boolean received) {
		this.type = type;
		this.received = received;
	}

	/** A message from the signed-in user; set the receiver with setReceipt. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, false);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** A message to the signed-in user (or to a group, see setReceipt); set the sender with setFrom. */
	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(type, true);
		message.to = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public Type getType() {
		return type;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	/** The receiving user, or the group of a GroupChat message. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** The attribute parsed as a JSON object; fails if it is missing or not JSON. */
	public JSONObject getJSONObjectAttribute(String name) throws JSONException {
		String value = attributes.get(name);
		if (value == null) {
			throw new JSONException("no attribute " + name);
		}
		return new JSONObject(value);
	}
}
