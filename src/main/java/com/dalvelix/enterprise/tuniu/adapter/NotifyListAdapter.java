/*
 * Turns the NotifyAdapter's notifyItems into rows of the personal notification list. Each row
 * shows the sender's avatar, nickname and formatted send time, and the item's type, 1 to 8, picks
 * its text and buttons. Join requests and invitations get two action buttons with their own
 * listeners. Types 2 to 7 get a single acknowledge button that updates the message status through
 * NotifyItemClickListener. No list is held here, so counts and items reflect whatever notifyItems
 * holds when the list redraws.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.PersonalNotify.PersonalNotifyItem;
import com.dalvelix.enterprise.tuniu.chat.utils.DateFormatter;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

import java.util.Date;

class NotifyListAdapter extends BaseAdapter {
    /**
     * Shared owner supplying the context, item list, request queue and progress dialog.
     */
    final NotifyAdapter adapter;

    NotifyListAdapter(NotifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.notifyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return adapter.notifyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The cast requires every entry in notifyItems to be a PersonalNotifyItem; anything else
        // throws ClassCastException here.
        PersonalNotifyItem notifyItem = (PersonalNotifyItem) adapter.notifyItems.get(position);

        NotifyViewHolder holder;
        // Rows are inflated only when no recycled view is passed in; the holder stored in the tag
        // saves repeated findViewById calls.
        if (convertView == null) {

            holder = new NotifyViewHolder(adapter);
            convertView = LayoutInflater.from(adapter.context).inflate(R.layout.personal_notify_item,
                    null);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.primaryButton = (TextView) convertView.findViewById(R.id.primary_button);
            holder.secondaryButton = (TextView) convertView.findViewById(R.id.secondary_button);

            convertView.setTag(holder);
        } else {

            holder = (NotifyViewHolder) convertView.getTag();
        }

        ImageListener listener = ImageLoader.getImageListener(holder.avatarView, R.drawable.small_class_icon, R.drawable.small_class_icon);
        adapter.requestQueue.get(notifyItem.logoUrl,
                listener);

        // Built for every row, but attached only for types 2 to 7.
        NotifyItemClickListener itemClickListener = new NotifyItemClickListener(
                NotifyListAdapter.this, notifyItem);

        holder.nameView.setText(notifyItem.nickName);
        // sendTime goes to the Date constructor, which reads it as milliseconds since the epoch.
        holder.timeView.setText(DateFormatter.format(new Date(notifyItem.sendTime)));

        switch (notifyItem.type) {

            // Type 1 is a request to join this user's class: the primary button approves it and
            // the secondary one opens member management.
            case 1:
                holder.contentView.setText("嘿，我想加入你们来一起学习英语！");

                holder.primaryButton.setText("同意加入");
                holder.secondaryButton.setText("进入小组成员管理>");
                holder.secondaryButton.setVisibility(View.VISIBLE);

                holder.primaryButton.setOnClickListener(new ClassAgreeClickListener(
                        NotifyListAdapter.this, notifyItem));
                holder.secondaryButton.setOnClickListener(new ManageMembersClickListener(
                        NotifyListAdapter.this));
                break;

            // Types 2 to 7 report a result, so they show only the primary button and hide the
            // secondary one that a reused type 1 or 8 row may have left visible.
            case 2:
                holder.contentView.setText("你已经成功加入 " + notifyItem.className);

                holder.primaryButton.setText("知道了");
                holder.secondaryButton.setVisibility(View.GONE);
                holder.primaryButton.setOnClickListener(itemClickListener);

                break;

            case 3:
                holder.contentView.setText("你被拒绝加入 " + notifyItem.className);

                holder.primaryButton.setText("知道了");
                holder.secondaryButton.setVisibility(View.GONE);
                holder.primaryButton.setOnClickListener(itemClickListener);
                break;

            case 4:
                holder.contentView.setText("你被请出了 " + notifyItem.className);

                holder.primaryButton.setText("知道了");
                holder.secondaryButton.setVisibility(View.GONE);
                holder.primaryButton.setOnClickListener(itemClickListener);
                break;

            case 5:
                holder.contentView.setText(notifyItem.nickName + " 退出了小班");

                holder.primaryButton.setText("知道了");
                holder.secondaryButton.setVisibility(View.GONE);
                holder.primaryButton.setOnClickListener(itemClickListener);
                break;

            case 6:
                holder.contentView.setText(notifyItem.nickName + " 已经同意加入小班");

                holder.primaryButton.setText("知道了");
                holder.secondaryButton.setVisibility(View.GONE);
                holder.primaryButton.setOnClickListener(itemClickListener);
                break;

            case 7:
                holder.contentView.setText(notifyItem.nickName + " 拒绝加入小班");

                holder.primaryButton.setText("知道了");
                holder.secondaryButton.setVisibility(View.GONE);
                holder.primaryButton.setOnClickListener(itemClickListener);
                break;

            // Type 8 is an invitation to join a class, with accept and decline listeners on the
            // two buttons.
            case 8:
                holder.contentView.setText("加入我的小组一起学习英语吧！");

                holder.primaryButton.setText("同意加入");
                holder.secondaryButton.setText("婉言谢绝");
                holder.secondaryButton.setVisibility(View.VISIBLE);

                holder.primaryButton.setOnClickListener(new ClassJoinAcceptListener(
                        NotifyListAdapter.this, notifyItem));
                holder.secondaryButton.setOnClickListener(new ClassJoinRejectListener(
                        NotifyListAdapter.this, notifyItem));
                break;
            // Unknown types leave the content, buttons and listeners as the reused row last had
            // them.
            default:
                break;
        }

        return convertView;
    }
}
