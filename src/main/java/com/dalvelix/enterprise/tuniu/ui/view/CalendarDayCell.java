package com.dalvelix.enterprise.tuniu.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.bean.exam.CalendarDate;

class CalendarDayCell {
	final PunchCalendarView calendarView;
	public CalendarDate day;
	public CalendarDayState state;
	public int row;
	public int column;

	public CalendarDayCell(PunchCalendarView calendarView, CalendarDate day, CalendarDayState state, int column, int row) {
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
		switch (state) {
			case CURRENT_MONTH_DAY:
				calendarView.textPaint.setColor(calendarView.dayColors[0]);
				break;
			case NEXT_MONTH_DAY:
			case PAST_MONTH_DAY:
				calendarView.textPaint.setColor(calendarView.dayColors[1]);
				break;
			case TODAY:
				calendarView.textPaint.setColor(Color.parseColor("#ff7e37"));
				calendarView.textPaint.setStrokeWidth(3);
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				calendarView.textPaint.setColor(calendarView.dayColors[0]);
				break;

			case PUNCH_DAY:
				calendarView.circlePaint.setColor(Color.parseColor("#ff7e37"));
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.circlePaint);
				break;
			case TODAY_AND_PUNCH:
				calendarView.circlePaint.setColor(Color.parseColor("#ff7e37"));
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.textPaint.setStrokeWidth(3);
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.circlePaint);
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				break;
			case TODAY_AND_NO_PUNCH:
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.textPaint.setStrokeWidth(3);
				calendarView.circlePaint.setColor(Color.parseColor("#00b081"));
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.circlePaint);
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				calendarView.todayRow = row;
				calendarView.todayColumn = column;
				break;
			case YESTERDAY_AND_NO_PUNCH:
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.circlePaint.setColor(Color.parseColor("#00b081"));
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.circlePaint);
				calendarView.yesterdayRow = row;
				calendarView.yesterdayColumn = column;
				break;
			case FAKE_TODAY_AND_NO_PUNCH:
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.textPaint.setStrokeWidth(3);
				calendarView.circlePaint.setColor(Color.parseColor("#00b081"));
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.circlePaint);
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				calendarView.yesterdayRow = row;
				calendarView.yesterdayColumn = column;
				break;
			case FAKE_YESTERDAY_AND_NO_PUNCH:
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.circlePaint.setColor(Color.parseColor("#00b081"));
				canvas.drawCircle((float) (calendarView.cellSize * (column + 0.5)), (float) ((row + 0.5) * calendarView.cellSize), calendarView.cellSize / 3, calendarView.circlePaint);
				calendarView.todayRow = row;
				calendarView.todayColumn = column;
				break;
			case CLICK_YESTERDAY:
				calendarView.yesterdayClickPending = false;
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.circlePaint.setColor(calendarView.yesterdayClickColor);
				RectF yesterdayOval = new RectF(calendarView.yesterdayOvalLeft, calendarView.clickOvalTop, calendarView.yesterdayOvalRight, calendarView.clickOvalBottom);
				canvas.drawOval(yesterdayOval, calendarView.circlePaint);
				break;
			case CLICK_TODAY:
				Log.d("Tag", "调用CLICK_TODAY");
				calendarView.todayClickPending = false;
				calendarView.textPaint.setColor(Color.parseColor("#fffffe"));
				calendarView.textPaint.setStrokeWidth(3);
				calendarView.circlePaint.setColor(calendarView.todayClickColor);
				RectF todayOval = new RectF(calendarView.todayOvalLeft, calendarView.clickOvalTop, calendarView.todayOvalRight, calendarView.clickOvalBottom);
				canvas.drawOval(todayOval, calendarView.circlePaint);
				canvas.drawLine((float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize), (float) ((column + 0.5)
						* calendarView.cellSize + w / 2), (float) ((row + 0.7) * calendarView.cellSize), calendarView.textPaint);
				break;
		}

		canvas.drawText(str, (float) ((column + 0.5) * calendarView.cellSize - w / 2), (float) ((row + 0.7) * calendarView.cellSize - calendarView.textPaint.measureText(str, 0, 1)
				/ 2), calendarView.textPaint);
	}
}
