/*
 * Runnable that shows a short network-failure toast over ChatActivity; it is posted to the UI
 * thread when a send fails.
 */
package com.dalvelix.enterprise.tuniu.chat.activity;

import android.widget.Toast;

class ChatSendFailedTask implements Runnable {
	final ChatActivity activity;

	ChatSendFailedTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "消息发送失败，请检查网络", Toast.LENGTH_SHORT).show();
	}
}
