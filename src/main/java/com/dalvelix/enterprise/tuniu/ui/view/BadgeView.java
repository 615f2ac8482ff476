/*
 * A small red oval TextView that marks a corner of a target view. It starts hidden. The first
 * show() takes the target out of its parent, puts a FrameLayout in the same slot with the target's
 * layout params, and adds the target and the badge inside it. Later shows only change visibility.
 * The position constant chooses the badge's gravity within that frame and can be changed before or
 * after attaching.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标View角上的红色小圆点（可带文字）.
 * show() 时把目标View包进一个FrameLayout，小圆点按 badgePosition 贴在它的一角.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private final View target;
	private int badgePosition = POSITION_TOP_RIGHT;
	private boolean attached;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		// Sizes are given in dp and multiplied by density, so on a density-2 screen the side
		// padding is 8 px and the minimum size 16 px.
		float density = getResources().getDisplayMetrics().density;
		ShapeDrawable background = new ShapeDrawable(new OvalShape());
		background.getPaint().setColor(Color.parseColor("#ff3737"));
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		int padding = (int) (4 * density);
		setPadding(padding, 0, padding, 0);
		setMinWidth((int) (8 * density));
		setMinHeight((int) (8 * density));
		// The badge is neither visible nor in any layout until show is called.
		setVisibility(View.GONE);
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
		// Before attaching there are no FrameLayout params to set, so the position is only stored
		// here and is applied later by attachToTarget.
		if (attached) {
			applyPosition();
		}
	}

	public void show() {
		// The attached flag makes the wrapping happen once.
		if (!attached) {
			attachToTarget();
		}
		setVisibility(View.VISIBLE);
	}

	/**
	 * 把目标View换成一个同样位置、同样布局参数的FrameLayout，目标和小圆点放在里面
	 */
	private void attachToTarget() {
		// The target must already sit in a ViewGroup; with no parent, the index lookup fails.
		ViewGroup parent = (ViewGroup) target.getParent();
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The index and layout params are read before removal so the frame takes the target's
		// exact place and size rules. The target is then added to the frame with FrameLayout's
		// default params.
		int index = parent.indexOfChild(target);
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, lp);
		container.addView(target);
		container.addView(this);
		attached = true;
		applyPosition();
		parent.invalidate();
	}

	private void applyPosition() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
			case POSITION_TOP_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				break;
			case POSITION_BOTTOM_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
				break;
			case POSITION_BOTTOM_RIGHT:
				lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				break;
			case POSITION_CENTER:
				lp.gravity = Gravity.CENTER;
				break;
			// Any value outside the listed cases, including POSITION_TOP_RIGHT itself, lands here
			// as top-right.
			default:
				lp.gravity = Gravity.RIGHT | Gravity.TOP;
				break;
		}
		setLayoutParams(lp);
	}
}
