/*
 * Shows a row of remote images as swipeable pages in a ViewPager, with a strip of dot indicators
 * laid over its bottom edge. The constructor reads style attributes, and initViews then adds the
 * pager and the indicator strip and shows a single loading placeholder page. setImages swaps in
 * one ImageView per URL, loaded through the shared ImageLoader, and builds the dots. When autoPlay
 * is set, it also starts a background thread whose run loop hands the page index to handler every
 * five seconds and advances currentPage modulo the image count. Detaching from the window stops
 * that thread and attaching restarts it.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图轮播界面.
 */
public class AdViewPager extends FrameLayout implements Runnable
{

    /** 轮播图容器. */
    ViewPager pager;

    /** 当前选中页码. */
    int currentPage;

    /** 是否允许自动轮播. */
    boolean autoScroll = true;

    /**
     * Built in the constructor as a BannerHandler bound to this view; run sends page indices to it
     * from the auto-play thread as the message's what value.
     */
    Handler handler;

    /** 底部指示图标和文本描述容器. */
    private LinearLayout indicatorLayout;

    /** 图片信息. */
    private List<String> imageUrls;
    /**
     * One ImageView per URL from the latest setImages call and null until then; run and
     * onAttachedToWindow rely on it being filled.
     */
    private List<View> imageViews;
    /**
     * setImages appends one false to this list for every image it receives.
     */
    private List<Boolean> loadedFlags = new ArrayList<Boolean>();

    /** 指示图标列表. */
    private List<ImageView> indicators;

    /** 底标配置. */
    private float bottomHeight;
    private float indicatorSize;
    private Drawable selectedIndicator;
    private Drawable unselectedIndicator;
    private ImageView.ScaleType scaleType;
    private int gravity;
    private Drawable background;
    private float alpha;
    /** 轮播间隔. */
    private int interval;

    /**
     * Set once by the constructor; decides whether setImages and onAttachedToWindow start the
     * auto-play thread.
     */
    private boolean autoPlay;

    /** 自动轮播线程. */
    private Thread autoThread;

    /**
     * Built once in the constructor and reused for every image: the same placeholder serves while
     * loading, for an empty URI and for a failed load, with memory and disc caching and a 300 ms
     * fade-in.
     */
    private DisplayImageOptions displayOptions;
    Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * spacingDp from the constructor, converted to pixels through DensityUtil.
     */
    private int spacing;

    /**
     * Reads style attributes, prepares image loading and builds the child views; the ImageLoader
     * singleton is initialised with its default configuration for this context before any image is
     * shown.
     */
    public AdViewPager(Context context, AttributeSet attrs, int spacingDp, boolean autoPlay)
    {
        super(context, attrs);

        this.handler = new BannerHandler(this);
        this.context = context;
        this.spacing = DensityUtil.dpToPx(context, spacingDp);
        this.autoPlay = autoPlay;
        
        // 加载imageLoader配置
        this.imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
        // 图片显示配置
        displayOptions =
            new DisplayImageOptions.Builder().showImageOnLoading(2130837525).showImageForEmptyUri(2130837525).showImageOnFail(2130837525)
                .cacheInMemory().cacheOnDisc().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();

        // 配置
        final TypedArray config = context.obtainStyledAttributes(attrs, R.styleable.AdViewPager, 0, 0);
        // Attributes are read by their position in R.styleable.AdViewPager, so indices 0 to 8 must
        // follow that declaration order; the finally block recycles the TypedArray even if a read
        // throws.
        try
        {
            bottomHeight = config.getDimension(2, DensityUtil.dpToPx(context, 30));
            indicatorSize =
                config.getDimension(3, DensityUtil.dpToPx(context, 18));
            selectedIndicator = config.getDrawable(4);
            unselectedIndicator = config.getDrawable(5);
            // The scale type is stored as an enum ordinal; the loop maps it back to the
            // ImageView.ScaleType with that ordinal and keeps FIT_XY when none matches, for
            // example for 99.
            int index = config.getInteger(1, ImageView.ScaleType.FIT_XY.ordinal());
            scaleType = ImageView.ScaleType.FIT_XY;
            for (ImageView.ScaleType st : ImageView.ScaleType.values())
            {
                if (st.ordinal() == index)
                {
                    scaleType = st;
                    break;
                }
            }
            gravity = config.getInteger(0, Gravity.CENTER);
            background = config.getDrawable(6);
            alpha = config.getFloat(7, 100);
            interval = config.getInteger(8, 4000);

            // 默认配置
            if (selectedIndicator == null)
            {
                // Without XML drawables the dots fall back to the bundled point_yellow and
                // point_white drawables.
                selectedIndicator = getResources().getDrawable(R.drawable.point_yellow);
            }
            if (unselectedIndicator == null)
            {
                unselectedIndicator = getResources().getDrawable(R.drawable.point_white);
            }
        }
        finally
        {
            config.recycle();
        }

        // initViews uses values read above, such as background, alpha and scaleType, so it must
        // run after the TypedArray is read.
        initViews();

    }

    /**
     * Adds the pager as child 0 and the indicator strip as child 1; onLayout looks the children up
     * by these positions, so the order of the two addView calls must stay.
     */
    private void initViews()
    {
        // 创建ViewPager
        pager = new ViewPager(getContext());

        // 创建底部描述信息容器
        indicatorLayout = new LinearLayout(getContext());

        LayoutParams pagerLayout = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 150));
        LayoutParams descLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        addView(pager, pagerLayout);

        // 设置指示器背景
        if (background != null)
        {

            // alpha is scaled by 255 into the drawable's integer alpha; an attribute value of 0.5
            // gives 127.
            background.setAlpha((int) (alpha * 255));
            indicatorLayout.setBackgroundDrawable(background);
        }
        indicatorLayout.setGravity(Gravity.CENTER);

        // 添加底部父容器
        addView(indicatorLayout, descLayout);

        // 添加默认数据
        List<View> initList = new ArrayList<View>();
        // Until setImages supplies URLs, the pager holds this loading image as its only page.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ic_loading_300);
        LayoutParams imgLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        imageView.setLayoutParams(imgLayout);
        initList.add(imageView);

        pager.setAdapter(new BannerPagerAdapter(this, initList, scaleType));

    }

    /**
     * Rebuilds the dots from scratch by removing the old views and making a new list, with the
     * first dot selected to match page 0. The margins of 50 and padding of 8 are raw pixels, not
     * dp.
     */
    public void createIndicators(int size)
    {
        indicatorLayout.removeAllViews();
        indicators = new ArrayList<ImageView>();
        for (int i = 0; i < size; i++)
        {

            ImageView imageViewIcon = new ImageView(getContext());
            int iconSize = (int) (indicatorSize / 2);
            LayoutParams iconParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
            iconParam.rightMargin = 50;
            iconParam.leftMargin = 50;
            if (i == 0)
            {
                imageViewIcon.setImageDrawable(selectedIndicator);
            }
            else
            {
                imageViewIcon.setImageDrawable(unselectedIndicator);
            }
            imageViewIcon.setLayoutParams(iconParam);
            indicators.add(imageViewIcon);
            imageViewIcon.setPadding(8, 0, 8, 0);
            indicatorLayout.addView(imageViewIcon);

        }

    }

    /**
     * Resets every dot before highlighting pos; pos must be below the number of dots built by
     * createIndicators, and setImages builds dots only for two or more images.
     */
    public void selectIndicator(int pos)
    {
        for (int i = 0; i < indicators.size(); i++)
        {
            indicators.get(i).setImageDrawable(unselectedIndicator);
        }
        indicators.get(pos).setImageDrawable(selectedIndicator);
    }

    public List<View> getImageViews()
    {
        return imageViews;
    }

    /**
     * Replaces the pages with one per URL in items; a null or empty list returns before anything
     * changes, leaving the current pages in place. hrefs is read by the same index, so it needs at
     * least as many entries as items.
     */
    public void setImages(final List<String> items, final List<String> hrefs)
    {
        
        if (items == null || items.size() == 0)
            return;

        this.imageUrls = items;
        List<View> viewList = new ArrayList<View>();
        // 设置数据
        for (int i = 0; i < items.size(); i++)
        {
            loadedFlags.add(false);
            ImageView itemView = new ImageView(getContext());
            LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(itemParams);
            // displayImage loads asynchronously; the view shows the placeholder from
            // displayOptions until the download finishes.
            imageLoader.displayImage(imageUrls.get(i), itemView, displayOptions);
            // Each page gets its own click listener carrying the link at the same index.
            String href = hrefs.get(i);
            // 图片点击事件
            itemView.setOnClickListener(new BannerImageClickListener(this, href));
            viewList.add(itemView);
        }
        this.imageViews = viewList;

        // 创建底标
        if (items.size() > 1)
        {
            // A single image gets no dots, so indicators is not rebuilt in that case.
            createIndicators(viewList.size());
        }
        // A fresh adapter replaces the placeholder one; the page change and touch listeners are
        // installed only now that real pages exist.
        pager.setAdapter(new BannerPagerAdapter(this, viewList, scaleType));
        pager.setOnPageChangeListener(new IndicatorPageListener(this));
        pager.setOnTouchListener(new BannerTouchListener(this));
        if (autoPlay)
        {
            startAutoPlay();
        }
    }

    /**
     * Interrupts any existing thread before starting a new one on this view's run method.
     */
    private void startAutoPlay()
    {
        stopAutoPlay();
        autoThread = new Thread(this);
        autoThread.start();
    }

    /**
     * Interrupting ends the run loop; clearing the field lets onAttachedToWindow see that no
     * thread is running.
     */
    private void stopAutoPlay()
    {
        if (autoThread != null)
        {
            autoThread.interrupt();
            autoThread = null;
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Restarts playback after a detach, but only once images exist and no thread is already
        // running.
        if (autoPlay && imageViews != null && autoThread == null)
        {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Stopping on detach keeps the thread from sending to handler while the view is off the
        // window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * The pager is stretched over the whole frame, whatever its layout params say, and the
     * indicator strip covers the bottom bottomHeight pixels; for a 450 px tall view with
     * bottomHeight 90 the strip spans 360 to 450.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        getChildAt(0).layout(0, 0, getWidth(), getHeight());
        View theIndicatorView = getChildAt(1);

        theIndicatorView.measure(r - l, (int) bottomHeight);
        theIndicatorView.layout(0, getHeight() - (int) bottomHeight, getWidth(), getHeight());
    }

    /**
     * Runs on autoThread. Each pass sends currentPage to handler, then advances it with
     * wrap-around: with three images it goes 0, 1, 2, 0. imageViews is non-empty here because the
     * thread is only started once setImages has filled it.
     */
    @Override
    public void run()
    {
        while (!Thread.currentThread().isInterrupted())
        {
            if (autoScroll)
            {
                handler.sendEmptyMessage(currentPage);

                currentPage = (currentPage + 1) % imageViews.size();

                try
                {
                    Thread.sleep(5000);
                }
                catch (InterruptedException e)
                {
                    // Sleep clears the interrupt flag when it throws, so it is set again here for
                    // the while condition to end the loop.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
