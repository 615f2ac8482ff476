/*
 * Keeps the page indicator and the activity mode on the same index as the words pager whenever a
 * page is selected; scroll callbacks are ignored.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.support.v4.view.ViewPager;

class WordsPagePageChangeListener implements ViewPager.OnPageChangeListener {

	final WordsBookPagerAdapter pagerAdapter;
	WordsPagePageChangeListener(WordsBookPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onPageScrollStateChanged(int f) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		pagerAdapter.wordsIndicator.setCurrentItem(arg0);
		pagerAdapter.activity.setMode(arg0);
	}
	
}
