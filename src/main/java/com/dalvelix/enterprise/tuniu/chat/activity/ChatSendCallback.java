/*
 * Send-result callback for ChatActivity. SDK callbacks run off the UI thread, so success posts a
 * message-list reload and failure posts a toast, both through runOnUiThread; progress is ignored.
 */
package com.dalvelix.enterprise.tuniu.chat.activity;

import com.easemob.EMCallBack;

/**
 * 发送消息的结果：成功后刷新列表，失败提示
 */
class ChatSendCallback implements EMCallBack {
	final ChatActivity activity;

	ChatSendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new ChatRefreshTask(activity));
	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new ChatSendFailedTask(activity));
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
