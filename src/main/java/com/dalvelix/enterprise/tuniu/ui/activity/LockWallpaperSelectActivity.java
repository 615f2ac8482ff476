/*
 * Lets the user preview and change the lock-screen wallpaper. initWallpaper shows the current
 * choice read from AppSettings, using the same three cases as the lock screen, and wires the
 * gallery, camera and reset buttons to their listener classes. Results come back through
 * onActivityResult: a picked image is loaded, cropped to the screen and saved, and the preview is
 * then reloaded from the saved setting; a reset result shows the default image.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;

public class LockWallpaperSelectActivity extends WordBaseActivity {

	ImageView wallpaperView;
	private TextView galleryButton;
	private TextView cameraButton;
	private TextView resetButton;

	public static void launch(Context context) {
		Intent intent = new Intent(context, LockWallpaperSelectActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// Request code 2 carries the picked image's Uri in the result data.
		case 2:
			if (resultCode != 0 && resultCode == RESULT_OK) {

				Uri uri = intent.getData();

				if (uri != null) {
					try {
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
						// A null from cropToScreen counts as a failure, and nothing is saved.
						bitmap = BitmapUtils.cropToScreen(bitmap, this);
						if (bitmap == null) {
							Toast.makeText(this, "图像处理失败，请选择大小合适的图像", Toast.LENGTH_SHORT).show();
							return;
						}
						BitmapUtils.saveAvatar(bitmap, this);
						// The preview is read back from the stored setting rather than from the
						// picked Uri, so it shows what the lock screen will load.
						uri = Uri.parse(AppSettings.getLockScreenWallpaper(this));
						// Clearing first forces ImageView to decode again, because it skips a Uri
						// equal to the one it already shows, and the saved Uri string may be
						// unchanged.
						wallpaperView.setImageURI(null);
						wallpaperView.setImageURI(uri);
					} catch (Exception e) {
						Toast.makeText(this, "图像处理失败，请选择大小合适的图像", Toast.LENGTH_SHORT).show();
					} catch (OutOfMemoryError e) {
						Toast.makeText(this, "图像处理失败，请选择大小合适的图像", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;

		case 3:
			if (resultCode == RESULT_OK) {

				// Code 3 only refreshes the preview; the setting itself is not changed here.
				wallpaperView.setImageResource(AppSettings.getDefaultWallpaperImg(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("锁屏壁纸更换");
		setContentView(R.layout.activity_lock_wallpaper_select);
		initViews();
		initWallpaper();
	}

	private void initViews() {

		wallpaperView = (ImageView) findViewById(R.id.lock_wallpaper);
		galleryButton = (TextView) findViewById(R.id.choose_wallpaper_in_gallery);
		cameraButton = (TextView) findViewById(R.id.choose_wallpaper_in_camera);
		resetButton = (TextView) findViewById(R.id.reset_wallpaper);

	}

	private void initWallpaper() {
		// 根据设置显示当前壁纸
		String wallpaper = AppSettings.getLockScreenWallpaper(this);
		Uri uri;
		if (wallpaper.equals("default")) {
			wallpaperView.setImageResource(AppSettings.getDefaultWallpaperImg(this));
		} else if (wallpaper.equals("system")) {
			Drawable drawable = BitmapUtils.getSystemWallpaper(this, false);
			wallpaperView.setImageDrawable(drawable);
		} else {
			uri = Uri.parse(wallpaper);
			wallpaperView.setImageURI(uri);
		}
		galleryButton.setOnClickListener(new GalleryPickListener(this));
		cameraButton.setOnClickListener(new LockWallpaperClickListener(this));
		resetButton.setOnClickListener(new LockWallpaperResetListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
