package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Centered text tab of a TabPageIndicator that carries its page index and caps its measured width
 * at the indicator's tabMaxWidth.
 */
class TabView extends TextView {

    int index;
    final TabPageIndicator indicator;

    public TabView(TabPageIndicator ind, Context context) {
        // The third argument is TextView's default style attribute.
        super(context, null, 2130772009);
        indicator=ind;

        setGravity(Gravity.CENTER);
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-measure if we went beyond our maximum size.
        if (indicator.tabMaxWidth > 0 && getMeasuredWidth() > indicator.tabMaxWidth) {
            // e.g. a tabMaxWidth of 200 and a natural width of 260 re-measure the tab at exactly
            // 200; a maximum of 0 or less turns the cap off.
            super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.tabMaxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
