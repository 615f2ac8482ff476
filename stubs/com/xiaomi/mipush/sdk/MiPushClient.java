/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushClient (Xiaomi push SDK): only the command names that
 * MiPushCommandMessage.getCommand() reports (the SDK's spelling). The push service is not rebuilt.
 */
package com.xiaomi.mipush.sdk;

public class MiPushClient {

	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
}
