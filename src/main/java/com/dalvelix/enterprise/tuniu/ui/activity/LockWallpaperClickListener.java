/*
 * On click, opens DefaultWallpaperSelectActivity from LockWallpaperSelectActivity with request
 * code 3. The result comes back to the activity's onActivityResult tagged with that code.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Intent;
import android.view.View;

class LockWallpaperClickListener implements View.OnClickListener {

	final LockWallpaperSelectActivity activity;

	LockWallpaperClickListener(LockWallpaperSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity,
				DefaultWallpaperSelectActivity.class), 3);
	}
}
