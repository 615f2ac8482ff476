/*
 * Opens the menu popup below the title bar's right button.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

class RunPopupShowListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunPopupShowListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        // X offset is -(popupWidth - 0.9 × buttonWidth): popup 300, button 100 gives -210.
        activity.menuPopup.showAsDropDown(activity.getRightButton(), -(int) (activity.menuPopup.getWidth() - (9.0d * ((double) activity.getRightButton().getWidth())) / 10.0d), 0);
        // Only while the first-show guide flag is set: the overlay is hidden and the flag cleared,
        // so later opens skip this.
        if (AppSettings.isFirstShowGuideStudying(activity)) {
            activity.hideOverlay();
            AppSettings.setFirstShowGuideStudying(activity, false);
        }
    }
}
