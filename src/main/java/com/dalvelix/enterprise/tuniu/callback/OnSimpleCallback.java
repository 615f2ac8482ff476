/*
 * Minimal callback interface with a single no-argument method, onCallback.
 */
package com.dalvelix.enterprise.tuniu.callback;

public interface OnSimpleCallback
{

	void onCallback();

}
