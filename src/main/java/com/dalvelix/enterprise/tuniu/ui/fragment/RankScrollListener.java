/*
 * Shows the rank list's pinned header, topContainer, once the first visible row index is 1 or
 * more. It hides the header again while row 0 is at the top. For example, the header appears when
 * scrolling puts row 2 first and disappears when the list returns to the top.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * 排行榜列表滚动监听：表头滚出屏幕后显示悬停的表头
 */
class RankScrollListener implements AbsListView.OnScrollListener {
	final RanksFragment fragment;

	RankScrollListener(RanksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem >= 1) {
			fragment.topContainer.setVisibility(View.VISIBLE);
		} else {
			fragment.topContainer.setVisibility(View.GONE);
		}
	}
}
