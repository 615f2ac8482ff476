package com.dalvelix.enterprise.tuniu.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

import com.dalvelix.enterprise.tuniu.bean.share.AdType;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;

/**
 * Background task that downloads the ad-image bitmap,
 * decodes it, notifies the Handler with message 100, then
 * saves the image via BitmapUtils.saveAdImage.
 *
 * On exception sends message 101 so the welcome flow
 * proceeds even if ad-loading fails.
 */
class WelcomeAvatarLoader implements Runnable {

    final WelcomeActivity activity;
    final String imageUrl;
    final AdType profile;

    WelcomeAvatarLoader(WelcomeActivity activity, String imageUrl, AdType profile) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.profile = profile;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(imageUrl);
            InputStream input = url.openConnection().getInputStream();

            BufferedInputStream buffer = new BufferedInputStream(input);
            // decodeStream returns null for data it cannot decode, so message 100 may carry null.
            Bitmap bitmap = BitmapFactory.decodeStream(buffer);
            buffer.close();

            // Posted before saving, so the ad shows without waiting for the disk write.
            Message msg = activity.handler.obtainMessage(100, bitmap);
            msg.sendToTarget();

            // A failure here also lands in the catch, so message 101 follows a 100 that was
            // already sent.
            BitmapUtils.saveAdImage(bitmap, profile, activity);
        } catch (Exception e) {
            e.printStackTrace();
            // Message 101 lets startup continue even when the ad cannot be loaded.
            Message msg = activity.handler.obtainMessage(101);
            msg.sendToTarget();
        }
    }
}
