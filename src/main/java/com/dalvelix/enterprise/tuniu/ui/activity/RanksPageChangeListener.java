/*
 * Restyles the three rank tabs whenever the pager settles on a page. It also tells each page's
 * fragment to stop loading the first time that page is shown; the scroll callbacks are empty.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.fragment.RanksFragment;

class RanksPageChangeListener implements ViewPager.OnPageChangeListener {
	final RanksActivity activity;

	RanksPageChangeListener(RanksActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onPageSelected(int position) {
			
			// All three tabs reset to the theme's textcolor attribute before the selected one is
			// recoloured, so the last tab never keeps its accent. Any position past 1 colours tab
			// 3.
			TypedValue typedValue = new TypedValue();
			activity.getTheme().resolveAttribute(R.attr.textcolor, typedValue, true);
			activity.tab1Text.setTextColor(activity.getResources().getColor(typedValue.resourceId));
			activity.tab2Text.setTextColor(activity.getResources().getColor(typedValue.resourceId));
			activity.tab3Text.setTextColor(activity.getResources().getColor(typedValue.resourceId));
			if (position == 0) {
				activity.tab1Text.setTextColor(Color.parseColor("#1997cb"));
			} else if (position == 1) {
				activity.tab2Text.setTextColor(Color.parseColor("#66b443"));
			} else {
				activity.tab3Text.setTextColor(Color.parseColor("#ffa47c"));
			}
			// tabSelected records the pages already visited, so stopLoading runs once per page.
			// The position must lie within that array.
			if (!activity.tabSelected[position]) {
				RanksFragment fragment = (RanksFragment) activity.adapter
						.getItem(position);
				fragment.stopLoading();
				activity.tabSelected[position] = true;
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}
