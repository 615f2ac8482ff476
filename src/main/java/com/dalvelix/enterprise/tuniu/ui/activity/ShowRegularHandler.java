package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that shows the activity's current value in its number view.
 */
class ShowRegularHandler extends Handler {

    final ShowRegularActivity activity;

    ShowRegularHandler(ShowRegularActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 is handled.
        switch (msg.what) {
            case 0:
                // Reads displayValue when the message is handled, not when it was posted, so the
                // latest value is shown.
                activity.riseNumView.setText("" + activity.displayValue);
                break;
        }
    }
}
