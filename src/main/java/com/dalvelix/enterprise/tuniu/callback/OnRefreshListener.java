/*
 * No-argument callback that is invoked for a refresh.
 */
package com.dalvelix.enterprise.tuniu.callback;

public interface OnRefreshListener {
	public void onRefresh();

}
