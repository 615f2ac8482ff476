/*
 * Child parameters that fill the parent by default and can take a position index from XML
 * attributes; isDecor starts as false.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout parameters for the VerticalViewPager.
 */
public class VerticalLayoutParams extends ViewGroup.LayoutParams {

    public boolean isDecor;

    public int position;

    public VerticalLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public VerticalLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
        // Reads the first entry of LAYOUT_ATTRS, defaulting to 0; the TypedArray is recycled right
        // after.
        position = a.getInteger(0, 0);
        a.recycle();
    }
}
