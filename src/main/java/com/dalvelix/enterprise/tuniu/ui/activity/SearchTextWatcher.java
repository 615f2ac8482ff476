/*
 * Reacts to typing in the search box: toggles the hint on empty input and starts a word search for
 * any non-empty text.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Hint is visible exactly when the field is empty, for example after the user deletes the
        // last character.
        this.activity.setHintVisible(this.activity.searchInput.getText().toString().length() == 0);
        // No search is run for empty input, so clearing the box only brings the hint back.
        if (this.activity.searchInput.getText().toString().length() > 0) {
            this.activity.searchWords();
        }
    }
}
