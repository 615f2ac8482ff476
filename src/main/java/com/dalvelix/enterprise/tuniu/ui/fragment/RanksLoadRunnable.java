/*
 * Runnable whose run only calls the fragment's loadNext, so the next-page load can be scheduled.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

class RanksLoadRunnable implements Runnable {
    final RanksFragment fragment;

    RanksLoadRunnable(RanksFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void run() {
	fragment.loadNext();
    }

}
