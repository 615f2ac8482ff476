/*
 * Keeps the nickname screen's confirm button and clear button in step with the input field: every
 * text change checks whether the field is empty and enables or hides the two controls to match.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChangeNickNameTextWatcher implements TextWatcher {
    final ChangeNickNameActivity activity;

    ChangeNickNameTextWatcher(ChangeNickNameActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * The length is read from the activity's nicknameInput rather than from s, so the decision
     * always uses the field's current contents; an empty field disables confirm and removes the
     * clear button with GONE.
     */
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (this.activity.nicknameInput.getText().length() > 0) {
            this.activity.confirmButton.setEnabled(true);
            this.activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.confirmButton.setEnabled(false);
            this.activity.clearButton.setVisibility(View.GONE);
        }
    }
}
