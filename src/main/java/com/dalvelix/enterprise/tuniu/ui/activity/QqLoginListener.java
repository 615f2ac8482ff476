package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * IUiListener for the QQ user info: posts the response to the
 * activity's handler and starts loading the avatar.
 */
class QqLoginListener implements IUiListener {

    final ThirdLoginActivity activity;

    QqLoginListener(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError err) {
    }

    @Override
    public void onComplete(Object response) {
        // Message 0 hands the raw response to the handler so the nickname is set on the handler's
        // thread.
        Message msg = new Message();
        msg.obj = response;
        msg.what = 0;
        activity.handler.sendMessage(msg);
        // The avatar download runs on its own thread and posts message 1 later, so nickname and
        // avatar arrive independently.
        QqAvatarLoader loader = new QqAvatarLoader(this, response);
        loader.start();
    }
}
