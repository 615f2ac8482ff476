/*
 * Close button handler that, like the back handler, simply finishes the exam consolidation
 * activity it belongs to.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ExamConsolidateCloseListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;

    ExamConsolidateCloseListener(ExamConsolidateActivity examconsolidateactivity) {
    	this.activity=examconsolidateactivity;
    }
    
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
}
