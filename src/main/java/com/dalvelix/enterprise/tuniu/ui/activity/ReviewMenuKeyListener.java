/*
 * Key listener that lets the menu key close the review activity's menu popup while it is showing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class ReviewMenuKeyListener implements android.view.View.OnKeyListener {
    final ExamReviewActivity activity;

    ReviewMenuKeyListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 82 is the menu key
        if (keyCode == 82 && activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
