/*
 * Handles the delete key in WriteView's letter boxes on key release, sharing filledCount and the
 * box tag with DigitTextWatcher: the first delete on a checked last box clears that box and the
 * result display, and later deletes step focus back one box.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * WriteView里按下删除键的监听器
 */
class KeyDeleteListener implements View.OnKeyListener {
    final WriteView writeView;

    KeyDeleteListener(WriteView writeView) {
        this.writeView = writeView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.ACTION_UP == event.getAction() && keyCode == KeyEvent.KEYCODE_DEL) {
            // The tag "1" marks a last box that a delete has already cleared; DigitTextWatcher
            // resets the tag to 0 after each check, so this branch runs once per check.
            if (writeView.filledCount == writeView.letterBoxes.length - 1 && !"1".equals(writeView.letterBoxes[writeView.filledCount].getTag())) { // 最后一个输入框

                writeView.letterBoxes[writeView.filledCount].setFocusable(true);
                writeView.letterBoxes[writeView.filledCount].setFocusableInTouchMode(true);
                writeView.letterBoxes[writeView.filledCount].setText("");
                writeView.letterBoxes[writeView.filledCount].setTag("1");
                writeView.letterBoxes[writeView.filledCount].requestFocus();
                writeView.resultIcon.setVisibility(View.GONE);
                writeView.resetLetterColors();
            } else {
                // At box 0 there is no earlier box, so the key does nothing.
                if (writeView.filledCount > 0) {
                    writeView.letterBoxes[writeView.filledCount].setFocusable(false);
                    writeView.letterBoxes[writeView.filledCount].setFocusableInTouchMode(false);
                    writeView.filledCount--;
                    writeView.letterBoxes[writeView.filledCount].setFocusable(true);
                    writeView.letterBoxes[writeView.filledCount].setFocusableInTouchMode(true);
                    writeView.letterBoxes[writeView.filledCount].requestFocus();
                    writeView.letterBoxes[writeView.filledCount].setText("");
                }

            }
        }
        // Returning false lets the text field still apply its own delete handling.
        return false;
    }
}
