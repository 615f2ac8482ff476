/*
 * Callback for calendar day views, with one method for a click and one that also passes an item
 * index.
 */
package com.dalvelix.enterprise.tuniu.callback;

import com.dalvelix.enterprise.tuniu.ui.view.CalendarDayState;

public interface OnViewClickListener
{

	void onViewClick(CalendarDayState view);

	void onViewItemClick(CalendarDayState view, int index);
}
