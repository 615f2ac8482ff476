/*
 * Draws progress as one stroked arc that starts at the top and sweeps clockwise. Color, stroke
 * width and maximum are read once from XML in the constructor. setProgress clamps the value and
 * schedules a redraw, and onDraw fits a circle into the view's smaller side.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;

/**
 * 环形进度条：从顶部顺时针画出进度弧（roundProgressColor、roundWidth、max）
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max;
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		paint.setColor(a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN));
		paint.setStrokeWidth(a.getDimension(R.styleable.RoundProgressBar_roundWidth,
				3 * getResources().getDisplayMetrics().density));
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		// Clamps into 0..max, so 150 with max 100 draws a full ring and -5 draws nothing;
		// postInvalidate also works off the UI thread.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = paint.getStrokeWidth() / 2;
		// Half the stroke is subtracted because the stroke is centered on the path; without it the
		// outer edge of the ring would be clipped.
		float radius = Math.min(getWidth(), getHeight()) / 2f - half;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Example: progress 25 of max 100 sweeps 90 degrees, from -90 (top) to 0 (right); a max of
		// 0 or less draws an empty arc instead of dividing by zero.
		canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
	}
}
