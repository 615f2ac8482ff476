/*
 * Timer task that, on each run on the Timer's thread, posts message 8 to the activity's handler,
 * which updates the countdown on its own thread.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ConfirmCodeActivity activity;

    CountdownTask(ConfirmCodeActivity confirmCodeActivity) {
        this.activity = confirmCodeActivity;
    }

    public void run() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(8));
    }
}
