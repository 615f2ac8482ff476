/*
 * Callback reporting a selected int index back to its caller.
 */
package com.dalvelix.enterprise.tuniu.callback2;

public interface IntCallback {
	public void onSelect(int index);
}
