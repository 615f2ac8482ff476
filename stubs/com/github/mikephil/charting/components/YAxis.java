/*
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 2.x): a value axis of a
 * line chart. Its range starts at 0, or at the set minimum, or at the smallest value.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

	private boolean startAtZero = true;
	private float axisMinValue = Float.NaN;

	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	public void setAxisMinValue(float min) {
		axisMinValue = min;
	}

	/** The bottom of the axis for data whose smallest value is dataMin. */
	public float getAxisMinimum(float dataMin) {
		if (startAtZero) {
			return Math.min(0f, dataMin);
		}
		return Float.isNaN(axisMinValue) ? dataMin : axisMinValue;
	}
}
