/*
 * A page indicator. It draws pointCount dots and a larger moving dot whose place comes from
 * fromPage, toPage and progress. bindPager hands the pager to listener objects built with this
 * view. setScrollProgress and setCurrentPage set the values onDraw reads. startScroll runs a
 * background thread with a handler to settle after release. While the moving dot is within one
 * spacing of its start, a shrinking anchor dot and a curved bridge join them.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;

/**
 * 页面指示器：一排圆点，当前页的圆点随ViewPager滑动移动，
 * 离开原位置时与原位置之间拉出粘连的效果.
 */
public class PageControl extends View {

	/** 滑动进度：在 min(起始页,目标页) 与下一页之间的位置，0~1 */
	float progress;
	/** 停止自动滑动的线程 */
	boolean stopped;
	/** 手指正在拖动ViewPager */
	boolean scrolling;
	int currentPage;
	int targetPage;
	/** 粘连处切点的张角（弧度） */
	float angle;

	private int pointCount;
	private float space;
	private float radiusNormal;
	private float radiusFocus;
	private int fromPage;
	private int toPage;

	/**
	 * pointPaint draws the fixed dots, filled or outlined depending on isFill. movingPaint, always
	 * filled, draws the moving dot, the anchor dot and the bridge.
	 */
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint movingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path bridgePath = new Path();

	public PageControl(Context context) {
		this(context, null);
	}

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageControl);
		movingPaint.setColor(a.getColor(R.styleable.PageControl_colorMovingPoint, Color.WHITE));
		pointPaint.setColor(a.getColor(R.styleable.PageControl_colorPoints, Color.LTGRAY));
		pointCount = a.getInt(R.styleable.PageControl_nums, 0);
		space = a.getDimension(R.styleable.PageControl_space, 16 * density);
		angle = a.getFloat(R.styleable.PageControl_angle, (float) (Math.PI / 2));
		radiusNormal = a.getDimension(R.styleable.PageControl_radiusNormal, 3 * density);
		radiusFocus = a.getDimension(R.styleable.PageControl_radiusFocus, 4 * density);
		boolean fill = a.getBoolean(R.styleable.PageControl_isFill, true);
		a.recycle();
		pointPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
		movingPaint.setStyle(Paint.Style.FILL);
	}

	public void setPointCount(int count) {
		pointCount = count;
		requestLayout();
		invalidate();
	}

	/**
	 * 跟随ViewPager：滑动时移动圆点，listener 仍然收到ViewPager的页面事件
	 */
	public void bindPager(ViewPager pager, PageControl control, ViewPager.OnPageChangeListener listener) {
		// Both pages start at the pager's current item so no movement is pending.
		currentPage = pager.getCurrentItem();
		targetPage = currentPage;
		// ViewPager keeps one page-change listener and one touch listener, so these replace any
		// set earlier. The caller's listener is passed to the forwarder instead.
		pager.setOnPageChangeListener(new PageChangeForwarder(this, listener, control, pager));
		pager.setOnTouchListener(new TouchDirectionListener(this));
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		fromPage = page;
		toPage = page;
		progress = 0;
		invalidate();
	}

	/**
	 * @param from 起始页
	 * @param to 目标页
	 * @param progress 在两页之间的位置（ViewPager 的 positionOffset）
	 * @param manual 是否手指拖动
	 */
	public void setScrollProgress(int from, int to, float progress, boolean manual) {
		fromPage = from;
		toPage = to;
		this.progress = progress;
		invalidate();
	}

	/**
	 * 松手后让圆点自己滑到目标页
	 */
	public void startScroll(int from, int to) {
		stopped = false;
		// Each call starts a new thread. Clearing stopped first lets it run, and
		// onDetachedFromWindow sets it again.
		new Thread(new ScrollRunnable(this, from, to, new ScrollHandler(this, from, to))).start();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopped = true;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is the span between the first and last centres plus one focus dot. With 4 dots,
		// space 32px and radiusFocus 8px that is 3*32+16=112 plus padding.
		int width = (int) (Math.max(0, pointCount - 1) * space + 2 * radiusFocus) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radiusFocus) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	private float centerX(float index) {
		float groupWidth = Math.max(0, pointCount - 1) * space;
		// Centres the group inside the padded width. The index may be fractional, so the moving
		// dot can sit between dots.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - groupWidth) / 2;
		return left + index * space;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pointCount <= 0) {
			return;
		}
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < pointCount; i++) {
			canvas.drawCircle(centerX(i), cy, radiusNormal, pointPaint);
		}

		float movingIndex;
		if (fromPage == toPage) {
			movingIndex = fromPage;
		} else {
			// ViewPager's offset counts from the left page of the pair, so the lower page is the
			// base. For example, from 2 to 1 with progress 0.3 puts the dot at 1.3.
			movingIndex = Math.min(fromPage, toPage) + progress;
		}
		float movingX = centerX(movingIndex);
		canvas.drawCircle(movingX, cy, radiusFocus, movingPaint);

		// 离开起始页不到一个间距时，起始页留下缩小的圆并与移动的圆粘连
		float anchorX = centerX(fromPage);
		float distance = Math.abs(movingX - anchorX);
		if (fromPage != toPage && distance > 0 && distance < space) {
			// Shrinks linearly to 0 over one spacing. At a quarter of the spacing, the anchor is
			// 0.75 of radiusFocus.
			float anchorRadius = radiusFocus * (1 - distance / space);
			canvas.drawCircle(anchorX, cy, anchorRadius, movingPaint);
			drawBridge(canvas, anchorX, anchorRadius, movingX, cy);
		}
	}

	private void drawBridge(Canvas canvas, float anchorX, float anchorRadius, float movingX, float cy) {
		PageCornerCalculator anchor = new PageCornerCalculator(this, new PagePoint(this, anchorX, cy));
		anchor.setRadius(anchorRadius);
		PageCornerCalculator moving = new PageCornerCalculator(this, new PagePoint(this, movingX, cy));
		moving.setRadius(radiusFocus);
		PagePoint anchorTop, anchorBottom, movingTop, movingBottom;
		// Uses the corner points on the sides facing each other, so the bridge spans the gap
		// rather than crossing either circle.
		if (anchorX < movingX) {
			anchorTop = anchor.computeTopRight();
			anchorBottom = anchor.computeBottomRight();
			movingTop = moving.computeTopLeft();
			movingBottom = moving.computeBottomLeft();
		} else {
			anchorTop = anchor.computeTopLeft();
			anchorBottom = anchor.computeBottomLeft();
			movingTop = moving.computeTopRight();
			movingBottom = moving.computeBottomRight();
		}
		float midX = (anchorX + movingX) / 2;
		bridgePath.reset();
		bridgePath.moveTo(anchorTop.getX(), anchorTop.getY());
		// Both curves bend toward the midpoint on the centre line, which pinches the bridge into a
		// waist.
		bridgePath.quadTo(midX, cy, movingTop.getX(), movingTop.getY());
		bridgePath.lineTo(movingBottom.getX(), movingBottom.getY());
		bridgePath.quadTo(midX, cy, anchorBottom.getX(), anchorBottom.getY());
		bridgePath.close();
		canvas.drawPath(bridgePath, movingPaint);
	}
}
