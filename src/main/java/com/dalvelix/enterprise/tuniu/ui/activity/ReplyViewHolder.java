/*
 * Holds the views of one feedback conversation row: text, time, avatar, and the status icon and
 * progress bar that show a user reply's send state.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

class ReplyViewHolder {
    TextView contentView;
    final UMengReplyAdapter adapter;
    CircleImageView avatarView;
    ProgressBar progressBar;
    ImageView statusIcon;
    TextView timeView;

    ReplyViewHolder(UMengReplyAdapter adapter) {
        this.adapter = adapter;
    }
}
