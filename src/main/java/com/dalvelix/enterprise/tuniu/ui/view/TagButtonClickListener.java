package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.View;
import android.widget.TextView;

/**
 * Handles a tap on an answer-choice button in WriteView: a correct choice is hidden and its text
 * copied into the next answer slot, and a wrong one is marked red.
 */
class TagButtonClickListener implements View.OnClickListener {
    final WriteView writeView;

    TagButtonClickListener(WriteView writeView) {
        this.writeView = writeView;
    }

    @Override
    public void onClick(View v) {
        writeView.resetSelectedButton();
        if (writeView.isCurrentAnswer((TextView) v)) {
            // INVISIBLE rather than GONE keeps the button's space, so the other choices stay in
            // place.
            v.setVisibility(View.INVISIBLE);
            TextView btn = (TextView) writeView.answerLayout.getChildAt(writeView.index);
            btn.setText(((TextView) v).getText());
            btn.setMinWidth(0);
            writeView.index++;
            writeView.showCompletion();
        } else { //错误答案
            writeView.setBtnRed((TextView) v);
        }
    }
}
