/*
 * Tab click listener that switches MainActivity's ViewPager straight to page 1, where false turns
 * off the scroll animation.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    SecondTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(1, false);
    }
}
