/*
 * Holds the avatar, rank and name views of one inflated board row, stored as the row's tag, plus
 * the adapter that made it.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.view.RoundImageView;

class BoardViewHolder {
    public RoundImageView avatarView;
    public TextView rankText;
    public TextView nameText;
    final BoardItemAdapter owner;
    BoardViewHolder(BoardItemAdapter owner) {
        this.owner = owner;
    }
}
