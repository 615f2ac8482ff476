/*
 * Gives ViewDragHelper the rules for dragging a SwipeLayout's surface. Only the surface is
 * captured, and only when a bottom view exists. Its position is clamped between the padded rest
 * position and the bottom view's measured size along the dragEdge axis, while the other axis stays
 * pinned. Each move re-lays the bottom view, and on release settle decides between open and
 * closed.
 */
package com.dalvelix.enterprise.tuniu.ui.view.swipe;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * 拖动 SwipeLayout 的表层：只能朝 drag_edge 的反方向拖，最远露出整个底层
 */
class SwipeDragCallback extends ViewDragHelper.Callback {
	final SwipeLayout layout;

	SwipeDragCallback(SwipeLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		return child == layout.getSurfaceView() && layout.getBottomView() != null;
	}

	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {
		int start = layout.getPaddingLeft();
		int distance = layout.getDragDistance(layout.dragEdge);
		if (layout.dragEdge == SwipeDirection.Left) {
			// Left edge: the surface moves right. With padding 0 and distance 200, left is clamped
			// to 0..200.
			return Math.max(start, Math.min(left, start + distance));
		} else if (layout.dragEdge == SwipeDirection.Right) {
			// Right edge: the surface moves left, for example within -200..0.
			return Math.max(start - distance, Math.min(left, start));
		}
		// Vertical edges keep the horizontal position fixed.
		return start;
	}

	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		int start = layout.getPaddingTop();
		int distance = layout.getDragDistance(layout.dragEdge);
		if (layout.dragEdge == SwipeDirection.Top) {
			return Math.max(start, Math.min(top, start + distance));
		} else if (layout.dragEdge == SwipeDirection.Bottom) {
			return Math.max(start - distance, Math.min(top, start));
		}
		return start;
	}

	@Override
	public int getViewHorizontalDragRange(View child) {
		return layout.dragEdge == SwipeDirection.Left || layout.dragEdge == SwipeDirection.Right
				? layout.getDragDistance(layout.dragEdge) : 0;
	}

	@Override
	public int getViewVerticalDragRange(View child) {
		return layout.dragEdge == SwipeDirection.Top || layout.dragEdge == SwipeDirection.Bottom
				? layout.getDragDistance(layout.dragEdge) : 0;
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		layout.layoutBottomView();
		layout.invalidate();
	}

	/**
	 * 拖出超过一半就打开，否则关上
	 */
	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		// One axis is always clamped to its start, so the sum is the drag along the active axis.
		// With distance 200, 120 opens and exactly 100 closes.
		int moved = Math.abs(releasedChild.getLeft() - layout.getPaddingLeft())
				+ Math.abs(releasedChild.getTop() - layout.getPaddingTop());
		layout.settle(moved > layout.getDragDistance(layout.dragEdge) / 2);
	}
}
