/*
 * Receives Xiaomi push SDK callbacks and caches their results in fields of this receiver instance.
 * The command callback extracts up to two arguments and stores the registration id, alias, topic
 * or accepted time window, but only when the command's result code is 0. The message callback
 * records the message content together with either its topic or its alias.
 */
package com.dalvelix.enterprise.tuniu.broadcast;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
	private long lastUpdate = -1;

	private String registrationId;
	private String content;
	private String alias;
	private String topic;
	private String defaultTitle = "小米推送";
	private String acceptStart;
	private String acceptEnd;

	/**
	 * A missing or short argument list gives null for cmdArg1 or cmdArg2 rather than throwing.
	 */
	@Override
	public void a(Context context, MiPushCommandMessage commandMessage) {
		String command = commandMessage.getCommand();
		List<String> arguments = commandMessage.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);

		// In every branch a non-zero result code leaves the fields unchanged. A command that
		// matches no branch is ignored.
		if ("register".equals(command)) {
			if (commandMessage.getResultCode() == 0L) {
				registrationId = cmdArg1;
			}

		} else if ("set-alias".equals(command)) {
			if (commandMessage.getResultCode() == 0L) {
				alias = cmdArg1;
			}

		} else if ("unset-alias".equals(command)) {
			if (commandMessage.getResultCode() == 0L) {
				alias = cmdArg1;
			}

		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			if (commandMessage.getResultCode() == 0L) {
				topic = cmdArg1;
			}

		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			if (commandMessage.getResultCode() == 0L) {
				topic = cmdArg1;
			}

		} else if ("accept-time".equals(command)) {
			// Only accept-time uses the second argument, as the window's end.
			if (commandMessage.getResultCode() == 0L) {
				acceptStart = cmdArg1;
				acceptEnd = cmdArg2;
			}

		}
	}

	/**
	 * The content is always overwritten. A non-empty topic wins, and the alias is stored only when
	 * there is no topic, so at most one of the two changes.
	 */
	@Override
	public void a(Context context, MiPushMessage message) {
		this.content = message.getContent();
		if (message.getTopic() != null && message.getTopic().length() > 0) {
			this.topic = message.getTopic();
		} else if (message.getAlias() != null && message.getAlias().length() > 0) {
			this.alias = message.getAlias();
		}
	}

}
