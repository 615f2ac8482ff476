/*
 * Stand-in for com.umeng.fb.model.Conversation (Umeng feedback SDK): the replies of one feedback
 * conversation, in memory. sync() marks the unsent user replies sent and reports them; no developer
 * replies ever arrive because there is no feedback server.
 */
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {

	private final List<Reply> replyList = new ArrayList<Reply>();

	public List<Reply> getReplyList() {
		return replyList;
	}

	public void addUserReply(String content) {
		Reply reply = new Reply(content, UUID.randomUUID().toString(), "user_reply", System.currentTimeMillis());
		reply.status = "not_sent";
		replyList.add(reply);
	}

	/** Results are posted to the main thread, as the SDK does. */
	public void sync(final SyncListener listener) {
		final List<Reply> sent = new ArrayList<Reply>();
		for (Reply reply : replyList) {
			if ("not_sent".equals(reply.status) || "sending".equals(reply.status)) {
				reply.status = "sent";
				sent.add(reply);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSendUserReply(sent);
				listener.onReceiveDevReply(new ArrayList<Reply>());
			}
		});
	}
}
