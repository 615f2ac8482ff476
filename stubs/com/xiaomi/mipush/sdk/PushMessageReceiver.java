/*
 * Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver (Xiaomi push SDK, ProGuard-renamed callbacks
 * a(...)): the push service is not rebuilt, so no broadcast carries a message or command result and
 * onReceive has nothing to hand to the callbacks.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	/** Result of a command. */
	public void a(Context context, MiPushCommandMessage message) {
	}

	/** A pushed message. */
	public void a(Context context, MiPushMessage message) {
	}
}
