/*
 * Renders the feedback conversation held by the activity as two kinds of row: developer replies
 * and the user's own messages. Each getView call reads the reply list fresh and inflates a new
 * row. User rows show a resend icon for unsent messages, a spinner for ones still sending, and the
 * stored avatar. Sending rows schedule a RefreshItemTask one minute later, and it calls
 * updateItemStatus to redraw the icon and spinner from the current status. ResendClickListener
 * uses the same scheduling after a retry.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.fb.model.Reply;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

class UMengReplyAdapter extends BaseAdapter {
    final FeedBackForUMengActivity activity;

    UMengReplyAdapter(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.conversation.getReplyList().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType, which returns 1 for developer replies and 0 for everything
        // else.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return "dev_reply".equals(((Reply) activity.conversation.getReplyList().get(position)).type) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The incoming convertView is always replaced by a freshly inflated row, so recycled rows
        // are never reused.
        ReplyViewHolder holder = new ReplyViewHolder(this);
        Reply reply = (Reply) activity.conversation.getReplyList().get(position);
        if ("dev_reply".equals(reply.type)) {
            convertView = LayoutInflater.from(activity.currentActivity).inflate(R.layout.item_feedback_from_dev, null);
        } else {
            convertView = LayoutInflater.from(activity.currentActivity).inflate(R.layout.item_feedback_to_dev, null);
        }
        holder.contentView = (TextView) convertView.findViewById(R.id.feedback_item_reply);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.feedback_item_sending_status_proxess);
        holder.statusIcon = (ImageView) convertView.findViewById(R.id.feedback_item_sending_status_icon);
        holder.timeView = (TextView) convertView.findViewById(R.id.feedback_item_time);
        holder.avatarView = (CircleImageView) convertView.findViewById(R.id.head_portrait_pic);
        convertView.setTag(holder);
        // Only the first row, and only when it is a developer reply, gets link handling; every
        // other row shows plain content.
        if (position != 0 || !reply.type.equals("dev_reply")) {
            holder.contentView.setText(reply.content);
        } else {
            // The first developer reply may contain a link to the help center
            String content = reply.content;
            int linkStart = content.indexOf("点击此处");
            if (linkStart != -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                // The span covers up to nine characters from the 点击此处 marker, clipped to the
                // text's end; a marker at 20 in a 25-character text spans 20 to 25.
                builder.setSpan(new HelpCenterLinkSpan(activity),
                        linkStart, Math.min(linkStart + 9, content.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentView.setText(builder);
                // LinkMovementMethod lets taps reach the span's onClick.
                holder.contentView.setFocusable(true);
                holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.contentView.setText(content);
            }
        }
        // Status views and the avatar are set only for user rows; developer rows keep their layout
        // defaults.
        if (!"dev_reply".equals(reply.type)) {
            if ("not_sent".equals(reply.status)) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            if ("sending".equals(reply.status)) {
                holder.progressBar.setVisibility(View.VISIBLE);
                // Each bind of a sending row queues another check, so a row drawn several times
                // queues several checks for its position.
                scheduleStatusCheck(position, holder);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            loadAvatar(holder.avatarView);
        }
        // The resend listener is attached on every row, developer rows included.
        holder.statusIcon.setOnClickListener(new ResendClickListener(this, holder, position));
        Reply currentReply = (Reply) activity.conversation.getReplyList().get(position);
        Date date = new Date(reply.created_at);
        // The pattern yields the date, two spaces, then the time on a 24-hour clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        holder.timeView.setText(dateFormat.format(date));
        // Only rows after the first are made visible here; row 0 keeps whatever visibility the
        // layout gives its time view.
        if (position > 0) {
            holder.timeView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void loadAvatar(CircleImageView civ) {
        // A stored path is parsed as a URI; with no path, the bundled default face is shown.
        String picPath = AppSettings.getHeadPortraitPic(activity);
        if (picPath != null) {
            Uri uri = Uri.parse(picPath);
            // Clearing first makes ImageView reload even when the new URI equals the one already
            // set.
            civ.setImageURI(null);
            civ.setImageURI(uri);
        } else {
            civ.setImageResource(R.drawable.feedback_my_face);
        }
    }

    public void scheduleStatusCheck(int position, ReplyViewHolder holder) {
        // 60000 ms is one minute, and the task runs on the activity handler's thread.
        activity.handler.postDelayed(new RefreshItemTask(this, position, holder), 60000);
    }

    public void updateItemStatus(int position, ReplyViewHolder holder) {
        // Rereads whatever reply sits at the captured position when the task runs.
        Reply reply = (Reply) activity.conversation.getReplyList().get(position);
        // Applies the same visibility rules as getView, without scheduling another check.
        if (!"dev_reply".equals(reply.type)) {
            if ("not_sent".equals(reply.status)) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            if ("sending".equals(reply.status)) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
