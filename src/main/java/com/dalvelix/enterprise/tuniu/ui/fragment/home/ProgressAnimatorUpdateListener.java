/*
 * Animator callback that copies each animated value, cast to Integer, onto the word fragment's
 * progress ring.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.animation.ValueAnimator;

class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final WordFragment fragment;
    ProgressAnimatorUpdateListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (Integer) animation.getAnimatedValue();
        // Values outside 0..max are skipped, not clamped. For example, with a max of 100, a frame
        // value of 105 leaves the ring where it was.
        if (progress >= 0 && progress <= fragment.progressRing.getMax()) {
            fragment.progressRing.setProgress(progress);
        }
    }
}
