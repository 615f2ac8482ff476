/*
 * Runs the welcome screen's exit on a background thread. It pads the splash so it lasts at least
 * 2000 ms, sets the listen-app recommendation date once, opens the screen that fits the stored
 * login id and book state, and closes the welcome activity. Routing is checked in a fixed order:
 * guest, then no login, then no book, then main. On first runs it also starts WelcomeSyncThread.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

/**
 * AsyncTask that performs the welcome-screen startup pipeline:
 * waits until at least 2 seconds have passed, initialises the
 * listen-app recommendation date if unset, then routes to
 * Register / Login / SelectBook / Main based on login state.
 */
class WelcomeStartupTask extends AsyncTask<Object, Object, Boolean> {

    final WelcomeActivity activity;

    WelcomeStartupTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // If the activity reports 500 ms elapsed, the task sleeps 1500 ms. At 2500 ms the value is
        // -500 and it does not sleep.
        long loadTimeLeft = 2000 - activity.getElapsedTime();
        if (loadTimeLeft > 0) {
            try {
                Thread.sleep(loadTimeLeft);
                Log.e("slepp", "" + loadTimeLeft);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (AppSettings.hasAnyBookIndex(activity)
                || ListenAppHelper.isListenInstalled(activity)) {

            // A value of -1 means the date was never set, so this runs only once. Users with a
            // book index or the listen app installed get a date 10 below today's compact value.
            // All others get today's.
            if (AppSettings.getShowRecommendListenDate(activity) == -1) {
                int minusDay = DateTimeHelper.todayCompact() - 10;
                AppSettings.setShowRecommendListenDate(
                        activity, DateTimeHelper.compactDateToMinutes(minusDay));
            }
        } else {
            if (AppSettings.getShowRecommendListenDate(activity) == -1) {
                AppSettings.setShowRecommendListenDate(
                        activity,
                        DateTimeHelper.compactDateToMinutes(
                                DateTimeHelper.todayCompact()));
            }
        }

        // "guest" goes to registration, and an empty id goes to login after logout. Any other id
        // goes to book selection when no book index exists, and to the main screen otherwise.
        if ("guest".equals(AppSettings.getLoginId(activity))) {
            RegisterActivity.start(activity, 10, -1);
        } else if ("".equals(AppSettings.getLoginId(activity))) {
            LoginActivity.startAfterLogout(activity, true);
        } else if (!AppSettings.hasAnyBookIndex(activity)) {
            SelectBookActivity.start(activity, 0);
        } else {
            MainActivity.start2(activity);
            AppLogger.logDebug("进入MainActivity");
        }
        // WelcomeSyncThread sets this flag, so the check runs on each launch until that thread has
        // run.
        if (!AppSettings.isDidFixWordsLogTable(activity)) {
            new Thread(new WelcomeSyncThread(this)).start();
        }

        // The welcome screen closes however the routing went. The returned false carries no
        // meaning here, because this class defines no onPostExecute.
        activity.finish();
        return false;
    }
}
