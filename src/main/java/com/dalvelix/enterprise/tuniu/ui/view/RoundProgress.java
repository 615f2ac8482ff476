/*
 * Draws a circular progress indicator. setProgress clamps the value and requests a redraw, and
 * onDraw paints, in order, an optional filled disc, the base ring, the progress arc or wedge
 * starting at 12 o'clock, and an optional centred percentage. A single Paint is reused, so each
 * stage sets every property it relies on.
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
 * 圆环进度：底色圆环上按进度画一段弧（style 1 时画扇形），
 * 圆环内可填充 solidColor，textSize 大于0时在中间显示百分比.
 */
public class RoundProgress extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int progressColor;
	private int textColor;
	private int solidColor;
	private float roundWidth;
	private float textSize;
	private int max;
	private int style;
	private int progress;

	public RoundProgress(Context context) {
		this(context, null);
	}

	public RoundProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress);
		roundColor = a.getColor(R.styleable.RoundProgress_roundColor, Color.LTGRAY);
		progressColor = a.getColor(R.styleable.RoundProgress_progressColor, Color.GREEN);
		roundWidth = a.getDimension(R.styleable.RoundProgress_Width, 5 * getResources().getDisplayMetrics().density);
		textColor = a.getColor(R.styleable.RoundProgress_textColor, Color.GREEN);
		solidColor = a.getColor(R.styleable.RoundProgress_solidColor, Color.TRANSPARENT);
		textSize = a.getDimension(R.styleable.RoundProgress_textSize, 0);
		max = a.getInteger(R.styleable.RoundProgress_roundMax, 100);
		style = a.getInt(R.styleable.RoundProgress_style, STROKE);
		a.recycle();
	}

	public int getMax() {
		return max;
	}

	public void setProgress(int progress) {
		// Clamped to [0, max], so a value of 150 with max 100 draws a full circle. postInvalidate
		// lets this be called from a non-UI thread.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half the stroke width is taken off so the stroke lies fully inside the view's smaller
		// dimension.
		float radius = Math.min(cx, cy) - roundWidth / 2;

		if (solidColor != Color.TRANSPARENT) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(solidColor);
			canvas.drawCircle(cx, cy, radius, paint);
		}

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(progressColor);
		// For example, progress 25 of max 100 sweeps 90 degrees. A max of 0 or less draws nothing
		// instead of dividing by zero.
		float sweep = max > 0 ? 360f * progress / max : 0;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL);
			// Starting at -90 puts the arc's start at the top. useCenter true closes the arc
			// through the centre into a wedge.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (textSize > 0) {
			// Integer percent rounded down, so 1 of 3 shows "33%".
			String text = (max > 0 ? progress * 100 / max : 0) + "%";
			paint.setStyle(Paint.Style.FILL);
			// The stroke width is reset because the ring's wide stroke would otherwise affect the
			// text.
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			float textWidth = paint.measureText(text);
			// The text is centred horizontally by its measured width. The baseline moves down by
			// half the text size, less half the descent, to put it near the vertical centre.
			canvas.drawText(text, cx - textWidth / 2, cy + textSize / 2 - paint.descent() / 2, paint);
		}
	}
}
