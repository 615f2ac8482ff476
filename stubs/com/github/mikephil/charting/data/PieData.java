/*
 * Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart 2.x): data of a PieChart,
 * one data set whose entries are the slices.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, Collections.singletonList(dataSet));
	}

	public PieDataSet getDataSet() {
		return getDataSets().get(0);
	}
}
