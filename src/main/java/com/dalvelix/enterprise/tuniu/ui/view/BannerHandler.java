/*
 * Moves the banner's pager to the page whose index arrives as the message's what value, e.g. what
 * 2 shows page 2.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final AdViewPager banner;
    BannerHandler(AdViewPager banner){
        this.banner=banner;
    }

    @Override
    public void handleMessage(Message msg) {
        banner.pager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
    
}
