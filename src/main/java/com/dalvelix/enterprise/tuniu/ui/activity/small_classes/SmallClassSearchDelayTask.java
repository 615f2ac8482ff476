/*
 * Posts a SearchShowKeyboardTask to the activity through runOnUiThread, so the keyboard call runs
 * on the main thread whichever thread runs this task.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

class SmallClassSearchDelayTask implements Runnable {
	final SmallClassSearchActivity activity;

	SmallClassSearchDelayTask(SmallClassSearchActivity smallclasssearchactivity) {
		activity = smallclasssearchactivity;
	}

	public void run() {
		activity.runOnUiThread(new SearchShowKeyboardTask(this));
	}
}
