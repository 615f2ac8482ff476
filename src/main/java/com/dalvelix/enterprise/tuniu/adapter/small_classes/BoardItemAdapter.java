/*
 * Fills a ranking list from BoardItem rows. replaceItems copies in a new list and refreshes.
 * getView then binds rank, name and avatar for each row, reusing inflated rows through a
 * BoardViewHolder kept in the view tag. Avatars load through the shared Universal Image Loader
 * instance, using options built once in the constructor. The current user's row gets a fixed
 * highlight, and other rows follow the day or night theme.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.ui.view.RoundImageView;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class BoardItemAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; replaceItems copies into it rather than keeping the caller's list.
     */
    private List<BoardItem> items = new ArrayList<>();

    private Context context;

    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    /**
     * Sets up the process-wide ImageLoader with default settings before any row asks it for an
     * image.
     */
    public BoardItemAdapter(Context context) {
        imageLoader = ImageLoader.getInstance();
        this.context = context;

        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this.context);
        imageLoader.init(config);
        // One placeholder drawable covers loading, an empty URL and failure; images are cached in
        // memory and on disc, scaled exactly and faded in over 300 ms.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pikachu1).showImageForEmptyUri(R.drawable.pikachu1).showImageOnFail(R.drawable.pikachu1).cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Clearing before addAll replaces rather than appends, so later changes to the caller's list
     * do not reach the rows.
     */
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
        // The position doubles as the id, so an id holds only until the next replaceItems.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        BoardItem item = items.get(position);

        BoardViewHolder holder = null;
        // With no row to recycle, inflate one and cache its child views so later binds skip
        // findViewById.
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

        // Adding an empty string passes text; setText with a bare int would be read as a string
        // resource id.
        holder.rankText.setText(item.getRank() + "");
        holder.nameText.setText(item.getElement());
        holder.avatarView.setVisibility(View.VISIBLE);
        imageLoader.displayImage(item.getAvatar(), holder.avatarView, displayOptions);

        // Both branches set text colours and background on every bind, since a recycled row may
        // last have shown the other kind.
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
            // Adds 10 dp above and below, converted to pixels for the screen density.
            view.setPadding(0, DensityUtil.dpToPx(context, 10), 0, DensityUtil.dpToPx(context, 10));
        }

        return view;
    }
}
