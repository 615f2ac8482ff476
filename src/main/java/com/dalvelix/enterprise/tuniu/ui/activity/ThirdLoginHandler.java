/*
 * Runs on the handler's thread and updates the login screen from the two QQ callbacks. Message 0
 * carries the user-info JSON from the login listener. Message 1 carries the bitmap from the avatar
 * loader, so the two can arrive in either order.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler that shows the QQ nickname (message 0) and avatar (message 1)
 * in {@link ThirdLoginActivity}.
 */
class ThirdLoginHandler extends Handler {

    final ThirdLoginActivity activity;

    ThirdLoginHandler(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                JSONObject jsonObject = (JSONObject) msg.obj;
                // A response without "nickname" leaves both the nickname field and its view
                // unchanged.
                if (jsonObject.has("nickname")) {
                    try {
                        activity.nickname = jsonObject.getString("nickname");
                        System.out.println("qq名:" + activity.nickname);
                        activity.nicknameView.setText(activity.nickname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                Bitmap bm = (Bitmap) msg.obj;
                // The loader can send a null bitmap, and passing null to setImageBitmap clears the
                // view.
                activity.avatarView.setImageBitmap(bm);
                break;
        }
    }
}
