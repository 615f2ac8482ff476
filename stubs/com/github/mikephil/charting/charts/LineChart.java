/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart 2.x): draws the grid,
 * the axis labels and each LineDataSet as a line (with circles, values and fill as the set asks).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Puts every data set on one shared scale from bottom to top and draws the grid, labels, border
 * and each set's line inside the padded box; the heights are multiplied by phaseY, so animateY
 * grows them.
 */
public class LineChart extends Chart<LineData> {

	private static final int GRID_LINES = 5;

	private XAxis xAxis;
	private YAxis axisLeft;
	private YAxis axisRight;
	// no field initialisers: init() runs from the Chart constructor, before they would
	private int gridBackgroundColor;
	private int borderColor;
	private boolean drawGridBackground;
	/**
	 * Drag and pinch zoom are only stored in this stub and nothing reads them, unlike
	 * MPAndroidChart, where they turn dragging and two-finger zooming on or off.
	 */
	private boolean dragEnabled;
	private boolean pinchZoom;

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		super.init();
		xAxis = new XAxis();
		axisLeft = new YAxis();
		axisRight = new YAxis();
		gridBackgroundColor = Color.rgb(240, 240, 240);
		borderColor = Color.BLACK;
		drawGridBackground = true;
		dragEnabled = true;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public void setGridBackgroundColor(int color) {
		gridBackgroundColor = color;
	}

	public void setBorderColor(int color) {
		borderColor = color;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	/**
	 * This stub never draws the legend, unlike MPAndroidChart, which draws it with the chart.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null) {
			return;
		}
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (LineDataSet set : data.getDataSets()) {
			for (Entry e : set.getEntries()) {
				min = Math.min(min, e.getVal());
				max = Math.max(max, e.getVal());
			}
		}
		if (min > max) {
			return;
		}
		float bottom = axisLeft.getAxisMinimum(min);
		float top = max > bottom ? max : bottom + 1;
		boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
		RectF content = new RectF(getPaddingLeft() + dp(axisLeft.isEnabled() ? 35 : 10),
				getPaddingTop() + dp(xOnTop ? 20 : 10),
				getWidth() - getPaddingRight() - dp(axisRight.isEnabled() ? 35 : 10),
				getHeight() - getPaddingBottom() - dp(xOnTop ? 10 : 20));

		paint.setStyle(Paint.Style.FILL);
		if (drawGridBackground) {
			paint.setColor(gridBackgroundColor);
			canvas.drawRect(content, paint);
		}
		paint.setTextSize(dp(10));
		paint.setStrokeWidth(1);
		for (int i = 0; i < GRID_LINES; i++) {
			float y = content.bottom - i * content.height() / (GRID_LINES - 1);
			String label = formatValue(bottom + i * (top - bottom) / (GRID_LINES - 1));
			paint.setColor(axisLeft.getGridColor());
			canvas.drawLine(content.left, y, content.right, y, paint);
			if (axisLeft.isEnabled()) {
				paint.setColor(axisLeft.getTextColor());
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(label, content.left - dp(4), y, paint);
			}
			if (axisRight.isEnabled()) {
				paint.setColor(axisRight.getTextColor());
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(label, content.right + dp(4), y, paint);
			}
		}
		List<String> xVals = data.getXVals();
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < xVals.size(); i++) {
			float x = xPosition(content, i);
			paint.setColor(xAxis.getGridColor());
			canvas.drawLine(x, content.top, x, content.bottom, paint);
			if (xAxis.isEnabled()) {
				paint.setColor(xAxis.getTextColor());
				canvas.drawText(xVals.get(i), x, xOnTop ? content.top - dp(6) : content.bottom + dp(14), paint);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(borderColor);
		canvas.drawRect(content, paint);

		for (LineDataSet set : data.getDataSets()) {
			List<Entry> entries = set.getEntries();
			if (entries.isEmpty()) {
				continue;
			}
			Path line = new Path();
			float[] xs = new float[entries.size()];
			float[] ys = new float[entries.size()];
			for (int i = 0; i < entries.size(); i++) {
				Entry e = entries.get(i);
				xs[i] = xPosition(content, e.getXIndex());
				ys[i] = content.bottom - (e.getVal() - bottom) / (top - bottom) * content.height() * phaseY;
				if (i == 0) {
					line.moveTo(xs[i], ys[i]);
				} else {
					line.lineTo(xs[i], ys[i]);
				}
			}
			if (set.isDrawFilledEnabled()) {
				Path fill = new Path(line);
				fill.lineTo(xs[xs.length - 1], content.bottom);
				fill.lineTo(xs[0], content.bottom);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.getFillColor());
				paint.setAlpha(set.getFillAlpha());
				canvas.drawPath(fill, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(set.getColor(0));
			paint.setStrokeWidth(dp(set.getLineWidth()));
			canvas.drawPath(line, paint);
			paint.setStrokeWidth(1);
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < xs.length; i++) {
				if (set.isDrawCirclesEnabled()) {
					paint.setColor(set.getCircleColor());
					canvas.drawCircle(xs[i], ys[i], dp(set.getCircleSize()), paint);
					if (set.isDrawCircleHoleEnabled()) {
						paint.setColor(set.getCircleHoleColor());
						canvas.drawCircle(xs[i], ys[i], dp(set.getCircleSize()) / 2, paint);
					}
				}
				if (set.isDrawValuesEnabled()) {
					paint.setColor(set.getValueTextColor());
					paint.setTextSize(dp(set.getValueTextSize()));
					canvas.drawText(formatValue(entries.get(i).getVal()), xs[i], ys[i] - dp(6), paint);
				}
			}
		}
	}

	private float xPosition(RectF content, int xIndex) {
		int count = data.getXVals().size();
		return count <= 1 ? content.centerX() : content.left + xIndex * content.width() / (count - 1);
	}
}
