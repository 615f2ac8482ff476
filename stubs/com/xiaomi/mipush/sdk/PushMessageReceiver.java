/*
 * Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver (Xiaomi push SDK, ProGuard-renamed callbacks
 * a(...)). The push service is not rebuilt: whoever plays it sends the broadcast
 * "com.xiaomi.mipush.RECEIVE_MESSAGE" to the app with the SDK's extras, "message_type" 3 and a
 * MiPushCommandMessage in "key_command" for a command result, or "message_type" 1 and an already
 * decoded MiPushMessage in "key_message" for a pushed message (the SDK decodes its wire payload here;
 * the stand-in takes the decoded object). onReceive hands them to the callbacks.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int type = intent.getIntExtra("message_type", 1);
		if (type == 3) {
			Object command = intent.getSerializableExtra("key_command");
			if (command instanceof MiPushCommandMessage)
				a(context, (MiPushCommandMessage) command);
		} else if (type == 1) {
			Object message = intent.getSerializableExtra("key_message");
			if (message instanceof MiPushMessage)
				a(context, (MiPushMessage) message);
		}
	}

	/** Result of a command. */
	public void a(Context context, MiPushCommandMessage message) {
	}

	/** A pushed message. */
	public void a(Context context, MiPushMessage message) {
	}
}
