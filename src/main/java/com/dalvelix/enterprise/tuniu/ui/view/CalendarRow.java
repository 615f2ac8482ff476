/*
 * Holds the seven day cells of one calendar week and draws them in order. Null slots are skipped,
 * so a row can be partly filled.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.graphics.Canvas;

/**
 * 日历的一行（一周7天）
 */
class CalendarRow {
	final CalendarView calendarView;
	final int row;
	CalendarDayCell[] cells = new CalendarDayCell[7];

	CalendarRow(CalendarView calendarView, int row) {
		this.calendarView = calendarView;
		this.row = row;
	}

	public void drawRow(Canvas canvas) {
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] != null) {
				cells[i].drawDay(canvas);
			}
		}
	}
}
