/*
 * Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart 2.x): the easing curves
 * that Chart.animateY accepts, as time interpolators.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

	/**
	 * Only two of MPAndroidChart's easing options exist here.
	 */
	public enum EasingOption implements TimeInterpolator {
		EaseInCubic {
			@Override
			public float getInterpolation(float t) {
				return t * t * t;
			}
		},
		EaseInOutQuad {
			@Override
			public float getInterpolation(float t) {
				return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
			}
		}
	}
}
