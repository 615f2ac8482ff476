/*
 * Runs on a java.util.Timer thread after a delay and closes the reward dialog only if it is still
 * open, since a tap may already have closed it and cleared the field.
 */
package com.dalvelix.enterprise.tuniu.network;

import java.util.TimerTask;

class DismissTimerTask extends TimerTask {
    final WealthRewardDialog owner;

    DismissTimerTask(WealthRewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
        	this.owner.dialog.dismiss();
        	this.owner.dialog = null;
        }
    }
}
