/*
 * Shows a recommendation web page in a WebView with JavaScript enabled. An AppRecommendWrapper is
 * exposed to the page's scripts under the name "android", and a progress dialog is shown while the
 * page loads.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

public class AppRecommendActivity extends WordBaseActivity {
	private WebView webView;
	ProgressDialog progressDialog;

	WebViewClient webViewClient = new AppRecommendWebClient(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userguide);
		setTitleBarMode(1);
		setTitleText("应用推荐");
		webView = (WebView) findViewById(R.id.ug_content);

		webView.setWebViewClient(webViewClient);
		// Page scripts reach the wrapper object as window.android.
		webView.addJavascriptInterface(new AppRecommendWrapper(this), "android");
		webView.requestFocus();

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// The WebView's application cache is turned off for this page.
		settings.setAppCacheEnabled(false);
		loadPage();

	}

	private void loadPage() {
		webView.loadUrl("http://www.apphost.example/mobile/tuijian/app_tj.html");
		// The dialog is shown after loadUrl is called and is kept in a field. Nothing in this
		// class dismisses it.
		progressDialog = ProgressDialog.show(this, null, "加载中，请稍候...");
	}

}
