/*
 * Connects the WebView's link and page-finish callbacks to CreditActivity. Every link decision
 * goes to shouldOverrideUrl, and each finished page is checked for share information.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditWebViewClient extends WebViewClient {
	final CreditActivity activity;

	CreditWebViewClient(CreditActivity creditActivity) {
		this.activity = creditActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return activity.shouldOverrideUrl(view, url);
	}

	/**
	 * 页面加载结束时读取页面的分享信息
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		// Only when the page has the share-url element, the script passes that element's content
		// attribute to the Java object registered in CreditActivity under the name the script
		// calls.
		view.loadUrl("javascript:if(document.getElementById('duiba-share-url')){duiba_app.shareInfo(document.getElementById(\"duiba-share-url\").getAttribute(\"content\"));}");
		super.onPageFinished(view, url);
	}
}
