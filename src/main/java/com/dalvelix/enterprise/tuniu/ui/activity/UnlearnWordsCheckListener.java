/*
 * Keeps the shared static selection list in step with the select-all box, then redraws the rows
 * and the selection state.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.CompoundButton;

/**
 * Select-all checkbox listener.
 */
class UnlearnWordsCheckListener implements CompoundButton.OnCheckedChangeListener {

    final UnlearnWordsActivity activity;

    UnlearnWordsCheckListener(UnlearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.selectAll();
        } else {
            // Unchecking clears every selected word, including ones picked by hand before the box
            // was ticked.
            UnlearnWordsActivity.selectedWords.clear();
        }
        activity.updateSelectionState();
        activity.adapter.notifyDataSetChanged();
    }
}
