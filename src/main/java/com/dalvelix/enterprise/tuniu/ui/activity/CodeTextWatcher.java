/*
 * Watches ExchangeActivity's redemption-code field and shows its submit button only while the
 * field holds non-blank text.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 兑换码输入框：有内容时显示提交按钮
 */
class CodeTextWatcher implements TextWatcher {
    final ExchangeActivity activity;

    CodeTextWatcher(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence content, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence content, int start, int before, int count) {
        // The field is read directly instead of from content, and whitespace-only input counts as
        // empty.
        if (activity.codeInput.getText().toString().trim().length() > 0) {
            activity.submitButton.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button from the layout, unlike INVISIBLE, which would keep its
            // space.
            activity.submitButton.setVisibility(View.GONE);
        }
    }

}
