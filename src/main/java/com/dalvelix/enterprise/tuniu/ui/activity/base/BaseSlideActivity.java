/*
 * Base for screens with a left slide menu. onCreate picks the day or night theme before
 * super.onCreate, installs the slide layout, and wires the account header and the menu list. Both
 * overridden setContentView methods then put a subclass's content into the inner container instead
 * of replacing the whole window. onResume refreshes the header from stored settings.
 * AccountClickListener and SlideMenuItemClickListener are handed this activity, which offers them
 * refreshMenuItems, onLearningModeChanged and performSlideMenuAction.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.SettingsMenuAdapter;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

/**
 * 带侧滑菜单的页面基类：左侧菜单（头像、昵称、经验值和功能列表），子类内容放入内容区。
 */
public abstract class BaseSlideActivity extends BaseActivity {

	Context context;
	SettingsMenuAdapter menuAdapter;

	private ViewGroup contentContainer;
	private ImageView avatarView;
	private TextView nickNameText;
	private TextView expText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 日间/夜间模式，2 为夜间
		if (LearningMode.loadMode(this) == 2) {
			// The theme must be set before super.onCreate and before any view is inflated,
			// otherwise it does not apply.
			setTheme(R.style.nightTimeMode);
		} else {
			setTheme(R.style.dayTimeMode);
		}
		super.onCreate(savedInstanceState);
		context = this;
		// super is called explicitly because this class's own setContentView writes into
		// contentContainer, which does not exist yet.
		super.setContentView(R.layout.activity_base_slide);

		contentContainer = (ViewGroup) findViewById(R.id.base_content_container);
		avatarView = (ImageView) findViewById(R.id.head_portrait_slide);
		nickNameText = (TextView) findViewById(R.id.nick_name);
		expText = (TextView) findViewById(R.id.exp_value);
		findViewById(R.id.portrait_layout).setOnClickListener(new AccountClickListener(this));

		ListView menuList = (ListView) findViewById(R.id.menu_lv);
		menuAdapter = new SettingsMenuAdapter(this);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new SlideMenuItemClickListener(this));
	}

	@Override
	public void setContentView(int layoutResID) {
		// Subclasses must call this after BaseSlideActivity.onCreate, because before that
		// contentContainer is null; existing content is removed, so a second call replaces the
		// first.
		contentContainer.removeAllViews();
		// With attachToRoot true, the inflated views go straight into the container.
		getLayoutInflater().inflate(layoutResID, contentContainer, true);
	}

	@Override
	public void setContentView(View view) {
		contentContainer.removeAllViews();
		contentContainer.addView(view);
	}

	/** 菜单头部：头像、昵称、经验值 */
	void refreshMenuItems() {
		String avatarUri = AppSettings.getHeadPortraitPic(this);
		if (avatarUri != null) {
			// Setting null first makes the ImageView reload the image even when the URI is
			// unchanged.
			avatarView.setImageURI(null);
			avatarView.setImageURI(Uri.parse(avatarUri));
		} else {
			avatarView.setImageResource(R.drawable.ic_default_avatar);
		}
		if (AccountManager.getInstance(this).isLoggedIn()) {
			nickNameText.setText(AppSettings.getNickName(this));
			expText.setText("经验值 " + AppSettings.getExp(this));
		} else {
			// Logged-out users see a login prompt and an empty experience line.
			nickNameText.setText("点击登录,可同步记录");
			expText.setText("");
		}
	}

	/** 日间/夜间模式切换后按新主题重建页面 */
	void onLearningModeChanged() {
		// recreate rebuilds the activity, so onCreate runs again and reads the stored mode before
		// the theme is applied.
		recreate();
	}

	/** 给个好评 */
	void performSlideMenuAction() {
		ListenAppHelper.openWordsnetMarket(this);
		EventTracker.trackGivePraise(this, "在侧滑菜单里面点击 给个好评(不确定是否真的给了好评论)");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume picks up avatar, nickname and experience changes made on
		// other screens.
		refreshMenuItems();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
