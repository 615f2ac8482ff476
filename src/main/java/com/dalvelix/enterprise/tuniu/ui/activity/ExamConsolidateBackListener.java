/*
 * Back button handler that finishes the exam consolidation activity it holds, whichever view was
 * clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ExamConsolidateBackListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;

    ExamConsolidateBackListener(ExamConsolidateActivity examconsolidateactivity) {
    	this.activity=examconsolidateactivity;
    }
   
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
}
