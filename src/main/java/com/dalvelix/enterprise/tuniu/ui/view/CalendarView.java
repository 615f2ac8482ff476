/*
 * Draws one month as a 6×7 grid of CalendarRow and CalendarDayCell objects and handles taps on it.
 * The constructor runs init, then buildCells gives each slot a state from the punched days in
 * VocabularyDao and the no-punch dates in AppSettings. onSizeChanged sets cellSize, which both
 * touch mapping and arc geometry use. A short tap on the stored yesterday or today position swaps
 * in a click cell and calls the delegate. Its answers return through onViewClick or
 * onViewItemClick, and the latter may move the cell and start an AnimationThread that redraws
 * through handler.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.CalendarDate;
import com.dalvelix.enterprise.tuniu.callback.OnViewClickListener;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

import java.util.List;

public class CalendarView extends View implements OnViewClickListener {

	/**
	 * Passed to the CalendarDate constructor in initDisplayedMonth to choose the shown month.
	 */
	private int dateSeed;

	private Context context;
	/**
	 * Day-of-month numbers for the shown year and month; buildCells treats a day listed here as
	 * punched.
	 */
	private List<Integer> punchedDays;

	/**
	 * Static, so every CalendarView shares one shown date and each new view overwrites it.
	 */
	private static CalendarDate displayedDate;

	private int todayYear, todayMonth, todayDay;
	private int viewWidth, viewHeight;
	private final int columnCount = 7, rowCount = 6;
	/**
	 * Side of one square cell in pixels; 0 until onSizeChanged runs.
	 */
	int cellSize;

	Paint textPaint;

	Paint fillPaint;
	private CalendarRow[] rows = new CalendarRow[6];

	private boolean sizeInitialized;
	private CalendarDelegate listener;
	private int touchSlop;
	private float touchDownX;
	private float touchDownY;

	/**
	 * -1 keeps taps from matching until a real grid position is stored here.
	 */
	int yesterdayRow = -1;
	int yesterdayCol = -1;
	int todayRow = -1;
	int todayCol = -1;
	/**
	 * Only resolveCellState sets these, and only to true. A tap on the stored position is handled
	 * only while the matching flag is set.
	 */
	boolean hasYesterdayPunch = false;
	boolean hasTodayPunch = false;

	int[] colors = new int[2];
	// Fill colours of the yesterday / today cells while their animation runs
	int yesterdayColorIndex;
	int todayColorIndex;
	/**
	 * Square around the animated cell, set by startArcAnimation before each AnimationThread
	 * starts.
	 */
	float arcStartX;
	float arcEndX;
	float arcStartY;
	float arcEndY;
	float yesterdayArcLeft;
	float yesterdayArcRight;
	float todayArcLeft;
	float todayArcRight;
	// Cleared once the tapped yesterday / today cell has been drawn
	boolean yesterdayClickPending;
	boolean todayClickPending;

	/**
	 * Created with the view, so redraw requests from AnimationThread are handled on the thread
	 * that built the view.
	 */
	Handler handler = new InvalidateHandler(this);

	public CalendarView(Context context, int dateSeed,
			CalendarDelegate listener) {
		super(context);
		this.dateSeed = dateSeed;
		this.listener = listener;
		init(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0; i < rowCount; i++) {
			if (rows[i] != null) {
				rows[i].drawRow(canvas);
			}
		}

	}

	private final String colorOrange = "#ff7e37";
	private final String colorGreen = "#00b081";
	private final String colorWhite = "#fffffe";

	private void init(Context context) {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 去除锯齿
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.parseColor(colorOrange));
        
		// Pointer movement below this between press and release counts as a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.context = context;

		// Read once here, so a mode change shows only in a newly built view.
		if (LearningMode.getModeTwoEnabled()) {
			colors[0] = this.getResources().getColor(R.color.calendar_blue_bg);
			colors[1] = this.getResources().getColor(R.color.calendar_date_blue);
		} else {
			colors[0] = this.getResources().getColor(
					R.color.calendar_green_bg);
			colors[1] = this.getResources().getColor(
					R.color.calendar_date_green);
		}
		// Today's date must be stored before initDisplayedMonth, because buildCells calls isToday.
		// context must also be set first, because buildCells passes it to VocabularyDao and
		// AppSettings.
		todayYear = DateTimeHelper.currentYear();
		todayMonth = DateTimeHelper.currentMonth();
		todayDay = DateTimeHelper.currentDayOfMonth();
		initDisplayedMonth();
	}

	private void initDisplayedMonth() {
		displayedDate = new CalendarDate(dateSeed);
		refreshCalendar();
	}

	private void refreshCalendar() {
		buildCells();
	}

	/**
	 * Fills all 42 slots in row-major order, with position = column + row × 7: trailing days of
	 * the previous month, then the shown month, then the next month from day 1. Example: first
	 * weekday 3, a 30-day month and a 31-day previous month. Position 0 is day 29, position 2 is
	 * day 31, positions 3–32 are days 1–30, and position 33 is next month's day 1.
	 */
	private void buildCells() {
		punchedDays = VocabularyDao.getInstance(context).getPunchOutDays(
				displayedDate.year, displayedDate.month);
		AppLogger.logDebug(punchedDays.toString());
		int lastMonthDays = DateTimeHelper.daysInMonthWithRollover(
				displayedDate.year, displayedDate.month - 1);
		int currentMonthDays = DateTimeHelper.daysInMonthWithRollover(
				displayedDate.year, displayedDate.month);
		int firstDayOfMonth = DateTimeHelper.firstWeekdayOfMonth(
				displayedDate.year, displayedDate.month);
		// Positions rise in order, so this count equals the day of the month of the current slot.
		int currentDay = 0;

		for (int i = 0; i < rowCount; ++i) {
			rows[i] = new CalendarRow(this, i);
			for (int j = 0; j < columnCount; ++j) {
				int position = j + i * columnCount;
				if (position >= firstDayOfMonth
						&& position < firstDayOfMonth + currentMonthDays) {
					currentDay++;
					CalendarDate date = CalendarDate.withDay(displayedDate,
							currentDay);
					// A punched day skips the no-punch check; index records its column, and today
					// gets its own punched state.
					if (punchedDays.contains(currentDay)) {
						date.index = j;
						if (isToday(date)) {
							rows[i].cells[j] = new CalendarDayCell(this,
									date, CalendarDayState.TODAY_AND_PUNCH, j,
									i);
						} else {
							rows[i].cells[j] = new CalendarDayCell(this,
									date, CalendarDayState.PUNCH_DAY, j, i);
						}
					} else {
						rows[i].cells[j] = new CalendarDayCell(this,
								date, resolveCellState(date), j,
								i);
					}
				} else if (position < firstDayOfMonth) {
					rows[i].cells[j] = new CalendarDayCell(
							this,
							new CalendarDate(displayedDate.year,
									displayedDate.month - 1, lastMonthDays
											- (firstDayOfMonth - position)
											+ 1),
							CalendarDayState.PAST_MONTH_DAY, j, i);
				} else if (position >= firstDayOfMonth + currentMonthDays) {
					rows[i].cells[j] = new CalendarDayCell(
							this,
							new CalendarDate(displayedDate.year,
									displayedDate.month + 1, position
											- firstDayOfMonth
											- currentMonthDays + 1),
							CalendarDayState.NEXT_MONTH_DAY, j, i);
				}
			}
		}
	}

	private CalendarDayCell savedYesterdayCell;
	private CalendarDayCell savedTodayCell;
	private CalendarDayCell yesterdayClickCell;
	private CalendarDayCell todayClickCell;

	/**
	 * Reads the no-punch setting on every call, which is once per unpunched day. Entries are
	 * separated by ';' and start with yyyyMMdd digits. With no entries, only today versus other
	 * days is decided. With one entry, a matching date becomes today or yesterday no-punch and
	 * raises the matching flag.
	 */
	private CalendarDayState resolveCellState(CalendarDate date) {
		String noPunchDate = AppSettings.getNoPunchDate(context);
		CalendarDayState state = CalendarDayState.CURRENT_MONTH_DAY;
		if (noPunchDate.length() > 0) {
			String[] noPunchDates = noPunchDate.split(";");
			if (noPunchDates.length == 1) {
				int noPunchYear = Integer.valueOf(noPunchDates[0].substring(0,
						4));
				int noPunchMonth = Integer.valueOf(noPunchDates[0].substring(4,
						6));
				int noPunchDay = Integer.valueOf(noPunchDates[0]
						.substring(6, 8));
				if (date.year == noPunchYear && date.month == noPunchMonth
						&& date.day == noPunchDay) {
					if (isToday(date)) {
						hasTodayPunch = true;
						state = CalendarDayState.TODAY_AND_NO_PUNCH;
					} else {
						hasYesterdayPunch = true;
						state = CalendarDayState.YESTERDAY_AND_NO_PUNCH;
					}
				} else {
					if (isToday(date)) {
						state = CalendarDayState.TODAY;
					} else {
						state = CalendarDayState.CURRENT_MONTH_DAY;
					}
				}
			} else {
				// Only the first two entries are compared, as whole integers, so each must be all
				// digits or NumberFormatException is thrown. The larger entry counts as today:
				// matching it gives TODAY_AND_NO_PUNCH, or FAKE_YESTERDAY_AND_NO_PUNCH when the
				// date is not really today. The smaller gives YESTERDAY_AND_NO_PUNCH or
				// FAKE_TODAY_AND_NO_PUNCH. Later entries are parsed but change nothing.
				int noPunchDateInt0 = Integer.valueOf(noPunchDates[0]);
				int noPunchDateInt1 = Integer.valueOf(noPunchDates[1]);
				int max = noPunchDateInt1;
				if (max < noPunchDateInt0) {
					max = noPunchDateInt0;
				}
				for (int i = 0; i < noPunchDates.length; i++) {
					int noPunchYear = Integer.valueOf(noPunchDates[i]
							.substring(0, 4));
					int noPunchMonth = Integer.valueOf(noPunchDates[i]
							.substring(4, 6));
					int noPunchDay = Integer.valueOf(noPunchDates[i].substring(
							6, 8));
					if (date.year == noPunchYear && date.month == noPunchMonth
							&& date.day == noPunchDay) {
						if (i == 0) {
							if (max == noPunchDateInt0) {
								hasTodayPunch = true;
								state = isToday(date) ? CalendarDayState.TODAY_AND_NO_PUNCH
										: CalendarDayState.FAKE_YESTERDAY_AND_NO_PUNCH;
							} else {
								hasYesterdayPunch = true;
								state = isToday(date) ? CalendarDayState.FAKE_TODAY_AND_NO_PUNCH
										: CalendarDayState.YESTERDAY_AND_NO_PUNCH;
							}
						} else if (i == 1) {
							// If both entries are equal, both branches match the same date and
							// this one decides the state, while hasTodayPunch stays set from the
							// first.
							if (max == noPunchDateInt0) {
								hasYesterdayPunch = true;
								state = isToday(date) ? CalendarDayState.FAKE_TODAY_AND_NO_PUNCH
										: CalendarDayState.YESTERDAY_AND_NO_PUNCH;
							} else {
								hasTodayPunch = true;
								state = isToday(date) ? CalendarDayState.TODAY_AND_NO_PUNCH
										: CalendarDayState.FAKE_YESTERDAY_AND_NO_PUNCH;
							}
						}
					}
				}
			}
		} else {
			if (isToday(date)) {
				state = CalendarDayState.TODAY;
			} else {
				state = CalendarDayState.CURRENT_MONTH_DAY;
			}
		}
		return state;
	}

	/**
	 * Compares with the date stored in init, so a view kept open past midnight still treats the
	 * earlier day as today.
	 */
	private boolean isToday(CalendarDate date) {

		return (date.year == todayYear && date.month == todayMonth && date.day == todayDay);
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		viewWidth = w;
		viewHeight = h;
		/*
		 * We'll get width and height by such calculation below in case that
		 * width is not equal to height value.
		 */
		cellSize = Math.min(h / rowCount, w / columnCount);
		if (!sizeInitialized) {
			sizeInitialized = true;
		}
		// The results use integer division and keep cells square. For example, a 700×480 view
		// gives min(80, 100) = 80 and a text size of 80 / 3 = 26.
		textPaint.setTextSize(cellSize / 3);
	}

	/**
	 * Returning true for every action keeps the view receiving the release that follows a press.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			this.touchDownX = event.getX();
			this.touchDownY = event.getY();
			break;
		}
		case MotionEvent.ACTION_UP: {
			float tmpX = event.getX() - touchDownX;
			float tmpY = event.getY() - touchDownY;
			// Only a release within touchSlop of the press counts, and the cell is taken from the
			// press point.
			if (Math.abs(tmpX) < touchSlop && Math.abs(tmpY) < touchSlop) {
				measureClickCell((int) (touchDownX / cellSize),
						(int) (touchDownY / cellSize));
			}
			break;
		}
		default:
			break;
		}
		return true;
	}

	/**
	 * These are two separate checks, not else-if. Each swaps in a click-state copy at the tapped
	 * slot and keeps the original for onViewClick. It then passes this view to the delegate as the
	 * listener that answers.
	 */
	private void measureClickCell(int col, int row) {
		AppLogger.logDebugTagged("Tag", "调用measureClickCell,row="
				+ row + ",col=" + col + ",yesterdayRow=" + yesterdayRow
				+ ",yesterdayCol=" + yesterdayCol + ",todayRow=" + todayRow
				+ ",todayCol=" + todayCol);
		// Presses in space beyond the 7×6 grid, when the view is not 7:6, are ignored.
		if (col < columnCount && row < rowCount) {
			if (row == yesterdayRow && col == yesterdayCol && hasYesterdayPunch) {
				AppLogger.logDebugTagged("Tag", "点击昨天");
				yesterdayClickCell = new CalendarDayCell(this,
						rows[row].cells[col].day,
						CalendarDayState.CLICK_YESTERDAY,
						rows[row].cells[col].column, rows[row].cells[col].row);
				savedYesterdayCell = rows[yesterdayClickCell.row].cells[yesterdayClickCell.column];
				rows[yesterdayClickCell.row].cells[yesterdayClickCell.column] = yesterdayClickCell;
				listener.onCellTapped(CalendarDayState.YESTERDAY, this);
			} if (row == todayRow && col == todayCol && hasTodayPunch) {
				AppLogger.logDebugTagged("Tag", "点击今天");
				todayClickCell = new CalendarDayCell(this,
						rows[row].cells[col].day, CalendarDayState.CLICK_TODAY,
						rows[row].cells[col].column, rows[row].cells[col].row);
				savedTodayCell = rows[todayClickCell.row].cells[todayClickCell.column];
				rows[todayClickCell.row].cells[todayClickCell.column] = todayClickCell;
				listener.onCellTapped(CalendarDayState.TODAY, this);
			}
		}
	}

	/**
	 * Puts the saved original back where the click cell now sits. Any state other than YESTERDAY
	 * takes the today branch, and the matching branch of measureClickCell must have run first or
	 * the click cell is null.
	 */
	@Override
	public void onViewClick(CalendarDayState state) {
		if (state == CalendarDayState.YESTERDAY) {
			rows[yesterdayClickCell.row].cells[yesterdayClickCell.column] = savedYesterdayCell;
		} else {
			rows[todayClickCell.row].cells[todayClickCell.column] = savedTodayCell;
		}
	}

	/**
	 * realDate holds yyMMdd digits, and the "20" prefix turns them into the yyyyMMdd read below.
	 * It therefore needs six digits, or substring throws. Same date: animate in place. Same month:
	 * leave a plain day in the old slot, move the click cell to the new day and animate there.
	 * Other month: restore a plain cell, redraw and report through onDateOutOfMonth.
	 */
	@Override
	public void onViewItemClick(CalendarDayState state, int realDate) {
		AppLogger.logDebug("调用clickAnimation,realDate="
				+ realDate);
		String realDateString = "20" + realDate;
		int realDateYear = Integer.valueOf(realDateString
				.substring(0, 4));
		int realDateMonth = Integer.valueOf(realDateString
				.substring(4, 6));
		int realDateDay = Integer.valueOf(realDateString
				.substring(6, 8));
		if (state == CalendarDayState.TODAY) {
			if (realDateYear == todayClickCell.day.year
					&& realDateMonth == todayClickCell.day.month
					&& realDateDay == todayClickCell.day.day) {
				startArcAnimation(state, todayClickCell);
			} else {
				if (realDateYear == todayClickCell.day.year
						&& realDateMonth == todayClickCell.day.month) {
					CalendarDayCell yesterdaySaveCell = new CalendarDayCell(
							this, todayClickCell.day,
							CalendarDayState.CURRENT_MONTH_DAY,
							todayClickCell.column, todayClickCell.row);
					rows[yesterdaySaveCell.row].cells[yesterdaySaveCell.column] = yesterdaySaveCell;
					// Must run before day is replaced, because the shift is measured from the old
					// day.
					shiftCellDate(todayClickCell, realDateDay);
					CalendarDate realClickDate = new CalendarDate(realDateYear,
							realDateMonth, realDateDay);
					todayClickCell.day = realClickDate;
					rows[todayClickCell.row].cells[todayClickCell.column] = todayClickCell;
					startArcAnimation(state, todayClickCell);
				} else {
					CalendarDayCell yesterdaySaveCell = new CalendarDayCell(
							this, todayClickCell.day,
							CalendarDayState.TODAY, todayClickCell.column,
							todayClickCell.row);
					rows[yesterdaySaveCell.row].cells[yesterdaySaveCell.column] = yesterdaySaveCell;
					invalidate();
					listener.onDateOutOfMonth(realDate);
				}
			}
		} else if (state == CalendarDayState.YESTERDAY) {
			if (realDateYear == yesterdayClickCell.day.year
					&& realDateMonth == yesterdayClickCell.day.month
					&& realDateDay == yesterdayClickCell.day.day) {
				startArcAnimation(state, yesterdayClickCell);
			} else {
				if (realDateYear == yesterdayClickCell.day.year
						&& realDateMonth == yesterdayClickCell.day.month) {
					CalendarDayCell yesterdaySaveCell = new CalendarDayCell(
							this, yesterdayClickCell.day,
							CalendarDayState.CURRENT_MONTH_DAY,
							yesterdayClickCell.column, yesterdayClickCell.row);
					rows[yesterdaySaveCell.row].cells[yesterdaySaveCell.column] = yesterdaySaveCell;
					shiftCellDate(yesterdayClickCell, realDateDay);
					CalendarDate realClickDate = new CalendarDate(realDateYear,
							realDateMonth, realDateDay);
					yesterdayClickCell.day = realClickDate;
					rows[yesterdayClickCell.row].cells[yesterdayClickCell.column] = yesterdayClickCell;
					startArcAnimation(state, yesterdayClickCell);
				} else {
					CalendarDayCell yesterdaySaveCell = new CalendarDayCell(
							this, yesterdayClickCell.day,
							CalendarDayState.CURRENT_MONTH_DAY,
							yesterdayClickCell.column, yesterdayClickCell.row);
					rows[yesterdaySaveCell.row].cells[yesterdaySaveCell.column] = yesterdaySaveCell;
					invalidate();
					listener.onDateOutOfMonth(realDate);
				}
			}
		}
	}

	// Moves the cell's row/column by the day difference to the given day
	private void shiftCellDate(CalendarDayCell thisClickCell, int realDateDay) {
		int position;
		int agoRow;
		int agoCol;
		agoRow = thisClickCell.row;
		agoCol = thisClickCell.column;
		int k = realDateDay - thisClickCell.day.day;
		// Forward: the cell stays in its row if the columns allow, otherwise the days spilling
		// past the row end decide it. Example: column 5, four days ahead: surplus 4 − 2 = 2, one
		// row down, column 2.
		if (k > 0) {
			if (6 - agoCol >= k) {
				position = agoCol + k;
			} else {
				int surplusDay = k - (7 - agoCol);
				int surplusRow = surplusDay / 7 + 1;
				agoRow += surplusRow;
				position = surplusDay % 7;
			}
		} else {
			// Backward, or zero, which keeps the column: restDay is how far the move reaches past
			// column 0. Column 1, nine back: restDay 8, up (8 + 6) / 7 = 2 rows, column 6. Column
			// 2, four back: up one row, column 5. The row is not clamped.
			int tempK;
			tempK = -k;
			if (agoCol >= tempK) {
				position = agoCol - tempK;
			} else {
				int restDay = tempK - agoCol;
				int restRow = 0;
				if (restDay >= 7) {
					restRow = (restDay + 6) / 7;
					agoRow -= restRow;
					position = (7 - restDay % 7) % 7;
				} else {
					agoRow -= 1;
					position = 7 - restDay;
				}
			}
		}
		thisClickCell.row = agoRow;
		thisClickCell.column = position;
	}

	private void startArcAnimation(CalendarDayState state,
			CalendarDayCell thisClickCell) {
		// Square centred on the cell with half-side cellSize / 3 in integer pixels. For example,
		// cellSize 90 and column 2 give x from 195 to 255.
		arcStartX = (float) (cellSize * (thisClickCell.column + 0.5))
				- cellSize / 3;
		arcEndX = (float) (cellSize * (thisClickCell.column + 0.5)) + cellSize
				/ 3;
		arcStartY = (float) ((thisClickCell.row + 0.5) * cellSize)
				- cellSize / 3;
		arcEndY = (float) ((thisClickCell.row + 0.5) * cellSize)
				+ cellSize / 3;
		new AnimationThread(this, state).start();
	}

}
