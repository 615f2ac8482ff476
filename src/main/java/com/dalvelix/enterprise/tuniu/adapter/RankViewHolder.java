/*
 * Caches one rank row's views so RankAdapter can rebind a recycled row without finding its views
 * again.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

class RankViewHolder{
	public TextView rankView;
	public TextView nameView;
	public TextView scoreView;
	public CircleImageView avatarView;
	final RankAdapter adapter;
	RankViewHolder(RankAdapter adapter){
		this.adapter = adapter;
	}
}
