/*
 * Holds one month page of a pager-based calendar. newInstance stores the month index in the
 * arguments, onCreate reads it back, and onCreateView inflates a layout and adds a full-size
 * CalendarView built for that index and the shared delegate. Keeping the index in the arguments
 * lets a recreated fragment rebuild the same month.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarDelegate;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarView;

public class CalendarPagerFragment extends BaseFragment{
	
	/**
	 * Static, so every page shares one delegate; each onCreateView passes whatever value it holds
	 * at that moment.
	 */
	public static CalendarDelegate delegate;

	private int monthIndex;
	
	public static CalendarPagerFragment newInstance(int index) {
		CalendarPagerFragment fragment = new CalendarPagerFragment();
		Bundle args = new Bundle();
		args.putInt("month_index", index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is null for a fragment not made through newInstance, so this call would
		// then throw.
		monthIndex = getArguments().getInt("month_index");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_calendar, null);
		CalendarView calendarView = new CalendarView(activity, monthIndex, delegate);
		calendarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		view.addView(calendarView);
		return view;
	}
}
