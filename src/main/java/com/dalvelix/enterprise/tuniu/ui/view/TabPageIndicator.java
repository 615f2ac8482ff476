/*
 * Shows one tab per page of a bound ViewPager in a horizontal strip and keeps the selected tab in
 * step with the pager. setViewPager must be called first: it stores the pager, registers this view
 * as the pager's page-change listener and builds the tabs through updateTabs. Page selections come
 * back through onPageSelected into setCurrentItem, which marks the matching tab, recolors every
 * tab's text and posts a scroll toward that tab. Other page events are only passed on to an
 * optional listener. Measuring either stretches the tab container to this view's width or lets it
 * grow for scrolling, and each pass recomputes tabMaxWidth.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.interf.PageIndicator;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

public class TabPageIndicator extends HorizontalScrollView implements
        PageIndicator {
    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence defaultTitle = "";

    /**
     * The scroll most recently posted by scrollToChild, kept so a newer scroll or detaching can
     * cancel it and attaching can post it again.
     */
    Runnable pendingScroll;

    /**
     * One listener instance is shared by every tab that addTab creates.
     */
    private final OnClickListener tabClickListener = new TabClickListener(this);

    private final TabContainerLayout tabContainer;
    ViewPager viewPager;
    private OnPageChangeListener pageChangeListener;
    OnTabSelectedListener tabReselectedListener;

    private int currentPosition;
    /**
     * Recomputed on every onMeasure pass and set to -1 when there are fewer than two tabs or the
     * width mode is UNSPECIFIED.
     */
    int tabMaxWidth;

    /**
     * While false, the measure overrides force the container to exactly this view's width, so the
     * weighted tabs split that width.
     */
    private boolean scrollable = false;
    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new TabContainerLayout(context, 2130772009);
        // A WRAP_CONTENT width lets the container grow wider than the screen when scrolling is
        // enabled.
        addView(tabContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }


    @SuppressLint({"ResourceAsColor", "NewApi"})
    private void addTab(int index, CharSequence text, int iconResId) {
        TabView tabView = new TabView(this, getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);

        // An icon id of 0 means no icon, and updateTabs always passes 0.
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tabView.setLayoutParams(rlp);
        RelativeLayout rl = new RelativeLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        rl.setLayoutParams(lp);
        rl.addView(tabView);
        tabContainer.addView(rl);
    }


    private void scrollToChild(int position) {
        View tabView = tabContainer.getChildAt(position);
        // Any earlier scroll is cancelled, so only the latest requested position is scrolled to.
        // Posting lets the scroll run after the pending layout.
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        pendingScroll = new TabScrollRunnable(this, tabView);
        post(pendingScroll);
    }

    @SuppressLint("ResourceAsColor")
    public void updateTabs() {
        // Tabs are rebuilt from scratch. A pager must already be bound, because its adapter is
        // read next.
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = defaultTitle;
            }
            addTab(i, title, 0);
        }
        // Brings a stale position back into range after the page count shrinks: for example,
        // position 5 with 3 pages becomes 2.
        if (currentPosition > count)
            currentPosition = count - 1;
        // Besides marking the tab, this also moves the pager to the same position.
        setCurrentItem(currentPosition);
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the posted scroll, so it is posted again here to finish once the view
        // is back on screen.
        if (pendingScroll != null) {
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        // Example of the non-scrollable case: an indicator 1080 px wide always gives its container
        // 1080 px, whatever the container's own layout params say, so three tabs get 360 px each.
        if (!scrollable) {
            final int parentWidthSize = MeasureSpec.getSize(parentWidthMeasureSpec);
            final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidthSize, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, parentHeightMeasureSpec);
        } else {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
                                           int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (!scrollable) {
            final int parentWidthSize = MeasureSpec.getSize(parentWidthMeasureSpec);
            final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidthSize, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, parentHeightMeasureSpec);
        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Fill-viewport is used only when the parent fixes the width exactly.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabContainer.getChildCount();
        // Example: a width of 1000 gives tabMaxWidth 400 with three or more tabs, 500 with two,
        // and -1 with one tab.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabMaxWidth = -1;
        }

        // The width from before super.onMeasure is kept so a change can be detected.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        // When a fixed width changes, for instance on rotation, the current item is applied again
        // so the selected tab is scrolled into place using the new sizes.
        if (lockedExpanded && oldWidth != newWidth) {
            setCurrentItem(currentPosition);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }

    }

    @Override
    public void onPageSelected(int arg0) {
        // The tabs are updated before the outside listener hears about the selection.
        setCurrentItem(arg0);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(arg0);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Every caller, including updateTabs, needs a bound pager.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentPosition = item;
        viewPager.setCurrentItem(item);

        int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            // A position outside the tab range leaves every tab unselected and starts no scroll.
            final boolean isSelected = i == item;
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToChild(item);
            }
            View child1 = tabContainer.getChildAt(i);
            // The cast depends on the wrapper layout that addTab builds.
            TextView textView = (TextView) ((RelativeLayout) child1).getChildAt(0);
            if (isSelected) {
                textView.setTextColor(getResources().getColor(2131230827));
            } else {
                textView.setTextColor(getResources().getColor(2131230826));
            }
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabReselectedListener(OnTabSelectedListener listener) {
        tabReselectedListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early without rebuilding; call updateTabs to pick
        // up adapter changes.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The old pager stops reporting to this view.
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        // The check comes before viewPager is replaced, but by then the old pager's listener has
        // already been cleared.
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        updateTabs();
    }

    public void setTabScrollable(boolean scrollable) {
        // Only the flag is stored and no layout is requested here, so the change takes effect on
        // the next measure pass.
        this.scrollable = scrollable;
    }

    /**
     * Applies only to the tabs that exist now; tabs rebuilt later by updateTabs do not get this
     * background. Each tab gets 10 dp padding at top and bottom and none at the sides.
     */
    public void setBgImg(int exchange_tab_bg_blue) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            RelativeLayout child = (RelativeLayout) tabContainer.getChildAt(i);
            child.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(exchange_tab_bg_blue));
            int padding = DensityUtil.dpToPx(getContext(), 10);
            child.getChildAt(0).setPadding(0,padding,0,padding);
        }
    }

}
