/*
 * Runnable that UserInfoResponseListener posts to the UI thread after storing class info, asking
 * MySmallClassActivity to reload, and doing nothing when no instance exists.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.MySmallClassActivity;

class ClassInfoRefreshTask implements Runnable {
    final UserInfoResponseListener parent;

    ClassInfoRefreshTask(UserInfoResponseListener this_) {
        parent = this_;
    }

    @Override
    public void run() {
        if (MySmallClassActivity.getInstance() != null) {
            MySmallClassActivity.getInstance().requestClassInfo();
        }
    }
}
