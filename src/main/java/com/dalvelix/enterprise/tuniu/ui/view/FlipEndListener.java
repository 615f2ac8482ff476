/*
 * When an animation finishes, sends an empty message with what 0 to the flippable view's
 * flipCallbackHandler, or does nothing if that handler is null.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipEndListener extends AnimatorListenerAdapter {
	FlipEndListener(FlippableView flippableView) {
		flippable = flippableView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);

		if (flippable.flipCallbackHandler != null) {
			flippable.flipCallbackHandler.sendMessage(flippable.flipCallbackHandler.obtainMessage(0));
		}
	}

	final FlippableView flippable;
}
