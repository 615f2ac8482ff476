/*
 * Keeps WordInnerFragment's memo bar, lazy page loading and dot indicator in step with the pager,
 * using scroll state shared with WordInnerTouchListener.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

class WordInnerPageChangeListener implements ViewPager.OnPageChangeListener {
	final WordInnerFragment fragment;
	
	WordInnerPageChangeListener(WordInnerFragment wordInnerFragment) {
		fragment = wordInnerFragment;
	}
	
	@Override
	public void onPageSelected(int page) {
		// The memo bar is shown only on page 0, and only if the word has aff content.
		if (page != 0) {
			fragment.studyHintLayout.setVisibility(View.GONE);
		} else {
			if (fragment.oneWord.hasAffContent()) {
				fragment.studyHintLayout.setVisibility(View.VISIBLE);
			}
		}
		
		fragment.loadPage(page);
	}
	
	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {
		if (fragment.pageScrolling) {
			fragment.pageControl.setScrollProgress(fragment.currentPage, fragment.targetPage, posOffset, true);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			fragment.currentPage = fragment.pager.getCurrentItem();
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			// On settling, the drag state is cleared and the indicator animates from the old page
			// to the pager's new item, which then becomes currentPage.
			fragment.pageScrolling = false;
			fragment.lastTouchX = -1;
			
			fragment.pageControl.startScroll(fragment.currentPage, fragment.pager.getCurrentItem());
			fragment.currentPage = fragment.pager.getCurrentItem();
		}
	}
}
