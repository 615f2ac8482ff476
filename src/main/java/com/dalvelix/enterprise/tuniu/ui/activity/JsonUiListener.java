package com.dalvelix.enterprise.tuniu.ui.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Generic IUiListener for Tencent API responses. onError and
 * onCancel do nothing; onComplete passes the JSON response to
 * {@link #handleResult}.
 */
class JsonUiListener implements IUiListener {

    final ThirdLoginActivity activity;

    JsonUiListener(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        // The cast assumes the SDK delivers a JSONObject; any other type throws ClassCastException
        // here.
        handleResult((JSONObject) response);
    }

    /**
     * Does nothing by default; subclasses override it to consume the response.
     */
    protected void handleResult(JSONObject response) {
        // 在子类里重写
    }

    @Override
    public void onError(UiError err) {
    }
}
