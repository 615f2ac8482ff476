/*
 * On click, stores "system" as the lock-screen wallpaper setting. It then replaces the activity's
 * wallpaper preview with the drawable that BitmapUtils.getWallpaperDrawable returns when called
 * with false.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;

class LockWallpaperResetListener implements View.OnClickListener {

	final LockWallpaperSelectActivity activity;

	LockWallpaperResetListener(LockWallpaperSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppSettings.setLockScreenWallpaper(activity, "system");
		activity.wallpaperView.setImageDrawable(BitmapUtils.getWallpaperDrawable(activity, false));
	}
}
