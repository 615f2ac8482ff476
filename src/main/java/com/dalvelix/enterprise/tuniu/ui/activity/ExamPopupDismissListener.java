/*
 * Click handler with the same effect as the popup close listener: it dismisses the exam activity's
 * popupWindow and nothing more.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ExamPopupDismissListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;

    ExamPopupDismissListener(ExamConsolidateActivity examconsolidateactivity) {
    	activity=examconsolidateactivity;
    }

    @Override
    public void onClick(View view) {
    	activity.popupWindow.dismiss();
    }
}
