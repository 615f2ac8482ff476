/*
 * A ViewPager subclass that adds only the two standard constructors and otherwise behaves exactly
 * as ViewPager.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 锁屏页内左右翻页的ViewPager，放在 {@link VerticalViewPager} 中
 */
public class HorizontalViewPager extends ViewPager {

	public HorizontalViewPager(Context context) {
		super(context);
	}

	public HorizontalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
