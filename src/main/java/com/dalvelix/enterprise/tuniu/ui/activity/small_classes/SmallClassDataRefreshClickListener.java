/*
 * Click handler that only calls the activity's finishWithResult; it starts no reload itself.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;
import android.view.View.OnClickListener;

class SmallClassDataRefreshClickListener implements OnClickListener {

    final SmallClassDataActivity activity;

    SmallClassDataRefreshClickListener(SmallClassDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }

}
