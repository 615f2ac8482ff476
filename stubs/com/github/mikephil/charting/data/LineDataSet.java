/*
 * Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart 2.x): a line with its
 * width, circles at the points and an optional fill below it. Sizes are in dp.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet {

	private float lineWidth = 1f;
	private boolean drawCircles = true;
	private boolean drawCircleHole = true;
	private int circleColor = Color.rgb(140, 234, 255);
	private int circleColorHole = Color.WHITE;
	private float circleSize = 4f;
	private boolean drawFilled;
	private int fillColor = Color.rgb(140, 234, 255);
	private int fillAlpha = 85;

	public LineDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	/** Lines are drawn solid; the stand-in has no dashed lines. */
	public void disableDashedLine() {
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setDrawCircles(boolean enabled) {
		drawCircles = enabled;
	}

	public boolean isDrawCirclesEnabled() {
		return drawCircles;
	}

	public void setDrawCircleHole(boolean enabled) {
		drawCircleHole = enabled;
	}

	public boolean isDrawCircleHoleEnabled() {
		return drawCircleHole;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleColorHole(int color) {
		circleColorHole = color;
	}

	public int getCircleHoleColor() {
		return circleColorHole;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setDrawFilled(boolean filled) {
		drawFilled = filled;
	}

	public boolean isDrawFilledEnabled() {
		return drawFilled;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillAlpha(int alpha) {
		fillAlpha = alpha;
	}

	public int getFillAlpha() {
		return fillAlpha;
	}
}
