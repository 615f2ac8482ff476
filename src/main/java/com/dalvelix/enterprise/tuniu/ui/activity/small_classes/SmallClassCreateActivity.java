/*
 * Lets the user create a small class: it gathers a name, a description, a badge image and tags,
 * checks them, and posts them to the server. onCreate binds the views and wires the listeners,
 * then shows an intro dialog that only lets users with at least 7 punch-out days continue. The
 * badge goes from the album or camera, through a system crop or a local square crop, to
 * uploadPicture. BadgeManager then reports back through uiHandler, and setPicPath records the
 * returned path. Tag-creation requests feed results into tagChooser. Submitting goes through
 * collectFormData, and onStop cancels the activity's pending requests.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassTag;
import com.dalvelix.enterprise.tuniu.callback.OnSimpleCallback;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.BadgeManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.AddSchoolDialog;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.view.TagChooserView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is the click listener for the submit button, the badge image and the school-tag
 * dialog confirm button, and the OnSimpleCallback fired by the tag chooser's add button.
 */
public class SmallClassCreateActivity extends WordBaseActivity implements View.OnClickListener, OnSimpleCallback {
	
	/**
	 * Stays null until setPicPath runs, and collectFormData refuses to submit while it is null or
	 * empty.
	 */
	private String picPath;
	private Button submitButton;
	private EditText nameEdit;
	private EditText descriptionEdit;
	TextView nameCountText;
	TextView descriptionCountText;
	private ImageView picImage;
	private AddSchoolDialog tagSelector;
	private TagChooserView tagChooser;
	private final String[] pickOptions = { "选择本地图片", "拍照" };
	/**
	 * REQUEST_ALBUM, REQUEST_CAMERA and REQUEST_CROP are the request codes that onActivityResult
	 * switches on; code 4 is handled there as a literal.
	 */
	private final int REQUEST_ALBUM = 0;
	ProgressDialog progressDialog;
	/**
	 * The camera result is read back from this name inside the public DCIM directory.
	 */
	private final String TEMP_FILE_NAME = "pic.jpg";
	private final int REQUEST_CAMERA = 1;
	private final int REQUEST_CROP = 2;
	/**
	 * Both limits feed the LengthFilters and the "0/max" counter texts in setupListeners.
	 */
	int nameMaxLength = 15;
	int descriptionMaxLength = 200;
	/**
	 * Receives message 0 from uploadPicture and is also handed to BadgeManager for the upload
	 * result.
	 */
	private Handler uiHandler = new CreateClassHandler(this);
	/**
	 * The cast means context must be an Activity, or a ClassCastException is thrown; the result
	 * comes back to the caller under request code 256.
	 */
	public static void launch(Context context){
		Intent intent = new Intent(context,SmallClassCreateActivity.class);
		((Activity)context).startActivityForResult(intent, 256);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("创建小班");
		setContentView(R.layout.activity_small_class_create);
		// bindViews must run before setupListeners, because setupListeners dereferences every
		// bound field.
		bindViews();
		setupListeners();
		showIntroDialog();
	}
	private void bindViews() {
		submitButton = (Button) findViewById(R.id.small_class_create_submit);
		nameEdit = (EditText) findViewById(R.id.create_small_class_name_edit);
		descriptionEdit = (EditText) findViewById(R.id.create_small_class_description_edit);
		nameCountText = (TextView) findViewById(R.id.small_class_create_name_number_text);
		descriptionCountText = (TextView) findViewById(R.id.small_class_create_intro_number_text);
		picImage = (ImageView) findViewById(R.id.create_small_class_pic_image);
		tagChooser = (TagChooserView) findViewById(R.id.create_small_class_choose_tag_view);
		// Assigns the flipper field that is declared further down the class.
		flipper = (ViewFlipper) findViewById(R.id.create_small_class_upload_flipper);
	}
	private void setupListeners() {
		submitButton.setOnClickListener(this);
		picImage.setOnClickListener(this);
		tagChooser.setAddTagBtnCallBack(this);
		// Child 0 is the pre-upload state; uploadPicture switches to child 1.
		flipper.setDisplayedChild(0);
		nameCountText.setText("0/" + nameMaxLength);
		descriptionCountText.setText("0/" + descriptionMaxLength);
		// LengthFilter truncates input beyond the limit, so a name counter can reach 15/15 but
		// never 16/15.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(nameMaxLength) });
		descriptionEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(descriptionMaxLength) });
		nameEdit.addTextChangedListener(new NameWatcher(this));
		descriptionEdit.addTextChangedListener(new DescriptionWatcher(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.small_class_create_submit:
			// 提交创建小班信息
			Map<String, String> params = collectFormData();
			if (params != null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("正在创建小班");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				submitSmallClass(params);
			}
			break;
		case R.id.create_small_class_pic_image:
			showAvatarPicker();
			break;
		// This id arrives here because the activity is passed as the listener to AddSchoolDialog;
		// the tag selector is closed before the custom-tag dialog opens.
		case R.id.btn_set_sure:
			if (tagSelector != null) {
				tagSelector.dismissDialog();
			}
			showCustomTagDialog();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.logDebug("requestCode=" + requestCode + ",resultCode=" + resultCode);
		switch (requestCode) {
		case REQUEST_ALBUM:
			// resultCode is not checked for the album; a cancelled pick is skipped only because
			// data is null.
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			break;
		case REQUEST_CAMERA:
			// The camera wrote to the DCIM file rather than returning data, so only cancellation
			// is checked before cropping that file.
			if (resultCode != Activity.RESULT_CANCELED) {
				// 把文件地址转换为URI
				final File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + TEMP_FILE_NAME);
				Log.d("Test", "tempFile: " + tempFile.getPath());
				Uri uri = Uri.fromFile(tempFile);
				startPhotoZoom(uri);
			}
			break;
		case REQUEST_CROP:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop intent set return-data to true, so the cropped bitmap comes back as
					// the "data" extra.
					Bitmap photo = (Bitmap) extras.getParcelable("data");
					avatarBitmap = photo;
					uploadPicture(photo);
				}
			}
			break;
		// Code 4 carries a chosen school id; getExtras() is dereferenced without a null check.
		case 4:
			if (data != null) {
				int schoolId = data.getExtras().getInt("result_schoolID");
				createSchoolTag(schoolId);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Holds the latest cropped badge so setPicPath can display it once the upload returns a path.
	 */
	Bitmap avatarBitmap = null;
	@Override
	public void onCallback() {
		createAddSchoolDialog();
	}
	/**
	 * 选择添加学校标签的弹出框
	 */
	private void createAddSchoolDialog() {
		// Passes whether a school tag is already chosen, so the dialog can adapt to it.
		tagSelector = new AddSchoolDialog(this,this, tagChooser.hasSchoolTag());
	}
	private void submitSmallClass(Map<String, String> params) {
		// 日志中不输出 token
		Map<String, String> logParams = new HashMap<String, String>(params);
		logParams.remove("token");
		AppLogger.logInfo(logParams.toString());
		// The tag "createSmallClass" labels this request in RequestManager.
		RequestManager.getInstance(this).createPostRequestWithTag(
				"http://203.0.113.10:8080/app/createSmallClass.htm", 
				new CreateClassSuccessListener(this), 
				new CreateClassFailListener(this), 
				params, 
				"createSmallClass");
	}
	private void showAvatarPicker() {
		new AlertDialog.Builder(this).setTitle("设置小班徽章").setItems(pickOptions, new ImagePickerDialogListener(this)).setNegativeButton("取消", new SmallClassCreateCancelListener(this)).show();
	}
	/**
	 * If no activity handles the CROP intent, the image is loaded and square-cropped in-app.
	 * Otherwise a 1:1 crop at 320x320 is launched and finishes in onActivityResult under
	 * REQUEST_CROP. If loading throws, bitmap stays null and nothing is uploaded.
	 */
	public void startPhotoZoom(Uri uri) {
		Log.d("Test", "startPhotoZoom:" + uri);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(intent, 0);
		if (resInfos.size() == 0) {
			Bitmap bitmap = null;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				bitmap = BitmapUtils.cropToSquare(bitmap, this);
				avatarBitmap = bitmap;
				uploadPicture(bitmap);
			}
		} else {
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CROP);
		}
	}
	ViewFlipper flipper;
	// uploads the badge image and switches the flipper to its second child
	private void uploadPicture(Bitmap bitmap) {
		// Message 0 is sent before the upload starts, so the handler sees it ahead of any upload
		// result.
		uiHandler.sendMessage(uiHandler.obtainMessage(0));
		BadgeManager.getInstance(this).uploadBadge(bitmap, uiHandler, null);
		flipper.setDisplayedChild(1);
	}
	/**
	 * Stores the server path that collectFormData sends as "pic" and shows the bitmap kept in
	 * avatarBitmap.
	 */
	void setPicPath(String path) {
		picPath = path;
		picImage.setImageBitmap(avatarBitmap);
	}
	/**
	 * 创建学校标签信息
	 * @param schoolId 要创建的学校id
	 */
	private void createSchoolTag(int schoolId) {
		Map<String, String> params = new HashMap<String, String>();
		// School tags are created with type "2" and a schoolId; createCustomTag uses type "1" with
		// a name instead.
		params.put("type", "2");
		params.put("schoolId", schoolId + "");
		params.put("token", AppSettings.getToken(this));
		// 日志中不输出 token
		Map<String, String> logParams = new HashMap<String, String>(params);
		logParams.remove("token");
		AppLogger.logError("map= " + logParams.toString());
		RequestManager.getInstance(this).createPostRequest(
				"http://203.0.113.10:8080/app/createTag.htm", 
				new SmallClassCreateSuccessListener(this), 
				new SmallClassCreateErrorListener(this), 
				params);
	}
	SizedDialog dialog;
	/**
	 * 显示自定义标签对话框
	 */
	private void showCustomTagDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.dialog_create_new_tag, null);
		final EditText tagNameEdit = (EditText) contentView.findViewById(R.id.new_tag_name_edit);
		final TextView wordCountText = (TextView) contentView.findViewById(R.id.new_tag_name_word_count_text);
		// The initial counter matches the LengthFilter(15) applied to the same field below.
		wordCountText.setText("0/15");
		Button confirmButton = (Button) contentView.findViewById(R.id.dialog_confirm_create_new_tag_btn);
		Button cancelButton = (Button) contentView.findViewById(R.id.dialog_cancel_create_new_tag_btn);
		tagNameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		tagNameEdit.addTextChangedListener(new TagNameWatcher(this, wordCountText));

		SizedDialog tagDialog = new SizedDialog(this, contentView, R.style.style_dialog, false);
		// The dialog is handed to both button listeners so either one can dismiss it.
		confirmButton.setOnClickListener(new CreateClassConfirmClickListener(this, tagNameEdit, tagDialog));
		cancelButton.setOnClickListener(new DismissDialogClickListener(this,tagDialog));
		tagDialog.show();
	}
	/**
	 * 创建自定义标签
	 * @param tagName 自定义标签名字
	 */
	void createCustomTag(String tagName) {
		AppLogger.logError("创建自定义标签 name = " + tagName);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("name", tagName);
		params.put("token", AppSettings.getToken(this));
		// 日志中不输出 token
		Map<String, String> logParams = new HashMap<String, String>(params);
		logParams.remove("token");
		AppLogger.logError("map= " + logParams.toString());
		RequestManager.getInstance(this).createPostRequest(
				"http://203.0.113.10:8080/app/createTag.htm", 
				new CreateClassResponseListener(this), 
				new CreateClassErrorListener(this), 
				params);
	}
	/**
	 * Outer catch: the response is not valid JSON. Inner catch: "tag" is missing or fails to map,
	 * so "message" is read instead. Only "too_long_tagname" and "no_such_school" produce a toast;
	 * any other message is ignored. A missing "message" throws to the outer catch and is only
	 * printed.
	 */
	final void handleTagResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			try{
				JSONObject tagObject = object.getJSONObject("tag");
				Gson gson = new Gson();
				SmallClassTag tag = gson.fromJson(tagObject.toString(), SmallClassTag.class);
				tagChooser.addChosenTag(tag);
			}catch(Exception e1){
				String message = object.getString("message");
				if(message.equals("too_long_tagname")){
					ToastUtil.show("创建的标签太长啦");
				}else if(message.equals("no_such_school")){
					ToastUtil.show("没有找到这个学校哎");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in this order: name, picture, tags, description. The first failure shows a toast
	 * and returns null. Example: name "abc" with picPath set, no tags and a null school tag gives
	 * the "choose a tag" toast and null, and the description is never read.
	 */
	private Map<String, String> collectFormData() {
		Map<String, String> params = new HashMap<String, String>();
		final String token = AppSettings.getToken(this);
		params.put("token", token);
		final String title = nameEdit.getText().toString();
		// 检查小班名称是否合法
		if (title == null || title.length() <= 0) {
			ToastUtil.show("请输入正确的小班名称");
			params = null;
		} else {
			params.put("name", title);
			// 检查是否选择了图片
			if (picPath == null || picPath.length() <= 0) {
				ToastUtil.show("请选择上传小班徽章");
				params = null;
			} else {
				params.put("pic", picPath);
				// 检查是否选择小班标签
				String tagIds = tagChooser.getChoosedTags();
				if (tagIds != null && tagIds.length() > 0) {
					params.put("tagIds", tagIds);
				}
				String schoolTagId = tagChooser.getChoosedSchoolTag();
				// A non-null but empty school tag id is still put into params, but it does not
				// satisfy the tag check below.
				if (schoolTagId != null) {
					params.put("schoolTagId", schoolTagId);
				}
				// At least one regular tag or a non-empty school tag is required; only then is the
				// description checked.
				if ((tagIds != null && tagIds.length() > 0) || (schoolTagId != null && schoolTagId.length() > 0)) {
					String description = descriptionEdit.getText().toString();
					if (description == null || description.length() <= 0) {
						ToastUtil.show("请输入小班介绍");
						params = null;
					} else {
						params.put("description", description);
					}
				} else {
					ToastUtil.show("请选择小班标签");
					params = null;
				}
			}
		}
		return params;
	}
	private void showIntroDialog(){
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_create_new_small_class_intro, null);
		// 判断用户的打卡天数是否达到创建小班的条件。
		int punchOutDays = VocabularyDao.getInstance(this).countPunchOutLogs();
		// Below the threshold, the dialog shows one confirm button, whose listener
		// (BackDismissFinishClickListener) is set on it.
		if(punchOutDays < 7){
			// 没有达到：
			// 1.隐藏视图。
			contentView.findViewById(R.id.dialog_created_small_class_intro_1_text_layout).setVisibility(View.GONE);
			// 2.更改文案。
			TextView introText = (TextView) contentView.findViewById(R.id.dialog_create_small_class_intro_2_text);
			introText.setText("创建小班需要打卡天数到达7天");
			// 3.更改按钮。
			Button button = (Button) contentView.findViewById(R.id.dialog_create_small_class_intro_confirm_btn);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new BackDismissFinishClickListener(this));
		}else{
			// 有资格创建小班。
			//1.显示小班长介绍
			contentView.findViewById(R.id.dialog_created_small_class_intro_1_text_layout).setVisibility(View.VISIBLE);
			// 2.更改文案。
			TextView introText = (TextView) contentView.findViewById(R.id.dialog_create_small_class_intro_2_text);
			introText.setText("未来的小班长：" + "\n" + "小班长不仅仅是一个称呼，也不仅仅要自己坚持打卡，做好榜样作用！还要管理小班，监督大家，鼓励大家，和大家一起跨过学英语的难关！");
			// 3.更改按钮
			contentView.findViewById(R.id.dialog_create_small_class_intro_confirm_btn).setVisibility(View.GONE);
			// Here the proceed text and the DismissClickListener go on the button found by the
			// cancel id, and the hesitation text and ExitDismissFinishClickListener go on the
			// confirm id.
			Button submitButton = (Button) contentView.findViewById(R.id.dialog_cancel_create_small_class_intro_btn);
			Button cancelButton = (Button) contentView.findViewById(R.id.dialog_confirm_create_small_class_intro_btn);
			submitButton.setText("我已经做好准备");
			cancelButton.setText("我还要再考虑下");
			submitButton.setOnClickListener(new DismissClickListener(this));
			cancelButton.setOnClickListener(new ExitDismissFinishClickListener(this));
		}
		dialog = new SizedDialog(this,contentView, R.style.style_dialog,false);
		// Back-key handling for this dialog goes through BackKeyDismissListener instead of the
		// default behaviour.
		dialog.setOnKeyListener(new BackKeyDismissListener(this));
		dialog.show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// progressDialog is only created once a valid submit has happened, so it may be null here.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling in onStop means a create or tag request still in flight gets no response
		// callback once the user leaves the screen.
		RequestManager.getInstance(this).cancelActivityRequests();
	}
	
}
