/*
 * Back-button handler for the book selection screen that calls the activity's goBack.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class SelectBookClickListener implements View.OnClickListener {
    final SelectBookActivity activity;

    SelectBookClickListener(SelectBookActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.goBack();
    }
}
