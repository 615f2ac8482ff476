/*
 * Callbacks from CalendarView for a tapped yesterday/today cell, or a chosen date outside the
 * shown month.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import com.dalvelix.enterprise.tuniu.callback.OnViewClickListener;

public interface CalendarDelegate {
	public void onDateOutOfMonth(int date);
	public void onCellTapped(CalendarDayState state, OnViewClickListener listener);
}
