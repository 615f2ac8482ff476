/*
 * Timer task that asks the input method manager to show the soft keyboard for WriteView's first
 * letter box, with no extra flags.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 显示软键盘的类
 */
class ShowKeyboardTask extends TimerTask {
    final WriteView writeView;

    ShowKeyboardTask(WriteView writeView) {
        this.writeView = writeView;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) writeView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(writeView.letterBoxes[0], 0);
    }

}
