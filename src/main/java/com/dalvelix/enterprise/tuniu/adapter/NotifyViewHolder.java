/*
 * Caches the avatar, text views and both button views of one notification row so NotifyListAdapter
 * reuses them through the row's tag.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

class NotifyViewHolder {

    public CircleImageView avatarView;
    public TextView nameView, timeView, contentView;
    public TextView primaryButton, secondaryButton;

    final NotifyAdapter adapter;

    NotifyViewHolder(NotifyAdapter adapter) {
        this.adapter = adapter;
    }

}
