/*
 * Stand-in for com.umeng.fb.model.Reply (Umeng feedback SDK): one message of a feedback conversation.
 * type is "user_reply" or "dev_reply"; status of a user reply is "not_sent", "sending" or "sent".
 */
package com.umeng.fb.model;

public class Reply {

	public String content;
	public String reply_id;
	public String type;
	public long created_at;
	public String status;

	public Reply(String content, String replyId, String type, long createdAt) {
		this.content = content;
		this.reply_id = replyId;
		this.type = type;
		this.created_at = createdAt;
	}
}
