/*
 * Opens the system content picker limited to images, with the lock wallpaper screen receiving the
 * chosen result.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 从相册选择锁屏壁纸，结果在 onActivityResult 的请求 2 中处理
 */
class GalleryPickListener implements View.OnClickListener {

	final LockWallpaperSelectActivity activity;

	GalleryPickListener(LockWallpaperSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}
}
