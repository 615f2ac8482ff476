/*
 * Serves the pages of LockActivity's verticalPages list to a pager. Each page view is added to the
 * container when the page is created and removed when it is destroyed. The view itself is the page
 * key, so isViewFromObject is a plain identity check.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.dalvelix.enterprise.tuniu.adapter.ViewPagerAdapterBase;

class LockItemAdapter extends ViewPagerAdapterBase {

	final LockActivity activity;

	LockItemAdapter(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		// The count is read from the list on every call, so it follows changes to the list.
		return activity.verticalPages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is looked up again by position rather than taken from the object passed in, so
		// the list must not have shifted since that page was created.
		container.removeView((View) activity.verticalPages.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) activity.verticalPages.get(position));
		return activity.verticalPages.get(position);
	}
}
