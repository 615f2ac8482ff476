/*
 * Holds view references for a chart row, tagged onto the inflated view so it can be reused; each
 * chart item fills only the fields it uses.
 */
package com.dalvelix.enterprise.tuniu.bean.holder;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public class ChartHolder {
	public ImageView icon;
	public TextView title;
	public ListView listView;
	public LineChart lineChart;
	public PieChart pieChart;
}
