/*
 * Runnable that shows the quit-failed toast on the activity reached through owner.listener, with
 * no other effect.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class QuitFailedRetryToastTask implements Runnable {
	final ExitSmallClassResponseRunnable owner;

	QuitFailedRetryToastTask(ExitSmallClassResponseRunnable exitSmallClassResponseRunnable) {
		owner = exitSmallClassResponseRunnable;
	}

	public void run() {
		ToastUtil.show(owner.listener.activity, "退出小班失败，请稍候再试");
	}
}
