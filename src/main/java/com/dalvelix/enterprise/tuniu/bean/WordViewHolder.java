/*
 * Holds the views of one list row, two panels, three text views and a check box, as public fields
 * for the row-building code to fill and read.
 */
package com.dalvelix.enterprise.tuniu.bean;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 未学单词列表项的 ViewHolder
 */
public class WordViewHolder {
	public LinearLayout leftPanel;
	public LinearLayout rightPanel;
	public TextView titleView;
	public TextView subtitleView;
	public TextView detailView;
	public CheckBox selectBox;
}
