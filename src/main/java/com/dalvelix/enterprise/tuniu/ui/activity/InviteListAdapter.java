/*
 * Backs the invitation list with activity.invitationItems, using positions as item ids. getView
 * inflates R.layout.invite_item only for a new row, caches its avatar and two text views in an
 * InviteViewHolder kept as the view's tag, then fills them from the item at the position, loading
 * the avatar through activity.imageLoader with activity.displayOptions.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

class InviteListAdapter extends BaseAdapter {
	
	final InviteActivity activity;
	
	InviteListAdapter(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.invitationItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.invitationItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new InviteViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.invite_item, null);
			viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.invitation_avatar);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.invitation_name);
			viewHolder.signText = (TextView) convertView.findViewById(R.id.invitation_sign);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder, so findViewById runs only when a row is
			// first built.
			viewHolder = (InviteViewHolder) convertView.getTag();
		}
		activity.imageLoader.displayImage(activity.invitationItems.get(position).avatarUrl, viewHolder.avatar, activity.displayOptions);
		viewHolder.nameText.setText(activity.invitationItems.get(position).nickName);
		viewHolder.signText.setText(activity.invitationItems.get(position).signature);
		
		return convertView;
	}
}
