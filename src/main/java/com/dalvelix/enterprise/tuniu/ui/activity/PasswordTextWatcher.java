/*
 * Text watcher for ModifyPasswordActivity that calls updateSubmitState on every text change, so
 * the submit state follows each edit. The before and after hooks are left empty.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;

    PasswordTextWatcher(ModifyPasswordActivity this_) {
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
        activity.updateSubmitState();
    }

}
