/*
 * Keeps the confirm button enabled only while the code input holds at least one character,
 * re-checking on every text change.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmCodeTextWatcher implements TextWatcher {

    final ConfirmCodeActivity activity;

    ConfirmCodeTextWatcher(ConfirmCodeActivity confirmCodeActivity) {
        this.activity = confirmCodeActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Length alone decides, so a code of only spaces still enables the button.
        if (this.activity.codeInput.getText().length() > 0) {
            this.activity.confirmButton.setEnabled(true);
        } else {
            this.activity.confirmButton.setEnabled(false);
        }
    }
}
