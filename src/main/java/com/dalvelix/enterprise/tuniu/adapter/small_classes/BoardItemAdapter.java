package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.h;
import com.a.a.b.a.e;
import com.a.a.b.c.b_2;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.ui.view.RoundImageView;
import com.dalvelix.enterprise.tuniu.util.DisplayUtil;
import com.dalvelix.enterprise.tuniu.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class BoardItemAdapter extends BaseAdapter {
    private List<BoardItem> items = new ArrayList<>();

    private Context context;

    private g_2 imageLoader;

    private d_2 displayOptions;

    public BoardItemAdapter(Context context) {
        imageLoader = g_2.a();
        this.context = context;

        h config = h.a(this.context);
        imageLoader.a(config);
        this.displayOptions = new f_2().a(R.drawable.pikachu1).b(R.drawable.pikachu1).c(R.drawable.pikachu1).a().b().a(e.EXACTLY)
                .a(new b_2(300)).c();
    }

    public void replaceItems(List<BoardItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        BoardItem item = items.get(position);

        BoardViewHolder holder = null;
        if (view == null) {
            holder = new BoardViewHolder(this);

            view = LayoutInflater.from(context).inflate(R.layout.item_board, null);
            holder.avatarView = (RoundImageView) view.findViewById(R.id.iv_item_board_avatar);
            holder.rankText = (TextView) view.findViewById(R.id.tv_item_board_rank);
            holder.nameText = (TextView) view.findViewById(R.id.tv_item_board_name);

            view.setTag(holder);
        } else {
            holder = (BoardViewHolder) view.getTag();
        }

        holder.rankText.setText(item.getRank() + "");
        holder.nameText.setText(item.getElement());
        holder.avatarView.setVisibility(View.VISIBLE);
        imageLoader.a(item.getAvatar(), holder.avatarView, displayOptions);

        if (item.isSelf()) {
            holder.nameText.setTextColor(Color.WHITE);
            holder.rankText.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.parseColor("#ff6744"));
        } else {
            if (ThemeUtil.isNightMode()) {
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.listview_select_night));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.text_hint_ns));
                holder.rankText.setTextColor(context.getResources().getColor(R.color.text_hint_ns));
            } else {
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.listview_select_day));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.text_hint_ds));
                holder.rankText.setTextColor(context.getResources().getColor(R.color.text_hint_ds));
            }
            view.setPadding(0, DisplayUtil.dpToPx(context, 10), 0, DisplayUtil.dpToPx(context, 10));
        }

        return view;
    }
}
