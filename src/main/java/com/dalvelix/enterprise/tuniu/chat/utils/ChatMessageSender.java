/*
 * Each send creates a fresh instance as its result callback, which keeps the action string
 * available for the success or failure log line. No chat type is set, so the message goes out as
 * the SDK's default single-user chat.
 */
package com.dalvelix.enterprise.tuniu.chat.utils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

/**
 * 通过环信给小班成员发通知消息（申请、同意、请出、退出等），
 * 动作放在消息属性 "action" 里。
 */
public class ChatMessageSender implements EMCallBack {

	private final String action;

	/**
	 * Private, so instances are made only by send.
	 */
	private ChatMessageSender(String action) {
		this.action = action;
	}

	/**
	 * @param action  "apply"、"agree"、"user_agree"、"kickout"、"quit" 等
	 * @param toUser  对方的环信用户名（"11"+用户Id）
	 * @param text    消息文字
	 */
	public static void send(String action, String toUser, String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toUser);
		// The action travels as a message attribute, separate from the display text.
		message.setAttribute("action", action);
		EMChatManager.getInstance().sendMessage(message, new ChatMessageSender(action));
	}

	@Override
	public void onSuccess() {
		AppLogger.logInfo("环信消息已发送:" + action);
	}

	@Override
	public void onError(int code, String message) {
		AppLogger.logError("环信消息发送失败:" + action + "," + code + "," + message);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
