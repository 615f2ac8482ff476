/*
 * Receives the ad-image results on the UI thread. Code 100 shows the downloaded bitmap, and 101
 * moves startup on when loading failed. Other codes are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Handler for {@link WelcomeActivity} ad messages:
 * 100 shows the ad bitmap, 101 continues the startup.
 */
class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                Bitmap bitmap = (Bitmap) msg.obj;
                activity.showAdImage(bitmap);
                break;
            case 101:
                activity.continueStartup();
                break;
        }
    }
}
