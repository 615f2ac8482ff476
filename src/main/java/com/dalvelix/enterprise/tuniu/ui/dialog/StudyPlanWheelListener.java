/*
 * Wheel callback that treats resultCode as an index into dayOptions, parses that entry as the new
 * daily count and refreshes the finish-time title.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import com.dalvelix.enterprise.tuniu.callback2.ResultCallback;

class StudyPlanWheelListener implements ResultCallback {
    final StudyPlanDialog owner;
    StudyPlanWheelListener(StudyPlanDialog dialog) {
        owner = dialog;
    }
    
    @Override
    public void onResult(int resultCode, String val) {
        // resultCode must be a valid dayOptions index, or the array access throws.
        owner.dailyCount = Integer.valueOf(owner.dayOptions[resultCode]);
        owner.updateFinishText();
    }
}
