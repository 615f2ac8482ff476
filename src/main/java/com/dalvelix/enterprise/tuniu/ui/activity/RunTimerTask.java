/*
 * Once-a-second tick that reposts itself on the activity's handler. It updates the elapsed study
 * time fields while running and measures the pause length while paused.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

class RunTimerTask implements Runnable {
    final ExamRunActivity activity;

    RunTimerTask(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void run() {
        if (!activity.paused) {
            activity.elapsedTime = System.currentTimeMillis() - activity.startTime;
            activity.elapsedSeconds = (int) (activity.elapsedTime / 1000);
            activity.elapsedMinutes = activity.elapsedSeconds / 60;
            if (activity.elapsedMinutes > 0) {
                // Seconds become the remainder within the current minute: 125400 ms gives 125 s
                // and 2 min, then 125 % 120 = 5.
                activity.elapsedSeconds = activity.elapsedSeconds % (activity.elapsedMinutes * 60);
            }
            // Raise the reminder flag at every 20-minute mark
            if (activity.elapsedMinutes == 20 || activity.elapsedMinutes == 40 || activity.elapsedMinutes == 60 || activity.elapsedMinutes == 80) {
                // While restarted is true, a mark minute does not set suspended; any tick outside
                // a mark clears restarted.
                if (!activity.restarted) {
                    activity.suspended = true;
                }
            } else {
                activity.restarted = false;
            }
        } else {
            activity.pausedDuration = System.currentTimeMillis() - activity.pauseTime;
            // Paused for five minutes or more
            if (activity.pausedDuration >= 300000) {
                activity.clearTimerFlag = true;
            }
        }
        // Posted on every tick, so the task keeps running until its callbacks are removed from the
        // handler.
        activity.handler.postDelayed(this, 1000);
    }
}
