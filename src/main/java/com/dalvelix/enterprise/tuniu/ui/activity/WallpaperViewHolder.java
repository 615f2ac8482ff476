/*
 * Per-cell holder for WallpaperAdapter that carries the cell's image view, filled in by the
 * adapter after inflation.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.ImageView;

class WallpaperViewHolder {
    final WallpaperAdapter adapter;
    
    ImageView imageView ;
    
    WallpaperViewHolder(WallpaperAdapter wallpaperadapter) {
    	this.adapter=wallpaperadapter;
        imageView = null;
    }
}
