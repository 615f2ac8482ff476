/*
 * Key listener that lets the menu key close the activity's popup window while it is showing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements android.view.View.OnKeyListener {
    final ExamDYActivity activity;

    MenuKeyListener(ExamDYActivity examDYActivity) {
        activity = examDYActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 82 is the menu key
        if (keyCode == 82 && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
