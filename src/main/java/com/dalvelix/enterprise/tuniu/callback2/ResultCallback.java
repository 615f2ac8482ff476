/*
 * Callback delivering an int code together with a result string.
 */
package com.dalvelix.enterprise.tuniu.callback2;

public interface ResultCallback {
	public void onResult(int code,String resultStr);
}
