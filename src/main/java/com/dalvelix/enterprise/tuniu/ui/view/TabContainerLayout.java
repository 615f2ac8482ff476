/*
 * Horizontal LinearLayout whose divider drawable, divider mode and divider padding come from the
 * style referenced by the theme attribute passed in.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

/**
 * 标签指示器中放标签的横向布局，分隔线（divider、showDividers、dividerPadding）取自主题属性 themeAttr 指向的样式
 */
class TabContainerLayout extends LinearLayout {

	private static final int[] LL = { android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding };

	TabContainerLayout(Context context, int themeAttr) {
		super(context);
		// Indexes 0, 1 and 2 below follow the order of LL; missing values give no dividers and
		// zero padding.
		TypedArray a = context.obtainStyledAttributes(null, LL, themeAttr, 0);
		setDividerDrawable(a.getDrawable(0));
		setShowDividers(a.getInteger(1, SHOW_DIVIDER_NONE));
		setDividerPadding(a.getDimensionPixelSize(2, 0));
		a.recycle();
	}
}
