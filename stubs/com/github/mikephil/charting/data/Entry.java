/*
 * Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart 2.x): one value of a data set
 * and the index of its x value (label).
 */
package com.github.mikephil.charting.data;

public class Entry {

	private float val;
	private int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public void setVal(float val) {
		this.val = val;
	}

	public int getXIndex() {
		return xIndex;
	}
}
