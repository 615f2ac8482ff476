/*
 * Runnable that shows the word fragment's consolidate dialog when run, which lets a handler post
 * that call.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

class RefreshRunnable implements Runnable{
    final WordFragment fragment;
    RefreshRunnable(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.showConsolidateDialog();
    }
}
