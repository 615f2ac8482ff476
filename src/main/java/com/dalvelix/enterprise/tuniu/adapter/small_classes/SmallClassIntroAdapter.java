/*
 * Binds SmallClassIntroduction objects to rows showing logo, name, description, formatted tags and
 * member count against maximum. Rows are recycled through an ImageTextHolder kept in the view tag.
 * Logos load through the Volley image loader from RequestManager.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;
import com.dalvelix.enterprise.tuniu.bean.holder.ImageTextHolder;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.ArrayList;

public class SmallClassIntroAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so it must be non-null before getCount runs, and later
     * changes to it show after the next refresh.
     */
    private ArrayList<SmallClassIntroduction> introductions;

    public SmallClassIntroAdapter(Context context, ArrayList<SmallClassIntroduction> introductions) {
        this.context = context;
        this.introductions = introductions;
    }

    /**
     * Stores the given list itself rather than a copy, then asks the list view to rebind.
     */
    public void setIntroductions(ArrayList<SmallClassIntroduction> introductions) {
        this.introductions = introductions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return introductions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the introduction at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageTextHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_image_text_double, null);
            holder = new ImageTextHolder();
            holder.image = (NetworkImageView) view.findViewById(R.id.niv_item_small_class_search_image);
            holder.titleView = (TextView) view.findViewById(R.id.tv_item_img_txt_dou_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.tv_item_img_txt_dou_subtitle);
            holder.countView = (TextView) view.findViewById(R.id.tv_item_img_txt_dou_count);
            holder.valueView = (TextView) view.findViewById(R.id.tv_item_img_txt_dou_value);
            view.setTag(holder);
        } else holder = (ImageTextHolder) view.getTag();
        // The default image is set before the URL so the view has something to show while the logo
        // loads.
        holder.image.setDefaultImageResId(R.drawable.profile_default_pic);
        holder.image.setImageUrl(introductions.get(position).getLogoUrl(), RequestManager
                .getInstance(context).getImageLoader());

        holder.titleView.setText(introductions.get(position).getName());
        holder.subtitleView.setText(introductions.get(position).getDescription());
        // 标签数据要格式化
        String tags = introductions.get(position).getTagsForDisplay();
        // Commas become spaced bars, so "a,b,c" shows as "a | b | c"; nothing is set when tags is
        // null.
        if (tags != null) {
            holder.countView.setText(tags.replace(",", " | "));
        }
        // Shown as count over maximum, so 12 members of 30 reads "12/30".
        holder.valueView.setText(introductions.get(position).getMemberCount() + "/" +
                introductions.get(position).getMemberMax());
        return view;
    }
}
