/*
 * Tab click listener that switches MainActivity's ViewPager straight to page 2, where false turns
 * off the scroll animation.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    ThirdTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(2, false);
    }
}
