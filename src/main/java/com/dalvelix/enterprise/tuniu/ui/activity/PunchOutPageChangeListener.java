/*
 * Keeps the month label in step with the calendar pager by passing each selected page position to
 * showMonthLabel.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.support.v4.view.ViewPager;

class PunchOutPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	final PunchOutCalendarActivity activity;

	PunchOutPageChangeListener(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onPageSelected(int position) {
			activity.showMonthLabel(position);
		}
	}
