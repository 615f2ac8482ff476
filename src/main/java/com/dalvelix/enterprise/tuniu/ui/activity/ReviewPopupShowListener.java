/*
 * Opens the menu popup below the title bar's right button.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ReviewPopupShowListener implements View.OnClickListener {
    final ExamReviewActivity activity;

    ReviewPopupShowListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public void onClick(View v) {
        // X offset is -(popupWidth - 0.9 × buttonWidth): popup 300, button 100 gives -210, so the
        // popup's right edge sits 90 along the button.
        activity.menuPopup.showAsDropDown(activity.getRightButton(), -((int) (((double) activity.menuPopup.getWidth()) - ((9.0d * ((double) activity.getRightButton().getWidth())) / 10.0d))), 0);
    }
}
