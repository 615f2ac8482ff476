/*
 * Lays children out in wrapping lines along a main axis: rows when orientation is HORIZONTAL,
 * columns when it is VERTICAL. onMeasure does the work. It measures each visible child, decides
 * the line breaks and stores each child's top-left in its FlowLayoutParams. onLayout only places
 * children at those stored points, so it depends on a measure pass having run first.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalvelix.enterprise.tuniu.R;

/**
 * 流式布局：子View依次排成一行，排不下（或子View要求换行）时折到下一行.
 * orientation 为1时按列排列.
 */
public class FlowLayout extends ViewGroup {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private int horizontalSpacing;
	private int verticalSpacing;
	private int orientation;

	public FlowLayout(Context context) {
		// The single-argument constructor reads no attributes, so both spacings stay 0 and
		// orientation stays HORIZONTAL.
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		try {
			horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
			verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
			orientation = a.getInteger(R.styleable.FlowLayout_orientation, HORIZONTAL);
		} finally {
			// Recycled in finally so the TypedArray is returned even if reading an attribute
			// throws.
			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		// length 为排列方向，thickness 为换行方向
		int size = orientation == HORIZONTAL ? sizeWidth : sizeHeight;
		// In UNSPECIFIED mode the size is not a limit, so only a child's newLine flag can start a
		// new line.
		int mode = orientation == HORIZONTAL ? modeWidth : modeHeight;

		// lineThicknessWithSpacing is the current line's largest cross size plus spacing, and it
		// becomes the offset of the next line. lineLengthWithSpacing is where the next child on
		// the line starts.
		int lineThicknessWithSpacing = 0;
		int lineThickness = 0;
		int lineLengthWithSpacing = 0;
		int prevLinePosition = 0;
		int controlMaxLength = 0;
		int controlMaxThickness = 0;

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			// Each child is measured against the full content size, not the space left on the
			// line. An oversized child is measured at up to the full width or height and then
			// wrapped.
			child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));

			// A child's margins override the layout-wide spacing. marginLeft supplies the
			// horizontal gap and marginRight the vertical gap, as written.
			int hSpacing = lp.hasMarginLeft() ? lp.marginLeft : horizontalSpacing;
			int vSpacing = lp.hasMarginRight() ? lp.marginRight : verticalSpacing;
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			int childLength, childThickness, spacingLength, spacingThickness;
			if (orientation == HORIZONTAL) {
				childLength = childWidth;
				childThickness = childHeight;
				spacingLength = hSpacing;
				spacingThickness = vSpacing;
			} else {
				childLength = childHeight;
				childThickness = childWidth;
				spacingLength = vSpacing;
				spacingThickness = hSpacing;
			}

			// The overflow test uses the child's far edge without its trailing spacing. With size
			// 300, 120px children and 10px spacing, the first two end at 120 and 250. The third
			// would end at 260+120=380 > 300, so it wraps.
			int lineLength = lineLengthWithSpacing + childLength;
			lineLengthWithSpacing = lineLength + spacingLength;

			// A first child wider than the whole size also triggers this, but prevLinePosition
			// only grows by 0, so no empty line is made. The flag is ignored for i == 0.
			boolean newLine = (lp.newLine && i > 0) || (mode != MeasureSpec.UNSPECIFIED && lineLength > size);
			if (newLine) {
				// The new line starts below the previous line's thickest child plus its spacing.
				// lineLength restarts at this child's own length, so its position on the line is
				// 0.
				prevLinePosition = prevLinePosition + lineThicknessWithSpacing;
				lineThickness = childThickness;
				lineLength = childLength;
				lineThicknessWithSpacing = childThickness + spacingThickness;
				lineLengthWithSpacing = lineLength + spacingLength;
			}

			lineThicknessWithSpacing = Math.max(lineThicknessWithSpacing, childThickness + spacingThickness);
			lineThickness = Math.max(lineThickness, childThickness);

			// Start of the child on its line. For example, the second child above gets
			// 250-120=130, which is the first child's 120 plus 10 spacing.
			int posLength = lineLength - childLength;
			if (orientation == HORIZONTAL) {
				lp.setPosition(getPaddingLeft() + posLength, getPaddingTop() + prevLinePosition);
			} else {
				lp.setPosition(getPaddingLeft() + prevLinePosition, getPaddingTop() + posLength);
			}

			controlMaxLength = Math.max(controlMaxLength, lineLength);
			// Assigned rather than maxed because the last line is always the furthest out.
			// Trailing spacing is excluded, so no gap is added after the last line.
			controlMaxThickness = prevLinePosition + lineThickness;
		}

		int width, height;
		if (orientation == HORIZONTAL) {
			width = controlMaxLength;
			height = controlMaxThickness;
		} else {
			width = controlMaxThickness;
			height = controlMaxLength;
		}
		// resolveSize keeps the content size in AT_MOST or UNSPECIFIED modes, within the limit for
		// AT_MOST, and replaces it with the given size in EXACTLY mode.
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			// The l, t, r, b arguments are not used; positions come only from values stored in
			// onMeasure.
			child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Rejecting other params makes ViewGroup convert them through generateLayoutParams, so the
		// casts to FlowLayoutParams in onMeasure and onLayout hold for added children.
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected FlowLayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FlowLayoutParams(getContext(), attrs);
	}

	@Override
	protected FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new FlowLayoutParams(p);
	}
}
