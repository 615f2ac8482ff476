/*
 * Sets the indicator's target page from drags on the pager and always returns false, so the pager
 * still handles the touch itself.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class WordInnerTouchListener implements View.OnTouchListener {
	final WordInnerFragment fragment;
	
	WordInnerTouchListener(WordInnerFragment wordInnerFragment) {
		fragment = wordInnerFragment;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The first move only records x. Then, on page 1 with a recorded x of 100, a move to
			// 140 targets page 0; any other move targets the next page.
			if (fragment.lastTouchX > 0 && event.getX() > fragment.lastTouchX && fragment.currentPage > 0) {
				//向右滑动
				fragment.targetPage = fragment.currentPage - 1;
				fragment.pageScrolling = true;
			} else if (fragment.lastTouchX > 0){
				fragment.targetPage = fragment.currentPage + 1;
				fragment.pageScrolling = true;
			}
			
			if (!fragment.pageScrolling) {
				fragment.lastTouchX = event.getX();
			}
			break;

		default:
			break;
		}
		return false;
	}
}
