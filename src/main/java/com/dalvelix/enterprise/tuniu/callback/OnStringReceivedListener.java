/*
 * Callback that passes a received String result to its implementer.
 */
package com.dalvelix.enterprise.tuniu.callback;

public interface OnStringReceivedListener {
	public void onStringReceived(String result);
}
