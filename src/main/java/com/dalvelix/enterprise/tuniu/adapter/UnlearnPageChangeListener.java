/*
 * Keeps the activity mode in step with the outer pager's selected page; scroll callbacks are
 * ignored.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.support.v4.view.ViewPager;

class UnlearnPageChangeListener implements ViewPager.OnPageChangeListener {

	final WordsBookPagerAdapter pagerAdapter;
	UnlearnPageChangeListener(WordsBookPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int p1, float p2, int p3) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 takes its mode from wordsPager's current page. Any later page is offset by 2, for
		// example page 1 gives mode 3. Negative values pass through unchanged.
		int selectIndex;
		if (arg0 == 0) {
			selectIndex = pagerAdapter.wordsPager.getCurrentItem();
		} else {
			if (arg0 > 0) {
				selectIndex = arg0 + 2;
			}  else {
				selectIndex=arg0;
			}
		}
		pagerAdapter.activity.setMode(selectIndex);
	}
	
	
}
