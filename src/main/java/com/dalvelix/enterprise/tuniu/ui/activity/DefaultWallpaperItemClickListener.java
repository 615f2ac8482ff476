/*
 * Grid item handler for the wallpaper picker. It stores "default" as the lock-screen wallpaper
 * kind and saves the drawable id at the tapped position. It then closes the picker with result
 * code -1, which is RESULT_OK.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

class DefaultWallpaperItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DefaultWallpaperSelectActivity activity;

    DefaultWallpaperItemClickListener(DefaultWallpaperSelectActivity defaultwallpaperselectactivity) {
        this.activity = defaultwallpaperselectactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        AppSettings.setLockScreenWallpaper(activity, "default");
        // Position i indexes wallpaperIds directly, the same order WallpaperAdapter uses to draw
        // the cells.
        AppSettings.setDefaultWallpaperImg(activity, activity.wallpaperIds[i]);
        activity.setResult(-1);
        activity.finish();
    }
}
