/*
 * A two-sided card. Exactly one of frontView and backView is visible, chosen by currentSide. flip
 * animates rotationX in two stages, and the second animator is handed to a listener on the first
 * rather than started here. setCurrentLayout needs both sides to be set, either from XML children
 * in onFinishInflate or through setFront and setBack. Showing the back can start a timeout thread
 * when auto flip-back is enabled.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 有正反两面的卡片，flip() 绕X轴翻到另一面.
 * 在XML里写了两个子View时，第一个是正面，第二个是反面.
 */
public class FlippableView extends FrameLayout {

	public View frontView;
	public View backView;
	/** 0 正面，1 反面 */
	int currentSide = 0;
	/** 翻到反面的次数，用来判断翻过去后是否又被翻动过 */
	int flipCount = 0;
	/** 为true时翻到反面后不自动翻回 */
	boolean autoFlipStopped = true;
	/** 翻转结束时通知（消息0） */
	Handler flipCallbackHandler;
	/** 自动翻回正面（消息1） */
	Handler autoFlipHandler = new FlipHandler(this);

	public FlippableView(Context context) {
		super(context);
	}

	public FlippableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With fewer than two inflated children the sides stay null, and setFront and setBack must
		// be called before setCurrentLayout or flip.
		if (getChildCount() >= 2) {
			frontView = getChildAt(0);
			backView = getChildAt(1);
			setCurrentLayout(0);
		}
	}

	public void setFront(View view) {
		if (frontView != null) {
			removeView(frontView);
		}
		frontView = view;
		// Inserted at index 0 so the front is drawn beneath the back. Its visibility follows
		// currentSide so a swap does not show both sides.
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		view.setVisibility(currentSide == 0 ? View.VISIBLE : View.GONE);
	}

	public void setBack(View view) {
		if (backView != null) {
			removeView(backView);
		}
		backView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		view.setVisibility(currentSide == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * @param autoFlipBack 翻到反面3秒内没有再翻动时自动翻回正面
	 */
	public void setFlag(boolean autoFlipBack) {
		// Inverts the argument: autoFlipStopped starts true, so no auto flip-back happens until
		// setFlag(true) is called.
		autoFlipStopped = !autoFlipBack;
	}

	public void setActivityHandler(Handler handler) {
		flipCallbackHandler = handler;
	}

	/**
	 * 不带动画地显示某一面
	 *
	 * @param side 0 正面，1 反面
	 */
	public void setCurrentLayout(int side) {
		currentSide = side;
		// Rotations are reset because flip leaves the hidden side at 90 degrees. Without the
		// reset, that side could reappear edge-on. A null frontView or backView throws here.
		frontView.setRotationX(0);
		backView.setRotationX(0);
		frontView.setVisibility(side == 0 ? View.VISIBLE : View.GONE);
		backView.setVisibility(side == 1 ? View.VISIBLE : View.GONE);
		if (side == 1 && !autoFlipStopped) {
			// A new thread is started on each switch to the back while auto flip-back is enabled.
			new Thread(new FlipTimeoutTask(this)).start();
		}
	}

	/**
	 * 翻到另一面：当前面转到90度后隐藏，另一面从-90度转到0度
	 */
	public void flip() {
		if (currentSide == 0) {
			// 0 to 90 turns the visible side edge-on. The other side then goes from -90 to 0, so
			// it appears to continue the same turn.
			ObjectAnimator hideFront = ObjectAnimator.ofFloat(frontView, "rotationX", 0, 90);
			ObjectAnimator showBack = ObjectAnimator.ofFloat(backView, "rotationX", -90, 0);
			showBack.addListener(new FlipIdleListener(this));
			hideFront.addListener(new FlipToFrontListener(this, showBack));
			hideFront.start();
		} else {
			ObjectAnimator hideBack = ObjectAnimator.ofFloat(backView, "rotationX", 0, 90);
			ObjectAnimator showFront = ObjectAnimator.ofFloat(frontView, "rotationX", -90, 0);
			showFront.addListener(new FlipEndListener(this));
			hideBack.addListener(new FlipToBackListener(this, showFront));
			hideBack.start();
		}
	}
}
