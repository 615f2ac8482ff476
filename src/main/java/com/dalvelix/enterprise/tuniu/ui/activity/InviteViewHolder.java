/*
 * Caches the avatar, name and signature views of one inflated invite row so InviteListAdapter can
 * refill it without looking them up again.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

class InviteViewHolder {
	public CircleImageView	avatar;
	public TextView			nameText;
	public TextView			signText;
	final InviteActivity	activity;

	InviteViewHolder(InviteActivity activity) {
		this.activity = activity;
	}
}
