package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.network.CustomWordBookManager;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

/**
 * Handler for {@link WelcomeActivity} messages.
 * 1 stores today's date as the auto-sync date,
 * 10 imports the custom word-book whose id is in the message.
 */
class WelcomeMessageHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeMessageHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CustomWordBookManager manager;

        switch (msg.what) {
            case 1:
                // Stores today's compact date as the auto-sync date.
                AppSettings.setAutoSyncDateAfterStartup(
                        activity, DateTimeHelper.todayCompact());
                break;
            case 10:
                // obj must be a String of decimal digits; a null or non-numeric value makes
                // parseInt throw NumberFormatException.
                String bookId = (String) msg.obj;
                manager = CustomWordBookManager.getInstance(activity);
                manager.importWordBook(Integer.parseInt(bookId));
                break;
        }
    }
}
