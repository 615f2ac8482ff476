/*
 * ViewPager listener that forwards only page selection to the Dyword fragment's handler, as
 * message 1 with the page index in arg1. Scroll callbacks are empty.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.os.Message;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final DywordFragment fragment;
    PageChangeListener(DywordFragment fragment) {
    	this.fragment = fragment;
    }
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        // obtainMessage takes a message from the shared pool already targeted at this handler, so
        // sendMessage routes it to code 1 in DywordHandler.
        Message message = fragment.handler.obtainMessage(1);
        message.arg1 = position;
        fragment.handler.sendMessage(message);
    }

    public void onPageScrollStateChanged(int state) {

    }
}
