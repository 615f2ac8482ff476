/*
 * Stand-in for com.easemob.chat.EMChatManager (Easemob chat SDK 2.x): the chat service kept in this
 * process. Holds the signed-in user and the conversations (by user, or by group for group chat). A
 * message sent or received is added to its conversation and announced as EventNewMessage to the
 * listeners registered for it. Nothing travels to other devices.
 */
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static EMChatManager instance;

	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private String currentUser;

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	/** Any non-empty user name is accepted; there is no account server to check the password. */
	public void login(String username, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(username)) {
			callback.onError(-1, "empty user name");
			return;
		}
		currentUser = username;
		// The callback runs on the caller's thread before login returns; the SDK answers later,
		// from another thread.
		callback.onSuccess();
		EMGroupManager.getInstance().deliverHeldEvents();
		List<EMConnectionListener> targets;
		synchronized (connectionListeners) {
			targets = new ArrayList<EMConnectionListener>(connectionListeners);
		}
		for (EMConnectionListener listener : targets) {
			listener.onConnected();
		}
	}

	/** The listener hears onConnected at each login, and at once when already signed in. */
	public void addConnectionListener(EMConnectionListener listener) {
		synchronized (connectionListeners) {
			if (!connectionListeners.contains(listener)) {
				connectionListeners.add(listener);
			}
		}
		if (isConnected()) {
			listener.onConnected();
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		synchronized (connectionListeners) {
			connectionListeners.remove(listener);
		}
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public boolean isConnected() {
		return currentUser != null;
	}

	/** Registering a listener again replaces the events it gets. */
	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (listeners) {
			listeners.put(listener, Arrays.asList(events));
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return conversations;
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		if (!isConnected()) {
			callback.onError(-1, "not logged in");
			return;
		}
		saveMessage(message);
		callback.onSuccess();
	}

	/** A message that arrived for the signed-in user or one of the groups. */
	public void receiveMessage(EMMessage message) {
		saveMessage(message);
	}

	private void saveMessage(EMMessage message) {
		boolean group = message.chatType == EMMessage.ChatType.GroupChat;
		String key = group || !message.received ? message.to : message.from;
		synchronized (conversations) {
			EMConversation conversation = conversations.get(key);
			if (conversation == null) {
				conversation = new EMConversation(group ? EMConversation.EMConversationType.GroupChat
						: EMConversation.EMConversationType.Chat);
				conversations.put(key, conversation);
			}
			conversation.addMessage(message);
		}
		List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (listeners) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
				if (entry.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
					targets.add(entry.getKey());
				}
			}
		}
		for (EMEventListener listener : targets) {
			listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage));
		}
	}
}
