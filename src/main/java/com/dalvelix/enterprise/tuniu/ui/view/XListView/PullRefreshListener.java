/*
 * Callback interface with one method, onLoadMore.
 */
package com.dalvelix.enterprise.tuniu.ui.view.XListView;

/**
 * 列表滑到底部（或点击底部“查看更多”）时加载下一页
 */
public interface PullRefreshListener {
	void onLoadMore();
}
