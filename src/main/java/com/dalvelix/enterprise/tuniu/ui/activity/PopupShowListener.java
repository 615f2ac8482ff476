/*
 * Opens the popup menu below the title bar's right button.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class PopupShowListener implements View.OnClickListener {
    final ExamDYActivity activity;

    PopupShowListener(ExamDYActivity examDYActivity) {
        activity = examDYActivity;
    }

    @Override
    public void onClick(View view) {
        // X offset is -(popupWidth - 0.9 × buttonWidth): popup 300, button 100 gives -210, so the
        // popup's right edge sits 90 along the button.
        activity.popupWindow.showAsDropDown(activity.getRightButton(), -((int) (((double) activity.popupWindow.getWidth()) - ((9.0d * ((double) activity.getRightButton().getWidth())) / 10.0d))), 0);
    }
}
