/*
 * Second half of FlipHandler's flip. When backView's rotation ends, it sets currentSide to 0,
 * hides backView and starts the stored animator, which turns frontView in from -90 to 0 while
 * frontView is made visible.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class FlipRotationListener extends AnimatorListenerAdapter {
	FlipRotationListener(FlipHandler flipHandler, ObjectAnimator flipAnimator) {
		handler = flipHandler;
		this.rotateAnimator = flipAnimator;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		handler.flippable.currentSide = 0;
		handler.flippable.backView.setVisibility(View.GONE);
		rotateAnimator.start();
		handler.flippable.frontView.setVisibility(View.VISIBLE);
	}

	final FlipHandler handler;
	final ObjectAnimator rotateAnimator;
}
