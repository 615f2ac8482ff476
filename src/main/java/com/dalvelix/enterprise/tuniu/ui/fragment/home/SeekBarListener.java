/*
 * Seek bar listener that copies the bar's position into the Dyword fragment's dailyWordCount and
 * its label on every change. The tracking start and stop callbacks do nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final DywordFragment fragment;
    SeekBarListener(DywordFragment fragment) {
        this.fragment = fragment;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onProgressChanged(SeekBar seekBar, int progress,    boolean fromUser) {
        // 0 is raised to 1, so the count is never below 1: a bar dragged to 0 still shows 1.
        if (progress == 0) {
            progress = 1;
        }
        fragment.dailyWordCount = progress;
        fragment.countValueText.setText("" + fragment.dailyWordCount);
    }
}
