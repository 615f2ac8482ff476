/*
 * When the first animation ends, sets currentSide to 0, hides backView, starts the stored
 * flipAnimator and shows frontView, so the second half of the flip plays on the front view.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class FlipToBackListener extends AnimatorListenerAdapter {
	FlipToBackListener(FlippableView flippableView, ObjectAnimator flipAnimator) {
		flippable = flippableView;
		this.flipAnimator = flipAnimator;
	}

	/**
	 * 翻卡动画执行完
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		flippable.currentSide = 0;
		flippable.backView.setVisibility(View.GONE);
		flipAnimator.start();
		flippable.frontView.setVisibility(View.VISIBLE);
	}

	final FlippableView flippable;
	final ObjectAnimator flipAnimator;
}
