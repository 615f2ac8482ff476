/*
 * Stand-in for com.easemob.EMConnectionListener (Easemob chat SDK 2.x): connection state of the chat
 * service.
 */
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}
