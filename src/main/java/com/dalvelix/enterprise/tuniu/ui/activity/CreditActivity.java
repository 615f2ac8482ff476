/*
 * Hosts a web mall page in a full-screen WebView under a hand-built navigation bar, and turns
 * command words found in link URLs into native page moves. Every instance pushes itself onto one
 * static stack in onCreate, and the back, back-to-root and refresh commands walk and pop that
 * stack. Link clicks reach shouldOverrideUrl through CreditWebViewClient. Child pages report back
 * through onActivityResult with a result code equal to requestCode. onResume then picks one of
 * three refresh paths from the ifRefresh and delayRefresh flags, which other instances may set.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Stack;

/**
 * 兑吧积分商城页面.
 * 由兑吧 SDK 的 CreditActivity 而来：自定义导航栏 + WebView，按链接中的指令管理页面栈.
 */
public class CreditActivity extends Activity {
	/**
	 * Built once from the first WebView's default user agent plus a version suffix, and kept in a
	 * static so every later page reuses the same string.
	 */
	private static String userAgent;
	/**
	 * Shared by all instances: index 0 is the first page opened and the top is the newest. Entries
	 * leave it only through finishActivity (remove) and finishUpActivity (pop).
	 */
	private static Stack<CreditActivity> activityStack;
	public static final String VERSION = "1.0.5";
	/** 分享按钮的回调 */
	public static CreditPageLoadListener pageLoadListener;

	/** 当前商城页面的地址 */
	String homeUrl;
	/** 分享的地址 */
	String url;
	/** 分享的缩略图 */
	String imageUrl;
	/** 分享的标题 */
	String title;
	/** 分享的副标题 */
	String description;

	/**
	 * Set on the bottom page by the back-to-root-and-refresh command; its next onResume reloads
	 * the URL from its original intent and clears the flag.
	 */
	boolean ifRefresh = false;
	/**
	 * Set on every other page in the stack after an auto-login link; the next onResume reloads the
	 * current page once and clears the flag.
	 */
	boolean delayRefresh = false;

	private String navColor;
	private String titleColor;

	WebView webView;
	private LinearLayout rootLayout;
	private RelativeLayout navigationBar;
	private TextView titleView;
	private ImageView backView;
	TextView shareView;

	/**
	 * Used both as the request code for child pages and as the result code a child sets for
	 * back-and-refresh. onActivityResult compares the incoming result code with this value, so the
	 * 99 from refreshPage does not trigger a reload.
	 */
	private final int requestCode = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 锁定竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// A missing url extra stops creation with a RuntimeException. url starts equal to homeUrl
		// so sharing has an address before the page supplies one.
		homeUrl = getIntent().getStringExtra("url");
		if (homeUrl == null) {
			throw new RuntimeException("url can't be blank");
		}
		url = homeUrl;

		if (activityStack == null) {
			activityStack = new Stack<CreditActivity>();
		}
		// Pushed before any loading, so when the first link is handled a stack size of 1 means
		// this is the root page.
		activityStack.push(this);

		// Both colors must be present and parsable by Color.parseColor below, which throws for an
		// unknown color string.
		titleColor = getIntent().getStringExtra("titleColor");
		navColor = getIntent().getStringExtra("navColor");

		// initView must run first: it creates the views that the color calls and listeners below
		// dereference.
		initView();
		setContentView(rootLayout);

		titleView.setTextColor(Color.parseColor(titleColor));
		shareView.setTextColor(Color.parseColor(titleColor));
		navigationBar.setBackgroundColor(Color.parseColor(navColor));

		// 后退按钮
		backView.setClickable(true);
		backView.setOnClickListener(new CreditRefreshClickListener(this));
		// 分享按钮
		shareView.setOnClickListener(new CreditSubmitClickListener(this));

		if (userAgent == null) {
			userAgent = webView.getSettings().getUserAgentString() + " Duiba/" + VERSION;
		}
		webView.getSettings().setUserAgentString(userAgent);
		webView.setWebChromeClient(new CreditWebChromeClient(this));
		webView.setWebViewClient(new CreditWebViewClient(this));
		// js调用java：回传分享信息
		webView.addJavascriptInterface(new CreditActivityHolder(this), "duiba_app");

		// The first load goes straight through loadUrl; only link navigation inside the page
		// reaches shouldOverrideUrl.
		webView.loadUrl(homeUrl);
	}

	/**
	 * 配置分享信息，页面含分享信息时显示分享按钮
	 */
	void setShareInfo(String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle) {
		// The fields are stored even when no listener is set; only the button's visibility depends
		// on pageLoadListener, so without it the button stays hidden as set in initNavigationBar.
		this.url = shareUrl;
		this.imageUrl = shareThumbnail;
		this.title = shareTitle;
		this.description = shareSubtitle;
		if (pageLoadListener != null) {
			shareView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 后退：结束当前页面
	 */
	public void refreshPage() {
		// Result code 99 differs from requestCode (100), so the parent's onActivityResult ignores
		// it. Unless one of its flags is set, the parent's onResume then takes its default branch
		// and calls the page's onDBNewOpenBack hook.
		setResult(99, new Intent());
		finishActivity(this);
	}

	private void initView() {
		rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(Color.GRAY);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// The bar gets a fixed 50dp height and the WebView added after it fills the rest of the
		// vertical layout.
		initNavigationBar();
		rootLayout.addView(navigationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				dip2px(this, 50)));

		initWebView();
		rootLayout.addView(webView);
	}

	/**
	 * 自定义导航栏：后退按钮，页面标题，分享按钮（默认隐藏）
	 */
	private void initNavigationBar() {
		// Sizes are converted from dp once here; at density 2.0, dp200 is 400px, dp50 is 100px and
		// dp10 is 20px.
		int dp200 = dip2px(this, 200);
		int dp50 = dip2px(this, 50);
		int dp10 = dip2px(this, 10);

		navigationBar = new RelativeLayout(this);

		titleView = new TextView(this);
		titleView.setMaxWidth(dp200);
		titleView.setLines(1);
		titleView.setTextSize(20.0f);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		navigationBar.addView(titleView, titleParams);

		backView = new ImageView(this);
		backView.setImageResource(android.R.drawable.ic_menu_revert);
		backView.setPadding(dp10, dp10, dp10, dp10);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dp50, dp50);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.setMargins(dp10, 0, 0, 0);
		navigationBar.addView(backView, backParams);

		shareView = new TextView(this);
		shareView.setLines(1);
		shareView.setTextSize(20.0f);
		shareView.setText("分享");
		shareView.setPadding(0, 0, dp10, 0);
		RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		shareParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		navigationBar.addView(shareView, shareParams);
		// INVISIBLE rather than GONE keeps the button's space in the bar; setShareInfo makes it
		// visible.
		shareView.setVisibility(View.INVISIBLE);
	}

	private void initWebView() {
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setSaveFormData(true);
		settings.setSupportZoom(true);
		settings.setSupportMultipleWindows(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		// CookieManager is process-wide, so accepting cookies here applies to every WebView in the
		// app.
		CookieManager.getInstance().setAcceptCookie(true);
		webView.setLongClickable(true);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	void onReceivedTitle(WebView view, String title) {
		// The title view is limited to one line and 200dp wide, so long page titles are cut to
		// fit.
		titleView.setText(title);
	}

	/**
	 * 拦截链接，根据链接中的指令模仿原生应用的页面跳转
	 */
	boolean shouldOverrideUrl(WebView view, String url) {
		// A link back to this page's own homeUrl is loaded in place and never read as a command.
		if (this.homeUrl.equals(url)) {
			view.loadUrl(url);
			return true;
		}
		// Non-HTTP schemes return false, leaving the WebView to handle them itself.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return false;
		}
		// The order of tests matters because they use contains. dbbackrootrefresh also contains
		// dbbackroot and dbback, and dbbackroot and dbbackrefresh also contain dbback, so the
		// longer words must be tested first.
		if (url.contains("dbnewopen")) { // 新开页面
			Intent intent = new Intent();
			intent.setClass(this, getClass());
			intent.putExtra("navColor", navColor);
			intent.putExtra("titleColor", titleColor);
			// The command word is replaced with none so the child's start URL no longer carries
			// dbnewopen.
			intent.putExtra("url", url.replace("dbnewopen", "none"));
			startActivityForResult(intent, requestCode);
		} else if (url.contains("dbbackrefresh")) { // 后退并刷新
			Intent intent = new Intent();
			intent.putExtra("url", url.replace("dbbackrefresh", "none"));
			intent.putExtra("navColor", navColor);
			intent.putExtra("titleColor", titleColor);
			// The result code equals requestCode and the intent carries the new URL, so the
			// parent's onActivityResult loads it as its new homeUrl.
			setResult(requestCode, intent);
			finishActivity(this);
		} else if (url.contains("dbbackrootrefresh")) { // 回到积分商城首页并刷新
			// With only this page in the stack there is nothing beneath to return to, so it just
			// closes.
			if (activityStack.size() == 1) {
				finishActivity(this);
			} else {
				// Marks the root page to reload its original URL in onResume, then pops every page
				// above it, this one included.
				activityStack.get(0).ifRefresh = true;
				finishUpActivity();
			}
		} else if (url.contains("dbbackroot")) { // 回到积分商城首页
			if (activityStack.size() == 1) {
				finishActivity(this);
			} else {
				finishUpActivity();
			}
		} else if (url.contains("dbback")) { // 后退
			finishActivity(this);
		} else {
			// Links to .apk files, with or without a query string, go to another app through
			// ACTION_VIEW instead of loading in the WebView.
			if (url.endsWith(".apk") || url.contains(".apk?")) { // 应用下载链接
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			if (url.contains("autologin") && activityStack.size() > 0) {
				// 登录后返回，栈内的页面都在 onResume 时刷新
				setAllActivityDelayRefresh();
			}
			// Any other HTTP link loads inside this WebView; returning true tells the WebView the
			// navigation is handled.
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The result code is checked before the intent is read, so a child that closed without
		// setting a result (null intent) is skipped without a dereference.
		if (resultCode == this.requestCode && intent.getStringExtra("url") != null) {
			this.homeUrl = intent.getStringExtra("url");
			webView.loadUrl(this.homeUrl);
			ifRefresh = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ifRefresh) {
			// Reloads from the URL in this page's launch intent, not the current homeUrl, which
			// onActivityResult may have changed.
			this.homeUrl = getIntent().getStringExtra("url");
			webView.loadUrl(this.homeUrl);
			ifRefresh = false;
		} else if (delayRefresh) {
			webView.reload();
			delayRefresh = false;
		} else {
			// 返回页面时，如果页面含有onDBNewOpenBack()方法，则调用它刷新积分
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// On KitKat and later the hook runs through evaluateJavascript; older versions run
				// the same script as a javascript: URL.
				webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}",
						new CreditScoreRefreshCallback(this));
			} else {
				webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always closes this page through refreshPage instead of stepping back in the
			// WebView's history.
			refreshPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 结束除了最底部一个以外的所有页面
	 */
	void finishUpActivity() {
		// The size is read once before popping, since each pop shrinks the stack; with 3 pages the
		// loop pops 2 and leaves only index 0.
		int size = activityStack.size();
		for (int i = 0; i < size - 1; i++) {
			activityStack.pop().finish();
		}
	}

	/**
	 * 结束指定的页面
	 */
	void finishActivity(Activity activity) {
		// Removes by identity from the shared stack before finishing; a null argument does
		// nothing.
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 栈内其他页面在 onResume 时刷新
	 */
	void setAllActivityDelayRefresh() {
		for (int i = 0; i < activityStack.size(); i++) {
			// The calling page is skipped because it loads the login URL itself right after.
			if (activityStack.get(i) != this) {
				activityStack.get(i).delayRefresh = true;
			}
		}
	}

	static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5
		// = 28px.
		return (int) (dpValue * scale + 0.5f);
	}
}
