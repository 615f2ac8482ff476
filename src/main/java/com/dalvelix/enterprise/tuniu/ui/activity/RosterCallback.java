/*
 * Turns the result of a chat roster fetch into stored contacts. On success, each username in the
 * list becomes a ChatContact keyed by username, given an initial letter by
 * MainActivity.assignContactLetter. One fixed "item_groups" entry is added for group chat. The map
 * is handed to ZMApplication, its values are saved through ContactDbHelper, and then ChatManager
 * is marked roster-synced and loads conversations if isRosterReady. On error, only the synced flag
 * is cleared.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.util.Log;

import com.easemob.EMValueCallBack;
import com.easemob.util.EMLog;
import com.dalvelix.enterprise.tuniu.chat.ZMApplication;
import com.dalvelix.enterprise.tuniu.chat.db.ContactDbHelper;
import com.dalvelix.enterprise.tuniu.chat.domain.ChatContact;
import com.dalvelix.enterprise.tuniu.chat.core.ChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RosterCallback implements EMValueCallBack {

	@Override
	public void onSuccess(Object value) {
		// The cast is unchecked, so the value must be a List of String or the loop below throws
		// ClassCastException.
		addRosterContacts((List) value);
	}

	@Override
	public void onError(int arg0, String e) {
		ChatManager.getInstance().setRosterSynced(false);
	}

	public void addRosterContacts(List<String> rosterContacts) {
		Context context = ChatManager.getInstance().getContext();
		System.out.println("----------------" + rosterContacts.toString());
		EMLog.d("roster", "contacts size: " + rosterContacts.size());
		Map<String, ChatContact> contactsMap = new HashMap<String, ChatContact>();
		// Duplicate usernames collapse into one map entry, and the last one wins.
		for (String username : rosterContacts) {
			ChatContact contact = new ChatContact();
			contact.setUsername(username);
			MainActivity.assignContactLetter(username, contact);
			contactsMap.put(username, contact);
		}
		ChatContact groupContact = new ChatContact();
		groupContact.setUsername("item_groups");
		groupContact.setNick("群聊");
		groupContact.setInitialLetter("");
		// "item_groups" is put after the roster entries, so a roster user with that name would be
		// replaced.
		contactsMap.put("item_groups", groupContact);

		ZMApplication.getInstance().setContacts(contactsMap);

		ContactDbHelper dbHelper = new ContactDbHelper(context);
		// One contact is saved per distinct username plus the group entry; for example, a roster
		// of [a, b, a] saves 3.
		List<ChatContact> contacts = new ArrayList<ChatContact>(contactsMap.values());
		for (ChatContact user : contacts) {
			Log.i("user", "user   " + user.getUsername());
		}
		dbHelper.saveContacts(contacts);

		// The flag is set only after both the in-memory map and the database have been written.
		ChatManager.getInstance().setRosterSynced(true);
		if (ChatManager.getInstance().isRosterReady()) {
			ChatManager.getInstance().loadConversations();
		}
	}
}
