/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushMessage (Xiaomi push SDK): a pushed message.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

	private String content;
	private String topic;
	private String alias;

	public String getContent() {
		return content;
	}

	public String getTopic() {
		return topic;
	}

	public String getAlias() {
		return alias;
	}
}
