/*
 * Builds an AlertDialog for setting a study plan. Mode 1 asks for an end date with a DatePicker;
 * every other mode asks for a number of words per day on a wheel, with the ViewFlipper showing the
 * matching child. The constructor inflates the views, prepares the chosen mode and then shows the
 * dialog. Helper listener classes change this object's package-visible state: the date listener
 * calls updateDateText, the wheel listener sets dailyCount and calls updateFinishText, and the OK
 * listener calls saveStudyPlan. saveStudyPlan builds a StudyPlan and passes it to the activity's
 * returnPlan.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.ui.activity.SelectStudyModeActivity;
import com.dalvelix.enterprise.tuniu.ui.view.MyWheelView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;

import java.util.Arrays;
import java.util.Calendar;

public class StudyPlanDialog {
    /**
     * Message code posted once the dialog is shown; StudyPlanDialogHandler re-enables the date
     * picker when it receives it.
     */
    static final int REFRESH_ALL = 0;
    /**
     * Taken from the constructor's totalWords argument and saved as the plan's type, while
     * newWordsNum becomes bookIndex and totalNum becomes maxWords.
     */
    private int totalWords;
    private int bookIndex;
    private int mode;
    private View contentView;
    /**
     * Wheel entries as strings; StudyPlanWheelListener parses the selected entry, and index 9
     * ("50") matches the default dailyCount.
     */
    String[] dayOptions = new String[] {
            "5", "10", "15", "20", "25", "30", "35", "40", "45", "50",
            "60", "70", "80", "90", "100", "125", "150", "175", "200",
            "225", "250", "275", "300", "325", "350", "375", "400", "450",
            "500", "550", "600"
    };
    int dailyCount = 50;
    private int maxWords;
    private ViewFlipper flipper;
    DatePicker datePicker;
    private AlertDialog dialog;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private Handler handler = new StudyPlanDialogHandler(this);
    DatePicker.OnDateChangedListener dateChangedListener = new StudyPlanDateChangedListener(this);
    /**
     * minDate and maxDate are set only in mode 1 by initDatePicker; otherwise they stay null, and
     * the date listener checks for that.
     */
    Calendar minDate;
    Calendar maxDate;
    private TextView titleText;

    private MyWheelView wheelView;
    SelectStudyModeActivity activity;

    /**
     * 自定义Dialog
     */
    public StudyPlanDialog(SelectStudyModeActivity selectStudyModeActivity, int type, int totalWords, int newWordsNum,
            int totalNum)
    {
        this.activity = selectStudyModeActivity;
        this.mode = type;
        this.bookIndex = newWordsNum;
        this.totalWords = totalWords;
        this.maxWords = totalNum;
        // The order matters: setupMode uses the views found by initViews, and the dialog is
        // created and shown only after the content is ready.
        initViews();
        setupMode();
        setupDialog();
    }

    private void initViews() {
        contentView = View.inflate(activity, R.layout.setting_study_plan, null);
        titleText = (TextView) contentView.findViewById(R.id.title_study_plan);

        flipper = (ViewFlipper) contentView.findViewById(R.id.flipper1);
        datePicker = (DatePicker) contentView.findViewById(R.id.datePicker);
        wheelView = (MyWheelView) contentView.findViewById(R.id.wv_number_picker);
    }

    private void setupDialog() {
        // Keeps the soft keyboard hidden while the dialog is up.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        contentView.setMinimumWidth(ScreenUtil.getScreenWidth(activity));
        String title = "固定词量";
        if (mode == 1) {
            title = "截止日期";
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(contentView)
                .setPositiveButton("确定", new StudyPlanOkListener(this))
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Posted after show so that the handler re-enables the date picker once the dialog is on
        // screen.
        handler.obtainMessage(REFRESH_ALL).sendToTarget();
    }

    private void setupMode() {
        if (mode == 1) {
            flipper.setDisplayedChild(0);
            initDatePicker();
        } else {
            flipper.setDisplayedChild(1);
            setupWheel();
        }

    }

    protected void saveStudyPlan() {
        StudyPlan studyPlan = new StudyPlan();
        AppLogger.logDebug("在dialog中,bookIndex=" + bookIndex);
        studyPlan.setBookIndex(bookIndex);
        studyPlan.setType(totalWords);
        studyPlan.setStudyMode(mode);
        studyPlan.setBookLearning(true);
        // The start date is always today, in DateTimeHelper's compact form.
        studyPlan.setStartDate(DateTimeHelper.todayCompact());
        if (mode == 1) {
            studyPlan.setEndYear(selectedYear);
            studyPlan.setEndMonth(selectedMonth);
            studyPlan.setEndDay(selectedDay);
        } else {
            // Caps the daily count at the total word count; for example, maxWords 40 with
            // dailyCount 50 saves 40.
            if (dailyCount > maxWords) {
                dailyCount = maxWords;
            }
            studyPlan.setEveryDayNumber(dailyCount);
        }
        activity.returnPlan(studyPlan);
    }

    private void initDatePicker() {
        Calendar ca = Calendar.getInstance();
        selectedYear = ca.get(Calendar.YEAR);
        // The default end date is two months ahead, wrapping the year. For example, MONTH 10 gives
        // 12, which becomes 0 in the next year.
        selectedMonth = ca.get(Calendar.MONTH) + 2;
        if (selectedMonth >= 12) {
            selectedMonth -= 12;
            selectedYear += 1;
        }
        selectedDay = ca.get(Calendar.DATE);
        // The 0-based selectedMonth is passed as selectedMonth + 1, and the day is capped at the
        // result. For example, a day of 31 in a 30-day target month becomes 30.
        int daysInMonth = DateTimeHelper.daysInMonth(selectedYear, selectedMonth + 1);
        if (selectedDay > daysInMonth) {
            selectedDay = daysInMonth;
        }

        // The earliest allowed end date is today plus the number of days DateTimeHelper gives for
        // this bookIndex.
        int minimumDays = DateTimeHelper.batchCountForBook(activity, bookIndex);

        minDate = Calendar.getInstance();
        minDate.add(Calendar.DATE, minimumDays);

        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);

        // Shows the daily estimate for the default date before the picker is initialised.
        updateDateText(selectedYear, selectedMonth, selectedDay);
        datePicker.setEnabled(true);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_AFTER_DESCENDANTS);
        // Registering dateChangedListener here is what clamps later picks to minDate and maxDate.
        datePicker.init(selectedYear, selectedMonth, selectedDay, dateChangedListener);
    }

    /**
     * Besides redrawing the daily estimate, this stores the date that saveStudyPlan writes as the
     * end date.
     */
    final void updateDateText(int year, int monthOfYear, int dayOfMonth) {
        String title = "预计每日学习 "
                + DateTimeHelper.dailyQuotaForDate(maxWords, activity, year, monthOfYear, dayOfMonth) + " 个";
        titleText.setText(title);
        // Both titles start with a six-character label, so the span from index 6 to length - 1
        // enlarges and blackens everything after the label except the final character.
        applyTextStyle(titleText, DensityUtil.dipToPx(activity, 23.0F), 6, title.length() - 1, Color.BLACK);

        selectedYear = year;
        selectedMonth = monthOfYear;
        selectedDay = dayOfMonth;
    }

    /**
     * The spans are set on a copy of the current text, which replaces the view's text, and end is
     * exclusive. For example, "预计完成时间 3 天" has length 10, so the span covers indices 6 to 8, which
     * is " 3 ".
     */
    public void applyTextStyle(TextView view, int size, int start, int end, int color) {
        Spannable spannable = new SpannableString(view.getText());
        spannable.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }

    final void updateFinishText() {
        // The day count comes from DateTimeHelper.ceilDivide(maxWords, dailyCount), and it is
        // recomputed whenever the wheel changes dailyCount.
        String title = "预计完成时间 " + DateTimeHelper.ceilDivide(maxWords, dailyCount) + " 天";
        titleText.setText(title);
        applyTextStyle(titleText, DensityUtil.dipToPx(activity, 23.0F), 6, title.length() - 1, Color.BLACK);
    }

    final boolean isBeforeMinDate(Calendar cal) {
        // Whole days are compared by dividing epoch milliseconds down to day numbers. Two times on
        // the same day give a difference of 0, so minDate itself is allowed.
        return cal.getTimeInMillis() / 1000 / 60 / 60 / 24 - minDate.getTimeInMillis() / 1000 / 60 / 60 / 24 < 0;
    }

    final boolean isAfterMaxDate(Calendar cal) {
        // Uses the same day-number comparison; a date exactly one year ahead is allowed, and only
        // a later day counts as after.
        return cal.getTimeInMillis() / 1000 / 60 / 60 / 24 - maxDate.getTimeInMillis() / 1000 / 60 / 60 / 24 > 0;
    }

    private void setupWheel() {
        updateFinishText();
        // Selection 9 is "50", which keeps the wheel in step with the initial dailyCount of 50.
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(dayOptions));
        wheelView.setSeletion(9);
        wheelView.setOnWheelViewListener(new StudyPlanWheelListener(this));
    }

}
