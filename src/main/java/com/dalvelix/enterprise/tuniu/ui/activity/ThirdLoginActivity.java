/*
 * Lets the user authorise with QQ or Sina Weibo and then shows the third-party nickname and
 * avatar. onClick starts the chosen flow: QQ goes through the Tencent instance built in onCreate
 * with ThirdLoginJsonListener, and Weibo through a new SsoHandler with WeiboAuthCallback. Both
 * SDKs finish through onActivityResult, which forwards each result to them. onLoginComplete then
 * fetches the QQ profile via QqLoginListener, and saveAccessToken stores the Weibo credentials in
 * AppSettings; ThirdLoginHandler is handed this activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

/**
 * 第三方登录（QQ、新浪微博）：授权后显示第三方帐号的昵称和头像
 */
public class ThirdLoginActivity extends WordBaseActivity implements View.OnClickListener {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	private static final String WEIBO_SCOPE = "all";

	String nickname;
	TextView nicknameView;
	ImageView avatarView;
	Handler handler = new ThirdLoginHandler(this);
	/** 微博授权得到的 token */
	Oauth2AccessToken accessToken;
	String weiboToken;

	private Tencent tencent;
	private SsoHandler ssoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("第三方登录");
		setContentView(R.layout.activity_third_login);
		nicknameView = (TextView) findViewById(R.id.third_login_nickname);
		avatarView = (ImageView) findViewById(R.id.third_login_headImg);
		findViewById(R.id.third_login_qq).setOnClickListener(this);
		findViewById(R.id.third_login_weibo).setOnClickListener(this);
		// Created once here; onClick and onActivityResult both use it, so they rely on onCreate
		// having run.
		tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.third_login_qq:
			tencent.login(this, "all", new ThirdLoginJsonListener(this));
			break;
		case R.id.third_login_weibo:
			// A new SsoHandler is built for each Weibo click and kept in the field, so
			// onActivityResult forwards the result to the latest one.
			ssoHandler = new SsoHandler(this, new AuthInfo(this, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE));
			ssoHandler.authorize(new WeiboAuthCallback(this));
			break;
		}
	}

	/**
	 * QQ 授权完成，获取 QQ 昵称和头像
	 */
	void onLoginComplete() {
		// Reads the QQ token that the Tencent instance holds after login, so it is only meaningful
		// once QQ authorisation has finished.
		new UserInfo(this, tencent.getQQToken()).getUserInfo(new QqLoginListener(this));
	}

	/**
	 * 保存微博授权的 token
	 */
	void saveAccessToken(Context context, Oauth2AccessToken token) {
		// Uid, token string and expiry time are stored as three separate settings.
		AppSettings.setSinaUid(context, token.getUid());
		AppSettings.setSinaAccessToken(context, token.getToken());
		AppSettings.setSinaExpiresIn(context, token.getExpiresTime());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the QQ SDK, whatever the request code.
		tencent.onActivityResult(requestCode, resultCode, data);
		// Null until the first Weibo click, because the SsoHandler is only created in onClick.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
