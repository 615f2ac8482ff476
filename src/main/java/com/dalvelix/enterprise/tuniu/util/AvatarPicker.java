/*
 * Runs the badge image flow. A dialog chooses album or camera, and the result goes to a crop
 * activity, or to a centred square crop when no crop activity exists. The bitmap is then uploaded
 * through BadgeManager. The host Activity must pass onActivityResult here, because each step
 * starts with activity.startActivityForResult and this class's request codes. During the upload
 * the flipper shows child 1; UploadHandler switches back to child 0 on any reply and, on code 1,
 * shows and reports the kept bitmap.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.callback.OnBitmapLoadedListener;
import com.dalvelix.enterprise.tuniu.network.BadgeManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 选择并上传图片（小班徽章）：本地图片或拍照 -> 裁剪 -> 上传 -> 显示。
 * 上传时flipper显示第二页（进度），结束后回到第一页（图片）。
 */
public class AvatarPicker {

	/**
	 * onActivityResult tells the steps apart only by these codes, so the host Activity's other
	 * requests must use different ones.
	 */
	private static final int REQUEST_ALBUM = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CROP = 2;
	/**
	 * The camera writes to this file in the public DCIM folder, and the crop step reads it back.
	 * Each capture overwrites it.
	 */
	private static final String TEMP_FILE_NAME = "pic.jpg";
	private static final String[] PICK_OPTIONS = { "选择本地图片", "拍照" };

	final Activity activity;
	private final String title;
	final ViewFlipper flipper;
	final ImageView imageView;
	private final String key;
	final OnBitmapLoadedListener listener;
	/**
	 * Kept from upload until the reply, so a success shows the same bitmap that was sent.
	 */
	Bitmap bitmap;
	/**
	 * Created on the constructing thread, so replies run on that thread's looper.
	 */
	private final Handler handler = new UploadHandler(this);

	/**
	 * @param title    选择框标题
	 * @param flipper  第一页为图片，第二页为上传进度
	 * @param imageView 显示图片的控件
	 * @param key      上传时的key（小班id）
	 * @param listener 上传成功后得到新图片
	 */
	public AvatarPicker(Activity activity, String title, ViewFlipper flipper, ImageView imageView,
			String key, OnBitmapLoadedListener listener) {
		this.activity = activity;
		this.title = title;
		this.flipper = flipper;
		this.imageView = imageView;
		this.key = key;
		this.listener = listener;
	}

	/**
	 * 弹出选择框：本地图片 / 拍照
	 */
	public void showPickerDialog() {
		new AlertDialog.Builder(activity).setTitle(title)
				.setItems(PICK_OPTIONS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 is the album entry of PICK_OPTIONS; any other index takes a
						// photo.
						if (which == 0) {
							pickFromAlbum();
						} else {
							takePhoto();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	void pickFromAlbum() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// If starting the picker throws, for example because no app handles the intent, a toast is
		// shown instead of a crash.
		try {
			activity.startActivityForResult(intent, REQUEST_ALBUM);
		} catch (Exception e) {
			Toast.makeText(activity, "获取本地图片失败", Toast.LENGTH_SHORT).show();
		}
	}

	void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile()));
		try {
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	private File getTempFile() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), TEMP_FILE_NAME);
	}

	/**
	 * 由Activity的onActivityResult转交
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ALBUM:
			// Without a returned Uri nothing happens, and the result code is not checked here.
			if (data != null && data.getData() != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case REQUEST_CAMERA:
			// The photo is read from the temp file passed as EXTRA_OUTPUT, not from data.
			if (resultCode != Activity.RESULT_CANCELED) {
				startPhotoZoom(Uri.fromFile(getTempFile()));
			}
			break;
		case REQUEST_CROP:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// With return-data set to true, the crop activity returns the bitmap itself
					// under the data extra.
					Bitmap photo = (Bitmap) extras.getParcelable("data");
					if (photo != null) {
						upload(photo);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 裁剪为320x320；没有裁剪程序时直接取中间的正方形
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Checks whether any activity handles the crop intent before starting it.
		List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(intent, 0);
		if (resInfos == null || resInfos.size() == 0) {
			try {
				Bitmap picked = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
				if (picked != null) {
					// Fallback: the centre square, scaled down to 320 when larger.
					upload(BitmapUtils.cropToSquare(picked, activity));
				}
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(activity, "图像处理失败，请选择大小合适的图像", Toast.LENGTH_SHORT).show();
			}
		} else {
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// The 1:1 aspect and 320x320 output match the square size used by the fallback.
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, REQUEST_CROP);
		}
	}

	private void upload(Bitmap picked) {
		bitmap = picked;
		// Shows the progress page before the request, and the handler switches back when the reply
		// comes.
		flipper.setDisplayedChild(1);
		BadgeManager.getInstance(activity).uploadBadge(picked, handler, key);
	}

	/**
	 * 上传结果：1 成功，2 网络未连接，6 服务器错误，7 上传失败，9 图片处理失败
	 */
	@SuppressLint("HandlerLeak")
	static class UploadHandler extends Handler {
		final AvatarPicker picker;

		UploadHandler(AvatarPicker picker) {
			this.picker = picker;
		}

		@Override
		public void handleMessage(Message msg) {
			// Every reply, including unknown codes, returns the flipper to the image page.
			picker.flipper.setDisplayedChild(0);
			switch (msg.what) {
			// Code 1: the upload succeeded, so the bitmap kept in upload becomes the displayed
			// badge and goes to the listener.
			case 1:
				picker.imageView.setImageBitmap(picker.bitmap);
				if (picker.listener != null) {
					picker.listener.onBitmapLoaded(picker.bitmap);
				}
				Toast.makeText(picker.activity, "修改成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(picker.activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(picker.activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(picker.activity, "上传失败", Toast.LENGTH_SHORT).show();
				break;
			case 9:
				Toast.makeText(picker.activity, "图像处理失败，请选择大小合适的图像", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
