package com.dalvelix.enterprise.tuniu.interf;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 的页面指示器
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * 绑定 ViewPager
	 */
	public void setViewPager(ViewPager view);

	/**
	 * 切换到指定页，同时切换 ViewPager
	 */
	public void setCurrentItem(int item);

	/**
	 * 设置页面切换的监听器（指示器自己是 ViewPager 的监听器，再转发给它）
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
