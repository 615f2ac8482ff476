/*
 * Handler that refreshes the mine fragment's coin label with the value read from the vocabulary
 * store when it receives message code 1. It ignores every other code.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

class CoinsHandler extends Handler{
    final MineFragment fragment;
    CoinsHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The count is re-read from the store on each message, not cached, so the label always
            // shows the latest stored value.
            fragment.coinText.setText("牛币 " + VocabularyDao.getInstance(fragment.activity).getZmd());
            break;
        }
    }
}
