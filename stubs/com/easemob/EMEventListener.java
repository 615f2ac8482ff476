/*
 * Stand-in for com.easemob.EMEventListener (Easemob chat SDK 2.x): receives the events it was
 * registered for with EMChatManager.registerEventListener.
 */
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
