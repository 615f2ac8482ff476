/*
 * Ease-out curve (t−1)^5+1, fast at the start and slow at the end; e.g. 0.5 maps to 0.96875, 0
 * maps to 0 and 1 maps to 1.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.animation.Interpolator;

/**
 * 一种渐变动画效果
 */
final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (input = input - 1F) * input * input * input * input + 1F;
    }
}
