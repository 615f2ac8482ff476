/*
 * Handler for StudyPlanDialog: on REFRESH_ALL, posted right after the dialog is shown, it
 * re-enables the date picker; other messages get only Handler's default handling.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.os.Handler;
import android.os.Message;

class StudyPlanDialogHandler extends Handler {
    final StudyPlanDialog owner;
    StudyPlanDialogHandler(StudyPlanDialog dialog) {
        owner = dialog;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == StudyPlanDialog.REFRESH_ALL) {
            owner.datePicker.setEnabled(true);
        }
    }
}
