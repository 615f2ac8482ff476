/*
 * ViewPager listener for MainActivity that blends tab colors while scrolling, updates the tabs
 * when a page is selected, and shows the tip popup when page 1 is selected.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Build;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dalvelix.enterprise.tuniu.ui.fragment.home.DywordFragment;

class MainPageChangeListener implements OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Below API level 11 nothing is blended during a scroll, and the tabs change only in
        // onPageSelected through updateTabState.
        if (Build.VERSION.SDK_INT >= 11) {
            activity.blendTabColors(position, positionOffset);
        }

    }

    @Override
    public void onPageSelected(int position) {
        if (Build.VERSION.SDK_INT >= 11) {
            activity.updateTabAlpha(position);
        }
        else {
            activity.updateTabState(position);
        }
        if(position==1){
            // The adapter's item 1 must be a DywordFragment, or this cast throws.
            DywordFragment fragment = (DywordFragment) activity.pagerAdapter.getItem(1);
            fragment.showTipPopup();
        }
    }
}
