/*
 * Layout params for FlowLayout children that add a forced line-break flag, optional left and right
 * margins and a stored left/top position. Margins start as UNSET (-1) and change only through XML
 * attributes or setMarginLeft, so hasMarginLeft and hasMarginRight tell an explicit margin from
 * none.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalvelix.enterprise.tuniu.R;

/**
 * 为FlowLayout提供自定义参数，加入是否换行标志.
 */
public class FlowLayoutParams extends ViewGroup.LayoutParams
{

    /** 标志属性是否已经设置. */
    private static int UNSET = -1;
    /** 是否换行. */
    boolean newLine = false;
    /** 左边距. */
    int marginLeft = UNSET;
    /** 右边距. */
    int marginRight = UNSET;
    /** 当前子View的左坐标. */
    int left;
    /** 当前子View上坐标. */
    int top;

    public FlowLayoutParams(int width, int height)
    {
        super(width, height);
    }

    public FlowLayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Copies only width and height; newLine stays false and both margins stay UNSET.
     */
    public FlowLayoutParams(ViewGroup.LayoutParams source)
    {
        super(source);
    }

    public boolean hasMarginLeft()
    {
        // With -1 as the sentinel, a margin explicitly set to -1 px reads as unset.
        return marginLeft != UNSET;
    }

    public boolean hasMarginRight()
    {
        return marginRight != UNSET;
    }

    public void setPosition(int left, int top)
    {
        this.left = left;
        this.top = top;
    }

    public void setMarginLeft(int left)
    {
        this.marginLeft = left;
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        // Indices 0 to 2 are positions in R.styleable.FlowLayout_LayoutParams; absent attributes
        // leave margins UNSET and newLine false.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
        try
        {
            marginLeft =
                array.getDimensionPixelSize(1, UNSET);
            marginRight =
                array.getDimensionPixelSize(2, UNSET);
            newLine = array.getBoolean(0, false);
        }
        finally
        {
            array.recycle();
        }
    }
}
