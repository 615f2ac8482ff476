/*
 * Horizontal pager that lets a nested HorizontalViewPager keep horizontal drags until that child
 * sits at its first or last page and the drag pushes past it.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.view.View;

public class NestedHorizontalViewPager extends HorizontalViewPager {
    public NestedHorizontalViewPager(Context context) {
        super(context);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v != this && v instanceof HorizontalViewPager) {
            HorizontalViewPager vp = (HorizontalViewPager) v;
            int i = vp.getCurrentItem();
            //如果已经滑到最右端，并且再往左滑动  或者已经滑到最左端，并且再往右滑动  则同步。否则存在滑动冲突
            if ((i == vp.getAdapter().getCount() - 1 && dx < 0) || (i == 0 && dx > 0)) {
                return false;
            } else {
                return true;
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
