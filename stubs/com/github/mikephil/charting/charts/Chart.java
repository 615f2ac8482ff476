/*
 * Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart 2.x): base of the chart views.
 * Keeps the data and settings, draws the description and animates the values in (animateY). The
 * constructors call init(), which subclasses extend. Touch gestures are not handled.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.text.DecimalFormat;

/**
 * Keeps a chart's data and settings for its subclasses; setData and each animateY frame call
 * invalidate, so onDraw runs again.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

	protected T data;
	protected Legend legend;
	protected Paint paint;
	/** Share of each value drawn, 0..1, raised by animateY. */
	protected float phaseY = 1f;
	private String description = "Description";
	/**
	 * Only stored in this stub, and nothing reads them, unlike MPAndroidChart, where they switch
	 * touch handling, highlighting and drag deceleration.
	 */
	private boolean touchEnabled = true;
	private boolean highlightEnabled = true;
	private float dragDecelerationFrictionCoef = 0.9f;
	private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.#");

	public Chart(Context context) {
		super(context);
		init();
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		legend = new Legend();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void setData(T data) {
		this.data = data;
		invalidate();
	}

	public T getData() {
		return data;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}

	public void setDragDecelerationFrictionCoef(float coef) {
		dragDecelerationFrictionCoef = coef;
	}

	public Legend getLegend() {
		return legend;
	}

	/** Lets the values grow from nothing to their full size over durationMillis. */
	public void animateY(int durationMillis, Easing.EasingOption easing) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.setInterpolator(easing);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseY = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	protected float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	protected String formatValue(float value) {
		return valueFormat.format(value);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!TextUtils.isEmpty(description)) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			paint.setTextSize(dp(9));
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - getPaddingRight() - dp(10),
					getHeight() - getPaddingBottom() - dp(10), paint);
		}
	}
}
