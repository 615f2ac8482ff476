/*
 * Steps a hint on LockActivity forward on each click, using activity.active and
 * activity.currentPage as shared state. On page 1 it swaps both images, replays the slide
 * animation on stepLayout and moves to page 2. On page 2 it shows one final image, hides the
 * second, stops the animation, relabels the button and clears active. Any later click, or a click
 * while not active, hides hintLayout.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

class LockStepClickListener implements View.OnClickListener {

	final LockActivity activity;

	final ImageView firstImage;

	final ImageView secondImage;

	final LinearLayout stepLayout;

	final Animation slideAnimation;

	final Button actionButton;

	final LinearLayout hintLayout;

	LockStepClickListener(LockActivity activity, ImageView firstImage, ImageView secondImage,
			LinearLayout stepLayout, Animation slideAnimation, Button actionButton,
			LinearLayout hintLayout) {
		this.activity = activity;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.stepLayout = stepLayout;
		this.slideAnimation = slideAnimation;
		this.actionButton = actionButton;
		this.hintLayout = hintLayout;
	}

	@Override
	public void onClick(View v) {
		if (activity.active && activity.currentPage == 1) {
			firstImage.setImageResource(2130837923);
			secondImage.setImageResource(2130837922);
			// Any running animation is cleared first, so each click starts the slide fresh.
			stepLayout.clearAnimation();
			stepLayout.startAnimation(slideAnimation);
			// A currentPage other than 1 or 2 also falls through to the hide branch.
			activity.currentPage++;
		} else if (activity.active && activity.currentPage == 2) {
			firstImage.setImageResource(2130837910);
			secondImage.setVisibility(View.GONE);
			stepLayout.clearAnimation();
			actionButton.setText("\u5b8c\u6210");
			// With active cleared, the next click takes the else branch and hides the hint.
			activity.active = false;
		} else {
			hintLayout.setVisibility(View.GONE);
		}
	}
}
