/*
 * Pages a fixed list of prepared views into a ViewPager, returning each view itself as the page
 * key and applying one scale type to image pages.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

class BannerPagerAdapter extends PagerAdapter {
    private List<View> views;
    private ImageView.ScaleType scaleType;
    final AdViewPager banner;

    public BannerPagerAdapter(AdViewPager ad, List<View> views2, ImageView.ScaleType sctpe) {
        banner=ad;
        views = views2;
        scaleType = sctpe;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = views.get(position);
        ViewPager pager = (ViewPager) container;

        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(scaleType);
        }
        // A view that still has a parent cannot be added again, so its old parent is emptied
        // first; removeAllViewsInLayout drops every child of that parent without requesting a
        // layout.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        pager.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
