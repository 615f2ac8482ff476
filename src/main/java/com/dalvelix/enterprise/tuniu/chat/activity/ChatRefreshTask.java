/*
 * Runnable that calls ChatActivity.refreshMessages, so the reload can be posted onto the UI
 * thread.
 */
package com.dalvelix.enterprise.tuniu.chat.activity;

class ChatRefreshTask implements Runnable {
	final ChatActivity activity;

	ChatRefreshTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMessages();
	}
}
