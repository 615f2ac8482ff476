/*
 * Click handler that dismisses the exam activity's popupWindow; any follow-up work belongs to the
 * popup's dismiss listener.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ExamPopupCloseListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;

    ExamPopupCloseListener(ExamConsolidateActivity examconsolidateactivity) {
        activity=examconsolidateactivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }

}
