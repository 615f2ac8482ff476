/*
 * Runnable that shows the word fragment's tip dialog when run, so that call can be posted to a
 * handler.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

class ReloadRunnable implements Runnable{
    final WordFragment fragment;
    ReloadRunnable(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.showTipDialog();
    }
}
