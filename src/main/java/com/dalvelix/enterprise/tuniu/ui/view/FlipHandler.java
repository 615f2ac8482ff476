/*
 * Flips the view from back to front on a message with what 1, but only while currentSide is 1; any
 * other message is ignored. On API 11 and up it rotates backView from 0 to 90 about X, then
 * FlipRotationListener brings frontView in.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class FlipHandler extends Handler {
	FlipHandler(FlippableView flippableView) {
		flippable = flippableView;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1)
			if (flippable.currentSide == 1) {
				if (Build.VERSION.SDK_INT >= 11) {
					final ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(flippable.backView, "rotationX", new float[] { 0, 90 });
					final ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(flippable.frontView, "rotationX", new float[] { -90, 0 });

					rotateAnimator.addListener(new FlipRotationListener(this, flipAnimator));
					rotateAnimator.start();
				} else {
					flippable.currentSide = 0;
					flippable.frontView.setVisibility(View.VISIBLE);
					flippable.backView.setVisibility(View.GONE);
				}
			}

	}

	final FlippableView flippable;
}
