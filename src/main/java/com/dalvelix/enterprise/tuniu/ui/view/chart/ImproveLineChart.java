/*
 * A line chart preset with a white, lightly gridded look that always plots exactly seven points.
 * init styles the axes and border and turns on touch, drag, pinch zoom and highlighting. It also
 * hides the right axis and puts the x axis at the bottom. setChartData pads or trims the input to
 * seven values and lowers the left axis floor below the smallest value. It then styles one filled
 * data set, labels it with DateTimeHelper.recentDayLabels(), and redraws.
 */
package com.dalvelix.enterprise.tuniu.ui.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

import java.util.ArrayList;

public class ImproveLineChart extends LineChart {

	public ImproveLineChart(Context context) {
		super(context);
	}

	public ImproveLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImproveLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		// The base init runs first so the axes this method styles already exist before they are
		// read through getXAxis and getAxisLeft.
		super.init();
		setBackgroundColor(Color.WHITE);

		setGridBackgroundColor(Color.WHITE);

		getXAxis().setGridColor(getResources().getColor(R.color.linecolor_e9e9e9));
		getXAxis().setTextColor(getResources().getColor(R.color.textcolor_a5a5a5));
		getAxisLeft().setGridColor(getResources().getColor(R.color.linecolor_e9e9e9));
		getAxisLeft().setTextColor(getResources().getColor(R.color.textcolor_a5a5a5));
		setBorderColor(getResources().getColor(R.color.linecolor_e9e9e9));
		setDrawGridBackground(true);
		setDescription("");
		setHighlightEnabled(true);

		setTouchEnabled(true);

		setDragEnabled(true);
		setPinchZoom(true);
		getAxisRight().setEnabled(false);
		getXAxis().setPosition(XAxisPosition.BOTTOM);
	}

	/**
	 * 
	 * @param data_values
	 *            : 点在Y轴的values
	 */
	public void setChartData(float[] data_values) {
		// Keeps the last seven values and pads the front with zeros, e.g. {4,5,6} becomes
		// {0,0,0,0,4,5,6} and a ten-value array keeps its last seven; a seven-value array is used
		// as is.
		float[] temp = new float[7];
		// 取最后7个值, 不足的在前面补0
		if (data_values.length != 7) {
			for (int i = 1; i <= 7; i++) {
				temp[7 - i] = data_values.length - i >= 0 ? data_values[data_values.length - i] : 0f;
			}
			data_values = temp;
		}
		// y轴的数据
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		// Starts at Integer.MAX_VALUE so the first value always replaces it.
		float min = Integer.MAX_VALUE;

		for (int i = 0; i < 7; i++) {
			// Values are truncated to int before plotting, so 12.9 is drawn as 12; the loop index
			// 0 to 6 becomes the x position.
			int a = (int) data_values[i];
			min = Math.min(min, a);
			Entry o = new Entry(a, i);
			yVals.add(o);
		}
		YAxis left = this.getAxisLeft();
		// The floor is a fifth below the smallest value, e.g. min 50 gives 40 and min 0 gives 0,
		// so the lowest point sits above the bottom edge.
		left.setAxisMinValue(min - min / 5f);
		left.setStartAtZero(false);//设置不是从0开始
		
		LineDataSet set1;// 拆线的点以及拆线的颜色值等
		set1 = new LineDataSet(yVals, "经验值");
		set1.disableDashedLine();
		set1.setColor(getResources().getColor(R.color.linecolor_ff8400));
		set1.setLineWidth(1.5f);

		set1.setValueTextSize(9f);
		set1.setValueTextColor(getResources().getColor(R.color.textcolor_a5a5a5));

		set1.setDrawCircleHole(true);
		set1.setDrawCircles(true);
		set1.setCircleColor(getResources().getColor(R.color.linecolor_ff8400));
		set1.setCircleSize(3f);
		set1.setCircleColorHole(getResources().getColor(R.color.linecolor_ff8400));

		set1.setDrawFilled(true);
		// Alpha 102 of 255, roughly 40 percent opacity for the area under the line.
		set1.setFillAlpha(102);
		set1.setFillColor(getResources().getColor(R.color.linecolor_ff8400));

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets

		LineData data = new LineData(DateTimeHelper.recentDayLabels(), dataSets);
		// set data
		setData(data);
		// Forces a redraw so the new data shows at once.
		invalidate();
	}
}
