/*
 * Records the outcome of a chat login in the shared ChatManager singleton. Success sets the
 * logged-in flag and loads conversations, but only if groups are already loaded. An error clears
 * the flag, and progress reports are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.easemob.EMCallBack;
import com.dalvelix.enterprise.tuniu.chat.core.ChatManager;

final class ChatConnectCallback implements EMCallBack {

	@Override
	public void onSuccess() {
		ChatManager.getInstance().setLoggedIn(true);
		if (ChatManager.getInstance().isGroupsLoaded()) {
			ChatManager.getInstance().loadConversations();
		}
	}

	@Override
	public void onProgress(int arg0, String arg1) {
	}

	@Override
	public void onError(int arg0, String arg1) {
		ChatManager.getInstance().setLoggedIn(false);
	}
}
