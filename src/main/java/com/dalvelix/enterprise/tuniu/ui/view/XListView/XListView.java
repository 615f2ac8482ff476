/*
 * Extends ListView with a pull-down header that grows with the finger and a footer that asks for
 * more data. onTouchEvent turns vertical drag distance into the header's layout height. On release
 * it either starts a refresh, when pulled past headerContentHeight, or springs back through the
 * Scroller in computeScroll. The footer is added on the first setAdapter call and calls onLoadMore
 * when tapped or when scrolling stops at the last row. loading stays true until stopLoadMore, so
 * repeated triggers are dropped. Scroll events come to this view first and are passed on to the
 * caller's listener.
 */
package com.dalvelix.enterprise.tuniu.ui.view.XListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的ListView.
 * 下拉头部松开后调用 {@link LoadMoreListener#onRefresh()}，
 * 滑到底部或点击底部时调用 {@link PullRefreshListener#onLoadMore()}，
 * 数据回来后由调用者 stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	/** 头部回弹时间 */
	private static final int SCROLL_DURATION = 400;
	/** 下拉阻尼 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is in progress. After up or cancel it is reset to -1, then reseeded from
	 * the next event's raw Y.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * init registers this view as the real scroll listener, so the caller's listener is only
	 * stored here and called from onScroll and onScrollStateChanged.
	 */
	private OnScrollListener scrollListener;

	/**
	 * Used as typed: refreshListener receives onRefresh and loadMoreListener receives onLoadMore.
	 */
	LoadMoreListener refreshListener;
	PullRefreshListener loadMoreListener;

	/** 下拉刷新头部 */
	private LinearLayout headerView;
	private TextView headerHint;
	private ProgressBar headerProgress;
	/**
	 * Header height at which its content is fully shown (60dp). Pulling past it arms a refresh,
	 * and during a refresh the header rests at this height.
	 */
	private int headerContentHeight;
	boolean refreshEnabled = false;
	boolean refreshing = false;

	/** 加载更多底部 */
	private LinearLayout footerView;
	private LinearLayout footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	/**
	 * Makes sure repeated setAdapter calls add the footer only once.
	 */
	private boolean footerAdded = false;
	boolean loadEnabled = false;
	boolean loading = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super directly, because the overridden setOnScrollListener only stores an outside
		// listener.
		super.setOnScrollListener(this);
		float density = getResources().getDisplayMetrics().density;

		headerContentHeight = (int) (60 * density);
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		// The header starts at height 0, so it stays hidden until pulled. Dragging changes nothing
		// but this height.
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerView.addView(headerProgress);
		headerHint = new TextView(context);
		headerHint.setTextColor(Color.GRAY);
		headerHint.setPadding((int) (8 * density), 0, 0, 0);
		headerHint.setText("下拉刷新");
		headerView.addView(headerHint);
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		int padding = (int) (12 * density);
		footerContent.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress);
		footerHint = new TextView(context);
		footerHint.setTextColor(Color.GRAY);
		footerHint.setPadding((int) (8 * density), 0, 0, 0);
		footerHint.setText("查看更多");
		footerContent.addView(footerHint);
		// 未开启加载更多时底部不占高度
		footerContent.setVisibility(View.GONE);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		footerContent.setOnClickListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added here, before super.setAdapter, rather than in init.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * 开启下拉刷新
	 */
	public void setPullRefreshEnable(LoadMoreListener listener) {
		refreshListener = listener;
		refreshEnabled = true;
	}

	/**
	 * 开启加载更多
	 */
	public void setPullLoadEnable(PullRefreshListener listener) {
		loadMoreListener = listener;
		loadEnabled = true;
		// Returns the footer to its idle state in case an earlier disableLoadMore left it showing
		// the no-more text.
		loading = false;
		footerContent.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
		footerHint.setText("查看更多");
	}

	/**
	 * 没有更多数据，不再加载更多
	 */
	public void disableLoadMore() {
		// The footer stays visible with the no-more text, and startLoadMore ignores it until
		// setPullLoadEnable is called again.
		loadEnabled = false;
		loading = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText("没有更多了");
	}

	/**
	 * 显示刷新头部并开始刷新
	 */
	public void refresh() {
		if (!refreshEnabled) {
			return;
		}
		// Opens the header to full height at once so the progress bar shows while onRefresh runs.
		setHeaderHeight(headerContentHeight);
		startRefreshing();
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerHint.setText("下拉刷新");
			// refreshing is already false here, so the header animates back to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerProgress.setVisibility(View.GONE);
			footerHint.setText("查看更多");
		}
	}

	private void startRefreshing() {
		refreshing = true;
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText("正在加载...");
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Drops the request while a load is pending or after disableLoadMore, so scroll-idle and
		// footer clicks can't fire duplicates.
		if (!loadEnabled || loading) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText("正在加载...");
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
		// Clamps at 0, so upward drags never give a negative height.
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// delta is already damped by OFFSET_RADIO. For example, a 90px finger move adds 50px.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (!refreshing) {
			headerHint.setText(getHeaderHeight() > headerContentHeight ? "松开刷新数据" : "下拉刷新");
		}
		// Pins the list to its first row so the growing header stays in view.
		setSelection(0);
	}

	/**
	 * 头部回弹：刷新中停在头部高度，否则收起
	 */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// Skips the animation when the header is already collapsed. During a refresh it also skips
		// when the header is at or below content height, so a partly shown refresh header stays as
		// it is.
		if (height == 0 || (refreshing && height <= headerContentHeight)) {
			return;
		}
		int finalHeight = refreshing ? headerContentHeight : 0;
		// The Scroller animates a height value, not a scroll offset. For example, height 150 while
		// refreshing with content height 90 animates by -60 over 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current value as the header height and asks for
		// another frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			setHeaderHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when no down event was seen, so the first move gives a delta of zero instead
		// of a jump measured from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// Header resizing applies only at the top of the list. Once the header is open,
				// upward moves shrink it; upward moves with a closed header go to normal
				// scrolling.
				if (refreshEnabled && getFirstVisiblePosition() == 0
						&& (getHeaderHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				}
				break;
			// Up, cancel and any other action end the gesture.
			default:
				lastY = -1;
				if (refreshEnabled && getFirstVisiblePosition() == 0) {
					// Pulled past full height while idle: the refresh starts, and
					// resetHeaderHeight then springs back to content height instead of 0.
					if (!refreshing && getHeaderHeight() > headerContentHeight) {
						startRefreshing();
					}
					resetHeaderHeight();
				}
				break;
		}
		// super still gets every event, so list scrolling runs alongside header resizing.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this fires when scrolling stops with the
		// footer row visible.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
