/*
 * Paints one day of a month grid onto a canvas owned by CalendarView. The day's state picks the
 * text color and any extra shape: a filled circle, an oval from the view's arc bounds, or an
 * underline. The day number is always drawn last, on top. Every size and paint comes from the
 * shared calendarView, so each call changes that view's textPaint and fillPaint for whatever is
 * drawn next. Some states also write back to the view: today's or yesterday's row and column, or
 * clearing a pending click flag.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.bean.exam.CalendarDate;

class CalendarDayCell {
	final CalendarView calendarView;
	public CalendarDate day;
	public CalendarDayState state;
	/**
	 * Grid position in cells. Pixel coordinates are these values times calendarView.cellSize, and
	 * adding 0.5 gives the cell's center.
	 */
	public int row;
	public int column;

	public CalendarDayCell(CalendarView calendarView, CalendarDate day, CalendarDayState state, int column, int row) {
		super();
		this.calendarView = calendarView;
		this.day = day;
		this.state = state;
		this.column = column;
		this.row = row;
	}

	public void drawDay(Canvas canvas) {
		String str = "" + day.day;
		float w = calendarView.textPaint.measureText(str);
		// Each case sets the shared textPaint color that drawText below will use. YESTERDAY has no
		// case, so it draws in whatever color the paint last held. Stroke width 3, once set, stays
		// on textPaint for later cells.
		switch (state) {
			case CURRENT_MONTH_DAY:
				calendarView.textPaint.setColor(calendarView.colors[0]);
				break;
			case NEXT_MONTH_DAY:
			case PAST_MONTH_DAY:
				calendarView.textPaint.setColor(calendarView.colors[1]);
				break;
			case TODAY:
				calendarView.textPaint.setColor(Color.parseColor("#ff7e37"));
				calendarView.textPaint.setStrokeWidth(3);
				// Underline centered under the number at 0.7 of the row height. With cellSize 100,
				// column 2, row 1 and w 20, it runs from x 240 to 260 at y 170.
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				calendarView.textPaint.setColor(calendarView.colors[0]);
				break;

			case PUNCH_DAY:
				calendarView.fillPaint.setColor(Color.parseColor("#ff7e37"));
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				// Circle centered in the cell, with a radius of a third of cellSize. It is drawn
				// before the text so the number sits on top of it.
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.fillPaint);
				break;
			case TODAY_AND_PUNCH:
				calendarView.fillPaint.setColor(Color.parseColor("#ff7e37"));
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.textPaint.setStrokeWidth(3);
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.fillPaint);
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				break;
			case TODAY_AND_NO_PUNCH:
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.textPaint.setStrokeWidth(3);
				calendarView.fillPaint.setColor(Color.parseColor("#00b081"));
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.fillPaint);
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				// Drawing also records this cell as today's position in the view's todayRow and
				// todayCol.
				calendarView.todayRow = row;
				calendarView.todayCol = column;
				break;
			case YESTERDAY_AND_NO_PUNCH:
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.fillPaint.setColor(Color.parseColor("#00b081"));
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.fillPaint);
				calendarView.yesterdayRow = row;
				calendarView.yesterdayCol = column;
				break;
			case FAKE_TODAY_AND_NO_PUNCH:
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.textPaint.setStrokeWidth(3);
				calendarView.fillPaint.setColor(Color.parseColor("#00b081"));
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.fillPaint);
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				// This state stores its position as yesterday's, while FAKE_YESTERDAY_AND_NO_PUNCH
				// below stores it as today's.
				calendarView.yesterdayRow = row;
				calendarView.yesterdayCol = column;
				break;
			case FAKE_YESTERDAY_AND_NO_PUNCH:
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.fillPaint.setColor(Color.parseColor("#00b081"));
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.fillPaint);
				calendarView.todayRow = row;
				calendarView.todayCol = column;
				break;
			case CLICK_YESTERDAY:
				// Clears the view's pending flag. The oval's bounds come from the view's arc
				// fields, not from this cell's row and column.
				calendarView.yesterdayClickPending = false;
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				// yesterdayColorIndex is passed straight to setColor, so it is used as a color
				// value.
				calendarView.fillPaint.setColor(calendarView.yesterdayColorIndex);
				RectF yesterdayOval = new RectF(calendarView.yesterdayArcLeft, calendarView.arcStartY, calendarView.yesterdayArcRight, calendarView.arcEndY);
				canvas.drawOval(yesterdayOval, calendarView.fillPaint);
				break;
			case CLICK_TODAY:
				Log.d("Tag", "调用CLICK_TODAY");
				calendarView.todayClickPending = false;
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.textPaint.setStrokeWidth(3);
				calendarView.fillPaint.setColor(calendarView.todayColorIndex);
				RectF todayOval = new RectF(calendarView.todayArcLeft, calendarView.arcStartY, calendarView.todayArcRight, calendarView.arcEndY);
				canvas.drawOval(todayOval, calendarView.fillPaint);
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				break;
		}

		// x starts half the text width left of the cell center. The baseline sits at 0.7 of the
		// row, raised by half the first character's measured width, e.g. 170 − 5 when that width
		// is 10.
		canvas.drawText(str, (float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize - calendarView.textPaint.measureText(str, 0, 1)
				/ 2), calendarView.textPaint);
	}
}
