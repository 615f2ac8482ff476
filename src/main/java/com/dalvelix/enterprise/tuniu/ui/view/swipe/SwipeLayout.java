/*
 * Stacks a bottom view (child 0) under a surface view (last child) and lets the surface slide
 * aside to reveal it. The slide happens by touch through ViewDragHelper and SwipeDragCallback, or
 * at once through open and close. openEdge is the shared state: onLayout offsets the surface
 * toward it by the bottom view's measured size, and settle sets it after a release.
 * layoutBottomView runs on every layout and drag step. It either pins the bottom view to its edge
 * (show mode 0) or keeps it against the surface (show mode 1).
 */
package com.dalvelix.enterprise.tuniu.ui.view.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvelix.enterprise.tuniu.R;

/**
 * 侧滑布局：最后一个子View是表层，第一个子View是底层（操作按钮）.
 * 表层向 drag_edge 的反方向滑开后露出底层；show_mode 0 底层固定在边上，1 底层跟着表层拉出.
 */
public class SwipeLayout extends FrameLayout {

	private static final int SHOW_MODE_LAY_DOWN = 0;
	private static final int SHOW_MODE_PULL_OUT = 1;

	private final ViewDragHelper dragHelper;
	SwipeDirection dragEdge = SwipeDirection.Right;
	private int showMode = SHOW_MODE_PULL_OUT;
	private boolean swipeEnabled = true;
	/** 当前打开的一边，null 为关闭 */
	SwipeDirection openEdge;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout);
		// drag_edge is read as an ordinal, so its values must be 0 to 3 in the Left, Right, Top,
		// Bottom order.
		dragEdge = SwipeDirection.values()[a.getInt(R.styleable.SwipeLayout_drag_edge, SwipeDirection.Right.ordinal())];
		showMode = a.getInt(R.styleable.SwipeLayout_show_mode, SHOW_MODE_PULL_OUT);
		a.recycle();
		dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
	}

	/**
	 * 打开指定的一边（没有动画）
	 */
	public void open(SwipeDirection edge) {
		openEdge = edge;
		// No animation: the next onLayout places the surface straight at the open position.
		requestLayout();
	}

	public void close() {
		openEdge = null;
		requestLayout();
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	View getSurfaceView() {
		// With one child, that child is the surface and there is no bottom view. With no children
		// this is null and onLayout does nothing.
		return getChildAt(getChildCount() - 1);
	}

	View getBottomView() {
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	/**
	 * 打开时表层移动的距离：底层的宽（左右）或高（上下）
	 */
	int getDragDistance(SwipeDirection edge) {
		View bottom = getBottomView();
		if (bottom == null) {
			return 0;
		}
		// Uses measured size, so the distance is 0 before the first measure pass.
		return (edge == SwipeDirection.Left || edge == SwipeDirection.Right) ? bottom.getMeasuredWidth()
				: bottom.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// super first lays out every child in its padded frame position, and the surface and
		// bottom views are then moved from there.
		super.onLayout(changed, left, top, right, bottom);
		View surface = getSurfaceView();
		if (surface == null) {
			return;
		}
		int surfaceLeft = getPaddingLeft();
		int surfaceTop = getPaddingTop();
		// For example, openEdge Right with a bottom view 200px wide puts the surface at
		// paddingLeft - 200.
		if (openEdge != null) {
			int distance = getDragDistance(openEdge);
			switch (openEdge) {
				case Left:
					surfaceLeft += distance;
					break;
				case Right:
					surfaceLeft -= distance;
					break;
				case Top:
					surfaceTop += distance;
					break;
				case Bottom:
					surfaceTop -= distance;
					break;
			}
		}
		surface.layout(surfaceLeft, surfaceTop, surfaceLeft + surface.getMeasuredWidth(),
				surfaceTop + surface.getMeasuredHeight());
		layoutBottomView();
	}

	/**
	 * 按表层当前的位置摆放底层
	 */
	void layoutBottomView() {
		View bottom = getBottomView();
		if (bottom == null) {
			return;
		}
		View surface = getSurfaceView();
		// When closed, the bottom view is still placed for dragEdge so it is in position as soon
		// as a drag begins.
		SwipeDirection edge = openEdge != null ? openEdge : dragEdge;
		int width = bottom.getMeasuredWidth();
		int height = bottom.getMeasuredHeight();
		int l, t;
		// Lay-down: the bottom view stays fixed at the padded edge and the surface slides off it.
		// Left and Top both use the top-left corner.
		if (showMode == SHOW_MODE_LAY_DOWN) {
			switch (edge) {
				case Right:
					l = getWidth() - getPaddingRight() - width;
					t = getPaddingTop();
					break;
				case Bottom:
					l = getPaddingLeft();
					t = getHeight() - getPaddingBottom() - height;
					break;
				default:
					l = getPaddingLeft();
					t = getPaddingTop();
					break;
			}
		} else {
			// Pull-out: the bottom view sticks to the surface's side, for Right at
			// surface.getRight(), so it slides in as the surface leaves.
			switch (edge) {
				case Left:
					l = surface.getLeft() - width;
					t = surface.getTop();
					break;
				case Right:
					l = surface.getRight();
					t = surface.getTop();
					break;
				case Top:
					l = surface.getLeft();
					t = surface.getTop() - height;
					break;
				default:
					l = surface.getLeft();
					t = surface.getBottom();
					break;
			}
		}
		bottom.layout(l, t, l + width, t + height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only once the helper sees a drag, so plain taps still reach the children.
		return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!swipeEnabled) {
			return super.onTouchEvent(event);
		}
		dragHelper.processTouchEvent(event);
		// Takes every event while swiping is enabled so the helper sees the whole gesture.
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * 松手后滑到打开或关闭的位置
	 */
	void settle(boolean open) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		if (open) {
			int distance = getDragDistance(dragEdge);
			switch (dragEdge) {
				case Left:
					left += distance;
					break;
				case Right:
					left -= distance;
					break;
				case Top:
					top += distance;
					break;
				case Bottom:
					top -= distance;
					break;
			}
		}
		// openEdge changes at once. onLayout reads it, so any relayout places the surface at the
		// target position.
		openEdge = open ? dragEdge : null;
		// Returns true while motion remains, and computeScroll then keeps it going each frame.
		if (dragHelper.settleCapturedViewAt(left, top)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
}
