/*
 * Positive-button listener for StudyPlanDialog's AlertDialog: a confirm click builds the plan and
 * returns it through saveStudyPlan, whichever button value is passed.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class StudyPlanOkListener implements OnClickListener {
    final StudyPlanDialog owner;
    StudyPlanOkListener(StudyPlanDialog dialog) {
        owner = dialog;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.saveStudyPlan();
    }
}
