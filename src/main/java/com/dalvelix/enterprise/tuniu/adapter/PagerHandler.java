/*
 * Main-thread handler that moves the word-book pagers when it receives a message.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.os.Handler;
import android.os.Message;

// PagerAdapter 的主Handler,用于控制view的切换
class PagerHandler extends Handler {
	final WordsBookPagerAdapter pagerAdapter;
	PagerHandler(WordsBookPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// what 1 carries the page index as an Integer in obj; it selects that page in wordsPager
		// and sets the activity mode to match. what 2 moves viewPager to page 1, and any other
		// code is ignored.
		if (msg.what == 1) {
			int i = (Integer) msg.obj;
			pagerAdapter.wordsPager.setCurrentItem(i);
			pagerAdapter.activity.setMode(i);
		} else if (msg.what == 2) {
			pagerAdapter.viewPager.setCurrentItem(1);
		}
	}
}
