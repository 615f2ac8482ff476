/*
 * Keeps the StudyPlanDialog date picker between the owner's minDate and maxDate. A date before
 * minDate resets the picker to minDate and shows the daily-limit toast. A date after maxDate
 * resets it to maxDate and shows the one-year toast. Any other date re-initialises the picker at
 * the chosen date.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.Toast;

import java.util.Calendar;

class StudyPlanDateChangedListener implements OnDateChangedListener {
    final StudyPlanDialog owner;
    StudyPlanDateChangedListener(StudyPlanDialog dialog) {
        owner = dialog;
    }
    
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar selectedDateCa = Calendar.getInstance();
        // Only the date fields are replaced; the time of day stays the current time, so the
        // owner's comparisons work on day numbers.
        selectedDateCa.set(year, monthOfYear, dayOfMonth);
        if (owner.minDate != null && owner.isBeforeMinDate(selectedDateCa)) {
            // init passes this listener again so that later changes are still checked after the
            // reset.
            view.init(owner.minDate.get(Calendar.YEAR),
                    owner.minDate.get(Calendar.MONTH),
                    owner.minDate.get(Calendar.DAY_OF_MONTH), this);
            Toast.makeText(owner.activity, "每天单词学习数量不能超过600个", Toast.LENGTH_SHORT).show();
        } else if (owner.maxDate != null && owner.isAfterMaxDate(selectedDateCa)) {
            view.init(owner.maxDate.get(Calendar.YEAR),
                    owner.maxDate.get(Calendar.MONTH),
                    owner.maxDate.get(Calendar.DAY_OF_MONTH), this);
            Toast.makeText(owner.activity, "学习周期不能超过一年", Toast.LENGTH_SHORT).show();
        } else {
            view.init(year, monthOfYear, dayOfMonth, this);
        }
        // use the date the picker actually shows, so a clamped date is the one kept
        owner.updateDateText(view.getYear(), view.getMonth(), view.getDayOfMonth());
    }
}
