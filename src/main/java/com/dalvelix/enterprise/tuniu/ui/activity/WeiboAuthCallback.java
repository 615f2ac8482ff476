/*
 * Handles the result of Weibo authorisation for ThirdLoginActivity. On success it stores the
 * parsed token on the activity, saves it, and keeps its string in weiboToken. Cancel, failure and
 * exceptions only show a toast.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * WeiboAuthListener for Weibo auth.
 */
class WeiboAuthCallback implements WeiboAuthListener {

    final ThirdLoginActivity activity;

    WeiboAuthCallback(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle values) {
        // The parsed token is stored on the activity even when it turns out to be invalid.
        activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
        // The token is saved only when it is present and its session is valid.
        if (activity.accessToken != null && activity.accessToken.isSessionValid()) {
            activity.saveAccessToken(activity, activity.accessToken);
            activity.weiboToken = activity.accessToken.getToken();
            Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
        } else {
            // When the bundle holds a non-empty "code", it is appended to the failure text so it
            // can be read from the toast.
            String code = values.getString("code");
            String message = "授权失败";
            if (!TextUtils.isEmpty(code)) {
                message += "    code:" + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(activity, "Auth exception : " + e.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
