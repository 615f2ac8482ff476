/*
 * Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart 2.x): the slices of a pie
 * and the gap between them, in degrees.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {

	private float sliceSpace;

	public PieDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	/**
	 * Stored as given, unlike MPAndroidChart, which clamps it to 0–45 degrees.
	 */
	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}
}
