/*
 * Moves WelcomeActivity.loadInBackground off the UI thread; start must be called for it to run.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

/**
 * Background thread that runs
 * {@link WelcomeActivity#loadInBackground()}.
 */
class WelcomeInitThread extends Thread {

    final WelcomeActivity activity;

    WelcomeInitThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadInBackground();
    }
}
