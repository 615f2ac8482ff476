/*
 * Shows the soft keyboard for the search activity's searchInput field, reaching the activity
 * through the SmallClassSearchDelayTask that posts this runnable to the UI thread.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SearchShowKeyboardTask implements Runnable {
	final SmallClassSearchDelayTask task;

	SearchShowKeyboardTask(SmallClassSearchDelayTask smallclasssearchdelaytask) {
		task = smallclasssearchdelaytask;
	}

	public void run() {
		InputMethodManager inputmethodmanager = (InputMethodManager) task.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 asks for an ordinary show, neither forced nor implicit.
		inputmethodmanager.showSoftInput(task.activity.searchInput, 0);
	}
}
