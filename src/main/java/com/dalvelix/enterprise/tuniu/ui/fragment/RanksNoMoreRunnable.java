/*
 * Runnable that shows a toast saying there is no more information, then ends the list's refresh
 * state.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class RanksNoMoreRunnable implements Runnable {

    final RanksFragment fragment;

    RanksNoMoreRunnable(RanksFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void run() {
	ToastUtil.show(fragment.activity, "没有更多信息了");
	fragment.rankList.stopRefresh();
    }

}
