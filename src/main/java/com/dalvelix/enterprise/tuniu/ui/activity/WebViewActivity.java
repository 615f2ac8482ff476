/*
 * Opens a URL in a full-screen VideoWebView, taking url, title and the mobclick flag from the
 * Intent that start builds. The activity forwards back-key, resume, pause and destroy events to
 * the web view. It also reports resume and pause to MobclickAgent, and attaches a
 * WebViewOrientationHandler that is given this activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.ui.view.VideoWebView;

/**
 * 通用网页界面（学习资料、必备应用、活动专区、我的积分等）
 */
public class WebViewActivity extends Activity {

	private VideoWebView webView;

	/**
	 * @param activity 启动界面
	 * @param url 网页地址
	 * @param title 页面标题
	 * @param mobclick 是否统计分享点击
	 */
	public static void start(Activity activity, String url, String title, boolean mobclick) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("mobclick", mobclick);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView, so this
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTitle(getIntent().getStringExtra("title"));
		webView = new VideoWebView(this);
		// 全屏播放视频时切换横竖屏
		webView.setHandler(new WebViewOrientationHandler(this));
		webView.setMobclick(getIntent().getBooleanExtra("mobclick", false));
		// The view's own layout, rather than the web view itself, becomes the activity content.
		setContentView(webView.getLayout());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open custom view and consumes the key, leaving the page itself
		// open.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.isCustomViewShowing()) {
			webView.hideCustomView();
			return true;
		}
		// Only keys that the web view does not consume reach the default handling, which finishes
		// the activity on back.
		if (webView.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
