/*
 * Click handler that asks the run activity's writing view to save the current word.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class RunNextListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunNextListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        activity.writeView.saveWord();
    }
}
