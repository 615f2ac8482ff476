/*
 * Runnable whose run only calls the fragment's loadPrevious, so the refresh load can be scheduled.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

class RanksRefreshRunnable implements Runnable {

    final RanksFragment fragment;

    RanksRefreshRunnable(RanksFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void run() {
	fragment.loadPrevious();
    }

}
