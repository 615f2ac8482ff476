/*
 * Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart 2.x): draws the entries of
 * the PieDataSet as slices (arcs) from the rotation angle, with the centre hole, slice labels and
 * values as set.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {

	/** In percent of the radius. */
	private static final float TRANSPARENT_CIRCLE_RADIUS = 55f;

	// no field initialisers: init() runs from the Chart constructor, before they would
	private float rotationAngle;
	/**
	 * Only stored in this stub: it has no touch handling, so the pie never turns by touch, unlike
	 * MPAndroidChart, where enabled rotation lets the user spin it.
	 */
	private boolean rotationEnabled;
	/**
	 * Only stored in this stub: onDraw never draws centre text, whatever this is set to, unlike
	 * MPAndroidChart, which draws the chart's centre text when enabled.
	 */
	private boolean drawCenterText;
	private boolean drawSliceText;
	/** In percent of the radius. */
	private float holeRadius;
	private int transparentCircleColor;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		super.init();
		rotationAngle = 270f;
		rotationEnabled = true;
		drawCenterText = true;
		drawSliceText = true;
		holeRadius = 50f;
		transparentCircleColor = Color.WHITE;
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setDrawSliceText(boolean enabled) {
		drawSliceText = enabled;
	}

	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleColor(int color) {
		transparentCircleColor = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null) {
			return;
		}
		PieDataSet set = data.getDataSet();
		float total = 0;
		for (Entry e : set.getEntries()) {
			total += e.getVal();
		}
		if (total <= 0) {
			return;
		}
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2;
		float cx = getPaddingLeft() + width / 2;
		float cy = getPaddingTop() + height / 2;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(dp(set.getValueTextSize()));
		float angle = rotationAngle;
		for (int i = 0; i < set.getEntries().size(); i++) {
			Entry e = set.getEntries().get(i);
			float sweep = e.getVal() / total * 360f * phaseY;
			float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0;
			paint.setColor(set.getColor(i));
			canvas.drawArc(oval, angle + space / 2, sweep - space, true, paint);

			double middle = Math.toRadians(angle + sweep / 2);
			float labelRadius = radius * (1 + holeRadius / 100) / 2;
			float x = cx + (float) (labelRadius * Math.cos(middle));
			float y = cy + (float) (labelRadius * Math.sin(middle));
			if (drawSliceText) {
				paint.setColor(Color.WHITE);
				canvas.drawText(data.getXVals().get(e.getXIndex()), x, y, paint);
				y += paint.getTextSize();
			}
			if (set.isDrawValuesEnabled()) {
				paint.setColor(set.getValueTextColor());
				canvas.drawText(formatValue(e.getVal()), x, y, paint);
			}
			angle += sweep;
		}
		paint.setColor(transparentCircleColor);
		paint.setAlpha(100);
		canvas.drawCircle(cx, cy, radius * TRANSPARENT_CIRCLE_RADIUS / 100, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
	}
}
