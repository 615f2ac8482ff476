/*
 * Keeps LockActivity in step with its horizontal pager. Selecting a page creates that page through
 * pagerAdapter and calls VocabularyDao.updateTimeLock for the word at the same index. The screen
 * is locked only on the last page. Scroll callbacks drive pageControl: during an unlock drag its
 * progress follows the drag offset, and once the pager settles the unlock state is reset and
 * pageControl animates from the old index to the new one.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.support.v4.view.ViewPager;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.view.PageChangeListener;

class LockPageChangeListener implements PageChangeListener {

	final LockActivity activity;

	final int pageCount;

	LockPageChangeListener(LockActivity activity, int pageCount) {
		this.activity = activity;
		this.pageCount = pageCount;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pagerAdapter.instantiateItem(activity.horizontalPager, position);
		// Pages and words share one index, so words needs an entry for every position that can be
		// selected.
		VocabularyDao.getInstance(activity).updateTimeLock((Word) activity.words.get(position));
		// For example, with pageCount 5, position 4 locks the screen and positions 0 to 3 unlock
		// it.
		if (position == pageCount - 1) {
			activity.setScreenLocked(true);
		} else {
			activity.setScreenLocked(false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (activity.unlocking) {
			activity.pageControl.setScrollProgress(activity.pageIndex, activity.selectedPage,
					positionOffset, true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// When idle, the settled item is stored as pageIndex, which is the starting point for
			// the next scroll.
			activity.pageIndex = activity.horizontalPager.getCurrentItem();
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			activity.unlocking = false;
			// brightness is reset to -1 so that LockTouchListener's "> 0" check fails until a new
			// move records an X.
			activity.brightness = -1.0F;
			// startScroll is given the old pageIndex before the next line overwrites it.
			activity.pageControl.startScroll(activity.pageIndex, activity.horizontalPager.getCurrentItem());
			activity.pageIndex = activity.horizontalPager.getCurrentItem();
		}
	}
}
