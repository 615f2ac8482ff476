/*
 * Click handler that pops the current fragment of the AddSchoolActivity it was built with,
 * whatever view was clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class AddSchoolClickListener implements View.OnClickListener {
    final AddSchoolActivity activity;

    AddSchoolClickListener(AddSchoolActivity addschoolactivity) {
        this.activity = addschoolactivity;
    }

    @Override
    public void onClick(View v) {
       activity.popFragment();
    }
}
