/*
 * XListView with a podium header. initHeader stores the header and adds it to the list, and the
 * place and color setters forward to it, so initHeader must run before any of them. The remaining
 * methods wrap the base class's refresh and load-more controls.
 */
package com.dalvelix.enterprise.tuniu.ui.view.XListView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;

/**
 * 排行榜列表：下拉刷新/加载更多，列表顶部是前三名的领奖台
 */
public class RankXListView extends XListView {

	private RankRefreshHeader podium;

	public RankXListView(Context context) {
		super(context);
	}

	public RankXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RankXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 在下拉刷新头部下面加上领奖台，需在 setAdapter 之前调用
	 */
	public void initHeader(RankRefreshHeader header, Activity activity) {
		podium = header;
		// null data and false make the header row not selectable.
		addHeaderView(header, null, false);
	}

	public void setFirstPlace(BoardItem item, int rankType) {
		podium.setPlace(0, item, rankType);
	}

	public void setSecondPlace(BoardItem item, int rankType) {
		podium.setPlace(1, item, rankType);
	}

	public void setThirdPlace(BoardItem item, int rankType) {
		podium.setPlace(2, item, rankType);
	}

	/**
	 * 领奖台背景色随榜单类型变化
	 */
	public void setHeadViewBGC(int rankType) {
		podium.setRankType(rankType);
	}

	/**
	 * 往下没有更多排名
	 */
	public void setNoMoreData() {
		disableLoadMore();
	}

	/**
	 * 往上没有更多排名，不再下拉刷新
	 */
	public void setNoMoreRefreshData() {
		stopRefresh();
		refreshEnabled = false;
	}

	public void onLoadComplete() {
		stopRefresh();
		stopLoadMore();
	}

	public void startRefresh() {
		refresh();
	}
}
