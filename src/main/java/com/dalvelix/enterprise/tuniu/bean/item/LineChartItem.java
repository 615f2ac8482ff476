/*
 * Builds a list row showing a line chart of the float values given to the constructor.
 */
package com.dalvelix.enterprise.tuniu.bean.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.holder.ChartHolder;
import com.dalvelix.enterprise.tuniu.ui.view.chart.ImproveLineChart;

public class LineChartItem extends BaseItem {

	private float[] chartData;

	public LineChartItem(float[] chartData) {
		this.chartData = chartData;
	}

	@Override
	public View getView(int position, View convertView, Context c) {
		ChartHolder holder;
		// A new view is inflated and its chart looked up once; a recycled view brings its
		// ChartHolder in its tag.
		if (convertView == null){
			
			holder = new ChartHolder();

			convertView = LayoutInflater.from(c).inflate(
					R.layout.list_item_linechart, null);
			holder.lineChart = (LineChart) convertView
					.findViewById(R.id.line_chart);
			convertView.setTag(holder);
		} else {
			holder = (ChartHolder) convertView.getTag();
		}
		((ImproveLineChart) holder.lineChart).setChartData(chartData);
		// The one-second Y animation restarts on each bind, recycled views included.
		holder.lineChart.animateY(1000,Easing.EasingOption.EaseInCubic);
		rootView = convertView;
		return convertView;
	}
	@Override
	public View getCachedView(final Context c) {
		if (rootView == null)
			return getView(0, null, c);
		return rootView;
	}
	@Override
	public int getViewType() {
		// 0 sets this row apart from the other item types.
		return 0;
	}
}
