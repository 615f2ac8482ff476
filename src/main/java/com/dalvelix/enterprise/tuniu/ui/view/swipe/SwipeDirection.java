/*
 * Names the side of a SwipeLayout where the bottom view is revealed.
 */
package com.dalvelix.enterprise.tuniu.ui.view.swipe;

/**
 * SwipeLayout 露出底层视图的一边
 */
public enum SwipeDirection {
	Left, Right, Top, Bottom
}
