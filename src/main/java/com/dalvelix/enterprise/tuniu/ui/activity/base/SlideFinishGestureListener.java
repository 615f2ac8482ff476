/*
 * Detects a rightward fling on a WordBaseActivity and forwards it to onSlideFinish, which runs the
 * page's slide listener if one is set.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 右滑关闭页面：水平向右滑过屏幕宽度的三分之一时通知页面
 */
class SlideFinishGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WordBaseActivity activity;

	SlideFinishGestureListener(WordBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Without both a start and an end event there is no distance to measure, so the fling is
		// not consumed.
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// On a 1080 px wide screen the swipe must move more than 360 px to the right, and its
		// horizontal travel must exceed twice its vertical travel. So dx 400 with dy 150 passes,
		// but dy 250 fails because 400 is not more than 500.
		if (dx > width / 3 && Math.abs(dx) > Math.abs(dy) * 2) {
			activity.onSlideFinish();
			return true;
		}
		return false;
	}
}
