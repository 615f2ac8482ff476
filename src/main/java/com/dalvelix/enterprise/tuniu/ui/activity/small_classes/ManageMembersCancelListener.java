/*
 * Cancel handler for the member-management screen: it closes the activity with result code 257.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;
import android.view.View.OnClickListener;

class ManageMembersCancelListener implements OnClickListener {

    final ManageMembersActivity activity;

    ManageMembersCancelListener(ManageMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result must be set before finish so the launching activity receives it.
        activity.setResult(257);
        activity.finish();
    }

}
