/*
 * run performs the login with the stored student id and password and passes itself as the
 * callback, so onSuccess or onError finishes the work on the SDK's callback. On success the
 * credentials go into ZMApplication before the group is joined and ChatManager's loggedIn flag is
 * set. On failure the flag is cleared, so later checks see the user as logged out.
 */
package com.dalvelix.enterprise.tuniu.chat.utils;

import android.app.Activity;
import android.os.Handler;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.dalvelix.enterprise.tuniu.chat.ZMApplication;
import com.dalvelix.enterprise.tuniu.chat.core.ChatManager;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

/**
 * 登录环信（用户名为 "11"+学员Id）并加入小班的群组，
 * 成功后给 handler 发 1，失败发 0（handler 可为 null）。
 */
public class ChatInitializer extends Thread implements EMCallBack {

	private final Activity activity;
	private final Handler handler;
	/**
	 * Kept in fields because run computes them and onSuccess, called later, stores the same
	 * values.
	 */
	private String username;
	private String password;

	public ChatInitializer(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		username = "11" + AppSettings.getStudentId(activity);
		password = AppSettings.getPassword(activity);
		EMChatManager.getInstance().login(username, password, this);
	}

	@Override
	public void onSuccess() {
		ZMApplication.getInstance().setUsername(username);
		ZMApplication.getInstance().setPassword(password);
		// The join is requested before the flag is set, so readers of isContactListenerRegistered
		// see true only after the join call has returned.
		ChatManager.getInstance().initChatSession();
		ChatManager.getInstance().setLoggedIn(true);
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onError(int code, String message) {
		AppLogger.logError("环信登录失败:" + code + "," + message);
		ChatManager.getInstance().setLoggedIn(false);
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
