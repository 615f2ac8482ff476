package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;

/**
 * Listen to the click of clear button, clear the search text box
 */
class SchoolClearClickListener implements View.OnClickListener {
    final AddSchoolFragment fragment;
    SchoolClearClickListener(AddSchoolFragment addSchoolFragment) {
        this.fragment = addSchoolFragment;
    }

    @Override
    public void onClick(View view) {
        // Returns the flipper to child 0, the list child the search watcher also shows when
        // results exist.
        this.fragment.searchInput.setText("");
        this.fragment.clearButton.setVisibility(View.GONE);
        this.fragment.flipper.setDisplayedChild(0);
    }
}
