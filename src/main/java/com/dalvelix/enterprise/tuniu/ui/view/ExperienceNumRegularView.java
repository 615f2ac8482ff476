/*
 * A plain View that adds only the two standard constructors and has no drawing or behaviour of its
 * own.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 经验值规则页（ShowRegularActivity）上的经验值视图
 */
public class ExperienceNumRegularView extends View {

	public ExperienceNumRegularView(Context context) {
		super(context);
	}

	public ExperienceNumRegularView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
