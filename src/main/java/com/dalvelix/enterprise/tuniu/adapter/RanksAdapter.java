/*
 * Provides the two fragments of a rankings pager. A RanksFragment is created for each position on
 * its first request and cached in an array indexed by position, so later calls for that position
 * return the same instance.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvelix.enterprise.tuniu.ui.fragment.RanksFragment;

public class RanksAdapter extends FragmentPagerAdapter{
	private RanksFragment[] rankFragments = new RanksFragment[2];
	
	public RanksAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if(rankFragments[position] == null) {
			rankFragments[position] = new RanksFragment(position);
		}
		
		RanksFragment ret = rankFragments[position];
		return ret;
	}

	@Override
	public int getCount() {
		return 2;
	}	
}
