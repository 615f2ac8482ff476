/*
 * Supplies a fragment pager with one month page per position. Each page is built by
 * CalendarPagerFragment.newInstance, and every page gets the same delegate through a static field
 * set just before the page is created.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvelix.enterprise.tuniu.ui.fragment.CalendarPagerFragment;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarDelegate;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    private CalendarDelegate listener;
    public CalendarPagerAdapter(FragmentManager fm,
    		CalendarDelegate listener) {
        super(fm);
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
    	// The delegate is a static field shared by all pages, so it must be set before newInstance
    	// runs, and the last adapter to build a page decides the value for every page.
    	CalendarPagerFragment.delegate = listener;
        return CalendarPagerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // There are twelve pages per year of the span. For example, a max of 5 years above the min
        // gives 60 positions, so the months of the max year itself are never counted.
        return 12 * (DateTimeHelper.maxYear() - DateTimeHelper.minYear());
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead
        // of reusing pages already built.
        return POSITION_NONE;
    }
}
