/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart 2.x): colours of an
 * axis's grid lines and labels.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {

	private int gridColor = Color.GRAY;
	private int textColor = Color.BLACK;

	public void setGridColor(int color) {
		gridColor = color;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public int getTextColor() {
		return textColor;
	}
}
