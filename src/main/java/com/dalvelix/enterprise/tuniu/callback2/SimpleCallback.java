/*
 * Callback with one no-argument method signalling completion.
 */
package com.dalvelix.enterprise.tuniu.callback2;

public interface SimpleCallback {
	public void onComplete();
}
