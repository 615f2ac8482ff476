/*
 * Opens the banner item's link in WebViewActivity on tap, using the banner's context as the
 * Activity. A null or empty link makes the tap do nothing, and a context that is not an Activity
 * makes the cast throw.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.activity.WebViewActivity;

/**
 * 点击轮播图片，打开图片对应的网页
 */
class BannerImageClickListener implements View.OnClickListener {
    final AdViewPager banner;
    final String href;

    BannerImageClickListener(AdViewPager banner, String href) {
        this.banner = banner;
        this.href = href;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(href)) {
            WebViewActivity.start((Activity) banner.context, href, "", false);
        }
    }
}
