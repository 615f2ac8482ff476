/*
 * Stand-in for com.github.mikephil.charting.data.LineData (MPAndroidChart 2.x): data of a LineChart.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {

	public LineData(String[] xVals, List<LineDataSet> dataSets) {
		super(Arrays.asList(xVals), dataSets);
	}
}
