/*
 * Runs on its own thread so the avatar download stays off the UI thread. It reads the QQ user-info
 * JSON, fetches the image with BitmapUtils, and hands the bitmap to the activity's handler as
 * message 1.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.graphics.Bitmap;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalvelix.enterprise.tuniu.util.BitmapUtils;

/**
 * Background thread that downloads the QQ avatar from URL.
 */
class QqAvatarLoader extends Thread {

    final QqLoginListener listener;
    final Object userData;

    QqAvatarLoader(QqLoginListener listener, Object userData) {
        this.listener = listener;
        this.userData = userData;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        JSONObject jsonObject = (JSONObject) userData;
        // When the response lacks "figureurl", no message is sent and the avatar view keeps its
        // current image.
        if (jsonObject.has("figureurl")) {
            try {
                String figureUrl = jsonObject.getString("figureurl_qq_2");
                bitmap = BitmapUtils.loadBitmapFromUrl(figureUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached even if reading the URL threw, so message 1 can carry a null bitmap.
            Message msg = new Message();
            msg.obj = bitmap;
            msg.what = 1;
            listener.activity.handler.sendMessage(msg);
        }
    }
}
