/*
 * Stand-in for com.umeng.fb.FeedbackAgent (Umeng feedback SDK): one default conversation and the
 * user's contact info per application, kept in memory. Nothing is sent to a feedback server.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAgent {

	private static final Map<Context, Conversation> conversations = new HashMap<Context, Conversation>();
	private static final Map<Context, UserInfo> userInfos = new HashMap<Context, UserInfo>();

	private final Context app;

	public FeedbackAgent(Context context) {
		app = context.getApplicationContext();
	}

	public Conversation getDefaultConversation() {
		synchronized (conversations) {
			Conversation conversation = conversations.get(app);
			if (conversation == null) {
				conversation = new Conversation();
				conversations.put(app, conversation);
			}
			return conversation;
		}
	}

	/** null until setUserInfo was called. */
	public UserInfo getUserInfo() {
		synchronized (userInfos) {
			return userInfos.get(app);
		}
	}

	public void setUserInfo(UserInfo userInfo) {
		synchronized (userInfos) {
			userInfos.put(app, userInfo);
		}
	}

	/** Would upload the user info; there is no server, so the stored info is all there is. */
	public void updateUserInfo() {
	}
}
