/*
 * Pages through a ready-made list of word-detail fragments: position n shows fragments.get(n), and
 * the page count is the list size.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvelix.enterprise.tuniu.ui.activity.LockActivity;

import java.util.ArrayList;

/**
 * 锁屏界面左右翻看的单词详情页
 */
public class WordDetailForLockAdapter extends FragmentStatePagerAdapter {

	/**
	 * Held by reference, not copied, so changing the caller's list changes the pages; the pager
	 * must then be told through notifyDataSetChanged.
	 */
	private final ArrayList<Fragment> fragments;

	public WordDetailForLockAdapter(LockActivity activity, FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
