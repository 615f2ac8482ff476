/*
 * Handler for the word fragment that posts refreshTask for message 0 and delayedTask for message 1
 * onto fragment.handler.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.os.Handler;
import android.os.Message;

class WordHandler extends Handler {
    final WordFragment fragment;
    WordHandler(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {

        // Messages arriving after the activity begins finishing are dropped, so neither task runs
        // against a closing activity.
        if(fragment.activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
        case 0:
            fragment.handler.post(fragment.refreshTask);
            break;
        case 1:
            fragment.handler.post(fragment.delayedTask);
            break;
        }
    }
}
