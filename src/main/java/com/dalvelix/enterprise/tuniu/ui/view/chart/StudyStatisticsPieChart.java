/*
 * A pie chart drawn as a ring whose size is always a square 60 percent of the screen width. The
 * legend, center text, slice labels and values are hidden. setPieData builds one slice per row of
 * values. If every slice is zero, it gives the last slice a value of 1 so a ring is still drawn.
 */
package com.dalvelix.enterprise.tuniu.ui.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;

import java.util.ArrayList;

public class StudyStatisticsPieChart extends PieChart {

	/**
	 * Held for onMeasure, which needs it to read the screen width.
	 */
	private Context context;

	public StudyStatisticsPieChart(Context context) {
		super(context);
		this.context = context;
	}

	public StudyStatisticsPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public StudyStatisticsPieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// E.g. a 1080 px wide screen gives 648 px; the same EXACTLY spec is passed for width and
		// height, so the parent's constraints are ignored and the view is square.
		int contentWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.6f);
		int measureWidth = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
		super.onMeasure(measureWidth, measureWidth);
	}

	@Override
	protected void init() {
		super.init();
		setBackgroundColor(Color.WHITE);

		setDescription("");

		setDragDecelerationFrictionCoef(0.98f);

		setDrawCenterText(false);

		setRotationAngle(0);
		setRotationEnabled(true);

		setTransparentCircleColor(Color.TRANSPARENT);

		getLegend().setEnabled(false);
	}

	/**
	 * 学习统计的圆
	 * 
	 * @param values
	 *            {值,颜色值(图片索引)}
	 * @param str_labels
	 *            {标签}
	 * @param color_ids
	 *            {颜色值}
	 */
	public void setPieData(int[][] values, String[] str_labels, int[] color_ids) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		boolean isAllZero = true;
		// Only the first column of each row is read as the slice value.
		for (int i = 0; i < values.length; i++) {
			yVals1.add(new Entry(values[i][0], i));
			if(values[i][0]!=0){
				isAllZero = false;
			}
		}
		// With all-zero input such as {{0},{0},{0}}, the last slice becomes 1, so the whole ring
		// shows that slice's color; values must be non-empty or get(-1) throws.
		if(isAllZero){
			yVals1.get(yVals1.size()-1).setVal(1f);
		}

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < str_labels.length; i++)
			xVals.add(str_labels[i]);

		PieDataSet pieDataSet = new PieDataSet(yVals1, "");
		pieDataSet.setSliceSpace(3f);

		// The given ints are passed straight to the data set as slice colors in entry order.
		pieDataSet.setColors(color_ids);
		pieDataSet.setDrawValues(false);
		PieData pieData = new PieData(xVals, pieDataSet);
		setData(pieData);
		setDrawSliceText(false);
		// A hole of 80 percent of the radius leaves a thin ring.
		setHoleRadius(80);
		invalidate();
	}
}
