/*
 * Runs when the exam popup window closes. It shows the first child of the main flipper again, then
 * re-enables the title bar, in that order.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.PopupWindow;

/**
 * 收起的时候处理
 *
 */
class ExamPopupDismissHandler implements PopupWindow.OnDismissListener {

    final ExamConsolidateActivity activity;

    ExamPopupDismissHandler(ExamConsolidateActivity examconsolidateactivity) {
    	activity=examconsolidateactivity;
    }

    @Override
    public void onDismiss() {
        activity.mainFlipper.setDisplayedChild(0);
        activity.enableTitleBar();
    }
    
}
