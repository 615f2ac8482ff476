/*
 * Watches drags on a lock view to decide which neighbour page LockActivity is unlocking toward. It
 * acts only on ACTION_MOVE, and it always returns false, so the view's own touch handling still
 * runs.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class LockTouchListener implements View.OnTouchListener {

	final LockActivity activity;

	LockTouchListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// activity.brightness holds the X of the previous move, or -1 after a settle.
				// Moving right of it with pageIndex above 0 targets the previous page; any other
				// move with a recorded X targets the next one. For example, on page 2 with a
				// previous X of 300 and a current X of 250, selectedPage becomes 3.
				if (activity.brightness > 0.0F && event.getX() > activity.brightness
						&& activity.pageIndex > 0) {
					activity.selectedPage = activity.pageIndex - 1;
					activity.unlocking = true;
				} else if (activity.brightness > 0.0F) {
					activity.selectedPage = activity.pageIndex + 1;
					activity.unlocking = true;
				}
				// The X is recorded only until unlocking starts, so the first move after a reset
				// just records a position.
				if (!activity.unlocking) {
					activity.brightness = event.getX();
				}
				break;
			default:
				break;
		}
		return false;
	}
}
