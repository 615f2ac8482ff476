/*
 * Callback interface with one method, onRefresh.
 */
package com.dalvelix.enterprise.tuniu.ui.view.XListView;

/**
 * 列表下拉松开后刷新
 */
public interface LoadMoreListener {
	void onRefresh();
}
