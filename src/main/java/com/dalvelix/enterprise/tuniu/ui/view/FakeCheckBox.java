/*
 * An ImageView that holds a checked flag and exposes it to its drawable as state_checked, so a
 * selector can switch images. Clicking does not toggle it.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * 图片样式的勾选框：点击时不自己切换，由点击监听调用 setChecked；
 * 选中状态作为 state_checked 交给图片（selector）显示.
 */
public class FakeCheckBox extends ImageView implements Checkable {

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private boolean checked;

	public FakeCheckBox(Context context) {
		super(context);
	}

	public FakeCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// The drawable state is refreshed only on a real change, so repeated calls with the same
		// value cost nothing.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so mergeDrawableStates has room to append state_checked without
		// overflowing the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
}
