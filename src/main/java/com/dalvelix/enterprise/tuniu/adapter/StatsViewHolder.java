/*
 * Caches one statistics row's icon and three text views for reuse by StatsTableAdapter.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StatsViewHolder{
	TextView name, total, todayNew;
	ImageView icon;
	final StatsTableAdapter adapter;
	StatsViewHolder(StatsTableAdapter adapter){
		this.adapter = adapter;
	}
}
