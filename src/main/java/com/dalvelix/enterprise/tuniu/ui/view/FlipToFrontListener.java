/*
 * When the first animation ends, sets currentSide to 1, hides frontView, starts the stored
 * flipAnimator and shows backView, so the second half of the flip plays on the back view.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class FlipToFrontListener extends AnimatorListenerAdapter {
	FlipToFrontListener(FlippableView flippableView, ObjectAnimator flipAnimator) {
		flippable = flippableView;
		this.flipAnimator = flipAnimator;
	}

	/**
	 * 翻卡动画执行完
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		flippable.currentSide = 1;
		flippable.frontView.setVisibility(View.GONE);
		flipAnimator.start();
		flippable.backView.setVisibility(View.VISIBLE);
	}

	final FlippableView flippable;
	final ObjectAnimator flipAnimator;
}
