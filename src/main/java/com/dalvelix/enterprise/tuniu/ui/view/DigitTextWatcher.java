/*
 * Drives one-letter-per-box entry in WriteView: a single typed character locks the current box and
 * moves focus to the next one, while a character in the last box triggers an answer check instead.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * WriteView里输入框的文本观察器
 */
class DigitTextWatcher implements TextWatcher {
    /**
     * Text the box held just before the current edit, captured by beforeTextChanged.
     */
    String previousText;
    final WriteView writeView;

    DigitTextWatcher(WriteView writeView) {
        this.writeView = writeView;
        previousText = "";
    }

    @Override
    public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        // More than one character means the user typed into a box that was already full, so the
        // box is put back to its previous text.
        if (text.length() > 1) {
            writeView.letterBoxes[writeView.filledCount].setText(previousText);
        } else if (text.length() > 0) {
            if (writeView.filledCount < writeView.letterBoxes.length - 1) {
                writeView.letterBoxes[writeView.filledCount].setFocusable(false);
                writeView.letterBoxes[writeView.filledCount].setFocusableInTouchMode(false);
                writeView.filledCount++;
                writeView.letterBoxes[writeView.filledCount].setFocusable(true);
                writeView.letterBoxes[writeView.filledCount].setFocusableInTouchMode(true);
                writeView.letterBoxes[writeView.filledCount].requestFocus();
            } else {
                writeView.checkAnswer();
                // Tag 0 is not the string "1", so the next delete key on this box clears it rather
                // than stepping back (see KeyDeleteListener).
                writeView.letterBoxes[writeView.filledCount].setTag(0); //每次检测重置
                writeView.letterBoxes[writeView.filledCount].setFocusable(true);
                writeView.letterBoxes[writeView.filledCount].setFocusableInTouchMode(true);
                writeView.letterBoxes[writeView.filledCount].requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        previousText = text + "";
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
