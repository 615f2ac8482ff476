/*
 * Page listener for LockActivity that calls finishLock when the page at index 1 is selected. Any
 * other index does nothing, and scroll progress and state changes are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.dalvelix.enterprise.tuniu.ui.view.PageChangeListener;

class LockPageStateListener implements PageChangeListener {

	final LockActivity activity;

	LockPageStateListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			activity.finishLock();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
