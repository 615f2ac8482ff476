/*
 * Holds the views of one book list row together with the BookListAdapter that created it.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
	RelativeLayout container;
	TextView title;
	ImageView icon;
	TextView subtitle;
	final BookListAdapter adapter;


	ItemViewHolder(BookListAdapter adapter){
		this.adapter = adapter;
	}
}
