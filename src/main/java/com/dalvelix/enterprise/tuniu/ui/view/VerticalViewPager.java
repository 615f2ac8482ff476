/*
 * Vertical pager that lays full-size pages one page height apart and moves between them by
 * scrolling its own content. Pages come from an adapter in PagerAdapter style; populate keeps only
 * the current page and its neighbours in items and destroys the rest, always between startUpdate
 * and finishUpdate. A mostly vertical drag past the touch slop scrolls directly. On release, a
 * target page is chosen by fling speed or nearest offset, and a Scroller driven from computeScroll
 * animates there. A single listener receives scroll progress, state changes and page selection,
 * and the current page plus adapter state survive save and restore.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.dalvelix.enterprise.tuniu.adapter.ViewPagerAdapterBase;

/**
 * 上下翻页的ViewPager：每页占满整个视图，上下拖动翻页，松手后滑到最近的一页（快速滑动时翻到下一页）.
 * 当前页前后各保留一页，其余页交还适配器销毁.
 */
public class VerticalViewPager extends ViewGroup {

	static final int[] LAYOUT_ATTRS = { android.R.attr.layout_gravity };

	private static final int MAX_SETTLE_DURATION = 600;
	/**
	 * Converted to pixels per second in the constructor, e.g. 1200 px/s at density 3.
	 */
	private static final int MIN_FLING_VELOCITY = 400; // dp/s

	private ViewPagerAdapterBase adapter;
	private int currentItem;
	/** 已创建的页：序号 -> 适配器返回的对象 */
	private final SparseArray<Object> items = new SparseArray<Object>();
	private PagerDataObserver observer;
	private PageChangeListener pageChangeListener;

	/**
	 * -1 means nothing pending; otherwise a restore that arrived before any adapter is held here
	 * for setAdapter.
	 */
	private int restoredCurItem = -1;
	private Parcelable restoredAdapterState;
	private ClassLoader restoredClassLoader;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minimumVelocity;
	private final int maximumVelocity;
	private float lastMotionY;
	private float initialMotionX;
	private float initialMotionY;
	private boolean beingDragged;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		minimumVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
	}

	public void setAdapter(ViewPagerAdapterBase newAdapter) {
		// The old adapter gets back every page it created in one update batch before views are
		// removed and the scroll resets to the top.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			adapter.startUpdate(this);
			for (int i = 0; i < items.size(); i++) {
				adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
			}
			adapter.finishUpdate(this);
			items.clear();
			removeAllViews();
			currentItem = 0;
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null) {
			if (observer == null) {
				observer = new PagerDataObserver(this);
			}
			adapter.registerDataSetObserver(observer);
			// A pending restore is applied to the next adapter set and then cleared, so it runs
			// once.
			if (restoredCurItem >= 0) {
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				currentItem = restoredCurItem;
				restoredCurItem = -1;
				restoredAdapterState = null;
				restoredClassLoader = null;
			}
			populate();
			requestLayout();
		}
	}

	public ViewPagerAdapterBase getAdapter() {
		return adapter;
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		pageChangeListener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		// Animates only after the view has a height; before the first layout the jump is
		// immediate.
		setCurrentItemInternal(item, getHeight() > 0);
	}

	/**
	 * Clamps to 0..count-1, e.g. 7 with 5 pages becomes 4, builds pages around it, then scrolls to
	 * index times page height. onPageSelected fires only on a real change, and a missing or empty
	 * adapter makes this a no-op.
	 */
	private void setCurrentItemInternal(int item, boolean smooth) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = currentItem != item;
		currentItem = item;
		populate();
		int destY = item * getPageHeight();
		if (smooth) {
			smoothScrollTo(destY);
		} else {
			scroller.abortAnimation();
			scrollTo(0, destY);
			// Immediate jumps report their position here because computeScroll only reports during
			// animations.
			pageScrolled(destY);
		}
		if (changed && pageChangeListener != null) {
			pageChangeListener.onPageSelected(item);
		}
	}

	/**
	 * 适配器数据变化后，按 getItemPosition 调整或销毁已创建的页
	 */
	void dataSetChanged() {
		if (adapter == null) {
			return;
		}
		// Survivors go into a separate map and are copied back afterwards, since adding keys to
		// items mid-loop would shift entries not yet visited.
		SparseArray<Object> moved = new SparseArray<Object>();
		adapter.startUpdate(this);
		for (int i = 0; i < items.size(); i++) {
			int oldPosition = items.keyAt(i);
			Object object = items.valueAt(i);
			int newPosition = adapter.getItemPosition(object);
			if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
				moved.put(oldPosition, object);
			} else if (newPosition == PagerAdapter.POSITION_NONE) {
				adapter.destroyItem(this, oldPosition, object);
			} else {
				moved.put(newPosition, object);
			}
		}
		adapter.finishUpdate(this);
		items.clear();
		for (int i = 0; i < moved.size(); i++) {
			items.put(moved.keyAt(i), moved.valueAt(i));
		}
		int count = adapter.getCount();
		// If the data shrank below the current page, move to the last page, or 0 when empty.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		populate();
		scrollTo(0, currentItem * getPageHeight());
		requestLayout();
	}

	/**
	 * 创建当前页和前后各一页，销毁其他页
	 */
	private void populate() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// Window example with 5 pages: current 0 keeps 0..1, current 2 keeps 1..3, current 4 keeps
		// 3..4; with 0 pages end is -1 and nothing is created.
		int start = Math.max(0, currentItem - 1);
		int end = Math.min(count - 1, currentItem + 1);
		adapter.startUpdate(this);
		// Walks backwards so removeAt does not skip the entry that slides into the freed slot.
		for (int i = items.size() - 1; i >= 0; i--) {
			int position = items.keyAt(i);
			if (position < start || position > end) {
				adapter.destroyItem(this, position, items.valueAt(i));
				items.removeAt(i);
			}
		}
		for (int position = start; position <= end; position++) {
			if (items.get(position) == null) {
				items.put(position, adapter.instantiateItem(this, position));
			}
		}
		if (count > 0) {
			adapter.setPrimaryItem(this, currentItem, items.get(currentItem));
		}
		adapter.finishUpdate(this);
	}

	private int positionOfChild(View child) {
		for (int i = 0; i < items.size(); i++) {
			if (adapter.isViewFromObject(child, items.valueAt(i))) {
				return items.keyAt(i);
			}
		}
		return -1;
	}

	/**
	 * Pages, scroll targets and offsets are all multiples of this padded height.
	 */
	private int getPageHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers and forces every visible child to exactly the padded
		// inner size, so each page fills the pager.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(widthSpec, heightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int pageHeight = getPageHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int position = positionOfChild(child);
			if (position < 0) {
				continue;
			}
			((VerticalLayoutParams) child.getLayoutParams()).position = position;
			// Page n sits n page heights below the top padding, e.g. page 2 with height 800 at y
			// 1600, and scrolling to currentItem times page height brings it into view.
			int top = getPaddingTop() + position * pageHeight;
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A resize breaks the alignment of the old offset with page boundaries, so any animation
		// is dropped and the current page is shown at once.
		scroller.abortAnimation();
		scrollTo(0, currentItem * getPageHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				initialMotionX = ev.getX();
				initialMotionY = lastMotionY = ev.getY();
				// A touch during a settle animation stops it and takes the gesture immediately,
				// catching the moving page.
				beingDragged = !scroller.isFinished();
				if (beingDragged) {
					scroller.abortAnimation();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = Math.abs(ev.getY() - initialMotionY);
				float dx = Math.abs(ev.getX() - initialMotionX);
				// Only a move past the slop that is more vertical than horizontal starts a drag;
				// horizontal swipes stay with the children.
				if (dy > touchSlop && dy > dx) {
					startDrag(ev.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				beingDragged = false;
				break;
		}
		return beingDragged;
	}

	private void startDrag(float y) {
		beingDragged = true;
		lastMotionY = y;
		setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				scroller.abortAnimation();
				initialMotionX = ev.getX();
				initialMotionY = lastMotionY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Reached when no child took the gesture; unlike the intercept check, horizontal
				// movement is ignored here.
				if (!beingDragged && Math.abs(ev.getY() - initialMotionY) > touchSlop) {
					startDrag(ev.getY());
				}
				if (beingDragged) {
					float deltaY = lastMotionY - ev.getY();
					lastMotionY = ev.getY();
					// Scroll is clamped to 0..(count-1) page heights, e.g. 4 pages of 800 px allow
					// 0..2400.
					int maxY = (adapter.getCount() - 1) * getPageHeight();
					int newY = (int) Math.max(0, Math.min(getScrollY() + deltaY, maxY));
					scrollTo(0, newY);
					pageScrolled(newY);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (beingDragged) {
					velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
					int velocity = (int) velocityTracker.getYVelocity();
					int pageHeight = getPageHeight();
					// page is the page at the viewport top and offset is the fraction into the
					// next, e.g. scrollY 1000, height 800 gives page 1, offset 0.25.
					int page = getScrollY() / pageHeight;
					float offset = (float) (getScrollY() - page * pageHeight) / pageHeight;
					int target;
					// A fling ignores distance: a downward finger (positive velocity) settles on
					// page, an upward one on page + 1, clamped later. Otherwise the nearest wins:
					// 0.25 stays on page 1, 0.6 goes to page 2.
					if (Math.abs(velocity) > minimumVelocity) {
						target = velocity > 0 ? page : page + 1;
					} else {
						target = Math.round(page + offset);
					}
					endDrag();
					setCurrentItemInternal(target, true);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					endDrag();
					setCurrentItemInternal(currentItem, true);
				}
				break;
		}
		// Always consumes, so the rest of the gesture keeps arriving here.
		return true;
	}

	private void endDrag() {
		beingDragged = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Duration is 200 ms plus 200 ms per page travelled, capped at MAX_SETTLE_DURATION: one page
	 * gives 400 ms, three pages would give 800 but get 600. Zero distance goes straight to idle.
	 */
	private void smoothScrollTo(int y) {
		int dy = y - getScrollY();
		if (dy == 0) {
			setScrollState(ViewPager.SCROLL_STATE_IDLE);
			return;
		}
		setScrollState(ViewPager.SCROLL_STATE_SETTLING);
		int pageHeight = Math.max(1, getPageHeight());
		int duration = Math.min(MAX_SETTLE_DURATION, (int) ((Math.abs(dy) / (float) pageHeight + 1) * 200));
		scroller.startScroll(0, getScrollY(), 0, dy, duration);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the scroller position, reports it and requests another frame; after
		// the scroller finishes, a settling state becomes idle.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			pageScrolled(scroller.getCurrY());
			postInvalidate();
		} else if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
			setScrollState(ViewPager.SCROLL_STATE_IDLE);
		}
	}

	private void pageScrolled(int scrollY) {
		int pageHeight = getPageHeight();
		if (pageChangeListener == null || pageHeight <= 0) {
			return;
		}
		// Example: scrollY 1000 with height 800 reports position 1, offset 0.25 and 200 px.
		int position = scrollY / pageHeight;
		int offsetPixels = scrollY - position * pageHeight;
		pageChangeListener.onPageScrolled(position, (float) offsetPixels / pageHeight, offsetPixels);
	}

	private void setScrollState(int state) {
		if (scrollState == state) {
			return;
		}
		scrollState = state;
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = currentItem;
		if (adapter != null) {
			state.adapterState = adapter.saveState();
		}
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// With an adapter the state is applied now without animation; otherwise it waits for
		// setAdapter.
		if (adapter != null) {
			adapter.restoreState(saved.adapterState, saved.loader);
			setCurrentItemInternal(saved.position, false);
		} else {
			restoredCurItem = saved.position;
			restoredAdapterState = saved.adapterState;
			restoredClassLoader = saved.loader;
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new VerticalLayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Values in p are discarded; every child gets VerticalLayoutParams, which onLayout casts
		// to when storing page positions.
		return new VerticalLayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new VerticalLayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof VerticalLayoutParams;
	}
}
