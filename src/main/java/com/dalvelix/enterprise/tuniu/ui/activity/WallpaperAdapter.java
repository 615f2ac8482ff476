/*
 * Grid adapter over the picker activity's wallpaperIds array. Each cell is an inflated
 * grid_view_item whose image view shows one drawable as its background. A holder stored in the
 * view's tag travels with recycled cells.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvelix.enterprise.tuniu.R;

class WallpaperAdapter extends BaseAdapter {
    final DefaultWallpaperSelectActivity activity;
    Context context;
    
    public WallpaperAdapter(DefaultWallpaperSelectActivity defaultwallpaperselectactivity, Context context1) {
    	this.activity=defaultwallpaperselectactivity;
        context = context1;
    }

    @Override
    public int getCount() {
        return activity.wallpaperIds.length;
    }

    @Override
    public Object getItem(int i) {
        // Items are the drawable resource ids boxed as Integer, while item ids are simply the
        // positions.
        return Integer.valueOf(activity.wallpaperIds[i]);
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        WallpaperViewHolder wallpaperViewHolder = null;
        if(view == null) {
        	wallpaperViewHolder = new WallpaperViewHolder(this);
            // Inflating with a null parent means the cell gets no layout params from the grid.
            view = LayoutInflater.from(context).inflate(R.layout.grid_view_item, null);
        } else {
        	wallpaperViewHolder = (WallpaperViewHolder)view.getTag();
        }
        // The image view is found again on every call and stored in the holder. The holder is then
        // tagged onto the view, so a recycled cell brings it back in through getTag.
        wallpaperViewHolder.imageView = (ImageView)view.findViewById(R.id.image_view);
        wallpaperViewHolder.imageView.setBackgroundResource(activity.wallpaperIds[i]);
        view.setTag(wallpaperViewHolder);
        return view;
    }
}
