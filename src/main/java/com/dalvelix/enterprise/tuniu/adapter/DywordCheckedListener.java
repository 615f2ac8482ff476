/*
 * Keeps the activity-wide static selection list in step with one row's checkbox, then asks the
 * activity to refresh its action button.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.CompoundButton;

import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.DywordsBookActivity;

class DywordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DywordsBookAdapter owner;
    final Word item;

    DywordCheckedListener(DywordsBookAdapter owner, Word item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The contains checks make each update idempotent: checking a word that is already
        // selected adds no duplicate, and unchecking an unselected one does nothing. This matters
        // because the adapter calls setChecked after attaching this listener.
        if (isChecked && !DywordsBookActivity.selectedDywords.contains(item)) {
            DywordsBookActivity.selectedDywords.add(item);
        } else if (!isChecked && DywordsBookActivity.selectedDywords.contains(item)) {
            DywordsBookActivity.selectedDywords.remove(item);
        }
        if (owner.activity != null) {
            owner.activity.updateActionButton();
        }
    }
}
