/*
 * Holds process-wide chat state: three sync flags set from outside, a delegate, and the
 * group-joining step. getInstance always creates a ChatActivityManager, which is why callers can
 * cast the result to that type. The flags are written only through the setters, and the query
 * methods return them in pairs: loggedIn for isContactListenerRegistered and isRosterReady,
 * rosterSynced for isGroupListenerRegistered and isGroupsLoaded, and blackListSaved for
 * isRosterListenerRegistered. Group joining in initChatSession is reached from registerCallback,
 * from loadConversations and from ChatInitializer's login success.
 */
package com.dalvelix.enterprise.tuniu.chat.core;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.dalvelix.enterprise.tuniu.chat.ChatActivityManager;
import com.dalvelix.enterprise.tuniu.chat.ChatHandler;
import com.dalvelix.enterprise.tuniu.chat.ZMApplication;
import com.dalvelix.enterprise.tuniu.chat.delegate.ChatDelegate;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

import java.util.List;

/**
 * 环信聊天的全局管理（唯一实例是 ChatActivityManager）。
 * 连上环信后同步群组、联系人和黑名单，群组和联系人都同步好后开始聊天会话。
 */
public class ChatManager {

	private static ChatManager instance;

	/**
	 * A ChatHandler is created with each instance and returned unchanged by getDelegate.
	 */
	protected ChatDelegate delegate = new ChatHandler();

	/** 已登录，群组已同步 */
	private boolean loggedIn;
	/** 联系人已同步 */
	private boolean rosterSynced;
	/** 黑名单已同步 */
	private boolean blackListSaved;

	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatActivityManager();
		}
		return instance;
	}

	public ChatDelegate getDelegate() {
		return delegate;
	}

	public Context getContext() {
		return ZMApplication.appContext;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setRosterSynced(boolean rosterSynced) {
		this.rosterSynced = rosterSynced;
	}

	public void setBlackListSaved(boolean blackListSaved) {
		this.blackListSaved = blackListSaved;
	}

	/** 群组是否已同步（ChatConnectCallback 成功） */
	public boolean isContactListenerRegistered() {
		return loggedIn;
	}

	/** 同 isContactListenerRegistered */
	public boolean isRosterReady() {
		return loggedIn;
	}

	/** 联系人是否已同步（RosterCallback 成功） */
	public boolean isGroupListenerRegistered() {
		return rosterSynced;
	}

	/** 同 isGroupListenerRegistered */
	public boolean isGroupsLoaded() {
		return rosterSynced;
	}

	/** 黑名单是否已同步（BlackListCallback 成功） */
	public boolean isRosterListenerRegistered() {
		return blackListSaved;
	}

	/**
	 * 同步群组，完成后通知 callback
	 */
	public void registerCallback(EMCallBack callback) {
		// When the SDK reports no connection, the callback fails with code -1 and no group is
		// joined.
		if (!EMChatManager.getInstance().isConnected()) {
			callback.onError(-1, "未登录环信");
			return;
		}
		initChatSession();
		// Success is reported synchronously, on the caller's thread, once initChatSession has
		// returned.
		callback.onSuccess();
	}

	/**
	 * 同步联系人，把联系人的用户名交给 callback
	 */
	public void registerCallback(EMValueCallBack<List<String>> callback) {
		// The contact names are read and handed over synchronously; onError is never called here.
		callback.onSuccess(EMContactManager.getInstance().getContactUserNames());
	}

	/**
	 * 同步黑名单，把黑名单的用户名交给 callback
	 */
	public void registerBlackListCallback(EMValueCallBack<List<String>> callback) {
		callback.onSuccess(EMContactManager.getInstance().getBlackListUsernames());
	}

	/**
	 * 群组和联系人都同步后载入会话：小班的群聊会话随小班的群组而来
	 */
	public void loadConversations() {
		initChatSession();
	}

	/**
	 * 加入当前小班的环信群组（没有小班时不做什么）
	 */
	public void initChatSession() {
		String groupId = AppSettings.getHxClassId(getContext());
		// Only the exact string "-1" means there is no small class; any other value, null
		// included, goes on to joinGroup.
		if (!"-1".equals(groupId)) {
			EMGroupManager.getInstance().joinGroup(groupId);
		}
	}
}
