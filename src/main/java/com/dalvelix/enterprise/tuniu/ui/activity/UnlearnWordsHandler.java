/*
 * Lets other threads ask for a selection-state update on the UI thread by sending message 1.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that refreshes the selection state on message 1.
 */
class UnlearnWordsHandler extends Handler {

    final UnlearnWordsActivity activity;

    UnlearnWordsHandler(UnlearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.updateSelectionState();
        }
        // Every code, including 1, still reaches the base Handler.
        super.handleMessage(msg);
    }
}
