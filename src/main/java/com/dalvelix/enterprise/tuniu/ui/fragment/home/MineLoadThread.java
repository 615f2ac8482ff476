/*
 * Thread whose run calls the mine fragment's registerUpdateHandler, so that call executes on this
 * new thread once start is called.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

class MineLoadThread extends Thread{
    final MineFragment fragment;
    MineLoadThread(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        super.run();
        fragment.registerUpdateHandler();
    }
}
