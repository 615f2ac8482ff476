/*
 * Caches the views of one word-list row so an adapter can look them up once and reuse them. All
 * fields are public and stay null until the adapter assigns them.
 */
package com.dalvelix.enterprise.tuniu.bean;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.view.FlippableView;

/**
 * 单词列表项的 ViewHolder
 */
public class ItemViewHolder {
	public LinearLayout root;
	public LinearLayout leftPanel;
	public LinearLayout rightPanel;
	public TextView titleView;
	public TextView subtitleView;
	public TextView detailView;
	public TextView countView;
	public TextView timeView;
	public CheckBox selectBox;
	// 可翻转的卡片
	public FlippableView flipView;
}
