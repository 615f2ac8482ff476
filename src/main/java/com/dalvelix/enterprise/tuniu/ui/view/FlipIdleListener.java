/*
 * Ends each auto-flip cycle: counts the flip, sends what 0 to flipCallbackHandler if it is set,
 * and starts an IdleFlipTask unless autoFlipStopped. Raising flipCount also stops any earlier
 * waiting task from sending its flip.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipIdleListener extends AnimatorListenerAdapter {
	FlipIdleListener(FlippableView flippableView) {
		flippable = flippableView;
	}

	/**
	 * 翻转动画结束，继续自动翻转任务
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);

		// 有翻转，计数增加1
		flippable.flipCount++;

		if (flippable.flipCallbackHandler != null) {
			flippable.flipCallbackHandler.sendMessage(flippable.flipCallbackHandler.obtainMessage(0));
		}

		// 如果控制器没有限制自动翻转，则继续旋转任务
		if (!flippable.autoFlipStopped)
			new Thread(new IdleFlipTask(this)).start();
	}

	final FlippableView flippable;
}
