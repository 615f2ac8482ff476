/*
 * Re-evaluates the password change screen's button state on every text change; the before and
 * after callbacks do nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher2 implements TextWatcher {
    final ChangePwdWithCodeActivity activity;

    PasswordTextWatcher2(ChangePwdWithCodeActivity this_) {
        activity = this_;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence content, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence content, int start, int before, int count) {
        // Runs on each keystroke, deletion or paste, so the button state follows the text as just
        // changed.
        activity.updateButtonState();
    }

}
