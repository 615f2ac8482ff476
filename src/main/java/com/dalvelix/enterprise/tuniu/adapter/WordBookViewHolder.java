/*
 * Holds the views of one word book row as WordBookListAdapter fills them in, together with a
 * reference to that adapter.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class WordBookViewHolder {
	final WordBookListAdapter parent;
	
	TextView titleView;

	TextView statusView;

	TextView countView;

	TextView buyView;// 购买textview

	ImageView iconView;
	RelativeLayout container;

	WordBookViewHolder(WordBookListAdapter parent) {
		this.parent = parent;
	}
}
