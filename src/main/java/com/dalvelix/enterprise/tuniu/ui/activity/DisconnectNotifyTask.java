/*
 * Runnable that carries a disconnect error code from ConnectionStatusListener onto the UI thread,
 * where run branches on two specific codes.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

class DisconnectNotifyTask implements Runnable {
    final ConnectionStatusListener parent;
    final int error;

    DisconnectNotifyTask(ConnectionStatusListener this_, int error) {
        parent = this_;
        this.error = error;
    }

    @Override
    public void run() {
        if (error == -1023) {
        }
        else if (error != -1014) {
        }
    }
}
