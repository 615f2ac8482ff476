/*
 * Invalidates its CalendarView for every message, so AnimationThread can request redraws on the
 * handler's thread.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.os.Handler;
import android.os.Message;

class InvalidateHandler extends Handler {

	final CalendarView view;

	InvalidateHandler(CalendarView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.invalidate();
	}

}
