/*
 * Shows another user's profile. onCreate binds the profile, class, invite and error views, sets up
 * the shared image loader with default-avatar placeholders, and then calls loadInfo. loadInfo
 * hides the error view, shows a blocking progress dialog and posts the Intent's userId to the
 * user-info endpoint. The response and the error go to PersonalInfoResponseListener and
 * PersonalInfoErrorListener. Both are handed this activity, through which its package-visible
 * views, dialog and getLevel are reachable.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.home.MineFragment;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看其他用户的个人资料：昵称、等级、学校、头像、签名、性别、小班.
 * Intent 参数 userId（long）为要查看的用户
 */
public class PersonalInfoActivity extends WordBaseActivity {

	/** 获取用户资料的接口（代码中没有出现过这个接口的地址） */
	private static final String USER_INFO_URL = "http://203.0.113.10:8080/youqu/getUserInfo.htm";

	/**
	 * Assigned anew on each loadInfo call, replacing any earlier dialog reference.
	 */
	Dialog loadingDialog;
	TextView nickNameText;
	TextView levelText;
	TextView levelTitleText;
	TextView schoolText;
	TextView descriptionText;
	TextView sexText;
	TextView classNameText;
	ImageView avatarImage;
	/**
	 * The process-wide ImageLoader singleton; init below runs each time this activity is created.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions avatarOptions;
	View classView;
	View inviteView;
	View classDetailView;
	View errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("个人资料");
		setContentView(R.layout.activity_personal_info);

		avatarImage = (ImageView) findViewById(R.id.avatar);
		nickNameText = (TextView) findViewById(R.id.nickname_tv);
		levelText = (TextView) findViewById(R.id.my_level);
		levelTitleText = (TextView) findViewById(R.id.level_title_tv);
		schoolText = (TextView) findViewById(R.id.school_tv);
		descriptionText = (TextView) findViewById(R.id.description);
		sexText = (TextView) findViewById(R.id.sex_tv);
		classNameText = (TextView) findViewById(R.id.class_name_tv);
		classView = findViewById(R.id.class_layout);
		inviteView = findViewById(R.id.invite_layout);
		classDetailView = findViewById(R.id.class_data_layout);
		errorView = findViewById(R.id.empty_layout);

		// The library requires the loader to be initialised before any image is displayed, so this
		// runs before loadInfo.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Loading, empty-URI and failed states all show the default avatar, and loaded images are
		// cached in memory and on disk.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_avatar)
				.showImageForEmptyUri(R.drawable.ic_default_avatar)
				.showImageOnFail(R.drawable.ic_default_avatar)
				.cacheInMemory()
				.cacheOnDisc()
				.build();

		loadInfo();
	}

	private void loadInfo() {
		// Hides any error view left over from an earlier failed attempt before the new request
		// starts.
		errorView.setVisibility(View.GONE);
		loadingDialog = ProgressDialog.show(this, null, "正在获取资料...");
		Map<String, String> params = new HashMap<String, String>();
		// A missing extra sends -1; for example, userId 42 is sent as the string "42".
		params.put("userId", "" + getIntent().getLongExtra("userId", -1));
		RequestManager.getInstance(this).createPostRequest(USER_INFO_URL,
				new PersonalInfoResponseListener(this), new PersonalInfoErrorListener(this), params);
	}

	/**
	 * 根据经验值计算等级
	 */
	int getLevel(int exp) {
		// Returns the index of the first threshold greater than exp, which with ascending
		// thresholds is the count already reached. With {10, 30, 60}, exp 25 stops at i=1 and
		// gives 1, and exp 0 gives 0.
		for (int i = 0; i < MineFragment.levelExperience.length; i++) {
			if (exp < MineFragment.levelExperience[i]) {
				return i;
			}
		}
		// An exp at or above every threshold yields the array length, the highest level; with {10,
		// 30, 60}, exp 70 gives 3.
		return MineFragment.levelExperience.length;
	}
}
