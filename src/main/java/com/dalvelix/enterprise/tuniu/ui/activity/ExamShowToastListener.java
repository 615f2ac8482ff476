/*
 * Click handler that shows the text returned by writeView.getAnswer() as a short toast over the
 * exam activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.Toast;

class ExamShowToastListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;

    ExamShowToastListener(ExamConsolidateActivity examconsolidateactivity) {
    	this.activity = examconsolidateactivity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, activity.writeView.getAnswer(), Toast.LENGTH_SHORT).show();
    }

}
