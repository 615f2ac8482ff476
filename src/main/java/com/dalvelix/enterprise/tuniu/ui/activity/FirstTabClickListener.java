/*
 * Tab click listener that switches MainActivity's ViewPager straight to page 0, where false turns
 * off the scroll animation.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    FirstTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(0, false);
    }
}
