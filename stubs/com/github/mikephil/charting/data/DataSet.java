/*
 * Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart 2.x): entries with a label,
 * their colours (cycled per entry) and how their values are printed.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public abstract class DataSet {

	private final List<Entry> entries;
	/**
	 * Never read in this stub, unlike MPAndroidChart, which shows the label in the chart's legend.
	 */
	private final String label;
	private int[] colors = { Color.rgb(140, 234, 255) };
	private boolean drawValues = true;
	private float valueTextSize = 17f;
	private int valueTextColor = Color.BLACK;

	public DataSet(List<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public void setColor(int color) {
		colors = new int[] { color };
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public int getColor(int index) {
		return colors[index % colors.length];
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	/** In dp. */
	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}
}
