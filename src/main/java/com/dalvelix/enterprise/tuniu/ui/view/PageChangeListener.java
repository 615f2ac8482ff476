package com.dalvelix.enterprise.tuniu.ui.view;

import android.support.v4.view.ViewPager;

/**
 * Redeclares the ViewPager callbacks only to document them and adds no new methods.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
	/**
	 *
	 * @param position 页面序号
	 */
	public void onPageSelected(int position);

	/**
	 * @param position 当前页面
	 * @param positionOffset 当前页面偏移的百分比
	 * @param positionOffsetPixels 当前页面偏移的像素位置
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	/**
	 * @param state 滑动状态
	 */
	public void onPageScrollStateChanged(int state);

}
