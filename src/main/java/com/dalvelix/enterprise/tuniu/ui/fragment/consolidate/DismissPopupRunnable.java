/*
 * Runnable that dismisses the fragment's current popup window; it is posted with a delay after a
 * familiarity toggle.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

class DismissPopupRunnable implements Runnable {
	final ExamRunMode34ForConsolidateFragment fragment;

	DismissPopupRunnable(ExamRunMode34ForConsolidateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.popupWindow.dismiss();
	}
}
