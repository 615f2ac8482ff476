/*
 * Account screen that shows profile fields from AppSettings and VocabularyDao and sends each row
 * to an editor, a dialog or another screen. The profile is re-read in onResume, so values changed
 * in sub-screens appear on return. The avatar flow takes album or camera results, crops them (or
 * crops to a square in-process when no cropper exists), then uploads, and reloadAvatar saves and
 * shows the kept bitmap. Gender goes to the server only when it differs from the stored value.
 * Logout either syncs first through resetAccount or logs out at once through refreshAccount.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.network.AvatarManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人帐号：头像、昵称、签名、性别、学校、牛币、修改密码、注销
 */
public class PersonalAccountActivity extends WordBaseActivity implements View.OnClickListener {

	/**
	 * REQUEST_ALBUM, REQUEST_CAMERA and REQUEST_CROP are handled in onActivityResult;
	 * REQUEST_SCHOOL only starts the school screen and falls through to super.
	 */
	private static final int REQUEST_ALBUM = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CROP = 2;
	private static final int REQUEST_SCHOOL = 3;
	/**
	 * The camera branch of onActivityResult reads the photo from this file in the public DCIM
	 * directory, so the capture must have been saved there.
	 */
	private static final String TEMP_FILE_NAME = "pic.jpg";

	/** 处理图片时的进度框 */
	Dialog loadingDialog;
	/** 注销方式、性别选择的弹出框 */
	Dialog popupDialog;
	/** 修改性别时的进度框 */
	ProgressDialog progressDialog;
	View maleIcon;
	View femaleIcon;
	View otherIcon;
	TextView genderText;

	private ImageView avatarView;
	private TextView loginIdText;
	private TextView nicknameText;
	private TextView signText;
	private TextView schoolText;
	private TextView zmdText;
	/**
	 * Kept between uploadAvatar and reloadAvatar so the bitmap that was uploaded is the one saved
	 * locally.
	 */
	private Bitmap avatarBitmap;
	private Handler handler = new PersonalAccountHandler(this);

	public static void start(Context context, int mode) {
		Intent intent = new Intent(context, PersonalAccountActivity.class);
		// The mode goes in the mode extra; launch makes the same call for an Activity.
		intent.putExtra("mode", mode);
		context.startActivity(intent);
	}

	public static void launch(Activity activity, int mode) {
		start(activity, mode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("个人帐号");
		setContentView(R.layout.activity_personal_account);

		avatarView = (ImageView) findViewById(R.id.user_avatar);
		loginIdText = (TextView) findViewById(R.id.user_login_id);
		nicknameText = (TextView) findViewById(R.id.nickname_tv);
		signText = (TextView) findViewById(R.id.sign_tv);
		schoolText = (TextView) findViewById(R.id.school_tv);
		zmdText = (TextView) findViewById(R.id.zmd_tv);
		genderText = (TextView) findViewById(R.id.sex_tv);
		maleIcon = findViewById(R.id.male_img);
		femaleIcon = findViewById(R.id.female_img);
		otherIcon = findViewById(R.id.unknown_img);

		findViewById(R.id.modify_avatar_layout).setOnClickListener(this);
		findViewById(R.id.nickname_layout).setOnClickListener(this);
		findViewById(R.id.sign_layout).setOnClickListener(this);
		findViewById(R.id.sex_layout).setOnClickListener(this);
		findViewById(R.id.school_layout).setOnClickListener(this);
		findViewById(R.id.change_password).setOnClickListener(this);
		findViewById(R.id.recharge_layout).setOnClickListener(this);
		findViewById(R.id.exchange_layout).setOnClickListener(this);
		findViewById(R.id.consume_record_layout).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
		showAvatar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here instead of in onCreate makes edits from the nickname, signature and
		// school screens show when the user returns.
		showAccountInfo();
	}

	private void showAccountInfo() {
		loginIdText.setText(AppSettings.getLoginId(this));
		nicknameText.setText(AppSettings.getNickName(this));
		String sign = AppSettings.getSign(this);
		// A null or empty signature shows the not-filled text, and so does a null or empty school.
		signText.setText(sign == null || sign.length() == 0 ? "未填写" : sign);
		String school = AppSettings.getSchoolName(this);
		schoolText.setText(school == null || school.length() == 0 ? "未填写" : school);
		// Concatenating with an empty string turns the number into text; setText with an int would
		// be read as a resource id.
		zmdText.setText(VocabularyDao.getInstance(this).getZmd() + "");
		showGender();
	}

	private void showGender() {
		// All three icons are hidden first so only the one matching the stored value ends up
		// visible.
		maleIcon.setVisibility(View.GONE);
		femaleIcon.setVisibility(View.GONE);
		otherIcon.setVisibility(View.GONE);
		long sex = AppSettings.getSex(this);
		// 1 and 2 are the two listed genders; 0 and any other value fall to the third option.
		if (sex == 1) {
			genderText.setText("男生");
			maleIcon.setVisibility(View.VISIBLE);
		} else if (sex == 2) {
			genderText.setText("女生");
			femaleIcon.setVisibility(View.VISIBLE);
		} else {
			genderText.setText("外星人");
			otherIcon.setVisibility(View.VISIBLE);
		}
	}

	private void showAvatar() {
		String avatarUri = AppSettings.getHeadPortraitPic(this);
		if (avatarUri != null) {
			// Clearing the URI first forces a reload, because ImageView ignores setImageURI with
			// the URI it already shows; this matters when a new avatar replaces the file behind an
			// unchanged URI.
			avatarView.setImageURI(null);
			avatarView.setImageURI(Uri.parse(avatarUri));
		} else {
			avatarView.setImageResource(R.drawable.ic_default_avatar);
		}
	}

	@Override
	public void onClick(View v) {
		// Handles both the rows on this screen and the three options in the gender dialog, whose
		// views get this activity as their listener in showGenderDialog.
		switch (v.getId()) {
		case R.id.modify_avatar_layout:
			new AlertDialog.Builder(this).setTitle("设置头像")
					.setItems(new String[] { "选择本地图片", "拍照" }, new PhotoSourceClickListener(this))
					.setNegativeButton("取消", new DialogDismissClickListener(this)).show();
			break;
		case R.id.nickname_layout:
			startActivity(new Intent(this, ChangeNickNameActivity.class));
			break;
		case R.id.sign_layout:
			ChangeDescriptionActivity.start(this);
			break;
		case R.id.sex_layout:
			showGenderDialog();
			break;
		case R.id.male_layout:
			changeGender(1);
			break;
		case R.id.female_layout:
			changeGender(2);
			break;
		case R.id.unknown_layout:
			changeGender(0);
			break;
		case R.id.school_layout:
			startActivityForResult(new Intent(this, AddSchoolActivity.class), REQUEST_SCHOOL);
			break;
		case R.id.change_password:
			ModifyPasswordActivity.start(this);
			break;
		case R.id.recharge_layout:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		case R.id.exchange_layout:
			startActivity(new Intent(this, ExchangeActivity.class));
			break;
		case R.id.consume_record_layout:
			startActivity(new Intent(this, ConsumeRecordActivity.class));
			break;
		case R.id.logout:
			showLogoutDialog();
			break;
		}
	}

	private void showGenderDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_sex, null);
		contentView.findViewById(R.id.male_layout).setOnClickListener(this);
		contentView.findViewById(R.id.female_layout).setOnClickListener(this);
		contentView.findViewById(R.id.unknown_layout).setOnClickListener(this);
		popupDialog = new SizedDialog(this, contentView, R.style.CustomDialog);
		popupDialog.show();
	}

	/**
	 * 提交修改后的性别
	 * 
	 * @param gender 0 外星人，1 男生，2 女生
	 */
	private void changeGender(int gender) {
		// The popup is closed and cleared before the comparison, so choosing the current value
		// just closes it.
		if (popupDialog != null) {
			popupDialog.dismiss();
			popupDialog = null;
		}
		if (gender == AppSettings.getSex(this)) {
			return;
		}
		progressDialog = ProgressDialog.show(this, null, "正在修改性别...");
		// Sends the stored token as t and the new value as sex. GenderUpdateResponseListener
		// receives the chosen gender, since this method saves nothing itself.
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", AppSettings.getToken(this));
		params.put("sex", "" + gender);
		RequestManager.getInstance(this).createPostRequest("http://203.0.113.10:8080/youqu/setSex.htm",
				new GenderUpdateResponseListener(this, gender), new UpdateErrorListener(this), params);
	}

	private void showLogoutDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
		contentView.findViewById(R.id.logout_with_sync_confirm_button).setOnClickListener(
				new PersonalAccountResetClickListener(this));
		contentView.findViewById(R.id.logout_without_sync_confirm_button).setOnClickListener(
				new PersonalAccountRefreshClickListener(this));
		contentView.findViewById(R.id.logout_cancle_button).setOnClickListener(new DismissPopupClickListener(this));
		popupDialog = new SizedDialog(this, contentView, R.style.CustomDialog);
		popupDialog.show();
	}

	/**
	 * 注销帐号并关闭页面
	 */
	void refreshAccount() {
		AccountManager.getInstance(this).logout();
		finish();
	}

	/**
	 * 先同步学习记录，同步成功后注销
	 */
	void resetAccount() {
		// The sync result goes to PersonalAccountSyncHandler; this method does not log out itself.
		AccountManager.getInstance(this).sync(new PersonalAccountSyncHandler(this));
	}

	/**
	 * 头像上传成功后保存并显示新头像
	 */
	void reloadAvatar() {
		// A null bitmap skips saving but still refreshes the displayed avatar from settings.
		if (avatarBitmap != null) {
			BitmapUtils.saveHeadPortrait(avatarBitmap, this);
		}
		showAvatar();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.logDebug("requestCode=" + requestCode + ",resultCode=" + resultCode);
		switch (requestCode) {
		case REQUEST_ALBUM:
			// A null intent, as when the picker is cancelled, skips cropping.
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case REQUEST_CAMERA:
			// Only a cancelled camera result is skipped, since the photo arrives through the file,
			// not through the intent.
			if (resultCode != Activity.RESULT_CANCELED) {
				File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
						TEMP_FILE_NAME);
				startPhotoZoom(Uri.fromFile(tempFile));
			}
			break;
		case REQUEST_CROP:
			// With return-data set, the cropper returns the cropped bitmap in the data extra;
			// missing extras or a missing bitmap skip the upload.
			if (data != null && data.getExtras() != null) {
				Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
				if (photo != null) {
					uploadAvatar(photo);
				}
			}
			break;
		}
		// super is called after the switch for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片；没有裁剪程序时直接裁成正方形
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// If no activity answers the crop action, cropping is done here instead.
		List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(intent, 0);
		if (resInfos.size() == 0) {
			loadingDialog = ProgressDialog.show(this, null, "正在处理图片...");
			Bitmap bitmap = null;
			try {
				// Loads the full image on the calling thread; a read failure leaves bitmap null
				// and nothing is uploaded.
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Message 0 goes to the activity's handler after loading, whether or not the load
			// succeeded.
			handler.sendEmptyMessage(0);
			if (bitmap != null) {
				uploadAvatar(BitmapUtils.cropToSquare(bitmap, this));
			}
		} else {
			// Asks for a 1:1 crop scaled to 320 by 320 pixels, returned inline through return-data
			// and received under REQUEST_CROP.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CROP);
		}
	}

	private void uploadAvatar(Bitmap bitmap) {
		avatarBitmap = bitmap;
		// A fresh handler per upload gets message 0 before the upload starts and is also passed to
		// AvatarManager.
		Handler uploadHandler = new AvatarUploadHandler(this);
		uploadHandler.sendEmptyMessage(0);
		AvatarManager.getInstance(this).uploadAvatar(bitmap, uploadHandler);
	}
}
