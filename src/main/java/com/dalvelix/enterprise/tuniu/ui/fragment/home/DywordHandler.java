/*
 * Main-thread handler for the Dyword fragment with two message codes, each carrying a page index
 * in arg1. Code 0 opens the daily-count dialog with the stored count preloaded, but only when arg1
 * differs from selectedIndex. Code 1 comes from PageChangeListener. It makes the selected page's
 * book current, sets the arrow buttons and reloads counts and UI.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.word.Dybook;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

class DywordHandler extends Handler{
    final DywordFragment fragment;
    DywordHandler(DywordFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (fragment.selectedIndex != msg.arg1) {
                fragment.dailyWordCount = AppSettings.getDyBookEveryDayNumber(fragment.activity);
                // If settings return -1, the count falls back to 5 before it fills the seek bar
                // and label.
                if (fragment.dailyWordCount == -1) {
                    fragment.dailyWordCount = 5;
                }
                fragment.countSeekBar.setProgress(fragment.dailyWordCount);
                fragment.countValueText.setText("" + fragment.dailyWordCount);
                fragment.countDialog.show();
            }
            break;
        case 1:
            fragment.currentIndex = msg.arg1;
            // An index of -1 skips the books lookup and sets currentBookId to -1 directly.
            if (fragment.currentIndex != -1) {
                fragment.currentBookId = ((Dybook) fragment.books.get(fragment.currentIndex)).getId();
            } else {
                fragment.currentBookId = -1;
            }
            // Both arrows are shown first, then hidden at the ends: index 0 hides the left one,
            // the last index hides the right one, and a single book hides both.
            fragment.leftButton.setVisibility(View.VISIBLE);
            fragment.rightButton.setVisibility(View.VISIBLE);
            if (fragment.currentIndex == 0) {
                fragment.leftButton.setVisibility(View.GONE);
            }
            if (fragment.currentIndex == fragment.books.size() - 1) {
                fragment.rightButton.setVisibility(View.GONE);
            }
            // loadCounts runs before refreshUi, so the redraw happens after counts for the new
            // book are loaded.
            fragment.loadCounts();
            fragment.refreshUi();
            break;
        }
    }
}
