/*
 * Serves LockActivity's horizontalPages list to a PagerAdapter. Each view is added to the
 * container when its page is created and removed when it is destroyed, and the view itself is the
 * page key.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class LockPagerAdapter extends PagerAdapter {

	final LockActivity activity;

	LockPagerAdapter(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return activity.horizontalPages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is found again by position, not from the object passed in, so the list order
		// must stay the same while pages exist.
		container.removeView((View) activity.horizontalPages.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps
		// existing pages where they are.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) activity.horizontalPages.get(position));
		return activity.horizontalPages.get(position);
	}
}
